/*
 * Turns a list of cash records into RecyclerView rows that show a time and a signed amount. The
 * adapter holds the list reference it is given rather than a copy, and setData swaps that
 * reference and redraws every row. Each holder gets its TextViews from ButterKnife.bind in its
 * constructor.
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

/**
 * Function:获得收益
 */
public class GetCashRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CashRecordBean.ListBean> mRecordList;

    public GetCashRecordAdapter(Context context, List<CashRecordBean.ListBean> list) {
        this.mContext = context;
        this.mRecordList = list;
    }

    public void setData(List<CashRecordBean.ListBean> cashRecordBeans) {
        this.mRecordList = cashRecordBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new IncomeRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_income_record, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncomeRecordViewHolder viewHolder = (IncomeRecordViewHolder) holder;
        // position must be within the current list, so setData has to be called whenever the list
        // changes to keep the row count in step.
        CashRecordBean.ListBean cashRecordBean = mRecordList.get(position);
        viewHolder.tvGetTime.setText(cashRecordBean.getAddtime());
        // The amount always gets a fixed plus prefix, so a money value of 50 is shown as "+ 50".
        viewHolder.tvGetNum.setText("+ "+cashRecordBean.getMoney());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows instead of
        // failing.
        return mRecordList == null ? 0 : mRecordList.size();
    }

    public class IncomeRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_get_cash_time)
        TextView tvGetTime;
        @BindView(R.id.tv_get_cash_num)
        TextView tvGetNum;

        public IncomeRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
