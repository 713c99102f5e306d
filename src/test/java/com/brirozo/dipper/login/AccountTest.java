/*
 * Exercises the account screens end to end under Robolectric against a shared stub server:
 * registering, logging in, resetting a password, the third-party login tile, the user agreement
 * and a server-side token expiry. Each test builds real activities, fills fields and clicks
 * through TestServer helpers, then waits for the asynchronous answer before asserting on toasts,
 * started intents or the server's State. Tests that change server data use a fresh phone number
 * from newPhone, so their users do not collide with accounts made by other tests on the same
 * server.
 */
package com.brirozo.dipper.login;

import static com.brirozo.dipper.testing.TestServer.click;
import static com.brirozo.dipper.testing.TestServer.codeArrived;
import static com.brirozo.dipper.testing.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.homepage.hot.MyWebviewActivity;
import com.brirozo.dipper.personal.CertificationActivity;
import com.brirozo.dipper.register.RegisterActivity;
import com.brirozo.dipper.register.ResetPasswordActivity;
import com.brirozo.dipper.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** Account: register, login, reset password, third-party tiles, agreement, token expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Counter shared by every test in this class; each newPhone call adds it, so two calls within
     * the same microsecond still give different numbers.
     */
    private static int phoneSeq = 0;
    private StubServer server;

    @Before
    public void setUp() {
        // The stub server instance is taken before each test; its state holds the users and codes
        // the assertions read.
        server = TestServer.get();
    }

    /**
     * Builds an 11-digit number: "139" followed by eight digits taken from the microsecond clock
     * plus the counter, reduced modulo 100,000,000. For example, a clock value of 5,123,456,789
     * with the counter at 0 gives 23,456,789 and so "13923456789", while a result of 42 is
     * zero-padded to "13900000042".
     */
    private static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + phoneSeq++) % 100_000_000L);
    }

    @Test
    public void registerStoresTheUserAndReturnsToLoginFilledIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        type(register, R.id.edit_register_phone_num, phone);
        // Asking for a code makes the server create one for this number; the test then reads that
        // same code back from server.state.
        click(register, R.id.btn_get_code);
        TestServer.waitUntil(() -> codeArrived(phone));
        // After a code is sent, the button's label changes to the text checked here.
        assertTrue(((Button) register.findViewById(R.id.btn_get_code)).getText().toString().contains("重新获取"));

        type(register, R.id.edit_code, server.state.codeFor(phone));
        type(register, R.id.edit_register_pass, "secret12");
        click(register, R.id.btn_register);
        // Registration ends by starting the next activity, so the test waits for that intent
        // rather than for a toast.
        TestServer.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);

        assertNotNull(server.state.userByLogin(phone));
        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The login screen is built from the very intent the register screen sent, so its
        // prefilled fields prove the phone and password were passed along.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals(phone, ((EditText) login.findViewById(R.id.edit_phone_login)).getText().toString());
        assertEquals("secret12", ((EditText) login.findViewById(R.id.edit_pass_login)).getText().toString());
    }

    @Test
    public void registerRefusesAWrongCodeABadPhoneAndAShortPasswordWithoutARequest() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        // Sets the application's static md5 to the hash of a different code than the one typed
        // below, so the typed code does not match it.
        DipperLiveApplication.md5 = State.md5("123456");
        type(register, R.id.edit_register_phone_num, phone);
        type(register, R.id.edit_register_pass, "secret12");
        type(register, R.id.edit_code, "654321");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // The code is still wrong here, yet the phone-format message appears, so the phone check
        // runs before the code check.
        type(register, R.id.edit_register_phone_num, "12345");
        click(register, R.id.btn_register);
        assertEquals("请检查手机号格式", ShadowToast.getTextOfLatestToast());

        type(register, R.id.edit_register_phone_num, phone);
        // Phone valid again but password only three characters: the password message wins over the
        // still-wrong code, so the password check also comes before the code check.
        type(register, R.id.edit_register_pass, "123");
        click(register, R.id.btn_register);
        assertEquals("请检查密码格式", ShadowToast.getTextOfLatestToast());
        // None of the three refusals stored a user on the server.
        assertNull(server.state.userByLogin(phone));
    }

    @Test
    public void loginOpensTheMainScreenAndSurvivesARestart() {
        // Starts recording the addresses of requests sent from now on, so the login request can be
        // inspected below.
        List<String> sent = TestServer.recordAddresses();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone_login, "13800000002");
        type(login, R.id.edit_pass_login, "123456");
        click(login, R.id.btn_login);
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The password goes in the request's body, not in its address.
        assertFalse(sent.isEmpty());
        for (String address : sent) {
            assertFalse(address, address.contains("user_pass"));
        }

        // A new process: a fresh Application over the same storage.
        DipperLiveApplication restarted = new DipperLiveApplication();
        // attachBaseContext is protected in ContextWrapper, so reflection attaches the running
        // app's base context to the new Application; isLogin and getLoginUid can then only answer
        // from what login saved in storage.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        assertTrue(restarted.isLogin());
        // The preset account behind the phone number typed above is expected to have uid 1002.
        assertEquals(1002, restarted.getLoginUid());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone_login, "13800000003");
        type(login, R.id.edit_pass_login, "wrongpass");
        click(login, R.id.btn_login);
        // The toast text comes from the server's answer, so the test polls until that exact
        // message shows.
        TestServer.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DipperLiveApplication.getInstance().isLogin());
    }

    @Test
    public void resetPasswordChangesWhichPasswordLogsIn() {
        // State.addUser returns the live user object, so a later change to its password field is
        // visible through this reference.
        State.User user = server.state.addUser(newPhone(), "oldpass1", "重置");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The reset screen uses the same view ids as the register screen for phone, code, password
        // and submit.
        type(reset, R.id.edit_register_phone_num, user.login);
        click(reset, R.id.btn_get_code);
        TestServer.waitUntil(() -> codeArrived(user.login));
        type(reset, R.id.edit_code, server.state.codeFor(user.login));
        type(reset, R.id.edit_register_pass, "newpass1");
        click(reset, R.id.btn_register);
        TestServer.waitUntil(() -> "重置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The server changed the password on this same user object.
        assertEquals("newpass1", user.password);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone_login, user.login);
        // Logging in with the old password must now fail with the wrong-password message.
        type(login, R.id.edit_pass_login, "oldpass1");
        click(login, R.id.btn_login);
        TestServer.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetRefusesAnUnregisteredNumber() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // A fresh number from newPhone has no account, so asking for a code is refused before any
        // code is sent.
        type(reset, R.id.edit_register_phone_num, newPhone());
        click(reset, R.id.btn_get_code);
        TestServer.waitUntil(() -> "请先注册该手机号码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thirdPartyTilesAreRefusedAndStayOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rl_qq_login);
        // The tile's refusal is reported by a toast; any toast ends the wait, and the prefix is
        // checked afterwards.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theAgreementOpensTheWebView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Called directly with a null view, as the method is normally reached from the layout's
        // click handler.
        login.showWebView(null);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("北斗直播用户协议", web.getStringExtra("title"));
        MyWebviewActivity page = Robolectric.buildActivity(MyWebviewActivity.class, web).setup().get();
        // The page must load exactly the url extra carried by the intent, read back from the
        // shadow WebView.
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void anExpiredTokenClearsTheLoginAndOpensLogin() {
        State.User user = server.state.addUser(newPhone(), "pass123", "过期");
        TestServer.logIn(user);
        // The user stays logged in on the client while the server now rejects their token.
        server.state.expireToken(user.id);

        CertificationActivity form = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // Sets the private card image field directly, so the form does not stop for a missing
        // image before sending its request.
        ReflectionHelpers.setField(form, "mCardUrl", "http://127.0.0.1/img/card.png");
        type(form, R.id.edit_card_name, "张三");
        type(form, R.id.edit_card_num, "110101199001011234");
        type(form, R.id.edit_card_phone, user.login);
        click(form, R.id.btn_submit_certification);
        TestServer.waitUntil(() -> !DipperLiveApplication.getInstance().isLogin());
        // The login screen is started from the application context rather than from the form, so
        // the application's shadow holds the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
