/*
 * Shows a gift-contribution ranking by reusing BaseLevelFragment's recycler, swipe-refresh and
 * no-data views with a ContributeRecycleViewAdapter. initData takes the period type and a
 * serialized UserBean from the arguments and requests the contribution rank for that user's uid.
 * The shared callback replaces mList, shows the total in the star text and toggles the no-data
 * panel. A pull-to-refresh simply reruns initData. initView must run before any response arrives,
 * because the callback uses the adapter that initView creates.
 */
package com.brirozo.dipper.common.base;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.ContributeBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.personal.contributor.ContributeRecycleViewAdapter;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BaseContributeFragment extends BaseLevelFragment {


    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    ContributeRecycleViewAdapter mAdapter;
    @BindView(R.id.img_line)
    ImageView mImgLine;
    private List<ContributeBean.ListBean> mList = new ArrayList<>();
    @BindView(R.id.tv_yellow_star)
    TextView tv_start;
    ContributeBean mContributeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contribute;
    }

    /**
     * Does not call super.initView, so the parent's rank adapter, its argument parsing and its
     * empty text are replaced entirely by the contribution adapter and message set here.
     */
    @Override
    public void initView(View view) {
        tvAttention.setText("还没有人送礼哦");
        mClassifyRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置下拉进度的主题颜色
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        //这里设置偏移量使得界面重叠
        mSwipeRefresh.setProgressViewOffset(true, 0, 150);
        mSwipeRefresh.setRefreshing(true);
        // A pull clears isRefresh and reruns initData, which rereads the arguments and sends a
        // fresh request.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                initData();
            }
        });
        // The adapter starts with the empty list; later responses hand it the new list through
        // setData.
        mAdapter = new ContributeRecycleViewAdapter(getContext(), mList);
        mClassifyRecycle.setAdapter(mAdapter);
    }

    /**
     * Does not call super.initData, so the parent's rank request is never sent for this screen.
     */
    @Override
    public void initData() {
        // Arguments must be present and hold "levelType" and a Serializable UserBean under "user";
        // if either is absent, the uid read or levelType.equals throws.
        String levelType = getArguments().getString("levelType");
        mUser = (UserBean) getArguments().getSerializable("user");
        LogUtil.d("BaseContribute","查看者的id:"+mUser.getUid());
        // The uid string is parsed to an int, so a non-numeric uid throws NumberFormatException
        // before any request goes out.
        DipperLiveApi.getContributeRank(Integer.parseInt(mUser.getUid()), levelType, callback);
        // For the "day" period the star total row and its divider line are hidden; other values
        // leave them as laid out.
        if (levelType.equals("day")) {
            mLlStart.setVisibility(View.GONE);
            mImgLine.setVisibility(View.GONE);
        }
    }

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The null checks cover views that are no longer bound when the reply arrives.
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // The no-data panel appears only if nothing was loaded before, so an earlier result
            // stays on screen after a failed refresh.
            if (mList.size() == 0 && mLinearNodata != null) {
                mLinearNodata.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onResponse(String response, int id) {
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            LogUtil.d("BaseContributeFragment", response);
            // An empty payload from checkIsSuccess counts as failure and falls to the else branch,
            // which shows the no-data panel.
            String res = ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                LogUtil.d("BaseContributeFragment", res);
                Gson gson = new Gson();

                ContributeBean  contributeBean= gson.fromJson(res,ContributeBean.class);
                mContributeBean  = contributeBean;
                // mList is reassigned rather than filled, so the adapter sees the new list only
                // because setData is called below.
                mList = contributeBean.getList();
                if (tv_start != null) {
                    // A total of 1200, for example, is shown as "1200星币".
                    tv_start.setText(mContributeBean.getTotal()+"星币");
                }
                isRefresh = true;
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
                // Visibility follows the new list: any rows hide the no-data panel, zero rows show
                // it.
                if (mLinearNodata != null && mList.size() > 0) {
                    mLinearNodata.setVisibility(View.GONE);
                } else if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
