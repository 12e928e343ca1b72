/*
 * PDF renderer stand-in: a plain Robolectric shadow of PdfRenderer and its Page (the platform's
 * renderer does not run under Robolectric here). It reads the page count and each page's
 * MediaBox from the PDF file and draws every page as one plain black box, the middle half of
 * the bitmap it is given; the SDK's own code runs as written on either side of it.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private final List<int[]> pageSizes = new ArrayList<int[]>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            data.write(buffer, 0, n);
        }
        String text = new String(data.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF document");
        }
        // Each page object, with the MediaBox it or the document last names (A4 by default).
        int[] size = { 595, 842 };
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            Matcher box = MEDIA_BOX.matcher(text.substring(page.start(), end < 0 ? text.length() : end));
            if (box.find()) {
                size = new int[] {
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) };
            }
            pageSizes.add(size);
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    /**
     * Any number of pages may be open at once here; the real renderer throws IllegalStateException
     * if a page is opened before the previous one is closed.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadowPage = Shadow.extract(page);
        shadowPage.size = pageSizes.get(index);
        return page;
    }

    /**
     * Does nothing: the descriptor stays open and later calls still work, where the real close
     * closes the descriptor and makes further use throw IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    /** A page: its size, and one plain box drawn into the bitmap. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size = { 0, 0 };

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Clip, transform and render mode are ignored, and the box covers the middle half of the
         * whole bitmap, where the real page draws its content through the transform into the clip.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            int width = destination.getWidth();
            int height = destination.getHeight();
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            new Canvas(destination).drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        }

        @Implementation
        protected void close() {
        }
    }
}
