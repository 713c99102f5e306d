/*
 * Tests the anchor's side of a live show against the stub server. setUp makes a new anchor with
 * isauth "1", logs in, and resets the double-click guard. startScreen asks the server for the live
 * config itself and opens the start screen with it, and goLive starts the show and returns only
 * once a chat member already in the room sees the anchor enter. morePopup opens the more menu and
 * taps one item, and inHotList asks the server whether the anchor is in the hot list. Rooms,
 * admins, mic lists and gifts are checked both on screen and in the server's State, and tearDown
 * hands cleanup to LiveTestSupport.
 */
package com.brirozo.dipper.live;

import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.waitUntil;
import static com.brirozo.dipper.watchlive.LiveTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.LiveConfigBean;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.personal.CertificationActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.NoDoubleClickUtils;
import com.brirozo.dipper.watchlive.LiveTestSupport;
import com.brirozo.dipper.watchlive.LiveTestSupport.ChatMember;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {

    private StubServer server;
    private State st;
    private State.User anchor;

    @Before
    public void setUp() {
        server = LiveTestSupport.server();
        st = server.state;
        // nextId makes the nickname unique, so every test gets a fresh anchor.
        anchor = user("主播" + st.nextId(), 0);
        anchor.isauth = "1";
        logIn(anchor);
        // Without this reset the first click in a test could be taken for a double click and
        // ignored.
        NoDoubleClickUtils.initLastClickTime();
    }

    @After
    public void tearDown() {
        LiveTestSupport.cleanUp();
    }

    private StartLiveActivity startScreen() {
        // The config is fetched straight from the stub's handler as JSON text, and its data.info
        // object is parsed into a LiveConfigBean in two Gson passes.
        String config = server.answer(Map.of("service", "Live.getLiveConfig", "uid", anchor.uid, "type", "android"));
        LiveConfigBean bean = new Gson().fromJson(new Gson().fromJson(config, com.google.gson.JsonObject.class)
                .getAsJsonObject("data").get("info"), LiveConfigBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", bean);
        // The bean sits in a Bundle stored under the extra "config", the same shape the centre tab
        // sends (see getBundleExtra("config").getSerializable("config") below).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class).putExtra("config", bundle);
        return Robolectric.buildActivity(StartLiveActivity.class, intent).setup().get();
    }

    /** Starts the show; returns once a member already in the room saw the anchor come in. */
    private StartLiveActivity goLive(ChatMember member) {
        StartLiveActivity s = startScreen();
        ((EditText) s.findViewById(R.id.edit_live_title)).setText("一起来");
        s.findViewById(R.id.btn_start_live).performClick();
        // Waiting for the member to see the anchor enter makes sure the anchor is in the chat room
        // before the test sends anything.
        waitUntil(() -> member.sawEnter(anchor.uid));
        return s;
    }

    private boolean inHotList() {
        // Asks for one page of up to 100 hot users and looks for the anchor's uid in the raw JSON
        // text rather than parsing it.
        return server.answer(Map.of("service", "User.getHotForAndroid", "page_sn", "0", "page_num", "100", "page_mid", ""))
                .contains("\"uid\":\"" + anchor.uid + "\"");
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait until the rows they read are bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View morePopup(StartLiveActivity s, int item) {
        s.findViewById(R.id.tv_live_more).performClick();
        // The popup is taken as the latest PopupWindow the application shadow saw, so it must be
        // the one the more button just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(item).performClick();
        return popup.getContentView();
    }

    @Test
    public void centreTab_followsTheLiveConfig() {
        // The anchor's isauth is changed between taps, and the tab follows it: "2" gives the
        // under-review toast, "0" the certification dialog, and "1" opens the start screen.
        anchor.isauth = "2";
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_post_icon).performClick();
        waitUntil(() -> "您的信息正在审核中，请等待审核通过后直播".equals(ShadowToast.getTextOfLatestToast()));

        anchor.isauth = "0";
        // Resetting the click guard before each further tap keeps the back-to-back taps on the
        // same icon from being dropped.
        NoDoubleClickUtils.initLastClickTime();
        main.findViewById(R.id.tab_post_icon).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还未进行实名认证 是否进行实名认证？", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        anchor.isauth = "1";
        NoDoubleClickUtils.initLastClickTime();
        main.findViewById(R.id.tab_post_icon).performClick();
        // peek waits without using up the intent; get then takes it for the checks.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), next.getComponent().getClassName());
        LiveConfigBean config = (LiveConfigBean) next.getBundleExtra("config").getSerializable("config");
        assertEquals("1", config.getIsauth());
    }

    @Test
    public void startScreen_categoryTitleStart_roomOpensAndCameraIsRefused() {
        State.Cate cate = LiveTestSupport.cate("户外");
        StartLiveActivity s = startScreen();

        s.findViewById(R.id.rl_choose_class).performClick();
        Intent choose = shadowOf(s).getNextStartedActivity();
        ChooseLiveTagActivity tags = Robolectric.buildActivity(ChooseLiveTagActivity.class, choose).setup().get();
        RecyclerView list = tags.findViewById(R.id.recycler);
        // The tag list loads from the server; both a non-zero count and a bound first row are
        // needed before rows can be read.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("直播类别", text(tags.getWindow().getDecorView(), R.id.tv_page_title));
        int pos = 0;
        // Walks rows until the name matches the category made above; with no match, row() runs
        // past the bound rows and fails.
        while (!cate.catename.equals(text(row(list, pos), R.id.tv_tag_name))) {
            pos++;
        }
        row(list, pos).performClick();
        assertTrue(tags.isFinishing());
        assertEquals(100, shadowOf(tags).getResultCode());
        // Robolectric doesn't pass results between activities, so the chooser's result code and
        // intent are handed to the start screen by hand.
        shadowOf(s).receiveResult(choose, 100, shadowOf(tags).getResultIntent());
        assertEquals(cate.catename, text(s.getWindow().getDecorView(), R.id.tv_class_name));

        ((EditText) s.findViewById(R.id.edit_live_title)).setText("看山看水");
        s.findViewById(R.id.btn_start_live).performClick();
        waitUntil(() -> s.findViewById(R.id.ll_top_menu).getVisibility() == View.VISIBLE);
        // The show still opens after this toast: the test reads the room from the server right
        // after.
        assertEquals("TalmeRex: your license has already expired! please contact us for renewing!",
                ShadowToast.getTextOfLatestToast());
        // The server changes State from its own side, so it is read under the same lock.
        synchronized (st) {
            State.Room room = st.roomOf(anchor.id);
            assertTrue(room.live);
            assertEquals("看山看水", room.title);
            assertEquals(cate.type, room.cate);
        }
        assertTrue(inHotList());
    }

    @Test
    public void adminList_showsTheRoomsAdmins_andRemovesOne() throws Exception {
        State.User admin = user("场控" + st.nextId(), 0);
        // The admin is set through the server before the show, so the list has exactly one entry;
        // the admin also serves as goLive's member in the room.
        server.answer(Map.of("service", "User.setAdmin", "showid", anchor.uid, "touid", admin.uid));
        ChatMember member = new ChatMember(admin, anchor.id);
        StartLiveActivity s = goLive(member);

        morePopup(s, R.id.img_control);
        waitUntil(() -> s.getSupportFragmentManager().findFragmentByTag("admin") != null);
        DialogFragment dialog = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("admin");
        waitUntil(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.recycler_view) != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        assertEquals("场控列表", text(dialog.getView(), R.id.tv_page_title));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(admin.nicename, text(row(list, 0), R.id.tv_nick_name));

        row(list, 0).findViewById(R.id.tv_remove_admin).performClick();
        waitUntil(() -> "移出成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        // The regex keeps only the info array of the server's answer, and "[]" means it holds no
        // admins.
        assertEquals("[]", server.answer(Map.of("service", "User.getAdminList", "uid", anchor.uid))
                .replaceAll(".*\"info\":(\\[[^]]*]).*", "$1"));
        member.close();
    }

    @Test
    public void micLists_loadFromTheServer_andAllowOneGuest() throws Exception {
        ChatMember applicant = new ChatMember(user("申请者" + st.nextId(), 0), anchor.id);
        ChatMember watcher = new ChatMember(user("观众" + st.nextId(), 0), anchor.id);
        StartLiveActivity s = goLive(applicant);

        // A mic request from a member shows as the count "1" on the badge.
        applicant.send("MicApply", "touid", anchor.uid);
        TextView badge = s.findViewById(R.id.tv_mic_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        morePopup(s, R.id.img_mic);
        // Page 0 of the "mic" dialog is read as the applicants list, and page 1 further down as
        // the audience.
        RecyclerView applicants = LiveTestSupport.dialogPage(s, "mic", null, 0).findViewById(R.id.recycler);
        waitUntil(() -> applicants.getAdapter().getItemCount() > 0 && applicants.findViewHolderForAdapterPosition(0) != null);
        assertEquals(applicant.user.nicename, text(row(applicants, 0), R.id.tv_nick_name));

        row(applicants, 0).findViewById(R.id.tv_invite).performClick();
        // Inviting the applicant must send MicAgree to them, close the dialog and hide the badge.
        waitUntil(() -> applicant.got("MicAgree", "touid", applicant.user.uid));
        waitUntil(() -> s.getSupportFragmentManager().findFragmentByTag("mic") == null);
        assertEquals(View.GONE, badge.getVisibility());

        morePopup(s, R.id.img_mic);
        RecyclerView audience = LiveTestSupport.dialogPage(s, "mic", null, 1).findViewById(R.id.recycler);
        // The audience holds the applicant and the watcher in an order the test doesn't fix, so
        // the watcher's row is found by name.
        waitUntil(() -> audience.getAdapter().getItemCount() == 2 && audience.findViewHolderForAdapterPosition(1) != null);
        int pos = text(row(audience, 0), R.id.tv_nick_name).equals(watcher.user.nicename) ? 0 : 1;
        row(audience, pos).findViewById(R.id.tv_invite).performClick();
        assertEquals("不能邀请更多的人连麦", ShadowToast.getTextOfLatestToast());
        // With one guest already on the mic, the second invite is refused by toast; this is
        // checked right away, so it shows only that no MicInvite has reached the watcher by then.
        assertFalse(watcher.got("MicInvite", "touid", watcher.user.uid));
        applicant.close();
        watcher.close();
    }

    @Test
    public void micAudience_aFullListIsNotRepeatedByLoadMore() throws Exception {
        List<ChatMember> viewers = new ArrayList<>();
        // Ten viewers fill exactly one page, so the load-more after it must come back with nothing
        // new.
        for (int i = 0; i < 10; i++) {
            viewers.add(new ChatMember(user("观众" + st.nextId(), 0), anchor.id));
        }
        StartLiveActivity s = goLive(viewers.get(0));
        morePopup(s, R.id.img_mic);
        RecyclerView audience = LiveTestSupport.dialogPage(s, "mic", null, 1).findViewById(R.id.recycler);
        waitUntil(() -> TestServer.rowCount(audience) == 10);

        Gestures.pushUpAtEnd(audience);
        // The footer returning to Normal marks the load as finished; the count must then still be
        // 10, with no repeated rows.
        waitUntil(() -> RecyclerViewStateUtils.getFooterViewState(audience) == LoadingFooter.State.Normal);
        assertEquals(10, TestServer.rowCount(audience));
        viewers.forEach(ChatMember::close);
    }

    @Test
    public void closingTheShow_closesTheRoomAndShowsItsTotals() throws Exception {
        // The viewer is made with 100, and the gift costs 10, so one gift is within reach.
        State.User viewer = user("观众" + st.nextId(), 100);
        State.Gift gift = LiveTestSupport.gift("星星", 10);
        ChatMember early = new ChatMember(user("早到" + st.nextId(), 0), anchor.id);
        StartLiveActivity s = goLive(early);
        ChatMember member = new ChatMember(viewer, anchor.id);
        server.answer(Map.of("service", "User.sendGift", "uid", viewer.uid, "token", viewer.token, "touid", anchor.uid,
                "giftid", String.valueOf(gift.id), "giftcount", "1"));
        assertTrue(inHotList());

        s.findViewById(R.id.iv_live_back).performClick();
        waitUntil(() -> s.findViewById(R.id.rl_livestop).getVisibility() == View.VISIBLE);
        // The end screen shows 1 on tv_live_end_num and the gift's 10 on tv_live_get_okmoney.
        assertEquals("1", text(s.getWindow().getDecorView(), R.id.tv_live_end_num));
        assertEquals("10", text(s.getWindow().getDecorView(), R.id.tv_live_get_okmoney));
        synchronized (st) {
            assertFalse(st.roomOf(anchor.id).live);
        }
        // Closing must also mark the room not live and drop the anchor from the hot list.
        assertFalse(inHotList());
        // Members still in the room must get CloseLive with the anchor's uid.
        waitUntil(() -> member.got("CloseLive", "uid", anchor.uid));
        member.close();
        early.close();
    }
}
