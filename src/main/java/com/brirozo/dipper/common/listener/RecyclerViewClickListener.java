/*
 * Gives every event that the RecyclerView offers for interception to a GestureDetector, but never
 * consumes it, so normal scrolling and taps go on. On each scroll step the detector finds the
 * child under the gesture's first touch point and reports it with that child's adapter position.
 */
package com.brirozo.dipper.common.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches touches on a RecyclerView without taking them: when a finger drags over the list,
 * onItemMove gets the row it started on and that row's position.
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null when the detector did not see the gesture's down event. Such a
                // step is skipped.
                if (listener != null && e1 != null) {
                    View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                    // This runs on every scroll callback, so one drag reports the same starting
                    // row many times. The position is RecyclerView.NO_POSITION (-1) when no child
                    // lies under the start point.
                    listener.onItemMove(child, child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child));
                }
                // The return value has no effect, because onInterceptTouchEvent ignores what the
                // detector returns.
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture to the list itself, so onTouchEvent below is never
        // called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemMove(View view, int position);
    }
}
