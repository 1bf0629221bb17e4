package com.simpleguava.base;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): Optional, handed on to Guava's.
 */
public final class Optional<T> {

    private static final Optional<Object> ABSENT = new Optional<>(com.google.common.base.Optional.absent());

    private final com.google.common.base.Optional<T> optional;

    private Optional(com.google.common.base.Optional<T> optional) {
        this.optional = optional;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) ABSENT;
    }

    public static <T> Optional<T> of(T reference) {
        return new Optional<>(com.google.common.base.Optional.of(reference));
    }

    public static <T> Optional<T> fromNullable(T nullableReference) {
        return nullableReference == null ? Optional.<T>absent() : of(nullableReference);
    }

    public boolean isPresent() {
        return optional.isPresent();
    }

    public T get() {
        return optional.get();
    }

    public T or(T defaultValue) {
        return optional.or(defaultValue);
    }

    public T orNull() {
        return optional.orNull();
    }
}
