package com.brirozo.dipper.widget.customrecycleview;

import android.content.Context;

/**
 * NoHeaderMarginDecoration for a grid whose first row is a full-width header: the cells below
 * it count as the first row.
 */
public class MarginDecoration extends NoHeaderMarginDecoration {

    public MarginDecoration(Context context, int spanCount, int space, boolean includeEdge) {
        super(context, spanCount, space, includeEdge);
        headerRows = 1;
    }
}
