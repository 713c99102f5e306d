/*
 * Shows one text row per category from the given list and reports a tapped row, with its position
 * and its item, to an optional listener. setData replaces the list and redraws every row. A null
 * list shows nothing.
 */
package com.brirozo.dipper.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ClassifyBean;

import java.util.List;

/**
 * 直播类别列表: one row a category; a tap hands the row to the listener.
 */
public class LiveTagAdapter extends RecyclerView.Adapter<LiveTagAdapter.ViewHolder> {

    /**
     * Receives the bind-time position of the tapped row and the category item it showed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ClassifyBean.DataBean.InfoBean bean);
    }

    private Context mContext;
    private List<ClassifyBean.DataBean.InfoBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public LiveTagAdapter(Context context, List<ClassifyBean.DataBean.InfoBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<ClassifyBean.DataBean.InfoBean> list) {
        mList = list;
        // Redraws every row because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler below captures bean, so a tap reports the item this row showed when it
        // was bound.
        final ClassifyBean.DataBean.InfoBean bean = mList.get(position);
        holder.name.setText(bean.getCatename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mOnItemClickListener != null) {
                    // position is the bind-time value. setData's notifyDataSetChanged rebinds
                    // every row, so the position and the item stay paired as long as the list
                    // changes only through setData.
                    mOnItemClickListener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_tag_name);
        }
    }
}
