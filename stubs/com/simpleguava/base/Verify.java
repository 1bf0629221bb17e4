package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): Verify, handed on to Guava's.
 */
public final class Verify {

    private Verify() {
    }

    public static void verify(boolean expression, String errorMessage) {
        com.google.common.base.Verify.verify(expression, "%s", errorMessage);
    }
}
