// Part of the recyclerview-swipe stand-in: one row, [left menu][content][right menu]. The menus are
// hidden until a horizontal swipe (towards the menu's opposite side) or a long press opens one;
// a tap on a menu button is reported to the list's OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SwipeMenuLayout extends LinearLayout implements Closeable {
    private final SwipeMenuRecyclerView list;
    private final List<View> leftButtons = new ArrayList<>();
    private final List<View> rightButtons = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiped;

    SwipeMenuLayout(SwipeMenuRecyclerView list, View content, SwipeMenu left, SwipeMenu right) {
        super(list.getContext());
        this.list = list;
        touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
        setOrientation(HORIZONTAL);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        int height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addButtons(left, SwipeMenuRecyclerView.LEFT_DIRECTION, leftButtons);
        addView(content, new LayoutParams(0, height, 1f));
        addButtons(right, SwipeMenuRecyclerView.RIGHT_DIRECTION, rightButtons);
        setOnLongClickListener(v -> {
            open(rightButtons.isEmpty() ? leftButtons : rightButtons);
            return true;
        });
    }

    private void addButtons(SwipeMenu menu, final int direction, List<View> buttons) {
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            button.setVisibility(GONE);
            final int menuPosition = i;
            button.setOnClickListener(v -> {
                if (list.menuItemClickListener != null) {
                    list.menuItemClickListener.onItemClick(this, list.getChildAdapterPosition(this), menuPosition, direction);
                }
            });
            addView(button, new LayoutParams(item.width, item.height));
            buttons.add(button);
        }
    }

    private void open(List<View> buttons) {
        smoothCloseMenu();
        for (View b : buttons) {
            // Opening only makes the buttons visible. This squeezes the weighted content, where
            // the library slides the content aside.
            b.setVisibility(VISIBLE);
        }
    }

    private boolean isOpen(List<View> buttons) {
        return !buttons.isEmpty() && buttons.get(0).getVisibility() == VISIBLE;
    }

    /**
     * Hides every button at once, whereas the library's menu slides closed with an animation.
     */
    @Override
    public void smoothCloseMenu() {
        for (View b : leftButtons) {
            b.setVisibility(GONE);
        }
        for (View b : rightButtons) {
            b.setVisibility(GONE);
        }
    }

    /** Follows a gesture; true once it has become a horizontal swipe, which opens or closes a menu. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiped && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiped = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (dx < 0) {
                        if (isOpen(leftButtons)) smoothCloseMenu(); else open(rightButtons);
                    } else {
                        if (isOpen(rightButtons)) smoothCloseMenu(); else open(leftButtons);
                    }
                }
                break;
        }
        return swiped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiped = swiped;
        if (trackSwipe(ev)) {
            if (!wasSwiped) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
