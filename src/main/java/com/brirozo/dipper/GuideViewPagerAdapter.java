/*
 * Serves a fixed list of ready-made views as ViewPager pages, one page per view in list order, and
 * forwards a tap on any page to an optional listener together with that page's index.
 */
package com.brirozo.dipper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The first-run guide's pages; a tap on a page is reported with its position.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<View> views;
    private OnItemClickListener onItemClickListener;

    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = views.get(position);
        // The listener is read at tap time, so one set after the page exists still gets the tap.
        // While it is null, the tap is dropped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem returned, so the same View object goes back out
        // of the container.
        container.removeView((View) object);
    }
}
