/*
 * RecyclerView adapter that shows users in item_search rows: a circle-cropped avatar, nickname,
 * level, sex icon, fan count, URL-decoded signature, follow icon and live indicator. It reads the
 * logged-in user once, in the constructor, to hide the follow icon on that user's own row. Click
 * handlers are attached only if a listener was set before a row is bound. Taps on the follow area
 * and the row go to OnItemClickListener. A tap on the live icon opens the live viewing screen with
 * the row's UserBean. setData swaps the list without notifying, so callers must call
 * notifyDataSetChanged.
 */
package com.brirozo.dipper.homepage.search;

import android.content.Context;
import android.os.Bundle;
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
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;

import java.io.Serializable;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchAdapter extends RecyclerView.Adapter  {

    public static final String TAG = "UserListRecycleAdapter";
    private Context context;
    /**
     * Read once at construction, so a later change of logged-in user is not seen by this adapter.
     */
    private UserBean mUser;


    private List<UserBean> mUserList;
    /**
     * Overwritten on every bind; it is meaningful only inside the current onBindViewHolder call.
     */
    private UserBean info;
    private OnItemClickListener mOnItemClickListener;


    public SearchAdapter(Context context, List<UserBean> mHotRecomendList) {
        this.context =  context;
        this.mUserList = mHotRecomendList;
        this.mUser = DipperLiveApplication.getInstance().getLoginUser();

    }

    /**
     * Stores the given list reference and does not refresh; the caller must notify the adapter
     * afterwards.
     */
    public void setData(List<UserBean> list){
        mUserList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        info = mUserList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        LogUtil.d(TAG,"名字"+info.getUser_nicename()+"是否关注了"+info.getIsattention());
        Glide.with(context)
                .load(info.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(viewHolder.avatar);
        viewHolder.nickName.setText(info.getUser_nicename());
        viewHolder.tvLevel.setText("Lv."+info.getLevel());
        // The male icon is used when StringUtils.isOddNum accepts the sex value; any other value
        // gets the female icon.
        if (StringUtils.isOddNum(info.getSex())) {
            viewHolder.imgSix.setImageResource(R.drawable.male_wo);

        } else {
            viewHolder.imgSix.setImageResource(R.drawable.female_wo);
        }
        viewHolder.tvFansNum.setText(info.getFansnum()+"粉丝");
        // Compares the row's uid string with the login id turned into text, for example id 42
        // becomes "42", to find the viewer's own row.
        if(info.getUid().equals(mUser.getId()+"")){
            viewHolder.isAttention.setVisibility(View.GONE);
        }else {
            // Only the exact string "1" shows the followed icon; any other value, including null,
            // shows the add icon.
            if("1".equals(info.getIsattention())){
                viewHolder.isAttention.setImageResource(R.drawable.yiguanzhu_paihang);
            }else{
                viewHolder.isAttention.setImageResource(R.drawable.add_guanzhu);
            }
        }
        // Only "0" hides the live icon, using INVISIBLE so its space stays; any other value,
        // including null, shows it.
        if("0".equals(info.getIslive())){
            viewHolder.ivPlayer.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.ivPlayer.setVisibility(View.VISIBLE);
        }
        viewHolder.tvSigniture.setText(StringUtils.urlDecode(info.getSignature()));
        // The handlers capture the position at bind time, and they index mUserList again when
        // tapped.
        if (mOnItemClickListener != null) {
            viewHolder.rlAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the follow icon itself so the listener can change its image after
                    // following or unfollowing.
                    mOnItemClickListener.onAttentionClick(viewHolder.isAttention, position);
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG,"点击时的position"+position);
                    LogUtil.d(TAG,"点击的用户id"+mUserList.get(position).getUid());
                    mOnItemClickListener.showOtherHomePage(context,mUserList.get(position).getUid());
                }
            });
            viewHolder.ivPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The cast requires UserBean to be Serializable; if it is not, this tap throws
                    // ClassCastException.
                    bundle.putSerializable("USER_INFO", (Serializable) mUserList.get(position));
                    UIHelper.showLookLiveActivity(context,
                            bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the adapter can exist before data arrives.
        return mUserList != null ? mUserList.size() : 0;
    }

    /**
     * Holds the views of one search row; the annotated fields are filled by the generated
     * SearchAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_is_attention)
        RelativeLayout rlAttention;
        @BindView(R.id.img_search_user)
        ImageView avatar; //头像
        @BindView(R.id.tv_search_username)
        TextView nickName;
        @BindView(R.id.img_attention)
        ImageView isAttention;
        @BindView(R.id.tv_search_signiture)
        TextView tvSigniture;
        @BindView(R.id.iv_player)
        ImageView ivPlayer;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.iv_sex_pic)
        ImageView imgSix;
        @BindView(R.id.tv_fans_num)
        TextView tvFansNum;

        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Must run in the constructor so every annotated field is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Follow-area taps report the follow icon and the row position; row taps report the row's uid.
     */
    public interface OnItemClickListener {
        void onAttentionClick(View view, int position);
        void showOtherHomePage(Context context,String uid);

    }
}
