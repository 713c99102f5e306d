/*
 * Lists the viewers who asked to join the host's mic, for use inside StartLiveActivity. initData
 * reads the pending applicant ids from the activity, joins them with commas and fetches their
 * profiles in a single getMultiBaseInfo request. The parsed UserBeans go to an
 * ApplayMicUserListAdapter, which is wrapped in a header-and-footer adapter. Row actions go back
 * to the activity. Ignore drops the row and passes its index to the activity. Agree puts the
 * chosen user's uid into the activity's MicBean and closes the dialog, but it is refused while
 * someone is already on the mic. initData must run while the fragment is attached, because it
 * casts getActivity() to StartLiveActivity.
 */
package com.brirozo.dipper.live;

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
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 申请连麦用户列表
 */
public class MicProposerListFragment extends BaseFragment {
    private static final int GET_PUBLISH_STATE = 100;
    private int page = 0;
    private int pageSize = 10;
    private UserBean mUser;
    private int mUid;
    private ApplayMicUserListAdapter adapter;
    private Fragment fragment;
    private String rid = "999999";
    /**
     * Shared with the adapter by reference: initData and the response clear and refill this list
     * in place, and ignore removes from it, so each change shows after a notify.
     */
    private List<UserBean> data = new ArrayList<>();
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    boolean isRefresh;
    /**
     * Set only in initData; ignore uses it, so rows can be ignored only after initData has run.
     */
    StartLiveActivity startLiveActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView(View view) {
        tvAttention.setText("还没有观众哦");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mUid = DipperLiveApplication.getInstance().getLoginUid();

        fragment = this;
        //设置刷新动画颜色
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner starts hidden here, and every initData path turns it off only if it is
        // running.
        swipeRefresh.setRefreshing(false);
        //设置刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                // A pull reloads the whole applicant list from the activity's current ids.
                page = 0;
                initData();
            }
        });

        adapter = new ApplayMicUserListAdapter(getContext(), data);
        adapter.setOnItemClickListener(onItemClickListener);
        // The RecyclerView shows the wrapper, which delegates the rows to the applicant adapter.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
    }

    /**
     * 观众列表适配器的条目观众点击事件
     */
    public ApplayMicUserListAdapter.OnItemClickListener onItemClickListener = new ApplayMicUserListAdapter.OnItemClickListener() {
        //拒绝连麦
        @Override
        public void ignore(Context context, int position) {
            // Removes the row at this position and passes the same index to the activity's
            // setApplyMicUserIds.
            data.remove(position);
            adapter.notifyDataSetChanged();
            startLiveActivity.setApplyMicUserIds(position);
            // Once the activity has no pending ids left, its mTvMicNum view is hidden.
            if (startLiveActivity.mApplyMicUserIds.size() == 0) {
                startLiveActivity.mTvMicNum.setVisibility(View.GONE);
            }
        }

        //同意连麦
        @Override
        public void agree(Context context, UserBean userBean) {
            // The context comes from the adapter, which was built with getContext(), so it is the
            // hosting StartLiveActivity.
            StartLiveActivity startLiveActivity1 = (StartLiveActivity) context;

            //如果已有连麦观众
            if (startLiveActivity1.getMicAudienceNum() >= 1) {
                DipperLiveApplication.showToast("不能同意更多连麦申请");
            } else {
                // The activity's own MicBean is reused, and only its uid is changed before
                // agreeMicApply.
                MicBean micBean = startLiveActivity1.getMicBean();
                micBean.setUid(userBean.getUid());
                (startLiveActivity1).agreeMicApply(micBean);
                // After initData, mUserIds is the same list object as the activity's
                // mApplyMicUserIds, so this removal also changes the activity's list.
                if (mUserIds.size() > 0) {
                    mUserIds.remove(userBean.getUid());
                }
                if (mUserIds.size() == 0) {
                    startLiveActivity1.mTvMicNum.setVisibility(View.GONE);
                }
                startLiveActivity1.dismissMicUserDialog();
            }
        }
    };


    /**
     * Starts as a separate empty list and is replaced by the activity's mApplyMicUserIds in
     * initData.
     */
    private List<String> mUserIds = new ArrayList<>();

    /**
     * 根据申请连麦用户id列表获取用户的详细信息
     */
    @Override
    public void initData() {
        startLiveActivity = (StartLiveActivity) getActivity();
        // Rows are cleared first, so no stale applicants show while the request runs, or at all
        // when no ids remain.
        data.clear();
        if (adapter != null) {
            adapter.setData(data);
        }
        if (startLiveActivity != null) {
            mUserIds = startLiveActivity.mApplyMicUserIds;
        }

        // Each id gets a trailing comma, e.g. ids "12" and "34" give "12,34,", and the last comma
        // is cut below to leave "12,34".
        StringBuilder ids = new StringBuilder();
        for (String id : mUserIds) {
            ids.append(id + ",");
        }

        // With no ids there is nothing to fetch: the list stays empty and only the spinner is
        // stopped.
        if (ids.toString().length() == 0) {
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        } else {
            String uidList = ids.toString().substring(0, ids.length() - 1);
            // All applicants' profiles are requested in one call, keyed by the login uid and the
            // joined id list.
            DipperLiveApi.getMultiBaseInfo(DipperLiveApplication.getInstance().getLoginUid() + "", uidList, "3", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    //隐藏刷新动画
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    String res = ApiUtils.checkIsSuccess(response);

                    // When ApiUtils.checkIsSuccess returns an empty value the list is left as it
                    // is.
                    if (!StringUtils.isEmpty(res)) {
                        try {
                            // Each array element is turned back into JSON text and mapped to a
                            // UserBean by Gson, keeping the array's order.
                            JSONArray resJa = new JSONArray(res);
                            data.clear();
                            for (int i = 0; i < resJa.length(); i++) {
                                Gson gson = new Gson();
                                UserBean userBean = gson.fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                                data.add(userBean);
                            }
                            adapter.setData(data);
                        } catch (JSONException e) {
                            // A parse failure is only printed, and setData is skipped for that
                            // response.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
