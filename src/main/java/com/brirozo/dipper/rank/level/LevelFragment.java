/*
 * Level ranking screen with two tabs, anchor levels and user levels, shown in a pager linked to
 * the inherited tab strip. setDatas must run before the adapter is created because it builds both
 * lists the adapter is given.
 */
package com.brirozo.dipper.rank.level;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseChildFragment;

import java.util.ArrayList;

/**
 * 等级排行
 */
public class LevelFragment extends BaseChildFragment {
    private String[] levelNameStr = {"主播等级榜", "用户等级榜"};
    private ArrayList<String> levelNames;
    private ArrayList<Fragment> levelFragments;

    @Override
    public void initView(View view) {
        setDatas();
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(),
                levelNames, levelFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Fragments are built first, then titles. The anchor tab gets levelType levelAnchor and the
     * user tab gets levelAudience, and the titles array lists the tabs in that same order.
     */
    public void setDatas() {
        levelFragments = new ArrayList<>();
        AnchorLevelFragment anchorLevelFragment = new AnchorLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("levelType", "levelAnchor");
        anchorLevelFragment.setArguments(bundle);

        levelFragments.add(anchorLevelFragment);
        UserLevelFragment userLevelFragment = new UserLevelFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("levelType", "levelAudience");
        userLevelFragment.setArguments(bundle1);
        levelFragments.add(userLevelFragment);
        levelNames = new ArrayList<>();
        for (String name : levelNameStr) {
            levelNames.add(name);
        }
    }
}
