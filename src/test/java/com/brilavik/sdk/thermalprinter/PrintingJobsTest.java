/*
 * Drives an RP-F10 PrinterStandIn through decorated text, code pages, page-mode drawing, paper and
 * device commands, printer responses and a transaction. Each check reads the commands and text
 * standIn parsed. Every test starts from connect(), so the recorded commands begin after the
 * connection setup. receivedText and indexOf let a test find an exact byte run in the raw stream.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.TransactionFunction;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Standard-mode and page-mode printing, paper and device control and printer responses. */
public class PrintingJobsTest extends StandInTest {

    /**
     * Sends a marker line and waits for its newline, so every byte sent before it has arrived. It
     * then returns the raw bytes and clears them, so the next call starts empty. The marker must
     * end in a newline or the wait cannot succeed.
     */
    private byte[] receivedText(String marker) throws Exception {
        manager.sendText(marker);
        Await.until(() -> standIn.text().endsWith("\n"));
        byte[] all = standIn.received();
        standIn.clearReceived();
        return all;
    }

    /**
     * A plain scan for the first offset where part appears in data: -1 when it is absent, 0 for an
     * empty part. The bound keeps the window inside data, since copyOfRange would pad past the end
     * with zeros and could match them.
     */
    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void textWithDecorationsAndCodePages() throws Exception {
        connect();
        manager.sendTextEx("Total\n", CharacterBold.BOLD, CharacterUnderline.UNDERLINE_1,
                CharacterReverse.REVERSE, CharacterFont.FONT_B,
                CharacterScale.VERTICAL_2_HORIZONTAL_2, PrintAlignment.ALIGNMENT_CENTER);
        Await.until(() -> standIn.text().equals("Total\n"));
        List<String> commands = standIn.commands();
        // The decoration run is located by its first command, so commands sent before it do not
        // matter. If ESC E 1 is missing, indexOf gives -1 and subList throws.
        int start = commands.indexOf("ESC E 1");
        // GS ! 17 is the scale byte 0x11: width factor minus one in the high nibble and height
        // factor minus one in the low. So 2 x 2 gives (1 << 4) | 1 = 17.
        assertEquals(Arrays.asList("ESC E 1", "ESC - 1", "GS B 1", "ESC { 0", "ESC M 1", "GS ! 17", "ESC a 1"),
                commands.subList(start, start + 7));
        // After the text the decorations are switched back off; the order of these resets is not
        // checked.
        assertTrue(commands.subList(start + 7, commands.size()).containsAll(
                Arrays.asList("ESC E 0", "ESC - 0", "GS B 0", "GS ! 0", "ESC a 0")));
        standIn.clearReceived();

        // ESC t n goes out ahead of the text. The same é is sent as 0xE9 under page 16 and as 0x82
        // under page 0, so each byte run checks both the page selection and the character
        // conversion.
        manager.setCodePage(16);
        assertTrue(indexOf(receivedText("caf\u00e9\n"), new byte[] { 27, 116, 16, 28, 67, 0, 'c', 'a', 'f', (byte) 0xE9 }) >= 0);
        manager.setCodePage(0);
        assertTrue(indexOf(receivedText("caf\u00e9\n"), new byte[] { 27, 116, 0, 28, 67, 0, 'c', 'a', 'f', (byte) 0x82 }) >= 0);

        // Empty text is rejected with -101.
        assertCode(-101, () -> manager.sendText(""));
    }

