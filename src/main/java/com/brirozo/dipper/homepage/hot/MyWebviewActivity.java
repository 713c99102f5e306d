/*
 * Shows one web page under a title bar: both the page address and the title come from the starting
 * Intent's extras, and the back control finishes the activity.
 */
package com.brirozo.dipper.homepage.hot;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.BaseActivity;

/**
 * 网页：shows the page of extra "url" under the title of extra "title".
 */
public class MyWebviewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initOnCreating() {
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Made visible here rather than left to the layout, so this screen always offers a way
        // back.
        rlBack.setVisibility(View.VISIBLE);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Scripts are switched on so pages that need JavaScript still work inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
