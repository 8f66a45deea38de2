/*
 * Polls a condition for tests whose work finishes off the main thread.
 */
package com.mivorio.dev672710.app701255;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the paused main looper until work that background threads post to it has arrived. */
final class MainThread {

    private MainThread() {
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s; each sleep gives the worker time, then idling
        // runs what it posted.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }
}
