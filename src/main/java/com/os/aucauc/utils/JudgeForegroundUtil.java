/*
 * Reports whether the top activity of the most recent task is one of two auction detail screens,
 * comparing simple class names. The ActivityManager it queries is fetched from the application
 * once and cached in a static field.
 */
package com.os.aucauc.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.os.aucauc.activity.GuessAuctionDetailActivity;
import com.os.aucauc.activity.RebateAuctionDetailActivity;
import com.os.aucauc.application.BDApplication;

import java.util.List;

public class JudgeForegroundUtil {

    private static ActivityManager sActivityManager;

    public static ActivityManager getActivityManager() {
        if (sActivityManager == null) {
            sActivityManager = (ActivityManager)
                    BDApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        }

        return sActivityManager;
    }

    public static boolean isForeground() {
        // Asking for one task returns at most the most recent one, and an empty or null list
        // yields false.
        List<ActivityManager.RunningTaskInfo> taskInfos = getActivityManager().getRunningTasks(1);
        if ((taskInfos != null) && (taskInfos.size() > 0)) {
            ComponentName componentName = taskInfos.get(0).topActivity;
            // Compares the last dot-separated part of the name. For example,
            // com.os.aucauc.activity.RebateAuctionDetailActivity yields
            // RebateAuctionDetailActivity and returns true. A nested class name keeps its $ part
            // and does not match.
            String[] clsName = componentName.getClassName().split("\\.");

            if (RebateAuctionDetailActivity.class.getSimpleName().equals(clsName[clsName.length - 1])) {

                return true;
            } else if (GuessAuctionDetailActivity.class.getSimpleName().equals(clsName[clsName.length - 1])) {

                return true;
            } else {

                return false;
            }
        } else {
            return false;
        }
    }
}
