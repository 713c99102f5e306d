/*
 * Abstract base for fragments whose layout holds a frame, a PagerSlidingTabStrip and a ViewPager,
 * all bound by ButterKnife. It fixes the layout to fragment_child_base through getLayoutId.
 * initData runs the parent's setup first and then styles the tab strip. The styling runs only if
 * the strip field is non-null. Subclasses supply the pages and titles themselves.
 */
package com.brirozo.dipper.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;

import java.util.ArrayList;

public abstract class BaseChildFragment extends BaseFragment {
    @BindView(R.id.frame)
    protected FrameLayout frameLayout;
    @BindView(R.id.tabs)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager ;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> mNames;
    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_child_base;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

    }

    @Override
    public void initData() {
        super.initData();

        // Styling is skipped when the strip field is null, so setTabsConfig never runs against a
        // missing view.
        if(mPagerSlidingTabStrip!=null){
            setTabsConfig();
        }

    }

    /**
     * Applies one fixed look. Tabs expand to fill the width, with white dividers and a one-unit
     * gray underline. The one-unit indicator and the selected text are yellow and other text is
     * gray. There is no left or right tab padding, fade or zoom. Clicking a tab scrolls smoothly.
     * It reads colours from resources, so the fragment must be attached when it is called.
     */
    public void  setTabsConfig(){
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.line_gray0));
        mPagerSlidingTabStrip.setIndicatorHeight(1);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_gray4));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(0);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax(0);
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }
}
