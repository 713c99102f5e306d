/*
 * Checks the category tab and the category grid against the stub server's rooms. Expected lists
 * come from server.state: catenames gives the tab and grid texts, and liveAnchors gives each
 * category's rooms in hot order. shownPage finds the page the app has put on screen.
 * atLeastLiveRooms adds rooms before login so that a category has more than one page. Each step
 * that waits on the app polls with TestServer.waitUntil before asserting, because the lists load
 * from the server asynchronously.
 */
package com.brirozo.dipper.homepage.classify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.homepage.MainScreenTestBase;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.homepage.normal.NormalClassFragment;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends MainScreenTestBase {

    /**
     * Category names in the server's order, which is both the tab strip's expected texts and the
     * grid's expected rows, one name per row.
     */
    private List<String> catenames() {
        return server.state.cates.stream().map(c -> c.catename).collect(Collectors.toList());
    }

    /** The anchors of the category's live rooms, most watched first. */
    private List<String> liveAnchors(String type) {
        return Screens.liveAnchors(server.state, r -> type.equals(r.cate));
    }

    /** The category page that shows, once its view is up. */
    private static NormalClassFragment shownPage(FragmentManager fm, String type) {
        // A pager can hold several created pages at once, so a page counts only when its "type"
        // argument matches and it has a view and is visible; null until then, which is why callers
        // wrap it in waitUntil.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof NormalClassFragment && type.equals(f.getArguments().getString("type"))
                    && f.getView() != null && f.isVisible()) {
                return (NormalClassFragment) f;
            }
        }
        return null;
    }

    /**
     * Tops the category up to count live rooms under the state's lock, so the server never sees a
     * half-built room. Each anchor's nickname takes the current room count, which grows every
     * pass, so names stay distinct: with 20 rooms and 4 live ones in "3", it adds 8 rooms named
     * 户外20 to 户外27. Viewers is 1, so these sort near the end of the hot order, with ties broken by
     * id.
     */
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

    @Test
    public void theCategoryTabHasOnePagePerCategoryWithItsLiveRoomsPageByPage() {
        // Twelve live rooms exceed one page of 10, so the push-up further down has a second page
        // to load.
        atLeastLiveRooms("3", 12);
        TestServer.logInNewUser("观众");
        ClassifyFragment tab = Screens.openTab(Screens.startMain(null), "分类", ClassifyFragment.class);
        View strip = tab.getView().findViewById(R.id.tabs);
        TestServer.waitUntil(() -> TestServer.texts(strip).size() == catenames().size());
        assertEquals(catenames(), TestServer.texts(strip));

        FragmentManager pages = tab.getChildFragmentManager();
        TestServer.waitUntil(() -> shownPage(pages, "1") != null && !Screens.names(shownPage(pages, "1").getView().findViewById(R.id.recycler)).isEmpty());
        assertEquals(liveAnchors("1"), Screens.names(shownPage(pages, "1").getView().findViewById(R.id.recycler)));

        Screens.tap(strip, "户外");
        TestServer.waitUntil(() -> shownPage(pages, "3") != null);
        RecyclerView outdoor = shownPage(pages, "3").getView().findViewById(R.id.recycler);
        // The first load shows 10 rows, the page size; the remaining 2 arrive only after pushing
        // up at the end.
        TestServer.waitUntil(() -> Screens.names(outdoor).size() == 10);
        assertEquals(liveAnchors("3").subList(0, 10), Screens.names(outdoor));
        Gestures.pushUpAtEnd(outdoor);
        TestServer.waitUntil(() -> Screens.names(outdoor).size() == liveAnchors("3").size());
        assertEquals(liveAnchors("3"), Screens.names(outdoor));
    }

    @Test
    public void moreOpensTheCategoryGridWhoseCategoryOpensItsList() {
        TestServer.logInNewUser("观众");
        ClassifyFragment tab = Screens.openTab(Screens.startMain(null), "分类", ClassifyFragment.class);
        tab.getView().findViewById(R.id.rl_more_class).performClick();
        // Robolectric records the started activity instead of running it, so the grid is built by
        // hand from that intent.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());

        ClassifyActivity grid = Robolectric.buildActivity(ClassifyActivity.class, next).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> Screens.rows(cells).size() == catenames().size());
        // Each grid cell reads as a single text, its category name, so the expected rows are
        // one-element lists.
        assertEquals(catenames().stream().map(List::of).collect(Collectors.toList()), Screens.rows(cells));

        Screens.tap(cells, "游戏");
        // The title and the visibility swap are read right after a zero-length idle rather than
        // waited for.
        TestServer.idle(java.time.Duration.ZERO);
        assertEquals("游戏", ((TextView) grid.findViewById(R.id.tv_page_title)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.frame).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.ll_content).getVisibility());
        TestServer.waitUntil(() -> shownPage(grid.getSupportFragmentManager(), "2") != null);
        RecyclerView games = shownPage(grid.getSupportFragmentManager(), "2").getView().findViewById(R.id.recycler);
        List<String> expected = liveAnchors("2");
        // A category can have fewer than one page of live rooms: with 3 of them, min(10, 3)
        // expects 3 rows.
        TestServer.waitUntil(() -> Screens.names(games).size() == Math.min(10, expected.size()));
        assertEquals(expected.subList(0, Math.min(10, expected.size())), Screens.names(games));
    }
}
