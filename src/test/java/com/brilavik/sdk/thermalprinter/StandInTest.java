/*
 * Base of the TCP tests. Before each test it starts a PrinterStandIn on TCP and builds a fresh
 * PrinterManager. After each test it disconnects if still connected, then closes standIn.
 * Subclasses override createStandIn to answer as another model.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrinterStandIn;

/** A PrinterManager and the printer stand-in on 127.0.0.1 (the RP-F10 unless a test says). */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected PrinterStandIn standIn;
    protected PrinterManager manager;

    protected PrinterStandIn createStandIn() {
        return new PrinterStandIn(PrinterStandIn.ID_RP_F10);
    }

    @Before
    public void startStandIn() throws Exception {
        standIn = createStandIn().startTcp();
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIn() throws Exception {
        // Disconnects only when connected, so a test that never connected, or already
        // disconnected, does not fail in teardown.
        if (manager.isConnect()) {
            manager.disconnect();
        }
        standIn.close();
    }

    /** Connects the RP-F10 and forgets what the connect sent. */
    protected void connect() throws Exception {
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "127.0.0.1");
        standIn.clearReceived();
    }

    interface Job {
        void run() throws Exception;
    }

    /**
     * fail throws an AssertionError, which this catch does not take, so a job that returns
     * normally still fails the test. A PrinterException with another code fails with its own
     * message.
     */
    static void assertCode(int code, Job job) throws Exception {
        try {
            job.run();
            fail("no PrinterException " + code);
        } catch (PrinterException e) {
            assertEquals(e.getMessage(), code, e.getErrorCode());
        }
    }
}
