/*
 * Plays a GIF gift animation inside a given container and tells a listener when it starts and
 * ends. startAnimation calls beforeDynamicAnimation, then on the UI thread loads the GIF, shows
 * the view and adds it to the container. When the GIF reports its end, afterDynamicAnimation runs,
 * then the caller's next listener, which lets animations be chained, and the view is removed on
 * the UI thread.
 */
package com.brirozo.dipper.data;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirozo.dipper.utils.animation.GifView;

public class DynamicGifBean extends SendGiftBean {
    private int gifDrawableId;
    private GifView gifView;
    private DynamicGiftListener listener;
    private RelativeLayout viewGroup;
    private Activity activity;

    /**
     * The listener may be null; gifView, group and context are used without null checks.
     */
    public DynamicGifBean(GifView gifView, int gifDrawable, DynamicGiftListener listener, RelativeLayout group, Activity context) {
        gifDrawableId = gifDrawable;
        this.gifView = gifView;
        this.listener = listener;
        viewGroup = group;
        activity = context;
    }

    public void startAnimation(final GifView.OnGifAnimListener nextListener) {
        if (listener != null) {
            listener.beforeDynamicAnimation();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gifView.setGifImage(gifDrawableId);
                gifView.setVisibility(View.VISIBLE);
                // addView fails if gifView already has a parent, so startAnimation must not run
                // again on this instance before the end callback removes it.
                viewGroup.addView(gifView);
            }
        });
        gifView.setOnGifAnimListener(new GifView.OnGifAnimListener() {
            @Override
            public void onGifAnimEnd() {
                if (listener != null) {
                    listener.afterDynamicAnimation();
                }
                // Invoked before the view is removed, so a chained animation starts while this GIF
                // is still attached.
                if (nextListener != null) {
                    nextListener.onGifAnimEnd();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(gifView);
                    }
                });
            }
        });
    }

    public interface DynamicGiftListener {
        void beforeDynamicAnimation();

        void afterDynamicAnimation();
    }
}
