/*
 * Fragment setup contract: one callback gets the root View to set up widgets, the other loads
 * data.
 */
package com.brirozo.dipper.common.interf;

import android.view.View;

public interface BaseFragmentInterface {

    public void initView(View view);

    public void initData();

}
