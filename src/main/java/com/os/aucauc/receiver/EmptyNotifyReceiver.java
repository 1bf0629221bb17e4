/*
 * Forwards taps on reminder notifications to the JavaScript side. onReceive reads the "notify"
 * extra and emits it under the "localMessage" key as a "RemindCallback" device event. It needs
 * JsReactPackage to already hold a React context, because that context is cast to
 * ReactApplicationContext.
 */
package com.os.aucauc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.os.aucauc.JsReactPackage;

/**
 * Description: 用于处理notify的pendingintent的空的广播接收者
 */
public class EmptyNotifyReceiver extends BroadcastReceiver {

    public EmptyNotifyReceiver() {
    }

    @Override public void onReceive(Context context, Intent intent) {//发送跳转事件
        // The key matches the extra written by RemindManager.getNotificationPendingIntent.
        String notify = intent.getStringExtra("notify");
        WritableMap map = Arguments.createMap();
        map.putString("localMessage", notify);
        sendEvent((ReactApplicationContext) JsReactPackage.getReactContext(), "RemindCallback", map);
    }

    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript listeners subscribed to eventName receive
     * params.
     */
    private void sendEvent(ReactApplicationContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
