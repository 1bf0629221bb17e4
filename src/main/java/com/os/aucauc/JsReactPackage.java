package com.os.aucauc;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.os.aucauc.application.BDApplication;

/**
 * Keeps the app's React context, through which RemindManager and EmptyNotifyReceiver send their
 * events to the JavaScript side. It is made over the running application when first asked for.
 */
public class JsReactPackage {

    private static ReactContext sReactContext;

    public static synchronized ReactContext getReactContext() {
        Application app = BDApplication.getApplication();
        if (sReactContext == null || sReactContext.getBaseContext() != app) {
            sReactContext = new ReactApplicationContext(app);
        }
        return sReactContext;
    }
}
