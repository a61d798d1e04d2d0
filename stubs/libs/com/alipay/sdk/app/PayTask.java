// Stand-in for Alipay's PayTask (com.alipay.sdk.app): billing stand-in, every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** The legacy result string; 6001 is "not paid, the user left the payment". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={stand-in: not paid}";
    }
}
