package com.brirozo.dipper.personal.earning;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ConverBean;

import java.util.List;

/**
 * The coin-exchange options, each showing the income it costs; a tap is passed on by position.
 */
public class GetCoinAdapter extends RecyclerView.Adapter<GetCoinAdapter.CoinViewHolder> {
    private Context mContext;
    private List<ConverBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public GetCoinAdapter(Context context, List<ConverBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<ConverBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_get_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(final CoinViewHolder holder, int position) {
        holder.tvVotes.setText(mList.get(position).getVotes());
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

    static class CoinViewHolder extends RecyclerView.ViewHolder {
        TextView tvVotes;

        CoinViewHolder(View itemView) {
            super(itemView);
            tvVotes = (TextView) itemView.findViewById(R.id.tv_coin_votes);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
