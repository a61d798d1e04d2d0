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

/**
 * 关于我们
 */
public class AboutUsActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_detail)
    WebView web_detail;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);

        tvTitle.setText("关于我们");
        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);
        GetContentListRequest request = new GetContentListRequest();
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().aboutUs(request))
                .execute(new UseCaseSubscriber());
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

    private class UseCaseSubscriber extends DefaultSubscriber<AboutUs> {
        @Override
        public void onNext(AboutUs response) {
            super.onNext(response);
            if (response != null) {
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, response.getContent(), "text/html", "UTF-8", "");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }
    }
}
