/*
 * Shows a two-tab pager, a day ranking and a total ranking, for the user passed in the "user"
 * argument. initView reads that user first, then builds the title list and the fragment list. It
 * hands both to a PagerStripAdapter on the child fragment manager, and links the tab strip to the
 * pager. Both page fragments get the same user and differ only in their "levelType" argument.
 */
package com.brirozo.dipper.personal.contributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseChildFragment;
import com.brirozo.dipper.data.UserBean;

import java.util.ArrayList;

/**
 * Description: 贡献榜
 */

public class FansContributeFragment extends BaseChildFragment {

    @BindView(R.id.tabs)        PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)   ViewPager            viewPager;

    /**
     * 存储的标题
     */
    private ArrayList<String> firstLevelNames;

    /**
     * 存储的Fragment对象的集合
     */
    private ArrayList<Fragment> firstFragments;

    private UserBean mUserBean;

    private String[] firstNameStr = {"日榜", "总榜"};

    @Override
    public void initView(View view) {
        // This must run before setFragmentList, which copies mUserBean into both page bundles. It
        // assumes the arguments were set, as FansContributeActivity does.
        mUserBean = (UserBean) getArguments().getSerializable("user");

        setListNames();
        setFragmentList();

        // Titles and fragments are matched by index. firstNameStr[0] labels the day fragment and
        // firstNameStr[1] labels the total fragment, so the two lists must stay in the same order.
        viewPager.setAdapter(new PagerStripAdapter(getChildFragmentManager(),firstLevelNames,firstFragments));
        // The tab strip must be linked after the pager has its adapter, so that it can read the
        // titles.
        mPagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    public void setListNames() {
        firstLevelNames = new ArrayList<>();
        for (String names : firstNameStr) {
            firstLevelNames.add(names);
        }
    }

    /**
     * Fills firstFragments in the same order as firstNameStr. Each page gets its own Bundle with a
     * "levelType" string ("day" or "total") and the shared user.
     */
    private void setFragmentList() {
        firstFragments = new ArrayList<>();
        AnchorDayContributeFragment anchorDayContributeFragment = new AnchorDayContributeFragment();
        Bundle day = new Bundle();
        day.putString("levelType", "day");
        day.putSerializable("user", mUserBean);
        anchorDayContributeFragment.setArguments(day);

        firstFragments.add(anchorDayContributeFragment);

        AnchorTotalContributeFragment anchorTotalContributeFragment = new AnchorTotalContributeFragment();
        Bundle total = new Bundle();
        total.putString("levelType", "total");
        total.putSerializable("user", mUserBean);
        anchorTotalContributeFragment.setArguments(total);

        firstFragments.add(anchorTotalContributeFragment);
    }
}
