/*
 * Shows another user's home page: a profile header above a paged list of that user's moments, with
 * bottom actions to follow, blacklist or privately chat with them. initView reads the target uid
 * from the arguments, builds the header and list, and fires two requests: the profile (handled by
 * callback) and the first moment page (handled by momentCallback). Network callbacks either touch
 * views directly or post message codes to handler, which updates the header and the follow and
 * blacklist labels. The fields page, isRefresh, isLoadingMore and data are shared between the
 * scroll listener, the refresh listener and momentCallback to drive paging.
 */
package com.brirozo.dipper.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.concern.MomentRecycleAdapter;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.UserHomePageBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.privatechat.EaseChatFragment;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.ReportPopupwindow;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查看别人的
 */
public class OthersFragment extends BaseFragment {

    /**
     * Message codes for handler: REQUEST_OK fills the header from mUserBean, and the codes below
     * set the blacklist and follow labels.
     */
    private static final int REQUEST_OK = 1;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_choose_menu)
    LinearLayout root;

    private MomentRecycleAdapter adapter;
    private EndlessRecyclerOnScrollListener mScrollListener;

    private UserHomePageBean mUserBean;
    private UserBean mUser;
    private static final int SET_BLACKlIST = 2;
    private static final int NO_BLACKLIST = 3;
    private static final int IS_ATTENTION = 4;
    private static final int NO_ATTENTION = 5;
    @BindView(R.id.tv_click_private_chat)
    TextView tvPrivateChat;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Becomes true only after a moment page with at least one item has been parsed, and swipe
     * refresh resets it to false; load-more runs only while it is true, so data then has a first
     * element to use as the anchor.
     */
    boolean isRefresh;
    /**
     * Set when a load-more request starts and cleared in both momentCallback branches, so a second
     * request cannot start while one is pending.
     */
    private boolean isLoadingMore;
    /**
     * Zero-based page index sent to the server; load-more raises it, a failed request lowers it
     * again, and swipe refresh resets it to 0.
     */
    private int page = 0;
    /**
     * Items asked for per request; it is also the threshold load-more uses to decide whether to
     * move to the next page.
     */
    private int pageSize = 2;
    private String rid = "999999";
    /**
     * The same list instance is given to the adapter, so momentCallback's clear and add calls
     * change what the list shows once notifyDataSetChanged runs.
     */
    private List<MomentBean> data = new ArrayList<>();

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.frame)
    FrameLayout mFrameLayout;


    private static final int GET_PUBLISH_STATE = 100;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private LinearLayout headerView;

    ImageView mIvAvator;
    ImageView ivSexPic;
    TextView mNickName;
    //关注
    TextView tvAttentionNum;
    //粉丝
    TextView tvFansNum;
    //等级
    TextView tvLevel;
    //id号
    TextView tvUserId;
    //签名
    TextView tvSignature;
    @BindView(R.id.tv_set_blacklist)
    TextView tvSetBlacklist;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    /**
     * Updates the header and bottom labels from message codes posted by the network callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // tvAttention is a bound view; if it is null the views are not bound, so every message
            // is dropped rather than touching missing views.
            if (tvAttention == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_OK:
                    setData();
                    break;
                case SET_BLACKlIST:
                    tvSetBlacklist.setText("已拉黑");
                    break;
                case NO_BLACKLIST:
                    tvSetBlacklist.setText("拉黑");
                    break;
                case IS_ATTENTION:
                    tvAttention.setText("已关注");
                    break;
                case NO_ATTENTION:
                    tvAttention.setText("关注");
                    break;
            }
        }
    };
    @BindView(R.id.tv_isLive)
    TextView tvIsLive;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_click_attention)
    TextView tvAttention;
    private String toUid;
    /**
     * Handles taps inside a moment row: the avatar opens that author's home page, and the other
     * ids open the report popup, the share panel or the comment screen.
     */
    private MomentRecycleAdapter.OnItemClickListener onItemClickListener = new MomentRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, MomentBean bean) {
            switch (view.getId()) {
                case R.id.iv_live_user_head:
                    UIHelper.showOtherHomePage(getActivity(), bean.getUid());
                    break;
                case R.id.img_report:
                    // In the report popup, btn_take_photo only closes it, while btn_pick_photo
                    // sends the report and closes it once the server answers; onError is empty, so
                    // on failure the popup stays open.
                    mPopupWindow = new ReportPopupwindow(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.btn_take_photo:
                                    mPopupWindow.dismiss();

                                    break;
                                case R.id.btn_pick_photo:
                                    DipperLiveApi.reportMoment("" + DipperLiveApplication.getInstance().getLoginUid(),
                                            DipperLiveApplication.getInstance().getToken(), bean.getMoment_id(), new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    DipperLiveApplication.showToastAppMsg(getActivity(), "已举报该动态");
                                                    mPopupWindow.dismiss();

                                                }
                                            });
                                    break;

                            }
                        }
                    });
                    // Dims the window while the popup is shown; the dismiss listener below
                    // restores full opacity however the popup closes.
                    setBackGroundDark(true);
                    mPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackGroundDark(false);
                        }
                    });
                    break;
                case R.id.iv_share:
                    showSharePop();
                    break;
                case R.id.iv_comment:
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("moment_id", bean.getMoment_id());
                    intent.putExtra("moment_uid", bean.getUid());
                    // Opens the comment screen with the moment id and author, using
                    // GET_PUBLISH_STATE as the request code for its result.
                    startActivityForResult(intent, GET_PUBLISH_STATE);
                    break;

            }

        }
    };

    /**
     * 动态列表数据回调
     */
    private StringCallback momentCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Clears the loading flag on failure too, or load-more would stay blocked for good.
            isLoadingMore = false;
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // With nothing loaded, the empty-state view replaces the list.
            if (data.size() == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        // Handles a moment page: an empty result shows the empty state on page 0 or the end footer
        // on later pages, while a JSON array is appended to data and the header is reattached.
        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("OtherFragment", response);
            isLoadingMore = false;
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            // An empty result from checkIsSuccess is treated as no data, not as an error.
            if (StringUtils.isEmpty(res)) {

                // On the first page with no moments the header still goes on the list, so the
                // profile stays visible above the empty-state view.
                if (page == 0) {
                    if (headerView == null) {
                        setHeadView();
                    }
                    if (recycler != null) {
                        RecyclerViewUtils.setHeaderView(recycler, headerView);
                    }
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else if (recycler != null) {
                    RecyclerViewUtils.setHeaderView(recycler, headerView);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                }

            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 (first load or swipe refresh) replaces the list; later pages are
                        // appended to it.
                        if (page == 0) {
                            data.clear();
                        }

                        for (int i = 0; i < resJa.length(); i++) {

                            MomentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), MomentBean.class);
                            data.add(moment);
                        }
                        isRefresh = true;
                        // The first moment's id is kept as the anchor; load-more and initData also
                        // send data.get(0)'s id with each later request.
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                        if (llNoData != null)
                            llNoData.setVisibility(View.GONE);

                        if (headerView == null) {
                            setHeadView();
                        }
                        if (recycler != null)
                            RecyclerViewUtils.setHeaderView(recycler, headerView);
                    } else {
                        // An empty array on page 0 clears the old list; on a later page it means
                        // there is no more, so the footer shows TheEnd.
                        if (page == 0) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                            if (headerView == null) {
                                setHeadView();
                            }
                            if (recycler != null) {
                                RecyclerViewUtils.setHeaderView(recycler, headerView);
                            }
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rid = data.get(0).getMoment_id();
                            if (headerView == null) {
                                setHeadView();
                            }
                            if (recycler != null) {
                                RecyclerViewUtils.setHeaderView(recycler, headerView);
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    // Shown after any parsed array, undoing a GONE set when an earlier request
                    // failed with no data.
                    if (recycler != null)
                        recycler.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ReportPopupwindow mPopupWindow;
    PopupWindow sharePop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others_home;
    }

    @Override
    public void initView(View view) {
        // Requires a logged-in user; its id and token are sent with every request below.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        rl_back.setVisibility(View.VISIBLE);
        tvIsLive.setVisibility(View.VISIBLE);
        // The "uid" argument must be set; it is compared with the own id and later parsed as an
        // integer for following.
        toUid = getArguments().getString("uid");
        LogUtil.d("OtherFragment", toUid);
        if (toUid.equals("" + mUser.getId())) {
            //如果是自己，隐藏底部按钮
            root.setVisibility(View.GONE);
        }
        setHeadView();
        //动态列表

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue),
                Color.RED, Color.GREEN, Color.YELLOW);
        //调节下拉的距离
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // Shows the spinner at once; momentCallback stops it when the first page arrives or fails.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh blocks load-more until page 0 comes back with items.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new MomentRecycleAdapter(getContext(), data, "other");
        adapter.setOnItemClickListener(onItemClickListener);
        // The wrapper adapter is what lets RecyclerViewUtils and RecyclerViewStateUtils add the
        // header and the loading footer.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        //RecyclerView滑动事件监听
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                // Runs only after a successful non-empty page and when no request is pending.
                if (isRefresh && !isLoadingMore) {
                    isLoadingMore = true;
                    RecyclerViewStateUtils.getFooterViewState(recycler);
                    // Moves to the next page only when at least pageSize items are held: with
                    // pageSize 2, one item re-requests page 0 (which replaces the list), while two
                    // items request page 1.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    DipperLiveApi.getSingleMomentList("" + mUser.getId(), toUid, "" + page, data.get(0).getMoment_id(),
                            "" + pageSize, mUser.getToken(), momentCallback);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
        //请求个人资料

        DipperLiveApi.getUserHome(String.valueOf(mUser.getId()),
                toUid,
                mUser.getToken(), callback);
        // Opens the live viewer only when setData has written "正在直播"; it clears the label to ""
        // when islive is "0", so then nothing happens.
        tvIsLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(tvIsLive.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("USER_INFO", mUserBean);
                    UIHelper.showLookLiveActivity(getActivity(), bundle);
                }
            }
        });
        // The moment list starts loading together with the profile request.
        initData();
    }

    @Override
    public void initData() {
        // With nothing loaded the anchor id is sent empty; otherwise the first held moment's id is
        // sent with the current page.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getSingleMomentList("" + mUser.getId(), "" + toUid, "" + page, rid,
                    "" + pageSize,mUser.getToken(), momentCallback);
        } else {
            DipperLiveApi.getSingleMomentList("" + mUser.getId(),
                    toUid, "" + page, data.get(0).getMoment_id(),
                    "" + pageSize,mUser.getToken(), momentCallback);
        }
    }

    /**
     * 展示面板
     */
    public void showSharePop() {
        // The window is created once with the first inflated view; each call inflates a new view
        // and attaches the touch listener to it.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.share_pop2, null);
        if (sharePop == null) {
            sharePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        sharePop.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of the ll_share_pop panel counts as a tap on the empty
                // area and closes the panel.
                int height = popView.findViewById(R.id.ll_share_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        sharePop.dismiss();
                    }
                }
                return true;
            }
        });
        sharePop.setFocusable(true);
        // 0xffffff has a zero alpha byte, so the background drawable is fully transparent.
        sharePop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        sharePop.setAnimationStyle(R.style.more_pop_anim);
        sharePop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets window alpha to 0.7 to dim, or 1.0 to restore, on the host activity's window.
     */
    private void setBackGroundDark(boolean flag) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = flag ? 0.7f : 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fills the header from mUserBean; it runs only from handler after the profile response is
     * parsed.
     */
    public void setData() {
        tv_page_title.setText(mUserBean.getUser_nicename());
        Glide.with(this)
                .load(mUserBean.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(mIvAvator);
        tvAttentionNum.setText("关注 " + mUserBean.getAttentionnum());
        tvSignature.setText(StringUtils.urlDecode(mUserBean.getSignature()));
        tvFansNum.setText("粉丝 " + mUserBean.getFansnum());
        tvLevel.setText("Lv." + mUserBean.getLevel());
        mNickName.setText(mUserBean.getUser_nicename());
        // An odd sex value shows the male icon, any other value the female one.
        if (StringUtils.isOddNum(mUserBean.getSex())) {
            ivSexPic.setImageResource(R.drawable.male_wo);
        } else {
            ivSexPic.setImageResource(R.drawable.female_wo);
        }
        tvUserId.setText("ID：" + mUserBean.getOkid());
        tvSignature.setText(StringUtils.urlDecode(mUserBean.getSignature()));

        // Only "0" counts as not live; any other value shows the live label, which also enables
        // the tap handler on tvIsLive.
        if ("0".equals(mUserBean.getIslive())) {
            //未在直播
            tvIsLive.setText("");
        } else {
            //正在直播
            tvIsLive.setText("正在直播");
        }

    }

    /**
     * Handles the bottom action bar and the back button.
     */
    @OnClick({R.id.rl_private_chat, R.id.rl_set_blacklist, R.id.rl_is_attention, R.id.rl_back})
    @Override
    public void onClick(View view) {
        LogUtil.d("OtherHome", "点击了" + view.getId());
        switch (view.getId()) {
            case R.id.rl_is_attention:
                // Integer.valueOf throws NumberFormatException if toUid is not a decimal integer
                // string.
                DipperLiveApi.followAnchor(DipperLiveApplication.getInstance().getLoginUid(),
                        DipperLiveApplication.getInstance().getToken(),
                        Integer.valueOf(toUid),
                        attentionCallback);
                break;
            case R.id.rl_back:
                // Inside a parent fragment the parent is cast to DialogFragment and dismissed;
                // otherwise the host activity is closed.
                if (getParentFragment() != null) {
                    DialogFragment dialogFragment = (DialogFragment) getParentFragment();
                    dialogFragment.dismiss();
                } else {
                    getActivity().finish();
                }

                break;
            case R.id.rl_private_chat:
                //点击私聊
                if (mUserBean == null) {
                    break;
                }
                EaseChatFragment easeChatFragment = new EaseChatFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("toUser", mUserBean);
                easeChatFragment.setArguments(bundle);
                // The chat fragment is added into the hidden frame, which then replaces the
                // profile content on screen.
                getChildFragmentManager().beginTransaction().add(R.id.frame, easeChatFragment).commit();
                mFrameLayout.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
                break;
            case R.id.rl_set_blacklist://拉黑
                DipperLiveApi.setBlacklist("" + mUser.getId(), toUid, setBlacklistCallback);
                break;
        }


    }

    /**
     * 拉黑
     */
    private StringCallback setBlacklistCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("拉黑失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                if ("1".equals(res)) {
                    handler.sendEmptyMessage(SET_BLACKlIST);
                } else {
                    handler.sendEmptyMessage(NO_BLACKLIST);
                }
            }
        }
    };


    /**
     * 加载资料
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("加载资料失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("MineFragment", response);
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                Gson gson = new Gson();
                UserHomePageBean userHomePageBean = gson.fromJson(res, UserHomePageBean.class);
                mUserBean = userHomePageBean;
                // Values other than "1" and "0" queue no follow update and leave the label as it
                // was; the same holds for isblack below.
                if ("1".equals(mUserBean.getIsattention())) {
                    //已经关注
                    handler.sendEmptyMessage(IS_ATTENTION);

                } else if ("0".equals(mUserBean.getIsattention())) {
                    //未关注
                    handler.sendEmptyMessage(NO_ATTENTION);
                }
                if ("0".equals(mUserBean.getIsblack())) {
                    //未拉黑
                    handler.sendEmptyMessage(NO_BLACKLIST);
                } else if ("1".equals(mUserBean.getIsblack())) {
                    //已拉黑
                    handler.sendEmptyMessage(SET_BLACKlIST);
                }
                handler.sendEmptyMessage(REQUEST_OK);
            }
        }
    };
    /**
     * 关注
     */
    StringCallback attentionCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            String res = ApiUtils.checkIsSuccess(response, getActivity());
            if (res != null) {
                if ("1".equals(res)) {
                    handler.sendEmptyMessage(IS_ATTENTION);
                } else {
                    handler.sendEmptyMessage(NO_ATTENTION);
                }
            }

        }
    };


    /**
     * Inflates a new header and rebinds the header view fields to it, so earlier header instances
     * are no longer updated by setData.
     */
    public void setHeadView() {
        headerView = (LinearLayout) mInflater.inflate(R.layout.layout_header_other_home, null);
        //用户头像
        mIvAvator = (ImageView) headerView.findViewById(R.id.iv_user_pic);
        //用户昵称
        mNickName = (TextView) headerView.findViewById(R.id.tv_nick_name);
        //性别图标
        ivSexPic = (ImageView) headerView.findViewById(R.id.iv_sex_pic);
        //等级
        tvLevel = (TextView) headerView.findViewById(R.id.tv_level);
        //id号
        tvUserId = (TextView) headerView.findViewById(R.id.tv_user_id);
        //签名
        tvSignature = (TextView) headerView.findViewById(R.id.tv_signature);
        //关注
        tvAttentionNum = (TextView) headerView.findViewById(R.id.tv_live_attention);
        //粉丝
        tvFansNum = (TextView) headerView.findViewById(R.id.tv_fans_num);
        //贡献榜
        RelativeLayout rlContribute = (RelativeLayout) headerView.findViewById(R.id.rl_fan_contribute);
        rlContribute.setOnClickListener(onClicklistener);
        tvAttentionNum.setOnClickListener(onClicklistener);
        tvFansNum.setOnClickListener(onClicklistener);

    }

    /**
     * Header taps: the follow and fan counts open relationship lists for toUid, and the
     * contribution row needs the loaded profile.
     */
    private View.OnClickListener onClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_live_attention:
                    UIHelper.showRelationshipListActivity(getActivity(), "OtherAttention", toUid);
                    break;
                case R.id.tv_fans_num:
                    UIHelper.showRelationshipListActivity(getActivity(), "OtherFans", toUid);
                    break;
                case R.id.rl_fan_contribute:
                    if (mUserBean == null) {
                        break;
                    }
                    UIHelper.showFansContributeActivity(getActivity(),mUserBean);
                    break;
            }


        }
    };


}
