/*
 * Shows the detail of one scholarship or activity fetched from the server, lets the user share a
 * link to it and enroll with a name and phone number. createContentView reads the id and mode
 * extras and creates the Weibo share handler. initialize sets up the WebView, hides the price and
 * enrollment views in activity mode, and starts the info request. UseCaseSubscriber fills the
 * views and stores title, the expiry and sold-out flags and the counts; the click handlers and
 * BaoMingUseCaseSubscriber read these later. Weibo results come back through onNewIntent.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garteno.framework.di.glide.GlideApp;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.ScholarList;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.util.SinaShareHelper;
import com.garteno.hdcCustomer.util.TencentHelper;
import com.garteno.hdcCustomer.util.Validator;
import com.garteno.hdcCustomer.util.WeChatHelper;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class JiangXueJinDetailActivity extends RestartApp implements WbShareCallback {
    /**
     * Prepended to the summary HTML so all text is 14px with 20px line height and paragraphs are
     * grey.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;line-height:20px;}p {color:#999999;}</style>";

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_money_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_youhuijuan)
    ImageView ivYouhuijuan;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_jiaofei_address)
    TextView tvJiaofeiAddress;
    @BindView(R.id.tv_jiangxuejin_address)
    TextView tvAddress;
    @BindView(R.id.wv_huodong)
    WebView webView;
    @BindView(R.id.tv_baoming)
    TextView tvBaoming;
    /**
     * Created in createContentView, handed to SinaShareHelper for sharing, and used in onNewIntent
     * to route the Weibo result to this activity's WbShareCallback methods.
     */
    WbShareHandler mWbShareHandler;


    private String scholarshipId;//奖学金id
    /**
     * The flags hold "1" for true as sent by the server; they stay null until the info response
     * arrives, so an early tap on the enroll button goes straight to the dialog.
     */
    private String isExpire;
    private String isSoldout;
    private String enrollStatus;
    /**
     * Used as a mode flag, not as text: "1" selects activity mode. getStringExtra may replace the
     * "" default with null, which the "1".equals checks tolerate.
     */
    private String detailTitle = "";
    /**
     * Kept as strings from the response so the sold count can be rebuilt after a successful
     * enrollment.
     */
    private String inventory;
    private String soldCount;
    /**
     * Set from the response and used as the share title; before the response, "" + title yields
     * the text "null".
     */
    private String title;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiangxuejin_detail);
        // The same id keys the info request, the share link query and the enrollment objectId.
        scholarshipId = getIntent().getStringExtra("scholarshipId");
        detailTitle = getIntent().getStringExtra("title");
        mWbShareHandler = new WbShareHandler(this);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //启动js
        webView.getSettings().setJavaScriptEnabled(true);
        //允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        // Activity mode hides price, sold count, address and the enroll button, leaving only the
        // title, images, dates and description.
        if ("1".equals(detailTitle)){
            tvTitle.setText("活动详情");
            tvCount.setVisibility(View.GONE);
            tvSymbol.setVisibility(View.GONE);
            tvAmount.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            tvBaoming.setVisibility(View.GONE);
        }else{
            tvTitle.setText("奖学金详情");
        }
        GetContentListRequest request = new GetContentListRequest();
        request.userId = Constant.userId;
        request.scholarshipId = scholarshipId;
        // Asynchronous; every view is filled later by UseCaseSubscriber.onNext.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getScholarshipInfo(request))
                .execute(new UseCaseSubscriber());
    }

    @OnClick({R.id.iv_title_back, R.id.iv_share, R.id.tv_baoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_share:
                shareDialog();
                break;
            case R.id.tv_baoming:
                // Expiry is checked before sold-out, so an expired and sold-out item reports only
                // the expiry message.
                if ("1".equals(isExpire)) {
                    showMessage("活动已结束");
                } else if ("1".equals(isSoldout)) {
                    showMessage("奖学金已售完");
                } else {
                    showView();
                }
                break;
        }
    }

    /**
     * Builds a transparent bottom sheet with four share targets and a cancel button; each target
     * dismisses the sheet after handing off.
     */
    private void shareDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.pop_share, false)
                .show();
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //设置底部显示
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the sheet to full screen width while keeping its height to its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_cancle = (TextView) dialog.getCustomView().findViewById(R.id.tv_cancle);
        ImageView iv_qq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_qq);
        ImageView iv_wx = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx);
        ImageView iv_wb = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wb);
        ImageView iv_wx_pyq = (ImageView) dialog.getCustomView().findViewById(R.id.iv_wx_pyq);
        tv_cancle.setOnClickListener(view -> dialog.dismiss());
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared link is SHARE_JXJ with userId and scholarshipId query parameters; the
                // same link and image are used for all four targets.
                TencentHelper.getInstance(JiangXueJinDetailActivity.this).shareToQQ(JiangXueJinDetailActivity.this, "" + title, "概要", Constant.SHARE_JXJ + "?userId=" + Constant.userId + "&scholarshipId=" + scholarshipId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(JiangXueJinDetailActivity.this).shareToFriend(JiangXueJinDetailActivity.this, "" + title, "概要", Constant.SHARE_JXJ + "?userId=" + Constant.userId + "&scholarshipId=" + scholarshipId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatHelper.getInstance(JiangXueJinDetailActivity.this).shareToTimeline(JiangXueJinDetailActivity.this, "" + title, "概要", Constant.SHARE_JXJ + "?userId=" + Constant.userId + "&scholarshipId=" + scholarshipId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinaShareHelper.getInstance(JiangXueJinDetailActivity.this, mWbShareHandler).shareToSina(JiangXueJinDetailActivity.this, "" + title, "概要", Constant.SHARE_JXJ + "?userId=" + Constant.userId + "&scholarshipId=" + scholarshipId, Constant.SHARE_IMAGE);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onWbShareSuccess() {
        // Only success gives feedback; cancel and failure are silently ignored.
        showMessage("分享成功");
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns its result as a new intent to this activity; doResultIntent dispatches it
        // to onWbShareSuccess, onWbShareCancel or onWbShareFail.
        mWbShareHandler.doResultIntent(intent, this);
        Log.e("微博分享回调", "回调");
    }

    /**
     * Enrollment dialog with name and phone fields.
     */
    private void showView() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_bm, false).show();
        //设置背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Prevents losing typed input by tapping outside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        EditText et_name = dialog.getCustomView().findViewById(R.id.et_name);
        EditText et_phone = dialog.getCustomView().findViewById(R.id.et_phone);
        Button btnConfirm = dialog.getCustomView().findViewById(R.id.btnConfirm);
        Button btnCancel = dialog.getCustomView().findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Checks run in order: empty name, empty phone, then phone format; on any failure the
        // dialog stays open so the user can correct it.
        btnConfirm.setOnClickListener(view -> {
            String name = et_name.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showMessage("请输入姓名");
            } else if (TextUtils.isEmpty(phone)) {
                showMessage("请输入电话");
            } else if (!Validator.isMobile(phone)) {
                showMessage("请输入合法的电话号码");
            } else {
                GetContentListRequest request = new GetContentListRequest();
                request.userId = Constant.userId;
                // The request is sent with type "3", objectId carrying the scholarship id and
                // empty orderId and expireTime.
                request.type = "3";
                request.objectId = scholarshipId;
                request.orderId = "";
                request.expireTime = "";
                request.name = name;
                request.contact = phone;
                getUseCaseExecutor().setObservable(HttpRepository.getInstance().addEnrollInfo(request)).execute(new BaoMingUseCaseSubscriber());
                // The dialog closes as soon as the request is dispatched, before the result is
                // known; the outcome is shown by BaoMingUseCaseSubscriber.
                dialog.dismiss();
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources; the null check covers a view that was
        // never bound.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Fills the screen from the info response and stores the values the click handlers and enroll
     * subscriber depend on.
     */
    private class UseCaseSubscriber extends DefaultSubscriber<ScholarList.ScholarListInfo> {

        @Override
        public void onNext(ScholarList.ScholarListInfo response) {
            super.onNext(response);
            if (response != null) {
                enrollStatus = response.getEnrollStatus();
                // "1" means the user already enrolled; the button shows that and stops accepting
                // clicks.
                if ("1".equals(enrollStatus)) {
                    tvBaoming.setText("已报名");
                    tvBaoming.setClickable(false);
                }
                GlideApp.with(JiangXueJinDetailActivity.this).load(Constant.SERVERURL + response.getCoverImage()).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(ivImage);
                GlideApp.with(JiangXueJinDetailActivity.this).load(Constant.SERVERURL + response.getCouponImage()).into(ivYouhuijuan);
                title = response.getTitle();
                tvTitle2.setText(title);
                tvAmount.setText(response.getAmount());
                // substring(0, 11) keeps the date and trailing space of a "yyyy-MM-dd HH:mm:ss"
                // value; a string shorter than 11 characters throws
                // StringIndexOutOfBoundsException.
                tvTime.setText("有效期:" +
                        response.getStartDate().substring(0, 11)
                        + " ~ " + response.getEndDate().substring(0, 11));
                inventory = response.getInventory();
                soldCount = response.getSoldCount();
                tvCount.setText("已售" + soldCount + "/" + inventory);
                tvDetail.setText(response.getDetail());
                tvJiaofeiAddress.setText(response.getPayAddress());
                isExpire = response.getIsExpire();
                isSoldout = response.getIsSoldout();
                // The WebView stays hidden unless the summary has content; serviceUrl as base URL
                // lets relative links and images in the summary resolve.
                if (response.getSummary() != null && !"".equals(response.getSummary())) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(Constant.serviceUrl, CSS_STYLE + response.getSummary(), "text/html", "UTF-8", "");
                    // The client installed here is what calls imgReset once the page finishes
                    // loading.
                    webView.setWebViewClient(new MyWebViewClient());
                }
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }

    /**
     * Handles the enrollment result.
     */
    private class BaoMingUseCaseSubscriber extends DefaultSubscriber<Result> {

        @Override
        public void onNext(Result response) {
            super.onNext(response);
            // Status "1" is success; any other status shows the server's message.
            if (response.getStatus().equals("1")) {
                showMessage("报名成功");
                tvBaoming.setText("已报名");
                tvBaoming.setClickable(false);
                // Adds one to the sold count locally instead of refetching, e.g. soldCount "5" and
                // inventory "10" give "已售6/10"; Integer.parseInt throws if soldCount is null or
                // not numeric.
                tvCount.setText("已售" + (Integer.parseInt(soldCount) + 1) + "/" + inventory);
            } else {
                showMessage(response.getMsg());
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }

    /**
     * Keeps navigation inside the WebView and resizes images after each page load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps tapped links inside this WebView
            // rather than opening another app.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Runs JavaScript that sets every img element's max width to 100% and height to auto, so wide
     * images fit the screen and keep their aspect ratio.
     */
    private void imgReset() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';img.style.height='auto';" +
                "}" +
                "})()");
    }


}
