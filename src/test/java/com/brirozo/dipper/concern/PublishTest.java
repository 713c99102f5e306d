/*
 * Robolectric tests that take a logged-in user from the feed's publish chooser into the picture
 * and the recording publish screens, against the stub server. They then check the toast, the
 * result code and the row the feed shows after the result is handed back. A test logs in a user
 * made by user(...) and, where it needs recordings, seeds the server state with addRecord under
 * the state's lock. It builds the publish activity from the intent the chooser started and passes
 * that same intent to the feed's receiveResult, so the feed reloads. The remaining tests build a
 * publish screen directly and check its three refusals: no picture, no recording chosen, and no
 * recordings at all.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static com.brirozo.dipper.testing.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brirozo.dipper.R;
import com.brirozo.dipper.concern.publish.PublishVideoActivity;
import com.brirozo.dipper.personal.MyConcernActivity;
import com.brirozo.dipper.personal.PublishImgInfoActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.widget.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.State;

/** Publishing a picture moment and a live recording as a moment, from the feed's publish chooser. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Runs before each test: it gets the test server, then grants camera and storage permissions
     * on the application's shadow so that screen code checking them sees them granted.
     */
    @Before
    public void server() {
        TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the feed's publish button and the chooser's button; returns the screen it asked for. */
    private static Intent choose(MyConcernActivity feed, int button) {
        TitleBarView bar = feed.findViewById(R.id.titlebar);
        // The publish button is found by position, child index 3 of the title bar, so a change in
        // the bar's child order would make this click land on another child.
        bar.getChildAt(3).performClick();
        // latestPopup() comes from the Moments static import; the assert below fails when the tap
        // did not show the chooser.
        PopupWindow chooser = latestPopup();
        assertTrue(chooser.isShowing());
        chooser.getContentView().findViewById(button).performClick();
        // The chooser starts its screen for a result, so the intent is read from the next
        // started-for-result entry. The caller later passes this same intent to receiveResult on
        // the feed.
        return shadowOf(feed).getNextStartedActivityForResult().intent;
    }

    @Test
    public void publishAPictureWithText() throws Exception {
        logIn(user("拍照的人"));
        MyConcernActivity feed = ConcernFeedTest.openFeed();
        Intent started = choose(feed, R.id.btn_pick_photo);
        // Built from the chooser's intent, so whatever extras the feed put in reach the publish
        // screen.
        PublishImgInfoActivity publish = Robolectric.buildActivity(PublishImgInfoActivity.class, started).setup().get();

        publish.findViewById(R.id.img_add_id_card).performClick();
        // The add-picture image opens a second popup; its pick-photo button asks for a gallery
        // pick.
        latestPopup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(publish).getNextStartedActivityForResult();
        // The pick goes out as an ACTION_CHOOSER intent, which the test answers itself instead of
        // showing a picker.
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        File picture = File.createTempFile("moment", ".png");
        // A real 40×30 RGB PNG is written, so the upload has readable image bytes.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // RESULT_OK with the file's Uri as data is the answer a gallery would give; the screen
        // then uploads the picture.
        shadowOf(publish).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The text is typed and publish tapped only after the upload toast appears.
        TestServer.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        EditText text = publish.findViewById(R.id.edit_state_content);
        text.setText("新照片");
        // Setting a three-character text makes the counter read 3, so the counter counts
        // characters as they are typed.
        assertEquals("3", text(publish.getWindow().getDecorView(), R.id.tv_current_num));
        publish.findViewById(R.id.tv_publish).performClick();

        // Publishing ends asynchronously, so the test waits for isFinishing before reading the
        // toast and the result code.
        TestServer.waitUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // 102 is the code the screen sets on success; the next line hands the same code and intent
        // to the feed, as the system would on return.
        assertEquals(102, shadowOf(publish).getResultCode());
        shadowOf(feed).receiveResult(started, 102, null);
        RecyclerView recycler = feed.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(recycler) == 1);
        assertEquals("新照片", text(row(recycler, 0), R.id.tv_title));
        // A picture moment's row hides the play icon; the recording test expects it visible.
        assertEquals(View.GONE, row(recycler, 0).findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void aPictureMomentNeedsAPicture() {
        logIn(user("没图的人"));
        // Built without an intent and without picking a picture, so publishing has to refuse with
        // the toast and keep the screen open.
        PublishImgInfoActivity publish = Robolectric.buildActivity(PublishImgInfoActivity.class).setup().get();

        publish.findViewById(R.id.tv_publish).performClick();

        assertEquals("图片不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void publishOneOfMyLiveRecordings() {
        State.User me = user("主播");
        logIn(me);
        // Records start 7200 s and 90000 s ago; the newer one is expected in the first row.
        addRecord(me, "周末的直播", 7200);
        addRecord(me, "更早的直播", 90000);
        MyConcernActivity feed = ConcernFeedTest.openFeed();
        // In this chooser the take-photo button leads to the video publish screen, as the class
        // check below asserts.
        Intent started = choose(feed, R.id.btn_take_photo);
        assertEquals(PublishVideoActivity.class.getName(), started.getComponent().getClassName());
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, started).setup().get();
        RecyclerView records = publish.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> rowCount(records) == 2);
        assertEquals("周末的直播", text(row(records, 0), R.id.tv_live_title));
        // No row was tapped, so the first row comes checked already.
        assertTrue(((CheckBox) row(records, 0).findViewById(R.id.cb_live_record)).isChecked());

        ((EditText) publish.findViewById(R.id.edit_state_content)).setText("精彩回放");
        publish.findViewById(R.id.tv_publish).performClick();

        TestServer.waitUntil(publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Here the result code is read from the screen's shadow instead of being fixed, and it is
        // handed back to the feed.
        shadowOf(feed).receiveResult(started, shadowOf(publish).getResultCode(), null);
        RecyclerView recycler = feed.findViewById(R.id.recycler);
        TestServer.waitUntil(() -> rowCount(recycler) == 1);
        assertEquals("精彩回放", text(row(recycler, 0), R.id.tv_title));
        // A moment published from a recording shows the play icon in its feed row.
        assertEquals(View.VISIBLE, row(recycler, 0).findViewById(R.id.img_play).getVisibility());
    }

    @Test
    public void aRecordingMustBeChosen() {
        State.User me = user("犹豫的主播");
        logIn(me);
        addRecord(me, "唯一的直播", 3600);
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        RecyclerView records = publish.findViewById(R.id.recycler_view);
        TestServer.waitUntil(() -> rowCount(records) == 1);

        // Clicking the only row clears its preset check, leaving no record chosen.
        row(records, 0).performClick();
        assertTrue(!((CheckBox) row(records, 0).findViewById(R.id.cb_live_record)).isChecked());
        publish.findViewById(R.id.tv_publish).performClick();

        assertEquals("你还没有选择上传的记录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRecordingsThereIsNothingToPublish() {
        logIn(user("没播过的人"));
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        View noData = publish.findViewById(R.id.ll_no_data);
        // The no-data view appears only after the empty record list comes back, so the test waits
        // for it.
        TestServer.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("你还没有直播过哦", text(noData, R.id.tv_attention));

        publish.findViewById(R.id.tv_publish).performClick();

        // With nothing listed, publishing shows its own toast, not the one for no record chosen.
        assertEquals("开启直播后有直播记录才可以发布哦", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Adds one live record for the anchor to the shared state. Times are in seconds and each
     * record lasts 1800 s: secondsAgo 7200 gives start = now − 7200 and end = now − 5400. The id
     * comes from nextId and also names the video file under the state's base URL.
     */
    private static void addRecord(State.User anchor, String title, long secondsAgo) {
        State st = state();
        // The state's lock is held while the id is taken and the list grows, so any code locking
        // the same object sees either no record or a whole one.
        synchronized (st) {
            State.LiveRecord l = new State.LiveRecord();
            l.id = st.nextId();
            l.anchor = anchor.id;
            l.title = title;
            l.start = State.now() - secondsAgo;
            l.end = l.start + 1800;
            l.url = st.base + "video/live" + l.id + ".mp4";
            st.liveRecords.add(l);
        }
    }
}
