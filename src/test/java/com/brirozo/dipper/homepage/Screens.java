package com.brirozo.dipper.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.hot.HotUserAdapter;
import com.brirozo.dipper.homepage.nearby.NearbyListAdapter;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.State;

/** What the home, category, search and rank tests share: the main screen, its room lists, and reading the screen. */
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

    /** Taps the main screen's tab with this title and returns the tab's page, of this type. */
    public static <T extends Fragment> T openTab(MainActivity main, String title, Class<T> type) {
        MainNavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        tap(bar, title);
        TestServer.idle(Duration.ZERO);
        return type.cast(bar.getCurrentSelectedFragment());
    }

    /** The anchors of the server's live rooms that pass the filter, most watched first (the hot order). */
    public static List<String> liveAnchors(State state, Predicate<State.Room> filter) {
        synchronized (state) {
            return state.rooms.stream().filter(r -> r.live && filter.test(r))
                    .sorted(Comparator.comparingInt((State.Room r) -> -r.viewers).thenComparingInt(r -> r.id))
                    .map(r -> state.user(r.anchor).nicename).collect(Collectors.toList());
        }
    }

    /** The nicknames a room list (hot, following, nearby, a category) holds, in order. */
    public static List<String> names(RecyclerView list) {
        RecyclerView.Adapter inner = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        List<UserBean> data = inner instanceof NearbyListAdapter ? ((NearbyListAdapter) inner).getData() : ((HotUserAdapter) inner).getData();
        return new ArrayList<>(data).stream().filter(u -> u != null).filter(u -> u.getId() != 0).map(UserBean::getUser_nicename).collect(Collectors.toList());
    }

    /** The drawable of the follow icon in a user list's row. */
    public static int followIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_attention)).getDrawable()).getCreatedFromResId();
    }

    /** The list's rows on screen, each as its shown texts. */
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = TestServer.texts(list.getChildAt(i));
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
            throw new AssertionError("no \"" + text + "\" on screen: " + TestServer.texts(root));
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }
}
