/*
 * Checks the rank tab's boards against the stub server: the expected rows for each board come from
 * calling the server's Moment.getScore directly, then are compared with what the nested fragments
 * render. The tab holds one LevelRankFragment per sort, each holding BaseRankFragment pages per
 * rank; boardTab and shownBoard walk those child fragment managers and return null until a
 * matching view exists, so callers poll them through waitUntil. Tests run on the main screen
 * opened through Screens and use the inherited server field.
 */
package com.brirozo.dipper.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseLevelFragment;
import com.brirozo.dipper.common.base.BaseRankFragment;
import com.brirozo.dipper.homepage.MainScreenTestBase;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.personal.OthersActivity;
import com.brirozo.dipper.rank.level.AnchorLevelFragment;
import com.brirozo.dipper.rank.level.LevelFragment;
import com.brirozo.dipper.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RankTest extends MainScreenTestBase {

    /**
     * Parallel arrays indexed alike: the title on the tab strip, the sort argument used by that
     * board's fragment and the server call, and the label put before each row's money.
     */
    private static final String[] BOARDS = {"等级", "收益", "时长", "送礼", "点赞", "分享", "粉丝"};
    private static final String[] SORTS = {"level", "income", "duration", "pay", "like", "share", "fans"};
    private static final String[] LABELS = {"贡献星币：", "宇宙币：", "直播时长：", "送出星币：", "获得点赞：", "分享次数：", "粉丝数量："};

    /** The board as the server computes it for the user: each row's name and money. */
    private List<String[]> board(int uid, String... params) {
        // params must come as key, value pairs in order; each pair is added to the call next to
        // service and uid.
        Map<String, String> call = new HashMap<>();
        call.put("service", "Moment.getScore");
        call.put("uid", String.valueOf(uid));
        for (int i = 0; i < params.length; i += 2) {
            call.put(params[i], params[i + 1]);
        }
        // Takes data.info from the JSON reply; each element gives name and money as strings, kept
        // in the server's order.
        JsonElement info = new JsonParser().parse(server.answer(call)).getAsJsonObject()
                .getAsJsonObject("data").get("info");
        List<String[]> rows = new ArrayList<>();
        for (JsonElement row : info.getAsJsonArray()) {
            rows.add(new String[]{row.getAsJsonObject().get("name").getAsString(), row.getAsJsonObject().get("money").getAsString()});
        }
        return rows;
    }

    /** The board tab (LevelRankFragment) with this sort. */
    private static LevelRankFragment boardTab(RankFragment tab, String sort) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Matches on the sort argument and requires a created view, so a board not yet shown
            // yields null.
            if (f instanceof LevelRankFragment && sort.equals(f.getArguments().getString("sort")) && f.getView() != null) {
                return (LevelRankFragment) f;
            }
        }
        return null;
    }

    /** The list of the board with this sort and rank, once its view is up. */
    private static RecyclerView shownBoard(RankFragment tab, String sort, String rank) {
        LevelRankFragment board = boardTab(tab, sort);
        if (board == null) {
            return null;
        }
        for (Fragment f : board.getChildFragmentManager().getFragments()) {
            // The rank argument picks the page within the board, such as day or all.
            if (f instanceof BaseRankFragment && f.getView() != null && rank.equals(f.getArguments().getString("rank"))) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    /** Waits for the board to show the server's rows, then checks the rows on screen. */
    private void checkBoard(RankFragment tab, int uid, String sort, String rank, String label) {
        TestServer.waitUntil(() -> shownBoard(tab, sort, rank) != null);
        RecyclerView list = shownBoard(tab, sort, rank);
        // The level board is asked for without a rank, every other board with it; for income on
        // the all page the call carries sort=income and rank=all.
        List<String[]> expected = sort.equals("level") ? board(uid, "sort", sort) : board(uid, "sort", sort, "rank", rank);
        // Waits until the adapter holds as many rows as the server returned and, unless that is
        // zero, at least one row is laid out.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == expected.size()
                && (expected.isEmpty() || list.getChildCount() > 0));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out rows are checked, each against the server row at its adapter position,
            // not at its child index.
            int position = list.getChildAdapterPosition(row);
            List<String> texts = TestServer.texts(row);
            String[] want = expected.get(position);
            assertTrue(sort + " " + rank + " " + texts, texts.contains(want[0]));
            assertTrue(sort + " " + rank + " " + texts, texts.contains(label + want[1]));
            // Only position 2 has the img_medal view, and positions 0 to 2 have no tv_position;
            // from position 3 the first text is the 1-based rank, so position 3 shows 4.
            assertEquals(position == 2, row.findViewById(R.id.img_medal) != null);
            if (position > 2) {
                assertEquals(String.valueOf(position + 1), texts.get(0));
            } else {
                assertNull(row.findViewById(R.id.tv_position));
            }
        }
    }

    @Test
    public void theRankTabShowsSevenBoardsWithDayAndTotalPagesInTheServersOrder() {
        int me = TestServer.logInNewUser("看榜的人").getId();
        RankFragment tab = Screens.openTab(Screens.startMain(null), "排行", RankFragment.class);
        View strip = tab.getView().findViewById(R.id.tabs);
        // The strip must list exactly the seven titles, in BOARDS order.
        assertEquals(List.of(BOARDS), TestServer.texts(strip));
        for (int i = 0; i < BOARDS.length; i++) {
            Screens.tap(strip, BOARDS[i]);
            // Each tap idles 500 ms of looper time so the switch to the new board settles before
            // it is polled.
            TestServer.idle(java.time.Duration.ofMillis(500));
            // The level board, index 0, is checked only on its day page; every other board is
            // checked on day, then switched to the all page and checked again.
            if (i == 0) {
                checkBoard(tab, me, SORTS[i], "day", LABELS[i]);
                continue;
            }
            checkBoard(tab, me, SORTS[i], "day", LABELS[i]);
            Screens.tap(boardTab(tab, SORTS[i]).getView(), "总榜");
            TestServer.idle(java.time.Duration.ofMillis(500));
            checkBoard(tab, me, SORTS[i], "all", LABELS[i]);
        }
    }

    @Test
    public void followFromABoardRowFlipsItsIconAndTheServersStateButNotOnTheOwnRow() {
        // Logs in as server user 1003, whose own row and another user's row are then looked for on
        // the all-time income board.
        TestServer.logIn(server.state.user(1003));
        RankFragment tab = Screens.openTab(Screens.startMain(null), "排行", RankFragment.class);
        Screens.tap(tab.getView().findViewById(R.id.tabs), "收益");
        TestServer.idle(java.time.Duration.ofMillis(500));
        TestServer.waitUntil(() -> boardTab(tab, "income") != null);
        Screens.tap(boardTab(tab, "income").getView(), "总榜");
        TestServer.waitUntil(() -> shownBoard(tab, "income", "all") != null);
        RecyclerView list = shownBoard(tab, "income", "all");
        TestServer.waitUntil(() -> list.getChildCount() >= 2);

        // Rows are told apart by the nicknames they show; both rows must be laid out, or the next
        // lines fail on null.
        View own = null;
        View other = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (TestServer.texts(row).contains("月亮姐姐")) {
                own = row;
            } else if (TestServer.texts(row).contains("阿杰")) {
                other = row;
            }
        }
        assertEquals(View.GONE, own.findViewById(R.id.img_attention).getVisibility());
        // The starting follow state is read from the server, so the test holds whichever way 1003
        // and 1004 begin, and the icon must match it.
        boolean following = server.state.isFollowing(1003, 1004);
        assertEquals(following ? R.drawable.yiguanzhu_paihang : R.drawable.add_guanzhu, Screens.followIcon(other));

        int position = list.getChildAdapterPosition(other);
        other.findViewById(R.id.img_attention).performClick();
        // Waits for the server to flip, then for the row at the same adapter position to show the
        // opposite icon; the row is looked up again by position because rebinding may give it
        // another view.
        TestServer.waitUntil(() -> server.state.isFollowing(1003, 1004) != following);
        TestServer.waitUntil(() -> Screens.followIcon(list.findViewHolderForAdapterPosition(position).itemView)
                == (following ? R.drawable.add_guanzhu : R.drawable.yiguanzhu_paihang));
        // Clicking again brings the server back to the starting follow state.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_attention).performClick();
        TestServer.waitUntil(() -> server.state.isFollowing(1003, 1004) == following);

        // Tapping the row body opens that user's page, with uid 1004 passed as a string extra.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent page = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1004", page.getStringExtra("uid"));
    }

    @Test
    public void aLevelBoardShowsTheBoardItsCreatorAskedFor() {
        int me = TestServer.logInNewUser("看等级的人").getId();
        // Hosts LevelFragment alone in a bare FragmentActivity, outside the main screen,
        // committing it at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LevelFragment levels = new LevelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, levels).commitNow();
        // Idles zero time so the work the new fragment posted runs before its texts are read.
        TestServer.idle(java.time.Duration.ZERO);
        assertTrue(TestServer.texts(levels.getView()).containsAll(List.of("主播等级榜", "用户等级榜")));

        // The anchor level board is asked of the server with type=levelAnchor, and must not be
        // empty for the row check to mean anything.
        List<String[]> anchors = board(me, "type", "levelAnchor");
        assertFalse(anchors.isEmpty());
        BaseLevelFragment shown = null;
        // Takes the AnchorLevelFragment child (the last one if several), the page that shows the
        // anchor board.
        for (Fragment f : levels.getChildFragmentManager().getFragments()) {
            if (f instanceof AnchorLevelFragment) {
                shown = (BaseLevelFragment) f;
            }
        }
        RecyclerView list = shown.getView().findViewById(R.id.recycler);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == anchors.size() && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child index i is compared with server row i directly, which holds while the list is
            // at its top.
            assertTrue(TestServer.texts(list.getChildAt(i)).contains(anchors.get(i)[0]));
        }
    }
}
