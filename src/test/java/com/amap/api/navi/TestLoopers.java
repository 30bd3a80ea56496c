/*
 * Polls a condition for tests whose work finishes on background threads, draining the paused main
 * looper before each check so that posted callbacks run.
 */
package com.amap.api.navi;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the paused main looper until background work has posted what a test waits for. */
public final class TestLoopers {
    private TestLoopers() {
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails after 30 s; the 10 ms sleep gives worker threads time to progress between
            // polls.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
