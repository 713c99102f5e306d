/*
 * Top-level ranking screen with seven tabs. Each tab is a LevelRankFragment that gets its own
 * "sort" key, and all of them are paged in a ViewPager tied to a PagerSlidingTabStrip. initView
 * runs in a fixed order: it fills the title list and the fragment list, sets the adapter, links
 * the strip, styles it and then selects the first page. Titles and fragments pair only by list
 * index, so firstNameStr must follow the same order as setFragmentList.
 */
package com.brirozo.dipper.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseFragment;

import java.util.ArrayList;

public class RankFragment extends BaseFragment {

    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * 存放级联viewPager的1级放置的名字的数组
     * 等级、收益、时长、送礼、点赞、分享、粉丝
     */
    private ArrayList<String> firstLevelNames;
    /**
     * The order matches the sort keys added below: level, income, duration, pay, like, share and
     * fans.
     */
    private String[] firstNameStr = {"等级", "收益", "时长", "送礼", "点赞", "分享", "粉丝"};
    private ArrayList<Fragment> firstFragments;//级联viewPager的1级放置的fragment存放数组

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setListNames();
        setFragmentList();

        // The adapter takes both lists, so they must have equal length; here both have seven
        // entries.
        viewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), firstLevelNames, firstFragments));
        // The strip reads its tab titles from the pager's adapter, so the adapter has to be set
        // first.
        mPagerSlidingTabStrip.setViewPager(viewPager);
        // Styling is applied after linking, so it covers the tabs the strip has already created.
        setTabsConfig();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        // Adds nothing beyond the base class behaviour.
        super.initData();
    }

    /**
     * 为级联viewPager的1级选项赋予名字
     */
    public void setListNames() {
        firstLevelNames = new ArrayList<>();
        for (String names : firstNameStr) {
            firstLevelNames.add(names);
        }
    }

    /**
     * 设置viewPager的fragment设置
     */
    private void setFragmentList() {
        // Each call builds a new list, so calling it again replaces the fragments rather than
        // appending to them.
        firstFragments = new ArrayList<>();
        Bundle levelBundle = new Bundle();
        // "level" makes the child show a single day ranking without tabs. Every other key gives
        // that child its own day and all-time tabs.
        levelBundle.putString("sort", "level");
        LevelRankFragment levelFragment = new LevelRankFragment();
        levelFragment.setArguments(levelBundle);
        firstFragments.add(levelFragment);

        Bundle incomeBundle = new Bundle();
        incomeBundle.putString("sort", "income");
        LevelRankFragment incomeFragment = new LevelRankFragment();
        incomeFragment.setArguments(incomeBundle);
        firstFragments.add(incomeFragment);

        Bundle timeBundle = new Bundle();
        timeBundle.putString("sort", "duration");
        LevelRankFragment timeFragment = new LevelRankFragment();
        timeFragment.setArguments(timeBundle);
        firstFragments.add(timeFragment);

        Bundle sendBundle = new Bundle();
        sendBundle.putString("sort", "pay");
        LevelRankFragment sendFragment = new LevelRankFragment();
        sendFragment.setArguments(sendBundle);
        firstFragments.add(sendFragment);

        Bundle likeBundle = new Bundle();
        likeBundle.putString("sort", "like");
        LevelRankFragment likeFragment = new LevelRankFragment();
        likeFragment.setArguments(likeBundle);
        firstFragments.add(likeFragment);

        Bundle shareBundle = new Bundle();
        shareBundle.putString("sort", "share");
        LevelRankFragment shareFragment = new LevelRankFragment();
        shareFragment.setArguments(shareBundle);
        firstFragments.add(shareFragment);

        Bundle fansBundle = new Bundle();
        fansBundle.putString("sort", "fans");
        LevelRankFragment fansFragment = new LevelRankFragment();
        fansFragment.setArguments(fansBundle);
        // This is the seventh and last entry, which pairs with the title at index 6 of
        // firstNameStr.
        firstFragments.add(fansFragment);

    }

    /**
     * 标签的的一些设置配置
     */
    private void setTabsConfig() {
        // 设置Tab是自动填充满屏幕的
        mPagerSlidingTabStrip.setShouldExpand(true);
        // 设置Tab的分割线的颜色
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.yellow_3));
        // 设置分割线的上下的间距
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        // 设置Tab底部线的高度
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        // 设置Tab 底部线的颜色
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        // 设置Tab Indicator的高度
        mPagerSlidingTabStrip.setIndicatorHeight(0);
        // 设置Tab Indicator的颜色
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.white));
        // 设置Tab标题文字的大小
        mPagerSlidingTabStrip.setTextSize(16);
        // 设置选中Tab文字的颜色
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.black));
        // 未选中的字体颜色
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.black2));
        // 设置Tab的左右内边距
        mPagerSlidingTabStrip.setTabPaddingLeftRight(9);
        // 设置Tab是否开启 点击和未点击 文字的渐变
        mPagerSlidingTabStrip.setFadeEnabled(false);
        // 设置Tab未选中/选中 文字变化的最大尺寸
        mPagerSlidingTabStrip.setZoomMax(0.1f);
        // 设置Tab点击后会有一个平滑的动画效果
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }


}
