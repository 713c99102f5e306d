/*
 * Tests the moment feed in MyConcernActivity against the stub server. The tests seed users,
 * moments, comments, likes and follows through Moments, open the feed with openFeed(), and check
 * the rows, paging, liking, reporting and sharing. After each user action, the tests poll until
 * the server round trip shows up in the row, a toast or the server state.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brirozo.dipper.R;
import com.brirozo.dipper.personal.MyConcernActivity;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.State;

/** The moment feed of MyConcernActivity (ConcernFragment): paging, likes, report and share. */
@RunWith(RobolectricTestRunner.class)
public class ConcernFeedTest {

    @Before
    public void server() {
        TestServer.get();
    }

    /**
     * Waits until the first load has finished either way, with at least one row or the no-data
     * view, so callers in other tests can rely on a settled feed.
     */
    static MyConcernActivity openFeed() {
        MyConcernActivity activity = Robolectric.buildActivity(MyConcernActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        View noData = activity.findViewById(R.id.ll_no_data);
        TestServer.waitUntil(() -> rowCount(recycler) > 0 || noData.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void feedPagesThroughTheMomentsOfFollowedUsers() {
        State.User me = user("看客");
        logIn(me);
        State.User author = user("作者");
        State.Moment newest = null;
        // Counts down so that the last moment created is 动态0. Moment i is 600 + i*60 seconds old,
        // which makes 动态0 the newest at 600 s and 动态11 the oldest at 1260 s.
        for (int i = 11; i >= 0; i--) {
            newest = moment(author, "0", "动态" + i, 600 + i * 60);
        }
        for (int i = 1; i <= 4; i++) {
            // Adds four comments. The row shows the latest three, newest first: 评论4, 评论3, 评论2.
            comment(newest, me, "评论" + i);
        }
        like(newest, me);
        follow(me, author);

        RecyclerView recycler = openFeed().findViewById(R.id.recycler);

        // The first page holds 10 of the 12 moments.
        assertEquals(10, rowCount(recycler));
        View first = row(recycler, 0);
        assertEquals("作者", text(first, R.id.tv_live_nick));
        assertEquals("未知位置", text(first, R.id.tv_city));
        // Moment time is in seconds and is scaled to milliseconds for Date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(newest.time * 1000)), text(first, R.id.tv_hot_room_time));
        assertEquals("1次赞", text(first, R.id.tv_like_num));
        assertEquals("动态0", text(first, R.id.tv_title));
        assertEquals("看客:评论4", text(first, R.id.tv_description));
        assertEquals("看客:评论3", text(first, R.id.tv_description2));
        assertEquals("看客:评论2", text(first, R.id.tv_description3));
        // The avatar loads separately from the text, so the test waits for its drawable.
        TestServer.waitUntil(() -> ((ImageView) row(recycler, 0).findViewById(R.id.iv_live_user_head)).getDrawable() != null);

        // Scrolling to the end loads the next page, which holds the remaining 2 moments and brings
        // the total to 12.
        scrollToEnd(recycler);
        TestServer.waitUntil(() -> rowCount(recycler) == 12);
        assertEquals("动态11", text(row(recycler, 11), R.id.tv_title));
    }

    @Test
    public void anEmptyFeedSaysNothingWasFound() {
        logIn(user("新来的"));

        MyConcernActivity activity = openFeed();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("什么都没有找到", text(activity.findViewById(R.id.ll_no_data), R.id.tv_attention));
    }

    @Test
    public void likeAndUnlikeFlipTheHeartAndTheCount() {
        State.User me = user("点赞的人");
        logIn(me);
        State.Moment m = followedMoment(me, "被赞的人", "0", "求赞");
        RecyclerView recycler = openFeed().findViewById(R.id.recycler);

        row(recycler, 0).findViewById(R.id.iv_like).performClick();
        TestServer.waitUntil(() -> "1次赞".equals(text(row(recycler, 0), R.id.tv_like_num)));
        assertEquals(R.drawable.heart_like_guanzhu, heart(recycler));
        assertTrue(m.likes.containsKey(me.id));

        row(recycler, 0).findViewById(R.id.iv_like).performClick();
        TestServer.waitUntil(() -> "0次赞".equals(text(row(recycler, 0), R.id.tv_like_num)));
        assertEquals(R.drawable.heart_moren_guanzhu, heart(recycler));
        assertFalse(m.likes.containsKey(me.id));
    }

    @Test
    public void likingAMomentThatIsGoneFails() {
        State.User me = user("迟到的人");
        logIn(me);
        State.Moment m = followedMoment(me, "删得快", "0", "马上删");
        RecyclerView recycler = openFeed().findViewById(R.id.recycler);
        // Locks the state because the Moments helpers lock the same object while the server may be
        // handling requests.
        synchronized (state()) {
            state().moments.remove(m);
        }

        row(recycler, 0).findViewById(R.id.iv_like).performClick();

        TestServer.waitUntil(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed like, the count stays at 0.
        assertEquals("0次赞", text(row(recycler, 0), R.id.tv_like_num));
    }

    @Test
    public void reportAMoment() {
        State.User me = user("举报人");
        logIn(me);
        State.Moment m = followedMoment(me, "乱发的人", "0", "广告");
        RecyclerView recycler = openFeed().findViewById(R.id.recycler);

        row(recycler, 0).findViewById(R.id.img_report).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // Clicks btn_pick_photo, the report choice in this popup. The server records the report
        // under the moment id.
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();

        TestServer.waitUntil(() -> "已举报该动态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        assertTrue(state().reports.get(m.id).contains(me.id));
    }

    @Test
    public void shareOpensTheChoicesAndShowsThePlatformsAnswer() {
        State.User me = user("分享人");
        logIn(me);
        followedMoment(me, "好内容", "0", "值得分享");
        RecyclerView recycler = openFeed().findViewById(R.id.recycler);

        row(recycler, 0).findViewById(R.id.iv_share).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "微博", "QQ")));
        popup.getContentView().findViewById(R.id.rl_wechat).performClick();

        // No WeChat client is installed in the test environment, so choosing WeChat shows this
        // toast and closes the popup.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    private static int heart(RecyclerView recycler) {
        ImageView like = row(recycler, 0).findViewById(R.id.iv_like);
        assertNotNull(like.getDrawable());
        // Returns the resource id the like drawable was created from, which distinguishes the
        // liked heart from the default one.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }
}
