/*
 * Checks the two listeners that PrinterManager reports to over a TCP connection to the
 * PrinterStandIn: printer status changes, and barcode scanner state and data. Both listeners
 * append to copy-on-write lists because the callbacks arrive on the manager's threads while the
 * test thread reads the lists through Await.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The status callback and the barcode scanner callback, over TCP. */
public class CallbackTest extends StandInTest {
    private final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
    private final List<String> scanner = new CopyOnWriteArrayList<String>();

    private final BarcodeScannerListener scannerListener = new BarcodeScannerListener() {
        @Override
        public void onBarcodeScannerChangedOnline() {
            scanner.add("online");
        }

        @Override
        public void onBarcodeScannerChangedOffline() {
            scanner.add("offline");
        }

        @Override
        public void onBarcodeScannerReadData(byte[] data) {
            scanner.add(new String(data));
        }
    };

    @Test
    public void statusChangesAreCalledBackOnce() throws Exception {
        connect();
        manager.setCallbackFunctionListener(statuses::add);
        // Setting the listener reports the current status once, and that report becomes the first
        // entry.
        Await.until(() -> statuses.size() == 1);
        standIn.setStatus(0x109);
        // A repeated identical status is not reported again, so the three changes add only 0x109
        // and 0x100 after the first 0x100.
        standIn.setStatus(0x109);
        standIn.setStatus(0x100);
        Await.until(() -> statuses.size() == 3);
        // The short pause after three entries shows that no further callback follows.
        Thread.sleep(300);
        assertEquals(Arrays.asList(0x100, 0x109, 0x100), statuses);

        // Once the listener is cleared, a later change must add nothing within half a second.
        manager.setCallbackFunctionListener(null);
        standIn.setStatus(0x108);
        Thread.sleep(500);
        assertEquals(3, statuses.size());
    }

    @Test
    public void scannerDataAndState() throws Exception {
        connect();
        manager.setBarcodeScannerListener(scannerListener);
        // Registering the listener reports the scanner's current state at once, offline here,
        // before any change happens.
        assertEquals(Arrays.asList("offline"), scanner);
        standIn.scannerOnline(true);
        standIn.scan("4901234567894".getBytes());
        Await.until(() -> scanner.size() == 3);
        assertEquals(Arrays.asList("offline", "online", "4901234567894"), scanner);

        scanner.clear();
        // Registering again reports the state the scanner now holds, which is online.
        manager.setBarcodeScannerListener(scannerListener);
        assertEquals(Arrays.asList("online"), scanner);

        // a scan in two packets whose first packet holds a bad byte is dropped whole
        scanner.clear();
        standIn.reply(new byte[] { 0x12, 0x3E, (byte) 0xEE, (byte) 0xFF, (byte) 0xE1, (byte) 0xF3, (byte) 0xE2, 0x31, 0 });
        standIn.reply(new byte[] { 0x12, 0x3E, (byte) 0xEF, (byte) 0xFF, (byte) 0xE2, (byte) 0xF3, 0 });
        standIn.scan("3".getBytes());
        // Waiting for the later good scan shows the earlier packets were handled and produced no
        // callback.
        Await.until(() -> scanner.contains("3"));
        assertEquals(Arrays.asList("3"), scanner);
    }

    @Test
    public void printerGoingAwayIsReportedOffline() throws Exception {
        connect();
        manager.setCallbackFunctionListener(statuses::add);
        Await.until(() -> statuses.size() == 1);
        // Closing the PrinterStandIn drops the connection, and the manager must report this as
        // ESCPOS_PRINTER_STATUS_OFFLINE.
        standIn.close();
        Await.until(() -> statuses.contains(PrinterManager.ESCPOS_PRINTER_STATUS_OFFLINE));
    }
}
