/*
 * Feeds the category grid: each cell inflates item_classify, shows the category name, loads its
 * image with Glide and forwards taps to the single listener the owner sets. The list is held by
 * reference and swapped through setData, which redraws every cell.
 */
package com.brirozo.dipper.homepage.classify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ClassifyBean;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyHolder> {

    private Context mContext;

    private List<ClassifyBean.DataBean.InfoBean> mData;

    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes appear on
     * the next redraw.
     */
    public ClassifyAdapter(Context context, List<ClassifyBean.DataBean.InfoBean> classifyList) {
        mContext = context;
        mData = classifyList;
    }

    public void setData(List<ClassifyBean.DataBean.InfoBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyHolder holder = new ClassifyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classify, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ClassifyHolder holder, final int position) {
        ClassifyBean.DataBean.InfoBean classify = mData.get(position);
        holder.tvClassify.setText(classify.getCatename());
        // crossFade fades the loaded image in over whatever the cell showed before.
        Glide.with(mContext).load(classify.getImage()).crossFade().into(holder.imgClassify);

        // A new listener is attached on every bind and calls onItemClickListener without a null
        // check, so setOnItemClickListener must be called before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // mData is read directly, so it must never be null; a setData(null) call would fail here.
        return mData.size();
    }

    static class ClassifyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_classify_item)
        ImageView imgClassify;
        @BindView(R.id.tv_classify_item)
        TextView tvClassify;

        public ClassifyHolder(View itemView) {
            super(itemView);
            // Fills imgClassify and tvClassify from itemView.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
