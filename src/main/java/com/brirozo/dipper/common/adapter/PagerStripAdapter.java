/*
 * Feeds a tab strip's ViewPager from two parallel lists: the fragment at index i is page i, and
 * the string at index i is its tab title.
 */
package com.brirozo.dipper.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tab strip: fragment i under the title titles[i].
 */
public class PagerStripAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitles;
    private ArrayList<Fragment> mFragments;

    public PagerStripAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone. The titles list therefore needs at least
        // as many entries, or getPageTitle throws.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
