/*
 * Robolectric tests of the home tab's pages (hot, following, nearby and find) against the stub
 * server's state in server, which comes from MainScreenTestBase. A test first changes server.state
 * under its lock (rooms, follows, locations), logs in a new user and starts the main screen
 * through Screens.startMain. openPage then waits for home's pager to get an adapter, taps the
 * page's tab by title and waits for the child fragment of the asked class to have a view. Paging
 * is checked with TestServer.nextPageFailsOnceThenComes and the drags in Gestures. The last test
 * empties the categories and restores them in a finally block, so tests run after it still find
 * them.
 */
package com.brirozo.dipper.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.find.FindFragment;
import com.brirozo.dipper.homepage.hot.HotFragment;
import com.brirozo.dipper.homepage.nearby.NearbyFragment;
import com.brirozo.dipper.testing.TestServer;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends MainScreenTestBase {

    /**
     * Valid only while home is the selected tab of the main bar; on another tab the cast fails.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).getCurrentSelectedFragment();
    }

    /** Taps the home tab with this title and returns its page once its view is up. */
    static <T extends Fragment> T openPage(MainActivity main, String title, Class<T> cls) {
        HomeFragment home = home(main);
        // Tapping a tab before the pager has an adapter would have no page to show.
        TestServer.waitUntil(() -> ((ViewPager) home.getView().findViewById(R.id.viewpager)).getAdapter() != null);
        Screens.tap(home.getView().findViewById(R.id.tabs), title);
        // The fragment can be attached before its view exists, so both are checked.
        TestServer.waitUntil(() -> find(home, cls) != null && find(home, cls).getView() != null);
        return find(home, cls);
    }

    /**
     * Scans home's child fragments and returns the first instance of cls, or null while none is
     * attached.
     */
    private static <T extends Fragment> T find(HomeFragment home, Class<T> cls) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Adds rooms of new anchors until the server has at least this many live (or ended) rooms. */
    private void atLeastRooms(int count, boolean live) {
        synchronized (server.state) {
            // Each pass adds one room with a new anchor until the rooms with this live flag number
            // count; when there are already enough, nothing is added.
            while (server.state.rooms.stream().filter(r -> r.live == live).count() < count) {
                // The name suffix is the room count at that moment, which grows by one each pass,
                // so each new anchor gets a distinct name.
                State.User anchor = server.state.addUser("", "", "新主播" + server.state.rooms.size());
                State.Room room = new State.Room();
                room.id = server.state.nextId();
                room.anchor = anchor.id;
                room.title = "新房间";
                room.cate = "2";
                room.live = live;
                // Viewer counts cycle from 1 to 5 with the list size, e.g. 7 rooms gives 1 + 7 % 5
                // = 3.
                room.viewers = 1 + server.state.rooms.size() % 5;
                server.state.rooms.add(room);
            }
        }
    }

    private static MainActivity startMain() {
        return Screens.startMain(null);
    }

    @Test
    public void hotShowsTheSlidesAndRoomsAndPagesThroughThemWithoutRepeats() {
        // At least 14 live rooms give more than one page of 10.
        atLeastRooms(14, true);
        // The expected names and their order are read from the server state before the app loads
        // anything.
        List<String> live = Screens.liveAnchors(server.state, r -> true);
        TestServer.logInNewUser("观众");
        MainActivity main = startMain();
        HotFragment hot = openPage(main, "热门", HotFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> Screens.names(list).size() == 10);
        assertEquals(live.subList(0, 10), Screens.names(list));

        View banner = list.findViewById(R.id.banner_hot);
        TestServer.waitUntil(() -> ((ViewPager) banner.findViewById(R.id.banner_viewpager)).getAdapter() != null);
        // The banner must hold one page for each slide on the server.
        assertEquals(server.state.slides.size(), ((ViewPager) banner.findViewById(R.id.banner_viewpager)).getAdapter().getCount());
        List<String> slides = server.state.slides.stream().map(s -> s.content).collect(Collectors.toList());
        assertTrue(TestServer.texts(banner).toString(), slides.containsAll(TestServer.texts(banner)) && !TestServer.texts(banner).isEmpty());
        // Child 0 of the list is the banner, so the first room cell is child 1; it must show the
        // fixed texts of the first live room.
        List<String> firstCell = TestServer.texts(list.getChildAt(1));
        assertTrue(firstCell.toString(), firstCell.containsAll(List.of("月亮姐姐", "北京", "晚上好呀", "320人观看")));

        // Load-more brings the next page, not page 0 again, and asks a failed page again.
        TestServer.nextPageFailsOnceThenComes(list, "User.getHotForAndroid", live.size());
        // After the retried page the list holds every live anchor exactly once, in server order.
        assertEquals(live, Screens.names(list));
        // No page after the last: the list ends and offers the way back to the top.
        Gestures.pushUpAtEnd(list);
        // Pushing past the last page only shows the back-to-top view; the names stay unchanged.
        TestServer.waitUntil(() -> hot.getView().findViewById(R.id.tv_click_top).getVisibility() == View.VISIBLE);
        assertEquals(live, Screens.names(list));

        // Pull to refresh starts again from page 0.
        list.scrollToPosition(0);
        // The list is scrolled to the top and idled first, because the pull-down drag starts at
        // the top of the layout.
        TestServer.idle(java.time.Duration.ofMillis(100));
        Gestures.pullDown(hot.getView().findViewById(R.id.swipe_refresh));
        TestServer.waitUntil(() -> Screens.names(list).size() == 10);
        // The refresh replaces the list with page 0, so exactly the first 10 names come back.
        assertEquals(live.subList(0, 10), Screens.names(list));
    }

    @Test
    public void followingShowsTheLiveRoomsOfFollowedAnchors() {
        UserBean me = TestServer.logInNewUser("追星的人");
        synchronized (server.state) {
            server.state.toggleFollow(me.getId(), 1007);
            server.state.toggleFollow(me.getId(), 1003);
            // Of the three anchors followed here, only the two with live rooms are expected in the
            // list, in the order asserted below.
            server.state.toggleFollow(me.getId(), 1008);   // not live
        }
        MainActivity main = startMain();
        AtettentionLiveFragement following = openPage(main, "关注", AtettentionLiveFragement.class);
        RecyclerView list = following.getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> Screens.names(list).size() == 2);
        assertEquals(List.of("月亮姐姐", "游戏小熊"), Screens.names(list));
        // With rows present, the empty view stays hidden.
        assertEquals(View.GONE, following.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void followingAsksAFailedPageAgain() {
        atLeastRooms(14, true);
        UserBean me = TestServer.logInNewUser("关注很多的人");
        synchronized (server.state) {
            // Follows every anchor with a live room, so the following list has more than one page.
            server.state.rooms.stream().filter(r -> r.live).forEach(r -> server.state.toggleFollow(me.getId(), r.anchor));
        }
        int live = Screens.liveAnchors(server.state, r -> true).size();
        MainActivity main = startMain();
        AtettentionLiveFragement following = openPage(main, "关注", AtettentionLiveFragement.class);
        RecyclerView list = following.getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> TestServer.rowCount(list) == 10);
        // Expected rows are capped at 20, two pages of 10: 14 followed live anchors give 14, 25
        // would give 20.
        TestServer.nextPageFailsOnceThenComes(list, "User.getAttentionLive", Math.min(20, live));
    }

    @Test
    public void followingNobodyShowsTheEmptyText() {
        TestServer.logInNewUser("新来的");
        MainActivity main = startMain();
        AtettentionLiveFragement following = openPage(main, "关注", AtettentionLiveFragement.class);
        View empty = following.getView().findViewById(R.id.ll_no_data);
        TestServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no follows, the empty view shows only its one text.
        assertEquals(List.of("全世界都在等你直播"), TestServer.texts(empty));
    }

    @Test
    public void aLocationFixGoesToTheServerAndNearbyListsRoomsByDistance() {
        atLeastRooms(14, true);
        long located;
        synchronized (server.state) {
            // Every live room's anchor still at 0,0 gets one shared position, so every live room
            // has a distance. located is the count of live rooms and sets how many nearby rows
            // paging can reach.
            server.state.rooms.stream().filter(r -> r.live).map(r -> server.state.user(r.anchor))
                    .filter(u -> u.lat == 0 && u.lng == 0).forEach(u -> {
                        u.lat = 45.75;
                        u.lng = 126.63;
                    });
            located = server.state.rooms.stream().filter(r -> r.live).count();
        }
        UserBean me = TestServer.logInNewUser("在北京");
        // Location permissions are granted before the main screen starts, so code that checks them
        // sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainActivity main = startMain();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        fix.setAccuracy(5);
        State.User onServer = server.state.user(me.getId());
        // The same location is sent again on each poll with current time stamps, until the
        // server's copy of the user has a latitude other than 0.
        TestServer.waitUntil(() -> {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            return onServer.lat != 0;
        });
        // Allows 0.01 degrees of difference between the sent location and what the server stored.
        assertEquals(39.90, onServer.lat, 0.01);
        assertEquals(116.40, onServer.lng, 0.01);

        NearbyFragment nearby = openPage(main, "附近", NearbyFragment.class);
        RecyclerView list = nearby.getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> !Screens.names(list).isEmpty());
        // Only the first two rows are checked: they are the rooms expected nearest to the sent
        // location.
        assertEquals(List.of("月亮姐姐", "阿杰"), Screens.names(list).subList(0, 2));
        List<String> nearest = TestServer.texts(list.getChildAt(0));
        assertTrue(nearest.toString(), nearest.contains("月亮姐姐"));
        // A distance text is digits, an optional single decimal, an optional k, then m, e.g. 850m
        // or 1.2km.
        assertTrue(nearest.toString(), nearest.stream().anyMatch(t -> t.matches("\\d+(\\.\\d)?k?m")));
        // As in the following test, no more than 20 rows are expected, here capped by the live
        // room count.
        TestServer.nextPageFailsOnceThenComes(list, "User.getNearby", (int) Math.min(20, located));
    }

    @Test
    public void findShowsTheGuessStripAndTheRecommendedRooms() {
        // Twenty-one ended rooms raise the room total, so the recommended list has more than one
        // page of 20.
        atLeastRooms(21, false);
        UserBean me = TestServer.logInNewUser("发现者");
        List<String> live = new ArrayList<>(Screens.liveAnchors(server.state, r -> true));
        synchronized (server.state) {
            server.state.toggleFollow(me.getId(), 1003);
        }
        // This anchor is the one followed above, and the guess strip is expected to leave out
        // followed anchors.
        live.remove("月亮姐姐");
        MainActivity main = startMain();
        FindFragment find = openPage(main, "发现", FindFragment.class);
        RecyclerView guess = find.getView().findViewById(R.id.recycler_guess);
        RecyclerView recommended = find.getView().findViewById(R.id.recycler_recommend);
        TestServer.waitUntil(() -> guess.getAdapter().getItemCount() > 0 && !Screens.names(recommended).isEmpty());
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.tv_guess).getVisibility());
        // The strip holds at most 10 entries, in the server's live order.
        assertEquals(Math.min(10, live.size()), guess.getAdapter().getItemCount());
        assertEquals(live.get(0), TestServer.texts(guess.getChildAt(0)).get(0));
        assertEquals(20, Screens.names(recommended).size());
        // Load-more brings the next page, not the first one again, and asks a failed page again.
        int rows = Math.min(40, server.state.rooms.size());
        TestServer.nextPageFailsOnceThenComes(recommended, "getRecommendYouLike", rows);
        // The set removes duplicates, so its size equals rows only when no room came twice.
        assertEquals(rows, new HashSet<>(Screens.names(recommended)).size());
    }

    @Test
    public void anEmptyGuessListHidesTheStrip() {
        UserBean me = TestServer.logInNewUser("全都关注了");
        synchronized (server.state) {
            // With every live anchor followed the guess list comes back empty, which must hide
            // both the strip's title and its list.
            server.state.rooms.stream().filter(r -> r.live).forEach(r -> server.state.toggleFollow(me.getId(), r.anchor));
        }
        MainActivity main = startMain();
        FindFragment find = openPage(main, "发现", FindFragment.class);
        RecyclerView recommended = find.getView().findViewById(R.id.recycler_recommend);
        TestServer.waitUntil(() -> !Screens.names(recommended).isEmpty());
        TestServer.waitUntil(() -> find.getView().findViewById(R.id.tv_guess).getVisibility() == View.GONE);
        assertEquals(View.GONE, find.getView().findViewById(R.id.recycler_guess).getVisibility());
    }

    @Test
    public void withNoCategoriesHomeOffersARetryThatBuildsTheFourTabsOnce() {
        List<State.Cate> cates;
        synchronized (server.state) {
            // The categories are copied before clearing, so the finally block can put them back.
            cates = new ArrayList<>(server.state.cates);
            server.state.cates.clear();
        }
        try {
            TestServer.logInNewUser("观众");
            MainActivity main = startMain();
            // The home's own retry view (its pages have views of the same id).
            View retry = home(main).rlNoData;
            TestServer.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(List.of("点击重新获取"), TestServer.texts(retry));

            synchronized (server.state) {
                // The categories come back before the retry tap, so the retried request finds
                // them.
                server.state.cates.addAll(cates);
            }
            retry.performClick();
            TestServer.waitUntil(() -> retry.getVisibility() == View.GONE);
            // Idling with zero time runs what the retry queued before the pager is checked.
            TestServer.idle(java.time.Duration.ZERO);
            ViewPager pager = home(main).getView().findViewById(R.id.viewpager);
            assertEquals(View.VISIBLE, pager.getVisibility());
            // The retry must build the four pages once; a second build would show in this count.
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(List.of("热门", "关注", "附近", "发现"), TestServer.texts(home(main).getView().findViewById(R.id.tabs)));
        } finally {
            synchronized (server.state) {
                // Clears before adding, so the categories are not doubled when the list is already
                // filled.
                server.state.cates.clear();
                server.state.cates.addAll(cates);
            }
        }
    }
}
