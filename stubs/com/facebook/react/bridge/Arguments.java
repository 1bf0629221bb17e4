package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's Arguments (React Native cannot run on the JVM; its maps are
 * native): makes a plain Java WritableMap.
 */
public final class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap() {
            private final Map<String, String> values = new LinkedHashMap<>();

            @Override
            public void putString(String key, String value) {
                values.put(key, value);
            }

            @Override
            public String toString() {
                return values.toString();
            }
        };
    }
}
