/*
 * Presses the sample app's buttons under Robolectric against a PrinterStandIn listening on
 * 127.0.0.1. Each test checks the result dialog's text and what reached the printer: raw bytes,
 * printable text and named commands. start() picks the printer model from the test method's name,
 * launches MainActivity and registers the content provider for picked files. Unless the name
 * contains NotConnected, it also connects through the UI and clears the connect traffic. stop()
 * disconnects if needed, destroys the activity and always closes the listener.
 */
package com.brilavik.sdk.thermalprinter.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilavik.sdk.thermalprinter.FileJobsTest;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.PrinterStandIn;
import standin.ShadowLocationServices;
import standin.ShadowPdfRenderer;

/** The sample buttons, pressed in the running app, connected to the printer stand-in over LAN. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ShadowLocationServices.class, ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class },
        instrumentedPackages = "com.google.android.gms.location")
public class SampleButtonsTest {
    // start() reads the running method's name from this rule, so renaming a test can change which
    // printer it gets and whether it connects.
    @Rule
    public TestName testName = new TestName();
    private PrinterStandIn standIn;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // "Label" is checked before "Display". So smartLabelSample gets printer ID 0x28
        // (SLP720RT), customerDisplaySample gets the DSP-A01, and every other test gets the
        // RP-F10.
        boolean label = testName.getMethodName().contains("Label");
        boolean display = testName.getMethodName().contains("Display");
        standIn = (label ? new PrinterStandIn(0x28, false, "SLP720RT")
                : display ? new PrinterStandIn(PrinterStandIn.ID_DSP_A01, false, "DSP-A01")
                : new PrinterStandIn(PrinterStandIn.ID_RP_F10)).startTcp();
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Robolectric.setupContentProvider(FileJobsTest.Files.class, "test.files");
        if (!testName.getMethodName().contains("NotConnected")) {
            ((Spinner) activity.findViewById(R.id.spinner_print_type)).setSelection(2);
            ((Spinner) activity.findViewById(R.id.spinner_print_model)).setSelection(label ? 8 : display ? 10 : 5);
            ((TextView) activity.findViewById(R.id.editText_address)).setText("127.0.0.1");
            // Clearing afterwards matters: tests such as pageModeSample assert on
            // commands().get(0), which must be the button's first command, not one sent while
            // connecting.
            assertEquals("Connected.", press(R.id.button_connect));
            standIn.clearReceived();
        }
    }

    @After
    public void stop() throws Exception {
        // The finally block frees ports 9100 and 26100 even when disconnecting or destroying
        // throws, so the next test can bind them again.
        try {
            Function function = new Function(activity);
            // The NotConnected test never connected, so it skips the disconnect.
            if (function.getPrinterManager().isConnect()) {
                function.disconnectSample();
            }
            controller.destroy();
        } finally {
            standIn.close();
        }
    }

    /** Presses a button and returns the message of the result dialog. */
    private String press(int button) throws Exception {
        activity.findViewById(button).performClick();
        return SampleAppTest.resultMessage();
    }

    /** Answers the document picker with a file of the cache folder, as a content URI. */
    private String pick(int button, String name, byte[] data) throws Exception {
        // The file is written before the click so the provider can serve it once the app opens the
        // returned URI.
        Files.write(new File(activity.getCacheDir(), name).toPath(), data);
        activity.findViewById(button).performClick();
        // The assertion fails unless the click started an ACTION_OPEN_DOCUMENT activity for
        // result. receiveResult then answers it with RESULT_OK and the content URI, as a user's
        // choice would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.files/" + name)));
        return SampleAppTest.resultMessage();
    }

    @Test
    public void standardModeSample() throws Exception {
        assertEquals("Standard mode sample printed.", press(R.id.button_standard_mode_sample));
        // text() leaves command bytes out, so plain substring checks work.
        assertTrue(standIn.text().contains("RECEIPT") && standIn.text().contains("TOTAL"));
        // The recorded name is the prefix, then the second byte as a character, then later bytes
        // in decimal: 1D 56 42 00 reads "GS V 66 0".
        assertTrue(standIn.commands().contains("GS V 66 0"));
    }

    @Test
    public void pageModeSample() throws Exception {
        assertEquals("Page mode sample printed.", press(R.id.button_page_mode_sample));
        assertEquals("ESC L", standIn.commands().get(0));
        // A bare 0x0C byte is recorded as "FF".
        assertTrue(standIn.commands().contains("FF"));
    }

    @Test
    public void openDrawerSample() throws Exception {
        assertEquals("Drawer opened.", press(R.id.button_open_drawer));
        // ESC p takes five bytes in the parser, so 1B 70 00 32 32 is recorded as "ESC p 0 50 50".
        assertEquals("ESC p 0 50 50", standIn.commands().get(0));
    }

    @Test
    public void sendDataFileSample() throws Exception {
        assertEquals("Data file sent.", pick(R.id.button_send_data_file, "picked.txt", "Picked file\n".getBytes()));
        assertTrue(standIn.text().contains("Picked file"));
    }

    @Test
    public void printPdfSample() throws Exception {
        // This is a minimal one-page PDF; the ShadowPdfRenderer registered in @Config renders it.
        String page = "<< /Type /Page /MediaBox [0 0 144 72] >>";
        byte[] pdf = ("%PDF-1.4\n1 0 obj " + page + " endobj\n%%EOF\n").getBytes();
        assertEquals("PDF printed.", pick(R.id.button_print_pdf, "picked.pdf", pdf));
        // For GS v 48 0 the parser reads the next two bytes as a little-endian row width: "50 0"
        // means 50 bytes per row.
        assertTrue(standIn.commands().stream().anyMatch(c -> c.startsWith("GS v 48 0 50 0")));
    }

    @Test
    public void smartLabelSample() throws Exception {
        assertEquals("Smart label sample printed.", press(R.id.button_smart_label_sample));
        assertTrue(standIn.commands().stream().anyMatch(c -> c.startsWith("GS v 48 0")));
    }

    @Test
    public void customerDisplaySample() throws Exception {
        assertEquals("Display Sample success", press(R.id.button_display_sample));
        // The display's strings travel inside US commands, which text() skips, so the raw received
        // bytes are searched instead.
        String sent = new String(standIn.received(), "UTF-8");
        assertTrue(sent.contains("WELCOME") && sent.contains("PEAS 100") && sent.contains("CHANGE 75"));
        assertTrue(sent.contains("STB"));
    }

    @Test
    public void sampleWhileNotConnectedShowsTheSdkMessage() throws Exception {
        // With no connection, the SDK's error -12 reaches the dialog as its message.
        assertEquals("Error -12: Port is closed.", press(R.id.button_standard_mode_sample));
    }
}
