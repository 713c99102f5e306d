/*
 * View setup contract with two no-argument callbacks, one for widgets and one for data.
 */
package com.brirozo.dipper.common.interf;

public abstract interface BaseViewInterface {
    public abstract void initView();

    public abstract void initData();
}
