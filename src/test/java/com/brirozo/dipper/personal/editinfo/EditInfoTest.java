/*
 * Exercises the profile editors, the avatar upload and the identity certification flow against the
 * stub server under Robolectric. setUp logs in a fresh user and seeds a signature, sex and
 * birthday on the server record. Each test then opens a screen, acts on its views and waits until
 * the server record and the app's logged-in user agree. Started activities are checked by reading
 * the next intent from Robolectric's shadow, and picked pictures are fed back through a faked
 * gallery result.
 */
package com.brirozo.dipper.personal.editinfo;

import static com.brirozo.dipper.testing.TestServer.click;
import static com.brirozo.dipper.testing.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Screens;
import com.brirozo.dipper.personal.CertificationActivity;
import com.brirozo.dipper.personal.MineFragment;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.UIHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.State;
import stubserver.StubServer;

/** Edit my info and certification. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {

    /**
     * Holds the picture files written by pickPicture; the rule deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    private UserBean me;
    /**
     * The server record of the logged-in user; the tests read and change its fields directly.
     */
    private State.User mine;

    @Before
    public void setUp() {
        server = TestServer.get();
        me = TestServer.logInNewUser("小明");
        mine = server.state.user(me.getId());
        mine.signature = "hello";
        // Sex "2" shows as 女 and "1" as 男 on the info screen.
        mine.sex = "2";
        mine.birthday = "2000-01-01";
    }

    private MyInfoDetailActivity openMyInfo() {
        // MainActivity is only built, not set up, so that it can act as the sender of the intent
        // the helper starts.
        Activity from = Robolectric.buildActivity(MainActivity.class).get();
        UIHelper.showEditInfoActivity(from, DipperLiveApplication.getInstance().getLoginUser());
        Intent intent = shadowOf(from).getNextStartedActivity();
        MyInfoDetailActivity info = Robolectric.buildActivity(MyInfoDetailActivity.class, intent).setup().get();
        // The seeded signature appearing on screen marks that the profile request has been
        // answered.
        TestServer.waitUntil(() -> "hello".equals(text(info, R.id.tv_userSign)));
        return info;
    }

    private static String next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reads a
        // different started activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myInfoShowsTheUserAndEachRowOpensItsEditor() {
        MyInfoDetailActivity info = openMyInfo();
        assertEquals("小明", text(info, R.id.tv_userNick));
        assertEquals("女", text(info, R.id.tv_user_sex));
        // A birthday of 2000-01-01 gives an age that depends on the date of the run, so only the
        // suffix is checked.
        assertTrue(text(info, R.id.tv_user_age_constellation).endsWith("岁"));

        click(info, R.id.rl_userNick);
        assertEquals(EditNickNameActivity.class.getName(), next(info));
        click(info, R.id.rl_userSign);
        assertEquals(ModifySignActivity.class.getName(), next(info));
        click(info, R.id.rl_user_sex);
        Intent sex = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseSexInfoActivity.class.getName(), sex.getComponent().getClassName());
        // The sex editor receives the current value "2" as an extra.
        assertEquals("2", sex.getStringExtra("sex"));

        // Left before the profile answers: the answer still updates the app's user.
        synchronized (server.state) {
            mine.signature = "later";
            // The screen is created and torn down while this thread holds the state monitor, so
            // any server work synchronized on the same state waits until the screen is gone before
            // it sees "later".
            Robolectric.buildActivity(MyInfoDetailActivity.class).setup().pause().stop().destroy();
        }
        TestServer.waitUntil(() -> "later".equals(DipperLiveApplication.getInstance().getLoginUser().getSignature()));
    }

    @Test
    public void aValidNicknameIsSavedOnTheServerAndForTheApp() {
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.edit_input)).setText("新名字");
        // tv_isLive is the save button on this editor.
        click(edit, R.id.tv_isLive);
        TestServer.waitUntil(() -> "新名字".equals(mine.nicename)
                && "新名字".equals(DipperLiveApplication.getInstance().getLoginUser().getUser_nicename()));
    }

    @Test
    public void badNicknamesAreRefusedWithoutARequest() {
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        EditText input = edit.findViewById(R.id.edit_input);
        input.setText("  ");
        click(edit, R.id.tv_isLive);
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        // Thirteen characters, which is over the length limit.
        input.setText("一二三四五六七八九十一二三");
        click(edit, R.id.tv_isLive);
        assertEquals("昵称长度超过限制", ShadowToast.getTextOfLatestToast());
        // Appends a character outside the Basic Multilingual Plane, written as a surrogate pair.
        input.setText("名字\uD83D\uDE00");
        click(edit, R.id.tv_isLive);
        assertEquals("暂时不支持emoji昵称", ShadowToast.getTextOfLatestToast());
        // Waits a second, so that a request, had one gone out, would have reached the server
        // before the nickname is checked as unchanged.
        TestServer.idle(Duration.ofSeconds(1));
        assertEquals("小明", mine.nicename);
    }

    @Test
    public void signatureAndSexAreSavedAndShown() {
        ModifySignActivity sign = Robolectric.buildActivity(ModifySignActivity.class).setup().get();
        ((EditText) sign.findViewById(R.id.edit_input)).setText("你好 世界");
        click(sign, R.id.tv_isLive);
        TestServer.waitUntil(() -> !"hello".equals(mine.signature));
        // The server keeps the signature percent-encoded, with '+' for the space, while the
        // screens below show it decoded.
        assertEquals("%E4%BD%A0%E5%A5%BD+%E4%B8%96%E7%95%8C", mine.signature);

        ChooseSexInfoActivity sex = Robolectric.buildActivity(ChooseSexInfoActivity.class).setup().get();
        click(sex, R.id.ll_choose_male_sex);
        TestServer.waitUntil(() -> "1".equals(mine.sex));

        MyInfoDetailActivity info = Robolectric.buildActivity(MyInfoDetailActivity.class,
                new Intent().putExtra("user", me)).setup().get();
        TestServer.waitUntil(() -> "你好 世界".equals(text(info, R.id.tv_userSign)));
        assertEquals("男", text(info, R.id.tv_user_sex));

        // The Mine tab reads the same signature and also shows it decoded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mineTab = Screens.openTab(main, "我", MineFragment.class).getView();
        TestServer.waitUntil(() -> "你好 世界".equals(text(mineTab, R.id.tv_signature)));
    }

    /** Answers the gallery intent that the activity started with a picture file. */
    private void pickPicture(Activity activity) throws Exception {
        // The file only needs to exist and begin with the PNG signature bytes.
        File picture = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Must follow the tap that opened the gallery, since it reads the next started intent and
        // asserts that it is a pick.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPickedImageBecomesTheAvatar() throws Exception {
        MyInfoDetailActivity info = openMyInfo();
        click(info, R.id.rl_userHead);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        // Takes the upload count before picking, so the wait below notices the new upload.
        int uploads = server.state.uploads.size();
        pickPicture(info);
        TestServer.waitUntil(() -> server.state.uploads.size() > uploads && "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar path is named after the upload count; for example, the first upload on a
        // fresh state gives upload/1.png.
        assertTrue(mine.avatar.endsWith("upload/" + server.state.uploads.size() + ".png"));
        // The screen reads the saved avatar back for the app's user.
        TestServer.waitUntil(() -> mine.avatar.equals(DipperLiveApplication.getInstance().getLoginUser().getAvatar()));
    }

    @Test
    public void certificationWaitsInReviewUntilApproved() throws Exception {
        CertificationActivity form = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_card_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edit_card_num)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.edit_card_phone)).setText("13900000000");
        // Submitting without an ID card picture is refused with a toast.
        click(form, R.id.btn_submit_certification);
        assertEquals("请填写完整的认证信息", ShadowToast.getTextOfLatestToast());

        click(form, R.id.img_add_id_card);
        pickPicture(form);
        // The picture is uploaded as soon as it is picked, and the form is submitted again only
        // after that upload's toast.
        TestServer.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(form, R.id.btn_submit_certification);
        TestServer.waitUntil(() -> form.isFinishing());
        // isauth "2" is the in-review state that the post tab reacts to below.
        assertEquals("2", mine.isauth);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_post_icon);
        TestServer.waitUntil(() -> "您的信息正在审核中，请等待审核通过后直播".equals(ShadowToast.getTextOfLatestToast()));
        // Approval is simulated by setting isauth to "1" directly on the server record.
        mine.isauth = "1";
        Thread.sleep(600); // a later tap, not a double tap
        click(main, R.id.tab_post_icon);
        // Waits for the start intent, then reads it with next().
        TestServer.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(com.brirozo.dipper.live.StartLiveActivity.class.getName(), next(main));
    }
}
