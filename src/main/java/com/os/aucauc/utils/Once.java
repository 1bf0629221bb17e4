package com.os.aucauc.utils;

import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs an action at most once per key: for the life of the process (App) or for good (Forever,
 * kept in the preferences).
 */
public class Once {

    public enum LifeCycle {App, Forever}

    private static final String PREFERENCE_PREFIX = "once_";
    private static final Set<String> executedInApp = new HashSet<>();

    private Once() {}

    public static synchronized boolean hasExecuted(String key, LifeCycle lifeCycle) {
        return lifeCycle == LifeCycle.App
                ? executedInApp.contains(key)
                : SharedPreferencesUtils.getPreference(PREFERENCE_PREFIX + key, false);
    }

    public static void executeOnce(String key, Runnable action, LifeCycle lifeCycle) {
        synchronized (Once.class) {
            if (hasExecuted(key, lifeCycle)) {
                return;
            }
            if (lifeCycle == LifeCycle.App) {
                executedInApp.add(key);
            } else {
                SharedPreferencesUtils.savePreference(PREFERENCE_PREFIX + key, true);
            }
        }
        action.run();
    }
}
