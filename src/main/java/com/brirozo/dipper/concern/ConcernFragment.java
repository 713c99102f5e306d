/*
 * Shows a paged list of moments with pull-to-refresh, loading of further pages on scroll, and
 * per-item actions. The list `data` is shared by the adapter, the item actions and the single
 * `callback` that handles every list request. `page` and `isRefresh` decide what each request asks
 * for and whether its response replaces or extends the list. A refresh resets to page 0, whose
 * response replaces the list, while reaching the end of the list bumps `page` and appends. Item
 * clicks record `mSelectPosition`, which the share popup and onActivityResult later read to know
 * which moment they act on.
 */
package com.brirozo.dipper.concern;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.concern.publish.PublishVideoActivity;
import com.brirozo.dipper.data.CommentBean;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.PublishImgInfoActivity;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.ShareUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.ChoosePubInfoPopuWindow;
import com.brirozo.dipper.widget.ReportPopupwindow;
import com.brirozo.dipper.widget.TitleBarView;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class ConcernFragment extends BaseFragment {

    /**
     * Used as the request code for both publish screens and the comment screen, so all their
     * results arrive in onActivityResult, which tells them apart only by result code 101 or 102.
     */
    public static final int PUBLISH_OK = 100;

    private static final int GET_PUBLISH_STATE = 100;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.titlebar)
    TitleBarView titleBarView;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    private int page = 0;

    /**
     * A threshold, not a request size: a scroll advances page only once data holds at least this
     * many items. Every request itself asks for "10".
     */
    private int pageSize = 2;

    private UserBean mUser;

    private String rid = "999999";

    private MomentRecycleAdapter adapter;

    private List<MomentBean> data = new ArrayList<>();

    private EndlessRecyclerOnScrollListener mScrollListener;

    private Fragment fragment;

    /**
     * Stays false until a response has added at least one moment, so the scroll path, which reads
     * data.get(0), runs only after a page has arrived. A pull-to-refresh sets it back to false.
     */
    boolean isRefresh;

    /**
     * Index into data of the most recently clicked item; share and onActivityResult both act on
     * this position.
     */
    private int mSelectPosition;

    ChoosePubInfoPopuWindow menuWindow;

    @BindView(R.id.ll_root)
    LinearLayout root;

    private ReportPopupwindow mPopupWindow;

    PopupWindow sharePop;

    private View mSelctView;

    /*
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first fires the dismiss listener set in showChoosePubInfo, so the window
            // is undimmed before the next screen opens.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    startActivityForResult(new Intent(getActivity(), PublishImgInfoActivity.class), PUBLISH_OK);
                    break;
                case R.id.btn_take_photo:
                    startActivityForResult(new Intent(getActivity(), PublishVideoActivity.class), PUBLISH_OK);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        tvAttention.setText("什么都没有找到");
        setHeadView();
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // The left title button closes the whole host activity, not only this fragment.
                getActivity().finish();
            }

            @Override
            public void rightClick() {
                showChoosePubInfo();
            }
        });
        fragment = this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        // The spinner scales in and comes to rest 150 px down; it is shown at once here and the
        // callback hides it on success or error.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isRefresh stops scrolling from firing a second request while page 0
                // reloads, and page 0 makes the response replace data instead of appending to it.
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        adapter = new MomentRecycleAdapter(getContext(), data, "other");
        adapter.setOnItemClickListener(onItemClickListener);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);

                if (isRefresh) {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recycler);
                    // While a request is in flight or the end has been reached, further scroll
                    // events are ignored, which prevents duplicate page requests.
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    // Example: page 0 brought 10 moments, 10 >= 2, so page becomes 1 and page "1"
                    // is requested. With fewer than 2 items the same page is requested again.
                    if (data.size() >= pageSize) {
                        ++page;
                    }
                    // The first moment's id goes along as an anchor, the same value initData sends
                    // for a non-empty list.
                    DipperLiveApi.getMomentList(mUser.getId() + "", page+"", data.get(0).getMoment_id(), "10", mUser.getToken(), callback);
                    // Setting the footer to Loading right after dispatch makes the next scroll
                    // check return early until the callback changes the state.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }


    /**
     * A new chooser popup is built on each call; its dismiss listener undims the window however it
     * closes, including through itemsOnClick.
     */
    private void showChoosePubInfo() {
        setBackGroundDark(true);
        menuWindow = new ChoosePubInfoPopuWindow(getActivity(), itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_root),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackGroundDark(false);
            }
        });

    }
    /**
     * 点击分享，显示分享按钮
     */
    public void showSharePop() {
        View popView = LayoutInflater.from(getActivity())
                .inflate(R.layout.share_pop, null);
        // The PopupWindow is created once and reused on later calls.
        if (sharePop == null) {
            sharePop = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        sharePop.setOutsideTouchable(true);
        // 添加触摸监听器
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch released above the top of the ll_share_pop panel closes the popup;
                // returning true consumes every touch on popView.
                int height = popView.findViewById(R.id.ll_share_pop)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        sharePop.dismiss();
                    }
                }
                return true;
            }
        });
        // 点击其他位置让menu消失
        sharePop.setFocusable(true);
        // 设置背景，用来寻找外边框
        ColorDrawable cd = new ColorDrawable(0xffffff);
        // 0xffffff has zero alpha bits, so this drawable is fully transparent and gives the popup
        // a background without drawing anything.
        sharePop.setBackgroundDrawable(cd);
        sharePop.setAnimationStyle(R.style.more_pop_anim);
        sharePop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // 初始化
        RelativeLayout rl_weibo = (RelativeLayout) popView.findViewById(R.id.rl_weibo);
        RelativeLayout rl_wechat = (RelativeLayout) popView.findViewById(R.id.rl_wechat);
        RelativeLayout rl_moment = (RelativeLayout) popView.findViewById(R.id.rl_moment);
        RelativeLayout rl_qq = (RelativeLayout) popView.findViewById(R.id.rl_qq);
        // All four targets share onClickListener, which hands the tapped view to share, where its
        // id selects the channel.
        rl_weibo.setOnClickListener(onClickListener);
        rl_moment.setOnClickListener(onClickListener);
        rl_qq.setOnClickListener(onClickListener);
        rl_wechat.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share(v);
        }
    };


    /**
     * The moment is looked up through mSelectPosition, set by the iv_share click before the popup
     * opened; its nickname, avatar and id fill the share, and the popup closes afterwards.
     */
    public void share(View v) {
        ShareUtils.share(getActivity(), v.getId(), data.get(mSelectPosition).getNickname() + "正在北斗直播", "moment", data.get(mSelectPosition).getAvatar(), data.get(mSelectPosition).getMoment_id(), null);
        if (sharePop != null) {
            sharePop.dismiss();
        }
    }

    private void setBackGroundDark(boolean flag) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The whole activity window is dimmed to 0.7 while a popup is up and restored to 1.0;
        // setAttributes is what applies the change.
        lp.alpha = flag ? 0.7f : 1.0f;
        getActivity().getWindow().setAttributes(lp);

    }

    @Override
    public void initData() {
        // An empty list sends an empty anchor id, otherwise the first moment's id. The current
        // page is sent unchanged, so a retry from the error footer re-requests whatever page it
        // restored.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getMomentList(mUser.getId() + "", page+"", rid, "10", mUser.getToken(), callback);
        } else {
            DipperLiveApi.getMomentList(mUser.getId() + "", page+"", data.get(0).getMoment_id(), "10", mUser.getToken(), callback);
        }
    }

    private void setHeadView() {

    }

    private MomentRecycleAdapter.OnItemClickListener onItemClickListener = new MomentRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position, final MomentBean bean) {
            // Stored before the switch so later steps (sharing, merging returned comments) know
            // which moment was clicked.
            mSelectPosition = position;
            switch (view.getId()) {
                case R.id.iv_live_user_head:
                    UIHelper.showOtherHomePage(getActivity(), bean.getUid());
                    break;
                case R.id.img_report: {
                    mPopupWindow = new ReportPopupwindow(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // In this popup the btn_pick_photo id sends the report request for
                                // the clicked moment, while btn_take_photo only closes the popup.
                                case R.id.btn_pick_photo:
                                    DipperLiveApi.reportMoment(DipperLiveApplication.getInstance().getLoginUid() + "", DipperLiveApplication.getInstance().getToken(), bean.getMoment_id(), new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            DipperLiveApplication.showToastAppMsg(getActivity(), "举报失败，请重试");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            // The popup closes only on a response. On error a
                                            // toast is shown and it stays open to send again.
                                            DipperLiveApplication.showToastAppMsg(getActivity(), "已举报该动态");
                                            mPopupWindow.dismiss();
                                        }
                                    });
                                    break;
                                case R.id.btn_take_photo:
                                    mPopupWindow.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Dimmed here and undimmed by the dismiss listener, matching the chooser
                    // popup.
                    setBackGroundDark(true);
                    mPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackGroundDark(false);
                        }
                    });
                }
                break;
                case R.id.iv_share: {
                    showSharePop();
                    mSelctView = view;
                }
                break;
                case R.id.iv_comment: {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    // The comment screen gets the moment id and its author uid; its returned
                    // comments are merged in onActivityResult under result code 101.
                    intent.putExtra("moment_id", bean.getMoment_id());
                    intent.putExtra("moment_uid", bean.getUid());
                    startActivityForResult(intent, PUBLISH_OK);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * One handler serves refresh, scroll paging, initData and retry alike; it distinguishes first
     * load from later pages only through page.
     */
    private StringCallback callback=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The spinner is stopped on both outcomes; the null checks guard views that may not be
            // bound when the response arrives.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // On failure only page 0 swaps the list for the empty view; later pages leave loaded
            // items in place and step the page back so it is requested again.
            if (page == 0) {
                if (llNoData != null && recycler != null) {
                    llNoData.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            } else if (recycler != null) {
                // Example: loading page 2 fails, page drops back to 1 and the footer shows a
                // network error while the loaded items stay.
                --page;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps count only while the footer still shows the error, so one failure
                        // leads to one retry request.
                        if (RecyclerViewStateUtils.getFooterViewState(recycler) != LoadingFooter.State.NetWorkError) {
                            return;
                        }
                        // Page returns to 2 and initData requests it again, anchored on the first
                        // moment.
                        ++page;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                        initData();
                    }
                });
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("ConcerFragemnt", response);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            // An empty result is taken as no more moments: the empty view on page 0, the end
            // footer on later pages.
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        if (page == 0) {
                            // The old list is cleared only now, after the response has parsed as
                            // an array, so it stays on screen during a refresh.
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            MomentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), MomentBean.class);
                            data.add(moment);
                        }
                        // From here on, scrolling to the end may request further pages.
                        isRefresh = true;
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                        // Returning the footer to Normal lets the next scroll to the end load
                        // another page.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);

                    } else {
                        // An empty array on page 0 empties the list and shows the empty view; on a
                        // later page it means the end was reached.
                        if (page == 0) {
                            data.clear();
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rid = data.get(0).getMoment_id();
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    if (recycler != null) {
                        // Makes the list visible again after a page-0 error had hidden it.
                        recycler.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // On a parse error the list, footer and empty view stay as they were.
                    e.printStackTrace();
                }

            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 101 from a screen started with PUBLISH_OK carries the comments added there under
        // the key comment_list.
        if (resultCode == 101 && requestCode == PUBLISH_OK) {
            if (data.getExtras() != null) {
                List<CommentBean> comments = (List<CommentBean>) data.getExtras().get("comment_list");
                if (comments.size() > 0) {
                    MomentBean momentBean = this.data.get(mSelectPosition);
                    // Each comment is inserted at index 0 once the list is non-empty, so the
                    // returned order is reversed: returned [a, b] onto existing [x] gives [b, a,
                    // x], and onto an empty list gives [b, a].
                    for (CommentBean commentBean : comments) {
                        MomentBean.Comment comment = new MomentBean().new Comment();
                        comment.setNickname(commentBean.getF_nickname());
                        comment.setComments(commentBean.getComments());
                        if (momentBean.getComments().size() != 0) {
                            momentBean.getComments().add(0, comment);
                        } else {
                            momentBean.getComments().add(comment);
                        }
                    }
                    // The changed moment is written back at its position, and notifyItemChanged
                    // below redraws only that row.
                    this.data.set(mSelectPosition, momentBean);
                }
            }
            adapter.setData(this.data);
            adapter.notifyItemChanged(mSelectPosition);
        }
        // Result 102 reloads the list at the current page through initData.
        if (resultCode == 102) {
            initData();
        }
    }


}
