/*
 * Shows two lists of users for the logged-in account: a horizontal guess-you-like row fed by
 * getGuessYouLike into mDataList, and a paged two-column recommended grid fed by
 * getRecommendYouLike into data. initView builds both adapters plus the refresh and endless-scroll
 * listeners. initData sends both requests, and each pull-to-refresh sends both again. Every
 * recommended response goes through userCallback, which uses page to choose between replacing and
 * appending and drives the footer and the no-data view. The login user is read in initView and its
 * id goes with every request, so initView must run before initData.
 */
package com.brirozo.dipper.homepage.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.hot.HotUserAdapter;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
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

public class FindFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_recommend)
    SwipeRefreshLayout mLiveSwipRefresh;
    @BindView(R.id.recycler_recommend)
    RecyclerView mLiveRecycle;

    @BindView(R.id.tv_guess)
    TextView mTvGuess;
    @BindView(R.id.ll_guess_like)
    LinearLayout rlGuessLike;
    @BindView(R.id.recycler_guess)
    RecyclerView mGuessRecycle;

    /**
     * Captured once in initView; every request calls getId on it, so it must be non-null by then.
     */
    private UserBean mUser;

    private EndlessRecyclerOnScrollListener mScrollListener;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    private HotUserAdapter mHotAdapter;
    private FindGuessLikeAdapter mGuessAdapter;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    /**
     * Guess-you-like users shown by mGuessAdapter, replaced as a whole on each non-empty response.
     */
    private List<UserBean> mDataList = new ArrayList<>();
    /**
     * Recommended users shown by mHotAdapter; after an empty first page it holds one placeholder
     * user with id 0.
     */
    private List<UserBean> data = new ArrayList<>();
    /**
     * Load-more gate: true only after a response added users, and false again on pull-to-refresh.
     */
    boolean isRefresh;
    private int page = 0;
    /**
     * The page asked of getRecommendYouLike. A response to page 0 replaces the list, later pages
     * append, and page advances once data reaches 20 items.
     */
    private int pageSize = 20;
    /**
     * Sent as the rid argument of getRecommendYouLike. It becomes the first listed user's rid
     * after any non-empty response and after an empty later page.
     */
    private String rid = "99999";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View view) {
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mTvAttention.setText("全世界都在等你直播");
        mHotAdapter = new HotUserAdapter(getActivity(), data);
        mGuessAdapter = new FindGuessLikeAdapter(getActivity(), mDataList);
        // One-row horizontal staggered grid, so the guess list scrolls sideways.
        mGuessRecycle.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mGuessRecycle.setAdapter(mGuessAdapter);

        mLiveSwipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rewinds to page 0 so the recommended response replaces data, and closes the
                // load-more gate until it arrives.
                isRefresh = false;
                page = 0;
                initData();
            }
        });

        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mHotAdapter);
        mLiveRecycle.setAdapter(headerAndFooterRecyclerViewAdapter);
        mLiveRecycle.addItemDecoration(new NoHeaderMarginDecoration(getActivity(), 2, 10, false));
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mLiveRecycle.setLayoutManager(manager);
        // The footer spans both columns, and every user cell takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mHotAdapter.isFooter(position) ? manager.getSpanCount() : 1;
            }
        });
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (isRefresh) {
                    // The footer stays Loading from the request until userCallback sets another
                    // state, so repeated scroll triggers return here.
                    if (RecyclerViewStateUtils.getFooterViewState(mLiveRecycle) == LoadingFooter.State.Loading) {
                        return;
                    }
                    // pageSize is both the request size and the threshold. After a first page of
                    // 20 users a scroll asks for page 1, but after 15 it asks for page 0 again,
                    // whose response replaces the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    DipperLiveApi.getRecommendYouLike(mUser.getId()+"", rid, pageSize, page, userCallback);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        mLiveRecycle.addOnScrollListener(mScrollListener);
    }

    private StringCallback userCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Any error, from a first load or a later page, sets the footer back to Normal so a
            // later scroll can try again. When no users are held at all, the grid is hidden behind
            // the no-data view.
            if (mLiveSwipRefresh != null && mLiveSwipRefresh.isRefreshing()) {
                mLiveSwipRefresh.setRefreshing(false);
            }
            if (mLiveRecycle != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.Normal, null);
            }
            if (data.size() == 0 && llNoData != null && mLiveRecycle != null) {
                llNoData.setVisibility(View.VISIBLE);
                mLiveRecycle.setVisibility(View.GONE);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mLiveSwipRefresh != null && mLiveSwipRefresh.isRefreshing()) {
                mLiveSwipRefresh.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            if (res != null && !"".equals(res)) {
                try {
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Page 0 is a first load or a refresh, so earlier users are dropped before
                        // the new ones are appended.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            UserBean user = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            data.add(user);
                        }
                        // Opens the load-more gate now that data holds users.
                        isRefresh = true;
                        rid = data.get(0).getRid();
                        mHotAdapter.setData(data);
                        if (llNoData != null) {
                            if (data.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        if (mLiveRecycle != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.Normal, null);
                        }

                    } else {
                        // An empty first page replaces the list with a placeholder user of id 0
                        // and shows the no-data view.
                        if (page == 0) {
                            data.clear();
                            UserBean user = new UserBean();
                            user.setId(0);
                            data.add(user);
                            mHotAdapter.setData(data);
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty later page marks the end with TheEnd; the footer leaves
                            // Loading, so a further scroll still sends a request.
                            rid = data.get(0).getRid();
                            if (mLiveRecycle != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    if (mLiveRecycle != null) {
                        mLiveRecycle.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mLiveRecycle != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.Normal, null);
                    }
                }
            } else {
                // An empty result from checkIsSuccess is handled like an empty array, except that
                // rid is kept and the grid's visibility is left as is.
                if (page == 0) {
                    data.clear();
                    UserBean user = new UserBean();
                    user.setId(0);
                    data.add(user);
                    mHotAdapter.setData(data);
                    if (mLiveRecycle != null) {
                    }
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLiveRecycle != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mLiveRecycle, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            }

        }
    };

    /**
     * Sends the guess-you-like and recommended requests together. Their callbacks run
     * independently and fill separate lists, sharing only the no-data view.
     */
    @Override
    public void initData() {
        DipperLiveApi.getGuessYouLike(mUser.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("FindFragment", "onerror");
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                LogUtil.d("ConcerFragemnt", res);
                // An empty guess result shows the shared no-data view only when the recommended
                // list is empty too, and leaves the guess row unchanged.
                if (StringUtils.isEmpty(res)) {
                    if (data.size() == 0 && llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        JSONArray resJa = new JSONArray(res);
                        if (resJa.length() > 0) {
                            if (mTvGuess != null && mGuessRecycle != null) {
                                mTvGuess.setVisibility(View.VISIBLE);
                                mGuessRecycle.setVisibility(View.VISIBLE);
                            }
                            // Each non-empty guess response replaces the whole row rather than
                            // appending.
                            mDataList.clear();
                            for (int i = 0; i < resJa.length(); i++) {
                                UserBean moment = new Gson().fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                                mDataList.add(moment);
                            }
                            mGuessAdapter.setData(mDataList);
                        } else {
                            // An empty guess array hides both the title and the row.
                            if (mTvGuess != null && mGuessRecycle != null) {
                                mTvGuess.setVisibility(View.GONE);
                                mGuessRecycle.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Sends the current page and rid, so a refresh at page 0 passes the rid left by the latest
        // response rather than the initial value.
        DipperLiveApi.getRecommendYouLike(mUser.getId()+"", rid, pageSize, page, userCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
