package com.testin.agent;

import android.content.Context;

/**
 * Stand-in for the Testin crash-report SDK's TestinAgent: accepts init and reports nothing.
 */
public final class TestinAgent {

    private TestinAgent() {
    }

    public static void init(Context context, String appKey, String channel) {
    }
}
