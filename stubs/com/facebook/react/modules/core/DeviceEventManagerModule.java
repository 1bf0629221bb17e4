package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's DeviceEventManagerModule (React Native cannot run on the JVM): holds
 * the RCTDeviceEventEmitter interface, through which the app sends events to JavaScript.
 */
public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
