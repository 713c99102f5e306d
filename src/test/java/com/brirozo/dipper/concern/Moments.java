package com.brirozo.dipper.concern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.testing.TestServer;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

/** What the moment tests share: their own users and moments on the stub server, and reading the screens. */
final class Moments {

    private static int phone = (int) (System.nanoTime() % 10_000_000);

    private Moments() {
    }

    static State state() {
        return TestServer.get().state;
    }

    /** A new user on the server with a fresh phone number. */
    static State.User user(String nick) {
        State st = state();
        synchronized (st) {
            return st.addUser(String.format("139%08d", ++phone), "123456", nick);
        }
    }

    /** A new user, logged in on the server and in the app. */
    static State.User login(String nick) {
        State.User u = user(nick);
        State st = state();
        String json;
        synchronized (st) {
            st.login(u);
            json = new Gson().toJson(st.loginInfo(u));
        }
        DipperLiveApplication.getInstance().saveUserInfo(new Gson().fromJson(json, UserBean.class));
        return u;
    }

    /** A moment of author's, secondsAgo old; type "0" picture, "1" video (the server's types). */
    static State.Moment moment(State.User author, String type, String text, long secondsAgo) {
        State st = state();
        synchronized (st) {
            State.Moment m = new State.Moment();
            m.id = st.nextId();
            m.uid = author.id;
            m.type = type;
            m.description = text;
            m.city = author.city;
            m.time = State.now() - secondsAgo;
            m.image = st.img("moment/" + m.id);
            if ("1".equals(type)) {
                m.record_url = st.base + "video/" + m.id + ".mp4";
            }
            st.moments.add(m);
            return m;
        }
    }

    static void comment(State.Moment m, State.User from, String text) {
        State st = state();
        synchronized (st) {
            State.Comment c = new State.Comment();
            c.id = st.nextId();
            c.from = from.id;
            c.to = m.uid;
            c.text = text;
            c.time = State.now();
            m.comments.add(c);
        }
    }

    static void like(State.Moment m, State.User liker) {
        State st = state();
        synchronized (st) {
            m.likes.put(liker.id, State.now());
        }
    }

    static void follow(State.User from, State.User to) {
        State st = state();
        synchronized (st) {
            st.toggleFollow(from.id, to.id);
        }
    }

    /** The rows of the list (the footer left out). */
    static int rows(RecyclerView recycler) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        return adapter instanceof com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter
                ? ((com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount()
                : adapter.getItemCount();
    }

    /** The view of row position, laid out on screen (scrolled to first). */
    static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        TestServer.idle(Duration.ofMillis(100));
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The user flings the list to its end and lets it settle, as a user does to see more. */
    static void scrollToEnd(RecyclerView recycler) {
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        TestServer.idle(Duration.ofSeconds(2));
    }

    /** The visible texts of the view tree. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
