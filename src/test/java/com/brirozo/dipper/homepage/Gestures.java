package com.brirozo.dipper.homepage;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.brirozo.dipper.testing.TestServer;

import java.lang.reflect.Field;
import java.time.Duration;

/** A finger on the screen: drags that pull a list down (refresh) or push it up (next page). */
public final class Gestures {

    private Gestures() {
    }

    /** Drags the finger from fromY to toY over the view, in small steps. */
    public static void drag(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x, fromY);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            TestServer.idle(Duration.ofMillis(30));
            send(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / steps);
        }
        TestServer.idle(Duration.ofMillis(30));
        send(view, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY);
        TestServer.idle(Duration.ofMillis(1000));
    }

    /**
     * Pulls the list down from its top, as to refresh it. The drag sets the spinner going; the layout
     * tells its listener when the spinner's view animation ends, which the host doesn't play, so that
     * last step is done here.
     */
    public static void pullDown(SwipeRefreshLayout refreshLayout) {
        drag(refreshLayout, 20, refreshLayout.getHeight() - 20);
        if (!refreshLayout.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls the list to its last row and pushes it up once more, as to load the next page. */
    public static void pushUpAtEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.idle(Duration.ofMillis(100));
        drag(list, list.getHeight() * 0.8f, list.getHeight() * 0.2f);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
