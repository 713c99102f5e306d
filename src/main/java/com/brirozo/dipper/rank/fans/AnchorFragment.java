/*
 * Anchor ranking screen inside the fans section, with three tabs for gifts received, duration and
 * likes, shown in a pager with a tab strip. initView runs the base initView and then builds the
 * titles and fragments in setDatas. It attaches both through a PagerStripAdapter and selects the
 * first tab.
 */
package com.brirozo.dipper.rank.fans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseChildFragment;
import com.brirozo.dipper.rank.anchor.LikeLevelFragment;

import java.util.ArrayList;

/**
 * 粉丝排行主播榜
 */
public class AnchorFragment extends BaseChildFragment {
    /**
     * Titles follow the same order as the fragments added in setDatas, so position i in each list
     * is one tab.
     */
    private String[] anchorNameStr = {"收礼榜", "时长榜","点赞榜"};
    private ArrayList<String> anchorNames;
    private ArrayList<Fragment> anchorFragments;

    @Override
    public void initView(View view) {
        super.initView(view);
        setDatas();
        mViewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(),
                anchorNames, anchorFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    public void setDatas() {
        anchorNames = new ArrayList<>();
        for (String name : anchorNameStr) {
            anchorNames.add(name);
        }
        anchorFragments = new ArrayList<>();
        // Fully qualified because rank.fans declares classes of the same name, which the simple
        // names would pick. Each fragment gets a levelType argument (incomeAnchor, durationAnchor
        // or likeAnchor), and that argument is all that tells these empty subclasses apart.
        com.brirozo.dipper.rank.anchor.ReceiveGiftLevelFragment receiveGiftLevelFragment = new com.brirozo.dipper.rank.anchor.ReceiveGiftLevelFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("levelType", "incomeAnchor");
        receiveGiftLevelFragment.setArguments(bundle1);
        anchorFragments.add(receiveGiftLevelFragment);

        com.brirozo.dipper.rank.anchor.DurationLevelFragment durationLevelFragment = new com.brirozo.dipper.rank.anchor.DurationLevelFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("levelType", "durationAnchor");
        durationLevelFragment.setArguments(bundle2);
        anchorFragments.add(durationLevelFragment);

        LikeLevelFragment likeLevelFragment = new LikeLevelFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("levelType", "likeAnchor");
        likeLevelFragment.setArguments(bundle3);
        anchorFragments.add(likeLevelFragment);

    }
}
