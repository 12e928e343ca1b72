/*
 * Sends files to a PrinterManager connected over TCP and checks what the PrinterStandIn logs. Text
 * and raw command files pass through unchanged, images become GS v 0 raster commands, PDF pages
 * are rendered through the ShadowPdfRenderer shadows, and logos are registered, printed and
 * removed. Native graphics mode makes drawing and PNG encoding produce real pixels. Files are
 * written to the app's cache folder, and the nested Files provider serves that same folder as
 * content URIs, so paths and URIs can be checked against the same data.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.PrinterStandIn;
import standin.ShadowPdfRenderer;

/** Data files, images, PDF, logos and style sheets, by path and by content URI. */
@Config(shadows = { ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class })
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FileJobsTest extends StandInTest {

    /** Serves the files of the cache folder as content://test.files/NAME, as a document picker does. */
    public static class Files extends ContentProvider {
        /**
         * Only the last path segment is used, so any URI that ends in the same name maps to the
         * same cache file.
         */
        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets one row holding the file's name and size, whatever projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
            cursor.addRow(new Object[] { uri.getLastPathSegment(), file(uri).length() });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file is always opened read-only, whatever mode is asked for; a missing file
            // throws FileNotFoundException.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider never changes anything: insert returns null, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File write(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), data);
        return file;
    }

    /** An 80 x 40 white picture with a black box on its left half. */
    private File picture(String name) throws Exception {
        // The box covers columns 0 to 39, so each 80-dot row packs into 10 bytes, five 255s then
        // five 0s, which are the raster bytes the tests look for.
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, 40, 40, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Waits for any command that starts with the prefix, then copies and clears the log so the
    // next job is checked on its own.
    private List<String> sent(String prefix) throws Exception {
        Await.until(() -> standIn.commands().stream().anyMatch(c -> c.startsWith(prefix)));
        List<String> commands = standIn.commands();
        standIn.clearReceived();
        return commands;
    }

    @Test
    public void textBinaryAndImageFiles() throws Exception {
        connect();
        manager.sendDataFile(write("note.txt", "From a file\n".getBytes()).getAbsolutePath());
        // A text file reaches the printer as text equal to the file's content.
        Await.until(() -> standIn.text().equals("From a file\n"));
        standIn.clearReceived();
        // A binary file's bytes pass through unchanged, and the log parses them as the command ESC
        // d 3.
        manager.sendDataFile(write("raw.bin", new byte[] { 27, 100, 3 }).getAbsolutePath());
        sent("ESC d 3");

        manager.sendDataFile(picture("box.png").getAbsolutePath(), PrintAlignment.ALIGNMENT_CENTER);
        List<String> commands = sent("GS v 48 0 10 0 40 0");
        // The raster command comes two entries after the alignment command; 10 0 and 40 0 give a
        // width of 10 bytes (80 dots) and a height of 40 rows, low byte first.
        assertEquals("GS v 48 0 10 0 40 0 255 255 255 255 255 0 0 0", commands.get(commands.indexOf("ESC a 1") + 2));
        manager.sendDataFile(picture("box.png").getAbsolutePath(), PrintAlignment.ALIGNMENT_LEFT,
                Dithering.DITHERING_ERRORDIFFUSION);
        sent("GS v 48 0 10 0 40 0 255 255 255 255 255 0 0 0");

        // An empty file is refused with -101, and a file of 1024 * 1024 + 1 = 1048577 bytes is
        // refused with -102.
        assertCode(-101, () -> manager.sendDataFile(write("empty.txt", new byte[0]).getAbsolutePath()));
        assertCode(-102, () -> manager.sendDataFile(write("big.bin", new byte[1024 * 1024 + 1]).getAbsolutePath()));
    }

    @Test
    public void contentUris() throws Exception {
        // The provider has to be registered under the test.files authority before the manager can
        // resolve a content URI.
        Robolectric.setupContentProvider(Files.class, "test.files");
        connect();
        write("uri.txt", "From a URI\n".getBytes());
        manager.sendDataFile("content://test.files/uri.txt");
        Await.until(() -> standIn.text().equals("From a URI\n"));
        standIn.clearReceived();
        picture("uri.png");
        // The same picture read through a URI must give the same raster as when it is read through
        // a path.
        manager.sendDataFile("content://test.files/uri.png");
        sent("GS v 48 0 10 0 40 0 255");
    }

    @Test
    public void imageInPageMode() throws Exception {
        connect();
        manager.enterPageMode();
        // The image is placed at x 10, which the page-mode log shows as ESC $ 10 0.
        manager.printPageModeImageFile(10, 100, picture("page.png").getAbsolutePath(), Dithering.DITHERING_DISABLE);
        manager.printPageMode(CuttingMethod.CUT_NONE);
        manager.exitPageMode();
        List<String> commands = sent("FF");
        assertTrue(commands.toString(), commands.stream().anyMatch(c -> c.startsWith("GS v 48 0 10 0 40 0")));
        assertTrue(commands.contains("ESC $ 10 0"));
    }

    @Test
    public void pdfPagesByIndex() throws Exception {
        // The PDF has two pages, each 144 x 72 points.
        String page = "<< /Type /Page /MediaBox [0 0 144 72] >>";
        File pdf = write("two.pdf", ("%PDF-1.4\n1 0 obj " + page + " endobj\n2 0 obj " + page
                + " endobj\n3 0 obj << /Type /Pages /Count 2 >> endobj\n%%EOF\n").getBytes());
        connect();
        // Page number 2 prints exactly one image; 400 dots pack into 50 bytes per row, which gives
        // the width parameter 50 0.
        manager.printPDF(pdf.getAbsolutePath(), 0, 0, Rotate.ROTATE_NONE, ImageScale.IMAGE_SCALE_NONE, 2,
                Dithering.DITHERING_DISABLE, PrintAlignment.ALIGNMENT_LEFT);
        // 144 x 72 points at 200 dpi: 400 x 200 dots; the page's white rows below the box are trimmed
        assertEquals(1, sent("GS v 48 0 50 0").stream().filter(c -> c.startsWith("GS v 48 0 50 0")).count());
        manager.printPDF(pdf.getAbsolutePath(), 0, 0, Rotate.ROTATE_NONE, ImageScale.IMAGE_SCALE_NONE, -1,
                Dithering.DITHERING_DISABLE, PrintAlignment.ALIGNMENT_LEFT);
        // Page value -1 prints every page, and because the log was cleared before this call, the
        // two images come from the two pages.
        Await.until(() -> standIn.commands().stream().filter(c -> c.startsWith("GS v 48 0 50 0")).count() == 2);
        // Page number 3 is past the last page and is refused with -9999.
        assertCode(-9999, () -> manager.printPDF(pdf.getAbsolutePath(), 0, 0, Rotate.ROTATE_NONE,
                ImageScale.IMAGE_SCALE_NONE, 3, Dithering.DITHERING_DISABLE, PrintAlignment.ALIGNMENT_LEFT));
    }

    @Test
    public void logosByNumberAndKeyCode() throws Exception {
        connect();
        String path = picture("logo.png").getAbsolutePath();
        manager.registerLogo(path, 5);
        // Registration finishes on another thread, so the test waits until the logo number shows
        // up in the PrinterStandIn's stamps.
        Await.until(() -> standIn.stamps().contains(5));
        manager.printLogo(5);
        // Printing logo number 5 sends DC2 S with the number as two bytes, low byte first.
        sent("DC2 S 5 0");
        manager.unregisterLogo(5);
        Await.until(() -> !standIn.stamps().contains(5));

        manager.registerLogo(path, "A1");
        // A logo registered under a string key is listed by keyCodes, not by stamps.
        Await.until(() -> standIn.keyCodes().contains("A1"));
        manager.printLogo("A1", PrintAlignment.ALIGNMENT_CENTER);
        // Printing by key code sends GS ( L, with the key's characters 65 49 at the end.
        sent("GS ( 76 6 0 48 69 65 49");
        manager.unregisterLogo("A1");
        Await.until(() -> !standIn.keyCodes().contains("A1"));
        // A key code that was never registered is refused with -313.
        assertCode(-313, () -> manager.printLogo("B2", PrintAlignment.ALIGNMENT_LEFT));
        // The RP-F10 keeps no style sheets.
        assertCode(-1, () -> manager.registerStyleSheet(write("style.css", "p { margin: 0; }".getBytes())
                .getAbsolutePath(), 1));
    }
}
