/*
 * notifiDataHasChanged builds the slides and needs setBannerAdapter to have run first. It makes
 * one ImageView and one dot per item and gives the image views to the ViewPager through
 * SlidePagerAdapter. Every page selection, by swipe or by timer, runs showPosition, which updates
 * the caption and dots and restarts the timer. A turn is posted only while the banner is attached
 * and has more than one slide, and it is removed on detach.
 */
package com.brirozo.dipper.widget.sivinBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.dipper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner over a ViewPager: one page per slide of its BannerAdapter, the current slide's
 * caption and a dot per slide along the bottom, turning to the next slide every few seconds while
 * it is on screen. A tap on a slide goes to the OnVpItemClickListener with its position.
 */
public class Banner extends RelativeLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long TURN_DELAY = 3000;

    private ViewPager mViewPager;
    private TextView mTips;
    private LinearLayout mIndicator;
    private BannerAdapter mBannerAdapter;
    private OnVpItemClickListener mOnVpItemClickListener;
    /**
     * Holds the slide views. SlidePagerAdapter hands out these same instances rather than creating
     * new pages.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();

    /**
     * Moves one page forward and wraps around; with 4 slides it goes from 3 back to 0. The
     * onPageSelected that follows schedules the next turn.
     */
    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_banner, this);
        mViewPager = (ViewPager) findViewById(R.id.banner_viewpager);
        mTips = (TextView) findViewById(R.id.banner_tips);
        mIndicator = (LinearLayout) findViewById(R.id.banner_indicator);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        mBannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnVpItemClickListener listener) {
        mOnVpItemClickListener = listener;
    }

    /**
     * Rebuilds the slides from the adapter and shows the first one.
     */
    public void notifiDataHasChanged() {
        mImageViews.clear();
        mIndicator.removeAllViews();
        // With no adapter set, count is 0 and the pager is left empty with a blank caption.
        int count = mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
        int dotMargin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener reports its own slide.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.color.widget_banner_placeholder);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnVpItemClickListener != null) {
                        mOnVpItemClickListener.onItemClick(position);
                    }
                }
            });
            // The image is bound only here. The pager adds this same view again later, so swiping
            // does not reload images.
            mBannerAdapter.setImageViewSource(imageView, i);
            mImageViews.add(imageView);

            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            // Dots get their drawable in showPosition, not here.
            mIndicator.addView(dot, lp);
        }
        mViewPager.setAdapter(new SlidePagerAdapter());
        if (count > 0) {
            // setCurrentItem(0) may not fire onPageSelected when the pager is already at 0, so
            // showPosition is called directly.
            mViewPager.setCurrentItem(0, false);
            showPosition(0);
        } else {
            mTips.setText("");
        }
    }

    private void showPosition(int position) {
        if (position >= mImageViews.size()) {
            return;
        }
        mBannerAdapter.selectTips(mTips, position);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.widget_banner_dot_on : R.drawable.widget_banner_dot_off);
        }
        scheduleTurn();
    }

    private void scheduleTurn() {
        // Removing the pending turn first leaves at most one queued, so quick selections do not
        // shorten the interval.
        removeCallbacks(mTurnPage);
        // A single slide never turns. A detached banner posts nothing, and onAttachedToWindow
        // schedules the turn again.
        if (mImageViews.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, TURN_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so pages do not turn while the banner is off screen.
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    public interface OnVpItemClickListener {
        void onItemClick(int position);
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager only and stays in mImageViews for reuse.
            container.removeView((View) object);
        }
    }
}
