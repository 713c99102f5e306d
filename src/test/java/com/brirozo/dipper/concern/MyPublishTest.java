/*
 * Tests MyPublishActivity against the stub server. The logged-in user's own moments are shown in
 * two pager pages: a list page with delete buttons and a grid page. Each page loads in chunks as
 * the user scrolls. Deleting a moment asks for confirmation first, then removes it from both the
 * list and the server.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.listOf;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirozo.dipper.R;
import com.brirozo.dipper.personal.MyPublishActivity;
import com.brirozo.dipper.personal.MyPublishGridFragment;
import com.brirozo.dipper.personal.MyPublishListFragment;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

/** MyPublishActivity: my publications as a list and as a grid, with paging, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishTest {

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void myPublicationsAsListAndGridWithPaging() {
        State.User me = user("多产的人");
        logIn(me);
        // Creates 20 moments. Odd i are videos (type "1") and even i are pictures, and 我的第0条 is
        // the newest at 600 s.
        for (int i = 19; i >= 0; i--) {
            moment(me, i % 2 == 0 ? "0" : "1", "我的第" + i + "条", 600 + i * 60);
        }
        MyPublishActivity activity = openMyPublish();
        assertEquals("我的发布", text(activity.getWindow().getDecorView(), R.id.tv_page_title));

        RecyclerView list = listOf(activity, MyPublishListFragment.class);
        // The list's first page holds 10 moments.
        TestServer.waitUntil(() -> rowCount(list) == 10);
        View first = row(list, 0);
        assertEquals("我的第0条", text(first, R.id.tv_title));
        // On my own moments, the row shows delete and hides report.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete_moment).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_report).getVisibility());
        scrollToEnd(list);
        TestServer.waitUntil(() -> rowCount(list) == 20);
        assertEquals("我的第19条", text(row(list, 19), R.id.tv_title));

        // The grid button switches the pager to page 1 and shows the button's "on" image.
        activity.findViewById(R.id.img_grid).performClick();
        TestServer.idle(Duration.ofMillis(500));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.my_pub_on, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_grid)).getDrawable()).getCreatedFromResId());
        RecyclerView grid = listOf(activity, MyPublishGridFragment.class);
        // The grid's first page holds 18 cells. Cell 1 is moment 1, a video, so its video mark is
        // visible, while cell 0 is a picture.
        TestServer.waitUntil(() -> rowCount(grid) == 18);
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.iv_islive).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_islive).getVisibility());
        // The remaining 2 of the 20 moments load after the helper's single failure.
        TestServer.nextPageFailsOnceThenComes(grid, "getSingleMomentListForAndroid", 20);
    }

    @Test
    public void deleteMyMomentAfterConfirming() {
        State.User me = user("后悔的人");
        logIn(me);
        moment(me, "0", "留着", 600);
        State.Moment gone = moment(me, "0", "删掉", 60);
        RecyclerView list = listOf(openMyPublish(), MyPublishListFragment.class);
        TestServer.waitUntil(() -> rowCount(list) == 2);

        // Row 0 is 删掉, the newer moment at 60 s.
        row(list, 0).findViewById(R.id.tv_delete_moment).performClick();
        assertEquals("确定删除？", text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        latestDialog().findViewById(R.id.btn_dialog_ok).performClick();

        TestServer.waitUntil(() -> rowCount(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("留着", text(row(list, 0), R.id.tv_title));
        // Deletion also removes the moment from the server state.
        assertTrue(state().moment(gone.id) == null);
    }
}
