package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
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
import org.robolectric.Robolectric;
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

    private static RecyclerView list(MyPublishActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static MyPublishActivity openMyPublish() {
        MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        TestServer.idle(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void myPublicationsAsListAndGridWithPaging() {
        State.User me = login("多产的人");
        for (int i = 19; i >= 0; i--) {
            moment(me, i % 2 == 0 ? "0" : "1", "我的第" + i + "条", 600 + i * 60);
        }
        MyPublishActivity activity = openMyPublish();
        assertEquals("我的发布", text(activity.getWindow().getDecorView(), R.id.tv_page_title));

        RecyclerView list = list(activity, MyPublishListFragment.class);
        TestServer.waitUntil(() -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("我的第0条", text(first, R.id.tv_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_delete_moment).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_report).getVisibility());
        scrollToEnd(list);
        TestServer.waitUntil(() -> rows(list) == 20);
        assertEquals("我的第19条", text(row(list, 19), R.id.tv_title));

        activity.findViewById(R.id.img_grid).performClick();
        TestServer.idle(Duration.ofMillis(500));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.my_pub_on, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_grid)).getDrawable()).getCreatedFromResId());
        RecyclerView grid = list(activity, MyPublishGridFragment.class);
        TestServer.waitUntil(() -> rows(grid) == 18);
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.iv_islive).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_islive).getVisibility());
        scrollToEnd(grid);
        TestServer.waitUntil(() -> rows(grid) == 20);
    }

    @Test
    public void deleteMyMomentAfterConfirming() {
        State.User me = login("后悔的人");
        moment(me, "0", "留着", 600);
        State.Moment gone = moment(me, "0", "删掉", 60);
        RecyclerView list = list(openMyPublish(), MyPublishListFragment.class);
        TestServer.waitUntil(() -> rows(list) == 2);

        row(list, 0).findViewById(R.id.tv_delete_moment).performClick();
        assertEquals("确定删除？", text(latestDialog().getWindow().getDecorView(), R.id.tv_dialog_message));
        latestDialog().findViewById(R.id.btn_dialog_ok).performClick();

        TestServer.waitUntil(() -> rows(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("留着", text(row(list, 0), R.id.tv_title));
        assertTrue(state().moment(gone.id) == null);
    }
}
