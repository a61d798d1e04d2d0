/*
 * Loads one page of server-provided HTML into a WebView. initialize configures the view, then asks
 * content for the title and the request Observable. It runs that Observable through the base
 * class's use-case executor with UseCaseSubscriber, whose onNext loads the returned HTML.
 * Subclasses change the page by overriding content alone.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.AboutUs;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

import rx.Observable;

/**
 * 使用帮助；where 为 "userProtocol" 时显示用户协议
 */
public class UseHelpActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_detail)
    WebView web_detail;

    /**
     * Null when absent, which selects the help page.
     */
    private String where;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_use_help);
        where = getIntent().getStringExtra("where");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);
        // Sends a fresh, empty request each time the page initializes. The result arrives
        // asynchronously in UseCaseSubscriber.
        getUseCaseExecutor().setObservable(content(new GetContentListRequest()))
                .execute(new UseCaseSubscriber());
    }

    /**
     * 设置标题并返回要显示的内容
     */
    protected Observable<AboutUs> content(GetContentListRequest request) {
        // Calling equals on the literal avoids a NullPointerException when where is null.
        if ("userProtocol".equals(where)) {
            tvTitle.setText("用户协议");
            return HttpRepository.getInstance().getUserProtocol(request);
        }
        tvTitle.setText("使用帮助");
        return HttpRepository.getInstance().instruction(request);
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked(View view) {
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
            web_detail.removeAllViews();
            web_detail.destroy();
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach web_detail.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<AboutUs> {
        @Override
        public void onNext(AboutUs response) {
            // The base subscriber's behaviour runs before the page is loaded.
            super.onNext(response);
            // A null response leaves the page blank.
            if (response != null) {
                // The base URL lets relative paths in the HTML resolve against the server address.
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, response.getContent(), "text/html", "UTF-8", "");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors are only logged. The page stays empty and shows no message.
            Log.e("异常", e.toString());
        }
    }
}
