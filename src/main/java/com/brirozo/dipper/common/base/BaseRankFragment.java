/*
 * Shows a server-fetched ranking in a pull-to-refresh list and lets the user follow a ranked entry
 * from its row. initView reads the "sort" and "rank" arguments, sets up the list and refresh
 * spinner, and builds the adapter over the shared mInfoList. initData loads the logged-in user and
 * requests scores; callback clears and refills mInfoList from the JSON array and toggles the empty
 * view. A follow click records the row position and calls followAnchor, and attentionCallback then
 * posts to mAttentionHandler, which flips that row's flag; both rely on initView having created
 * the adapter.
 */
package com.brirozo.dipper.common.base;

import android.content.Context;
import android.graphics.Color;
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
import com.brirozo.dipper.data.RankBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.rank.RankRecycleViewAdapter;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseRankFragment extends BaseFragment {
    private static String TAG = "BaseLevelFragment";
    @BindView(R.id.recycler)
    public
    RecyclerView mClassifyRecycle;
    @BindView(R.id.swipe_refresh)
    public
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ll_no_data)
    public
    RelativeLayout mLinearNodata;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Set to true once a score response has been applied to the adapter, and back to false when
     * the user pulls to refresh.
     */
    public boolean isRefresh = false;
    public RankRecycleViewAdapter adapter;
    /**
     * Index of the row whose follow button was pressed last; the handler updates whatever index is
     * stored when the reply arrives, so a second click before the first reply moves the update to
     * the newer row.
     */
    private int mSelectPostion;
    /**
     * Both default to empty until initView reads the fragment arguments; both go to getScore, and
     * sort is also handed to the adapter.
     */
    private String sort = "";
    private String rank = "";
    /**
     * The adapter is built on this same list, and callback clears and refills it in place rather
     * than replacing it.
     */
    public List<RankBean> mInfoList = new ArrayList<>();
    /**
     * attentionCallback sends NOATTENTION for a "0" reply and HASATTENTION for any other non-empty
     * reply.
     */
    public static final int NOATTENTION = 0;
    public static final int HASATTENTION = 1;
    public UserBean mUser;
    /**
     * Built without a Looper argument, so it runs on the thread that created the fragment; it sets
     * the row's flag to "0" or "1" and redraws only that row.
     */
    Handler mAttentionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOATTENTION:
                    mInfoList.get(mSelectPostion).setIsattention("0");
                    adapter.setData(mInfoList);
                    adapter.notifyItemChanged(mSelectPostion);
                    break;
                case HASATTENTION:
                    mInfoList.get(mSelectPostion).setIsattention("1");
                    adapter.setData(mInfoList);
                    adapter.notifyItemChanged(mSelectPostion);
                    break;
            }
        }
    };
    private View mOnClickView;
    private RankRecycleViewAdapter.OnItemClickListener mOnItemClickListener = new RankRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onAttentionClick(View view, int position) {
            mSelectPostion = position;
            // Uses mUser, which initData sets. The row uid must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(mInfoList.get(position).getUid()), attentionCallback);
            mOnClickView = view;

        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }
    };

    @Override
    public void initView(View view) {
        tvAttention.setText("什么都没有哦");
        // The arguments are read before the adapter is built because sort is passed to its
        // constructor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sort = bundle.getString("sort");
            rank = bundle.getString("rank");
        }
        LogUtil.d("排行榜类型：" + sort);
        mClassifyRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        // The spinner scales as it appears, travelling from offset 0 to offset 150.
        mSwipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows at once and stays until either branch of callback stops it.
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                initData();
            }
        });
        adapter = new RankRecycleViewAdapter(getContext(), mInfoList, sort);
        adapter.setOnItemClickListener(mOnItemClickListener);
        mClassifyRecycle.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The user is read again on every load, including pull-to-refresh, so the id and token
        // stay current.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        // The request is asynchronous, so the empty view is hidden here while the reply is
        // pending.
        DipperLiveApi.getScore(mUser.getId(), sort, rank, callback);
        if (mLinearNodata != null)
            mLinearNodata.setVisibility(View.GONE);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_level;
    }

    private StringCallback attentionCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            // An empty result means no change; a result of "0" means the entry is now unfollowed.
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d(TAG, "是否已关注" + res);
            if (!StringUtils.isEmpty(res))
                if ("0".equals(res))
                    mAttentionHandler.sendEmptyMessage(NOATTENTION);
                else
                    mAttentionHandler.sendEmptyMessage(HASATTENTION);
        }
    };
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Both branches stop the spinner, and the null checks cover views that are no longer
            // bound.
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            if (mLinearNodata != null)
                mLinearNodata.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(String response, int id) {
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            LogUtil.d(TAG, response);
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                // Cleared before parsing. If parsing fails partway, entries read before the error
                // stay and are still pushed to the adapter.
                mInfoList.clear();
                try {
                    JSONArray resJa = new JSONArray(res);
                    // For example, "[]" leaves the list empty and shows the empty view, while an
                    // array of 3 objects yields 3 RankBeans and hides it.
                    if (resJa.length() > 0) {
                        for (int i = 0; i < resJa.length(); i++) {
                            Gson gson = new Gson();
                            RankBean rankBean = gson.fromJson(resJa.getJSONObject(i).toString(), RankBean.class);
                            mInfoList.add(rankBean);
                        }
                        if (mLinearNodata != null) {
                            mLinearNodata.setVisibility(View.GONE);
                        }
                    } else {
                        if (mLinearNodata != null) {
                            mLinearNodata.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "排行有多少个" + mInfoList.size());
                isRefresh = true;
                adapter.setData(mInfoList);
                adapter.notifyDataSetChanged();

            } else {
                // On an empty result the list is not cleared, so the previous rows stay visible
                // under the empty view.
                if (mLinearNodata != null)
                    mLinearNodata.setVisibility(View.VISIBLE);
            }
        }
    };
}
