/*
 * Shows a paged list of users for one relation, either the people someone follows or their fans,
 * and lets the viewer follow or unfollow each row. initData reads the relation and the target uid
 * from the arguments and asks for a page. The shared callback parses the JSON reply into
 * mUserList, which the adapter also reads, and sets the empty view and the footer state.
 * Pull-to-refresh resets page to 0, and the scroll listener asks for later pages only once a
 * non-empty page has set mIsRefresh. A follow tap goes to the server, and its answer reaches
 * mAttentionHandler, which updates or removes the row with that uid.
 */
package com.brirozo.dipper.personal.relation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class BaseRelationFragment extends BaseFragment {

    private static final String TAG = "BaseRelationFragment";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Rows shown by the adapter. The adapter is built on this same list and setData keeps passing
     * it back, so adding or removing here changes what is shown once the adapter is notified.
     */
    private List<UserBean> mUserList = new ArrayList<>();

    private UserListRecycleViewAdapter mAdapter;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Relation mode from the arguments. Whether it contains "Attention" or "Fans" picks the
     * request, and only the exact value "mineAttention" makes an unfollow remove the row.
     */
    private String mRelation;
    /**
     * Zero-based page index sent with each list request; a reply while it is 0 replaces the list
     * instead of appending.
     */
    private int page = 0;
    /**
     * Rows in a full page; the list size is checked against it before a later page is asked for,
     * and it is also passed to the footer helper.
     */
    private int pageSize = 20;
    /**
     * Set when a non-empty page arrives and cleared by pull-to-refresh; loading more waits until
     * it is set.
     */
    private boolean mIsRefresh;
    public static final int HAS_ATTENTION = 1;
    public static final int NO_ATTENTION = 2;
    private UserBean mUser;
    private View mOnClickView;
    private View mAttentionView;
    /**
     * Uid whose relations are listed; an empty argument falls back to the logged-in user's uid.
     */
    String toUid;

    /**
     * Built without a Looper, so it runs messages on the thread that creates the fragment. The
     * follow callback sends its result here with the uid as msg.obj.
     */
    Handler mAttentionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The row that the answer is for, found by the uid that the message carries.
            int position = -1;
            // If a uid appears twice, the last matching row is the one updated.
            for (int i = 0; i < mUserList.size(); i++) {
                if (mUserList.get(i).getUid().equals(msg.obj)) {
                    position = i;
                }
            }
            // An answer for a row that is no longer in the list, for example after a refresh, is
            // dropped.
            if (position < 0) {
                return;
            }
            switch (msg.what){
                case HAS_ATTENTION:
                    mUserList.get(position).setIsattention("1");
                    //更新适配器
                    mAdapter.setData(mUserList);
                    mAdapter.notifyItemChanged(position);
                    break;
                case NO_ATTENTION:
                    //如果当前是关注页面，则删除该item
                    if(mRelation.equals("mineAttention")){
                        mUserList.remove(position);
                        //更新适配器
                        mAdapter.setData(mUserList);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        //否则只更新关注状态
                        mUserList.get(position).setIsattention("0");
                        mAdapter.setData(mUserList);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    /**
     * Set on the adapter so that it gets each row's taps. A follow tap sends the follow request
     * for that row's uid, which must parse as an int. The reply is matched back by uid, not by
     * position.
     */
    public UserListRecycleViewAdapter.OnItemClickListener onItemClickListener = new UserListRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onAttentionClick(View view,int position) {
            mOnClickView = view;
            String uid = mUserList.get(position).getUid();
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(uid), attentionCallback(uid));

        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context,uid);
        }
    };

    /**
     * Makes a callback that keeps the tapped uid. The server's answer, not the tap, decides the
     * new state: "1" marks the row followed, "0" unfollows it, and an empty or any other answer
     * changes nothing.
     */
    private StringCallback attentionCallback(final String uid) {
        return new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("关注失败，请检测网络");
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                LogUtil.d(TAG, "是否已关注" + res);
                if (!StringUtils.isEmpty(res)) {
                    if ("0".equals(res)) {
                        mAttentionHandler.obtainMessage(NO_ATTENTION, uid).sendToTarget();
                    } else if ("1".equals(res)) {
                        mAttentionHandler.obtainMessage(HAS_ATTENTION, uid).sendToTarget();
                    }
                }
            }
        };
    }

    /**
     * Shared by the first load, pull-to-refresh and every later page; page still holds the
     * requested index when the reply arrives.
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request stops the spinner and the footer's loading. The list stays
            // unchanged.
            if (mRefreshLayout!=null && mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }
            if (mRecycler != null) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                        LoadingFooter.State.Normal, null);
            }
            // A failed later page is asked for again on the next load.
            if (page > 0) {
                // For example, a failed page 2 sets page to 1, and the next scroll raises it back
                // to 2.
                page--;
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mRefreshLayout!=null && mRefreshLayout.isRefreshing()){
                mRefreshLayout.setRefreshing(false);
            }
            LogUtil.d(TAG, response);
            // An empty result is handled like an empty page.
            String res = ApiUtils.checkIsSuccess(response);
            //如果返回成功
            if (!StringUtils.isEmpty(res)) {
                try {
                    JSONArray resJa = new JSONArray(res);
                    //并且返回的内容不为空(没有更多数据)
                    if (resJa.length() > 0) {
                        //如果是刷新
                        if (page == 0) {
                            // The list is only cleared here, once the reply has rows, so a refresh
                            // that returns nothing keeps the old rows.
                            mUserList.clear();
                        }
                        for (int i = 0; i < resJa.length(); i++) {
                            // Each array element becomes a UserBean through its JSON text.
                            Gson gson = new Gson();
                            UserBean userBean = gson.fromJson(resJa.getJSONObject(i).toString(), UserBean.class);
                            mUserList.add(userBean);
                        }
                        LogUtil.d(TAG, "数据有多少个" + mUserList.size());
                        // Only a non-empty page enables loading more, so after an empty first page
                        // the scroll listener sends nothing.
                        mIsRefresh = true;
                        //更新适配器
                        mAdapter.setData(mUserList);
                        mAdapter.notifyDataSetChanged();
                        if (mRecycler != null) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                                    LoadingFooter.State.Normal, null);
                        }
                        if (mUserList.size()>0){
                            if (mLinearNodata != null)
                                mLinearNodata.setVisibility(View.GONE);
                        }else {
                            if (mLinearNodata != null)
                                mLinearNodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //如果page=0则请求的是第一页数据，直接显示空数据页
                        if (page == 0) {
                            if (mLinearNodata != null) {
                                mLinearNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //否则显示没有更多数据了
                            if (mRecycler != null) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                                        LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and ends the footer's loading. The spinner has
                    // already been stopped above.
                    e.printStackTrace();
                    if (mRecycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                                LoadingFooter.State.Normal, null);
                    }
                }

            } else {
                //如果page=0请求的是第一页数据，没有则显示空数据页
                if (page == 0) {
                    if (mLinearNodata != null) {
                        mLinearNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    //否则显示没有更多数据了
                    if (mRecycler != null) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    }
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView(View view) {
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        //下拉刷新控件的操作
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.yellow_5));
        // The spinner shows from the start and is stopped by the first reply or failure.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag blocks load-more until the refreshed first page arrives, and
                // page 0 makes that reply replace the list.
                mIsRefresh = false;
                page = 0;
                // initData reads the arguments again and sends the page-0 request.
                initData();
            }
        });

        mAdapter = new UserListRecycleViewAdapter(getContext(), mUserList);
        //用HeaderAndFooterRecyclerViewAdapter包装一下，再设置给RecyclerView，以便显示底部加载状态
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        mAdapter.setOnItemClickListener(onItemClickListener);

        mRecycler.setAdapter(headerAndFooterRecyclerViewAdapter);
        // Fires when the list is scrolled near its end and asks for the next page through the same
        // shared callback.
        mScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                //数据加载完成后才能发起加载更多
                if (mIsRefresh) {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecycler);
                    // A load already running or an end already reached stops here, so more
                    // scrolling sends no second request.
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return;
                    }
                    // For example, with 20 rows at page 0 this moves to page 1. With 15 rows, page
                    // stays 0, the first page is asked for again and its reply replaces the list.
                    if (mUserList.size() >= pageSize) {//满页后请求下一页数据
                        page++;
                    }
                    //设置文本
                    //获取关注的人的信息
                    if(mRelation.contains("Attention")){
                        tvAttention.setText("你还没有关注任何人哦");
                        DipperLiveApi.getAttentionList(mUser.getId(), toUid, "" + page, callback);
                    }else if(mRelation.contains("Fans")){
                        tvAttention.setText("你还没有粉丝，开播后会有更多人关注你");
                        DipperLiveApi.getFansList(mUser.getId(), toUid, "" + page, callback);
                    }
                    //底部显示加载中
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycler, pageSize,
                            LoadingFooter.State.Loading, null);
                }

            }
        };

        mRecycler.addOnScrollListener(mScrollListener);
    }

    @Override
    public void initData() {
        //获取从relationshipActivity拿过来的参数，根据字段拿到对应的信息
        Bundle bundle = getArguments();
        // mRelation is only set from here, and the contains checks below need it, so the
        // "relation" argument must be supplied.
        if (bundle != null) {
            mRelation = bundle.getString("relation");
            toUid = bundle.getString("toUid");
        }
        //获取自己的信息，关注和取消关注是自己的id操作，关注的是别人的id
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        //如果传入的id为空
        if(StringUtils.isEmpty(toUid)){
            toUid = mUser.getUid();
        }
        LogUtil.d(TAG, "myId" + mUser.getId() + "uid" + toUid);
        //获取关注的人的信息
        if(mRelation.contains("Attention")){
            tvAttention.setText("你还没有关注任何人哦");
            DipperLiveApi.getAttentionList(mUser.getId(), toUid, "" + page, callback);
        }else if(mRelation.contains("Fans")){
            tvAttention.setText("你还没有粉丝，开播后会有更多人关注你");
            DipperLiveApi.getFansList(mUser.getId(), toUid, "" + page, callback);
        }

    }
}
