/*
 * Two buttons share the same web page to WeChat, one as a chat message and one to the moments.
 * They call one method that differs only in the scene value. Nothing is sent if WeChat is not
 * installed, and any answer from WeChat is not handled here.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.os.aucauc.R;
import com.os.aucauc.utils.StaticPages;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享: shares the app's page to a WeChat friend or to the moments.
 */
public class ShareActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        findViewById(R.id.share_wx_session_btn).setOnClickListener(v -> shareToWeiXin(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.share_wx_timeline_btn).setOnClickListener(v -> shareToWeiXin(SendMessageToWX.Req.WXSceneTimeline));
    }

    private void shareToWeiXin(int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        // Without WeChat installed only a toast shows and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toasts.show(this, getString(R.string.wxNoInstalled));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is the about-us page, titled and described from string resources.
        webpage.webpageUrl = StaticPages.aboutUs();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = getString(R.string.share_title);
        message.description = getString(R.string.share_description);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // The app is registered with WeChat just before sending, as in this screen's other WeChat
        // calls.
        api.registerApp(WXPayEntryActivity.APP_ID);
        api.sendReq(req);
    }
}
