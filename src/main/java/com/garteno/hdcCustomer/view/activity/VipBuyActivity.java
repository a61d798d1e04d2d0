/*
 * Shows the VIP purchase screen: after the base class initialization it titles the page, and the
 * back arrow closes the activity. A private method requests the VIP amount through the shared
 * use-case executor and reads it from the response when one arrives.
 */
package com.garteno.hdcCustomer.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.VipAmount;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.view.restartapp.RestartApp;

/**
 * 描述：VIP购买
 */
public class VipBuyActivity extends RestartApp {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vipbuy);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        tvTitle.setText("会员购买");
    }

    /**
     * Both the back arrow and the title are bound, but only the back arrow has a case, so a click
     * on the title falls through the switch with no effect.
     */
    @OnClick({R.id.iv_title_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

        }
    }
    /**
     * 获取VIP金额
     */
    private void getVipAmount() {
        // The repository observable is run by the executor from the base class, and a null
        // response is ignored.
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getVipAmount())
                .execute(new DefaultSubscriber<VipAmount>() {
                    @Override
                    public void onNext(VipAmount info) {
                        super.onNext(info);
                        if (info != null) {
                            String vipAmount = info.getVipAmount();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
