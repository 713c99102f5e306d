package com.brirozo.dipper.widget.customrecycleview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets header and footer items of a GridLayoutManager span mSpanSize columns;
 * every other item takes a single span.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    /**
     * spanSize should equal the grid's span count for headers and footers to fill a whole row,
     * e.g. 3 on a three-column grid.
     */
    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
