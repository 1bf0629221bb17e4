package com.os.aucauc.application;

import android.app.Application;

import com.os.aucauc.utils.AppLifeCycleAware;

/**
 * The app's Application: starts the process-wide parts on create and stops them on terminate.
 */
public class BDApplication extends Application {

    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        AppLifeCycleAware.Instance.onStart(this);
    }

    @Override
    public void onTerminate() {
        AppLifeCycleAware.Instance.onStop();
        super.onTerminate();
    }
}
