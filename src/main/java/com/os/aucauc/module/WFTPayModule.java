/*
 * Lets JavaScript start a payment through the "WFTPay" native module, handing the token and pay
 * type to WFTPayUtil.pay with the current activity.
 */
package com.os.aucauc.module;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.os.aucauc.utils.WFTPayUtil;

public class WFTPayModule extends ReactContextBaseJavaModule {

  public WFTPayModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "WFTPay";
  }

  @ReactMethod
  public void doPayAction(String tokenId, String payType) {
    // An empty or null tokenId makes the call a silent no-op.
    if(!TextUtils.isEmpty(tokenId)) {
      WFTPayUtil.pay(getCurrentActivity(), tokenId, payType);
    }
  }

}
