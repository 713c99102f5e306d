/*
 * Plays the recorded video of one moment in a UniversalVideoView with a media controller,
 * switching between fullscreen and a sized box. initOnCreating reads the moment from the intent
 * extra "momentbean", registers the scale callback and calls setVideoAreaSize. That method posts
 * the layout work until the container has been measured, then sets the path and seeks to
 * mSeekPosition. onPause records the playback position, which instance state carries across
 * recreation. Back leaves fullscreen before leaving the screen.
 */
package com.brirozo.dipper.concern;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.utils.StringUtils;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoPlayerActivity extends BaseActivity {

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static final String TAG = "MainActivity";
    /**
     * Set by the scale callback and read by onBackPressed.
     */
    private boolean mIsFullscreen;
    /**
     * 405/720 of the container width, e.g. 1080 px gives 607; applied when fullscreen is left.
     */
    private int cachedHeight;
    private MomentBean mMomentBean;
    /**
     * Playback position in milliseconds, as returned by getCurrentPosition, used for the next
     * seekTo.
     */
    private int mSeekPosition;

    @BindView(R.id.videoView) UniversalVideoView mVideoView;
    @BindView(R.id.video_layout) FrameLayout mVideoLayout;
    @BindView(R.id.media_controller) UniversalMediaController mediaController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initOnCreating() {
        // The caller must put a MomentBean under "momentbean"; without it the record_url lookup
        // below fails.
        mMomentBean = (MomentBean) getIntent().getSerializableExtra("momentbean");

        mVideoView.setMediaController(mediaController);
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {

            @Override
            public void onScaleChange(boolean isFullscreen) {
                mIsFullscreen = isFullscreen;
                // Fullscreen fills both dimensions; leaving it restores the full width with the
                // cached height.
                if (isFullscreen) {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mVideoLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = cachedHeight;
                    mVideoLayout.setLayoutParams(layoutParams);

                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) { // Video pause
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) { // Video start/continue play

            }

            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {// steam play start buffering

            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {// steam play end buffering
            }
        });
        setVideoAreaSize(mMomentBean.getRecord_url());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void setVideoAreaSize(final String url) {
        // Posted so it runs after layout, when getWidth returns the measured width instead of 0.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                // The container starts out filling the screen; cachedHeight only takes effect
                // after leaving fullscreen.
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mVideoLayout.setLayoutParams(videoLayoutParams);

                // An empty url leaves the view without a path and skips the seek.
                if (!StringUtils.isEmpty(url)) {
                    mVideoView.setVideoPath(url);
                    mVideoView.seekTo(mSeekPosition);
                }
                mVideoView.requestFocus();
            }
        });
        mVideoView.start();
    }

    /**
     * Takes a View so it can serve as a layout onClick handler.
     */
    public void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d("Video", "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
        // Saves the position captured in onPause, not the live position that is logged.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The restored value is picked up by the next seekTo made in setVideoAreaSize.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        Log.d("Video", "onRestoreInstanceState Position=" + mSeekPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a playing video updates the position; if it was already paused, the earlier value
        // is kept.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            Log.d("Video", "onPause mSeekPosition=" + mSeekPosition);
            mVideoView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only shrinks the video; a second press finishes the activity.
        if (mIsFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }
}
