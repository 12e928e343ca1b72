/*
 * Checks the commands PrinterManager emits for one-dimensional barcodes and two-dimensional codes
 * by reading back the PrinterStandIn's log, where each command is a mnemonic followed by its
 * parameter bytes in decimal. The sent helper waits for a job's last command, copies the log and
 * clears it, so each assertion sees exactly one job. Line-mode jobs end with ESC a 0, which
 * restores left alignment, and page-mode jobs end with FF. Refused input is checked through
 * assertCode with the expected error code.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Barcodes and two-dimensional codes, in standard and page mode, on the RP-F10. */
public class CodesTest extends StandInTest {

    /**
     * The awaited command must be the job's last one, or the job's later bytes leak into the next
     * batch; clearing after the copy keeps the jobs apart.
     */
    private List<String> sent(String last) throws Exception {
        Await.until(() -> standIn.commands().contains(last));
        List<String> commands = standIn.commands();
        standIn.clearReceived();
        return commands;
    }

    /** Each prefix starts one of the commands. */
    private static void assertSent(List<String> commands, String... prefixes) {
        // Only prefixes are compared, so trailing data bytes and the order of commands do not
        // affect the check.
        for (String prefix : prefixes) {
            assertTrue(prefix + " in " + commands, commands.stream().anyMatch(c -> c.startsWith(prefix)));
        }
    }

    @Test
    public void oneDimensionalBarcodes() throws Exception {
        connect();
        manager.printBarcode(BarcodeSymbol.BARCODE_SYMBOL_CODE39, "AB-12", ModuleSize.BARCODE_MODULE_WIDTH_3,
                80, HriPosition.HRI_POSITION_BELOW, CharacterFont.FONT_B, PrintAlignment.ALIGNMENT_CENTER);
        // The full sequence is fixed: module width as both GS w and DC2 w, height, HRI font and
        // position, alignment, the data with a zero terminator (AB-12 as 65 66 45 49 50 0), then
        // left alignment restored.
        assertEquals(Arrays.asList("GS w 3", "DC2 w 3", "GS h 80", "GS f 1", "GS H 2", "ESC a 1",
                "GS k 4 65 66 45 49 50 0", "ESC a 0"), sent("ESC a 0"));
        manager.printBarcode(BarcodeSymbol.BARCODE_SYMBOL_CODE128, new byte[] { '{', 'B', 'x', '1' },
                ModuleSize.BARCODE_MODULE_WIDTH_2, 50, HriPosition.HRI_POSITION_NONE, CharacterFont.FONT_A,
                PrintAlignment.ALIGNMENT_LEFT);
        // Code128 uses the length-prefixed form: 73, then the length 4, then the raw bytes
        // including the {B prefix.
        assertSent(sent("ESC a 0"), "GS k 73 4 123 66 120 49");
        manager.enterPageMode();
        // In page mode the x position 20 goes out as ESC $ 20 0, low byte first, and the y
        // position goes out through GS $.
        manager.printPageModeBarcode(20, 40, BarcodeSymbol.BARCODE_SYMBOL_ITF, "1234",
                ModuleSize.BARCODE_MODULE_WIDTH_2, 60, HriPosition.HRI_POSITION_ABOVE, CharacterFont.FONT_A);
        // printPageMode flushes the page, which ends in the FF that the next sent call waits for.
        manager.printPageMode(com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod.CUT_NONE);
        manager.exitPageMode();
        List<String> page = sent("FF");
        assertSent(page, "ESC $ 20 0", "GS $ 41 0", "GS k 5 49 50 51 52 0");

        // EAN-13 data containing letters is refused with -9999, and empty Code39 data with -101.
        assertCode(-9999, () -> manager.printBarcode(BarcodeSymbol.BARCODE_SYMBOL_EAN13, "12AB",
                ModuleSize.BARCODE_MODULE_WIDTH_2, 50, HriPosition.HRI_POSITION_NONE, CharacterFont.FONT_A,
                PrintAlignment.ALIGNMENT_LEFT));
        assertCode(-101, () -> manager.printBarcode(BarcodeSymbol.BARCODE_SYMBOL_CODE39, "",
                ModuleSize.BARCODE_MODULE_WIDTH_2, 50, HriPosition.HRI_POSITION_NONE, CharacterFont.FONT_A,
                PrintAlignment.ALIGNMENT_LEFT));
    }

