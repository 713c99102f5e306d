package com.brirozo.dipper.widget.customrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brirozo.dipper.R;
import com.brirozo.dipper.utils.DensityUtils;

/**
 * The list footer: shows "loading", "the end" or a network error (tap to retry) by its State.
 */
public class LoadingFooter extends RelativeLayout {

    protected State mState = State.Normal;
    private View mLoadingView;
    private View mTheEndView;
    private View mNetworkErrorView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_recyclerview_list_footer, this);
        mLoadingView = findViewById(R.id.loading_view);
        mTheEndView = findViewById(R.id.end_view);
        mNetworkErrorView = findViewById(R.id.network_error_view);
        // Keeps its 48dp row when Normal shows nothing, so the list's end can still come into view
        // and ask for the next page.
        setMinimumHeight(DensityUtils.dip2px(context, 48));
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        mState = status;
        mLoadingView.setVisibility(status == State.Loading ? VISIBLE : GONE);
        mTheEndView.setVisibility(status == State.TheEnd ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(status == State.NetWorkError ? VISIBLE : GONE);
    }

    public enum State {
        /** nothing shown */
        Normal,
        /** no more pages */
        TheEnd,
        /** the next page is being loaded */
        Loading,
        /** the last load failed; a tap retries */
        NetWorkError
    }
}
