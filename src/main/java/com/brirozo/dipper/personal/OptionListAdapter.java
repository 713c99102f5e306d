/*
 * Subclasses supply the item layout and the id of its text view through the constructor, and each
 * item's text through textOf. onCreateViewHolder inflates that layout and the holder finds the
 * text view once. onBindViewHolder writes the text and installs a listener that reports the
 * holder's position to the registered OnItemClickListener. The list may start null, showing
 * nothing, and is swapped whole through setData.
 */
package com.brirozo.dipper.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Options to pick from, each one line of text in the given item layout; a tap is passed on by position.
 * The recharge list (MyPacketAdapter) and the coin-exchange list (earning.GetCoinAdapter) are two of these.
 */
public abstract class OptionListAdapter<T> extends RecyclerView.Adapter<OptionListAdapter.OptionViewHolder> {
    private Context mContext;
    private List<T> mList;
    private OnItemClickListener mOnItemClickListener;
    private final int mLayoutId;
    /**
     * textId must name a TextView inside the layoutId layout, or the cast in OptionViewHolder
     * fails or setText meets null.
     */
    private final int mTextId;

    protected OptionListAdapter(Context context, List<T> list, int layoutId, int textId) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutId = layoutId;
        this.mTextId = textId;
    }

    /** The option's line of text. */
    protected abstract String textOf(T item);

    public void setData(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new OptionViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false), mTextId);
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {
        holder.tvText.setText(textOf(mList.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not captured at bind, so it follows
                    // later moves and inserts; it is RecyclerView.NO_POSITION (-1) while the item
                    // is being removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no bind touches mList before setData supplies one.
        return mList == null ? 0 : mList.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        OptionViewHolder(View itemView, int textId) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(textId);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
