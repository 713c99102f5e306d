package com.brirozo.dipper.homepage.classify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.homepage.normal.NormalClassFragment;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.hot.HotUserAdapter;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @After
    public void tearDown() {
        Screens.closeMainScreens();
    }

    private List<String> catenames() {
        return server.state.cates.stream().map(c -> c.catename).collect(Collectors.toList());
    }

    /** The anchors of the category's live rooms, most watched first. */
    private List<String> liveAnchors(String type) {
        synchronized (server.state) {
            return server.state.rooms.stream().filter(r -> r.live && type.equals(r.cate))
                    .sorted(Comparator.comparingInt((State.Room r) -> -r.viewers).thenComparingInt(r -> r.id))
                    .map(r -> server.state.user(r.anchor).nicename).collect(Collectors.toList());
        }
    }

    private static List<String> names(RecyclerView list) {
        HotUserAdapter adapter = (HotUserAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        return adapter.getData().stream().filter(u -> u.getId() != 0).map(UserBean::getUser_nicename).collect(Collectors.toList());
    }

    /** The category page that shows, once its view is up. */
    private static NormalClassFragment shownPage(FragmentManager fm, String type) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NormalClassFragment && type.equals(f.getArguments().getString("type"))
                    && f.getView() != null && f.isVisible()) {
                return (NormalClassFragment) f;
            }
        }
        return null;
    }

    private void atLeastLiveRooms(String type, int count) {
        synchronized (server.state) {
            while (server.state.rooms.stream().filter(r -> r.live && type.equals(r.cate)).count() < count) {
                State.User anchor = server.state.addUser("", "", "户外" + server.state.rooms.size());
                State.Room room = new State.Room();
                room.id = server.state.nextId();
                room.anchor = anchor.id;
                room.title = "户外房间";
                room.cate = type;
                room.live = true;
                room.viewers = 1;
                server.state.rooms.add(room);
            }
        }
    }

    private static ClassifyFragment openCategoryTab() {
        MainActivity main = Screens.startMain(null);
        MainNavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        Screens.tap(bar, "分类");
        TestServer.idle(java.time.Duration.ZERO);
        return (ClassifyFragment) bar.getCurrentSelectedFragment();
    }

    @Test
    public void theCategoryTabHasOnePagePerCategoryWithItsLiveRoomsPageByPage() {
        atLeastLiveRooms("3", 12);
        Screens.loginNewUser("观众");
        ClassifyFragment tab = openCategoryTab();
        View strip = tab.getView().findViewById(R.id.tabs);
        TestServer.waitUntil(() -> Screens.texts(strip).size() == catenames().size());
        assertEquals(catenames(), Screens.texts(strip));

        FragmentManager pages = tab.getChildFragmentManager();
        TestServer.waitUntil(() -> shownPage(pages, "1") != null && !names(shownPage(pages, "1").getView().findViewById(R.id.recycler)).isEmpty());
        assertEquals(liveAnchors("1"), names(shownPage(pages, "1").getView().findViewById(R.id.recycler)));

        Screens.tap(strip, "户外");
        TestServer.waitUntil(() -> shownPage(pages, "3") != null);
        RecyclerView outdoor = shownPage(pages, "3").getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> names(outdoor).size() == 10);
        assertEquals(liveAnchors("3").subList(0, 10), names(outdoor));
        Gestures.pushUpAtEnd(outdoor);
        TestServer.waitUntil(() -> names(outdoor).size() == liveAnchors("3").size());
        assertEquals(liveAnchors("3"), names(outdoor));
    }

    @Test
    public void moreOpensTheCategoryGridWhoseCategoryOpensItsList() {
        Screens.loginNewUser("观众");
        ClassifyFragment tab = openCategoryTab();
        tab.getView().findViewById(R.id.rl_more_class).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());

        ClassifyActivity grid = Robolectric.buildActivity(ClassifyActivity.class, next).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> Screens.rows(cells).size() == catenames().size());
        assertEquals(catenames().stream().map(List::of).collect(Collectors.toList()), Screens.rows(cells));

        Screens.tap(cells, "游戏");
        TestServer.idle(java.time.Duration.ZERO);
        assertEquals("游戏", ((TextView) grid.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.ll_content).getVisibility());
        TestServer.waitUntil(() -> shownPage(grid.getSupportFragmentManager(), "2") != null);
        RecyclerView games = shownPage(grid.getSupportFragmentManager(), "2").getView().findViewById(R.id.recycler);
        List<String> expected = liveAnchors("2");
        TestServer.waitUntil(() -> names(games).size() == Math.min(10, expected.size()));
        assertEquals(expected.subList(0, Math.min(10, expected.size())), names(games));
    }
}
