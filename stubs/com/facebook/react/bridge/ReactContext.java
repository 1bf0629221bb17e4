package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Stand-in for React Native's ReactContext (React Native cannot run on the JVM): the app context
 * that reaches the JavaScript side. Its only JavaScript module is the device event emitter, which
 * writes each event to the log (tag RCTDeviceEventEmitter), as there is no JavaScript to get it.
 */
public class ReactContext extends ContextWrapper {

    private static final DeviceEventManagerModule.RCTDeviceEventEmitter EMITTER =
            (eventName, data) -> Log.i("RCTDeviceEventEmitter", eventName + " " + data);

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JavaScript module " + jsInterface.getName());
        }
        return jsInterface.cast(EMITTER);
    }
}
