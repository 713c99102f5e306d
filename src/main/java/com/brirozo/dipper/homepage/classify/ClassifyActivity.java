/*
 * Shows every category in a three-column grid and, when one is tapped, replaces the grid with a
 * NormalClassFragment for that category on the same screen. initOnCreating sets the layout
 * manager, then initView wires the pull-to-refresh spinner, the adapter and the item listener, and
 * initData starts the request whose StringCallback fills mClassifyList and hands it to the
 * adapter. The click listener and the callback share mClassifyList, so a position reported by the
 * adapter indexes the list the click handler reads. A failed or empty reply shows the no-data
 * panel, and both title buttons close the activity.
 */
package com.brirozo.dipper.homepage.classify;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.ClassifyBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.normal.NormalClassFragment;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 显示所有的 分类
 */
public class ClassifyActivity extends BaseActivity {

    private static String TAG = "ClassifyActivity";

    @BindView(R.id.tv_attention)
    TextView tvAttention;// 提示提示
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel; // 只显示cancel
    @BindView(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;// 隐藏
    @BindView(R.id.rl_back)
    RelativeLayout rlBack; // cancel 和 back切换进行显示
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.recycler)
    RecyclerView mClassifyRecycle;

    @BindView(R.id.ll_no_data)
    RelativeLayout mLinearNodata;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.frame)
    FrameLayout frameLayout;

    FragmentManager fragmentManager;

    boolean isRefresh = false;
    private ClassifyAdapter mClassifyAdapter;
    private NormalClassFragment normalClassFragment;


    /**
     * Read by the click listener and rewritten by the response callback, which assigns the parsed
     * list and passes that same list to the adapter, so grid positions and list indexes stay
     * aligned.
     */
    private List<ClassifyBean.DataBean.InfoBean> mClassifyList = new ArrayList<ClassifyBean.DataBean.InfoBean>();

    @OnClick({R.id.rl_cancel, R.id.rl_back})
    public void onClick(View v) {
        // Cancel and back do the same thing; the item fragment is added without a back-stack
        // entry, so the back button leaves the screen rather than returning to the grid.
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initOnCreating() {
        // Three columns per row.
        mClassifyRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        fragmentManager = getSupportFragmentManager();
        // initView must run before initData so the adapter exists when the response callback calls
        // setData on it.
        initView();
        initData();
    }


    public void initView() {
        tvAttention.setText("什么都没有找到哦");
        // Until an item is chosen only the cancel bar shows and the common title bar is hidden;
        // onItemClick reverses both.
        rlCancel.setVisibility(View.VISIBLE);
        rlCommonTitle.setVisibility(View.GONE);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.base_text_blue), Color.RED, Color.GREEN, Color.YELLOW);
        // The spinner scales in and travels from offset 0 to 150 pixels.
        mSwipeRefresh.setProgressViewOffset(true, 0, 150);
        // The spinner shows straight away for the first load; both callbacks switch it off.
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull repeats the same request, and the reply replaces the list
                        // wholesale.
                        isRefresh = false;
                        initData();
                    }
                }
        );

        // The adapter starts with the empty list, so the grid stays blank until the first reply
        // arrives.
        mClassifyAdapter = new ClassifyAdapter(this, mClassifyList);
        mClassifyAdapter.setOnItemClickListener(onItemClickListener);
        mClassifyRecycle.setAdapter(mClassifyAdapter);
    }

    public void initData() {
        // The request completes later in callback, which updates the list, spinner and no-data
        // panel.
        DipperLiveApi.getClassify(callback);
    }

    public void closeActivity(View view) {
        finish();
    }

    private ClassifyAdapter.OnItemClickListener onItemClickListener = new ClassifyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //点击每个 item 加载每个 类别的视频和音频
            frameLayout.setVisibility(View.VISIBLE);
            normalClassFragment = new NormalClassFragment();

            Bundle bundle = new Bundle();
            // The category's type is the only argument, stored under the key "type", the same key
            // ClassifyFragment uses for its pages.
            bundle.putString("type", mClassifyList.get(position).getType());
            LogUtil.d(TAG, mClassifyList.get(position).getType());

            normalClassFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame, normalClassFragment).commit();
            // Hides the grid, swaps cancel for back and shows the tapped category's name as the
            // page title.
            llContent.setVisibility(View.GONE);
            rlCancel.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            tvPageTitle.setText(mClassifyList.get(position).getCatename());
            rlCommonTitle.setVisibility(View.VISIBLE);


        }
    };

    private StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // The null checks cover a reply that arrives when the bound views are no longer set.
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            // A failed refresh keeps categories already on screen; the no-data panel appears only
            // when nothing has been loaded yet.
            if (mClassifyList.size() == 0) {
                if (null != mLinearNodata) {
                    mLinearNodata.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onResponse(String response, int id) {
            if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }

            LogUtil.d("Class", response);

            // A non-empty body is parsed by Gson into ClassifyBean and data.info becomes the new
            // list; an empty body shows the no-data panel but leaves the current list in place.
            if (!StringUtils.isEmpty(response)) {
                mClassifyList.clear();
                Gson gson = new Gson();
                com.brirozo.dipper.data.ClassifyBean classify = gson.fromJson(response, com.brirozo.dipper.data.ClassifyBean.class);
                mClassifyList = classify.getData().getInfo();
                LogUtil.d(TAG, "类别有多少个" + mClassifyList.size());
                isRefresh = true;
                mClassifyAdapter.setData(mClassifyList);

                if (null != mLinearNodata) {
                    mLinearNodata.setVisibility(View.GONE);
                }

            } else {
                mLinearNodata.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
