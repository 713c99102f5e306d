/*
 * Tests CommentActivity through the stub server. Each test creates its own users, moments,
 * comments and likes with the Moments helpers, opens the activity with the moment's ids, and waits
 * for lists that load asynchronously. The tests cover the comment list and sending a comment, the
 * likers tab, paging with a failed page, the empty state, and returning result code 101 to the
 * feed. After that return, the feed row shows the new comment.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.listOf;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.pageOf;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brirozo.dipper.R;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.concern.comment.CommentListFragment;
import com.brirozo.dipper.concern.comment.LikeListFragment;
import com.brirozo.dipper.personal.MyConcernActivity;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** CommentActivity: a moment's comments, sending one, its likers, and handing new comments back to the feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void server() {
        TestServer.get();
    }

    /**
     * The activity reads both ids as strings, so the numeric ids are converted before they go into
     * the intent.
     */
    private static CommentActivity open(State.Moment m) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("moment_id", String.valueOf(m.id)).putExtra("moment_uid", String.valueOf(m.uid));
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void listSendAndLikers() {
        State.User me = user("评论者");
        logIn(me);
        State.User author = user("楼主");
        State.User fan = user("粉丝甲");
        State.Moment m = moment(author, "0", "来评论", 60);
        comment(m, fan, "沙发");
        like(m, fan);

        CommentActivity activity = open(m);
        assertEquals("评论详情", text(activity.getWindow().getDecorView(), R.id.tv_page_title));
        View comments = pageOf(activity, CommentListFragment.class);
        RecyclerView list = comments.findViewById(R.id.recycler);
        // Comments come from the server asynchronously, so the test waits for the single seeded
        // comment to appear.
        TestServer.waitUntil(() -> rowCount(list) == 1);
        assertEquals("粉丝甲", text(row(list, 0), R.id.tv_nick_name));
        assertEquals("沙发", text(row(list, 0), R.id.tv_comment));

        EditText edit = comments.findViewById(R.id.edit_send);
        Button send = comments.findViewById(R.id.tv_send_comment);
        // Send is disabled while the box is empty, becomes enabled once there is text, and is
        // disabled again right after the click while the request is in flight.
        assertFalse(send.isEnabled());
        edit.append("板凳 +1");
        assertTrue(send.isEnabled());
        send.performClick();
        assertFalse(send.isEnabled());
        TestServer.waitUntil(() -> rowCount(list) == 2);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // The new comment shows at the top of the list, while on the server it is appended after
        // the seeded one, at index 1.
        assertEquals("板凳 +1", text(row(list, 0), R.id.tv_comment));
        assertEquals("评论者", text(row(list, 0), R.id.tv_nick_name));
        assertEquals("板凳 +1", m.comments.get(1).text);
        assertEquals(me.id, m.comments.get(1).from);

        // Likers are on the second tab, index 1 of the pager.
        assertTrue(texts(activity.findViewById(R.id.tabs)).contains("点赞"));
        clickTab(activity, "点赞");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView likers = listOf(activity, LikeListFragment.class);
        TestServer.waitUntil(() -> rowCount(likers) == 1);
        assertEquals("粉丝甲", text(row(likers, 0), R.id.tv_nick_name));
    }

    @Test
    public void commentsAndLikersAskAFailedPageAgain() {
        logIn(user("翻页的人"));
        State.Moment m = moment(user("热帖主"), "0", "很多人来过", 60);
        // Creates 25 comments and 25 likes. The first page shows 20, which leaves 5 for the next
        // page.
        for (int i = 0; i < 25; i++) {
            State.User fan = user("路人" + i);
            comment(m, fan, "第" + i + "条");
            like(m, fan);
        }
        CommentActivity activity = open(m);
        RecyclerView list = pageOf(activity, CommentListFragment.class).findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(list) == 20);
        // Passes the helper the server method behind the list and the expected total of 25.
        TestServer.nextPageFailsOnceThenComes(list, "Moment.getCommentList", 25);

        clickTab(activity, "点赞");
        RecyclerView likers = listOf(activity, LikeListFragment.class);
        TestServer.waitUntil(() -> rowCount(likers) == 20);
        TestServer.nextPageFailsOnceThenComes(likers, "Moment.getLikelist", 25);
    }

    @Test
    public void aMomentWithoutCommentsSaysSo() {
        logIn(user("围观者"));
        State.Moment m = moment(user("冷门"), "0", "没人理", 60);

        CommentActivity activity = open(m);
        View comments = pageOf(activity, CommentListFragment.class);
        // With no comments, the list stays empty and the no-data view becomes visible instead.
        TestServer.waitUntil(() -> comments.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        assertEquals("还没有任何评论", text(comments, R.id.tv_nodata));
        assertEquals(0, rowCount(comments.findViewById(R.id.recycler)));
    }

    @Test
    public void backHandsTheNewCommentsToTheFeedRow() {
        State.User me = user("回来的人");
        logIn(me);
        followedMoment(me, "被评的人", "0", "说点啥");
        MyConcernActivity feed = ConcernFeedTest.openFeed();
        RecyclerView recycler = feed.findViewById(R.id.recycler);

        row(recycler, 0).findViewById(R.id.iv_comment).performClick();
        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), started.getComponent().getClassName());
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, started).setup().get();
        View comments = pageOf(activity, CommentListFragment.class);
        TestServer.waitUntil(() -> comments.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        ((EditText) comments.findViewById(R.id.edit_send)).append("路过");
        comments.findViewById(R.id.tv_send_comment).performClick();
        TestServer.waitUntil(() -> rowCount(comments.findViewById(R.id.recycler)) == 1);
        // Going back finishes the activity with result code 101. The test hands that result to the
        // feed by hand, then checks the row's description, which takes the form "nick:text".
        activity.findViewById(R.id.rl_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        shadowOf(feed).receiveResult(started, 101, shadowOf(activity).getResultIntent());
        TestServer.idle(java.time.Duration.ofMillis(100));
        assertEquals("回来的人:路过", text(row(recycler, 0), R.id.tv_description));
    }

    private static void clickTab(CommentActivity activity, String title) {
        // The tab layout's first child holds the tab views, and each title is matched against the
        // TextView's text.
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab instanceof android.widget.TextView && title.equals(((android.widget.TextView) tab).getText().toString())) {
                tab.performClick();
                // Gives the pager 500 ms to settle on the chosen page before the caller looks at
                // it. A title that matches no tab fails with an AssertionError.
                TestServer.idle(java.time.Duration.ofMillis(500));
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
