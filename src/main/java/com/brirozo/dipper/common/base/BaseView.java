package com.brirozo.dipper.common.base;

/**
 * Interface for View in the MVP context
 */
public interface BaseView<T> {

    /**
     * Receives the presenter that drives this view.
     */
    void setPresenter(T presenter);

}
