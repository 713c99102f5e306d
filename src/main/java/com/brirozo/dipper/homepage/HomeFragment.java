/*
 * Hosts the home screen tabs in a ViewPager with a tab strip, a title bar whose right button opens
 * search, and an empty view that retries on tap. initData asks for the classify list; a successful
 * reply stores it and posts CLASSIFY_OK, and the handler then builds the tab pages. Pager and
 * empty view visibility follow whether the stored list is empty. Views are null-checked in the
 * callbacks because binding can clear them before a reply arrives.
 */
package com.brirozo.dipper.homepage;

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
import com.brirozo.dipper.homepage.find.FindFragment;
import com.brirozo.dipper.homepage.hot.HotFragment;
import com.brirozo.dipper.homepage.nearby.NearbyFragment;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.TitleBarView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {

    /**
     * Message code posted by the classify reply and handled by the handler to build the pages.
     */
    private final static int CLASSIFY_OK = 1;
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
    RelativeLayout mMoreClass;

    View view;
    /**
     * Replaced as a whole by each successful classify reply.
     */
    List<ClassifyBean.DataBean.InfoBean> classifyList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    private boolean mIsFirstIn;
private static String  TAG = HomeFragment.class.getSimpleName();
    /**
     * Builds four pages, hot, attention, nearby and find, with each title at the same index as its
     * page in nameList and fragmentList.
     */
    public void newClassifyFragments(List<ClassifyBean.DataBean.InfoBean> list) {
        ArrayList<String> nameList = new ArrayList<>();
        // Cleared first, so a repeated successful reply rebuilds the pages rather than adding
        // more.
        fragmentList.clear();
        fragmentList.add(new HotFragment());
        nameList.add("热门");

        nameList.add("关注");
        nameList.add("附近");
        nameList.add("发现");
        fragmentList.add(new AtettentionLiveFragement());
        fragmentList.add(new NearbyFragment());
        fragmentList.add(new FindFragment());
        // mViewPager serves as the check for all bound views here, since binding sets and clears
        // them together.
        if (mViewPager != null) {
            // The cast holds because fragmentList is created as an ArrayList; giving it another
            // List type would break it.
            mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), nameList, (ArrayList<Fragment>) fragmentList));
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            setTabsConfig();
            mViewPager.setCurrentItem(0);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        mMoreClass.setVisibility(View.GONE);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_guide,null);
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        mIsFirstIn = activity.isFirstIn;
            tvAttention.setText("点击重新获取");
        if (mIsFirstIn) {

        }

        mTitleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                UIHelper.gotoSearchActivity(getContext());
            }
        });
        // Tapping the empty-state view repeats the classify request.
        rlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });


    }

    @Override
    public void initData() {


        DipperLiveApi.getClassify(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Switches the empty-state text to a network-error retry prompt and shows the
                // empty-state view.
                if (tvAttention != null) {
                    tvAttention.setText("网络错误，点击重新试");
                }
                if (rlNoData != null) {
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG,response);
                // Serves only as the success gate; the full response, not this result, is what
                // Gson parses below.
                String requestRes = ApiUtils.checkIsSuccess(response);
                if (requestRes != null) {
                    Gson gson = new Gson();
                    ClassifyBean classify = gson.fromJson(response, ClassifyBean.class);
                    // The classifyList field is replaced here, and the handler reads it later when
                    // building the pages.
                    classifyList = classify.getData().getInfo();
                    // The handler was built with the looper of the thread that created the
                    // fragment, so the pages are built there after onResponse returns, even when
                    // the list is empty.
                    handler.sendEmptyMessage(CLASSIFY_OK);
                    if (classifyList.size() == 0) {
                        // Like the branch below, this path null-checks the views.
                        if (mViewPager != null) {
                            mViewPager.setVisibility(View.GONE);
                        }
                        if (rlNoData != null) {
                            rlNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (mViewPager != null) {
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


    // Builds the tab pages once the classify list has loaded
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than CLASSIFY_OK are ignored.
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
     * Styles the tab strip; it must run after setViewPager, and newClassifyFragments calls it in
     * that order.
     */
    private void setTabsConfig() {
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        // An indicator height of 0 hides the sliding indicator, so the selected tab shows only
        // through its text color.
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

    /**
     * Wired through the view binding's debounced click listener on rl_more_class, which initView
     * hides.
     */
    @OnClick(R.id.rl_more_class)
    public void openMoreClass() {
        UIHelper.gotoClassifyActivity(getContext());
    }
}
