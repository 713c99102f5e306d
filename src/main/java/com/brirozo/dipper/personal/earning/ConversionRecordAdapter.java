/*
 * Adapts a list of cash records to rows inflated from item_income_record. Each row shows the
 * record's addtime, and its coin value prefixed with "+ ". The list is held by reference, not
 * copied. setData swaps the reference and redraws every row, so callers that change the list they
 * passed in are changing what this adapter shows.
 */
package com.brirozo.dipper.personal.earning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.CashRecordBean;

import java.util.List;

public class ConversionRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CashRecordBean.ListBean> mRecordList;

    public ConversionRecordAdapter(Context mContext, List<CashRecordBean.ListBean> mRecordList) {
        this.mContext = mContext;
        this.mRecordList = mRecordList;
    }

    public void setData(List<CashRecordBean.ListBean> data) {
        mRecordList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .item_income_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeRecordViewHolder viewHolder = (IncomeRecordViewHolder) holder;
        // position must be below getItemCount, which counts mRecordList, so rows always match the
        // current list.
        CashRecordBean.ListBean cashRecordBean = mRecordList.get(position);
        viewHolder.tvGetTime.setText(cashRecordBean.getAddtime());
        // The coin value is shown as text after a plus sign. For example, a coin of 50 is shown as
        // "+ 50".
        viewHolder.tvGetNum.setText("+ " + cashRecordBean.getCoin());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return mRecordList == null ? 0 : mRecordList.size();
    }


    public class IncomeRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_get_cash_time) TextView tvGetTime;
        @BindView(R.id.tv_get_cash_num) TextView  tvGetNum;

        public IncomeRecordViewHolder(View itemView) {
            super(itemView);
            // Binds tvGetTime and tvGetNum from the row view when the holder is created. This
            // happens once per holder, not on each bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
