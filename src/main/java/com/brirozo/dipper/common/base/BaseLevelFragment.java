/*
 * Shows a ranking list with pull-to-refresh and lets the user follow a listed anchor. initView
 * reads "levelType" and "rank" from the arguments and builds a RankRecycleViewAdapter over
 * mInfoList. initData then requests the ranking for the logged-in user, and callback parses the
 * returned JSON array back into that same list. A follow click records the row position and sends
 * followAnchor. attentionCallback turns the reply into a Handler message, and mAttentionHandler
 * then rewrites that row's attention flag. initView must come before initData, because the request
 * and the adapter both use levelType.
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

/**
 * 排行榜的基类
 */
public class BaseLevelFragment extends BaseFragment {

    private static String TAG = "BaseLevelFragment";
    @BindView(R.id.recycler)
    public RecyclerView mClassifyRecycle;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ll_no_data)//没有数据
    public RelativeLayout mLinearNodata;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    public RankRecycleViewAdapter adapter;
    /**
     * Set false when a pull-to-refresh starts and true once a successful response has been applied
     * to the list.
     */
    public boolean isRefresh = false;
    public UserBean mUser;
    /**
     * Default sort type. A bundle without "levelType" replaces it with null.
     */
    private String levelType = "levelAnchor";
    private String rank = "";
    /**
     * Message codes for mAttentionHandler: NOATTENTION writes "0" and HASATTENTION writes "1" into
     * the clicked row's attention flag.
     */
    public final static int NOATTENTION = 0;
    public final static int HASATTENTION = 1;//关注的另一种表示方式
    /**
     * Only one position is held, so the handler updates the row clicked most recently.
     */
    private int mSelectPostion;//用来控制关注的图标

    /**
     * This same list instance is handed to the adapter and refilled in place by callback.
     */
    public List<RankBean> mInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_level;
    }

    @Override
    public void initView(View view) {
        tvAttention.setText("什么都没有哦");
        // With no bundle the defaults stay; with a bundle, missing keys become null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            levelType = bundle.getString("levelType");
            rank= bundle.getString("rank");
        }
        LogUtil.d("排行榜类型："+levelType);
        mClassifyRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置下拉进度的主题颜色
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        //这里设置偏移量使得界面重叠
        mSwipeRefresh.setProgressViewOffset(true, 0, 150);
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                initData();
            }
        });
        // The adapter is built with the levelType just read, so the arguments must be parsed
        // first.
        adapter = new RankRecycleViewAdapter(getContext(), mInfoList, levelType);
        adapter.setOnItemClickListener(mOnItemClickListener);
        mClassifyRecycle.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Needs a logged-in user; a null user throws at getId.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        DipperLiveApi.getRank(mUser.getId(), levelType, callback);
        // The no-data panel is hidden while the request is in flight and shown again by the
        // callback if nothing arrives.
        if(mLinearNodata!=null)
            mLinearNodata.setVisibility(View.GONE);
    }
    private View mOnClickView;
    private RankRecycleViewAdapter.OnItemClickListener mOnItemClickListener = new RankRecycleViewAdapter.OnItemClickListener() {
        @Override
        public void onAttentionClick(View view, int position) {
            //加关注
            mSelectPostion = position;
            // The position is recorded before the request, so the reply knows which row to update;
            // the row's uid is parsed to an int.
            DipperLiveApi.followAnchor(mUser.getId(), mUser.getToken(), Integer.parseInt(mInfoList.get(position).getUid()), attentionCallback);
            mOnClickView = view;
        }

        @Override
        public void showOtherHomePage(Context context, String uid) {
            UIHelper.showOtherHomePage(context, uid);
        }
    };
    //关注请求回调
    private StringCallback attentionCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DipperLiveApplication.showToast("关注失败，请检测网络");
        }

        @Override
        public void onResponse(String response, int id) {
            // A reply of "0" means the user now does not follow; any other non-empty value means
            // they do, e.g. "1" leads to HASATTENTION. An empty reply changes nothing.
            String res = ApiUtils.checkIsSuccess(response);
            LogUtil.d(TAG, "是否已关注" + res);
            if (!StringUtils.isEmpty(res)) {
                if ("0".equals(res)) {
                    // The update goes through the handler; a no-argument Handler runs on the
                    // looper of the thread that created this fragment.
                    mAttentionHandler.sendEmptyMessage(NOATTENTION);
                } else {
                    mAttentionHandler.sendEmptyMessage(HASATTENTION);
                }
            }
        }
    };
    Handler mAttentionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOATTENTION:
                    // Only the clicked row changes, so just that item is notified instead of the
                    // whole list.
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


    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            if(mLinearNodata!=null)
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
                // The list is cleared before parsing; if a JSONException occurs, the rows parsed
                // so far still reach the adapter below.
                mInfoList.clear();
                try {
                    JSONArray resJa = new JSONArray(res);
                    // An empty array leaves the list empty and shows the no-data panel.
                    if(resJa.length() >0){
                        for (int i = 0; i < resJa.length(); i++) {
                            Gson gson = new Gson();
                            // Each array element is turned back into a string and parsed by Gson
                            // into a RankBean.
                            RankBean rankBean = gson.fromJson(resJa.getJSONObject(i).toString(), RankBean.class);
                            mInfoList.add(rankBean);
                        }
                        if(mLinearNodata!=null)
                            mLinearNodata.setVisibility(View.GONE);
                    }else{
                        if(mLinearNodata!=null)
                            mLinearNodata.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "排行有多少个" + mInfoList.size());

                isRefresh = true;
                adapter.setData(mInfoList);
                adapter.notifyDataSetChanged();

            } else {
                if(mLinearNodata!=null)
                mLinearNodata.setVisibility(View.VISIBLE);
            }
        }
    };
}
