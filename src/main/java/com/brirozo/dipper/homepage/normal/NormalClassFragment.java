/*
 * Shows a two-column grid of users that is loaded page by page through
 * DipperLiveApi.getOtherHotList, with pull-to-refresh starting again from page 0 and scrolling to
 * the end asking for the next page. initData and the scroll listener send requests, and the single
 * userCallback handles every reply. The fields page, data and isRefresh are shared between these
 * paths. The callback uses page to choose between replacing and appending, and it sets the loading
 * footer to Normal, TheEnd or Loading. initView must run before any reply arrives, because the
 * callback uses the adapter and the requests use mUser, and both are set there.
 */
package com.brirozo.dipper.homepage.normal;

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
import com.brirozo.dipper.widget.customrecycleview.MarginDecoration;
import com.brirozo.dipper.widget.customrecycleview.RecyclerViewStateUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class NormalClassFragment extends BaseFragment {
    private static final int  URLGet_OK=1;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Set to true only after a reply that holds at least one user, and set to false on
     * pull-to-refresh. While it is false, onLoadNextPage does nothing, so paging starts only after
     * a non-empty first page.
     */
    boolean isRefresh;
    private Fragment fragment;
    /**
     * Zero-based page index. A reply that arrives while this is 0 replaces the list, and any later
     * page is appended.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Overwritten with the first user's rid after non-empty replies and after empty later pages.
     */
    private String rid = "999999";//         刷新重新记录
    private HotUserAdapter adapter;
    private List<UserBean> data = new ArrayList<>();
    private List<RollPicBean> mDatas = new ArrayList<>();
    private UserBean mUser;
    private String type;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Shared by initData and onLoadNextPage. Each reply is read against the current value of page,
     * not the page that was requested.
     */
    private StringCallback userCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // The spinner stops on both failure and success.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // Undoes the increment from onLoadNextPage so the same page is asked for again. For
            // example, if page 2 fails, page goes back to 1, and the next scroll with at least 10
            // items moves it to 2 again.
            if (page > 0) {
                page--;
            }
            if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            // The no-data layout replaces the grid only when nothing is loaded; items that are
            // already shown stay on failure.
            if (data.size() == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(String s, int i) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(s);
            // A null or empty result from ApiUtils.checkIsSuccess is treated as having no users.
            if (res == null || "".equals(res)) {
                if (page == 0) {
                    data.clear();
                    // On page 0 the list becomes a single placeholder UserBean with id 0 and the
                    // no-data layout is shown. isRefresh is not set here, so paging stays off.
                    UserBean user = new UserBean();
                    user.setId(0);
                    data.add(user);
                    adapter.setData(data);
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                    }
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (recycler != null) {
                        // An empty later page marks the end of the list in the footer.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
                return;
            }

            try {
                JSONArray resJa = new JSONArray(res);

                if (resJa.length() > 0) {
                    // Clearing only on page 0 makes a refresh replace the list. For example, page
                    // 0 with 10 users and then page 1 with 4 users gives 14 items.
                    if (page == 0) {
                        data.clear();
                    }
                    for (int j = 0; j < resJa.length(); j++) {
                        // Each array element is turned back into a JSON string and then parsed by
                        // Gson into a UserBean.
                        UserBean user = new Gson().fromJson(resJa.getJSONObject(j).toString(), UserBean.class);
                        data.add(user);
                    }
                    isRefresh = true;

                    // data holds at least the user just added, so get(0) has an element.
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

                // Every reply that parses makes the grid visible again, which undoes the GONE that
                // onError may have set.
                if (recycler != null) {
                    recycler.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        tvAttention.setText("全世界都在等你直播");
        // Needs an arguments bundle that holds a "type" string, which is forwarded with every list
        // request.
        type=getArguments().getString("type");
        // The id of the logged-in user goes with each request, so a login user must be present.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        fragment=this;
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // Shows the spinner at once for the first load; the callback turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 0 makes the next reply replace the list, and clearing
                // isRefresh blocks paging until that reply brings users.
                isRefresh = false;
                page = 0;
                initData();
            }
        });
        adapter = new HotUserAdapter(getContext(), data);
        // The wrapper adapter is what lets RecyclerViewStateUtils add the loading footer to the
        // grid.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        recycler.addItemDecoration(new MarginDecoration(getActivity(), 2, 10, false));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycler.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer position spans the full two columns, and each user takes one column.
                return adapter.isFooter(position) ? manager.getSpanCount() : 1;
            }
        });
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(final View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {

                    // A Loading footer means a page request is still in flight, so scroll events
                    // are ignored until the reply resets it.
                    if (RecyclerViewStateUtils.getFooterViewState(recycler) == LoadingFooter.State.Loading) {
                        return;
                    }

                    // page moves forward only once at least pageSize (10) items are loaded. With 7
                    // items, page 0 is asked for again, and its reply replaces the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // Sends the first item's rid, a page size of 10, the page, the user id as a
                    // string, and the type. The footer is then set to Loading to block repeated
                    // calls.
                    DipperLiveApi.getOtherHotList(userCallback,data.get(0).getRid(), 10, page, mUser.getId()+"", type);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);

                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }
    @Override
    public void initData() {
        // The first load sends an empty rid. Later calls, such as a refresh with items present,
        // send the current first item's rid.
        if (data.size() == 0) {
            String rid ="";
            DipperLiveApi.getOtherHotList(userCallback,rid, 10, page, mUser.getId()+"", type);
        } else {
            DipperLiveApi.getOtherHotList(userCallback,data.get(0).getRid(), 10, page, mUser.getId()+"",type);
        }

    }
    private void setHeadView() {
    }
}
