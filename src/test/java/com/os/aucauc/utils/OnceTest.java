/*
 * Checks that Once runs an action at most once per key in the App life cycle, that another key
 * runs its own action, and that hasExecuted reports a key afterwards.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OnceTest {
    @Test
    public void anActionRunsOncePerKeyForTheLifeOfTheApp() {
        int[] runs = new int[1];
        assertFalse(Once.hasExecuted("once-test", Once.LifeCycle.App));
        Once.executeOnce("once-test", () -> runs[0]++, Once.LifeCycle.App);
        Once.executeOnce("once-test", () -> runs[0]++, Once.LifeCycle.App);
        Once.executeOnce("once-test-2", () -> runs[0]++, Once.LifeCycle.App);
        assertEquals(2, runs[0]);
        assertTrue(Once.hasExecuted("once-test", Once.LifeCycle.App));
    }
}
