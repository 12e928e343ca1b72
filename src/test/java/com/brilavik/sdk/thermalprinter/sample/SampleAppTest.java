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
        standIn = new PrinterStandIn(PrinterStandIn.ID_RP_F10).startTcp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() throws Exception {
        try {
            Function function = new Function(activity);
            if (function.getPrinterManager().isConnect()) {
                function.disconnectSample();
            }
            controller.destroy();
        } finally {
            standIn.close();
        }
    }

    /** Runs the main looper until the condition holds (the app works on its own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the result dialog and returns its message. */
    private String resultMessage() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private void connectOverLan(String address) {
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_print_type)).setSelection(2);
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_print_model)).setSelection(5);
        ((TextView) activity.findViewById(R.id.editText_address)).setText(address);
        activity.findViewById(R.id.button_connect).performClick();
    }

    @Test
    public void startShowsTheSdkVersion() {
        assertEquals("SDK Version: 2.4.8", text(R.id.textView_sdk_version));
        assertEquals("-", text(R.id.editText_printer_status));
    }

    @Test
    public void connectAndDisconnectFromTheMainScreen() throws Exception {
        ((android.widget.CheckBox) activity.findViewById(R.id.checkBox_callback_function)).setChecked(true);
        connectOverLan("127.0.0.1");
        assertEquals("Connected.", resultMessage());
        waitFor(() -> text(R.id.editText_printer_status).equals("Status: 0x00000100"));
        assertTrue(standIn.commands().contains("GS I 1"));

        activity.findViewById(R.id.button_disconnect).performClick();
        assertEquals("Disconnected.", resultMessage());
        assertEquals("-", text(R.id.editText_printer_status));

        connectOverLan("");
        assertTrue(resultMessage().startsWith("Error -9999"));
    }
}
