/*
 * Lists the user's recharge records page by page, with pull-to-refresh and load-more on scroll.
 * initView sets up the list and its listeners, and initData requests the current page. Every
 * reply, whether the first load, a refresh or a later page, lands in the shared callback. That
 * callback clears data on page 0, appends the parsed records, and switches between the list, the
 * empty view and the footer states. page is shared between the scroll listener and the callback,
 * which uses it to tell a first page from a later one.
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
import com.brirozo.dipper.data.RechargeRecord;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Acts as the gate for load-more: set true only after a reply that has rows and set false on
     * pull-to-refresh, and the scroll listener does nothing while it is false.
     */
    boolean isRefresh;
    private static final int GET_PUBLISH_STATE = 100;
    /**
     * Zero-based page index, sent to the server as a string; the callback treats 0 as the first
     * page.
     */
    private int page = 0;
    /**
     * Decides when page advances and is passed to the footer helper; it is not sent with the
     * request.
     */
    private int pageSize = 50;
    private String rid = "999999";
    private UserBean mUser;
    private RechargeRecordAdapter adapter;
    private List<RechargeRecord> data = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }
    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
    @Override
    protected void initOnCreating() {
        //initialize
        initView();
        initData();

    }
    public void initView() {
        tvAttention.setText("你还没有充值记录哦");
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("充值记录");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue),
            Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner is shown before the first request so the initial load looks like a refresh;
        // the callback stops it on a reply or an error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 makes the reply replace the list instead of appending to it.
                // Clearing isRefresh stops scrolling from asking for more pages until a reply
                // arrives with rows.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new RechargeRecordAdapter(this, data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
            new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // page advances only when at least pageSize rows are held in total. For
                    // example, 50 rows held on page 0 requests page 1. With 30 rows held, page
                    // stays 0, and that page is fetched again and replaces the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    DipperLiveApi.getChargeRecord("" + mUser.getId(), mUser.getToken(),
                        "" + page, callback);
                    // The footer switches to Loading once the request is sent. The callback sets it
                    // back to Normal, or to TheEnd when a later page brings no result.
                    RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this, recycler,
                        pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }
    public void initData() {
        DipperLiveApi.getChargeRecord("" + mUser.getId(), mUser.getToken(), "" + page, callback);
    }
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the spinner stops and the footer leaves Loading. Only a failed first page
            // shows the empty state; later pages keep the rows already loaded.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this,
                    recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            // A failed later page steps page back so the next scroll retries it; a failure on page
            // 2 sets page to 1, and the scroll listener moves it to 2 again while at least 50 rows
            // are held.
            if (page == 0) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                page--;
            }
        }
        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("GetIncome", response);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("GetIncome", res);
            // An empty success payload on page 0 shows the empty view; on a later page it marks
            // the footer as the end of the list.
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this,
                            recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                try {
                    // The payload must be a JSON array of record objects; each element is turned
                    // back into a string and parsed by Gson into a RechargeRecord. A malformed
                    // payload only prints the stack trace and falls through to the size check with
                    // the rows already held.
                    JSONArray jsonArray = new JSONArray(res);
                    // An empty array leaves data and isRefresh unchanged. The size check below
                    // then picks the empty state, the end footer, or the normal footer when rows
                    // are held.
                    if (jsonArray.length() > 0) {
                        // the first page replaces what is shown instead of appending to it
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Gson gson = new Gson();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RechargeRecord rechargeRecord = gson.fromJson(jsonObject.toString(),
                                RechargeRecord.class);
                            data.add(rechargeRecord);
                        }
                        isRefresh = true;
                        adapter.setData(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (data.size() > 0) {
                    if (llNoData != null) {
                        llNoData.setVisibility(View.GONE);
                    }
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this,
                            recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                } else {
                    if (page == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(RechargeRecordActivity.this,
                                recycler, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
            }
            // The list is made visible after every reply, which undoes the hiding done on a failed
            // first page.
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Assigned and registered on the list in initView.
     */
    private EndlessRecyclerOnScrollListener mScrollListener;
}
