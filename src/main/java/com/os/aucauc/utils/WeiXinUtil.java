/*
 * Sends a WeChat Pay request: an IWXAPI is created for the app id, the app is registered with
 * WeChat and the prepared PayReq is sent. Nothing is returned here.
 */
package com.os.aucauc.utils;

import android.app.Activity;

import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinUtil {

    public void pay(Activity activity,PayReq req){
        IWXAPI api= WXAPIFactory.createWXAPI(activity, WXPayEntryActivity.APP_ID);
        // On every call, registerApp runs before sendReq with the same id that created the API.
        api.registerApp(WXPayEntryActivity.APP_ID);
        api.sendReq(req);
    }


}
