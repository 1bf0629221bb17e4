/*
 * Bridges WeChat share, login and payment to JavaScript as the "WXAndroid" module. Each method
 * first invokes its callback with a fixed string, then calls wxCheck, which creates the IWXAPI
 * held in the api field and returns true when WeChat cannot be used. Only when wxCheck returns
 * false does the method build a request and send it through api.
 */
package com.os.aucauc.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.os.aucauc.R;
import com.os.aucauc.application.MainApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXModule extends ReactContextBaseJavaModule {

  /**
   * Set anew by every wxCheck call and null until the first one, so sendReq must always come after
   * wxCheck.
   */
  private IWXAPI api;

  public WXModule(ReactApplicationContext reactContext) {

    super(reactContext);
  }

  @Override
  public String getName() {
    return "WXAndroid";
  }

  @ReactMethod
  public void wxShare(Integer flag, String title, String msg, String url, Callback callbackAgs) {
    String testInfo = "I'm " + "Anddroid WXShare";
    // The callback fires before the check, so JS learns only that the call arrived, not whether
    // sharing happened.
    callbackAgs.invoke(testInfo);

    if(wxCheck()) {
      return;
    }

    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msgWx = new WXMediaMessage(webpage);
    msgWx.title = title;
    msgWx.description = msg;
    Bitmap thumb = BitmapFactory.decodeResource(getCurrentActivity().getResources(), R.drawable.logo);
    msgWx.setThumbImage(thumb);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransaction("webpage");
    req.message = msgWx;
    // flag 1 sends to a chat session and 2 to the timeline; any other value leaves scene at the
    // request's default.
    if(flag == 1) {
      req.scene = SendMessageToWX.Req.WXSceneSession;
    }
    if(flag == 2) {
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
    }
    api.sendReq(req);

    Log.i("WXModule", " -> wxShare -> ");
  }

  @ReactMethod
  public void wxLogin(Callback callbackAgs) {
    String testInfo = "I'm " + "Anddroid WXLogin";
    callbackAgs.invoke(testInfo);

    if(wxCheck()) {
      return;
    }

    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    api.sendReq(req);
  }

  @ReactMethod
  public void wxPay(String dataInfo, Callback callbackAgs) {
    String testInfo = "I'm " + "Anddroid WXPay";
    callbackAgs.invoke(testInfo);

    if(wxCheck()) {
      return;
    }

    // fastjson fills PayReq from JSON keys that match its field names, such as prepayId.
    PayReq request = JSON.parseObject(dataInfo, PayReq.class);
    Log.i("WXModule", " -> wxPay -> " + request.prepayId);
    // Registers the app id on the api that wxCheck just created, before the pay request is sent.
    api.registerApp("YOUR_WX_APP_ID");
    api.sendReq(request);

    Log.i("WXModule", " -> wxPay -> ");
  }

  private String buildTransaction(final String type) {
    // Appends the current time in milliseconds to type, giving "webpage" followed by the millis
    // for a share; a null type gives the millis alone.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Returns true when WeChat is missing or too old for payment, after showing a toast.
   */
  private boolean wxCheck() {
    api = WXAPIFactory.createWXAPI(getCurrentActivity(), "YOUR_WX_APP_ID", true);
    if(!api.isWXAppInstalled()) {
      Toast.makeText(MainApplication.getApplication(), getCurrentActivity().getString(R.string.wxNoInstalled),
          Toast.LENGTH_SHORT).show();
      return true;
    } else {
      int wxSdkVersion = api.getWXAppSupportAPI();
      // The client's reported API level must be at least this fixed value; anything lower shows
      // the version-error toast and stops the caller.
      boolean supportPay = (wxSdkVersion >= 570425345);

      if (!supportPay) {
        Toast.makeText(MainApplication.getApplication(), getCurrentActivity().getString(R.string.wxVersionError),
            Toast.LENGTH_SHORT).show();
        return true;
      }

      return false;
    }
  }

  private void sendEvent(ReactApplicationContext reactContext, String eventName, WritableMap params) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }
}
