/*
 * Shows nearby users in a two-column grid with pull-to-refresh and scroll-driven paging.
 * NearbyListAdapter, wrapped for a loading footer, draws the shared data list. initView builds the
 * refresh control, adapter, span rule and scroll listener. Both initData and the scroll listener
 * call DipperLiveApi.getNearby with userCallback, which parses a JSON array of UserBean entries.
 * That callback replaces data when page is 0 and appends otherwise. isRefresh gates paging, and an
 * empty first page leaves a single hidden id-0 placeholder while llNoData shows.
 */
package com.brirozo.dipper.homepage.nearby;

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

public class NearbyFragment extends BaseFragment {
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private Fragment fragment;
    private NearbyListAdapter adapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * False until a response with entries arrives and again after pull-to-refresh; while false,
     * scrolling to the end sends no request.
     */
    boolean isRefresh;
    /**
     * Zero-based page index; 0 makes the next response replace data instead of appending to it.
     */
    private int page = 0;
    /**
     * Threshold for advancing page and the size given to the footer helper; the requests
     * themselves pass a literal 10.
     */
    private int pageSize = 10;
    private String type;
    private static final int URLGet_OK = 1;
    /**
     * Reassigned from the first entry after a non-empty page or an empty later page; the requests
     * read the rid from data instead.
     */
    private String rid = "999999";
    private List<UserBean> data = new ArrayList<>();
    private UserBean mUser;
    private List<RollPicBean> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tvAttention.setText("附近没有找到直播哦");
        // Read once here; its id and token go into every request, so a null login user would make
        // each request throw.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        fragment = this;
        //设置刷新控件
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows at once and is stopped by userCallback on both success and error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disables paging until the reload answers and resets page, so the response
                // replaces the list rather than extending it.
                isRefresh = false;
                page = 0;
                initData();
            }
        });


        adapter = new NearbyListAdapter(getContext(), data);
        // The wrapper adds the footer row, so grid positions count that row too.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        //设置item之间的间隔
        recycler.addItemDecoration(new NoHeaderMarginDecoration(getActivity(), 2, 10, false));

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recycler.setLayoutManager(manager);
        //设置spanCount
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer spans both columns and each user card takes one; with 4 entries,
                // position 5 gets span 2.
                return adapter.isFooter(position)? manager.getSpanCount() : 1;
            }
        });

        //设置recycle滚动加载
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recycler);
                    // A footer already in Loading means a request is in flight, so repeated scroll
                    // events send nothing more.
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    // page advances only once data holds at least pageSize entries. With 6 entries
                    // page stays 0, and that response replaces the list; with 10 entries page
                    // becomes 1, and the response is appended.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    // data is non-empty here because isRefresh is set only after entries were
                    // added.
                    DipperLiveApi.getNearby(userCallback, data.get(0).getRid(), 10, page,"" + mUser.getId(), mUser.getToken());
                    // The footer enters Loading after the request is sent; the callback must move
                    // it back to Normal or TheEnd before paging can resume.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        recycler.addOnScrollListener(mScrollListener);
    }

    @Override
    public void initData() {
        // With no entries yet there is no rid to send, so the first request passes an empty one;
        // later reloads reuse the first entry's rid.
        if (data.size()==0){
            String rid="";
            DipperLiveApi.getNearby(userCallback,rid, 10, page,"" + mUser.getId(), mUser.getToken());
        }else {
            DipperLiveApi.getNearby(userCallback, data.get(0).getRid(), 10, page,"" + mUser.getId(), mUser.getToken());
        }
    }

    private void setHeadView() {
          }

    /**
     * @desc  附近直播列表的回调
     */
    private StringCallback userCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Each bound view is null-checked before use, so the callback touches only views that
            // are currently bound.
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            // The no-data panel replaces the grid only when nothing was loaded; a failed later
            // page keeps the shown entries.
            if (data.size() == 0 && llNoData != null && recycler != null) {
                llNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            if (recycler != null) {
                // Resets a Loading footer so scrolling can trigger another request.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String s, int id) {
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            // The returned string is parsed as a JSON array; null or empty goes to the final
            // branch, which treats the page as empty.
            String res = ApiUtils.checkIsSuccess(s);
            if (res != null && !"".equals(res)) {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Clearing only on page 0 makes a refresh replace the list while later
                        // pages append.
                        if(page == 0){
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            // Each array element is converted separately, so one entry's fields
                            // come only from its own object.
                            UserBean user = (new Gson()).fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            data.add(user);
                        }
                        // Paging is enabled only after at least one entry was added, which the
                        // scroll listener's data.get(0) relies on.
                        isRefresh = true;
                        rid = data.get(0).getRid();
                        // Passing the same list reference only triggers a full redraw.
                        adapter.setData(data);
                        if (llNoData != null) {
                            if (data.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                            }else {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Normal, null);
                        }
                    } else {
                        // An empty first page leaves data as one id-0 entry, which the adapter
                        // hides, and shows llNoData; isRefresh is left as it was.
                        if(page == 0){
                            data.clear();
                            UserBean user = new UserBean();
                            user.setId(0);
                            data.add(user);
                            adapter.setData(data);
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // An empty later page keeps the entries and marks the footer TheEnd.
                            rid = data.get(0).getRid();
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }

                    }
                    // Shows the grid after any parsed response, undoing the hiding done in
                    // onError.
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; data, page and footer state stay as they were.
                    e.printStackTrace();
                }
            } else {
                // A null or empty result is handled like an empty array, but the grid's visibility
                // is not restored here.
                if (page == 0) {
                    data.clear();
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
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        }
    };

}
