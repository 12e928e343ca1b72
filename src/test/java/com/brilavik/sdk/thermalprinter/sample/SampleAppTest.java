/*
 * Runs the sample MainActivity under Robolectric against a PrinterStandIn that listens on TCP, and
 * drives it through its own widgets, navigation and settings screen. The app does its work on
 * background threads, so each test posts a click and then polls with waitFor. waitFor idles the
 * main looper on every pass, so UI work queued by those threads runs before the check. Results are
 * read from the latest shown dialog. Teardown disconnects any open connection before the activity
 * and PrinterStandIn are released.
 */
package com.brilavik.sdk.thermalprinter.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.PrinterStandIn;
import standin.ShadowLocationServices;

/** The sample app, started as its host starts it, with the printer stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocationServices.class, instrumentedPackages = "com.google.android.gms.location")
public class SampleAppTest {
    private PrinterStandIn standIn;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // PrinterStandIn is set up as an RP-F10, which is the name the LAN search test expects to
        // see listed.
        standIn = new PrinterStandIn(PrinterStandIn.ID_RP_F10).startTcp();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test uses them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        try {
            // A new Function on the activity gives access to the printer manager. A connection
            // that a test left open is closed here before the activity is destroyed.
            Function function = new Function(activity);
            if (function.getPrinterManager().isConnect()) {
                function.disconnectSample();
            }
            controller.destroy();
        } finally {
            // Runs even when disconnecting or destroy throws, so the listening socket is always
            // closed.
            standIn.close();
        }
    }

    /** Runs the main looper until the condition holds (the app works on its own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15000 ms from the first call. The condition is checked once more after
        // idling before the timeout is tested, so a condition that becomes true on the last pass
        // still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The 20 ms pause lets the app's own threads run between polls.
            Thread.sleep(20);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the result dialog and returns its message. */
    static String resultMessage() throws InterruptedException {
        // Waits until the latest dialog is showing and has a message view. A dialog without a
        // standard message view does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing and idling clear the dialog, so the next resultMessage call waits for a newer
        // one.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /**
     * Connects by choosing spinner positions and the address text, then clicking. It does not wait
     * for the result, so callers follow it with resultMessage.
     */
    private void connectOverLan(String address) {
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_print_type)).setSelection(2);
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_print_model)).setSelection(5);
        ((TextView) activity.findViewById(R.id.editText_address)).setText(address);
        activity.findViewById(R.id.button_connect).performClick();
    }

    @Test
    public void startShowsTheSdkVersion() {
        assertEquals("SDK Version: 2.4.8", text(R.id.textView_sdk_version));
        // Before any connection, the status field shows "-".
        assertEquals("-", text(R.id.editText_printer_status));
    }

    @Test
    public void connectAndDisconnectFromTheMainScreen() throws Exception {
        ((android.widget.CheckBox) activity.findViewById(R.id.checkBox_callback_function)).setChecked(true);
        // The callback checkbox is checked first. The test then expects the status field to update
        // on its own after connecting, and the printer to receive GS I 1.
        connectOverLan("127.0.0.1");
        assertEquals("Connected.", resultMessage());
        waitFor(() -> text(R.id.editText_printer_status).equals("Status: 0x00000100"));
        assertTrue(standIn.commands().contains("GS I 1"));

        // the app goes to the background while the task runs; its answer is shown on return
        activity.findViewById(R.id.button_disconnect).performClick();
        // Pauses and stops the activity right after the disconnect click, so the task finishes
        // while the activity is in the background.
        controller.pause().stop();
        waitFor(() -> !new Function(activity).getPrinterManager().isConnect());
        // The short sleep and idle let the finished task post its result before the activity comes
        // back. The test then expects the dialog to appear after resume.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume();
        assertEquals("Disconnected.", resultMessage());
        assertEquals("-", text(R.id.editText_printer_status));

        // An empty address is expected to fail with an error message that starts with Error -9999.
        connectOverLan("");
        assertTrue(resultMessage().startsWith("Error -9999"));

        // the screen turns while an answer is shown
        connectOverLan("");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        // recreate() builds a new activity instance, so the field is reassigned. Later lookups and
        // teardown would otherwise use the destroyed one.
        controller.recreate();
        activity = controller.get();
        assertEquals("SDK Version: 2.4.8", text(R.id.textView_sdk_version));
    }

    private androidx.navigation.NavController navController() {
        return androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment_content_main);
    }

    private int screen() {
        // The id of the current navigation destination. Tests compare it with fragment ids to tell
        // which screen is shown.
        return navController().getCurrentDestination().getId();
    }

    @Test
    public void lanDeviceListFillsTheAddress() throws Exception {
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_print_type)).setSelection(2);
        activity.findViewById(R.id.button_search).performClick();
        waitFor(() -> screen() == R.id.DeviceFragment);
        android.widget.ListView list = activity.findViewById(R.id.listView_printer);
        // The only device found is expected to be PrinterStandIn, with its name and MAC address.
        waitFor(() -> list.getAdapter().getCount() == 1);
        DeviceListItem item = (DeviceListItem) list.getAdapter().getItem(0);
        assertEquals("RP-F10", item.getName());
        assertEquals("00:80:92:12:34:56", item.getMacAddress());
        list.performItemClick(null, 0, 0);
        waitFor(() -> screen() == R.id.MainFragment);
        assertEquals("127.0.0.1", text(R.id.editText_address));
    }

    @Test
    public void bluetoothDeviceListListsTheAdapterDevices() throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(activity.getApplication());
        app.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice printer =
                org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("DPU-S245");
        shadowOf(printer).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        // Registers one bonded device with the shadow adapter. It is the device the list is
        // expected to show.
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(java.util.Arrays.asList(printer)));

        // With location services off, the search click is expected to stay on the main screen.
        ShadowLocationServices.setLocationOn(false);
        activity.findViewById(R.id.button_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.MainFragment, screen());

        ShadowLocationServices.setLocationOn(true);
        activity.findViewById(R.id.button_search).performClick();
        waitFor(() -> screen() == R.id.DeviceFragment);
        android.widget.ListView list = activity.findViewById(R.id.listView_printer);
        // The list starts empty and discovery is running. Bonded devices are expected only after
        // the discovery-finished broadcast below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0
                && adapter.isDiscovering());
        activity.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor(() -> list.getAdapter().getCount() == 1);
        DeviceListItem item = (DeviceListItem) list.getAdapter().getItem(0);
        assertEquals("00:11:22:33:44:55", item.getMacAddress());
        // The IP address field of a Bluetooth entry shows "Paired" for a bonded device.
        assertEquals("Paired", item.getIpAddress());

        // back to the main screen while a new search runs: its late answer finds no screen
        activity.findViewById(R.id.button_re_search).performClick();
        // Leaves the device screen while the new search is still running. The discovery-finished
        // broadcast then arrives with no device screen open, and the test only checks that the
        // main screen stays current.
        navController().popBackStack();
        activity.sendBroadcast(new android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.MainFragment, screen());
    }

    @Test
    public void settingsAreAppliedAndAConnectionStays() throws Exception {
        connectOverLan("127.0.0.1");
        assertEquals("Connected.", resultMessage());

        shadowOf(activity).clickMenuItem(R.id.menu_setting);
        waitFor(() -> screen() == R.id.SettingsFragment);
        SettingFragment settings = (SettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main).getChildFragmentManager()
                .getPrimaryNavigationFragment();
        androidx.preference.EditTextPreference sendTimeout = settings.findPreference("send_timeout");
        // 10000 is the default send timeout that the settings screen shows.
        assertEquals("10000", sendTimeout.getText());
        sendTimeout.setText("5000");
        ((androidx.preference.ListPreference) settings.findPreference("code_page")).setValue("0");
        ((androidx.preference.EditTextPreference) settings.findPreference("receive_timeout")).setText("99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid value. The default value was set.",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> screen() == R.id.MainFragment);

        // The printer manager is expected to hold the new send timeout and code page, and to keep
        // the connection made before the settings were changed.
        Function function = new Function(activity);
        assertEquals(5000, function.getPrinterManager().getSendTimeout());
        assertEquals(10000, function.getPrinterManager().getReceiveTimeout());
        assertEquals(0, function.getPrinterManager().getCodePage());
        assertTrue(function.getPrinterManager().isConnect());
    }
}
