/*
 * Presenter base contract declaring a single no-argument start method, returning nothing.
 */
package com.brirozo.dipper.common.base;

/**
 * 这是Presenter的基础接口
 */

public interface BasePresenter {

    void start();
}
