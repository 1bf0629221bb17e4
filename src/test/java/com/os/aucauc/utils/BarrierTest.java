/*
 * Checks that Barrier runs its action once, and only after every condition named in its
 * constructor has been reported; repeats and an unnamed condition do not count towards it.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class BarrierTest {
    @Test
    public void runsOnceAfterEveryNamedCondition() {
        AtomicInteger runs = new AtomicInteger();
        Barrier barrier = new Barrier(runs::incrementAndGet, "balance", "coupon");

        barrier.onConditionSatisfied("balance");
        barrier.onConditionSatisfied("unknown");
        barrier.onConditionSatisfied("balance");
        assertEquals(0, runs.get());

        barrier.onConditionSatisfied("coupon");
        // A repeat after the action has run must not run it a second time.
        barrier.onConditionSatisfied("coupon");
        assertEquals(1, runs.get());
    }
}
