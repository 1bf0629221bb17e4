package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): the Predicates the app uses.
 */
public final class Predicates {

    private Predicates() {
    }

    public static <T> Predicate<T> notNull() {
        return input -> input != null;
    }
}
