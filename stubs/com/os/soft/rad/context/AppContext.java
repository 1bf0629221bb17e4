package com.os.soft.rad.context;

import android.app.Activity;

/**
 * Stand-in for the maker's RAD library AppContext: holds the activity in the foreground.
 */
public final class AppContext {

    public static Activity activeActivity;

    private AppContext() {
    }
}
