package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): a Function that is also Guava's,
 * so it can be handed to Guava directly.
 */
public interface Function<F, T> extends com.google.common.base.Function<F, T> {
    @Override
    T apply(F input);
}
