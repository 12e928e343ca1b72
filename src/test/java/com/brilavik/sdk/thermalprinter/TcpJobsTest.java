package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PrinterStandIn;

/** The TCP jobs of PrinterManager against the printer stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TcpJobsTest {
    private PrinterStandIn standIn;
    private PrinterManager manager;

    @Before
    public void setUp() throws Exception {
        standIn = new PrinterStandIn(PrinterStandIn.ID_RP_F10).startTcp();
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (manager.isConnect()) {
            manager.disconnect();
        }
        standIn.close();
    }

    @Test
    public void connectPrintALineAndDisconnect() throws Exception {
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "127.0.0.1");
        assertTrue(manager.isConnect());

        manager.sendText("Hello\n");
        manager.cutPaper(CuttingMethod.CUT_PARTIAL);
        Await.until(() -> standIn.commands().contains("GS V 66 0"));

        assertEquals("Hello\n", standIn.text());
        assertTrue(standIn.commands().containsAll(java.util.Arrays.asList("ESC @", "GS a 255", "GS I 1")));
        manager.disconnect();
        assertFalse(manager.isConnect());
    }
}
