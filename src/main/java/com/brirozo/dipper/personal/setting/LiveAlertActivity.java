/*
 * Shows a list of users returned by DipperLiveApi.getLiveAlertList, each with a toggle for its
 * push flag, and loads the list page by page. initOnCreating sets up the list and
 * swipe-to-refresh, then initData requests page 0. Every list request (first load, refresh or next
 * page) lands in the shared callback, which fills or clears mUserList and drives the loading
 * footer and the no-data view. The activity and LiveAlertRecycleViewAdapter hold the same
 * mUserList, so the callback edits it in place and setData only triggers a redraw. Taps on a row's
 * toggle come back through onItemClickListener, which asks the server to switch that user's alert
 * and redraws the row from the answer.
 */
package com.brirozo.dipper.personal.setting;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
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

/**
 * 介绍:开播提醒页面 </p>
 */
public class LiveAlertActivity extends BaseActivity {

    private static final int GET_PUBLISH_STATE = 100;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_page_title)
    TextView tv_page_title;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;

    private LiveAlertRecycleViewAdapter mAdapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    private UserBean mUser;
    /**
     * Gates next-page loading. It is false until a response with at least one row arrives, and a
     * swipe refresh clears it again, so scrolling to the end sends nothing while the first page is
     * still pending.
     */
    private boolean mIsRefresh;
    private int mSelectPosition;

    private List<UserBean> mUserList = new ArrayList<>();
    /**
     * Zero-based page index, sent as a string. While it is 0, the next response with rows replaces
     * the list instead of appending to it.
     */
    private int page = 0;
    private int pageSize = 20;
    private String rid = "999999";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @OnClick(R.id.rl_back)
    public void close(){
        finish();
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tv_page_title.setText("开播提醒");
        initView();
        initData();
    }

    private void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow_5));
        // Shows the spinner for the initial load that initOnCreating starts; onResponse and
        // onError both stop it.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 0, the next response with rows clears the list before adding
                // to it. Clearing mIsRefresh blocks next-page loads until that response arrives.
                mIsRefresh = false;
                page = 0;
                initData();
            }
        });
        // The adapter receives mUserList itself rather than a copy of its contents. The
        // header/footer wrapper hosts the loading footer that RecyclerViewStateUtils switches
        // between Loading, Normal and TheEnd.
        mAdapter = new LiveAlertRecycleViewAdapter(this, mUserList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter =
                new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (mIsRefresh) {
                    // A footer already in Loading means a request is in flight, so a second scroll
                    // to the end does not send the same page again.
                    if (RecyclerViewStateUtils.getFooterViewState(mRecycler) == LoadingFooter.State.Loading) {
                        return;
                    }
                    //计算page
                    if(mUserList.size()>=pageSize){
                        ++page;
                    }
                    //开始重新请求
                    DipperLiveApi.getLiveAlertList(mUser.getId(), mUser.getToken(), page + "", callback);
                    // Loading marks the request as in flight. onResponse returns the footer to
                    // Normal or TheEnd, and onError returns it to Normal.
                    RecyclerViewStateUtils.setFooterViewState(LiveAlertActivity.this, mRecycler, pageSize, LoadingFooter.State.Loading, null);
                }
            }
        };
        mRecycler.addOnScrollListener(mScrollListener);
    }

    public void initData() {
        // The login user is read here, and paging and the toggle listener later use mUser, so this
        // must run before either of them.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        DipperLiveApi.getLiveAlertList(mUser.getId(), mUser.getToken(), page + "", callback);
    }

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request stops the spinner and resets a pending next-page footer and page;
            // rows and no-data view stay as they were.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (mRecycler != null && RecyclerViewStateUtils.getFooterViewState(mRecycler) == LoadingFooter.State.Loading) {
                if (page > 0) {
                    --page;
                }
                RecyclerViewStateUtils.setFooterViewState(LiveAlertActivity.this, mRecycler, pageSize, LoadingFooter.State.Normal, null);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            LogUtil.d("LiveAlert", response);
            // checkIsSuccess yields the payload string. An empty payload shows the no-data view
            // whatever the page, and the list and footer are left as they are.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                try {
                    // The payload is a JSON array of user objects; Gson converts each one into a
                    // UserBean and it is appended to mUserList.
                    JSONArray resJa = new JSONArray(res);
                    if (resJa.length() > 0) {
                        // Clearing only on page 0 makes a refresh replace the rows, while later
                        // pages append to them.
                        if (page == 0) {
                            mUserList.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            mUserList.add(userBean);
                        }
                        LogUtil.d("LiveAlert", "数据有多少个" + mUserList.size());
                        // Turns on next-page loading once a page with rows has arrived.
                        mIsRefresh = true;
                        mAdapter.setData(mUserList);
                        if (mRecycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(LiveAlertActivity.this, mRecycler, pageSize, LoadingFooter.State.Normal, null);
                        }
                        if (mLinearNodata != null) {
                            mLinearNodata.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty array on page 0 means there is nothing at all, so the list is
                        // emptied and the no-data view shown. On a later page it means the end was
                        // reached, so the footer shows TheEnd and the existing rows stay.
                        if (page == 0) {
                            mUserList.clear();
                            mAdapter.setData(mUserList);
                            mLinearNodata.setVisibility(View.VISIBLE);
                        } else {
                            mLinearNodata.setVisibility(View.GONE);
                            if (mRecycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(LiveAlertActivity.this, mRecycler, pageSize, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged. The spinner has already stopped, and the list,
                    // footer and no-data view are left unchanged.
                    e.printStackTrace();
                }
            } else {
                if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    /**
     * Handed to the adapter in initView. The position it receives is the row's index in mUserList
     * at bind time.
     */
    public LiveAlertRecycleViewAdapter.OnItemClickListener onItemClickListener = new LiveAlertRecycleViewAdapter.OnItemClickListener() {

        @Override
        public void setLiveAlert(View view, final int position) {
            mSelectPosition = position;
            // Asks the server to switch the alert for the row's touid. The ToggleButton has
            // already flipped itself on the tap, so the callbacks below set what it finally shows.
            DipperLiveApi.setLiveAlert(mUser.getId()+"", mUser.getToken(), mUserList.get(position).getTouid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Redrawing rebinds the row from its unchanged ifpush, so the toggle flips
                    // back to the stored state.
                    mAdapter.setData(mUserList);
                    Toast.makeText(LiveAlertActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtil.d("LiveAlert","touid"+mUserList.get(position).getTouid()+response);
                    String res = ApiUtils.checkIsSuccess(response);
                    if (res!=null){
                        // The server answers with the new state: "1" stores ifpush "1" and any
                        // other non-null answer stores "0". A null answer leaves ifpush alone, and
                        // the redraw then shows the stored value either way.
                        if ("1".equals(res)){
                            mUserList.get(position).setIfpush("1");
                        }else {
                            mUserList.get(position).setIfpush("0");
                        }
                    }
                    mAdapter.setData(mUserList);
                }
            });
        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
           // Opens the profile for uid; the context argument is ignored and the activity is used
           // instead.
           UIHelper.showOtherHomePage(LiveAlertActivity.this,uid);
        }
    };

}
