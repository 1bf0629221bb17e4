package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay SDK's PayTask. Nothing is paid here: every payment answers as cancelled
 * by the user, in Alipay's result form (status 6001).
 */
public class PayTask {

    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, as Alipay's blocking pay is.
     */
    public String pay(String orderInfo, boolean showLoading) {
        Log.d("PayTask", "Alipay stand-in, not paid: " + orderInfo);
        return CANCELLED;
    }
}
