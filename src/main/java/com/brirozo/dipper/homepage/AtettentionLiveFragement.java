/*
 * Shows the followed users' live list as a two-column grid with pull-to-refresh and page-by-page
 * loading on scroll. initView builds the list and listeners, initData sends the first request, and
 * one shared callback handles replies for the first load, swipe refresh and every later page. The
 * zero-based page field decides whether a reply replaces the list or appends to it, and isRefresh
 * gates scroll loading until a non-empty page has arrived. An empty first page is replaced by a
 * single placeholder user and the empty-state view is shown.
 */
package com.brirozo.dipper.homepage;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.RollPicBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.hot.HotUserAdapter;
import com.brirozo.dipper.widget.customrecycleview.EndlessRecyclerOnScrollListener;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.brirozo.dipper.widget.customrecycleview.LoadingFooter;
import com.brirozo.dipper.widget.customrecycleview.NoHeaderMarginDecoration;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class AtettentionLiveFragement extends BaseFragment {

    private HotUserAdapter adapter;


    private String type;
    /**
     * Zero-based page index sent with each request; it moves up on scroll and back down when a
     * later page fails.
     */
    private int page = 0;
    /**
     * Used both as the threshold for moving to the next page and as the page size given to the
     * footer state helper.
     */
    private int pageSize = 10;
    private String rid = "999999";
    private final static int URLGet_OK = 1;
    private List<UserBean> data = new ArrayList<>();
    private List<RollPicBean> mDatas = new ArrayList<>();

    private EndlessRecyclerOnScrollListener mScrollListener;

    private UserBean mUser;

    private Fragment fragment;

    boolean isRefresh;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.recycler)
    RecyclerView recycler;


    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        tvAttention.setText("全世界都在等你直播");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        fragment = this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // Shows the spinner before the first load; both callback methods turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks scroll paging until the reloaded first page comes back non-empty.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        // The adapter is wrapped for header and footer support; its isFooter result drives the
        // span lookup below.
        adapter = new HotUserAdapter(getContext(), data);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        recycler.addItemDecoration(new NoHeaderMarginDecoration(getActivity(), 2, 10, false));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycler.setLayoutManager(manager);
        // The footer spans the full row, other items take one column
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isFooter(position) ? manager.getSpanCount() : 1;
            }
        });
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // isRefresh is set only after a non-empty reply is parsed, so scrolling loads
                // nothing before the first page has come in.
                if (isRefresh) {
                    // A request is already pending while the footer shows Loading, so a second
                    // scroll event is ignored.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // data.size() counts every loaded item: after one full page of 10 the page
                    // moves to 1; with only 7 items it stays 0, and the repeated page-0 reply
                    // replaces the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // Each page is anchored on the first item's rid; the literal 10 matches
                    // pageSize.
                    DipperLiveApi.getAttentionLive(userCallback, data.get(0).getRid(), 10, page, "" + mUser.getId(), mUser.getToken());
                    // The footer is set to Loading after the request is sent, and the guard above
                    // blocks repeats until the callback sets it to Normal or TheEnd.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);

                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);


    }


    @Override
    public void initData() {
        // The first load sends an empty rid; once items exist, requests use the first item's rid
        // instead.
        if (data.size() == 0) {
            String rid = "";
            DipperLiveApi.getAttentionLive(userCallback, rid, 10, page, "" + mUser.getId(), mUser.getToken());
        } else {
            DipperLiveApi.getAttentionLive(userCallback, data.get(0).getRid(), 10, page, "" + mUser.getId(), mUser.getToken());
        }
    }

    private void setHeadView() {

    }


    /**
     * Shared by initData and onLoadNextPage, so the current page value at reply time decides
     * between replacing and appending.
     */
    private StringCallback userCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Each view is null-checked because the reply may arrive while the bound fields are
            // empty.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // With nothing loaded the empty-state view replaces the list; otherwise only the
            // footer goes back to Normal so scrolling can retry.
            if (data.size() == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Uses the variant without an Activity, so null here also covers an expired login or
            // malformed JSON.
            String res = ApiUtils.checkIsSuccess(response);
            // An empty info string is treated like a failed reply.
            if (res == null || "".equals(res)) {
                if (page == 0) {
                    data.clear();
                    // A single placeholder user with id 0 replaces the list, so data then holds
                    // one entry rather than none.
                    UserBean user = new UserBean();
                    user.setId(0);
                    data.add(user);
                    adapter.setData(data);
                    if (recycler != null) {
                    }
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a later page, a failed or empty reply marks the list as ended instead of
                    // clearing it.
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
                return;
            }
            try {
                JSONArray resJa = new JSONArray(res);
                if (resJa.length() > 0) {
                    // Page 0 replaces the list; later pages are appended after the existing items.
                    if (page == 0) {
                        data.clear();
                    }

                    for (int i = 0; i < resJa.length(); i++) {
                        // Each array element is mapped to a UserBean through its JSON text.
                        UserBean user = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                        data.add(user);
                    }
                    // Enables scroll paging now that at least one item has arrived.
                    isRefresh = true;
                    rid = data.get(0).getRid();
                    adapter.setData(data);
                    if (llNoData != null) {
                        if (data.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                } else {
                    // An empty array on the first page takes the same placeholder path as a failed
                    // reply.
                    if (page == 0) {
                        data.clear();
                        UserBean user = new UserBean();
                        user.setId(0);
                        data.add(user);
                        adapter.setData(data);
                        if (llNoData != null) {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rid = data.get(0).getRid();
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }
                // The list is shown after any parsed reply, including the placeholder case.
                if (recycler != null) {
                    recycler.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON resets the footer to Normal, so the next scroll asks again.
                if (recycler != null) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                }
            }
        }
    };
}
