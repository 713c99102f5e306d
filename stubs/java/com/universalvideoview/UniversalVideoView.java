// Stand-in for UniversalVideoView's com.universalvideoview.UniversalVideoView, a video renderer (a
// device part): it decodes nothing, keeps the play state and position (seekTo moves it) and reports start, pause and
// scale changes to the VideoViewCallback.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class UniversalVideoView extends SurfaceView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private UniversalMediaController controller;
    private String path;
    private boolean startWanted;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /** A start asked for before the path is set begins once the path arrives. */
    public void setVideoPath(String path) {
        this.path = path;
        playedMs = 0;
        if (startWanted) {
            start();
        }
    }

    public void start() {
        startWanted = true;
        if (path == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (callback != null) {
            // Passes null where the library's view hands over its MediaPlayer, so callbacks used
            // with this stub must not rely on that argument.
            callback.onStart(null);
        }
    }

    public void pause() {
        startWanted = false;
        if (!playing) {
            return;
        }
        playedMs = getCurrentPosition();
        playing = false;
        if (callback != null) {
            callback.onPause(null);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        // The position comes from the uptime clock rather than a decoder, so while playing it
        // keeps growing past any video length.
        return (int) (playing ? playedMs + SystemClock.uptimeMillis() - startedAt : playedMs);
    }

    public void seekTo(int msec) {
        playedMs = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    public void setFullscreen(boolean fullscreen) {
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }
}
