/*
 * Runs the app's start-up and shutdown wiring. onStart registers push and routes push messages to
 * PushObserver, restores saved state and starts the socket. It then installs debug checks, a
 * custom pull-to-refresh layout, analytics, crash reporting, leak detection and share settings,
 * and finally trims the image cache. onStop stops the socket and saves the remind balance, undoing
 * the two pieces of state onStart brings up, so the two calls bracket each other.
 */
package com.os.aucauc.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.os.StrictMode;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.os.aucauc.bo.NotifyBo;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.push.Push;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.widget.CustomLoadingLayout;
import com.squareup.leakcanary.LeakCanary;
import com.testin.agent.TestinAgent;
import com.umeng.socialize.PlatformConfig;

import rx.android.schedulers.AndroidSchedulers;

public class AppLifeCycleAware {
    public static AppLifeCycleAware Instance = new AppLifeCycleAware();

    private static final String TESTIN_APPKEY = "YOUR_TESTIN_APPKEY";

    public final void onStart(Application app) {
        Push.registerPush(app, false);
        // Push messages reach PushObserver on the main thread, whatever thread the push stream
        // emits on.
        Push.observePushMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(new PushObserver());
        NotifyBo.loadNotifyConfig();
        RemindBo.restoreRemindBalance();
        SmartScale.initialize(app);
        FontManager.initialize(app);
        SocketManager.Instance.start();
        strictMode(app);
        // The factory is held statically by PullToRefreshBase, so only pull-to-refresh views
        // created after this call get CustomLoadingLayout as their loading layout.
        PullToRefreshBase.setCustomLoadingLayoutFactory(new PullToRefreshBase.LoadingLayoutFactory() {
            @Override
            public LoadingLayout newLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                                  PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
                return new CustomLoadingLayout(context, mode, scrollDirection, attrs);
            }
        });
        RemindBo.requestMyRemindList(null);
        StatService.setDebugOn(false);
        // Both channel-based SDK setups run on a separate thread, so onStart does not wait for
        // them and they may finish after the rest of onStart has returned.
        new Thread(() -> {
            this.setStatChannel(app);
            this.setTestinChannel(app);
        }).start();
        LeakCanary.install(app);
        this.setUmengShare();
        clearImageCache(app);
    }

    private void clearImageCache(Application app) {
        // Converts bytes to MiB. For example, 26,214,400 bytes gives 25.0, which is over 20 and
        // triggers a clear, while exactly 20 MiB does not.
        double cacheSize = CustomGlideModule.getImageCacheSize(app) / 1024d / 1024d;
        if (cacheSize > 20) {
            CustomGlideModule.clearImageCache(app);
        }
    }

    private void setUmengShare(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
    }

    private void setStatChannel(Application app) {
        StatService.setAppChannel(app, Channels.getChannel(app), true);
    }

    private void setTestinChannel(Application app) {
        TestinAgent.init(app, TESTIN_APPKEY, Channels.getChannel(app));
    }

    private static void strictMode(Context process) {
        //严格模式
        int flag = process.getApplicationInfo().flags;
        // Policies are installed only for builds marked debuggable. Violations are only logged,
        // never fatal, since penaltyLog is the only penalty set.
        if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .detectAll()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectActivityLeaks()
                    .detectLeakedClosableObjects()
                    .detectLeakedSqlLiteObjects()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
    }

    /**
     * Reverses onStart: the socket started there is stopped, and the remind balance restored there
     * is written back.
     */
    public final void onStop() {
        SocketManager.Instance.stop();
        RemindBo.saveRemindBalance();
    }
}
