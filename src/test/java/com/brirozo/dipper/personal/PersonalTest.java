/*
 * Tests the personal area against the stub server's shared State: the Me tab, the level screen,
 * another user's page, follow and fan lists, watch history, the likes list and the contribution
 * board. Private helpers seed users, follows, moments and coin gifts into that State while holding
 * its monitor, then log a user in and build the screen under test with Robolectric. Each test
 * waits on the screen's asynchronous loading through TestServer helpers, then checks both what the
 * views show and what the actions changed on the server. Tests that override server answers or
 * open a live room restore them in finally blocks, so later tests see the defaults again.
 */
package com.brirozo.dipper.personal;

import static com.brirozo.dipper.testing.TestServer.click;
import static com.brirozo.dipper.testing.TestServer.next;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.concern.ContactActivity;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.personal.contributor.FansContributeActivity;
import com.brirozo.dipper.personal.earning.MyIncomeActivity;
import com.brirozo.dipper.personal.editinfo.MyInfoDetailActivity;
import com.brirozo.dipper.personal.privatechat.PrivateChatActivity;
import com.brirozo.dipper.personal.relation.RelationshipActivity;
import com.brirozo.dipper.personal.setting.SettingActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** The Me tab, another user's page, follows and fans, watch history, likes and the contribution board. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * The running stub server; its state field is read and edited directly by the helpers and
     * assertions.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Adds a user with empty login and password, which is enough for screens reached after
     * TestServer.logIn. The state's monitor is held for the whole add and edit, so other code
     * locking the same object sees the user only once level and sex are set.
     */
    private State.User user(String nick, int level, String sex) {
        synchronized (server.state) {
            State.User u = server.state.addUser("", "", nick);
            u.level = level;
            u.sex = sex;
            return u;
        }
    }

    /**
     * toggleFollow flips the relation, so calling this twice for the same pair would undo the
     * follow; each test follows a pair only once.
     */
    private void follow(State.User from, State.User to) {
        synchronized (server.state) {
            server.state.toggleFollow(from.id, to.id);
        }
    }

    /**
     * The moment's time is the server's now minus secondsAgo, so a larger value makes an older
     * moment; for example 300 makes it older than one made with 100.
     */
    private State.Moment moment(State.User author, String text, long secondsAgo) {
        synchronized (server.state) {
            State.Moment m = new State.Moment();
            m.id = server.state.nextId();
            m.uid = author.id;
            m.description = text;
            m.time = State.now() - secondsAgo;
            m.image = server.state.img("moment/" + m.id);
            server.state.moments.add(m);
            return m;
        }
    }

    /**
     * Records one gift of coins from one user to another, dated secondsAgo before now; the
     * contribution board sums these records.
     */
    private void gift(State.User from, State.User to, long coins, long secondsAgo) {
        synchronized (server.state) {
            State.CoinRecord c = new State.CoinRecord();
            c.from = from.id;
            c.to = to.id;
            c.coins = coins;
            c.time = State.now() - secondsAgo;
            server.state.coinRecords.add(c);
        }
    }

    /**
     * Takes the next started intent off the activity's queue, so a second call sees the following
     * intent and not the same one again.
     */
    private static Intent nextStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the activity through create, start and resume and returns it.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The intent targets the running Robolectric application as its context.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The user's page. */
    private static OthersActivity othersPage(State.User user) {
        // The uid extra is sent as a string.
        return open(intent(OthersActivity.class).putExtra("uid", String.valueOf(user.id)), OthersActivity.class);
    }

    /** A follow or fan list of the user (relation: mineAttention, mineFans, OtherAttention, OtherFans). */
    private static RelationshipActivity relations(String relation, State.User of) {
        return open(intent(RelationshipActivity.class).putExtra("relation", relation)
                .putExtra("toUid", String.valueOf(of.id)), RelationshipActivity.class);
    }

    /**
     * All texts currently shown anywhere in the activity's window.
     */
    private static List<String> screen(Activity activity) {
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    /** The user swipes the row to the left, as to open its right-hand menu. */
    private static void swipeLeft(View row) {
        // All four events share one down time, so the row reads them as a single gesture. The x
        // positions are fractions of the row's width: on a 1000-pixel row the finger goes down at
        // 900, moves to 600 and 200, and lifts at 200, always at half the row's height.
        long down = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0.9f}, {MotionEvent.ACTION_MOVE, 0.6f},
                {MotionEvent.ACTION_MOVE, 0.2f}, {MotionEvent.ACTION_UP, 0.2f}}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) step[0], row.getWidth() * step[1], y, 0);
            row.dispatchTouchEvent(event);
            // Each event is recycled right after dispatch, since MotionEvent.obtain takes it from
            // a pool.
            event.recycle();
            // A short idle between steps lets the row process the move before the next event
            // arrives.
            TestServer.idle(Duration.ofMillis(20));
        }
    }

    /** The shown texts of the board's page (0 日榜, 1 总榜). */
    private static List<String> page(FansContributeActivity board, int position) {
        // Reads the fragment the pager's adapter holds at this position.
        ViewPager pager = board.findViewById(R.id.viewpager);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // Returns an empty list while the fragment has no view yet, so waits built on it simply
        // keep polling.
        return view == null ? Arrays.asList() : TestServer.texts(view);
    }

    @Test
    public void meTabShowsMyProfileFromTheServerAndEachRowOpensItsScreen() {
        State.User me = user("我的主页", 7, "1");
        State.User star = user("被关注的", 3, "2");
        // me follows star, and star and one more user follow me: one followed user and two fans,
        // the counts asserted below.
        follow(me, star);
        follow(star, me);
        follow(user("粉丝二", 1, "1"), me);
        synchronized (server.state) {
            me.coin = 66;
            me.signature = "今天也要开心";
        }
        // me likes star's moment, which is the single like shown on the Me tab.
        moment(star, "被赞的", 100).likes.put(me.id, State.now());
        TestServer.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = Screens.openTab(main, "我", MineFragment.class).getView();
        // The wait covers both the profile, seen by a filled level, and the income switch, seen by
        // the income row turning visible.
        TestServer.waitUntil(() -> !text(mine, R.id.tv_level).isEmpty()
                && mine.findViewById(R.id.rl_my_income).getVisibility() == View.VISIBLE);

        assertEquals("我的主页", text(mine, R.id.tv_title_nick_name));
        assertEquals("我的主页", text(mine, R.id.tv_nick_name));
        assertEquals("Lv.7", text(mine, R.id.tv_level));
        assertEquals("ID：" + me.id, text(mine, R.id.tv_user_id));
        assertEquals("今天也要开心", text(mine, R.id.tv_signature));
        // Order: follows, fans, likes, coins.
        assertEquals(Arrays.asList("1", "2", "1", "66"), Arrays.asList(text(mine, R.id.tv_live_attention),
                text(mine, R.id.tv_fans_num), text(mine, R.id.tv_like_num), text(mine, R.id.tv_coin)));
        assertEquals("未认证", text(mine, R.id.tv_certification_state));
        TestServer.waitUntil(() -> ((ImageView) mine.findViewById(R.id.iv_user_pic)).getDrawable() != null);

        Object[][] rows = {
                {R.id.iv_setting, SettingActivity.class}, {R.id.img_edit, MyInfoDetailActivity.class},
                {R.id.rl_attention_num, RelationshipActivity.class}, {R.id.rl_fans_num, RelationshipActivity.class},
                {R.id.rl_like_num, LikeListActivity.class}, {R.id.rl_fan_contribute, FansContributeActivity.class},
                {R.id.rl_my_contact, ContactActivity.class}, {R.id.rl_my_publish, MyPublishActivity.class},
                {R.id.rl_my_concern, MyConcernActivity.class}, {R.id.rl_my_income, MyIncomeActivity.class},
                {R.id.rl_watch_history, WatchLiveHistoryActivity.class}, {R.id.rl_my_level, MyLevelActivity.class},
                {R.id.rl_certification, CertificationActivity.class}, {R.id.rl_private_chat_list, PrivateChatActivity.class}};
        for (Object[] row : rows) {
            // Clicking each row must start its screen, taken off the started-activity queue so the
            // next row's intent is checked alone.
            click(mine.findViewById((Integer) row[0]));
            Intent next = nextStarted(main, (Class<?>) row[1]);
            // The fans row must open the relation screen for my fans with my own uid.
            if (row[0].equals(R.id.rl_fans_num)) {
                assertEquals("mineFans", next.getStringExtra("relation"));
                assertEquals(String.valueOf(me.id), next.getStringExtra("toUid"));
            }
        }
        // The click is repeated inside the wait until the packet fragment is added, as it only
        // shows once the screen is ready for it.
        TestServer.waitUntil(() -> {
            click(mine.findViewById(R.id.rl_packet));
            return main.getSupportFragmentManager().findFragmentByTag("packet") != null;
        });
    }

    @Test
    public void myLevelScreenShowsMyLevelAndExperienceFromTheServer() {
        State.User me = user("等级用户", 9, "1");
        synchronized (server.state) {
            me.experience = 3100;
        }
        TestServer.logIn(me);
        MyLevelActivity level = open(intent(MyLevelActivity.class), MyLevelActivity.class);
        // Waits for the level text before the whole screen is compared.
        TestServer.waitUntil(() -> !text(level.getWindow().getDecorView(), R.id.tv_level).isEmpty());
        assertEquals(Arrays.asList("返回", "我的等级", "Lv.9", "经验值：3100"), screen(level));
    }

    @Test
    public void theWalletAndIncomeRowsFollowTheServersSwitches() {
        // Both switch endpoints now answer "0" for the rest of this test.
        server.on("Im.getRedHatConfig", r -> "0");
        server.on("Im.getincomeholyshit", r -> "0");
        try {
            TestServer.logIn(user("开关用户", 1, "1"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MineFragment fragment = Screens.openTab(main, "我", MineFragment.class);
            View mine = fragment.getView();
            TestServer.waitUntil(() -> !text(mine, R.id.tv_level).isEmpty());
            // Extra idle time lets the switch answers arrive before the income row's visibility is
            // checked.
            TestServer.idle(Duration.ofMillis(500));
            assertEquals(View.GONE, mine.findViewById(R.id.rl_my_income).getVisibility());
            click(mine.findViewById(R.id.rl_packet));
            assertNull(main.getSupportFragmentManager().findFragmentByTag("packet"));
        } finally {
            // The default "1" answers come back even when an assertion fails, since the Me tab
            // test expects the income row to be visible.
            server.on("Im.getRedHatConfig", r -> "1");
            server.on("Im.getincomeholyshit", r -> "1");
        }
    }

    @Test
    public void anotherUsersPageShowsTheProfileAndPagesTheMomentsAndFollowBlacklistAndReportReachTheServer() {
        State.User anchor = user("主播甲", 5, "2");
        synchronized (server.state) {
            anchor.signature = "欢迎来玩";
        }
        // Three moments are made 300, 200 and 100 seconds ago; only the oldest is kept, as the one
        // reported at the end.
        State.Moment oldest = moment(anchor, "第一条", 300);
        moment(anchor, "第二条", 200);
        moment(anchor, "第三条", 100);
        State.User me = user("访客", 2, "1");
        TestServer.logIn(me);

        OthersActivity page = othersPage(anchor);
        RecyclerView list = page.findViewById(R.id.recycler);
        // The first page holds two moments; rows start at index 1 in the row helper's numbering.
        TestServer.waitUntil(() -> "主播甲".equals(text(page.getWindow().getDecorView(), R.id.tv_page_title)) && rowCount(list) == 2);
        assertTrue(screen(page).containsAll(Arrays.asList("关注 0", "粉丝 0", "Lv.5", "ID：" + anchor.id, "欢迎来玩", "关注", "拉黑")));
        // Newest first: the moments made 100 and 200 seconds ago.
        assertEquals(Arrays.asList("第三条", "第二条"), Arrays.asList(text(row(list, 1), R.id.tv_title), text(row(list, 2), R.id.tv_title)));

        // The next page request fails once, is asked again, and then brings the third moment as
        // row 3.
        TestServer.nextPageFailsOnceThenComes(list, "getSingleMomentListForAndroid", 3);
        assertEquals("第一条", text(row(list, 3), R.id.tv_title));
        // Another push at the end finds nothing more, so the footer switches to the end state and
        // the row count stays at three.
        Gestures.pushUpAtEnd(list);
        TestServer.waitUntil(() -> RecyclerViewStateUtils.getFooterViewState(list) == LoadingFooter.State.TheEnd);
        assertEquals(3, rowCount(list));

        // The same view toggles following on and off; each click is checked both on screen and in
        // the server's state.
        click(page.findViewById(R.id.rl_is_attention));
        TestServer.waitUntil(() -> "已关注".equals(text(page.getWindow().getDecorView(), R.id.tv_click_attention)));
        assertTrue(server.state.isFollowing(me.id, anchor.id));
        click(page.findViewById(R.id.rl_is_attention));
        TestServer.waitUntil(() -> "关注".equals(text(page.getWindow().getDecorView(), R.id.tv_click_attention)));
        assertFalse(server.state.isFollowing(me.id, anchor.id));

        // The blacklist toggle works the same way as the follow toggle above.
        click(page.findViewById(R.id.rl_set_blacklist));
        TestServer.waitUntil(() -> "已拉黑".equals(text(page.getWindow().getDecorView(), R.id.tv_set_blacklist)));
        assertTrue(server.state.isBlack(me.id, anchor.id));
        click(page.findViewById(R.id.rl_set_blacklist));
        TestServer.waitUntil(() -> "拉黑".equals(text(page.getWindow().getDecorView(), R.id.tv_set_blacklist)));
        assertFalse(server.state.isBlack(me.id, anchor.id));

        // Reporting the oldest moment, now in row 3, opens a popup window.
        click(row(list, 3).findViewById(R.id.img_report));
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The report popup's confirm action is under this view id.
        click(report.getContentView().findViewById(R.id.btn_pick_photo));
        TestServer.waitUntil(() -> !report.isShowing());
        assertEquals("已举报该动态", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // The server's reports are kept per moment id and list the users who reported it.
            assertTrue(server.state.reports.get(oldest.id).contains(me.id));
        }
    }

    @Test
    public void myOwnPageHasNoFollowOrBlacklistBarAndALiveUsersPageEntersTheRoom() {
        State.User me = user("自己", 1, "1");
        TestServer.logIn(me);
        OthersActivity own = othersPage(me);
        TestServer.waitUntil(() -> "自己".equals(text(own.getWindow().getDecorView(), R.id.tv_page_title)));
        // On my own page the follow and blacklist bar is hidden and no live label is shown.
        assertEquals(View.GONE, own.findViewById(R.id.ll_choose_menu).getVisibility());
        assertEquals("", text(own.getWindow().getDecorView(), R.id.tv_isLive));

        State.User anchor = user("正在播", 4, "2");
        State.Room room;
        synchronized (server.state) {
            // Opens a live room for the anchor under the state's monitor; its page then shows the
            // live label.
            room = server.state.openRoom(anchor.id, "来聊天", "1");
        }
        try {
            OthersActivity page = othersPage(anchor);
            TestServer.waitUntil(() -> "正在直播".equals(text(page.getWindow().getDecorView(), R.id.tv_isLive)));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_choose_menu).getVisibility());
            // Tapping the live label enters the room through the video player.
            click(page.findViewById(R.id.tv_isLive));
            TestServer.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
            nextStarted(page, com.brirozo.dipper.watchlive.VideoPlayerActivity.class);
        } finally {
            synchronized (server.state) {
                room.live = false;       // the other areas' room lists stay as they were
            }
        }
    }

    @Test
    public void theOthersPageDialogClosesWithBack() {
        State.User other = user("弹窗用户", 1, "2");
        TestServer.logIn(user("看弹窗", 1, "1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.showOtherFragmentDialog(main, String.valueOf(other.id));
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        TestServer.idle(Duration.ZERO);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("others");
        View view = dialog.getView();
        TestServer.waitUntil(() -> "弹窗用户".equals(text(view, R.id.tv_page_title)));
        click(view.findViewById(R.id.rl_back));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("others"));
    }

    @Test
    public void followAndFanListsOfMineAndAnotherUserFollowFromARowAndOpenTheUsersPage() {
        State.User me = user("列表主人", 3, "1");
        State.User a = user("甲", 4, "2");
        State.User b = user("乙", 6, "1");
        // me follows a; b follows both me and a. So my fans are b alone, a's fans are me and b,
        // and b follows a and me.
        follow(me, a);
        follow(b, me);
        follow(b, a);
        TestServer.logIn(me);

        RelationshipActivity fans = relations("mineFans", me);
        RecyclerView list = fans.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(list) == 1);
        // A short idle lets the row finish binding before its texts are read.
        TestServer.idle(Duration.ofMillis(100));
        assertTrue(screen(fans).contains("粉丝"));
        // b's row shows name, level and an experience of zero, as the seeded user's experience was
        // never set.
        assertEquals(Arrays.asList("乙", "Lv.6", "经验值：0"), Screens.rows(list).get(0));
        // The follow button in b's row makes me follow b on the server.
        click(list.getChildAt(0).findViewById(R.id.rl_is_attention));
        TestServer.waitUntil(() -> server.state.isFollowing(me.id, b.id));
        click(list.getChildAt(0).findViewById(R.id.rl_content));
        assertEquals(String.valueOf(b.id), nextStarted(fans, OthersActivity.class).getStringExtra("uid"));

        RelationshipActivity hisFans = relations("OtherFans", a);
        RecyclerView other = hisFans.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(other) == 2);
        TestServer.idle(Duration.ofMillis(100));
        // withText returns the text view itself; the loop below climbs its parents up to the row
        // that is a direct child of the list.
        View mineRow = Screens.withText(other, "列表主人");
        assertTrue(screen(hisFans).contains("乙"));
        while (mineRow.getParent() != other) {
            mineRow = (View) mineRow.getParent();
        }
        // The row for myself in another user's list has no follow icon.
        assertEquals(View.GONE, mineRow.findViewById(R.id.img_attention).getVisibility());

        RelationshipActivity attention = relations("OtherAttention", b);
        RecyclerView follows = attention.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(follows) == 2);
        // b follows a and me, so both names are on b's follow list.
        assertTrue(screen(attention).containsAll(Arrays.asList("关注", "甲", "列表主人")));
    }

    @Test
    public void myFanListAsksAFailedPageAgainAndAsksNoMoreAfterTheEnd() throws InterruptedException {
        State.User me = user("多粉", 1, "1");
        // 25 fans give one full page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            follow(user("粉丝" + i, 1, "2"), me);
        }
        TestServer.logIn(me);
        RelationshipActivity fans = relations("mineFans", me);
        RecyclerView list = fans.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(list) == 20);

        // The next page is made to fail once and then bring the remaining rows, up to 25 in all.
        TestServer.nextPageFailsOnceThenComes(list, "User.getFans", 25);

        Gestures.pushUpAtEnd(list);
        TestServer.waitUntil(() -> RecyclerViewStateUtils.getFooterViewState(list) == LoadingFooter.State.TheEnd);
        // Recording starts only after the end is reached, so any request from the next push would
        // show up in the list.
        List<String> sent = TestServer.recordAddresses();
        Gestures.pushUpAtEnd(list);
        // A fixed pause gives a stray request time to be sent before the list is checked empty.
        Thread.sleep(300);
        assertTrue(sent.toString(), sent.isEmpty());
    }

    @Test
    public void unfollowingInMyFollowListDropsTheRowAndAnEmptyListSaysSo() {
        State.User me = user("只关注两人", 1, "1");
        State.User a = user("被取关", 1, "2");
        State.User b = user("也被取关", 1, "2");
        follow(me, a);
        follow(me, b);
        TestServer.logIn(me);
        RelationshipActivity mine = relations("mineAttention", me);
        RecyclerView list = mine.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(list) == 2);
        TestServer.idle(Duration.ofMillis(100));
        // Both taps go out before either answer comes back.
        list.getChildAt(0).findViewById(R.id.rl_is_attention).performClick();
        list.getChildAt(1).findViewById(R.id.rl_is_attention).performClick();
        // Both rows leave the list once their answers arrive.
        TestServer.waitUntil(() -> rowCount(list) == 0);
        assertFalse(server.state.isFollowing(me.id, a.id));
        assertFalse(server.state.isFollowing(me.id, b.id));

        // A freshly opened list with no follows shows the empty-state view and its message.
        RelationshipActivity again = relations("mineAttention", me);
        TestServer.waitUntil(() -> again.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("你还没有关注任何人哦", text(again.getWindow().getDecorView(), R.id.tv_attention));
    }

    @Test
    public void watchHistoryListsTheRoomsIWatchedAndSwipeDeleteRemovesOneOnTheServer() {
        State.User me = user("看客", 1, "1");
        State.User first = user("先看的", 2, "2");
        State.User last = user("后看的", 5, "1");
        synchronized (server.state) {
            for (State.User anchor : new State.User[]{first, last}) {
                State.ViewRecord v = new State.ViewRecord();
                v.uid = me.id;
                v.showid = anchor.id;
                // The first anchor was watched 600 seconds ago, the last only 60, so the last
                // comes first in the list.
                v.time = State.now() - (anchor == first ? 600 : 60);
                server.state.views.add(v);
            }
            first.signature = "签名一";
        }
        TestServer.logIn(me);
        WatchLiveHistoryActivity history = open(intent(WatchLiveHistoryActivity.class), WatchLiveHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> list.getChildCount() == 2);
        // Only the first anchor has a signature, so only its row has a third text.
        assertEquals(Arrays.asList(Arrays.asList("后看的", "Lv.5"), Arrays.asList("先看的", "Lv.2", "签名一")), Screens.rows(list));

        // Swipes the second row, the older view of the first anchor, to show its delete menu.
        swipeLeft(list.getChildAt(1));
        TextView delete = Screens.withText(list.getChildAt(1), "删除");
        assertNotNull("the swipe menu shows 删除", delete);
        click(delete);
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter drops the deleted row, leaving only one item.
        assertEquals(1, list.getAdapter().getItemCount());
        synchronized (server.state) {
            // Only my record for the first anchor is gone; the record for the last anchor stays.
            assertTrue(server.state.views.stream().noneMatch(v -> v.uid == me.id && v.showid == first.id));
            assertTrue(server.state.views.stream().anyMatch(v -> v.uid == me.id && v.showid == last.id));
        }
        // The remaining row now opens the last anchor's page.
        click(list.getChildAt(0).findViewById(R.id.rl_content));
        assertEquals(String.valueOf(last.id), nextStarted(history, OthersActivity.class).getStringExtra("uid"));
    }

    @Test
    public void anEmptyWatchHistorySaysSo() {
        TestServer.logIn(user("没看过", 1, "1"));
        WatchLiveHistoryActivity history = open(intent(WatchLiveHistoryActivity.class), WatchLiveHistoryActivity.class);
        TestServer.waitUntil(() -> history.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // An empty history shows exactly the back label, the title and the empty message.
        assertEquals(Arrays.asList("返回", "观看历史", "你还没有观看过直播哦，快去发现精彩"), screen(history));
    }

    @Test
    public void theLikesListShowsTheUsersWhoseMomentsILiked() {
        State.User me = user("点赞的人", 1, "1");
        State.User a = user("先被赞", 3, "2");
        State.User b = user("后被赞", 4, "1");
        State.Moment ma = moment(a, "A", 500);
        State.Moment mb = moment(b, "B", 400);
        moment(user("没被赞", 1, "1"), "C", 300);
        synchronized (server.state) {
            // a's moment was liked 200 seconds ago and b's 100 seconds ago; the third moment has
            // no like and never appears.
            ma.likes.put(me.id, State.now() - 200);
            mb.likes.put(me.id, State.now() - 100);
        }
        UserBean login = TestServer.logIn(me);
        // The touid extra is my uid, taken from the logged-in user bean.
        LikeListActivity likes = open(intent(LikeListActivity.class).putExtra("touid", String.valueOf(login.getId())), LikeListActivity.class);
        RecyclerView list = likes.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(list) == 2);
        TestServer.idle(Duration.ofMillis(100));
        assertTrue(screen(likes).contains("点赞列表"));
        // The most recent like comes first, so b's row leads.
        assertEquals("后被赞", Screens.rows(list).get(0).get(0));
        assertEquals("先被赞", Screens.rows(list).get(1).get(0));
    }

    @Test
    public void theContributionBoardShowsDayAndTotalForMeAndForAnotherUser() {
        State.User me = user("收礼主播", 8, "2");
        State.User big = user("大哥", 9, "1");
        State.User small = user("小弟", 2, "1");
        // 3 * 86400 seconds puts the big gift three days back, so it counts only in the total; the
        // two small gifts, 30 + 20 = 50, fall within the last hour.
        gift(big, me, 500, 3 * 86400);
        gift(small, me, 30, 600);
        gift(small, me, 20, 300);
        TestServer.logIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = Screens.openTab(main, "我", MineFragment.class).getView();
        click(mine.findViewById(R.id.rl_fan_contribute));
        FansContributeActivity board = next(main, FansContributeActivity.class);
        TestServer.waitUntil(() -> page(board, 0).contains("贡献50星币") && page(board, 1).contains("贡献500星币"));
        assertTrue(screen(board).containsAll(Arrays.asList("粉丝贡献榜", "日榜", "总榜")));
        assertEquals(Arrays.asList("1", "小弟", "Lv.2", "贡献50星币"), page(board, 0));
        // Total page: 500 + 50 = 550 overall, ranked big first with 500 and small second with 50.
        assertEquals(Arrays.asList("总贡献", "550星币", "1", "大哥", "Lv.9", "贡献500星币", "2", "小弟", "Lv.2", "贡献50星币"), page(board, 1));

        // Logged in as the small giver, the test opens the receiving anchor's page and reaches the
        // same board from there.
        TestServer.logIn(small);
        OthersActivity page = othersPage(me);
        TestServer.waitUntil(() -> "收礼主播".equals(text(page.getWindow().getDecorView(), R.id.tv_page_title)));
        Screens.tap(page.getWindow().getDecorView(), "粉丝贡献榜");
        FansContributeActivity his = next(page, FansContributeActivity.class);
        TestServer.waitUntil(() -> page(his, 0).contains("贡献50星币"));
        assertEquals(Arrays.asList("1", "小弟", "Lv.2", "贡献50星币"), page(his, 0));
    }

    @Test
    public void theContributionDialogShowsTheBoardAndClosesWithBack() {
        State.User anchor = user("弹窗主播", 5, "2");
        gift(user("送礼人", 3, "1"), anchor, 10, 60);
        TestServer.logIn(user("观众", 1, "1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserBean shown = new UserBean();
        // The bean carries only the uid of the anchor whose board the dialog shows.
        shown.setUid(String.valueOf(anchor.id));
        UIHelper.showContributeFragment(main, shown);
        // Runs the pending fragment transaction so the dialog is found by its tag.
        TestServer.idle(Duration.ZERO);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("contribute");
        TestServer.waitUntil(() -> TestServer.texts(dialog.getView()).contains("贡献10星币"));
        assertTrue(TestServer.texts(dialog.getView()).containsAll(Arrays.asList("粉丝贡献榜", "送礼人")));
        // The back button removes the dialog from the fragment manager.
        click(dialog.getView().findViewById(R.id.rl_back));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("contribute"));
    }
}
