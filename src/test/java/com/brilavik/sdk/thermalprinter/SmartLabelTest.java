/*
 * Loads the sample.sl label from the module's assets into a SmartLabelManager and renders it. It
 * then replaces the label's text and barcode data and prints it to a PrinterStandIn that answers
 * as an SLP720RT. NATIVE graphics mode gives the Bitmaps real pixels, which the size, darkness and
 * sameAs checks need.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.PrinterStandIn;

/** Smart labels: the sample label file loaded, rendered, changed and printed on an SLP720RT. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartLabelTest extends StandInTest {

    @Override
    protected PrinterStandIn createStandIn() {
        // The label printer is built from an ID, a flag and a model name instead of the RP-F10
        // default of StandInTest.
        return new PrinterStandIn(0x28, false, "SLP720RT");
    }

    /**
     * Copies the asset into the cache on every call, replacing any earlier copy, so each manager
     * starts from the unchanged file. The relative path needs the module folder as the working
     * directory.
     */
    private SmartLabelManager load() throws Exception {
        File label = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.sl");
        Files.copy(Paths.get("src/main/assets/sample.sl"), label.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SmartLabelManager labelManager = new SmartLabelManager(RuntimeEnvironment.getApplication());
        labelManager.selectSmartLabelFile(label.getAbsolutePath());
        return labelManager;
    }

    /**
     * Counts pixels whose red channel is below 128, over the full width, in rows top to bottom -
     * 1; only red is tested.
     */
    private static int darkPixels(Bitmap bitmap, int top, int bottom) {
        int dark = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    @Test
    public void loadAndRender() throws Exception {
        Bitmap image = load().getSmartLabelImage();
        // 189 x 113 units of 96 dpi at 200 dpi
        assertEquals(394, image.getWidth());
        assertEquals(236, image.getHeight());
        // Rows 20 to 79 must hold more than 100 dark pixels, so the render is not blank.
        assertTrue(darkPixels(image, 20, 80) > 100);

        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.txt");
        Files.write(other.toPath(), "not a label".getBytes());
        SmartLabelManager labelManager = new SmartLabelManager(RuntimeEnvironment.getApplication());
        // A file that is not a label, and a .sl file that is not a zip archive, both fail with
        // -303.
        assertCode(-303, () -> labelManager.selectSmartLabelFile(other.getAbsolutePath()));
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.sl");
        Files.write(broken.toPath(), "not a zip".getBytes());
        assertCode(-303, () -> labelManager.selectSmartLabelFile(broken.getAbsolutePath()));
    }

    @Test
    public void replacedTextAndBarcodeChangeThePicture() throws Exception {
        SmartLabelManager labelManager = load();
        Bitmap before = labelManager.getSmartLabelImage();
        labelManager.replaceSmartLabelTextData(1, "CHANGED TEXT");
        labelManager.replaceSmartLabelBarcodeData(1, "XY-987654");
        Bitmap after = labelManager.getSmartLabelImage();
        // sameAs compares pixels, so the replaced data must have changed the rendered picture.
        assertFalse(before.sameAs(after));
        // Text object 9 is refused with -9999.
        assertCode(-9999, () -> labelManager.replaceSmartLabelTextData(9, "no such object"));
    }

    @Test
    public void printOnALabelPrinter() throws Exception {
        // Connects directly, because connect() is fixed to the RP-F10, then clears what the
        // connection setup sent.
        manager.connect(PrinterManager.PRINTER_MODEL_SLP_720RT, "127.0.0.1");
        standIn.clearReceived();
        manager.printSmartLabelImageData(load());
        // GS v 0 raster header: 50 bytes per row cover the 394-dot width (394 / 8 = 49.25, rounded
        // up), followed by 236 rows. Only this prefix is compared, not the image bytes.
        Await.until(() -> standIn.commands().stream().anyMatch(c -> c.startsWith("GS v 48 0 50 0 236 0")));
    }
}
