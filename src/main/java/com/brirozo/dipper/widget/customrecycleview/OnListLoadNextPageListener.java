package com.brirozo.dipper.widget.customrecycleview;

import android.view.View;

public interface OnListLoadNextPageListener {
    /**
     * load next page data
     * @param rv recycle view
     */
    public void onLoadNextPage(View rv);

    /**
     * newState carries the scroll state reported by the list.
     */
    public void onScrollState(int newState);
}
