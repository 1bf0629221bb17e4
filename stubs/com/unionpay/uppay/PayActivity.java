package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the UnionPay SDK's pay screen. Nothing is paid here: it closes at once with the
 * extra pay_result=cancel, as when the user cancels.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("UPPay", "UnionPay stand-in, not paid: " + getIntent().getStringExtra("tn"));
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
