package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.os.aucauc.utils.FontManager;
import com.os.aucauc.utils.RequestManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base of every screen: hooks run when the screen is destroyed, requests tagged
 * CANCEL_ON_FINISH are cancelled then, the app font is applied to the content view, and page
 * stats are recorded unless shouldStat() says no.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Volley tag; every request set to it is cancelled when this screen is destroyed.
     */
    protected final String CANCEL_ON_FINISH = getClass().getName() + "_cancel_on_finish";

    /**
     * A field, not set in onCreate, so hooks can be added before super.onCreate. They run in the
     * order they were added.
     */
    private final Set<Runnable> beforeOnDestroyHookActions = new LinkedHashSet<>();

    protected final void beforeOnDestroy(@NonNull Runnable action) {
        synchronized (beforeOnDestroyHookActions) {
            beforeOnDestroyHookActions.add(action);
        }
    }

    protected Context getContext() {
        return this;
    }

    protected Activity mySelf() {
        return this;
    }

    protected boolean shouldStat() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        FontManager.changeFont(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldStat()) {
            StatService.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shouldStat()) {
            StatService.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancelAll(CANCEL_ON_FINISH);
        synchronized (beforeOnDestroyHookActions) {
            for (Runnable action : beforeOnDestroyHookActions) {
                action.run();
            }
            beforeOnDestroyHookActions.clear();
        }
        super.onDestroy();
    }
}
