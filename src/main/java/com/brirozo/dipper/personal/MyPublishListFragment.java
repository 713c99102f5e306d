/*
 * Shows the logged-in user's own moments in a pull-to-refresh list that loads more pages as it
 * scrolls. initView wires the swipe refresh, the adapter and the scroll listener. The first load,
 * a refresh and each next page all call getSingleMomentList and send the reply to the shared
 * callback, which fills data, the empty view and the footer. The page, isRefresh and isLoadingMore
 * fields hold the paging state that these paths share. A clicked item's index is kept in
 * mSelectPosition, which share and onActivityResult later use to find the moment.
 */
package com.brirozo.dipper.personal;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.concern.MomentRecycleAdapter;
import com.brirozo.dipper.concern.comment.CommentActivity;
import com.brirozo.dipper.data.CommentBean;
import com.brirozo.dipper.data.MomentBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.ShareUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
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

public class MyPublishListFragment extends BaseFragment {

    PopupWindow sharePop;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_root)
    LinearLayout root;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    private MomentRecycleAdapter adapter;

    private UserBean mUser;

    /**
     * Zero marks the first page: the callback then replaces the list instead of appending to it,
     * and shows the empty view on failure.
     */
    private int page = 0;
    /**
     * Used as the item threshold for advancing page and passed to every footer state change.
     */
    private int pageSize = 2;
    private String rid = "999999";
    private EndlessRecyclerOnScrollListener mScrollListener;
    private List<MomentBean> data = new ArrayList<>();
    /**
     * Index into data of the last clicked item, read by share and onActivityResult.
     */
    private int mSelectPosition;
    /**
     * Becomes true only once a reply delivers at least one moment, and gates loading more. A
     * pull-to-refresh clears it until its reply arrives.
     */
    boolean isRefresh;
    /**
     * Set while a next-page request is pending so scrolling cannot send a second one; both
     * callback paths clear it.
     */
    private boolean isLoadingMore;


    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_list;
    }

    public static final int PUBLISH_OK = 100;

    @Override
    public void initView(View view) {
        tvAttention.setText("快去记录你的精彩瞬间吧");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows at once for the first load, and either callback path hides it.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 makes the reply replace the list rather than append.
                // Clearing isRefresh blocks load-more until that reply lands.
                isLoadingMore = false;
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        // The adapter is given the same list instance that the callback fills.
        adapter = new MomentRecycleAdapter(getActivity(), data, "mine");
        adapter.setOnItemClickListener(onItemClickListener);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
                new HeaderAndFooterRecyclerViewAdapter(adapter);

        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // No next page is requested before a first non-empty reply.
                if (isRefresh) {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recycler);
                    // Skips the call when a request is pending or the footer already reports the
                    // end.
                    if (isLoadingMore || state == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    // The page only advances once the list holds at least pageSize items. For
                    // example, with one item page stays 0, so the request fetches page 0 again and
                    // its reply replaces the list.
                    if (data.size() >= pageSize) {
                        page += 1;
                    }
                    // An empty list has no newest moment id to anchor the request, so nothing is
                    // sent.
                    if (data.size() != 0) {
                        isLoadingMore = true;
                        // A pull-to-refresh sent meanwhile resets page, which makes this reply stale.
                        final int requestPage = page;
                        // Sends the user's id twice, the page, the newest moment's id as the
                        // anchor, a count of 10 and the login token.
                        DipperLiveApi.getSingleMomentList("" + mUser.getId(), "" + mUser.getId(),
                                "" + page, data.get(0).getMoment_id(), "10", mUser.getToken(), new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        if (requestPage == page) {
                                            callback.onError(call, e, id);
                                        }
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (requestPage == page) {
                                            callback.onResponse(response, id);
                                        }
                                    }
                                });
                    }
                    // The footer is set to Loading even when no request was sent above.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }

            }
        };

        recycler.addOnScrollListener(mScrollListener);


    }

    /**
     * Opens a bottom sheet of share targets for the moment at mSelectPosition. The popup object is
     * built on the first call and reused after that.
     */
    public void showSharePop() {
        final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.share_pop, null);
        if (sharePop == null) {
            sharePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        sharePop.setOutsideTouchable(true);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger above the top of the sheet's content dismisses the popup.
                // Every touch on the view is consumed.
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
        //让PopupWindow获取焦点，这样其布局才能拦截触摸事件
        sharePop.setFocusable(true);
        //设置背景为透明
        sharePop.setBackgroundDrawable(new ColorDrawable(0xffffff));
        //指定动画
        sharePop.setAnimationStyle(R.style.more_pop_anim);
        //显示
        sharePop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        RelativeLayout rl_weibo = (RelativeLayout) popView.findViewById(R.id.rl_weibo);
        RelativeLayout rl_wechat = (RelativeLayout) popView.findViewById(R.id.rl_wechat);
        RelativeLayout rl_moment = (RelativeLayout) popView.findViewById(R.id.rl_moment);
        RelativeLayout rl_qq = (RelativeLayout) popView.findViewById(R.id.rl_qq);


        rl_weibo.setOnClickListener(onClickListener);
        rl_moment.setOnClickListener(onClickListener);
        rl_qq.setOnClickListener(onClickListener);
        rl_wechat.setOnClickListener(onClickListener);
    }

    /**
     * All four platform rows share this listener, and share tells them apart by the clicked view's
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share(v);
        }
    };

    /**
     * Builds the share text from the selected moment's nickname and also passes its avatar and
     * moment id, then closes the popup.
     */
    public void share(View v) {
        ShareUtils.share(getActivity(), v.getId(), data.get(mSelectPosition).getNickname() + "正在北斗直播", "moment",
                data.get(mSelectPosition).getAvatar(), data.get(mSelectPosition).getMoment_id(), null);
        if (sharePop != null) {
            sharePop.dismiss();
        }
    }

    /**
     * With an empty list an empty anchor is sent. Otherwise the newest moment's id is sent with
     * the current page.
     */
    @Override
    public void initData() {
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getSingleMomentList("" + mUser.getId(), "" + mUser.getId(), "" + page, rid, "10", mUser.getToken(), callback);
        } else {
            DipperLiveApi.getSingleMomentList("" + mUser.getId(), "" + mUser.getId(), "" + page, data.get(0).getMoment_id(), "10", mUser.getToken(), callback);
        }
    }


    /**
     * Handles replies for the first load, refreshes and result code 102, and gets next-page
     * replies that the page check has not dropped.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            // If the first page fails, the empty view replaces the list. If a next page fails,
            // page steps back, for example from 1 to 0, so the next scroll asks for the same page
            // again.
            if (page == 0) {
                if (llNoData != null && recycler != null) {
                    llNoData.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            } else if (isLoadingMore) {
                page -= 1;
                if (recycler != null) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                }
            }
            isLoadingMore = false;
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("ConcerFragemnt", response);
            isLoadingMore = false;
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            // An empty result from checkIsSuccess counts as no data: an empty list on page 0, or
            // the end of the list on later pages.
            String res = ApiUtils.checkIsSuccess(response);
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    data.clear();
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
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
                        // Page 0 replaces the contents; later pages append moments in the order of
                        // the JSON array.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            MomentBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), MomentBean.class);
                            data.add(moment);
                        }
                        // Enables next-page loading from now on.
                        isRefresh = true;
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }

                    } else {
                        // An empty array on page 0 shows the empty view; on a later page it marks
                        // the footer as the end.
                        if (page == 0) {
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
                    // The error path may have hidden the list, so it is shown again after any
                    // parsed reply.
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged; the spinner and isLoadingMore were already
                    // reset above.
                    e.printStackTrace();
                }

            }
        }
    };



    /**
     * The position is stored before acting. The avatar opens that user's page, share opens the
     * sheet, and comment opens CommentActivity for a result under PUBLISH_OK.
     */
    private MomentRecycleAdapter.OnItemClickListener onItemClickListener = new MomentRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, MomentBean bean) {
            mSelectPosition = position;
            switch (view.getId()) {
                case R.id.iv_live_user_head:
                    UIHelper.showOtherHomePage(getActivity(),bean.getUid());
                    break;
                case R.id.iv_share:
                    showSharePop();
                    break;
                case R.id.iv_comment:
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("moment_id", bean.getMoment_id());
                    intent.putExtra("moment_uid", bean.getUid());
                    startActivityForResult(intent, PUBLISH_OK);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 101 carries the comments written on the comment screen. Both branches below
        // insert at the front, so returned [A, B] on existing [X] gives [B, A, X].
        if (resultCode == 101) {
            if (requestCode == PUBLISH_OK) {
                if (data.getExtras() != null) {
                    List<CommentBean> comments = (List<CommentBean>) data.getExtras().get("comment_list");
                    if (comments.size() > 0) {
                        MomentBean momentBean = this.data.get(mSelectPosition);
                        for (CommentBean commentBean : comments) {
                            // Comment is a non-static inner class, so an outer MomentBean instance
                            // is needed only to create it.
                            MomentBean momentBean1 = new MomentBean();
                            MomentBean.Comment comment = momentBean1.new Comment();
                            comment.setNickname(commentBean.getT_nickname());
                            comment.setComments(commentBean.getComments());
                            if (momentBean.getComments().size() != 0) {
                                momentBean.getComments().add(0, comment);
                            } else {
                                momentBean.getComments().add(comment);
                            }

                        }
                        this.data.set(mSelectPosition, momentBean);
                    }

                }
                // The clicked row is redrawn even when no extras came back.
                adapter.setData(this.data);
                adapter.notifyItemChanged(mSelectPosition);
            }
        }
        // Result 102 reloads the list for the current page.
        if (resultCode == 102) {
            initData();
        }


    }
}