    @Test
    public void pdf417() throws Exception {
        connect();
        manager.printPDF417("PDF", ErrorCorrection.PDF417_ERROR_CORRECTION_2, 3, 4,
                ModuleSize.PDF417_MODULE_WIDTH_3, 3, PrintAlignment.ALIGNMENT_LEFT);
        List<String> commands = sent("ESC a 0");
        // The data PDF is sent as the length 3 0 followed by its character codes 80 68 70.
        assertSent(commands, "GS o 3", "GS n 3", "GS p 0 3 4 50 0 3 0 80 68 70");
    }

    @Test
    public void qrCode() throws Exception {
        connect();
        // The 15-character text appears as the length 15 0 after the QR header, and module size 4
        // goes out as DC2 ; 4.
        manager.printQRcode("https://example", ErrorCorrection.QR_ERROR_CORRECTION_M,
                ModuleSize.QR_MODULE_SIZE_4, PrintAlignment.ALIGNMENT_CENTER);
        List<String> commands = sent("ESC a 0");
        assertSent(commands, "DC2 ; 4", "ESC a 1", "GS p 1 50 49 4 15 0 104 116");
        manager.enterPageMode();
        manager.printPageModeQRcode(0, 100, "QR", ErrorCorrection.QR_ERROR_CORRECTION_H, ModuleSize.QR_MODULE_SIZE_3);
        manager.printPageMode(com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod.CUT_NONE);
        // The page-mode QR code uses the same GS p 1 form, here with module size 3 and the
        // two-byte data length 2 0.
        assertSent(sent("FF"), "GS p 1 50 51 3 2 0 81 82");
        manager.exitPageMode();
    }

    @Test
    public void dataMatrixAndMaxiCode() throws Exception {
        connect();
        manager.printDataMatrix("DM", DataMatrixModule.DATA_MATRIX_12_12, ModuleSize.DATAMATRIX_MODULE_SIZE_4,
                PrintAlignment.ALIGNMENT_LEFT);
        // The Data Matrix data DM is sent as the length 2 0 followed by 68 77.
        assertSent(sent("ESC a 0"), "GS p 2 0 2 2 0 68 77");
        manager.printMaxiCode("123456789012345678901234567890", MaxiCodeMode.MAXI_CODE_4, PrintAlignment.ALIGNMENT_LEFT);
        // Only the GS p 3 4 header, which carries mode 4, is checked for the 30-digit MaxiCode.
        assertSent(sent("ESC a 0"), "GS p 3 4");
    }

    @Test
    public void gs1DataBarAndAztec() throws Exception {
        connect();
        manager.printGS1DataBarStacked("0123456789012", ModuleSize.GS1DATABAR_MODULE_SIZE_2, PrintAlignment.ALIGNMENT_LEFT);
        // The 13 digits appear as the length 13 0; the omnidirectional and expanded forms put
        // their extra parameter, 40 or 4, before the length.
        assertSent(sent("ESC a 0"), "GS p 4 0 2 13 0 48 49");
        manager.printGS1DataBarStackedOmnidirectional("0123456789012", 40, ModuleSize.GS1DATABAR_MODULE_SIZE_3,
                PrintAlignment.ALIGNMENT_LEFT);
        assertSent(sent("ESC a 0"), "GS p 4 1 3 40 13 0 48");
        manager.printGS1DataBarExpandedStacked("(01)12345678901231", 4, ModuleSize.GS1DATABAR_MODULE_SIZE_2,
                PrintAlignment.ALIGNMENT_LEFT);
        // The expanded form's 18 characters (01)12345678901231 give the length 18 0, and the data
        // starts with 40 48 49 41.
        assertSent(sent("ESC a 0"), "GS p 4 2 2 4 18 0 40 48 49 41");
        assertCode(-9999, () -> manager.printGS1DataBarExpandedStacked("(01)1", 3,
                ModuleSize.GS1DATABAR_MODULE_SIZE_2, PrintAlignment.ALIGNMENT_LEFT));
        // The RP-F10 prints no Aztec code.
        assertCode(-1, () -> manager.printAztecCode("AZ", 0, 0, ModuleSize.AZTECCODE_MODULE_SIZE_3,
                AztecSymbol.AZTECCODE_COMPACT, PrintAlignment.ALIGNMENT_LEFT));
    }
}
