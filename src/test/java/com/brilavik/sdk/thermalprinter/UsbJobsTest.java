/*
 * Runs PrinterManager over USB, with Robolectric's UsbManager as the host and
 * ShadowPrinterUsbConnection in place of the USB connection. setUp registers two printers under
 * vendor 0x0619 and an RP-F10 under 0x1234. Each test chooses, through use(), the PrinterStandIn
 * that ShadowPrinterUsbConnection talks to before it connects. Discovery, ESC/POS and ESC/P
 * connections, status reads and a foreign device detach are checked.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.PrinterStandIn;
import standin.ShadowPrinterUsbConnection;

/** Discover, connect, print and read the status over USB, with Robolectric's USB as the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterUsbConnection.class)
public class UsbJobsTest {
    private static final String RP_PATH = "/dev/bus/usb/001/002";
    private static final String DPU_PATH = "/dev/bus/usb/001/003";
    private PrinterStandIn standIn;
    private PrinterManager manager;

    @Before
    public void setUp() {
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // The true argument marks the device as permitted, so connecting needs no permission
        // request.
        shadowOf(usb).addOrUpdateUsbDevice(ShadowPrinterUsbConnection.device(RP_PATH, 0x0619,
                PrinterManager.PRINTER_MODEL_RP_F10), true);
        shadowOf(usb).addOrUpdateUsbDevice(ShadowPrinterUsbConnection.device(DPU_PATH, 0x0619,
                PrinterManager.PRINTER_MODEL_DPU_S245), true);
        // This third device, under vendor 0x1234, must not show up in discovery.
        shadowOf(usb).addOrUpdateUsbDevice(ShadowPrinterUsbConnection.device("/dev/bus/usb/001/009", 0x1234,
                PrinterManager.PRINTER_MODEL_RP_F10), true);
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (manager.isConnect()) {
            manager.disconnect();
        }
    }

    /**
     * Keeps the printer for the assertions and attaches it to ShadowPrinterUsbConnection; call it
     * before connect.
     */
    private void use(PrinterStandIn printer) {
        standIn = printer;
        ShadowPrinterUsbConnection.attach(printer);
    }

    @Test
    public void discoveryListsThePrintersOfTheVendor() throws Exception {
        List<Integer> events = new ArrayList<Integer>();
        manager.startDiscoveryPrinter(event -> events.add(event.getEventType()), PrinterManager.PRINTER_TYPE_USB,
                RuntimeEnvironment.getApplication());
        // USB discovery finishes within the call, so the event is checked without waiting.
        assertEquals(java.util.Arrays.asList(PrinterEvent.EVENT_FINISHED_DISCOVERY), events);
        List<String> paths = new ArrayList<String>();
        for (PrinterInfo info : manager.getFoundPrinter()) {
            paths.add(info.getDevicePath() + " " + info.getPrinterModel());
        }
        // The order of the found list is not asserted, so the entries are sorted before comparing.
        java.util.Collections.sort(paths);
        assertEquals(java.util.Arrays.asList(RP_PATH + " 301", DPU_PATH + " 284"), paths);
    }

    @Test
    public void connectPrintAndDisconnectEscPosAndEscP() throws Exception {
        use(new PrinterStandIn(PrinterStandIn.ID_RP_F10));
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, RP_PATH);
        manager.sendText("Over USB\n");
        Await.until(() -> standIn.text().endsWith("Over USB\n"));
        long start = System.currentTimeMillis();
        manager.disconnect();
        assertFalse(manager.isConnect());
        // the reads of an idle port time out, and the monitor lets the port go without the 5 s wait
        assertTrue(System.currentTimeMillis() - start < 4000);

        // A new PrinterStandIn built as a DPU-S245 is attached before the ESC/P connect, replacing
        // the RP-F10 one.
        use(new PrinterStandIn(0, true, "DPU-S245"));
        manager.connect(PrinterManager.PRINTER_MODEL_DPU_S245, DPU_PATH);
        manager.sendText("ESC/P over USB\n");
        Await.until(() -> standIn.text().endsWith("ESC/P over USB\n"));
        // The ESC/P connection records DC2 = 1 among its commands.
        assertTrue(standIn.commands().contains("DC2 = 1"));
        manager.disconnect();

        // A path with no registered device fails with -21.
        StandInTest.assertCode(-21, () -> manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "/dev/bus/usb/009/009"));
    }

    @Test
    public void statusOverUsb() throws Exception {
        use(new PrinterStandIn(PrinterStandIn.ID_RP_F10));
        manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, RP_PATH);
        // Status is read over USB after connect, so even the first value, 0x100, is awaited.
        Await.until(() -> statusIs(0x100));
        standIn.setStatus(0x10C);
        Await.until(() -> statusIs(0x10C));

        // unplugging another USB device leaves the printer connected
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, usb.getDeviceList().get(DPU_PATH)));
        // The detach broadcast is delivered only when the main looper runs, so idle() comes before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnect());
        assertEquals(0x10C, manager.getStatus());
    }

    @Test
    public void escPStatusDataMatrixAndCapacityOverUsb() throws Exception {
        use(new PrinterStandIn(0, true, "DPU-S245"));
        manager.connect(PrinterManager.PRINTER_MODEL_DPU_S245, DPU_PATH);
        // The DPU-S245 PrinterStandIn starts at status 0x80.
        Await.until(() -> statusIs(0x80));
        manager.printDataMatrix("DM", DataMatrixModule.DATA_MATRIX_12_12, ModuleSize.DATAMATRIX_MODULE_SIZE_4,
                PrintAlignment.ALIGNMENT_LEFT);
        int[] capacity = new int[1];
        manager.getPrinterResponse(PrinterManager.PRINTER_RESPONSE_USER_AREA, capacity);
        // Over ESC/P the user area reads 65536, the same value the RP-F10 test reads over TCP.
        assertEquals(65536, capacity[0]);
        standIn.setStatus(0x83);
        Await.until(() -> statusIs(0x83));
    }

    /**
     * A failed read counts as not yet, so Await.until keeps polling.
     */
    private boolean statusIs(int expected) {
        try {
            return manager.getStatus() == expected;
        } catch (PrinterException e) {
            return false;
        }
    }
}
