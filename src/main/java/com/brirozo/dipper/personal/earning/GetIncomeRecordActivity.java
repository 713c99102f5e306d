/*
 * Shows the user's received-gift income as a paged list, with pull-to-refresh and load-more on
 * scroll. initData requests page number page with pageSize rows, and one callback handles every
 * page: page 0 replaces data, and later pages are appended to it. The adapter is wrapped for a
 * footer, and the footer state (Loading, Normal, TheEnd) blocks duplicate requests and marks the
 * end of the list. isRefresh holds back load-more until a non-empty page has arrived. When a later
 * page fails, the page number is stepped back so the next scroll asks for the same page again.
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
import com.brirozo.dipper.data.IncomeBean;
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

/**
 * Function:获得收益
 */
public class GetIncomeRecordActivity extends BaseActivity {
    private static final int GET_PUBLISH_STATE = 100;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    private IncomeRecordAdapter adapter;
    /**
     * Zero-based page index sent to the server. Load-more raises it before a request, and onError
     * lowers it again.
     */
    private int page = 0;
    private int pageSize = 10;
    private List<IncomeBean> data = new ArrayList<>();
    private EndlessRecyclerOnScrollListener mScrollListener;
    private UserBean mUser;
    /**
     * Stays false until a non-empty page is parsed. Pull-to-refresh resets it, so scrolling cannot
     * load more while the first page is being fetched again.
     */
    boolean isRefresh;

    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }

    public void initView() {
        tvAttention.setText("还没有收到送礼，快去直播吧");
        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("收礼记录");

        // The user is read before any request is made, because initData and the scroll listener
        // both send its id and token.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        //设置加载旋转图颜色
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        //设置组件组件偏移量
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        //设置刷新
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                // Setting page back to 0 makes the next response clear data instead of appending
                // to it.
                page = 0;
                initData();
            }
        });
        adapter = new IncomeRecordAdapter(this, data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    // While the footer shows Loading a request is already running, so further
                    // scroll events send no duplicate.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // The page only moves on once the list holds at least a full page. With
                    // pageSize 10, a list of 7 rows asks for page 0 again, while a list of 10 rows
                    // asks for page 1.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    DipperLiveApi.getIncomeRecord("" + mUser.getId(), mUser.getToken(), "" + page, "" + pageSize, callback);
                    // The footer switches to Loading right after the request is sent, and the
                    // check above depends on that.
                    RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }

    public void initData() {
        DipperLiveApi.getIncomeRecord("" + mUser.getId(), mUser.getToken(), "" + page, "" + pageSize, callback);
    }

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The spinner is stopped on both error and success, and the footer leaves Loading.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            // A failure on the first page shows the empty view and hides the list. A failure on a
            // later page undoes the increment, so the same page is requested next time.
            if (page == 0) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("IncomeRecord", response);
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d("IncomeRecord", res);
            // An empty checked result means there is no data: the first page shows the empty view,
            // and a later page sets the TheEnd footer.
            if (StringUtils.isEmpty(res)) {
                if (page == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Only page 0 clears the old rows, so a refresh replaces the list while
                        // later pages extend it.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            IncomeBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), IncomeBean.class);
                            data.add(moment);
                        }
                        // Setting isRefresh here is what first allows load-more.
                        isRefresh = true;
                        // The adapter gets the same list object it already holds, so this call
                        // mainly forces a full redraw.
                        adapter.setData(data);
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
                        }
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                    } else {
                        if (page == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    // Shows the list again in case an earlier first-page error hid it.
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and the footer leaves Loading; the spinner has
                    // already been stopped above.
                    e.printStackTrace();
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(GetIncomeRecordActivity.this, recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                }
            }
        }
    };
}
