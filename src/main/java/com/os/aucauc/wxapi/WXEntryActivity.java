package com.os.aucauc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.os.aucauc.utils.BusProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its answer to a request of this app (sign-in here, pay in
 * WXPayEntryActivity). The answer goes on the bus, where the waiting screen reads it by its
 * type, and this screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        BusProvider.getDefault().post(resp);
    }
}
