/*
 * Lets the user pick a live broadcast category from a list loaded from the server and hands the
 * choice back to the calling screen. initOnCreating sets the layout manager, builds the
 * refreshable list and starts the first request. A shared callback parses the JSON into a
 * ClassifyBean and gives its info list to LiveTagAdapter, and pull-to-refresh repeats the same
 * request. Tapping a row returns the category name and type with result code 100 and closes the
 * screen. The back bar closes it without setting a result.
 */
package com.brirozo.dipper.live;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ClassifyBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChooseLiveTagActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mClassifyRecycle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private LiveTagAdapter mClassifyAdapter;
    boolean isRefresh = false;
    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    private static String TAG = "ClassifyActivity";
    /**
     * Starts empty so the adapter can be built before the request returns; onResponse later
     * replaces this reference with the parsed list.
     */
    private List<ClassifyBean.DataBean.InfoBean> mClassifyList = new ArrayList<>();

    private LiveTagAdapter.OnItemClickListener onItemClickListener = new LiveTagAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, ClassifyBean.DataBean.InfoBean bean) {
            //数据传回前台
            Intent intent = new Intent();
            intent.putExtra("cateName", bean.getCatename());
            intent.putExtra("type", bean.getType());
            // Result code 100 is not RESULT_OK, so the caller has to test for 100 to read the
            // cateName and type extras.
            setResult(100, intent);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void initOnCreating() {
        // The layout manager is set before initView attaches the adapter, and the first request is
        // only started afterwards.
        mClassifyRecycle.setLayoutManager(new LinearLayoutManager(this));
        initView();
        initData();
    }

    public void initView() {
        rlBack.setVisibility(View.VISIBLE);
        tvAttention.setText("什么都没有找到哦");
        tvPageTitle.setText("直播类别");

        //设置刷新动画颜色
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        // With scaling on, the spinner moves from offset 0 down to 150 px when shown.
        mSwipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner is shown at once because initData runs right after initView; both callback
        // paths hide it again.
        mSwipeRefresh.setRefreshing(true);
        //设置刷新监听
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = false;
                initData();
            }
        });
        //绑定适配器
        mClassifyAdapter = new LiveTagAdapter(this, mClassifyList);
        mClassifyAdapter.setOnItemClickListener(onItemClickListener);
        mClassifyRecycle.setAdapter(mClassifyAdapter);
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 获取数据
     */
    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            //隐藏刷新动画
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // The empty view appears only if nothing was loaded earlier, so after a failed refresh
            // the old categories stay on screen.
            if (mClassifyList.size() == 0) {
                mLinearNodata.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            //隐藏刷新动画
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            LogUtil.d("Class", response);
            if (!StringUtils.isEmpty(response)) {
                // The old list is emptied and then replaced by the parsed one, which becomes the
                // list the row clicks are taken from.
                mClassifyList.clear();
                Gson gson = new Gson();
                // Gson maps the whole response onto ClassifyBean, and the categories are read from
                // its data.info part.
                ClassifyBean classify = gson.fromJson(response, ClassifyBean.class);
                mClassifyList = classify.getData().getInfo();
                LogUtil.d(TAG, "类别有多少个" + mClassifyList.size());
                isRefresh = true;
                mClassifyAdapter.setData(mClassifyList);
                if (mLinearNodata != null) {
                    mLinearNodata.setVisibility(View.GONE);
                }
            } else {
                // An empty response shows the no-data view and keeps whatever list was shown
                // before.
                mLinearNodata.setVisibility(View.VISIBLE);
            }
        }
    };

    public void initData() {
        // The first load and every pull-to-refresh go through the same callback field.
        DipperLiveApi.getClassify(callback);
    }

    public void closeActivity(View view) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the superclass, so back and other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
