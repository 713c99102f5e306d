/*
 * Shows a list of moments as RecyclerView rows and handles taps on them. onCreateViewHolder
 * inflates the item layout into a MomentViewHolder. onBindViewHolder fills it from the list:
 * images through Glide, the texts, the like icon, up to three comment lines, and a delete or
 * report control chosen by the moment type given at construction. Like and delete taps send
 * requests through DipperLiveApi. On success they change the shared mMomentBeanList in place and
 * notify the adapter. Share, avatar, picture, report and comment taps go to the optional
 * OnItemClickListener, which must be set before rows are bound to take effect.
 */
package com.brirozo.dipper.concern;

import android.app.Activity;
import android.app.Dialog;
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
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.interf.DialogInface;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.ReportPopupwindow;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MomentRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind, so it holds only the comments of the most recently bound row.
     */
    List<MomentBean.Comment> comments;
    /**
     * Also the most recently bound moment; the click handlers read the list by position instead of
     * this field.
     */
    private MomentBean mMomentBean;
    /**
     * Held by reference, not copied, so removals made here show in the caller's list and the
     * reverse.
     */
    private List<MomentBean> mMomentBeanList;
    private ReportPopupwindow mPopupWidnwo;
    /**
     * Compared with "mine" on every bind, so it must not be null.
     */
    private String mMomentType;
    private Context context;
    /**
     * Callback for row taps: the tapped view, the bind-time position and that row's moment.
     */
    public interface OnItemClickListener{
        public void onItemClick(View view, int postion, MomentBean moment);
    }
    /**
     * Read only during binding; rows bound before it is set get no share, avatar, picture, report
     * or comment handlers until they are rebound.
     */
    public OnItemClickListener mOnItemClickListener;

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to refresh.
     */
    public void setData(List<MomentBean> list) {
        mMomentBeanList = list;
    }

    public MomentRecycleAdapter(Context context, List<MomentBean> data,String momentType){
        mMomentBeanList = data;
        this.context = context;
        mMomentType = momentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached, since
        // RecyclerView adds the row itself.
        return new MomentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_concren_recycler,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LogUtil.d("MomentAdapter", "" + (mMomentBeanList.size()));
        final MomentViewHolder viewHolder = (MomentViewHolder) holder;
        mMomentBean = mMomentBeanList.get(position);
        Glide.with(context).load(mMomentBean.getDefault_image())
                .crossFade().into(viewHolder.ivLivePic);

        Glide.with(context).load(mMomentBean.getAvatar())
                .crossFade().bitmapTransform(new CropCircleTransformation(context)).into(viewHolder.ivUserAvatar);

        // fav is a string count with a fixed suffix appended, e.g. "12" becomes "12次赞".
        viewHolder.tvLikeNum.setText(mMomentBean.getFav() + "次赞");
        viewHolder.tvLiveTime.setText(mMomentBean.getAdd_time());

        // Only an exactly empty city gets the placeholder text.
        if (!"".equals(mMomentBean.getCity())) {
            viewHolder.tvLocation.setText(mMomentBean.getCity());
        } else {
            viewHolder.tvLocation.setText("未知位置");
        }
        if (!"".equals(mMomentBean.getNickname())) {
            viewHolder.tvUserNick.setText(mMomentBean.getNickname());
        } else {
            viewHolder.tvUserNick.setText("");
        }

        // Only "0" means not liked; any other value shows the filled heart.
        if ("0".equals(mMomentBean.getIslike())) {//未点赞
            viewHolder.ivLike.setImageResource(R.drawable.heart_moren_guanzhu);
        } else {
            viewHolder.ivLike.setImageResource(R.drawable.heart_like_guanzhu);
        }

        // The description is URL-decoded before display, e.g. "hi%20there" or "hi+there" becomes
        // "hi there".
        if (!StringUtils.isEmpty(mMomentBean.getDescription())) {
            viewHolder.tvCommentTitle.setVisibility(View.VISIBLE);
            viewHolder.tvCommentTitle.setText(URLDecoder.decode(mMomentBean.getDescription()));
        } else {
            viewHolder.tvCommentTitle.setVisibility(View.GONE);
        }

        // Type "1" hides the play overlay; every other type shows it.
        if (mMomentBean.getType().equals("1")) {
            viewHolder.imgPlay.setVisibility(View.GONE);
        } else {
            viewHolder.imgPlay.setVisibility(View.VISIBLE);
        }

        // At most the first three comments are shown, each as "nickname:decoded text". Because
        // holders are recycled, every branch sets all three visibilities. Example: five comments
        // take the last branch and show comments 0 to 2. An empty or null list hides all three
        // lines.
        comments = (mMomentBeanList.get(position)).getComments();
        if (comments != null && comments.size() > 0) {
            if (comments.size() == 1) {

                MomentBean.Comment comment = comments.get(0);
                viewHolder.tvDescription.setVisibility(View.VISIBLE);
                viewHolder.tvDescription2.setVisibility(View.GONE);
                viewHolder.tvDescription3.setVisibility(View.GONE);
                viewHolder.tvDescription.setText(comments.get(0).getNickname() + ":" + StringUtils.urlDecode(comments.get(0).getComments()));

            } else if (comments.size() == 2) {

                viewHolder.tvDescription.setVisibility(View.VISIBLE);
                viewHolder.tvDescription2.setVisibility(View.VISIBLE);
                viewHolder.tvDescription3.setVisibility(View.GONE);

                viewHolder.tvDescription.setText(comments.get(0).getNickname() + ":" + StringUtils.urlDecode(comments.get(0).getComments()));
                viewHolder.tvDescription2.setText(comments.get(1).getNickname() + ":" + StringUtils.urlDecode(comments.get(1).getComments()));
            } else {
                viewHolder.tvDescription.setVisibility(View.VISIBLE);
                viewHolder.tvDescription2.setVisibility(View.VISIBLE);
                viewHolder.tvDescription3.setVisibility(View.VISIBLE);

                viewHolder.tvDescription.setText(comments.get(0).getNickname() + ":" + StringUtils.urlDecode(comments.get(0).getComments()));
                viewHolder.tvDescription2.setText(comments.get(1).getNickname() + ":" + StringUtils.urlDecode(comments.get(1).getComments()));
                viewHolder.tvDescription3.setText(comments.get(2).getNickname() + ":" + StringUtils.urlDecode(comments.get(2).getComments()));
            }
        } else {
            viewHolder.tvDescription.setVisibility(View.GONE);
            viewHolder.tvDescription2.setVisibility(View.GONE);
            viewHolder.tvDescription3.setVisibility(View.GONE);
        }
        // Own moments show delete and hide report; all others do the opposite.
        if(mMomentType.equals("mine")){
            viewHolder.imgReport.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            /**
             * 删除 moment
             */
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel button just dismisses; the delete request is sent only on
                    // confirm.
                    DialogHelp.showConfirmDialogYellowLine(LayoutInflater.from(context), context, "确定删除？", new DialogInface() {
                        @Override
                        public void cancelDialog(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void determineDialog(View view, Dialog dialog) {
                            // Reads the moment at the position captured when this row was bound.
                            final MomentBean moment = mMomentBeanList.get(position);
                            // Sent with the logged-in uid and token; the dialog closes right after
                            // sending, without waiting for the answer.
                            DipperLiveApi.deleteMoment("" + DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getToken(),
                                    moment.getMoment_id(), new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int i) {

                                        }

                                        @Override
                                        public void onResponse(String response, int i) {
                                            // Only a status of "1" counts as a deletion. The
                                            // removal is by object, so it takes out the moment
                                            // captured above. A full refresh then rebinds every
                                            // row, which renews the positions the row handlers
                                            // captured.
                                            String res = ApiUtils.checkIsSuccess(response);
                                            if (!StringUtils.isEmpty(res) && "1".equals(res)) {
                                                // The cast requires the adapter's context to be an
                                                // Activity.
                                                DipperLiveApplication.showToastAppMsg((Activity) context, "删除成功");
                                                mMomentBeanList.remove(moment);
                                                setData(mMomentBeanList);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });

                            dialog.dismiss();
                        }
                    });
                }
            });
        }else{
            viewHolder.imgReport.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setVisibility(View.GONE);
        }

        //点赞事件
        viewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LogUtil.d("MomentAdapter：", "点击的是：" + position);
                // Captured before the request so the answer updates this exact object even if the
                // list shifts meanwhile.
                final MomentBean moment = mMomentBeanList.get(position);
                LogUtil.d("之前是否赞", "moment_id:" + mMomentBeanList.get(position).getMoment_id() + "__" + mMomentBeanList.get(position).getIslike());

                DipperLiveApi.doLike("" + DipperLiveApplication.getInstance().getLoginUid(),
                        DipperLiveApplication.getInstance().getToken(),
                        mMomentBeanList.get(position).getMoment_id(),
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                DipperLiveApplication.showToastAppMsg((Activity) context, "点赞失败");
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                LogUtil.d("现在的position:" + position);
                                LogUtil.d("moment_id:" + moment.getMoment_id());
                                String res = ApiUtils.checkIsSuccess(response);
                                // The server's status decides the new state rather than a local
                                // toggle. "0" means the like was removed, so the count drops by
                                // one; "1" means it was added, so "12" becomes "13". fav must
                                // parse as an integer, or parseInt throws.
                                if ("0".equals(res)) {
                                    LogUtil.d("moment_id:" + moment.getMoment_id());
                                    moment.setIslike("0");
                                    moment.setFav(((Integer.parseInt(moment.getFav())) - 1) + "");
                                    LogUtil.d("取消了点赞");
                                } else if ("1".equals(res)) {
                                    moment.setIslike("1");
                                    moment.setFav(((Integer.parseInt(moment.getFav())) + 1) + "");
                                    LogUtil.d("点赞成功");
                                } else {
                                    LogUtil.d("点赞出错");
                                    DipperLiveApplication.showToastAppMsg((Activity) context, "点赞失败");
                                }
                                // Looks up the moment's current index, because the bind-time
                                // position may be stale by the time the answer arrives. If the
                                // moment has been removed, indexOf gives -1 and no row is
                                // refreshed.
                                int index = mMomentBeanList.indexOf(moment);
                                if (index >= 0) {
                                    notifyItemChanged(index);
                                }
                            }
                        });
            }
        });

        if (mOnItemClickListener!=null) {//不为空时，才设置
            viewHolder.ivShare.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the tapped view, so it can tell share, avatar, report and
                    // comment taps apart.
                    mOnItemClickListener.onItemClick(v, position, mMomentBeanList.get(position));
                }
            });

            viewHolder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, mMomentBeanList.get(position));
                }
            });

            // Type "0" opens the player on a picture tap. Other types send the tap to the listener
            // with ivComment as the view, so it is handled like a comment tap.
            if (mMomentBeanList.get(position).getType().equals("0")){
                viewHolder.ivLivePic.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.openMomentPlayActivity(context,mMomentBeanList.get(position));
                    }
                });
            } else{
                viewHolder.ivLivePic.setOnClickListener (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(viewHolder.ivComment, position, mMomentBeanList.get(position));
                    }
                });
            }

            viewHolder.imgReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, mMomentBeanList.get(position));

                }
            });

            viewHolder.ivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position, mMomentBeanList.get(position));
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mMomentBeanList != null ? mMomentBeanList.size() : 0;
    }

    /**
     * Its fields are package-private so the binding class in the same package can assign them.
     */
    public class MomentViewHolder  extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_live_user_head)
        ImageView ivUserAvatar;

        @BindView(R.id.tv_live_nick)
        TextView tvUserNick;

        @BindView(R.id.tv_city)
        TextView tvLocation;

        @BindView(R.id.tv_hot_room_time)
        TextView tvLiveTime;

        @BindView(R.id.img_live_pic)
        ImageView ivLivePic;

        @BindView(R.id.tv_like_num)
        TextView tvLikeNum;

        @BindView(R.id.tv_title)
        TextView tvCommentTitle;

        @BindView(R.id.tv_description)
        TextView tvDescription;

        @BindView(R.id.tv_description2)
        TextView tvDescription2;

        @BindView(R.id.tv_description3)
        TextView tvDescription3;

        @BindView(R.id.img_play)
        ImageView imgPlay;

        @BindView(R.id.iv_comment)
        ImageView ivComment;

        @BindView(R.id.iv_like)
        ImageView ivLike;

        @BindView(R.id.iv_share)
        ImageView ivShare;

        @BindView(R.id.tv_delete_moment)
        TextView tvDelete;

        @BindView(R.id.img_report)
        ImageView imgReport;

        public MomentViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. The returned unbinder is not kept, so the
            // views stay referenced for the holder's lifetime.
            ButterKnife.bind(this,itemView);
        }

    }
}
