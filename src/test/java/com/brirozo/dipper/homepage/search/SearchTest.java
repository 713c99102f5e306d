/*
 * Drives the search screen against the stub server. open waits for the guess list to fill and then
 * gives the search box focus. type sets the text with the caret at the end, and enter sends an
 * Enter key-down. The tests cover suggestions and the result list, the empty answer, follow and
 * unfollow from results and from the recommended list, and rows that open a user's page. The
 * server comes from TestServer in @Before, and no screens are closed afterwards.
 */
package com.brirozo.dipper.homepage.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.personal.OthersActivity;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static SearchActivity open() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView guess = search.findViewById(R.id.recycler_guess);
        // The guess list loads from the server when the screen opens; waiting for it first keeps
        // that load from racing with the search.
        TestServer.waitUntil(() -> guess.getAdapter().getItemCount() > 0);
        // The user taps the box: it takes the focus (Robolectric keeps the activity's focus apart).
        View box = search.findViewById(R.id.edit_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        return search;
    }

    private static void type(SearchActivity search, String text) {
        AutoCompleteTextView box = search.findViewById(R.id.edit_search);
        box.setText(text);
        // Putting the caret at the end leaves the box as it would be after typing the text.
        box.setSelection(text.length());
    }

    private static void enter(SearchActivity search) {
        // Only a key-down is dispatched; the screen is expected to search on it.
        search.findViewById(R.id.edit_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> suggestions(AutoCompleteTextView box) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = box.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each suggestion is cast to String, so an adapter holding other items would fail here
            // with a ClassCastException.
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void typingSuggestsAndEnterListsTheMatchingUsers() {
        TestServer.logInNewUser("观众");
        SearchActivity search = open();
        AutoCompleteTextView box = search.findViewById(R.id.edit_search);
        type(search, "月亮");
        // Suggestions come from the server, so the test waits until the expected nickname shows
        // among them.
        TestServer.waitUntil(() -> suggestions(box).contains("月亮姐姐"));

        enter(search);
        RecyclerView results = search.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> !Screens.rows(results).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_guess_like).getVisibility());
        // The fan count is read from the state at assert time, so the expected row follows
        // whatever the stub holds for user 1003; the row's texts are nickname, level, fans, then
        // signature.
        String fans = server.state.fansOf(1003) + "粉丝";
        assertEquals(List.of(List.of("月亮姐姐", "Lv.12", fans, "每晚八点见")), Screens.rows(results));

        // Clearing the box brings the guess panel back.
        type(search, "");
        // Checked with no wait, so clearing the box must swap the panels back at once.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_guess_like).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.swipe_refresh).getVisibility());
    }

    @Test
    public void aSearchThatFindsNobodyShowsTheAppsAnswer() {
        TestServer.logInNewUser("观众");
        SearchActivity search = open();
        type(search, "没有这个人");
        enter(search);
        View empty = search.findViewById(R.id.ll_no_data);
        TestServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(List.of("什么都没有找到哦"), TestServer.texts(empty));
        // The empty message must come with an empty adapter, not with rows that are merely hidden.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowFromTheSearchResultsAndARowOpensTheUsersPage() {
        UserBean me = TestServer.logInNewUser("找人的人");
        SearchActivity search = open();
        type(search, "阿杰");
        enter(search);
        RecyclerView results = search.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> Screens.rows(results).size() == 1);
        // followIcon gives the resource id the icon was created from; a single result starts at
        // add_guanzhu.
        assertEquals(R.drawable.add_guanzhu, Screens.followIcon(results.getChildAt(0)));

        results.getChildAt(0).findViewById(R.id.rl_is_attention).performClick();
        // The row is fetched again on every poll because the list can rebind its child views after
        // the follow call.
        TestServer.waitUntil(() -> Screens.followIcon(results.getChildAt(0)) == R.drawable.yiguanzhu_paihang);
        assertTrue(server.state.isFollowing(me.getId(), 1004));
        results.getChildAt(0).findViewById(R.id.rl_is_attention).performClick();
        TestServer.waitUntil(() -> Screens.followIcon(results.getChildAt(0)) == R.drawable.add_guanzhu);
        // Each tap flips the state on the server too, so a second tap must undo the follow
        // recorded by the first.
        assertFalse(server.state.isFollowing(me.getId(), 1004));

        results.getChildAt(0).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), page.getComponent().getClassName());
        // The user id travels as a string extra named uid.
        assertEquals("1004", page.getStringExtra("uid"));
    }

    @Test
    public void followFromTheRecommendedListAndARowOpensTheUsersPage() {
        UserBean me = TestServer.logInNewUser("看推荐的人");
        SearchActivity search = open();
        RecyclerView recommended = search.findViewById(R.id.recycler_recommend);
        TestServer.waitUntil(() -> !Screens.rows(recommended).isEmpty());
        View first = recommended.getChildAt(0);
        // The row's first text is the nickname, and the user id is found by matching it in the
        // state; the first match wins and get() throws if none matches.
        String name = TestServer.texts(first).get(0);
        int uid = server.state.users.stream().filter(u -> u.nicename.equals(name)).findFirst().get().id;
        assertEquals(R.drawable.add_guanzhu, Screens.followIcon(first));

        first.findViewById(R.id.rl_is_attention).performClick();
        TestServer.waitUntil(() -> Screens.followIcon(recommended.getChildAt(0)) == R.drawable.yiguanzhu_paihang);
        assertTrue(server.state.isFollowing(me.getId(), uid));

        // In the recommended list the tap goes to rl_content inside the row, whereas a search
        // result row is tapped as a whole.
        recommended.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(uid), page.getStringExtra("uid"));
    }
}
