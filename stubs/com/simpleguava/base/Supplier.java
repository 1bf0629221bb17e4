package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): Supplier.
 */
public interface Supplier<T> extends com.google.common.base.Supplier<T> {
    @Override
    T get();
}
