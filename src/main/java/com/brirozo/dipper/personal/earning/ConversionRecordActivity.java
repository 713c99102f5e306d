/*
 * Shows the logged-in user's exchange records as a paged list, with pull-to-refresh and load-more
 * on scroll. Every request goes to DipperLiveApi.getExchangeRecord with the current page and
 * reports to one shared callback: the startup call in initData, the refresh listener and the
 * scroll listener. That callback tells the first page from later pages only by the page field at
 * the time the reply arrives. On page 0, a failure or an empty result shows the empty view. On
 * later pages, the result sets the loading footer through RecyclerViewStateUtils.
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

public class ConversionRecordActivity extends BaseActivity {

    private static final int GET_PUBLISH_STATE = 100;

    @BindView(R.id.rl_back) RelativeLayout        rlBack;
    @BindView(R.id.tv_page_title) TextView        tvPageTitle;
    @BindView(R.id.ll_no_data) RelativeLayout     llNoData;
    @BindView(R.id.tv_attention) TextView         tvAttention;
    @BindView(R.id.recycler) RecyclerView         recycler;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    private   ConversionRecordAdapter             adapter;
    private   EndlessRecyclerOnScrollListener     mScrollListener;
    /**
     * Zero-based page index, sent as a string. The scroll listener raises it, a refresh resets it
     * to 0, and a failed later page lowers it again.
     */
    private   int                                 page     = 0;
    /**
     * This value is not sent with the request. It is the loaded-count threshold for moving to the
     * next page, and it is passed to the footer state calls.
     */
    private   int                                 pageSize = 10;
    /**
     * The list shown in the adapter. A page-0 reply replaces this reference with the parsed list,
     * and later pages are appended to whatever list it then holds.
     */
    private   List<CashRecordBean.ListBean>       data     = new ArrayList<>();
    private   UserBean                            mUser;
    /**
     * Gates load-more. It becomes true once any reply has been parsed, and is cleared when a
     * pull-to-refresh starts.
     */
    boolean isRefresh;
    /**
     * One callback serves the first load, refreshes and load-more requests, so its behaviour
     * depends on page and isRefresh at reply time, not at request time.
     */
    private                  StringCallback       callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // A failure shows the empty view only on page 0; a failed later page leaves the list
            // as it is and steps the page back so it is requested again.
            if (page == 0) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                page--;
                RecyclerViewStateUtils.setFooterViewState(ConversionRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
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
                        RecyclerViewStateUtils.setFooterViewState(ConversionRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {

                CashRecordBean moment = new Gson().fromJson(res.toString(), CashRecordBean.class);
                // Page 0 replaces the whole list and later pages are appended to it; the
                // adapter is handed the resulting list object.
                if (page == 0) {
                    data = moment.getList();
                } else {
                    data.addAll(moment.getList());
                }
                isRefresh = true;
                adapter.setData(data);

                // A later page that returns items puts the footer back to Normal so scrolling can
                // ask again. An empty later page sets TheEnd.
                if (moment.getList().size() > 0) {
                    if (llNoData != null) {
                        llNoData.setVisibility(View.GONE);
                    }
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(ConversionRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                } else {
                    if (page == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(ConversionRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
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
        tvAttention.setText("你还没有兑换过哦");
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("兑换记录");

        mUser = DipperLiveApplication.getInstance().getLoginUser();
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);

        // Shows the spinner for the first request that initData sends. The callback turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isRefresh blocks load-more requests until the refresh reply has been
                // parsed. Setting page to 0 makes that reply replace the list.
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        // The adapter starts with the same empty list object held in data.
        adapter = new ConversionRecordAdapter(this, data);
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

                    // This compares the total loaded count, not the size of the last reply. With
                    // 10 items loaded, page goes from 0 to 1. With 7 loaded, page stays 0, so page
                    // 0 is fetched again and its reply replaces the list.
                    if (data.size() >= pageSize)
                        page++;

                    DipperLiveApi.getExchangeRecord(mUser.getId() + "", mUser.getToken(), page + "", callback);
                    // The footer is set to Loading after the request is sent. The callback later
                    // sets it to Normal or TheEnd.
                    RecyclerViewStateUtils.setFooterViewState(ConversionRecordActivity.this, recycler, pageSize, LoadingFooter.State.Loading, null);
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
        DipperLiveApi.getExchangeRecord(mUser.getId() + "", mUser.getToken(), page + "", callback);
    }
}
