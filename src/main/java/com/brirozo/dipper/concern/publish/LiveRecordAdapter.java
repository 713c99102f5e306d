/*
 * Shows LiveRecordBean entries as rows with a title, a start time and a checkbox, keeping at most
 * one record checked. The checked state lives in the beans, not in the views. onBindViewHolder
 * copies it into the checkbox. A row tap rewrites the flags across the whole list, redraws every
 * row, and then passes the tapped position and bean to the optional listener.
 */
package com.brirozo.dipper.concern.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.LiveRecordBean;

import java.util.List;

/**
 * Cells of the user's live records to publish. One record at a time is checked: tapping a record
 * checks it (or unchecks it again) and unchecks the others, then tells the listener.
 */
public class LiveRecordAdapter extends RecyclerView.Adapter<LiveRecordAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, LiveRecordBean bean);
    }

    private Context context;
    /**
     * Stored as passed in and changed in place: row taps set the checked flag on these beans.
     */
    private List<LiveRecordBean> mRecords;
    private OnItemClickListener mOnItemClickListener;

    public LiveRecordAdapter(Context context, List<LiveRecordBean> records) {
        this.context = context;
        this.mRecords = records;
    }

    /**
     * Swaps the list and redraws at once, so the checkboxes show the new beans' flags.
     */
    public void setData(List<LiveRecordBean> records) {
        mRecords = records;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LiveRecordBean record = mRecords.get(position);
        holder.title.setText(record.getTitle());
        holder.time.setText(record.getStarttime());
        // Rebinding overwrites the checkbox from the bean, so the bean's flag is the state to
        // read.
        holder.checked.setChecked(record.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                LiveRecordBean bean = mRecords.get(position);
                // The new state is taken before the loop below clears every flag. Tapping the
                // checked record gives false and leaves none checked, while tapping an unchecked
                // one gives true.
                boolean check = !bean.isChecked();
                // Clears every record, the tapped one included, so at most the tapped one ends up
                // checked.
                for (LiveRecordBean other : mRecords) {
                    other.setChecked(false);
                }
                bean.setChecked(check);
                // Redraws the whole list because the previously checked row can be at any
                // position.
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    // The listener gets the bean after its flag has changed, so isChecked tells
                    // whether this tap selected or deselected it.
                    mOnItemClickListener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return mRecords == null ? 0 : mRecords.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        CheckBox checked;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_live_title);
            time = (TextView) itemView.findViewById(R.id.tv_live_time);
            checked = (CheckBox) itemView.findViewById(R.id.cb_live_record);
        }
    }
}
