/*
 * Robolectric tests that drive the live-room screens against the shared test server. They cover
 * the entry checks (level, password and ticket) from the hot list and from opened push
 * notifications, audience and chat through a ChatMember, bullets and gifts charging coins,
 * following, red packets, leaving the room, and GIF playback through ShadowGifMovie. Each test
 * gets a fresh viewer with 1000 coins who is logged in, and tearDown removes what the test
 * created. Assertions check the UI (toasts, views, started intents) and also the server's State,
 * read under its lock, after waitUntil has polled for asynchronous replies.
 */
package com.brirozo.dipper.watchlive;

import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.waitUntil;
import static com.brirozo.dipper.watchlive.LiveTestSupport.anchorBean;
import static com.brirozo.dipper.watchlive.LiveTestSupport.liveRoom;
import static com.brirozo.dipper.watchlive.LiveTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.TestActivity;
import com.brirozo.dipper.common.receiver.PushReceiver;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.NoDoubleClickUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.GifView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifMovie.class)
public class WatchLiveTest {

    private StubServer server;
    private State st;
    private State.User viewer;

    @Before
    public void setUp() {
        server = LiveTestSupport.server();
        st = server.state;
        // The 1000-coin start is the baseline for every later balance check: 970 after a 30-coin
        // ticket, 999 after one bullet.
        viewer = user("观众" + st.nextId(), 1000);
        logIn(viewer);
        NoDoubleClickUtils.initLastClickTime();
    }

    @After
    public void tearDown() {
        LiveTestSupport.cleanUp();
    }

