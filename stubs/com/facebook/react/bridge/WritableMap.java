package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableMap (React Native cannot run on the JVM): the map of values
 * an event carries to JavaScript.
 */
public interface WritableMap {

    void putString(String key, String value);
}
