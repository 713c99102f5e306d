/*
 * Drives the settings-area screens under Robolectric against the shared stub server, checking both
 * what each screen shows and what the server's State records afterwards. setUp gets the single
 * per-JVM server and logs a fresh user in before every test. Each test builds its activity
 * directly, acts through TestServer's click and type helpers, and then polls with waitUntil, which
 * keeps running the main looper until replies from the network have been applied. Reads and seeds
 * of server.state that touch several collections run inside blocks synchronized on that state, the
 * same lock TestServer's login helpers take.
 */
package com.brirozo.dipper.personal.setting;

import static com.brirozo.dipper.testing.TestServer.click;
import static com.brirozo.dipper.testing.TestServer.codeArrived;
import static com.brirozo.dipper.testing.TestServer.next;
import static com.brirozo.dipper.testing.TestServer.text;
import static com.brirozo.dipper.testing.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.homepage.hot.MyWebviewActivity;
import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.testing.TestServer;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.State;
import stubserver.StubServer;

/** Settings: cache, push switch, about, logout, phone binding, feedback, live alerts, blacklist and admins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared stub server; its state field holds the server-side data that the tests seed before
     * acting and read when asserting.
     */
    private StubServer server;
    /**
     * The user logged in by setUp; its id keys the server's per-user collections such as pushOff,
     * alertsOff and blacklists.
     */
    private UserBean me;

    @Before
    public void setUp() {
        // get() starts the server on first use, sets dipper.api and re-enables ButterKnife clicks,
        // so it has to run before any activity is built.
        server = TestServer.get();
        me = TestServer.logInNewUser("设置用户");
    }

    @Test
    public void settingsShowsTheCacheSizeAndClearingEmptiesIt() throws IOException {
        // A 3072-byte file in the app's cache dir: 3072 / 1024 = 3, which the cache row must
        // render as 3.00KB.
        File cached = new File(DipperLiveApplication.getInstance().getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.00KB", text(settings, R.id.tv_clean_cache));

        click(settings.findViewById(R.id.rl_clean_cache));
        // After clearing, the row shows zero in another format, and the file itself must be gone,
        // so the directory was emptied and not only the label reset.
        assertEquals("0K", text(settings, R.id.tv_clean_cache));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void thePushSwitchIsReadFromAndSavedToTheServer() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton push = settings.findViewById(R.id.switch_push);
        TestServer.waitUntil(push::isChecked);          // push is on for a new user

        click(push);
        // Waits for the server's pushOff set to hold the user, then idles 100 ms more so anything
        // the screen applies after the save has run before the switch is checked.
        TestServer.waitUntil(() -> server.state.pushOff.contains(me.getId()));
        TestServer.idle(Duration.ofMillis(100));
        assertFalse(push.isChecked());
    }

    @Test
    public void theAboutRowOpensTheWebView() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.rl_about_us));
        MyWebviewActivity about = next(settings, MyWebviewActivity.class);
        // Only the suffix of the url extra is checked, so the base address taken from dipper.api
        // does not matter.
        assertTrue(about.getIntent().getStringExtra("url").endsWith("about.html"));
        assertEquals("关于北斗直播", text(about, R.id.tv_page_title));
    }

    @Test
    public void logoutGoesToTheLoginScreenWithTheLoginCleared() {
        // Logs the chat client in first, so the getCurrentUser check at the end shows that logout
        // cleared a session rather than finding none.
        TestServer.logInToChat(me.getId());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.btn_login_out));
        // The logout button only opens a confirmation dialog; nothing is cleared until its OK
        // button is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        click(confirm.findViewById(R.id.btn_dialog_ok));

        assertTrue(settings.isFinishing());
        // The login screen's intent is read from the application's shadow, not the settings
        // activity's, since that is where this started activity is recorded.
        Intent login = shadowOf(DipperLiveApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(DipperLiveApplication.getInstance().isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    /** From Account security to the binding screen; the SMS code is sent to the phone. */
    private BindPhoneActivity openBinding(String phone) {
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Waits for the server's reply to show the phone as unbound before tapping, as a user made
        // by logInNewUser has no phone.
        TestServer.waitUntil(() -> "未绑定".equals(text(security, R.id.tv_bind_phone)));
        click(security.findViewById(R.id.rl_bind_phone));
        BindPhoneActivity bind = next(security, BindPhoneActivity.class);
        assertEquals("绑定手机", text(bind, R.id.tv_page_title));
        type(bind, R.id.edit_register_phone_num, phone);
        click(bind.findViewById(R.id.btn_get_code));
        // codeArrived compares the md5 of the server's code with the one the app stored, so this
        // returns only once the reply to the code request has been handled.
        TestServer.waitUntil(() -> codeArrived(phone));
        return bind;
    }

    @Test
    public void bindingAPhoneWithTheSmsCodeStoresItOnTheServer() {
        // Each binding test uses its own phone, since the server keeps codes per phone in state
        // that lives for the whole JVM.
        String phone = "13722223301";
        BindPhoneActivity bind = openBinding(phone);
        // Types the code the server generated, read straight from its state.
        type(bind, R.id.edit_code, server.state.codeFor(phone));
        click(bind.findViewById(R.id.btn_bind));
        TestServer.waitUntil(bind::isFinishing);

        assertEquals("账号绑定成功！", ShadowToast.getTextOfLatestToast());
        // The bound phone becomes the user's login on the server, and a newly built security
        // screen must then show it.
        assertEquals(phone, server.state.user(me.getId()).login);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        TestServer.waitUntil(() -> phone.equals(text(security, R.id.tv_bind_phone)));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String phone = "13722223302";
        BindPhoneActivity bind = openBinding(phone);
        // Picks a code that differs from the real one: 000000, unless that is the real code, in
        // which case 111111.
        type(bind, R.id.edit_code, server.state.codeFor(phone).equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.btn_bind));

        // The refusal toast is asserted right after the click; the 500 ms idle then lets any late
        // request land before checking that the login is still empty.
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        TestServer.idle(Duration.ofMillis(500));
        assertEquals("", server.state.user(me.getId()).login);
    }

    @Test
    public void feedbackWithTextAndAnImageReachesTheServer() throws IOException {
        // Writes a real 8x8 PNG, so the file handed back as the picked image is a valid image.
        File picture = new File(DipperLiveApplication.getInstance().getCacheDir(), "advice.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the activity is built, so the screen's storage permission checks pass.
        shadowOf(DipperLiveApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        click(advice.findViewById(R.id.img_add_id_card));
        // Answers the activity the tap started for a result with RESULT_OK and the PNG's file Uri,
        // as a picker would; the upload toast then confirms the server got the image.
        shadowOf(advice).receiveResult(shadowOf(advice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitUntil(() -> ShadowToast.showedToast("上传成功"));

        type(advice, R.id.edit_advice, "直播间有点卡");
        click(advice.findViewById(R.id.btn_send_advice));
        TestServer.waitUntil(advice::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // Synchronized on the state so the feedback list and upload count are read together while
        // server threads may write them.
        synchronized (server.state) {
            State.Feedback f = server.state.feedbacks.get(server.state.feedbacks.size() - 1);
            assertEquals(me.getId(), f.uid);
            assertEquals("直播间有点卡", f.content);
            // The expected url is the server's image address for the latest upload: with N uploads
            // so far, upload/N.
            assertEquals(server.state.img("upload/" + server.state.uploads.size()), f.url);
        }
    }

    @Test
    public void emptyFeedbackIsRefused() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Whitespace-only text counts as empty: three spaces are refused with a toast and the
        // screen stays open.
        type(advice, R.id.edit_advice, "   ");
        click(advice.findViewById(R.id.btn_send_advice));
        assertEquals("您输入的意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
    }

    @Test
    public void liveAlertsListTheFollowedAnchorsAndTogglingChangesTheServer() {
        synchronized (server.state) {
            // Seeds the server directly: the user follows 1003 and 1004, with alerts off for 1003
            // only, so the two rows start in opposite states.
            server.state.toggleFollow(me.getId(), 1003);
            server.state.toggleFollow(me.getId(), 1004);
            server.state.alertsOff.computeIfAbsent(me.getId(), k -> new java.util.HashSet<>()).add(1003);
        }
        LiveAlertActivity alerts = Robolectric.buildActivity(LiveAlertActivity.class).setup().get();
        RecyclerView list = alerts.findViewById(R.id.recycler);
        // Waits until exactly the two followed anchors are listed.
        TestServer.waitUntil(() -> Screens.rows(list).size() == 2);
        assertFalse(switchOf(list, 1003).isChecked());
        assertTrue(switchOf(list, 1004).isChecked());

        click(switchOf(list, 1004));
        // As with push, waits for the server to record the change, then idles so the row's switch
        // reflects the saved state.
        TestServer.waitUntil(() -> server.state.alertsOff.get(me.getId()).contains(1004));
        TestServer.idle(Duration.ofMillis(100));
        assertFalse(switchOf(list, 1004).isChecked());
    }

    /** The row of the user in the list. */
    private View rowOf(RecyclerView list, int userId) {
        // Rows are matched by the user's nickname from server state; only rows currently laid out
        // as children are searched, and a miss fails with the texts of all rows.
        String nick = server.state.user(userId).nicename;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.withText(list.getChildAt(i), nick) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + nick + ": " + Screens.rows(list));
    }

    private ToggleButton switchOf(RecyclerView list, int userId) {
        // The alert switch inside that user's row.
        return rowOf(list, userId).findViewById(R.id.switch_live);
    }

    /** Opens the list (blacklist or admin) and swipes the row of the user open. */
    private RecyclerView openMenu(String type, int userId, String menuText) {
        // One activity class serves both lists; the type extra, blacklist or admin, picks which
        // one it shows.
        Intent intent = new Intent(DipperLiveApplication.getInstance(), BaseSlideActivity.class).putExtra("type", type);
        BaseSlideActivity slide = Robolectric.buildActivity(BaseSlideActivity.class, intent).setup().get();
        RecyclerView list = slide.findViewById(R.id.recycler_view);
        String nick = server.state.user(userId).nicename;
        TestServer.waitUntil(() -> Screens.withText(list, nick) != null);
        // A long press opens the stand-in's menu, as a swipe does. The list's first layout after its end-of-list
        // notice (which rebinds all rows) closes a menu opened before it, so the row is opened again then.
        for (int tries = 0; tries < 2 && Screens.withText(list, menuText) == null; tries++) {
            rowOf(list, userId).performLongClick();
            TestServer.idle(Duration.ofMillis(100));
        }
        return list;
    }

    @Test
    public void removingFromTheBlacklistChangesTheServersList() {
        synchronized (server.state) {
            // Blacklists two users on the server, so removing one must leave exactly the other.
            server.state.toggleBlack(me.getId(), 1005);
            server.state.toggleBlack(me.getId(), 1006);
        }
        RecyclerView list = openMenu("blacklist", 1005, "移出黑名单");
        View row = rowOf(list, 1005);
        // Tapping the row body shows a toast naming its adapter position, checked against the
        // row's actual position before anything is removed.
        click(row);
        assertTrue(ShadowToast.showedToast("我是第" + list.getChildAdapterPosition(row) + "条。"));

        click(Screens.withText(row, "移出黑名单"));
        TestServer.waitUntil(() -> ShadowToast.showedToast("移出成功"));
        // Only 1006 may remain in the server's blacklist, and the adapter must drop to one row.
        assertEquals(Arrays.asList(1006), Arrays.asList(server.state.blacklists.get(me.getId()).toArray()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void removingAnAdminChangesTheServersList() {
        // Makes 1007 and 1008 admins through the server's own User.setAdmin call, with the user as
        // showid and each target as touid.
        for (int touid : new int[]{1007, 1008}) {
            Map<String, String> call = new HashMap<>();
            call.put("service", "User.setAdmin");
            call.put("showid", String.valueOf(me.getId()));
            call.put("touid", String.valueOf(touid));
            server.answer(call);
        }
        RecyclerView list = openMenu("admin", 1007, "移出场控");
        click(Screens.withText(rowOf(list, 1007), "移出场控"));
        TestServer.waitUntil(() -> ShadowToast.showedToast("移出成功!"));
        Map<String, String> ask = new HashMap<>();
        ask.put("service", "User.getAdminList");
        ask.put("uid", String.valueOf(me.getId()));
        // Reads the admin list back through User.getAdminList and checks the JSON text by
        // substring, with the reply as the failure message.
        String admins = server.answer(ask);
        assertFalse(admins, admins.contains("\"uid\":\"1007\""));
        assertTrue(admins, admins.contains("\"uid\":\"1008\""));
    }
}
