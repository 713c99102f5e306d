package com.brirozo.dipper.concern;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.brirozo.dipper.personal.MyPublishActivity;
import com.brirozo.dipper.testing.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.State;

/** What the moment tests share: their own users and moments on the stub server, and their screens. */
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

    /** A moment of a new author whom the user follows, a minute old; type as in moment(). */
    static State.Moment followedMoment(State.User me, String author, String type, String text) {
        State.User u = user(author);
        State.Moment m = moment(u, type, text, 60);
        follow(me, u);
        return m;
    }

    /** My publications (MyPublishActivity), shown. */
    static MyPublishActivity openMyPublish() {
        MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        TestServer.idle(Duration.ofMillis(100));
        return activity;
    }

    /** The user flings the list to its end and lets it settle, as a user does to see more. */
    static void scrollToEnd(RecyclerView recycler) {
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        TestServer.idle(Duration.ofSeconds(2));
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
