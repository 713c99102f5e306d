/*
 * Loads the logged-in user's admin list with DipperLiveApi.getAdminList, parses the JSON array
 * reply into UserBeans, and shows them in a RecyclerView, or an empty-state panel when there are
 * none. initView starts the refresh spinner, hands the shared mUserList instance to the adapter
 * and wires pull-to-refresh to initData. The reply callback refills that list in place. initData
 * stores the login user, which removeAdmin later needs for its setAdmin call. On a "0" reply, the
 * removed user's row is dropped locally.
 */
package com.brirozo.dipper.live;

import android.content.Context;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 场控列表
 */
public class AdminListFragment extends BaseFragment {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    AdminLsitAdapter mAdapter;
    private List<UserBean> mUserList = new ArrayList<UserBean>();
    UserBean userBean;
    boolean mIsRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_admin;
    }

    @Override
    public void initView(View view){
        tvAttention.setText("你还没有设置场控哦");
        // The spinner shows during the first load; both branches of callback turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefresh = false;
                initData();
            }
        });
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list instance that the callbacks clear and refill, so
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new AdminLsitAdapter(getActivity(),mUserList);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(){
        // Stored in a field because removeAdmin reads it for the current user's id.
        userBean = DipperLiveApplication.getInstance().getLoginUser();
        String mId = userBean.getId()+"";
        DipperLiveApi.getAdminList(mId,callback);
    }

    private AdminLsitAdapter.OnItemClickListener mOnItemClickListener = new AdminLsitAdapter.OnItemClickListener() {
        @Override
        public void showOtherHomePage(Context context, String uid) {

        }

        @Override
        public void removeAdmin(int position) {
           // The row's bean is passed to the reply callback so the row is later found by uid, not
           // by a position that may have shifted.
           DipperLiveApi.setAdmin(""+userBean.getId(),mUserList.get(position).getUid(),setAdminCallback(mUserList.get(position)));
        }
    };

    /**
     * The setAdmin reply for one chosen user: "0" removes the row with that user's uid.
     */
    private StringCallback setAdminCallback(final UserBean selectUser) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DipperLiveApplication.showToast("移出失败，请检测网络");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty result from checkIsSuccess ends the reply silently, with no toast.
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {
                    if ("0".equals(res)) {
                        DipperLiveApplication.showToast("移出成功!");
                        // Removes the row whose uid matches the chosen user.
                        for (int i = mUserList.size() - 1; i >= 0; i--) {
                            // String.valueOf on both sides turns a null uid into "null" instead of
                            // throwing. The scan runs from the end and breaks, so only the last
                            // matching row is removed.
                            if (String.valueOf(mUserList.get(i).getUid()).equals(String.valueOf(selectUser.getUid()))) {
                                mUserList.remove(i);
                                break;
                            }
                        }
                        mAdapter.setData(mUserList);
                        // Redraws after the in-place removal.
                        mAdapter.notifyDataSetChanged();

                    }else {
                        DipperLiveApplication.showToast("移出失败，请检测网络");
                    }
                }
            }
        };
    }
    /**
     * Handles the admin-list reply for both the first load and pull-to-refresh.
     */
    private StringCallback callback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // The view fields are nulled by the binding's unbind, so a reply that arrives after
            // the view is gone must skip them.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // The list is cleared before parsing. If the third of three entries is malformed,
                // JSONException stops the loop and two rows are shown.
                mUserList.clear();
                try {
                    JSONArray resJa = new JSONArray(res);
                    for (int i = 0; i < resJa.length(); i++) {
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(resJa.getJSONObject(i).toString(),UserBean.class);
                        mUserList.add(userBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("Blacklist", "数据有多少个" + mUserList.size());
                mAdapter.setData(mUserList);
                mAdapter.notifyDataSetChanged();
                // Zero parsed users, including an empty JSON array, shows the empty-state panel.
                if (mUserList.size() > 0) {
                    if (mLinearNodata != null) {
                        mLinearNodata.setVisibility(View.GONE);
                    }
                } else {
                    if (mLinearNodata != null) {
                        mLinearNodata.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    };



}
