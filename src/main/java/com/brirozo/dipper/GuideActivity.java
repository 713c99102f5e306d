/*
 * Shows a three-page image pager on the first launch and otherwise forwards to AppStartActivity at
 * once. The first-launch flag is cleared right after the pager is set up, so the pager appears
 * only once even if the user leaves before the end. Tapping the last page while logged out opens
 * the login screen and finishes this one.
 */
package com.brirozo.dipper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.SharePrefUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{
    ViewPager viewPager_welcome;
    List<View> views;
    /**
     * One guide page per drawable; the page count follows this array's length.
     */
    int[] guide_image = {R.drawable.pager_one, R.drawable.pager_two, R.drawable.pager_three};
    LinearLayout.LayoutParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.activity_guide);
        boolean isFirstIn = SharePrefUtils.readIsFirstIn(this);
        if(isFirstIn){
            List<View> viewList = initViews();
            viewPager_welcome = (ViewPager) findViewById(R.id.viewPager_guide);
            GuideViewPagerAdapter guideViewPagerAdapter = new GuideViewPagerAdapter(viewList);
            guideViewPagerAdapter.setOnItemClickListener(new GuideViewPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 2 is the third and last page; a tap there while already logged in
                    // does nothing.
                    if(position == 2){
                        if(!DipperLiveApplication.getInstance().isLogin()) {//未登录
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            intent.putExtra("isFirstIn",true);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            });
            viewPager_welcome.setAdapter(guideViewPagerAdapter);
            viewPager_welcome.setOnPageChangeListener(this);
            // Written before any page is viewed, so the next launch skips the guide regardless of
            // how far this one got.
            SharePrefUtils.writeIsFirstIn(this,false);
        }else {
            Intent intent = new Intent(this,AppStartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Builds one ImageView per entry of guide_image with wrap-content params, keeps the list in
     * views and returns it for the adapter.
     */
    private List<View> initViews() {
        views = new ArrayList<>();
        for (int i = 0; i < guide_image.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guide_image[i]);
            imageView.setLayoutParams(mParams);
            views.add(imageView);
        }

        return views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the selected index; no page indicator is updated.
        LogUtil.d("Guide",position + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
