/*
 * Robolectric tests of the video player screen. The first follows a user's video moment into the
 * feed and taps its image. It checks that the started intent carries the moment's record URL and
 * that the player is playing after a short idle, then that a tap on the list page and on the grid
 * page of the user's own publish screen each start the player. The second builds the player from a
 * bean made by Gson and checks that back leaves fullscreen before it closes the screen.
 */
package com.brirozo.dipper.concern;

import static com.brirozo.dipper.concern.Moments.*;
import static com.brirozo.dipper.testing.TestServer.listOf;
import static com.brirozo.dipper.testing.TestServer.logIn;
import static com.brirozo.dipper.testing.TestServer.row;
import static com.brirozo.dipper.testing.TestServer.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.personal.MyPublishActivity;
import com.brirozo.dipper.personal.MyPublishGridFragment;
import com.brirozo.dipper.personal.MyPublishListFragment;
import com.brirozo.dipper.testing.TestServer;
import com.universalvideoview.UniversalVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.State;

/** concern.VideoPlayerActivity: playing a moment's video from the feed, a grid or a list. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Before
    public void server() {
        // Called before each test to get the stub server that the screens talk to.
        TestServer.get();
    }

    @Test
    public void playAMomentsVideoFromTheFeedTheGridAndTheList() {
        State.User me = user("看回放的人");
        logIn(me);
        // The followed user's moment gives the feed its first row; the user's own moment is for
        // the publish screen's list and grid.
        State.Moment video = followedMoment(me, "录像的人", "1", "回放");
        moment(me, "1", "我的回放", 120);
        RecyclerView feed = ConcernFeedTest.openFeed().findViewById(R.id.recycler);
        // The feed activity is read from the list's context so that its started intents can be
        // read.
        Activity feedActivity = (Activity) feed.getContext();

        row(feed, 0).findViewById(R.id.img_live_pic).performClick();
        Intent play = shadowOf(feedActivity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The moment travels as a Serializable extra under "momentbean", and its record URL must
        // equal the one the server holds.
        assertEquals(video.record_url, ((MomentBean) play.getSerializableExtra("momentbean")).getRecord_url());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        // Idling 100 ms gives the player time to start before isPlaying is checked.
        TestServer.idle(Duration.ofMillis(100));
        UniversalVideoView view = player.findViewById(R.id.videoView);
        assertTrue(view.isPlaying());

        MyPublishActivity mine = openMyPublish();
        RecyclerView list = listOf(mine, MyPublishListFragment.class);
        TestServer.waitUntil(() -> rowCount(list) == 1);
        // A list row is started by a tap on its image.
        row(list, 0).findViewById(R.id.img_live_pic).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        RecyclerView grid = listOf(mine, MyPublishGridFragment.class);
        TestServer.waitUntil(() -> rowCount(grid) == 1);
        // A grid cell is tapped as a whole, unlike the list row.
        row(grid, 0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesFullscreenBeforeClosingThePlayer() {
        logIn(user("全屏的人"));
        State.Moment video = moment(user("录像的人"), "1", "回放", 60);
        // The bean is built from JSON that holds only a type and the record URL, enough to build
        // the player without the feed.
        MomentBean bean = new com.google.gson.Gson().fromJson("{\"type\":\"0\",\"record_url\":\"" + video.record_url + "\"}", MomentBean.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("momentbean", bean)).setup().get();
        UniversalVideoView view = player.findViewById(R.id.videoView);
        // Fullscreen is set directly on the video view, so the first back has something to leave.
        view.setFullscreen(true);

        player.onBackPressed();
        assertFalse(player.isFinishing());
        // The first back press only left fullscreen and the screen stayed open; the second one
        // finishes it.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
