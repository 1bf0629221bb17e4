/*
 * Holds one Otto bus for the whole app, enforced to the main thread, so registering or posting
 * from another thread fails.
 */
package com.os.aucauc.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

    private static Bus DEFAULT = new Bus(ThreadEnforcer.MAIN, "MAIN_THREAD_BUS");

    public static Bus getDefault() {
        return DEFAULT;
    }
}