    /**
     * The anchor is put under "USER_INFO" inside the bundle, and callers put that bundle under
     * "USER_INFO" again as an extra.
     */
    private static Bundle roomBundle(UserBean anchor) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_INFO", anchor);
        return bundle;
    }

    private FragmentActivity host() {
        return Robolectric.setupActivity(FragmentActivity.class);
    }

    private static String startedClass(Intent intent) {
        // Returns null when no activity was started, so assertEquals and assertNull can be applied
        // directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private ActivityController<VideoPlayerActivity> enter(State.Room room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("USER_INFO", roomBundle(anchorBean(room, viewer)));
        // setup() takes the player through create, start and resume; the controller is returned so
        // a test can finish the lifecycle itself.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /** The chat rows as the list shows them: name and message. */
    private static boolean chatShows(VideoPlayerActivity a, String msg) {
        // Each row is built fresh from the adapter with no recycled view, and a partial match of
        // the message text counts.
        ListView list = a.findViewById(R.id.lv_live_room);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_chat_2).contains(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper one task at a time until the condition holds: the host ends an animation on its
     * first frame, so a scrolling bullet is seen between the task that adds it and that frame.
     */
    private static void waitTaskByTask(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline, after which the assertTrue fails the test.
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            if (main.isIdle()) {
                // When the main looper is idle, a short sleep lets network and socket threads post
                // their results before the condition is checked again.
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
    }

    /**
     * Server threads change balances, so they are read under the State lock.
     */
    private long coin(State.User u) {
        synchronized (st) {
            return u.coin;
        }
    }

    private long votes(int id) {
        synchronized (st) {
            return st.user(id).votes;
        }
    }

    @Test
    public void enterFromHotList_freeRoomOpens_higherLevelRoomRefused() {
        State.Room free = liveRoom("甲" + st.nextId());
        State.Room high = liveRoom("乙" + st.nextId());
        // Only the second room gets a level requirement, set straight on the server's room object
        // after it is opened.
        high.levelrequire = "5";
        FragmentActivity host = host();

        UIHelper.showLookLiveActivity(host, roomBundle(anchorBean(free, viewer)));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(next));
        // The anchor travels as a UserBean nested in the bundle extra under the same key, and its
        // uid must be the free room's anchor id.
        UserBean anchor = (UserBean) next.getBundleExtra("USER_INFO").getSerializable("USER_INFO");
        assertEquals(String.valueOf(free.anchor), anchor.getUid());

        UIHelper.showLookLiveActivity(host, roomBundle(anchorBean(high, viewer)));
        waitUntil(() -> "您的等级低于房间要求等级！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal toast shows, and no activity was started for the high-level room.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void passwordRoom_wrongRefused_rightOpens() {
        State.Room room = liveRoom("丙" + st.nextId());
        room.isprivate = "1";
        room.password = "8888";
        FragmentActivity host = host();

        // The wrong password is tried first and then the right one, each answered by its own
        // toast.
        for (String typed : new String[]{"1234", "8888"}) {
            UIHelper.showLookLiveActivity(host, roomBundle(anchorBean(room, viewer)));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText(typed);
            dialog.findViewById(R.id.btn_dialog_ok).performClick();
            String expected = typed.equals("8888") ? "密码正确" : "密码错误";
            waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(shadowOf(host).getNextStartedActivity()));
        // Exactly one activity was started, so the wrong password opened nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void passwordRoomWithAMetLevel_asksForThePasswordFromTheListAndFromAPush() throws Exception {
        State.Room room = liveRoom("丑" + st.nextId());
        // The level requirement equals the viewer's level, so the level check passes and the
        // password is still asked for.
        room.levelrequire = String.valueOf(viewer.level);
        room.isprivate = "1";
        room.password = "7777";
        FragmentActivity host = host();

        UIHelper.showLookLiveActivity(host, roomBundle(anchorBean(room, viewer)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog fromList = ShadowDialog.getLatestDialog();
        assertNotNull(fromList.findViewById(R.id.edit_dialog_input));
        // From the list the password dialog appears and no room is opened yet.
        assertNull(shadowOf(host).getNextStartedActivity());

        Application app = RuntimeEnvironment.getApplication();
        new PushReceiver().onReceive(app, push(anchorBean(room, viewer)));
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), startedClass(gate));
        AlertDialogActivity alert = Robolectric.buildActivity(AlertDialogActivity.class, gate).setup().get();
        // The push path shows its own password dialog from AlertDialogActivity, not the one left
        // over from the list.
        assertNotSame(fromList, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_input));
        assertNull(shadowOf(alert).getNextStartedActivity());
    }

    /** From a screen (returned), the viewer asks to enter the ticket room and agrees to pay. */
    private FragmentActivity payTicket(State.Room room) {
        FragmentActivity host = host();
        UIHelper.showLookLiveActivity(host, roomBundle(anchorBean(room, viewer)));
        // Waits until the payment confirmation alert is showing, then accepts it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return host;
    }

    @Test
    public void ticketRoom_payingMovesCoinsAndOpens() {
        State.Room room = liveRoom("丁" + st.nextId());
        room.ticket = "30";

        FragmentActivity host = payTicket(room);

        waitUntil(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(shadowOf(host).getNextStartedActivity()));
        // 1000 − 30 = 970, and the 30 coins appear as the anchor's votes.
        assertEquals(970, coin(viewer));
        assertEquals(30, votes(room.anchor));
    }

    @Test
    public void ticketRoom_notEnoughCoinsIsRefused() {
        State.Room room = liveRoom("戊" + st.nextId());
        // 5000 is more than the viewer's 1000 coins, so payment fails and the balance stays
        // unchanged.
        room.ticket = "5000";

        FragmentActivity host = payTicket(room);

        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(1000, coin(viewer));
    }

    @Test
    public void inRoom_anchorAudienceAndChatGoThroughTheServers() throws Exception {
        State.Room room = liveRoom("己" + st.nextId());
        // The room number passed is the anchor's id, which is how rooms are keyed here.
        LiveTestSupport.ChatMember other = new LiveTestSupport.ChatMember(user("路人" + st.nextId(), 0), room.anchor);
        VideoPlayerActivity a = enter(room).get();

        // The count reaches 2 once the app's viewer and the ChatMember are both in the room; the
        // user list then holds both.
        waitUntil(() -> "2人".equals(text(a.getWindow().getDecorView(), R.id.tv_live_num)));
        assertEquals(st.user(room.anchor).nicename, text(a.getWindow().getDecorView(), R.id.tv_live));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.hl_room_user_list)).getAdapter().getItemCount());

        a.findViewById(R.id.iv_live_chat).performClick();
        ((EditText) a.findViewById(R.id.et_live_chat_input)).setText("大家好");
        a.findViewById(R.id.btn_chat_send).performClick();
        waitUntil(() -> chatShows(a, "大家好"));
        // The other member received the viewer's chat under the method and key that the app sends.
        assertTrue(other.got("SendMsg", "sendChatMsg", "大家好"));

        // The other member sends a chat message with the same fields as the app's, and the
        // viewer's list must show it.
        other.send("SendMsg", "sendChatMsg", "欢迎欢迎", "msgType", "2", "bullet", "0", "touid", "0");
        waitUntil(() -> chatShows(a, "欢迎欢迎"));

        // A relayed message without a method is passed over, and the room goes on.
        other.send(null);
        // This message arriving after the method-less one shows the room kept handling relayed
        // messages.
        other.send("SendMsg", "sendChatMsg", "还在吗", "msgType", "2", "bullet", "0", "touid", "0");
        waitUntil(() -> chatShows(a, "还在吗"));
        other.close();
    }

    @Test
    public void bulletAndGift_costCoinsAndShow() throws Exception {
        State.Room room = liveRoom("庚" + st.nextId());
        State.Gift gift = LiveTestSupport.gift("玫瑰", 10);
        VideoPlayerActivity a = enter(room).get();
        waitUntil(() -> "1人".equals(text(a.getWindow().getDecorView(), R.id.tv_live_num)));

        a.findViewById(R.id.iv_live_chat).performClick();
        // Bullet mode is switched on before sending, and the bullet costs one coin: 1000 becomes
        // 999.
        a.findViewById(R.id.toggle_bullet).performClick();
        ((EditText) a.findViewById(R.id.et_live_chat_input)).setText("飞过去");
        a.findViewById(R.id.btn_chat_send).performClick();
        ViewGroup bullets = a.findViewById(R.id.rl_bullet_2);
        // Checked task by task, as waitTaskByTask's comment explains, because the bullet view can
        // be gone once its animation frame runs.
        waitTaskByTask(() -> bullets.getChildCount() > 0);
        assertEquals("飞过去", text(bullets.getChildAt(0), R.id.tv_msg));
        assertEquals(999, coin(viewer));

        a.findViewById(R.id.tv_live_gift).performClick();
        GridView grid = a.findViewById(R.id.gv_gift);
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        int pos = 0;
        // Finds the grid position of the gift made for this test by matching each item's "id"
        // field.
        while (!((JsonObject) grid.getAdapter().getItem(pos)).get("id").getAsString().equals(String.valueOf(gift.id))) {
            pos++;
        }
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        a.findViewById(R.id.btn_send_gift).performClick();
        ViewGroup banners = a.findViewById(R.id.ll_show_gift_animator);
        waitUntil(() -> banners.getChildCount() > 0);
        assertEquals(gift.name, text(banners.getChildAt(0), R.id.tv_gift_gname));
        assertEquals(989, coin(viewer));
        // The anchor's votes are the 1 from the bullet plus the 10 from the gift, 11 in all, and
        // the room header shows the same number.
        assertEquals(11, votes(room.anchor));
        assertEquals("11", text(a.getWindow().getDecorView(), R.id.tv_yingpiao_num));
    }

    @Test
    public void followTheAnchorFromTheRoom() {
        State.Room room = liveRoom("辛" + st.nextId());
        VideoPlayerActivity a = enter(room).get();
        View follow = a.findViewById(R.id.tv_attention_anchor);
        // The follow button is waited for until it is visible before it is clicked.
        waitUntil(() -> follow.getVisibility() == View.VISIBLE);

        follow.performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful follow the button is hidden and the server records the follow.
        assertEquals(View.GONE, follow.getVisibility());
        synchronized (st) {
            assertTrue(st.isFollowing(viewer.id, room.anchor));
        }
    }

    @Test
    public void redPackets_toTheAnchorAndToTheRoom() throws Exception {
        State.Room room = liveRoom("壬" + st.nextId());
        // The anchor joins the chat as a member so that the red-packet broadcasts can be observed.
        LiveTestSupport.ChatMember anchor = new LiveTestSupport.ChatMember(st.user(room.anchor), room.anchor);
        VideoPlayerActivity a = enter(room).get();
        waitUntil(() -> "1人".equals(text(a.getWindow().getDecorView(), R.id.tv_live_num)));

        a.findViewById(R.id.tv_live_red_packet).performClick();
        View toAnchor = LiveTestSupport.dialogPage(a, "sendPacket", null, 0);
        // The first dialog is kept so that, when the dialog is reopened, dialogPage waits for the
        // new instance.
        DialogFragment first = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("sendPacket");
        ((EditText) toAnchor.findViewById(R.id.edit_red_total)).setText("99");
        toAnchor.findViewById(R.id.btn_send_red).performClick();
        // 99 is refused by a toast before anything is sent, so it is checked without waiting; the
        // click guard is reset before each further click.
        assertEquals("最低金额不能小于100", ShadowToast.getTextOfLatestToast());
        NoDoubleClickUtils.initLastClickTime();
        ((EditText) toAnchor.findViewById(R.id.edit_red_total)).setText("99999999999");
        toAnchor.findViewById(R.id.btn_send_red).performClick();
        // An amount too large is refused by a different toast, again with no request sent.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        NoDoubleClickUtils.initLastClickTime();
        ((EditText) toAnchor.findViewById(R.id.edit_red_total)).setText("100");
        toAnchor.findViewById(R.id.btn_send_red).performClick();
        // The anchor sees a RedHat of type "0"; 1000 − 100 = 900 coins, and the 100 goes to the
        // anchor's votes.
        waitUntil(() -> anchor.got("RedHat", "type", "0"));
        assertEquals(900, coin(viewer));
        assertEquals(100, votes(room.anchor));

        NoDoubleClickUtils.initLastClickTime();
        a.findViewById(R.id.tv_live_red_packet).performClick();
        // Page 1 of the same dialog sends a room packet of 2 shares totalling 200.
        View toRoom = LiveTestSupport.dialogPage(a, "sendPacket", first, 1);
        ((EditText) toRoom.findViewById(R.id.edit_red_num)).setText("2");
        ((EditText) toRoom.findViewById(R.id.edit_red_total)).setText("200");
        toRoom.findViewById(R.id.btn_send_red).performClick();
        // The room packet is announced to members with type "1".
        waitUntil(() -> anchor.got("RedHat", "type", "1"));

        // The room's members take their share as it arrives; the claim list shows who took what.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("getRedHat") != null
                && a.getSupportFragmentManager().findFragmentByTag("getRedHat").getView() != null
                && ((RecyclerView) a.getSupportFragmentManager().findFragmentByTag("getRedHat").getView()
                .findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        // The claim list shows that one of the two shares was taken, 100 of 200.
        View claims = a.getSupportFragmentManager().findFragmentByTag("getRedHat").getView();
        assertEquals("已领取1/2个,共100/200元", text(claims, R.id.tv_info));
        assertEquals("100", text(claims, R.id.tv_get_cash_num));
        // 900 − 200 = 700 for the packet, plus the viewer's own claimed share of 100, gives 800.
        assertEquals(800, coin(viewer));
        anchor.close();
    }

    @Test
    public void openedPush_entersTheRoomThroughTheGates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State.Room open = liveRoom("癸" + st.nextId());
        State.Room locked = liveRoom("子" + st.nextId());
        locked.isprivate = "1";
        locked.password = "6666";

        // For an open room the push starts the player directly, flagged IS_PUSH inside the
        // USER_INFO bundle.
        new PushReceiver().onReceive(app, push(anchorBean(open, viewer)));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(next));
        assertTrue(next.getBundleExtra("USER_INFO").getBoolean("IS_PUSH"));

        new PushReceiver().onReceive(app, push(anchorBean(locked, viewer)));
        // For a locked room the push goes through AlertDialogActivity, where the password is asked
        // for.
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), startedClass(gate));
        AlertDialogActivity alert = Robolectric.buildActivity(AlertDialogActivity.class, gate).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText("6666");
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        waitUntil(() -> "密码正确".equals(ShadowToast.getTextOfLatestToast()));
        // After the right password, the player is started from that alert activity.
        assertEquals(VideoPlayerActivity.class.getName(), startedClass(shadowOf(alert).getNextStartedActivity()));
    }

    private static Intent push(UserBean anchor) throws Exception {
        Gson gson = new Gson();
        // The extras JSON has a jpush_type and the anchor bean as jpush_data, and is URL-encoded
        // as UTF-8 before it is put under EXTRA_EXTRA.
        String json = gson.toJson(Map.of("jpush_type", "LiveMessage", "jpush_data", anchor));
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, URLEncoder.encode(json, "UTF-8"));
    }

    @Test
    public void leavingTellsTheChatServerAndTheServer() throws Exception {
        State.Room room = liveRoom("丑" + st.nextId());
        LiveTestSupport.ChatMember anchor = new LiveTestSupport.ChatMember(st.user(room.anchor), room.anchor);
        ActivityController<VideoPlayerActivity> controller = enter(room);
        // The count of 1 covers only the viewer, since a ChatMember is not used here for the
        // count.
        waitUntil(() -> "1人".equals(text(controller.get().getWindow().getDecorView(), R.id.tv_live_num)));

        controller.get().findViewById(R.id.iv_live_back).performClick();
        assertTrue(controller.get().isFinishing());
        // The finishing activity is taken through pause, stop and destroy, the lifecycle steps a
        // real finish would bring.
        controller.pause().stop().destroy();

        // The anchor's member must see a Leave message naming the viewer's uid.
        waitUntil(() -> anchor.received.stream().anyMatch(m -> "Leave".equals(m.get("method").getAsString())
                && m.getAsJsonObject("user").get("uid").getAsString().equals(viewer.uid)));
        // The server is queried directly, with the anchor's uid as both uid and showid, and the
        // viewer's uid must no longer be listed.
        String list = server.answer(Map.of("service", "User.getRedisList", "uid", anchor.user.uid, "showid", anchor.user.uid));
        assertFalse(list.contains("\"uid\":\"" + viewer.uid + "\""));
        anchor.close();
    }

    @Test
    public void testActivityPlaysTheGif() {
        TestActivity t = Robolectric.setupActivity(TestActivity.class);
        GifView gif = t.findViewById(R.id.gif1);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertNotNull(gif.getMovie());
        // The GifView's movie was decoded through ShadowGifMovie, so its shadow holds the time
        // each draw sets.
        ShadowGifMovie movie = Shadow.extract(gif.getMovie());

        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        gif.draw(canvas);
        // The time recorded by the first draw becomes the reference, and a draw two seconds later
        // must record a larger one.
        int first = movie.time;
        SystemClock.sleep(2000);
        gif.draw(canvas);
        assertTrue(movie.time > first);
    }
}
