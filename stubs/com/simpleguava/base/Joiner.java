package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): Joiner, handed on to Guava's.
 */
public final class Joiner {

    private final com.google.common.base.Joiner joiner;

    private Joiner(com.google.common.base.Joiner joiner) {
        this.joiner = joiner;
    }

    public static Joiner on(String separator) {
        return new Joiner(com.google.common.base.Joiner.on(separator));
    }

    public String join(Iterable<?> parts) {
        return joiner.join(parts);
    }
}
