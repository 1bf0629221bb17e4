/*
 * Holds the app's custom permission name for receiving MiPush messages.
 */
package com.os.aucauc.push;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.os.aucauc.permission.MIPUSH_RECEIVE";
    }
}
