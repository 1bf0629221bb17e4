package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK's UPPayAssistEx: starts the pay activity for a result, which
 * comes back to the caller's onActivityResult with the extra "pay_result".
 */
public final class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPayByJAR(Activity activity, Class<? extends Activity> payActivity,
                                     String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity)
                .putExtra("tn", orderInfo)
                .putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