    @Test
    public void pageMode() throws Exception {
        connect();
        manager.enterPageMode();
        // ESC W sends x, y, width and height as little-endian byte pairs. So 400 = 144 + 1 * 256
        // and 300 = 44 + 1 * 256 follow the four zero bytes of x = 0 and y = 0.
        manager.setPageModeArea(0, 0, 400, 300);
        manager.setPageModeDirection(Direction.DIRECTION_LEFT_TO_RIGHT);
        manager.setPageModeLineSpacing(40);
        manager.printPageModeText(10, 50, "Page");
        manager.printPageModeTextEx(10, 100, "Bold", CharacterBold.BOLD, CharacterUnderline.UNDERLINE_CANCEL,
                CharacterReverse.REVERSE_CANCEL, CharacterFont.FONT_A, CharacterScale.VERTICAL_1_HORIZONTAL_1);
        manager.printPageModeRectangle(5, 5, 200, 120, LineStyle.LINE_STYLE_THIN);
        manager.printPageModeLine(5, 150, 300, 150, LineStyle.LINE_STYLE_THICK);
        // x = 500 lies beyond the 400-dot wide area and fails with -9999; the page job goes on
        // after the failed call.
        assertCode(-9999, () -> manager.printPageModeText(500, 50, "outside"));
        manager.printPageMode(CuttingMethod.CUT_FULL);
        manager.exitPageMode();
        Await.until(() -> standIn.commands().contains("GS V 65 0"));

        List<String> commands = standIn.commands();
        // Entering page mode is the first command after connect's clear.
        assertEquals("ESC L", commands.get(0));
        assertEquals(Arrays.asList("ESC T 0", "ESC 3 34", "ESC W 0 0 0 0 144 1 44 1"), commands.subList(1, 4));
        assertTrue(commands.containsAll(Arrays.asList("ESC 3 40", "ESC $ 10 0", "GS $ 51 0", "ESC E 1", "FF")));
        assertTrue(standIn.text().contains("Page") && standIn.text().contains("Bold"));
        // The cut comes after the last bold reset, so the page content is finished before it is
        // cut.
        assertTrue(commands.indexOf("GS V 65 0") > commands.lastIndexOf("ESC E 0"));
    }

    @Test
    public void paperAndDeviceControl() throws Exception {
        connect();
        manager.feedPosition(FeedPosition.FEED_CUTTER);
        manager.cutPaper(CuttingMethod.CUT_FULL_NO_FEED);
        manager.openDrawer(DrawerNum.DRAWER_2, PulseWidth.PULSE_WIDTH_200MS);
        manager.externalBuzzer(BuzzerPattern.BUZZER_PATTERN_2, 3);
        // Raw bytes pass through as given: 27 100 2 is parsed as ESC d 2. Waiting for it ensures
        // the earlier commands have arrived.
        manager.sendBinary(new byte[] { 27, 100, 2 });
        manager.resetPrinter();
        Await.until(() -> standIn.commands().contains("ESC d 2"));
        // Comparing the whole list shows nothing else was recorded. FEED_CUTTER becomes FS ( L and
        // CUT_FULL_NO_FEED becomes GS V 48.
        assertEquals(Arrays.asList("FS ( 76 2 0 66 48", "GS V 48", "ESC p 1 100 100", "ESC ( 65 3 0 97 2 3", "ESC d 2"),
                standIn.commands());
        // The RP-F10 has no internal buzzer and no mark feed.
        assertCode(-1, () -> manager.buzzer(100, 100));
        assertCode(-1, () -> manager.feedPosition(FeedPosition.FEED_NEXT_TOF));
        // CUT_NONE is refused with -9999, not the -1 of the unsupported features above.
        assertCode(-9999, () -> manager.cutPaper(CuttingMethod.CUT_NONE));
    }

    @Test
    public void printerResponses() throws Exception {
        connect();
        // The test seeds value[0] before the first two requests and reads each answer back from
        // the same element.
        int[] value = new int[] { 1 };
        manager.getPrinterResponse(PrinterManager.PRINTER_RESPONSE_PRINTER_MODEL_ID, value);
        assertEquals(0x25, value[0]);
        value[0] = 3;
        manager.getPrinterResponse(PrinterManager.PRINTER_RESPONSE_REQUEST, value);
        assertEquals(0x83, value[0]);
        manager.getPrinterResponse(PrinterManager.PRINTER_RESPONSE_USER_AREA, value);
        assertEquals(65536, value[0]);
        // The buffer receives 254 bytes of function settings; the checks read two entries near its
        // end.
        byte[] settings = new byte[254];
        manager.getFunctionSetting(settings);
        assertEquals(8, settings[248]);
        assertEquals(9, settings[253]);
        // PRINTER_RESPONSE_EXTERNAL_RAM is refused with -9999.
        assertCode(-9999, () -> manager.getPrinterResponse(PrinterManager.PRINTER_RESPONSE_EXTERNAL_RAM, value));
    }

    @Test
    public void transactionHoldsTheDataUntilPrint() throws Exception {
        connect();
        manager.controlTransaction(TransactionFunction.TRANSACTION_START);
        manager.sendText("held\n");
        // The fixed 300 ms sleep gives the data time to arrive had it not been held. The empty
        // text then shows it waited for TRANSACTION_PRINT.
        Thread.sleep(300);
        assertEquals("", standIn.text());
        manager.controlTransaction(TransactionFunction.TRANSACTION_PRINT);
        Await.until(() -> standIn.text().equals("held\n"));
    }
}
