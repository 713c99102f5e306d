package com.brirozo.dipper.widget.sivinBanner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The slides of a Banner: the caller puts each item's picture into an ImageView and its caption
 * into the tips TextView.
 */
public abstract class BannerAdapter<T> {

    private List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    void setImageViewSource(ImageView imageView, int position) {
        bindImage(imageView, mDataList.get(position));
    }

    void selectTips(TextView tv, int position) {
        bindTips(tv, mDataList.get(position));
    }

    protected abstract void bindTips(TextView tv, T t);

    public abstract void bindImage(ImageView imageView, T t);
}
