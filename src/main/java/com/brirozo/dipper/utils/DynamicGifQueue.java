/*
 * Plays GIF animations one at a time, in the order they are added. Each request is wrapped in a
 * DynamicGifBean and queued by the single shared executor, and the playing item is held in
 * mActive. When a GifView reports its animation end, the executor clears mActive and starts the
 * next queued item.
 */
package com.brirozo.dipper.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.brirozo.dipper.data.DynamicGifBean;
import com.brirozo.dipper.utils.animation.GifView;

import java.util.ArrayDeque;

public class DynamicGifQueue {
    private static DynamicGifQueue instance = new DynamicGifQueue();
    private DynamicGiftExecutor executor;
    DynamicGifBean mActive;

    public static DynamicGifQueue getInstance() {
        if (instance == null) {
            instance = new DynamicGifQueue();
        }
        return instance;
    }

    private DynamicGifQueue() {
        executor = new DynamicGiftExecutor();
    }

    public void addGifAnimation(GifView gifView, int gifDrawableId, DynamicGifBean.DynamicGiftListener listener, RelativeLayout viewGroup, Activity activity) {
        executor.execute(new DynamicGifBean(gifView, gifDrawableId, listener, viewGroup, activity));
    }

    class DynamicGiftExecutor implements GifView.OnGifAnimListener {


        final ArrayDeque<DynamicGifBean> mTasks = new ArrayDeque<>();

        public void execute(DynamicGifBean model) {
            mTasks.offer(model);
            // Playback starts here only when nothing is active; otherwise the item waits until
            // onGifAnimEnd reaches it.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                mActive.startAnimation(this);
            }
        }

        @Override
        public void onGifAnimEnd() {
            mActive = null;
            scheduleNext();
        }
    }

}
