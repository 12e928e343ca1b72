/*
 * Covers PrinterManager over TCP against an RP-F10 PrinterStandIn. The tests connect and print,
 * refuse a host name and mismatched models, follow status changes, disconnect with a timeout, run
 * LAN discovery and check timeout settings. Results are awaited with Await.until, because data is
 * not assumed to have arrived when a call returns.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import standin.PrinterStandIn;

/** The TCP jobs of PrinterManager against the printer stand-in on 127.0.0.1. */
public class TcpJobsTest extends StandInTest {

    @Test
    public void connectPrintALineAndDisconnect() throws Exception {
        // Connects directly, not through connect(), so the setup commands stay recorded and can be
        // checked below.
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "127.0.0.1");
        assertTrue(manager.isConnect());

        manager.sendText("Hello\n");
        manager.cutPaper(CuttingMethod.CUT_PARTIAL);
        // The cut is sent last, so once it has arrived the text has too.
        Await.until(() -> standIn.commands().contains("GS V 66 0"));

        assertEquals("Hello\n", standIn.text());
        List<String> commands = standIn.commands();
        // The connection setup includes ESC @, GS a 255 and GS I 1; their order is not checked.
        assertTrue(commands.containsAll(Arrays.asList("ESC @", "GS a 255", "GS I 1")));
        // The text is framed by the five commands from one before ESC t 16 to three after it: ESC
        // R 0, ESC t 16, FS C 0, FS ., then the cut GS V 66 0.
        int text = commands.indexOf("ESC t 16");
        assertEquals(Arrays.asList("ESC R 0", "ESC t 16", "FS C 0", "FS .", "GS V 66 0"),
                commands.subList(text - 1, text + 4));
        manager.disconnect();
        assertFalse(manager.isConnect());
    }

    @Test
    public void connectRefusesABadAddressAnEscPModelAndAnotherModel() throws Exception {
        // A host name fails with -9999 even though localhost resolves to the same machine.
        assertCode(-9999, () -> manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "localhost"));
        // The DPU-S245 model is refused over TCP with -1.
        assertCode(-1, () -> manager.connect(PrinterManager.PRINTER_MODEL_DPU_S245, "127.0.0.1"));
        // The stand-in answers the RP-F10's ID, so an MP-B30 fails its initialization.
        assertCode(-31, () -> manager.connect(PrinterManager.PRINTER_MODEL_MP_B30, "127.0.0.1"));
        // The DSP-A01 fails like the MP-B30, and after all four refusals no connection is open.
        assertCode(-31, () -> manager.connect(PrinterManager.DISPLAY_MODEL_DSP_A01, "127.0.0.1"));
        assertFalse(manager.isConnect());
    }

    @Test
    public void statusFollowsThePrinter() throws Exception {
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "127.0.0.1");
        // Right after connect, getStatus reads standIn's initial 0x100. A later setStatus shows
        // only after a later read, hence the wait.
        assertEquals(0x100, manager.getStatus());
        standIn.setStatus(0x108);
        Await.until(() -> statusIs(0x108));
    }

    @Test
    public void disconnectWithATimeoutWaitsForTheAnswerUnlessThePrinterReportsAnError() throws Exception {
        connect();
        // With no error reported, disconnect(2500) ends with GS a 255 then DC2 j 3, and no reply
        // is left waiting in standIn.
        manager.disconnect(2500);
        List<String> commands = standIn.commands();
        assertEquals(Arrays.asList("GS a 255", "DC2 j 3"), commands.subList(commands.size() - 2, commands.size()));
        assertEquals(0, standIn.takeReplies(1).length);
        assertFalse(manager.isConnect());

        connect();
        // With status 0x108 set, disconnect still sends GS a 255 but skips DC2 j 3.
        standIn.setStatus(0x108);
        manager.disconnect(2500);
        commands = standIn.commands();
        assertEquals("GS a 255", commands.get(commands.size() - 1));
        assertFalse(commands.contains("DC2 j 3"));
        assertFalse(manager.isConnect());
    }

    /**
     * Turns a PrinterException into false, so Await.until keeps polling through a failed read.
     */
    private boolean statusIs(int expected) {
        try {
            return manager.getStatus() == expected;
        } catch (PrinterException e) {
            return false;
        }
    }

    @Test
    public void lanDiscoveryFindsTheStandInAndCanBeCancelled() throws Exception {
        List<Integer> events = new ArrayList<Integer>();
        // The listener records only event types. This discovery runs for up to 3000 ms and reports
        // a single EVENT_FINISHED_DISCOVERY.
        manager.startDiscoveryPrinter(event -> events.add(event.getEventType()), 1, 3000);
        Await.until(() -> !events.isEmpty());
        assertEquals(Arrays.asList(PrinterEvent.EVENT_FINISHED_DISCOVERY), events);
        PrinterInfo found = manager.getFoundPrinter().get(0);
        assertEquals("RP-F10", found.getPrinterModelName());
        // The model name, MAC address and IP come from standIn's discovery answer.
        assertEquals("00:80:92:12:34:56", found.getMacAddress());
        assertEquals("127.0.0.1", found.getIpAddress());

        events.clear();
        // This overload, with no time given, is cancelled at once and reports only
        // EVENT_CANCELED_DISCOVERY.
        manager.startDiscoveryPrinter(event -> events.add(event.getEventType()),
                PrinterManager.PRINTER_TYPE_TCP);
        manager.cancelDiscoveryPrinter();
        Await.until(() -> !events.isEmpty());
        assertEquals(Arrays.asList(PrinterEvent.EVENT_CANCELED_DISCOVERY), events);
    }

    @Test
    public void timeoutSettingsFallBackOutsideTheirRange() {
        // Needs no connection. 5000 is kept, while 90001 and 59999 lie outside their ranges and
        // read back as 10000 and 300000.
        manager.setSendTimeout(5000);
        manager.setReceiveTimeout(90001);
        manager.setSocketKeepingTime(59999);
        assertEquals(5000, manager.getSendTimeout());
        assertEquals(10000, manager.getReceiveTimeout());
        assertEquals(300000, manager.getSocketKeepingTime());
    }
}
