/*
 * Checkout screen that takes the order parameters from the launching Intent, shows the amount, and
 * lets the user choose Alipay or WeChat Pay. Pressing pay validates the amount, then chains
 * commitOrder, getPayInfo, and then payZFB or payWX, each step starting from the previous server
 * response. The Alipay result comes back through mHandler on the main thread. A WeChat success is
 * picked up in onResume from shared static state in Constant. When both type and objectId are
 * empty, the purchase is treated as a VIP membership, both when building the order and when
 * handling the result.
 */
package com.garteno.hdcCustomer.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.CommitOrder;
import com.garteno.hdcCustomer.model.PayInfo;
import com.garteno.hdcCustomer.model.PayResult;
import com.garteno.hdcCustomer.model.VipAmount;
import com.garteno.hdcCustomer.model.request.CommitOrderRequest;
import com.garteno.hdcCustomer.model.request.GetPayInfoRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//结算中心
public class JieSuanCenterActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pay_zfb)
    ImageView iv_pay_zfb;
    @BindView(R.id.iv_pay_wx)
    ImageView iv_pay_wx;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    /**
     * When type and objectId are both empty, onViewClicked, payWX and mHandler all take the VIP
     * membership path.
     */
    private String type;
    private String objectId;
    /**
     * payType is set only when the pay button is pressed. The commitOrder and getPayInfo callbacks
     * read it later.
     */
    private String payType;//0-微信  1-支付宝
    private String payAmount;
    /**
     * Written only by getVipAmount, together with the displayed amount.
     */
    private String vipAmount;
    private String operateType;
    private String vipMonths;

    /**
     * Tags the message that payZFB's worker thread posts, so mHandler can tell the Alipay result
     * apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiesuancenter);
        // A missing extra leaves its field null, and TextUtils.isEmpty treats null as empty in the
        // VIP checks.
        type = getIntent().getStringExtra("type");
        objectId = getIntent().getStringExtra("objectId");
        payAmount = getIntent().getStringExtra("payAmount");
        operateType = getIntent().getStringExtra("operateType");
        vipMonths = getIntent().getStringExtra("vipMonths");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("结算中心");
        // Alipay is preselected, so pressing pay without touching either icon yields payType "1".
        iv_pay_zfb.setSelected(true);
        tv_amount.setText(payAmount);
    }

    @OnClick({R.id.iv_title_back, R.id.iv_pay_wx, R.id.iv_pay_zfb, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_pay_zfb:
                // The two icons act as a radio pair: selecting one always clears the other.
                iv_pay_zfb.setSelected(true);
                iv_pay_wx.setSelected(false);
                break;
            case R.id.iv_pay_wx:
                iv_pay_zfb.setSelected(false);
                iv_pay_wx.setSelected(true);
                break;
            case R.id.btn_pay:
                //提交订单
                if (iv_pay_zfb.isSelected()) {
                    payType = "1";
                } else {
                    payType = "0";
                }
                // The amount is re-read from the view, not from payAmount. For example, "12.5"
                // passes, while "", "0" or "-3" show the message and stop before any order is
                // sent.
                if (TextUtils.isEmpty(tv_amount.getText().toString())|| !(Double.valueOf(tv_amount.getText().toString().trim())>0)) {
                    showMessage("未获取到支付金额");
                    return;
                }
                // Both fields must be empty for a VIP purchase. If either is set, the order uses
                // the Intent's type and objectId.
                if (TextUtils.isEmpty(type) && TextUtils.isEmpty(objectId)) {
                    buyVip();
                } else {
                    buyOther();
                }
                break;
        }
    }

    private void buyOther() {
        CommitOrderRequest request = new CommitOrderRequest();
        request.userId = Constant.userId;
        request.objectId = objectId;
        request.type = type;
        request.payAmount = payAmount;
        request.payType = payType;
        request.operateType = operateType;
        // Non-VIP orders send an empty vipMonths. Only buyVip forwards the vipMonths extra.
        request.vipMonths = "";
        commitOrder(request);
    }

    private void buyVip() {
        // A user whose Constant.isVip is "1" gets a message, and no order is submitted.
        if ("1".equals(Constant.isVip)) {
            showMessage("您已经是会员了");
        } else {
            CommitOrderRequest request = new CommitOrderRequest();
            request.userId = Constant.userId;
            // VIP orders use fixed values: objectId "99", type "0" and operateType "0", whatever
            // the Intent supplied for these fields.
            request.objectId = "99";
            request.type = "0";
            request.payAmount = payAmount;
            request.vipMonths = vipMonths;
            request.payType = payType;
            request.operateType = "0";//购买
            commitOrder(request);
        }
    }

    private void payZFB(final PayInfo info) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string is handed to mHandler so that toasts and finish() run on the main thread.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(JieSuanCenterActivity.this);
                String result = alipay.pay(info.getPaySign(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWX(final PayInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.nonceStr = info.getNoncestr();
        // The WeChat SDK expects the fixed value "Sign=WXPay" as the package for app payments. The
        // other fields are copied as-is from the server's PayInfo.
        req.packageValue = "Sign=WXPay";
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.sign = info.getSign();
        req.timeStamp = info.getTimestamp();
        // Stores in shared static state whether this WeChat payment is a VIP purchase, using the
        // same empty type/objectId test as the rest of the screen.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(objectId)) {
            Constant.isBuyVip = true;
        } else {
            Constant.isBuyVip = false;
        }
        // Both branches register the app and send the request. The else branch only adds the toast
        // before doing so.
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001) {// 判断是否安装了微信或者是否支持微信支付
            api.registerApp(info.getAppid());
            api.sendReq(req);//发送微信支付请求
        } else {
            Toast.makeText(this, "您还未安装微信,请先安装", Toast.LENGTH_SHORT).show();
            api.registerApp(info.getAppid());
            api.sendReq(req);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw Alipay string into a result and a status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(JieSuanCenterActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(objectId)) {
                            Constant.isVip = "1";
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(JieSuanCenterActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(JieSuanCenterActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
            }
        }

        ;
    };

    /**
     * 获取会员购买金额信息
     */
    private void getVipAmount() {
        // Requests the VIP price. A non-null response overwrites both vipAmount and the displayed
        // amount, which the pay button then validates. Errors go only to DefaultSubscriber's own
        // handling.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVipAmount()).execute(new DefaultSubscriber<VipAmount>() {
            @Override
            public void onNext(VipAmount info) {
                super.onNext(info);
                if (info != null) {
                    vipAmount = info.getVipAmount();
                    tv_amount.setText(vipAmount);
                    Log.e("结算中心会员购买金额", vipAmount);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 提交订单
     *
     * @param request
     */
    private void commitOrder(CommitOrderRequest request) {
        // Submits the order. Only a non-null response continues, by building the payment-parameter
        // request from the returned orderId and the payType chosen at button press. A null
        // response or an error ends the flow silently here.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().commitOrder(request)).execute(new DefaultSubscriber<CommitOrder>() {
            @Override
            public void onNext(CommitOrder info) {
                super.onNext(info);
                if (info != null) {
                    String orderId = info.getOrderId();
                    Log.e("结算中心下单orderId", orderId);
                    GetPayInfoRequest request = new GetPayInfoRequest();
                    request.userId = Constant.userId;
                    request.orderId = orderId;
                    request.paymentType = payType;//0-微信  1-支付宝
                    // operateType is normalised: only "1" passes through, and anything else,
                    // including null, becomes "0".
                    if ("1".equals(operateType)) {
                        request.operateType = "1";
                    } else {
                        request.operateType = "0";
                    }
                    getPayInfo(request);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取支付参数信息
     *
     * @param request
     */
    private void getPayInfo(GetPayInfoRequest request) {
        // Dispatches on payType: "0" goes to WeChat, and any other value goes to Alipay, matching
        // the two values set in onViewClicked.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getPayInfo(request)).execute(new DefaultSubscriber<PayInfo>() {
            @Override
            public void onNext(PayInfo info) {
                super.onNext(info);
                if (info != null) {
                    if ("0".equals(payType)) {
                        //微信
                        payWX(info);
                    } else {
                        //支付宝
                        payZFB(info);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If Constant.isWxPaySuccess is true when the screen resumes, it returns RESULT_OK and
        // finishes. The flag is cleared first, so a later checkout screen does not close itself on
        // resume.
        if (Constant.isWxPaySuccess) {
            setResult(RESULT_OK);
            Constant.isWxPaySuccess = false;
            finish();
        }
    }
}
