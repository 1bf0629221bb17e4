/*
 * Exposes TCAgent analytics calls to JavaScript as a React Native module; each method forwards its
 * string argument to TCAgent together with the current activity.
 */
package com.os.aucauc.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tendcloud.tenddata.TCAgent;

public class TDDataModule extends ReactContextBaseJavaModule {

  public TDDataModule(ReactApplicationContext reactContext) {

    super(reactContext);
  }

  @Override
  public String getName() {
    // The name JavaScript uses to reach this module through NativeModules.
    return "TDStat";
  }

  @ReactMethod
  public void talkingDataEvent(String eventId) {
    TCAgent.onEvent(getCurrentActivity(),eventId);
  }

  @ReactMethod
  public void statPageStart(String pageName) {
    TCAgent.onPageStart(getCurrentActivity(), pageName);
  }

  @ReactMethod
  public void statPageEnd(String pageName){
    TCAgent.onPageEnd(getCurrentActivity(), pageName);
  }

}
