/*
 * Runs a single action once every condition named at construction has been reported through
 * onConditionSatisfied, whichever threads report them.
 */
package com.os.aucauc.utils;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import static com.google.common.base.Preconditions.checkNotNull;

public class Barrier {


    private final Runnable mAction;
    private volatile boolean hasFinished = false;
    /**
     * Maps each condition name to whether it has been reported; read and written only while
     * holding the lock on this.
     */
    private final Map<String, Boolean> mConditions = new HashMap<>();

    public Barrier(Runnable action, @NonNull String... conditions) {
        checkNotNull(conditions);
        mAction = checkNotNull(action);

        for (String condition : conditions) {
            mConditions.put(checkNotNull(condition), false);
        }
    }

    public void onConditionSatisfied(String condition) {
        synchronized (this) {
            if (!hasFinished) {
                mConditions.put(condition, true);

                // The action runs inside the lock at most once, and later calls do nothing. A name
                // not given to the constructor is stored as already true, so it never holds the
                // action back. With no conditions, the first call with any name fires the action.
                if (!mConditions.values().contains(false)) {
                    hasFinished = true;
                    mAction.run();
                }
            }
        }
    }

}
