/*
 * Home-page category tab: fetches the category list and builds one NormalClassFragment per
 * category in a ViewPager with a sliding tab strip titled by category name. initData's callback
 * parses the reply into classifyList and posts CLASSIFY_OK, and handleMessage then runs
 * newClassifyFragments on that same field. The no-data panel doubles as a retry button that calls
 * initData again, the title bar's right button calls UIHelper.gotoSearchActivity, and the
 * more-class row calls UIHelper.gotoClassifyActivity.
 */
package com.brirozo.dipper.homepage.classify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseFragment;
import com.brirozo.dipper.data.ClassifyBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.normal.NormalClassFragment;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.TitleBarView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分类的 fragment
 */
public class ClassifyFragment extends BaseFragment {

    private static String TAG = "ClassifyFragment";
    /**
     * The only message the handler acts on; any other what value is ignored.
     */
    private static final int CLASSIFY_OK = 1;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.titlebar)
    TitleBarView mTitleBarView;
    @BindView(R.id.ll_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.rl_home)
    RelativeLayout mRlHome;
    @BindView(R.id.rl_more_class)
    RelativeLayout mMoreClasify;

    //判断是不是第一次进入
    private boolean mIsFirstIn;

    View view;

    /**
     * Replaced by each accepted reply; newClassifyFragments indexes it in step with its list
     * argument, so the two must be the same list.
     */
    List<ClassifyBean.DataBean.InfoBean> classifyList = new ArrayList<ClassifyBean.DataBean.InfoBean>();

    List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLASSIFY_OK:
                    newClassifyFragments(classifyList);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the tabs in list order: for categories [A, B] it yields titles [A, B] and two
     * fragments whose "type" arguments come from A and B.
     */
    public void newClassifyFragments(List<ClassifyBean.DataBean.InfoBean> list) {
        ArrayList<String> nameList = new ArrayList<>();
        // A fresh list on every call, so a retry replaces the pages instead of appending to them.
        fragmentList = new ArrayList<Fragment>();
        for(int i=0;i<list.size();i++){
            nameList.add(list.get(i).getCatename());
            NormalClassFragment normalClassFragment = new NormalClassFragment();

            Bundle bundle = new Bundle();
            bundle.putString("type", classifyList.get(i).getType());

            normalClassFragment.setArguments(bundle);
            fragmentList.add(normalClassFragment);
        }

        // When mViewPager is not bound, the fragments are built but nothing is shown.
        if (mViewPager != null) {
            // 第二个参数是 "title" ，第三个参数其实是一个 arraylist
            mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), nameList, (ArrayList<Fragment>) fragmentList));
            // Attached after the adapter is set, so the strip reads the new page titles.
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            setTabsConfig();
            // Each rebuild reopens on the first category.
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_guide, null);
        // Assumes the host is MainActivity; in any other activity this cast throws
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        mIsFirstIn = activity.isFirstIn;
        tvAttention.setText("点击重新获取");
        if (mIsFirstIn) {
        }

        // titlebar 的点击事件
        mTitleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                UIHelper.gotoSearchActivity(getContext());
            }
        });

        // 点击重新获取
        rlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the same request.
                initData();
            }
        });

    }

    @Override
    public void initData() {
        DipperLiveApi.getClassify(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tvAttention != null && rlNoData != null) {
                    tvAttention.setText("网络错误，点击重新试");
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, response);
                // A null result from ApiUtils.checkIsSuccess skips the whole update and leaves the
                // screen as it was.
                String requestRes = ApiUtils.checkIsSuccess(response);
                if (null != requestRes) {
                    Gson gson = new Gson();
                    ClassifyBean classify = gson.fromJson(response, ClassifyBean.class);
                    classifyList = classify.getData().getInfo();
                    // Queues the rebuild on the handler's thread; when it runs, it reads
                    // classifyList, which was set on the line above.
                    handler.sendEmptyMessage(CLASSIFY_OK);
                    // With zero categories the pager is hidden and the no-data panel shown, while
                    // the handler still installs an empty adapter.
                    if (classifyList.size() == 0) {
                        if (mViewPager != null) {
                            mViewPager.setVisibility(View.GONE);
                        }
                        if (rlNoData != null) {
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (null != mViewPager) {
                            mViewPager.setVisibility(View.VISIBLE);
                        }
                        if (rlNoData != null) {
                            rlNoData.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Tabs stretch to fill the strip's width, the indicator is hidden by its zero height, and the
     * selected tab differs from the others only by text colour.
     */
    private void setTabsConfig() {
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setIndicatorHeight(0);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.black2));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_gray4));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(11);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax(0.1f);
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }

    @OnClick(R.id.rl_more_class)
    public void openMoreClass() {
        UIHelper.gotoClassifyActivity(getContext());
    }

}
