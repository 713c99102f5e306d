/*
 * Shows who liked something in a pull-to-refresh list that loads more rows on scroll, filling one
 * data list that the adapter displays. initView reads the arguments to pick a moment's likers or a
 * user's like list, and wires the spinner, adapter and scroll listener; initData requests the
 * current page. Refresh and scroll requests share one callback, which parses the JSON reply,
 * replaces the rows on page 0 or appends them on later pages, and sets the footer to Normal or
 * TheEnd. The page counter and isRefresh flag, shared by these paths, decide what the next request
 * asks for.
 */
package com.brirozo.dipper.concern.comment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.brirozo.dipper.utils.LogUtil;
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
import org.json.JSONObject;

public class LikeListFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_attention)
    TextView tvAttention;


    /**
     * Zero-based page index sent with each request; on page 0 the reply replaces the list rather
     * than extending it.
     */
    private int page = 0;
    /**
     * Number of rows that must already be held before a scroll moves to the next page; it is also
     * passed to every footer state call.
     */
    private int pageSize = 10;
    private String rid = "999999";
    private LikeListAdapter adapter;
    private List<UserBean> data = new ArrayList<>();
    private Fragment fragment;
    private static final int GET_PUBLISH_STATE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    private boolean mIsInMoment;
    private String mMoment_id;
    private String mUid;
    private String mMoment_uid;
    private UserBean mUser;


    @Override
    public void initView(View view) {

        tvAttention.setText("你还没有给人点赞，快去发现精彩");
        mUser = DipperLiveApplication.getInstance().getLoginUser();

        mMoment_id = getArguments().getString("moment_id");
        mMoment_uid= getArguments().getString("moment_uid");
        mUid = getArguments().getString("touid");
        // An empty touid argument means the list is a moment's likers, fetched by moment id;
        // otherwise it is the like list of user touid, fetched with the login user's id and token.
        if (StringUtils.isEmpty(mUid)) {
            mIsInMoment = true;
        } else {
            mIsInMoment = false;
        }



        fragment = this;
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.base_text_blue),
                Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner starts visible for the first load and is stopped by the callback on success
        // or on error.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh goes back to page 0 and pauses scroll loading until a reply adds
                // rows again.
                isRefresh = false;
                page = 0;
                initData();
            }
        });


        adapter = new LikeListAdapter(getContext(), data);
        adapter.setOnItemClickListener(onItemClickListener);
        // The RecyclerView is given the wrapping adapter, while LikeListAdapter still draws its
        // rows from the shared data list.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        mScrollListener
                = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // isRefresh turns true only after a reply has added rows, and onRefresh resets it,
                // so data.get(0) below has a row to anchor on.
                if (isRefresh) {
                    LoadingFooter.State footerState = RecyclerViewStateUtils.getFooterViewState(recycler );
                    // Loading means a page request is still in flight and TheEnd means the last
                    // page was reached, so either one blocks another request.
                    if (footerState == LoadingFooter.State.Loading || footerState == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    // The page only advances once pageSize rows are held: with 10 rows page goes
                    // from 0 to 1, but with 6 rows it stays at 0 and the reply takes the page-0
                    // path that clears and refills the list.
                    if (data.size() >= pageSize) {
                        page++;
                    }
                    if (!mIsInMoment){
                        //如果在关注的个人主页
                        DipperLiveApi.getLike("" + mUser.getId(), mUser.getToken(), mUid, "" + page, data.get(0).getUid(), "20", callback);
                    }else{
                        //如果在动态详情
                        DipperLiveApi.getLikeList(mMoment_id,"" + page,data.get(0).getUid(),"20",callback);
                    }
                    // Marking the footer Loading after sending the request is what the check above
                    // reads to drop repeated scroll events until the callback resets the footer.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };

        recycler.addOnScrollListener(mScrollListener);

    }

    /**
     * Set true by a reply that added rows and false by a pull to refresh; scrolling requests more
     * pages only while it is true.
     */
    boolean isRefresh;

    @Override
    public void initData() {

        // The first load sends an empty anchor. Later loads anchor on the first row's uid.
        if (data.size() == 0) {

            if (!mIsInMoment) {
                String rid = "";
                DipperLiveApi.getLike("" + mUser.getId(), mUser.getToken(), mUid, "" + page, rid, "20", callback);
            } else {
                String rid = "";
                DipperLiveApi.getLikeList(mMoment_id,"" + page,rid,"20",callback);
            }

        } else {

            if (!mIsInMoment) {
                DipperLiveApi.getLike("" + mUser.getId(), mUser.getToken(), mUid, "" + page, data.get(0).getUid(), "20", callback);
            }else{
                DipperLiveApi.getLikeList(mMoment_id,"" + page,data.get(0).getUid(),"20",callback);
            }

        }


    }
    private EndlessRecyclerOnScrollListener mScrollListener;

    /**
     * Opens the tapped user's home page; handed to the adapter in initView.
     */
    public LikeListAdapter.OnItemClickListener onItemClickListener = new LikeListAdapter.OnItemClickListener() {

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }

    };

    //通用的回调
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Any finished request, failed or not, stops the refresh spinner.
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

            // A failed first page shows the no-data view in place of the list, while a failed
            // later page puts the footer back to Normal so scrolling can load again.
            if (page == 0) {
                if (llNoData != null && recycler != null) {
                    llNoData.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            } else if (recycler != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                        LoadingFooter.State.Normal, null);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                page--;
            }

        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.d("LikeList",response);

            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // checkIsSuccess yields the payload string, and an empty result is handled as having
            // no more rows.
            String res = ApiUtils.checkIsSuccess(response);
            if (StringUtils.isEmpty(res)) {
                //最后一页或者无数据时
                if (page == 0) {
                    //空数据时
                    data.clear();
                    adapter.setData(data);
                    if (llNoData != null) {
                        llNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    //最后一页不显示数据
                    if (recycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    }
                }
            } else {
                try {
                    JSONArray resJa = new JSONArray(res);
                    //注意数据处理
                    if (resJa.length()>0) {
                        // Page 0 replaces the rows and later pages append to them; the adapter is
                        // handed the same data list either way.
                        if (page == 0) {
                            data.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            JSONObject jo = resJa.getJSONObject(i);
                            // Gson maps each array element onto a UserBean, with a new Gson built
                            // for every row.
                            UserBean user = new Gson().fromJson(jo.toString(), UserBean.class);
                            data.add(user);
                        }
                        // Rows now exist, so the scroll listener may request further pages.
                        isRefresh = true;
                        rid = data.get(0).getMoment_id();
                        adapter.setData(data);
                        if (llNoData != null) {
                            llNoData.setVisibility(View.GONE);
                        }
                        if (recycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                    LoadingFooter.State.Normal, null);
                        }
                    } else {
                        //最后一页
                        if (page == 0) {
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rid = data.get(0).getMoment_id();
                            if (recycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recycler, pageSize,
                                        LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                    //the page has data now
                    if (recycler != null) {
                        recycler.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    };
}
