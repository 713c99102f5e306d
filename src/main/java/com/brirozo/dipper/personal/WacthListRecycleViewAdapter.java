/*
 * Shows a list of UserBean rows in a swipe-menu RecyclerView. onCreateContentView inflates
 * item_watch_user and onCompatCreateViewHolder wraps it in a ViewHolder filled by ButterKnife.
 * onBindViewHolder sets the avatar, name, level, sex icon and decoded signature. Taps on a row's
 * attention area or its content are passed to an OnItemClickListener using the position the holder
 * has when the tap happens.
 */
package com.brirozo.dipper.personal;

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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WacthListRecycleViewAdapter extends SwipeMenuAdapter<WacthListRecycleViewAdapter.ViewHolder> {
    private Context context;
    private List<UserBean> mUserList;
    /**
     * Holds the most recently bound user and is overwritten on every onBindViewHolder call.
     */
    private UserBean info;
    public static final String TAG = "UserListRecycleAdapter";

    public WacthListRecycleViewAdapter(Context context, List<UserBean> lsit) {
        this.context = context;
        this.mUserList = lsit;

    }

    /**
     * Only replaces the list reference. No notify method is called here.
     */
    public void setData(List<UserBean> lsit) {
        mUserList = lsit;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_watch_user, parent, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        info = mUserList.get(position);
        LogUtil.d(TAG, "名字" + info.getNickname() + "是否关注了" + info.getIsattention());
        // Glide loads the avatar asynchronously and crops it into a circle with
        // CropCircleTransformation.
        Glide.with(context)
                .load(info.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.level.setText("Lv." + info.getLevel());
        // The male icon is shown when StringUtils.isOddNum reports the sex value as odd, and the
        // female icon in every other case.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.sex.setImageResource(R.drawable.male_wo);
        } else
            viewHolder.sex.setImageResource(R.drawable.female_wo);
        viewHolder.signnature.setText(StringUtils.urlDecode(info.getSignature()));
        // Rows are recycled, so the attention icon is hidden again on every bind. The listener
        // receives this view if it needs to change it.
        viewHolder.isAttention.setVisibility(View.GONE);

        // Click handlers are attached only if a listener was set before this row was bound.
        if (mOnItemClickListener != null) {
            viewHolder.rlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time,
                    // because later inserts or removals can move the row. NO_POSITION means the
                    // holder no longer maps to an item, so the tap is ignored.
                    int clickPosition = viewHolder.getAdapterPosition();
                    if (clickPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LogUtil.d(TAG, "点击的position" + clickPosition + "uid" + info.getUid());
                    mOnItemClickListener.onAttentionClick(viewHolder.isAttention, clickPosition);
                }

            });

            viewHolder.rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int clickPosition = viewHolder.getAdapterPosition();
                    if (clickPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    LogUtil.d(TAG, "点击时的position" + clickPosition);
                    // Looks the user up from the list by the holder's current position when the click happens.
                    LogUtil.d(TAG, "点击的用户id" + mUserList.get(clickPosition).getUid());
                    mOnItemClickListener.showOtherHomePage(context, mUserList.get(clickPosition).getUid());
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mUserList != null ? mUserList.size() : 0;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //自定义接口，想怎么传回参数就怎么传
    public interface OnItemClickListener {
        /**
         * Receives the row's attention ImageView and the tapped row's current position.
         */
        void onAttentionClick(View view, int position);

        /**
         * Receives the adapter's context and the uid of the tapped user.
         */
        void showOtherHomePage(Context context, String mId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_is_attention)
        RelativeLayout rlAttention;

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

        @BindView(R.id.tv_signature)
        TextView signnature;

        @BindView(R.id.img_attention)
        ImageView isAttention;

        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // which assigns them directly, so they are declared without private.
            ButterKnife.bind(this, itemView);
            view = itemView;

        }

    }

}
