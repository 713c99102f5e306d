package com.brirozo.dipper.homepage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.testing.TestServer;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** What the home, category, search and rank tests share: a logged-in user and reading the screen. */
public final class Screens {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private Screens() {
    }

    /** Starts the main screen (with the intent, if given) and shows it. */
    public static MainActivity startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Sends the main screens that the test started to the background, as the phone does when the
     * user leaves the app, so that they stop listening for chat messages.
     */
    public static void closeMainScreens() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop();
        }
        started.clear();
    }

    /** Logs the server's user in, as the login screen leaves it (saveUserInfo with the server's info). */
    public static UserBean login(int id) {
        StubServer server = TestServer.get();
        Map<String, Object> info;
        synchronized (server.state) {
            info = server.state.loginInfo(server.state.login(server.state.user(id)));
        }
        UserBean user = new Gson().fromJson(new Gson().toJson(info), UserBean.class);
        DipperLiveApplication.getInstance().saveUserInfo(user);
        return user;
    }

    /** A new user on the server (no follows, no room), logged in. */
    public static UserBean loginNewUser(String nicename) {
        StubServer server = TestServer.get();
        int id;
        synchronized (server.state) {
            id = server.state.addUser("", "", nicename).id;
        }
        return login(id);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The list's rows on screen, each as its shown texts. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i));
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The shown view with this text under the view, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text (a tab, a button). */
    public static void tap(View root, String text) {
        TextView view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }
}
