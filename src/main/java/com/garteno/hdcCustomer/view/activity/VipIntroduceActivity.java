/*
 * Shows the VIP introduction page and lets the user pick a 1, 3 or 6 month plan before paying.
 * initialize configures the WebView and requests the VIP data for Constant.userId.
 * UseCaseSubscriber then fills in the HTML summary and the three prices and shows the one-month
 * price. Checkbox clicks keep one plan checked, copy that plan's price into tv_fee and record its
 * month count. The buy button passes both values to JieSuanCenterActivity unless the user is
 * already a VIP. After each page load, MyWebViewClient runs a script that scales images to the
 * view width.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.VipMsg;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 描述：VIP介绍
 */
public class VipIntroduceActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.web_detail)
    WebView web_detail;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    /**
     * Prices are kept as strings from the server response. They stay null until
     * UseCaseSubscriber.onNext runs, and setText(null) on tv_fee then shows empty text.
     */
    private String vipAmount1;
    private String vipAmount3;
    private String vipAmount6;
    /**
     * Month count sent to checkout, kept in step with the checked box: "1", "3" or "6".
     */
    private String vipMonths;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_introduce);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("会员介绍");
        web_detail.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must stay enabled, since imgReset resizes images by loading a javascript:
        // URL.
        web_detail.getSettings().setJavaScriptEnabled(true);
        web_detail.getSettings().setBlockNetworkImage(false);
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVipMng(request)).execute(new UseCaseSubscriber());
        // Starts on the one-month plan so that vipMonths and the checked box agree before any
        // click. The fee text is filled in when the response arrives.
        checkbox1.setChecked(true);
        vipMonths="1";
    }

    @OnClick({R.id.iv_title_back, R.id.tv_buy, R.id.checkbox1, R.id.checkbox2, R.id.checkbox3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Each case sets all three boxes itself. A click on a box, including one that is
            // already checked and was just toggled off, therefore leaves exactly that box checked.
            case R.id.checkbox1:
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                tv_fee.setText(vipAmount1);
                vipMonths="1";
                break;
            case R.id.checkbox2:
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                tv_fee.setText(vipAmount3);
                vipMonths="3";
                break;
            case R.id.checkbox3:
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                tv_fee.setText(vipAmount6);
                vipMonths="6";
                break;
            case R.id.tv_buy:
                // A Constant.isVip of "1" blocks a second purchase. Any other value, null
                // included, goes to checkout with the trimmed price shown in tv_fee as payAmount.
                if ("1".equals(Constant.isVip)){
                    showMessage("您已经是会员了,不要重复购买");
                }else {
                    Intent intent = new Intent(this, JieSuanCenterActivity.class);
                    intent.putExtra("payAmount",tv_fee.getText().toString().trim());
                    intent.putExtra("vipMonths",vipMonths);
                    startActivity(intent);
                }


                break;
        }
    }

    private class UseCaseSubscriber extends DefaultSubscriber<VipMsg> {
        @Override
        public void onNext(VipMsg response) {
            super.onNext(response);
            if (response != null) {
                // Relative links and images in the summary HTML resolve against
                // Constant.serviceUrl. The client set next calls imgReset once the page has
                // loaded.
                web_detail.loadDataWithBaseURL(Constant.serviceUrl, response.getVipSummary(), "text/html", "UTF-8", "");
                web_detail.setWebViewClient(new MyWebViewClient());
                vipAmount3 = response.getVipAmount3();
                vipAmount6 = response.getVipAmount6();
                vipAmount1 =response.getVipAmount1();
                tv_fee.setText(vipAmount1);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Log.e("异常", e.toString());
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }
    }

    //重置图片宽高
    private void imgReset() {
        // Caps every img element at 100% of the page width with automatic height, so wide images
        // shrink to fit while keeping their aspect ratio.
        web_detail.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        // 在WebView中而不是默认浏览器中显示页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


}
