// Stand-in for the Alipay app SDK's PayTask (billing): no payment service is reached. pay() answers
// that the user left the cashier unpaid ("6001"); only a test may set paid, then it answers "9000".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set by tests only: the next payments succeed. */
    public static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={" + orderInfo + "}";
    }
}
