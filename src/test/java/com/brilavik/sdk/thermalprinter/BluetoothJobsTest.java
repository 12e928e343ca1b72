/*
 * Drives PrinterManager over Bluetooth under Robolectric. Two PrinterStandIn objects are
 * registered under fixed device addresses through ShadowPrinterBluetoothDevice, so a connection to
 * either address reaches the matching object, which logs the commands and text it receives. setUp
 * grants the permissions and enables the shadow adapter before it builds the manager, and tearDown
 * disconnects and closes both objects. Printed bytes arrive on another thread, so checks go
 * through Await. Discovery is fed by sending the platform's found and finished broadcasts by hand.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import standin.PrinterStandIn;
import standin.ShadowPrinterBluetoothDevice;

/** Connect, print and discover over Bluetooth, with Robolectric's Bluetooth as the radio. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterBluetoothDevice.class)
public class BluetoothJobsTest {
    private static final String DPU = "00:11:22:33:44:55";
    private static final String RP = "00:11:22:33:44:66";
    private final PrinterStandIn dpuStandIn = new PrinterStandIn(0, true, "DPU-S245");
    private final PrinterStandIn rpStandIn = new PrinterStandIn(PrinterStandIn.ID_RP_F10);
    private PrinterManager manager;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Both Bluetooth permissions are granted up front because the tests both connect and scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is switched on explicitly before any test connects or starts
        // discovery.
        shadowOf(adapter).setEnabled(true);
        ShadowPrinterBluetoothDevice.register(DPU, dpuStandIn);
        ShadowPrinterBluetoothDevice.register(RP, rpStandIn);
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects only when a test left a connection open, because printALine already
        // disconnects after each of its cycles.
        if (manager.isConnect()) {
            manager.disconnect();
        }
        dpuStandIn.close();
        rpStandIn.close();
    }

    /**
     * Runs one full cycle on a model and address: connect, send a line, wait until the receiving
     * object's text ends with that line, then disconnect and check that the connection flag drops.
     */
    private void printALine(int model, String address, PrinterStandIn standIn) throws Exception {
        manager.connect(model, address);
        assertTrue(manager.isConnect());
        manager.sendText("Over Bluetooth\n");
        // sendText returns before the bytes arrive, so the check polls instead of asserting
        // straight after the call.
        Await.until(() -> standIn.text().endsWith("Over Bluetooth\n"));
        manager.disconnect();
        assertFalse(manager.isConnect());
    }

    @Test
    public void connectPrintAndDisconnectEscPAndEscPos() throws Exception {
        printALine(PrinterManager.PRINTER_MODEL_DPU_S245, DPU, dpuStandIn);
        // Besides the text, the logged commands show which command set each model used: DC2 = 1
        // for the first model and GS I 1 for the second.
        assertTrue(dpuStandIn.commands().contains("DC2 = 1"));
        printALine(PrinterManager.PRINTER_MODEL_RP_F10, RP, rpStandIn);
        assertTrue(rpStandIn.commands().contains("GS I 1"));
        // Five pairs are no Bluetooth address: the address is taken as an IP address and refused.
        StandInTest.assertCode(-9999, () -> manager.connect(PrinterManager.PRINTER_MODEL_RP_F10, "00:11:22:33:44"));
    }

    @Test
    public void secureAndInsecureOpenConnection() throws Exception {
        // The same address is opened once with the secure flag and once without; both must
        // connect, and the insecure link must also carry text.
        manager.openConnection(PrinterManager.PRINTER_MODEL_RP_F10, RP, true);
        assertTrue(manager.isConnect());
        manager.disconnect();
        manager.openConnection(PrinterManager.PRINTER_MODEL_RP_F10, RP, false);
        manager.sendText("Insecure\n");
        Await.until(() -> rpStandIn.text().endsWith("Insecure\n"));
    }

    @Test
    public void dpuS445OpenConnectionKeepsTheInternationalCharacter() throws Exception {
        // The international character is set before the connection is opened, and ESC R 2 must
        // still reach the printer afterwards, so openConnection has to keep this setting.
        manager.setInternationalCharacter(2);
        manager.openConnection(PrinterManager.PRINTER_MODEL_DPU_S445, DPU, false);
        manager.sendText("S445\n");
        Await.until(() -> dpuStandIn.text().endsWith("S445\n"));
        assertTrue(dpuStandIn.commands().contains("ESC R 2"));
    }

    @Test
    public void statusOfAnAddressWhereNoPrinterAnswersIsATimeout() throws Exception {
        // No PrinterStandIn is registered for this address, so nothing answers on the link, and
        // getStatus is expected to report code -201.
        manager.openConnection(PrinterManager.PRINTER_MODEL_RP_F10, "00:11:22:33:44:77", false);
        StandInTest.assertCode(-201, () -> manager.getStatus());
    }

    @Test
    public void discoveryListsBondedAndFoundDevices() throws Exception {
        // The bonded device is placed in the adapter's bonded set before discovery starts, so it
        // is listed without any broadcast.
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance(DPU);
        shadowOf(bonded).setName("DPU-S245");
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(bonded));
        List<Integer> events = new ArrayList<Integer>();
        manager.startDiscoveryPrinter(event -> events.add(event.getEventType()),
                PrinterManager.PRINTER_TYPE_BLUETOOTH, RuntimeEnvironment.getApplication());

        // The second device is not bonded and reaches the manager only through the ACTION_FOUND
        // broadcast below.
        BluetoothDevice found = ShadowBluetoothDevice.newInstance(RP);
        shadowOf(found).setName("RP-F10");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Broadcast receivers run on the main looper, so the looper is idled to deliver both
        // intents before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Only the finished event reaches the listener; devices are read back from getFoundPrinter
        // with the bonded one first and the found one after it.
        assertEquals(java.util.Arrays.asList(PrinterEvent.EVENT_FINISHED_DISCOVERY), events);
        List<PrinterInfo> printers = manager.getFoundPrinter();
        assertEquals(2, printers.size());
        assertEquals("DPU-S245", printers.get(0).getPrinterModelName());
        assertTrue(printers.get(0).getIsBonded());
        assertEquals(RP, printers.get(1).getBluetoothAddress());
        assertFalse(printers.get(1).getIsBonded());
    }
}
