/*
 * Shows a moment's comments and likes as two swipeable tabs, and hands newly posted comments back
 * to the caller when the user leaves. During creation, setDatas builds one shared argument Bundle
 * holding the moment id and the owner uid. It reads them either from plain intent extras or from a
 * Parcelable bean, depending on the ACTION value, and gives that Bundle to both list fragments
 * before the pager adapter is created. Leaving through the back row or the hardware back key
 * finishes with result code 101, carrying the comment fragment's new comments under
 * "comment_list".
 */
package com.brirozo.dipper.concern.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gxz.PagerSlidingTabStrip;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.PagerStripAdapter;
import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.data.AttentionUserBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tabs)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    protected ViewPager mViewPager;
    /**
     * Tab titles copied from levelNameStr in setDatas; the title at index i labels the fragment at
     * index i of levelFragments.
     */
    private ArrayList<String> levelNames;
    private ArrayList<Fragment> levelFragments;
    private String[] levelNameStr = {"评论", "点赞"};
    private Intent intent;
    private String position;
    AttentionUserBean attentionUserBean;
    /**
     * Defaults to 1, so an intent without a "USER_INFO" bundle takes the moment id and uid
     * straight from its extras.
     */
    private int action = 1;
    /**
     * The same Bundle instance becomes the arguments of both fragments, so both lists query the
     * same moment.
     */
    Bundle bundle = new Bundle();
    /**
     * Kept as a field so that both back handlers can collect the comments posted while this screen
     * was open.
     */
    CommentListFragment commentListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (commentListFragment != null) {
            // getComment returns an ArrayList, so the cast to Serializable holds; with no
            // fragment, the result carries an empty Bundle.
            bundle.putSerializable("comment_list", (Serializable) commentListFragment.getComment());
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(101, intent);
        finish();
    }

    @Override
    protected void initOnCreating() {
        initView();
        initData();
    }

    public void initView() {

        rlBack.setVisibility(View.VISIBLE);
        tvPageTitle.setText("评论详情");
        // Fills levelNames and levelFragments, which the pager adapter reads on the next line, so
        // this call must come before setAdapter.
        setDatas();
        mViewPager.setAdapter(new PagerStripAdapter(getSupportFragmentManager(), levelNames, levelFragments));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    public void initData() {
        if (mPagerSlidingTabStrip != null) {
            setTabsConfig();
        }
    }

    public void setDatas() {
        Bundle bundleTwo = this.getIntent().getBundleExtra("USER_INFO");
        if (bundleTwo != null) {
            // ACTION picks where the ids come from: 1 reads intent extras, 2 reads the "infoBean"
            // Parcelable, and any other value puts no ids into the Bundle.
            action = bundleTwo.getInt("ACTION");
        }
        if (action == 1) {
            intent = getIntent();
            bundle.putString("moment_id", intent.getStringExtra("moment_id"));
            bundle.putString("moment_uid", intent.getStringExtra("moment_uid"));
        } else if (action == 2) {

            attentionUserBean = bundleTwo.getParcelable("infoBean");
            bundle.putString("moment_id", attentionUserBean.getMoment_id());
            bundle.putString("moment_uid", attentionUserBean.getUid());
        }
        levelFragments = new ArrayList<Fragment>();
        commentListFragment = new CommentListFragment();
        commentListFragment.setArguments(bundle);
        LikeListFragment likeListFragment = new LikeListFragment();
        likeListFragment.setArguments(bundle);

        levelFragments.add(commentListFragment);
        levelFragments.add(likeListFragment);
        levelNames = new ArrayList<String>();
        for (String str : levelNameStr) {
            levelNames.add(str);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event of the back key finishes the screen; repeated events of a
            // held key fall through to the default handling.
            if (event.getRepeatCount() == 0) {
                Bundle bundle = new Bundle();
                if (commentListFragment != null) {
                    bundle.putSerializable("comment_list", (Serializable) commentListFragment.getComment());
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(101, intent);
                finish();
                // Returning true consumes the key, so the default back handling does not run as
                // well.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    public void setTabsConfig() {
        // Tabs share the width equally, the selected text and the indicator use the same yellow,
        // and fading and zoom are turned off.
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setDividerColor(getResources().getColor(R.color.white));
        mPagerSlidingTabStrip.setDividerPaddingTopBottom(12);
        mPagerSlidingTabStrip.setUnderlineHeight(1);
        mPagerSlidingTabStrip.setUnderlineColor(getResources().getColor(R.color.line_gray0));
        mPagerSlidingTabStrip.setIndicatorHeight(2);
        mPagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextSize(16);
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.yellow_5));
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.text_gray4));
        mPagerSlidingTabStrip.setTabPaddingLeftRight(0);
        mPagerSlidingTabStrip.setFadeEnabled(false);
        mPagerSlidingTabStrip.setZoomMax((float) 0);
        mPagerSlidingTabStrip.setSmoothScrollWhenClickTab(true);
    }

}
