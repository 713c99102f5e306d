/*
 * Shows the logged-in user's cash-withdrawal records as a paged list, with pull-to-refresh and
 * load-more on scroll. The startup call, the refresh listener and the scroll listener all call
 * DipperLiveApi.getCashRecord with the current page, and share one callback. The callback reads
 * page to decide whether a reply replaces the list or adds to it. The list object handed to the
 * adapter is cleared and refilled, never replaced, so the activity and the adapter always share
 * it. A reply shorter than pageSize turns load-more off, and on a later page it also sets the end
 * footer.
 */
package com.brirozo.dipper.personal.earning;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.CashRecordBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GetCashRecordActivity extends BaseActivity {

    private static final int GET_PUBLISH_STATE = 100;

    @BindView(R.id.rl_back) RelativeLayout        rlBack;
    @BindView(R.id.tv_page_title) TextView        tvPageTitle;
    @BindView(R.id.ll_no_data) RelativeLayout     llNoData;
    @BindView(R.id.tv_attention) TextView         tvAttention;
    @BindView(R.id.recycler) RecyclerView         recycler;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    private   GetCashRecordAdapter                adapter;
    private   EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Zero-based page index, sent as a string. The scroll listener raises it, a refresh resets it
     * to 0, and a failed later page lowers it again.
     */
    private   int                                 page     = 0;
    /**
     * This value is not sent to the server. It is the size that counts as a full page, and it is
     * passed to the footer state calls.
     */
    private   int                                 pageSize = 10;
    /**
     * The same list object is used from creation on: page 0 clears it and every reply is added to
     * it.
     */
    private   List<CashRecordBean.ListBean>   data     = new ArrayList<>();
    private   UserBean                            mUser;
    /**
     * Gates load-more. A refresh clears it, and each parsed reply sets it to whether that reply
     * was a full page.
     */
    boolean isRefresh;
    private                  StringCallback       callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Only a failed first page hides the list and shows the empty view; a later failure
            // steps the page back so the same page is requested again.
            if (page == 0) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                page--;
                RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("GetIncome", response);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // An empty result from ApiUtils.checkIsSuccess is treated as no records: the empty
            // view on page 0, the end footer on later pages.
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("GetIncome", res);
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {

                CashRecordBean moment = new Gson().fromJson(res.toString(), CashRecordBean.class);
                // Page 0 replaces the old list; later pages extend it, and the adapter receives
                // that object.
                List<CashRecordBean.ListBean> list = moment.getList();
                if (page == 0) {
                    // Clearing instead of reassigning keeps data the same object that was given to
                    // the adapter in initView.
                    data.clear();
                }
                data.addAll(list);
                // Load-more stays enabled only while full pages arrive.
                isRefresh = list.size() >= pageSize;
                adapter.setData(data);

                if (list.size() > 0) {
                    if (llNoData != null) {
                        llNoData.setVisibility(View.GONE);
                    }
                    // On a later page, a short reply ends the list. For example, page 1 with 4
                    // items sets TheEnd. A short page 0 keeps the Normal footer, and the cleared
                    // isRefresh still stops further loads.
                    if (list.size() < pageSize && page > 0 && recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    } else if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                } else {
                    if (page == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
            }
            // The list is made visible on every reply. This undoes the GONE that a failed first
            // page sets in onError.
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }

    /**
     * initView must come first: it sets mUser and the adapter, which initData and its reply rely
     * on.
     */
    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    public void initView() {
        tvAttention.setText("你还没有提现过哦");
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("提现记录");

        mUser = DipperLiveApplication.getInstance().getLoginUser();
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);

        // Shows the spinner for the first request that initData sends. The callback turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isRefresh blocks load-more requests until the refresh reply has been
                // parsed. Setting page to 0 makes that reply clear the list first.
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        // The adapter receives the data list itself, so the later clear and addAll calls change
        // what it displays.
        adapter = new GetCashRecordAdapter(this, data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);

        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {

                    // Does nothing while the footer shows Loading, so only one load-more request
                    // is pending at a time.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }

                    // The page advances only after a full page. With pageSize 10, a reply of 10
                    // items leads to page+1, and 7 items disables load-more until a refresh.
                    if (data.size() >= pageSize)
                        page++;

                    DipperLiveApi.getCashRecord(mUser.getId() + "", mUser.getToken(), page + "", callback);
                    // The footer is set to Loading after the request is sent. The callback later
                    // sets it to Normal or TheEnd.
                    RecyclerViewStateUtils.setFooterViewState(GetCashRecordActivity.this, recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }

    /**
     * Requests whatever page is current. At startup that is 0, and after a refresh it has just
     * been reset to 0.
     */
    public void initData() {
        DipperLiveApi.getCashRecord(mUser.getId() + "", mUser.getToken(), page + "", callback);
    }
}
