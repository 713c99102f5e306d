package com.brirozo.dipper.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ChargeBean;

import java.util.List;

/**
 * The recharge options, each showing its price in yuan; a tap is passed on by position.
 */
public class MyPacketAdapter extends RecyclerView.Adapter<MyPacketAdapter.PacketViewHolder> {
    private Context mContext;
    private List<ChargeBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public MyPacketAdapter(Context context, List<ChargeBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<ChargeBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public PacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PacketViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_packet, parent, false));
    }

    @Override
    public void onBindViewHolder(final PacketViewHolder holder, int position) {
        holder.tvMoney.setText(mList.get(position).getMoney() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class PacketViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        PacketViewHolder(View itemView) {
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_packet_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
