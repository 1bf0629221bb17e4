package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): argument checks, handed on to
 * Guava's Preconditions.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return com.google.common.base.Preconditions.checkNotNull(reference);
    }

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }
}
