/*
 * Fans ranking screen: a tab strip over a pager with three tabs for gift sending, sharing and
 * duration. initView first fills the title and fragment lists through setDatas, then hands both to
 * a PagerStripAdapter on the inherited mViewPager, links the inherited tab strip to that pager and
 * opens on the first tab.
 */
package com.brirozo.dipper.rank.anchor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseChildFragment;
import com.brirozo.dipper.rank.fans.ShareLevelFragment;

import java.util.ArrayList;

/**
 * 主播排行粉丝榜
 */
public class FansFragment extends BaseChildFragment {
    /**
     * Tab titles, kept in the same order as the fragments added in setDatas so that index i of
     * both lists describes one tab.
     */
    private String[] fansNamesStr = {"送礼榜", "分享榜", "时长榜"};
    private ArrayList<String> fansNames;
    private ArrayList<Fragment> fansFragments;

    @Override
    public void initView(View view) {
        setDatas();
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(),
                fansNames, fansFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    public void setDatas() {
        fansNames = new ArrayList<>();
        for (String name : fansNamesStr) {
            fansNames.add(name);
        }
        fansFragments = new ArrayList<>();
        // Fully qualified because this package declares its own classes of the same name, which
        // the simple name would pick instead. The three child classes have empty bodies, so only
        // the levelType argument sets the tabs apart.
        com.brirozo.dipper.rank.fans.ReceiveGiftLevelFragment receiveGiftLevelFragment = new com.brirozo.dipper.rank.fans.ReceiveGiftLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("levelType", "fansSend");
        receiveGiftLevelFragment.setArguments(bundle);
        fansFragments.add(receiveGiftLevelFragment);

        ShareLevelFragment shareLevelFragment = new ShareLevelFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("levelType", "fansShare");
        shareLevelFragment.setArguments(bundle1);
        fansFragments.add(shareLevelFragment);

        com.brirozo.dipper.rank.fans.DurationLevelFragment durationLevelFragment = new com.brirozo.dipper.rank.fans.DurationLevelFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("levelType", "fansDuration");
        durationLevelFragment.setArguments(bundle2);
        fansFragments.add(durationLevelFragment);

    }
}
