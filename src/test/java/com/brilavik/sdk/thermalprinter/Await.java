/*
 * Polls a condition every 20 ms for up to ten seconds and fails the test with an AssertionError if
 * it never holds, so tests can wait for data that arrives on other threads.
 */
package com.brilavik.sdk.thermalprinter;

import java.util.function.BooleanSupplier;

/** Waits for what the printer stand-in receives on its own threads. */
final class Await {
    private Await() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the printer stand-in");
            }
            Thread.sleep(20);
        }
    }
}
