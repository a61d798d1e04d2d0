/*
 * Shows one advertisement in a WebView. createContentView reads the two intent extras. initialize
 * sets up the view and either wraps outLinkUrl as an HTML body or loads it as a URL, depending on
 * flag. The back button finishes the page, and onDestroy releases the web view.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 广告详情：outLinkUrl 为网址；flag 为 "fuwenben" 时 outLinkUrl 为富文本
 */
public class GuangGaoActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_detail)
    WebView web_detail;

    /**
     * Null when the intent carries no such extra.
     */
    private String outLinkUrl;
    private String flag;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guanggao);
        // Stored here because initialize reads both values.
        outLinkUrl = getIntent().getStringExtra("outLinkUrl");
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("详情");
        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        web_detail.getSettings().setJavaScriptEnabled(true);
        // Allows images to load over the network.
        web_detail.getSettings().setBlockNetworkImage(false);
        // 在WebView中而不是默认浏览器中打开链接
        web_detail.setWebViewClient(new WebViewClient());
        if ("fuwenben".equals(flag)) {
            // The inline style caps every image at the page width. The base URL makes relative
            // links and image paths in the rich text resolve against the server address.
            web_detail.loadDataWithBaseURL(Constant.serviceUrl, "<html><head><style>img{max-width:100% !important;}</style></head><body>" + outLinkUrl + "</body></html>", "text/html", "UTF-8", "");
        } else if (outLinkUrl != null) {
            web_detail.loadUrl(outLinkUrl);
        }
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
        // The switch has a single case because only the back button is bound.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (web_detail != null) {
            // Child views are removed before destroy so the WebView lets go of them. The null
            // check covers a view that was never bound.
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }
}
