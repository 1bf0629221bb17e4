package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): a Predicate that is also Guava's,
 * so it can be handed to Guava directly.
 */
public interface Predicate<T> extends com.google.common.base.Predicate<T> {
    @Override
    boolean apply(T input);
}
