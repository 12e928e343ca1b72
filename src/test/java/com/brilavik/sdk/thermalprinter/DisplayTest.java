package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.PrinterStandIn;

/** The customer display DSP-A01 over TCP, against the stand-in playing it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayTest extends StandInTest {

    @Override
    protected PrinterStandIn createStandIn() {
        return new PrinterStandIn(PrinterStandIn.ID_DSP_A01, false, "DSP-A01");
    }

    private void connectDisplay() throws Exception {
        manager.connect(PrinterManager.DISPLAY_MODEL_DSP_A01, "127.0.0.1");
        standIn.clearReceived();
    }

    private File file(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private File png(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private List<Integer> ids(int response) throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        manager.getDisplayResponse(response, 0, ids);
        return ids;
    }

    private String label(int response, int id) throws Exception {
        ArrayList<String> label = new ArrayList<String>();
        manager.getDisplayResponse(response, id, label);
        return label.get(0);
    }

    @Test
    public void connectChecksTheDisplayId() throws Exception {
        connectDisplay();
        assertTrue(manager.isConnect());
        int[] value = new int[1];
        manager.getDisplayResponse(PrinterManager.DISPLAY_RESPONSE_REQUEST, 5, value);
        assertEquals('@' | 5, value[0]);
        manager.getDisplayResponse(PrinterManager.DISPLAY_RESPONSE_USER_AREA, 0, value);
        assertEquals(65536, value[0]);
        // A printing call on the display is not supported.
        assertCode(-1, () -> manager.sendText("text"));
    }

    @Test
    public void templatesImagesAndSlidesAreRegistered() throws Exception {
        connectDisplay();
        manager.registerTemplate(3, "TOTAL", file("total.xml", "<template/>".getBytes()).getAbsolutePath());
        manager.registerImageData(4, "LOGO", png("logo.png", 100, 50).getAbsolutePath());
        manager.registerSlideData(5, "AD", png("slide.png", 480, 272).getAbsolutePath());
        assertEquals(Arrays.asList(3), ids(PrinterManager.DISPLAY_RESPONSE_TEMPLATE_ID_LIST));
        assertEquals(Arrays.asList(4), ids(PrinterManager.DISPLAY_RESPONSE_IMAGE_ID_LIST));
        assertEquals(Arrays.asList(5), ids(PrinterManager.DISPLAY_RESPONSE_SLIDE_ID_LIST));
        assertEquals("TOTAL", label(PrinterManager.DISPLAY_RESPONSE_TEMPLATE_LABEL, 3));
        assertEquals("LOGO", label(PrinterManager.DISPLAY_RESPONSE_IMAGE_LABEL, 4));
        assertEquals("AD", label(PrinterManager.DISPLAY_RESPONSE_SLIDE_LABEL, 5));
        assertCode(-103, () -> manager.registerSlideData(6, "BAD", png("small.png", 100, 50).getAbsolutePath()));

        manager.unregisterTemplate(3);
        manager.unregisterImageData(4);
        manager.unregisterSlideData(5);
        assertTrue(ids(PrinterManager.DISPLAY_RESPONSE_TEMPLATE_ID_LIST).isEmpty());
        assertTrue(standIn.displayItems('I').isEmpty() && standIn.displayItems('S').isEmpty());
    }

    @Test
    public void templateObjectsAreSetAndShown() throws Exception {
        connectDisplay();
        manager.selectTemplate(2);
        manager.selectTemplateTextObject(1);
        manager.setTemplateTextBold(CharacterBold.BOLD);
        manager.setTemplateTextData("TOTAL 925");
        manager.setTemplateBarcodeData(0, "4901234567894");
        manager.setTemplateQrCodeData(1, ModuleSize.QR_MODULE_SIZE_3, ErrorCorrection.QR_ERROR_CORRECTION_M,
                QrDataMode.QR_DATA_MODE_AUTO, QrQuietZone.QR_QUIET_ZONE_ENABLE, "QR");
        manager.setTemplateImageData(0, 4);
        byte[] template = manager.getTemplateData();
        assertTrue(new String(template, "ISO-8859-1").contains("TSL") && new String(template, "ISO-8859-1").contains("TOTAL 925"));
        manager.showTemplate(0);
        manager.showSlide(5, 3000);
        Await.until(() -> standIn.commands().stream().filter(c -> c.startsWith("US L 68 49")).count() >= 10);
        String sent = new String(standIn.received(), "ISO-8859-1");
        for (String code : new String[] { "TSL", "TOB", "TBD", "TXC", "TXW", "BCW", "QRW", "IMR", "SHW", "SLS", "WTM" }) {
            assertTrue(code, sent.contains(code));
        }
    }

    @Test
    public void templateDataUnderCodePage1KeepsItsCharactersAndTurnsTheYenSignIntoABackslash() throws Exception {
        manager.setCodePage(1);
        connectDisplay();
        manager.setTemplateBarcodeData(0, "4901\u00a5");
        manager.setTemplateQrCodeData(2, "A\u00a5B");
        String template = new String(manager.getTemplateData(), "ISO-8859-1");
        assertTrue(template, template.contains("BCW\u0000\u00004901\\") && template.endsWith("A\\B"));
    }

    @Test
    public void macroIsCollectedRegisteredAndRun() throws Exception {
        connectDisplay();
        manager.controlMacroRegistration(-1, MacroRegistrationFunction.MACRO_REGISTRATION_START);
        assertTrue(manager.isMacroMode());
        manager.selectTemplate(1);
        manager.selectTemplateTextObject(0);
        manager.setTemplateTextData("WELCOME");
        manager.showTemplate(1000);
        manager.controlMacroRegistration(7, MacroRegistrationFunction.MACRO_REGISTRATION_REGIST);
        assertFalse(manager.isMacroMode());
        byte[] macro = manager.getMacroData(7);
        assertTrue(new String(macro, "ISO-8859-1").contains("WELCOME"));
        manager.executeMacro(7, 2);
        Await.until(() -> new String(standIn.received()).contains("MCX"));
        manager.controlMacroRegistration(-1, MacroRegistrationFunction.MACRO_REGISTRATION_START);
        manager.controlMacroRegistration(-1, MacroRegistrationFunction.MACRO_REGISTRATION_CLEAR);
        assertFalse(manager.isMacroMode());
        assertArrayEquals(new byte[0], manager.getTemplateData());
    }

    @Test
    public void fontsMemoryScreenAndStandby() throws Exception {
        connectDisplay();
        manager.registerUserDefinedCharacter(file("gaiji.bin", new byte[9776]).getAbsolutePath());
        manager.registerOptionFont(0x20, 0x21, 8, 16, file("font.bin", new byte[32]).getAbsolutePath());
        manager.unregisterUserDefinedCharacter();
        manager.unregisterOptionFont();
        assertCode(-103, () -> manager.registerOptionFont(0x20, 0x21, 8, 16, file("short.bin", new byte[31]).getAbsolutePath()));
        manager.defragment(MemoryArea.MEMORY_DISPLAY_USERMEMORY);
        manager.initializeMemoryArea(MemoryArea.MEMORY_DISPLAY_USERMEMORY);
        manager.turnOnScreen(false);
        manager.enterStandbyMode();
        Await.until(() -> new String(standIn.received()).contains("STB"));
        String sent = new String(standIn.received(), "ISO-8859-1");
        for (String code : new String[] { "EFW", "OFW", "EFC", "OFC", "DFG", "INM", "LCD\u0000" }) {
            assertTrue(code, sent.contains(code));
        }
    }
}
