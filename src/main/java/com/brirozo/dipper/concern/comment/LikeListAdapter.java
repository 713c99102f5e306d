/*
 * Shows a list of users in a RecyclerView, one row each with a round-cropped avatar, nickname,
 * level, sex icon and experience. The owner passes the list in the constructor or replaces it
 * through setData, which redraws every row, and getItemCount reads that list. Row taps reach an
 * OnItemClickListener with the tapped user's uid, but only if the listener was set before the row
 * was bound.
 */
package com.brirozo.dipper.concern.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LikeListAdapter extends RecyclerView.Adapter {

    public static final String TAG = "UserListRecycleAdapter";

    private Context context;
    private List<UserBean> mUserList;
    private UserBean info;

    public LikeListAdapter(Context context, List<UserBean> mUserList){
        this.context = context;
        this.mUserList = mUserList;
    }

    /**
     * Replaces the held list reference and refreshes all rows, so a caller may pass back the same
     * list it has just changed.
     */
    public void setData(List<UserBean> mUserList){
        this.mUserList = mUserList;
        notifyDataSetChanged();
    }

    /**
     * Receives row taps; the adapter passes its own context and the uid of the user at the tapped
     * position.
     */
    public interface OnItemClickListener {
        void showOtherHomePage(Context context, String uid);
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_like_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // info is a field but only holds the user of the row being bound; the click handler below
        // reads mUserList again instead of using it.
        info = mUserList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG,"名字"+info.getNickname()+"是否关注了"+info.getIsattention());
        Glide.with(context).load(info.getAvatar())
                .crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getNickname());
        viewHolder.level.setText("Lv."+info.getLevel());
        // When StringUtils.isOddNum reports the sex value as odd the male icon is shown, otherwise
        // the female one.
        if (StringUtils.isOddNum(info.getSex())){
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        }else{
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        }
        viewHolder.experience.setText("经验值："+info.getExperience());

        //条目点击
        if(mOnItemClickListener != null){
            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG,"点击时的position"+position);
                    LogUtil.d(TAG,"点击的用户id"+ mUserList.get(position).getUid());
                    mOnItemClickListener.showOtherHomePage(context, mUserList.get(position).getUid());
                }
            });

        }



    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mUserList!=null?mUserList.size():0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.img_user_avatar)
        ImageView avatar;
        @BindView(R.id.tv_nick_name)
        TextView nickName;
        @BindView(R.id.iv_sex_pic)
        ImageView sex;
        @BindView(R.id.tv_level)
        TextView level;
        @BindView(R.id.tv_experience)
        TextView experience;
        View view;
        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are usable as soon as
         * the constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}
