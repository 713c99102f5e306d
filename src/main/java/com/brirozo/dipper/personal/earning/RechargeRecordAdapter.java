package com.brirozo.dipper.personal.earning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.RechargeRecord;

import java.util.List;

/**
 * Shows each recharge as its time plus the coins it bought, prefixed with "+ ".
 */
public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RechargeViewHolder> {
    private Context mContext;
    private List<RechargeRecord> mRecordList;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> list) {
        this.mContext = context;
        this.mRecordList = list;
    }

    public void setData(List<RechargeRecord> list) {
        this.mRecordList = list;
        notifyDataSetChanged();
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_income_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {
        RechargeRecord record = mRecordList.get(position);
        holder.tvTime.setText(record.getAddtime());
        holder.tvNum.setText("+ " + record.getCoin());
    }

    @Override
    public int getItemCount() {
        return mRecordList == null ? 0 : mRecordList.size();
    }

    static class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvNum;

        RechargeViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_get_cash_time);
            tvNum = (TextView) itemView.findViewById(R.id.tv_get_cash_num);
        }
    }
}
