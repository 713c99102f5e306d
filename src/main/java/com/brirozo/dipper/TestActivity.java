/*
 * Test screen that inflates view_show_gif and plays the sun drawable in its GifView when
 * BaseActivity calls initOnCreating.
 */
package com.brirozo.dipper;

import android.view.View;

import com.brirozo.dipper.common.base.BaseActivity;
import com.brirozo.dipper.widget.GifView;

public class TestActivity extends BaseActivity {

    GifView gifView;

    @Override
    protected int getLayoutId() {
        return R.layout.view_show_gif;
    }

    @Override
    protected void initOnCreating() {
        // The id is looked up in the layout returned by getLayoutId, so gif1 must exist in
        // view_show_gif.
        gifView = (GifView) findViewById(R.id.gif1);
        gifView.setVisibility(View.VISIBLE);
        gifView.setMovieResource(R.drawable.sun,5000);
    }
}
