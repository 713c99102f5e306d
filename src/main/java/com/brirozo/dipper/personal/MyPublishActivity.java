/*
 * Shows the user's published items in a two-page ViewPager: page 0 holds MyPublishListFragment and
 * page 1 holds MyPublishGridFragment. The list and grid icons switch pages. The page-change
 * listener swaps the icon drawables so that the selected icon shows its "on" image.
 * MyFragmentPagerAdapter serves the fragments from the list built in initOnCreating.
 */
package com.brirozo.dipper.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;

import java.util.ArrayList;

public class MyPublishActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_page_title)
    TextView tvTitle;
    @BindView(R.id.img_list)
    ImageView mImageList;
    @BindView(R.id.img_grid)
    ImageView mImageGrid;
    private ArrayList<Fragment> mFragments;
    private int mCurrentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    /**
     * Taps only change the page. The icon images change in onPageSelected, so swipes and taps keep
     * the icons in step the same way.
     */
    @OnClick({R.id.img_list, R.id.img_grid, R.id.rl_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_list:
                mViewPager.setCurrentItem(0);

                break;
            case R.id.img_grid:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void initOnCreating() {
        rl_back.setVisibility(View.VISIBLE);
        tvTitle.setText("我的发布");
        mFragments = new ArrayList<>();
        MyPublishListFragment myPublishListFragment = new MyPublishListFragment();
        MyPublishGridFragment myPublishGridFragment = new MyPublishGridFragment();
        // The order in which fragments are added fixes page indices 0 and 1, which OnClick and
        // onPageSelected both rely on.
        mFragments.add(myPublishListFragment);
        mFragments.add(myPublishGridFragment);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // This call comes before the listener is added, so onPageSelected does not run for the
        // first page; the icons keep their layout images until a page change.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mImageList.setImageResource(R.drawable.list_on);
                        mImageGrid.setImageResource(R.drawable.my_pub_off);
                        break;
                    case 1:
                        mImageList.setImageResource(R.drawable.list_off);
                        mImageGrid.setImageResource(R.drawable.my_pub_on);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager and calls getItem
     * only for a page it does not hold yet. getItem then returns the prebuilt instance from the
     * list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }
    }
}
