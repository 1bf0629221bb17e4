package com.simpleguava.collect;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): AbstractIterator
 * (computeNext / endOfData), which is Guava's.
 */
public abstract class AbstractIterator<T> extends com.google.common.collect.AbstractIterator<T> {
    protected AbstractIterator() {
    }
}
