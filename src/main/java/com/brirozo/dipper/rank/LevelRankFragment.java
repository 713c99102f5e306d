/*
 * Shows one ranking category chosen by the "sort" argument. For "level" it hides the inherited
 * pager and tab strip, shows the frame container and places a single day-ranking BaseRankFragment
 * there. For any other sort it builds a day fragment and an all-time fragment and pages between
 * them under two tabs. setDatas has to run before the pager adapter is built, because it fills the
 * lists the adapter reads.
 */
package com.brirozo.dipper.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseChildFragment;
import com.brirozo.dipper.common.base.BaseRankFragment;

import java.util.ArrayList;

public class LevelRankFragment extends BaseChildFragment {

    private ArrayList<String> levelNames;
    private ArrayList<Fragment> levelFragments;
    /**
     * Tab titles pair by index with levelFragments: index 0 is the "day" fragment and index 1 is
     * the "all" fragment.
     */
    private String[] levelNameStr = {"日榜", "总榜"};
    String sort;

    @Override
    public void initView(View view) {
        // The arguments must contain "sort". Without it, sort is null and the equals calls below
        // throw.
        sort = getArguments().getString("sort");
        setDatas();
        if (!sort.equals("level")) {
            mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(), levelNames, levelFragments));
            mPagerSlidingTabStrip.setViewPager(mViewPager);
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setVisibility(View.GONE);
            mPagerSlidingTabStrip.setVisibility(View.GONE);
            // After the strip is hidden, its reference is also cleared, so later code in this
            // fragment must not use it on this path.
            mPagerSlidingTabStrip = null;
            frameLayout.setVisibility(View.VISIBLE);
            BaseRankFragment anchorLevelFragment = new BaseRankFragment();
            Bundle anchorBundle = new Bundle();
            anchorBundle.putString("rank", "day");
            anchorBundle.putString("sort", sort);
            anchorLevelFragment.setArguments(anchorBundle);

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // replace removes whatever child fragment already sits in R.id.frame before adding
            // this one.
            trans.replace(R.id.frame, anchorLevelFragment);
            trans.commit();
        }
    }

    public void setDatas() {
        levelFragments = new ArrayList<>();
        // For "level", the fragment list stays empty and levelNames stays null, since that path
        // uses the frame instead of the pager.
        if (!sort.equals("level")) {
            BaseRankFragment anchorLevelFragment = new BaseRankFragment();
            Bundle anchorBundle = new Bundle();
            anchorBundle.putString("rank", "day");
            anchorBundle.putString("sort", sort);
            anchorLevelFragment.setArguments(anchorBundle);
            levelFragments.add(anchorLevelFragment);

            BaseRankFragment userLevelFragment = new BaseRankFragment();
            Bundle userBundle = new Bundle();
            userBundle.putString("rank", "all");
            userBundle.putString("sort", sort);
            userLevelFragment.setArguments(userBundle);
            levelFragments.add(userLevelFragment);
            levelNames = new ArrayList<>();
            for (String name : levelNameStr) {
                levelNames.add(name);
            }
        }
    }
}
