/*
 * Sets each grid cell's offsets from its column and row, so that all columns come out the same
 * width and the gaps between cells equal spacing pixels. Column and row come from the
 * GridLayoutManager's span lookup when there is one, otherwise from the position alone. Subclasses
 * shift the row count through headerRows.
 */
package com.brirozo.dipper.widget.customrecycleview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space dp between the cells of a grid with spanCount columns. Rows that span the
 * whole width (header, footer) get none. includeEdge also puts the gap at the outer edges.
 */
public class NoHeaderMarginDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    /**
     * Full-width rows above the first row of cells.
     */
    protected int headerRows = 0;

    public NoHeaderMarginDecoration(Context context, int spanCount, int space, boolean includeEdge) {
        this.spanCount = spanCount;
        // space is given in dp; for example, 8dp at density 2 gives 16px.
        this.spacing = Math.round(space * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        int row = position / spanCount;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
            if (lookup.getSpanSize(position) >= spanCount) {
                return;
            }
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount) - headerRows;
        }
        if (includeEdge) {
            // Example with 3 columns and spacing 12: left/right are 12/4, 8/8 and 4/12. Every cell
            // loses 16px, and each gap adds up to 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Once headerRows is subtracted, only the first row of cells gets the top gap, and
            // every row gets the bottom gap.
            if (row <= 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same grid gives 0/8, 4/4 and 8/0. The outer edges stay flush and
            // each inner gap still adds up to 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (row > 0) {
                outRect.top = spacing;
            }
        }
    }
}
