/*
 * Lets the user request a refund to an Alipay account for one purchased item, identified by the
 * "type" and "objectId" intent extras. On start it asks the server for the original payment order
 * and shows its id. Submitting checks that id and the two text fields, then sends all of them in
 * one refund request. A successful reply returns RESULT_OK to the caller and closes the screen.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.CommitOrder;
import com.garteno.hdcCustomer.model.Result;
import com.garteno.hdcCustomer.model.request.RefundRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.Constant;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

public class ApplyTuiKuanActivity extends RestartApp {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_tijiao)
    Button btn_tijiao;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.et_zfb)
    EditText et_zfb;
    @BindView(R.id.et_zfb_count)
    EditText et_zfb_count;
    private String type;
    private String objectId;
    /**
     * Stays null until the response to getOrginOrderId arrives, and the submit check blocks the
     * refund while it is empty.
     */
    private String refundSerialNo;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_tuikuan);
        type = getIntent().getStringExtra("type");
        objectId = getIntent().getStringExtra("objectId");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("申请退款");
        getOrginOrderId();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // The checks run in this order and stop at the first failure, so the missing-order
                // message wins even when both fields are blank too. Whitespace-only input counts
                // as empty because of trim.
                if (TextUtils.isEmpty(refundSerialNo)) {
                    showMessage("未获取到原支付订单");
                    return;
                } else if (TextUtils.isEmpty(et_zfb.getText().toString().trim())) {
                    showMessage("请输入支付宝账号");
                    return;
                } else if (TextUtils.isEmpty(et_zfb_count.getText().toString().trim())) {
                    showMessage("请输入账号名称");
                    return;
                } else {
                    requestRefund();
                }
                break;
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    private void getOrginOrderId() {
        RefundRequest refundRequest = new RefundRequest();
        refundRequest.userId = Constant.userId;
        refundRequest.objectId = objectId;
        refundRequest.type = type;

        // Only onNext is overridden, so if this call fails refundSerialNo stays empty and every
        // submit shows the missing-order message.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getOrginOrderId(refundRequest)).execute(new DefaultSubscriber<CommitOrder>() {
            @Override
            public void onNext(CommitOrder result) {
                super.onNext(result);
                // The returned order id is both shown and stored, and the stored value is what
                // requestRefund sends as refundSerialNo.
                refundSerialNo = result.getOrderId();
                tv_orderNo.setText(refundSerialNo);
            }
        });
    }


    private void requestRefund() {
        RefundRequest requestRefund = new RefundRequest();

        requestRefund.userId = Constant.userId;
        requestRefund.objectId = objectId;
        requestRefund.type = type;
        requestRefund.refundSerialNo = refundSerialNo;
        // The trimmed account and name are sent, so spaces typed around them never reach the server.
        requestRefund.refundAlipayId = et_zfb.getText().toString().trim();
        requestRefund.refundAlipayName = et_zfb_count.getText().toString().trim();

        getUseCaseExecutor().setObservable(HttpRepository.getInstance().requestRefund(requestRefund)).execute(new DefaultSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);
                // Status "1" means the refund was accepted; any other status shows the server's
                // message and keeps the form open for another try.
                if (result.getStatus().equals("1")) {
                    showMessage("提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMessage(result.getMsg());
                }

            }
        });
    }

}
