package com.brirozo.dipper.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.UserHomePageBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.earning.MyIncomeActivity;
import com.brirozo.dipper.personal.privatechat.PrivateChatActivity;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.TDevice;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_coin)
    TextView tvCoin;

    @BindView(R.id.tv_certification_state)
    TextView tvState;

    @BindView(R.id.rl_my_income)
    RelativeLayout mRlIncome;

    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;

    @BindView(R.id.iv_sex_pic)
    ImageView ivSexPic;

    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @BindView(R.id.tv_title_nick_name)
    TextView titleNickName;//标题中的昵称

    private BroadcastReceiver unreadMsgReceiver;

    @BindView(R.id.iv_user_pic)
    ImageView mIvAvator;

    @BindView(R.id.tv_live_attention)
    TextView tvAttentionNum;

    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;

    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_nick_name)
    TextView mNickName;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.tv_unread_num)
    TextView mTvUnReadNum;

    @BindView(R.id.img_go)
    ImageView mImgGoto;

    private static final int REQUEST_OK = 1;
    private UserBean mUser;
    private UserHomePageBean mUserBean;
    private int unreadMsgCount=0;

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REQUEST_OK:
                    setData();
                    break;

            }
        }
    };

    String environment="0";
    String mShowIncomeStr="0";

    public void setData(){
        if (mIvAvator == null) {
            return;
        }
        if(titleNickName != null){
            titleNickName.setText(mUserBean.getUser_nicename());
        }

        Glide.with(this)
                .load(mUserBean.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(mIvAvator);

        tvAttentionNum.setText(mUserBean.getAttentionnum());
        tvSignature.setText(StringUtils.urlDecode(mUserBean.getSignature()));
        tvFansNum.setText(mUserBean.getFansnum());
        tvLikeNum.setText(mUserBean.getLikenum());
        tvLevel.setText("Lv."+mUserBean.getLevel());
        mNickName.setText(mUserBean.getUser_nicename());

        if (StringUtils.isOddNum(""+mUserBean.getSex())){
            ivSexPic.setImageResource(R.drawable.male_wo);
        }else{
            ivSexPic.setImageResource(R.drawable.female_wo);
        }
        tvUserId.setText("ID："+mUserBean.getOkid());

        tvSignature.setText(StringUtils.urlDecode(mUserBean.getSignature()));
        tvCoin.setText(mUserBean.getCoin());

        if ("0".equals(mUserBean.getIsauth())){
            tvState.setText("未认证");
            rlCertification.setClickable(true);
            mImgGoto.setVisibility(View.VISIBLE);
        }else if ("1".equals(mUserBean.getIsauth())){
            tvState.setText("认证成功");
            mImgGoto.setVisibility(View.INVISIBLE);
            rlCertification.setClickable(false);
        }else if ("2".equals(mUserBean.getIsauth())){
            tvState.setText("审核中");
            mImgGoto.setVisibility(View.INVISIBLE);
            rlCertification.setClickable(false);
        }
    }

    @OnClick({R.id.iv_setting, R.id.img_edit, R.id.rl_attention_num, R.id.rl_fans_num,
            R.id.rl_like_num, R.id.rl_fan_contribute, R.id.rl_my_contact,
            R.id.rl_my_publish, R.id.rl_my_concern, R.id.rl_my_income,
            R.id.rl_watch_history, R.id.rl_packet, R.id.rl_my_level,
    R.id.rl_certification})
    public void editActivity(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://设置
                UIHelper.showSettingActivity(getActivity());
                break;
            case R.id.img_edit://编辑
                UIHelper.showEditInfoActivity(getActivity(), mUser);
                break;
            case R.id.rl_attention_num:
                UIHelper.showRelationshipListActivity(getActivity(),"mineAttention",String.valueOf(mUser.getId()));
                break;
            case R.id.rl_fans_num:
                UIHelper.showRelationshipListActivity(getActivity(),"mineFans",String.valueOf(mUser.getId()));
                break;
            case R.id.rl_like_num:
                UIHelper.showLikeListFragment(getActivity(),""+mUser.getId());
                break;
            case R.id.rl_fan_contribute: {
                UserBean user = mUser;
                user.setUid(""+mUser.getId());
                UIHelper.showFansContributeActivity(getActivity(), user);
                break;
            }
            case R.id.rl_my_contact:
                startActivity(new Intent(getActivity(), com.brirozo.dipper.concern.ContactActivity.class));
                break;
            case R.id.rl_my_publish://我的发布
                startActivity(new Intent(getActivity(), MyPublishActivity.class));
                break;
            case R.id.rl_my_concern:
                startActivity(new Intent(getActivity(), MyConcernActivity.class));
                break;

            case R.id.rl_my_income://收入
                startActivity(new Intent(getActivity(), MyIncomeActivity.class));
                break;

            case R.id.rl_watch_history:
                startActivity(new Intent(getActivity(), WatchLiveHistoryActivity.class));
                break;
            case R.id.rl_packet://我的钱包
                if("1".equals(environment)){
                    UIHelper.showMyPacketActivity(getActivity(), mUserBean!=null ? mUserBean.getCoin() : "0");
                }


                break;
            case R.id.rl_my_level://我的等级
                startActivity(new Intent(getActivity(), MyLevelActivity.class));
                break;
            case R.id.rl_certification://我要认证
                startActivity(new Intent(getActivity(), CertificationActivity.class));
                break;


        }
    }

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("MineFragment",response);
            String res= ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)){
                Gson gson = new Gson();
                UserHomePageBean userHomePageBean = gson.fromJson(res, UserHomePageBean.class);
                mUserBean = userHomePageBean;
                mUser.setLevel(userHomePageBean.getLevel());
                mUser.setCoin(userHomePageBean.getCoin());

                DipperLiveApplication.getInstance().updateUserInfo(mUser);//将当前用户信息更新到全局
                handler.sendEmptyMessage(REQUEST_OK);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        initBroadCast();

    }

    @Override
    public void initData() {
        super.initData();
        mUser = DipperLiveApplication.getInstance().getLoginUser();

        LogUtil.d("MineFragment",""+mUser.getId());

        //钱包入口是否可用取决于此配置
        DipperLiveApi.getRedHatConfig("0","android",new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String res= ApiUtils.checkIsSuccess(response);

                if (!StringUtils.isEmpty(res)){
                    environment=res;
                }


            }
        });
        //获取收益显示还是隐藏
        String version=TDevice.getVersionName();
        DipperLiveApi.getIncomeHolyshit(version, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String res= ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)){
                    mShowIncomeStr=res;
                    //如果显示则显示，隐藏则隐藏
                    if (mRlIncome != null) {
                        if ("1".equals(mShowIncomeStr)){
                            mRlIncome.setVisibility(View.VISIBLE);
                        }else{
                            mRlIncome.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }


    public void unreadMsgShow() {
        unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if(unreadMsgCount  > 0){
            mTvUnReadNum.setVisibility(View.VISIBLE);
            mTvUnReadNum.setText(String.valueOf(unreadMsgCount));
        } else{
            mTvUnReadNum.setVisibility(View.GONE);
        }
    }

    private void initBroadCast() {

        IntentFilter cmdFilter = new IntentFilter("com.weilian.phonelive");
        if(!(unreadMsgReceiver instanceof BroadcastReceiver)){
            unreadMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNewMessage((EMMessage)intent.getParcelableExtra("cmd_value"));
                }
            };
        }
        getContext().registerReceiver(unreadMsgReceiver, cmdFilter);
    }

    @OnClick(R.id.rl_private_chat_list)
    public void showPrivateChatActivity(){
        startActivity(new Intent(getActivity(), PrivateChatActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        DipperLiveApi.getUserHome(String.valueOf(mUser.getId()), String.valueOf(mUser.getId()), mUser.getToken(), callback);
        unreadMsgShow();
    }

    @Override
    public void onDestroy() {
        if(unreadMsgReceiver instanceof BroadcastReceiver){
            getContext().unregisterReceiver(unreadMsgReceiver);
        }
        super.onDestroy();
    }

    public void onNewMessage(EMMessage messages) {
        if (mTvUnReadNum != null) {
            unreadMsgShow();
        }
    }

}
