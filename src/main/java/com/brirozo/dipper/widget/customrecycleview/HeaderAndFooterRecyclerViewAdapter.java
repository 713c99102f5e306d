/*
 * Shows RecyclerView one combined list: header views, then the inner adapter's rows, then footer
 * views. Headers and footers get view types in two ranges near Integer.MIN_VALUE, and each type
 * maps back to its view by its offset from the range base. Every other type belongs to the inner
 * adapter. The inner adapter's change notices are passed on through mDataObserver, shifted by the
 * header count, and adding a header or footer refreshes the whole list.
 */
package com.brirozo.dipper.widget.customrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps a RecyclerView.Adapter and shows header views above and footer views below its rows.
 * Positions count the headers first, then the inner rows, then the footers; the inner adapter's
 * notify calls are passed on with the header offset.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from MIN_VALUE and footer types from MIN_VALUE / 2, a distance of
     * 2^30. The ranges stay apart only while the inner adapter's own types stay outside them.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();

    /**
     * Registered on the inner adapter in the constructor. Each inner position p becomes p plus the
     * header count; with 2 headers, an insert at inner position 0 is announced at position 2.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is not shifted; it is reported as a full data change.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("unchecked")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // From here on, the inner adapter's changes reach the RecyclerView only through this
        // wrapper's notify calls.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        // Only the first header is returned, or null when there is none; getFooterView works the
        // same way for footers.
        return mHeaderViews.isEmpty() ? null : mHeaderViews.get(0);
    }

    public View getFooterView() {
        return mFooterViews.isEmpty() ? null : mFooterViews.get(0);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // Footers take the last footer-count positions. For example, 1 header, 10 rows and 2
        // footers make 13 items, and positions 11 and 12 are the footers.
        return mFooterViews.size() > 0 && position >= getItemCount() - mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        int headerCount = mHeaderViews.size();
        if (position < headerCount) {
            // The type carries the header index: position 1 gives MIN_VALUE + 1, which
            // onCreateViewHolder turns back into mHeaderViews.get(1).
            return TYPE_HEADER_VIEW + position;
        } else if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        }
        // The footer index is the position minus the headers and rows. In the 13-item example,
        // position 12 gives TYPE_FOOTER_VIEW + 1.
        return TYPE_FOOTER_VIEW + position - headerCount - innerCount;
    }

    @Override
    public long getItemId(int position) {
        int headerCount = mHeaderViews.size();
        if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemId(position - headerCount);
        }
        // Headers and footers have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + mHeaderViews.size()) {
            return new ViewHolder(fullWidth(mHeaderViews.get(viewType - TYPE_HEADER_VIEW)));
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
            return new ViewHolder(fullWidth(mFooterViews.get(viewType - TYPE_FOOTER_VIEW)));
        }
        // Any type outside both ranges is created by the inner adapter.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Views inflated without a parent have no layout params; they get the list's full width.
     */
    private static View fullWidth(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = mHeaderViews.size();
        if (position >= headerCount && position < headerCount + mInnerAdapter.getItemCount()) {
            // Inner rows are bound at position minus the header count. Headers and footers are
            // fixed views and get no data.
            mInnerAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            // Header and footer views keep the full width of a staggered grid too.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Under a StaggeredGridLayoutManager, full span makes a header or footer cross every
            // column instead of filling a single cell.
            if (lp instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
