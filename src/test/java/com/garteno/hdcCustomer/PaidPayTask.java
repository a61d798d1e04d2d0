package com.garteno.hdcCustomer;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A test's own paid answer from Alipay, put in place of the stand-in's unpaid one only in tests that name it
 * ({@code @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")}).
 */
@Implements(PayTask.class)
public class PaidPayTask {
    @Implementation
    protected String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={9000};result={paid by the test};memo={}";
    }
}
