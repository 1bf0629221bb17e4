package com.simpleguava.collect;

import com.simpleguava.base.Function;
import com.simpleguava.base.Joiner;
import com.simpleguava.base.Optional;
import com.simpleguava.base.Predicate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the maker's small Guava copy (com.simpleguava): the FluentIterable chain the app
 * uses, handed on to Guava's FluentIterable.
 */
public final class FluentIterable<E> implements Iterable<E> {

    private final com.google.common.collect.FluentIterable<E> iterable;

    private FluentIterable(com.google.common.collect.FluentIterable<E> iterable) {
        this.iterable = iterable;
    }

    public static <E> FluentIterable<E> from(Iterable<E> iterable) {
        return new FluentIterable<>(com.google.common.collect.FluentIterable.from(iterable));
    }

    public static <E> FluentIterable<E> of(E[] elements) {
        return new FluentIterable<>(com.google.common.collect.FluentIterable.from(elements));
    }

    public FluentIterable<E> filter(Predicate<? super E> predicate) {
        return new FluentIterable<>(iterable.filter(predicate));
    }

    public <T> FluentIterable<T> transform(Function<? super E, T> function) {
        return new FluentIterable<>(iterable.transform(function));
    }

    public Optional<E> firstMatch(Predicate<? super E> predicate) {
        return Optional.fromNullable(iterable.firstMatch(predicate).orNull());
    }

    public Optional<E> last() {
        return Optional.fromNullable(iterable.last().orNull());
    }

    public boolean contains(Object target) {
        return iterable.contains(target);
    }

    public <C extends Collection<? super E>> C copyInto(C collection) {
        return iterable.copyInto(collection);
    }

    /**
     * An immutable list of the elements (no nulls), as Guava's toList.
     */
    public List<E> toList() {
        return iterable.toList();
    }

    public String join(Joiner joiner) {
        return joiner.join(this);
    }

    @Override
    public Iterator<E> iterator() {
        return iterable.iterator();
    }
}
