package com.brilavik.sdk.thermalprinter.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.brilavik.sdk.thermalprinter.PrinterException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class is helper class to handle File.
 */
@SuppressWarnings("RedundantThrows")
public class FileUtil {
    /**
     * UTF-8
     */
    public static final String ENCODE_UTF8 = "UTF8";

    /**
     * Fixed value used for BMP file header.
     */
    private static final byte[] FILE_HEADER_BMP = new byte[]{
            0x42, 0x4D};                // BM

    /**
     * Fixed value used for Jpeg file header.
     */
    private static final byte[] FILE_HEADER_JPEG = new byte[]{
            (byte) 0xFF, (byte) 0xD8};  // FF D8

    /**
     * Fixed value used for PNG file header.
     */
    private static final byte[] FILE_HEADER_PNG = new byte[]{
            (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A
    };

    /**
     * Fixed value used for HTML file header.
     */
    private static final String[] FILE_HEADER_HTML = new String[]{
            "<!DOCTYPE",                // <!DOCTYPE
            "<HTML"                     // <HTML>
    };

    /**
     * Contents\LabelData1.bin
     */
    public static final String LABELDATA1_FILE_BIN_PATH = "Contents\\LabelData1.bin";

    /**
     * Contents\LabelData.bin
     */
    public static final String LABELDATA_FILE_BIN_PATH = "Contents\\LabelData.bin";

    /**
     * Contents\Label.bin
     */
    public static final String LABEL_FILE_BIN_PATH = "Contents\\Label.bin";

    /**
     * Contents/LabelData1.bin
     */
    public static final String LABELDATA1_FILE_BIN_PATH_IOS = "Contents/LabelData1.bin";

    /**
     * Contents/LabelData.bin
     */
    public static final String LABELDATA_FILE_BIN_PATH_IOS = "Contents/LabelData.bin";

    /**
     * Contents/Label.bin
     */
    public static final String LABEL_FILE_BIN_PATH_IOS = "Contents/Label.bin";

    /**
     * Public constructor of this class
     */
    public FileUtil() {
    }

    /**
     * Check that given file is BMP file.
     * <br/><br/>
     * This function throws following exception.<br/>
     * Exception code:<br/>
     * -302:The specified file is being used by another process.<br/>
     *
     * @param file File object to check if bitmap.
     * @return Method result<br/><br/>
     * True: Given file is BMP file.<br/>
     * False: Given file is not BMP file.<br/>
     * @throws PrinterException If the file cannot be read.
     */
    public static boolean checkBmpFile(File file)
            throws PrinterException {
        return checkImageFile(file, FILE_HEADER_BMP, FILE_HEADER_BMP.length);
    }

    /**
     * Check that given file is JPEG file.
     * <br/><br/>
     * This function throws following exception.<br/>
     * Exception code:<br/>
     * -302:The specified file is being used by another process.<br/>
     *
     * @param file File object to check if bitmap.
     * @return Method result<br/><br/>
     * True: Given file is JPEG file.<br/>
     * False: Given file is not JPEG file.<br/>
     * @throws PrinterException If the file cannot be read.
     */
    public static boolean checkJpegFile(File file)
            throws PrinterException {
        return checkImageFile(file, FILE_HEADER_JPEG, FILE_HEADER_JPEG.length);
    }

    /**
     * Check that given file is PNG file.
     * <br/><br/>
     * This function throws following exception.<br/>
     * Exception code:<br/>
     * -302:The specified file is being used by another process.<br/>
     *
     * @param file File object to check if bitmap.
     * @return Method result<br/><br/>
     * True: Given file is PNG file.<br/>
     * False: Given file is not PNG file.<br/>
     * @throws PrinterException If the file cannot be read.
     */
    public static boolean checkPngFile(File file)
            throws PrinterException {
        return checkImageFile(file, FILE_HEADER_PNG, FILE_HEADER_PNG.length);
    }

    /**
     * Check that given file is specified format file.
     *
     * @param file       File object to check if bitmap.
     * @param fileHeader Header string to check.
     * @param headerSize Size of header string to check.
     * @return Method result<br/><br/>
     * True: Given file is specified format file.<br/>
     * False: Given file is not specified format file.<br/>
     * @throws PrinterException If the file cannot be read.
     */
    private static boolean checkImageFile(File file, byte[] fileHeader, int headerSize)
            throws PrinterException {
        FileInputStream fis = null;
        boolean isImgFile = false;
        try {
            fis = new FileInputStream(file);
            // Reads at most headerSize bytes in one call. A file shorter than the signature leaves
            // readNum below headerSize and is reported as not matching.
            byte[] inData = new byte[headerSize];
            int readNum = fis.read(inData);
            // Only a complete header is compared. An empty file returns -1 here and yields false.
            if (readNum == headerSize) {
                isImgFile = true;
                for (int i = 0; i < headerSize; i++) {
                    if (inData[i] != (byte) fileHeader[i]) {
                        isImgFile = false;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            closeStream(fis);
        }
        return isImgFile;
    }

    /**
     * Check that given file is HTML file.
     * <br/><br/>
     * This function throws following exception.<br/>
     * Exception code:<br/>
     * -302:The specified file is being used by another process.<br/>
     *
     * @param file FIle object to check if HTML.
     * @return Method result<br/><br/>
     * True: Given file is HTML file.<br/>
     * False: Given file is not HTML file.<br/>
     * @throws PrinterException If the file cannot be read.
     */
    public static boolean checkHtmlFile(File file)
            throws PrinterException {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        boolean isHtmlFile = false;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, ENCODE_UTF8);
            br = new BufferedReader(isr);
            // Only the first line is examined. It is upper-cased with a fixed locale so "<html"
            // and "<!doctype" match, independent of the device locale. A leading BOM or whitespace
            // prevents a match.
            String strBuffer = br.readLine();
            if (strBuffer != null) {
                // Locale.ENGLISH keeps case mapping from changing letters under locales with
                // special rules.
                strBuffer = strBuffer.toUpperCase(Locale.ENGLISH);
                for (int i = 0; i < FILE_HEADER_HTML.length; i++) {
                    if (strBuffer.startsWith(FILE_HEADER_HTML[i])) {
                        isHtmlFile = true;
                        break;
                    }
                }
            }
            return isHtmlFile;

        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Readers are closed outermost first. Errors while closing are ignored by the helpers,
            // so the result or the thrown PrinterException is preserved.
            closeReader(br);
            closeReader(isr);
            closeStream(fis);
        }
    }

    /**
     * Read the file and count number of styles in the file.
     *
     * @param file File object to count style number.
     * @return Style count, or -1 if the braces are unbalanced
     * @throws PrinterException If the file cannot be read.
     */
    public static int countStyleNum(File file)
            throws PrinterException {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        int styleNum = 0;
        int brace = 0;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, ENCODE_UTF8);
            br = new BufferedReader(isr);
            int c;
            // Every '{' counts as one style, nested ones included. A '}' with no open brace stops
            // the scan early, and the result becomes -1.
            while ((c = br.read()) != -1) {
                if (c == '{') {
                    styleNum++;
                    brace++;
                } else if (c == '}') {
                    brace--;
                    if (brace < 0) {
                        break;
                    }
                }
            }
            // Any imbalance, whether an unclosed '{' or an extra '}', returns -1 instead of a
            // count. An empty file returns 0.
            if (brace != 0) {
                styleNum = -1;
            }
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            closeReader(br);
            closeReader(isr);
            closeStream(fis);
        }
        return styleNum;
    }

    /**
     * close for InputStream
     *
     * @param is Close InputStream Object
     */
    public static void closeStream(InputStream is) {
        // Null is accepted so callers can close in finally without knowing whether opening
        // succeeded. Close failures are silently ignored.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }

    /**
     * close for OutputStream
     *
     * @param os Close OutputStream Object
     */
    public static void closeStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }

    /**
     * close for Reader
     *
     * @param reader Close Reader Object
     */
    public static void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }

    /**
     * close for PdfRenderer
     *
     * @param pdfRenderer Close PdfRenderer Object
     */
    public static void closePdfRenderer(PdfRenderer pdfRenderer) {
        if (pdfRenderer != null) {
            try {
                pdfRenderer.close();
            } catch (Exception e) {
                // Nothing to do.
            }
        }
    }

    /**
     * close for ParcelFileDescriptor
     *
     * @param pfd Close ParcelFileDescriptor Object
     */
    public static void closeParcelFileDescriptor(ParcelFileDescriptor pfd) {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }

    /**
     * Give posterization process to given bitmap and return.
     *
     * @param sourceBitmap Bitmap object to give posterization process.
     * @return Bitmap object which have been given posterization process.
     * @throws PrinterException If input bitmap is null, or posterization process at specified image failed..
     */
    public static Bitmap getMonoChromeImage(Bitmap sourceBitmap)
            throws PrinterException {
        if (sourceBitmap == null) {
            throw new PrinterException(-303, "File is invalid.");
        }

        Bitmap dstBitmap;
        // An immutable bitmap cannot take setPixels, so it is copied into a mutable RGB_565 bitmap
        // first. A mutable input is changed in place and returned as is.
        if (!sourceBitmap.isMutable()) {
            dstBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
        } else {
            dstBitmap = sourceBitmap;
        }
        try {
            int width = dstBitmap.getWidth();
            int height = dstBitmap.getHeight();

            int[] pixcels = new int[width * height];
            dstBitmap.getPixels(pixcels, 0, width, 0, 0, width, height);

            // Columns are the outer loop, but pos is still row-major (x + y * width), matching the
            // stride passed to getPixels and setPixels.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int pos = x + (y * width);
                    int pixcel = pixcels[pos];
                    // Plain mean of R, G and B, with alpha ignored. For (200, 100, 0) the mean is
                    // 100, below 128, so the pixel becomes black. A mean of 128 or more becomes
                    // white.
                    int average = (Color.red(pixcel) +
                            Color.green(pixcel) +
                            Color.blue(pixcel)) / 3;
                    // Exactly two output colours, black and white, so getRasterBitImage can treat
                    // any pixel with zero RGB as a set bit.
                    int index = (average < 128) ? 0 : 255;
                    pixcels[pos] = Color.rgb(index, index, index);
                }
            }
            dstBitmap.setPixels(pixcels, 0, width, 0, 0, width, height);
            return dstBitmap;
        } catch (IllegalStateException e) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (IllegalArgumentException e) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * Give collapse with bit process to given bitmap, and convert the result to byte array and return.
     *
     * @param dstBitmap Bitmap object to give collapse with bit process.
     * @return Array which have been given collapse with bit process.
     * @throws PrinterException If input bitmap is null, or reading its pixels fails.
     */
    public static byte[] getRasterBitImage(Bitmap dstBitmap)
            throws PrinterException {
        if (dstBitmap == null) {
            throw new PrinterException(-303, "File is invalid.");
        }

        int width = dstBitmap.getWidth();
        int height = dstBitmap.getHeight();

        int[] pixcels = new int[width * height];
        try {
            dstBitmap.getPixels(pixcels, 0, width, 0, 0, width, height);
        } catch (IllegalArgumentException e) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new PrinterException(-303, "File is invalid.");
        }


        int rowDataAlign;
        // Bytes per row, rounded up to whole bytes. Width 10 needs 2 bytes and width 16 needs
        // exactly 2. This must match the per-row length in createRowBitData, or the copies below
        // would overrun or leave gaps.
        if ((width % 8) != 0) {
            rowDataAlign = (width / 8) + 1;
        } else {
            rowDataAlign = (width / 8);
        }

        // Packed 1-bit raster, with rows stored back to back and no padding beyond the byte
        // rounding.
        byte[] result = new byte[rowDataAlign * height];

        int pos = 0;
        for (int rasterLine = 0; rasterLine < height; rasterLine++) {
            byte[] rowData = createRowBitData(pixcels, width, rasterLine);
            // Each row is copied at a running offset, so rows stay in top-to-bottom order.
            System.arraycopy(rowData, 0, result, pos, rowData.length);
            pos += rowData.length;
        }
        return result;
    }

    /**
     * Create Area of Image Data for the Line specified of the given bitmap.
     *
     * @param pixcels   Pixel Array of Image
     * @param width     Image Width
     * @param rasterIdx Line Index to create
     * @return Area of Image Data
     */
    private static byte[] createRowBitData(int[] pixcels, int width, int rasterIdx) {
        // Mask that keeps the RGB bits and drops alpha.
        int baseNum = 0x00FFFFFF;

        int rowDataAlign;
        if ((width % 8) != 0) {
            rowDataAlign = (width / 8) + 1;
        } else {
            rowDataAlign = (width / 8);
        }

        byte[] rowDatas = new byte[rowDataAlign];

        int numBits = 0;
        // End of this raster line, clamped to the array length so a short pixel array cannot be
        // read past its end.
        int endPos = (rasterIdx + 1) * width;
        if (pixcels.length < endPos) {
            endPos = pixcels.length;
        }
        int shiftBitNum;
        // Number of unused low bits in the last byte of a row. For width 10 this is 8 - 2 = 6.
        if ((width % 8) != 0) {
            shiftBitNum = 8 - (width % 8);
        } else {
            shiftBitNum = 0;
        }

        // Black pixels (RGB == 0) become set bits, most significant bit first
        for (int i = rasterIdx * width; i < endPos - 7; i += 8) {
            byte bit = 0;

            // Only the low 24 RGB bits are tested, so alpha is ignored. A pixel counts as black
            // only when R, G and B are all zero, which is what getMonoChromeImage writes for dark
            // pixels.
            if ((pixcels[i] & baseNum) == 0x00) {
                bit += (byte) 0x80;
            }
            if ((pixcels[i + 1] & baseNum) == 0x00) {
                bit += (byte) 0x40;
            }
            if ((pixcels[i + 2] & baseNum) == 0x00) {
                bit += (byte) 0x20;
            }
            if ((pixcels[i + 3] & baseNum) == 0x00) {
                bit += (byte) 0x10;
            }
            if ((pixcels[i + 4] & baseNum) == 0x00) {
                bit += (byte) 0x08;
            }
            if ((pixcels[i + 5] & baseNum) == 0x00) {
                bit += (byte) 0x04;
            }
            if ((pixcels[i + 6] & baseNum) == 0x00) {
                bit += (byte) 0x02;
            }
            if ((pixcels[i + 7] & baseNum) == 0x00) {
                bit += (byte) 0x01;
            }

            rowDatas[numBits++] = bit;
        }
        if (shiftBitNum > 0) { // Pack the remaining pixels into the high bits of the last byte
            int bit = 0;
            // Start right after the last full group of eight in this row. For width 10 that is
            // rasterIdx * 10 + 8, so at most seven pixels are packed here.
            for (int i = rasterIdx * width + ((width / 8) * 8); i < endPos; i++) {
                if ((pixcels[i] & baseNum) == 0x00) {
                    bit = (bit << 1) + 1;
                } else {
                    bit = bit << 1;
                }
            }
            // Left-align the leftover bits so the first leftover pixel lands in the top bit. For
            // width 10 there are two leftover pixels; black then white gives 0b10, and shifting by
            // 8 - 2 = 6 gives 0x80.
            rowDatas[numBits] = (byte) ((0x00FF & (bit << (8 - ((width % 8))))));
        }

        return rowDatas;
    }


    /**
     * Count the number of styles written in an Uri-named style file
     *
     * @param context Context
     * @param uri     Uri object (style file)
     * @return Style count
     */
    public static int countUriStyleNum(Context context, Uri uri) throws PrinterException {
        ParcelFileDescriptor pfd = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        int styleNum = 0;
        int brace = 0;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            fis = new FileInputStream(pfd.getFileDescriptor());
            isr = new InputStreamReader(fis, ENCODE_UTF8);
            br = new BufferedReader(isr);
            int c;
            // Same counting rule as countStyleNum: each '{' is one style, and unbalanced braces
            // give -1.
            while ((c = br.read()) != -1) {
                if (c == '{') {
                    styleNum++;
                    brace++;
                } else if (c == '}') {
                    brace--;
                    if (brace < 0) {
                        break;
                    }
                }
            }
            if (brace != 0) {
                styleNum = -1;
            }
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // The descriptor is closed before the readers built on it. Those later closes may then
            // fail, and any IOException from them is swallowed by the helpers.
            closeParcelFileDescriptor(pfd);
            closeReader(br);
            closeReader(isr);
            closeStream(fis);
        }

        return styleNum;
    }

    /**
     * Check for BMP file by Uri name
     *
     * @param context Context
     * @param uri     Uri object
     * @return true:BMP file or false
     */
    public static boolean checkUriBmpFile(Context context, Uri uri) throws PrinterException {
        return checkUriImageFile(context, uri, FILE_HEADER_BMP, FILE_HEADER_BMP.length);
    }

    /**
     * Check for JPEG file by Uri name
     *
     * @param context Context
     * @param uri     Uri object
     * @return true:JPEG file or false
     */
    public static boolean checkUriJpegFile(Context context, Uri uri) throws PrinterException {
        return checkUriImageFile(context, uri, FILE_HEADER_JPEG, FILE_HEADER_JPEG.length);
    }

    /**
     * Check for PNG file by Uri name
     *
     * @param context Context
     * @param uri     Uri object
     * @return true:PNG file or false
     */
    public static boolean checkUriPngFile(Context context, Uri uri) throws PrinterException {
        return checkUriImageFile(context, uri, FILE_HEADER_PNG, FILE_HEADER_PNG.length);
    }

    private static boolean checkUriImageFile(Context context, Uri uri, byte[] fileHeader, int headerSize)
            throws PrinterException {

        InputStream fis = null;

        try {
            fis = context.getContentResolver().openInputStream(uri);
            byte[] inData = new byte[headerSize];
            // A single read. If fewer bytes than the signature are returned, the stream is treated
            // as not matching.
            int readNum = fis.read(inData);

            if (readNum != headerSize) {
                return false;
            }

            boolean isImgFile = true;

            for (int i = 0; i < headerSize; i++) {
                if (inData[i] != fileHeader[i]) {
                    isImgFile = false;
                    break;
                }
            }

            return isImgFile;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new PrinterException(-301, "File does not exist.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            closeStream(fis);
        }
    }

    /**
     * Check whether the Uri named style file is HTML file
     *
     * @param context Context
     * @param uri     Uri object(style file)
     * @return true:HTML file(false:other than)
     */
    public static boolean checkUriHtmlFile(Context context, Uri uri) throws PrinterException {
        ParcelFileDescriptor pfd = null;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        boolean isHtmlFile = false;

        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            fis = new FileInputStream(pfd.getFileDescriptor());
            isr = new InputStreamReader(fis, ENCODE_UTF8);
            br = new BufferedReader(isr);
            String strBuffer = br.readLine();
            if (strBuffer != null) {
                strBuffer = strBuffer.toUpperCase(Locale.ENGLISH);
                for (int i = 0; i < FILE_HEADER_HTML.length; i++) {
                    if (strBuffer.startsWith(FILE_HEADER_HTML[i])) {
                        isHtmlFile = true;
                        break;
                    }
                }
            }
            return isHtmlFile;

        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            closeParcelFileDescriptor(pfd);
            closeReader(br);
            closeReader(isr);
            closeStream(fis);
        }
    }

    /**
     * fileName(Uri) decision
     *
     * @param fileName Value of "filename" specified
     * @return true:Uri file or false:Other than
     */
    public static boolean isUriFileName(String fileName) throws PrinterException {
        if (fileName == null || fileName.length() == 0) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid."));
        }
        return (fileName.startsWith("file://") || fileName.startsWith("content://"));
    }

    /**
     * Seeking the file size of Uri name
     *
     * @param context  Context
     * @param fileName Value of "filename" ​​specified in Intent
     * @return   file size
     */
    public static long getUriFileSize(Context context, String fileName) throws PrinterException {
        if (fileName == null || fileName.length() == 0) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        Uri fileUri = Uri.parse(fileName);

        long fileSize = 0;

        String scheme = fileUri.getScheme();
        // Only "file" and "content" are resolved. Any other scheme leaves the size at 0.
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:
                // "file" Scheme (file path URI)
                File file = new File(fileUri.getPath());
                // File.length() returns 0 for a missing file, so a missing file and an empty file
                // look the same here.
                fileSize = file.length();
                break;

            case ContentResolver.SCHEME_CONTENT:
                // "content" scheme(URI - Content Provider)
                String[] projectionSize = {OpenableColumns.SIZE};
                Cursor cursorSize = context.getContentResolver().query(fileUri, projectionSize, null, null, null);
                if (cursorSize != null) {
                    // If the provider returns no row, the size stays 0. The cursor is closed on
                    // both paths.
                    if (cursorSize.moveToFirst()) {
                        int columnIndex = cursorSize.getColumnIndexOrThrow(OpenableColumns.SIZE);
                        fileSize = cursorSize.getLong(columnIndex);
                    }
                    cursorSize.close();
                }
                break;

            default:
                break;
        }

        return fileSize;
    }

    /**
     * File name extraction by Uri name</br>
     * Do not include the directory path when handling with "file".</br>
     * (When handling "content", it is not applicable (rename depending on system))
     *
     * @param context  Context
     * @param fileName Value of "filename" ​​specified in Intent
     * @return   file name
     */
    public static String getUriFileName(Context context, String fileName) throws PrinterException {
        if (fileName == null || fileName.length() == 0) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        Uri fileUri = Uri.parse(fileName);

        String scheme = fileUri.getScheme();
        String displayName = "";
        // Any other scheme returns the empty display name.
        switch (scheme) {

            case ContentResolver.SCHEME_FILE:
                // "file" Scheme (file path URI)
                File file = new File(fileUri.getPath());
                displayName = file.getName();
                break;

            case ContentResolver.SCHEME_CONTENT:
                // "content" scheme(URI - Content Provider)
                String[] projection = {OpenableColumns.DISPLAY_NAME};
                Cursor cursor = context.getContentResolver().query(fileUri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                        // The provider's display name may differ from the name in the URI path.
                        displayName = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                break;

            default:
                break;
        }
        return displayName;
    }

    /**
     * Get the extension of file name(Lower case)
     *
     * @param fileName File name
     * @return After"."of file name
     */
    public static String getFileExtension(String fileName) {

        String extension;

        // Uses the last dot, so "a.tar.gz" gives "gz". With no dot the whole name is returned,
        // lower-cased.
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            extension = fileName.substring(i + 1);
        } else {
            extension = fileName;
        }

        // Lower-cased with the default locale.
        return extension.toLowerCase();
    }

    /**
     * Check whether the given file is a label file. Always returns true.
     *
     * @param file File object
     * @return always true
     */
    public static boolean checkLabelFile(File file) throws PrinterException {
        return true;
    }

    /**
     * Check whether the Uri named file is a label file. Always returns true.
     *
     * @param context Context
     * @param uri     Uri object
     * @return always true
     */
    public static boolean checkUriLabelFile(Context context, Uri uri) throws PrinterException {

        return true;
    }


    /**
     * Get ZIP path byte array of label file (uri)</br>
     *
     * @param context  Context
     * @param fileName Value of "filename" ​​specified in Intent
     * @param isUri    true:Uri file format
     * @return Byte array of ZIP path(case of SL file)
     */
    public static byte[] getByteArrayFromSlFile(Context context, String fileName, boolean isUri) throws PrinterException {

        // The whole archive is read into memory even though only one entry is used.
        ZipFile zipFile = extractZipFile(context, fileName, isUri);

        // Label.bin is looked up first with a backslash path, then with a forward-slash path,
        // since archives may store entry names with either separator.
        byte[] bs = zipFile.getFileData(LABEL_FILE_BIN_PATH);

        if (bs == null) {
            // Also try "Contents/Label.bin"
            bs = zipFile.getFileData(LABEL_FILE_BIN_PATH_IOS);
        }

        return bs;
    }


    /**
     * Get ZIP path byte array of label data (LableData1.bin) file (uri)</br>
     *
     * @param context  Context
     * @param fileName Value of "filename" ​​specified in Intent
     * @param isUri    true:Uri file format
     * @return Byte array of ZIP path(case of SL file)
     */
    public static byte[] getLabelDataByteArrayFromSlFile(Context context, String fileName, boolean isUri) throws PrinterException {

        ZipFile zipFile = extractZipFile(context, fileName, isUri);

        // LabelData1.bin is tried with both separators, the same way as Label.bin. Null is
        // returned if neither entry exists.
        byte[] bs = zipFile.getFileData(LABELDATA1_FILE_BIN_PATH);
        if (bs == null) {
            // Also try "Contents/LabelData1.bin"
            bs = zipFile.getFileData(LABELDATA1_FILE_BIN_PATH_IOS);
        }
        return bs;
    }


    /**
     * Zip extraction of label file(SL file)
     *
     * @param context  Context
     * @param fileName Value of "filename" ​​specified in Intent
     * @param isUri    true:Uri file format
     */
    public static ZipFile extractZipFile(Context context, String fileName, boolean isUri) throws PrinterException {

        ZipFile zipFile = new ZipFile();

        ParcelFileDescriptor pfd = null;
        ZipInputStream zipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {

            if (isUri) {
                pfd = context.getContentResolver().openFileDescriptor(Uri.parse(fileName), "r");
                zipInputStream = new ZipInputStream(new FileInputStream(pfd.getFileDescriptor()));
            } else {
                zipInputStream = new ZipInputStream(new FileInputStream(fileName));
            }

            // A single buffer is reused for every entry. reset() after each entry keeps data from
            // spilling into the next entry.
            byteArrayOutputStream = new ByteArrayOutputStream();
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                byte[] data = new byte[1024];
                int count;
                while ((count = zipInputStream.read(data)) != -1) {
                    byteArrayOutputStream.write(data, 0, count);
                }
                // Each entry is stored under its raw name, so a later lookup must use the same
                // separator the archive used.
                zipFile.addFile(zipEntry.getName(),
                        byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.reset();
            }

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            throw new PrinterException(-301, "File does not exist.");

        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new PrinterException(-303, "File is invalid.");

        } finally {
            try {
                if (zipInputStream != null) {
                    // Only the current entry is closed here. The underlying file stream is not
                    // closed by this block.
                    zipInputStream.closeEntry();
                }

                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }

                // The descriptor is closed last, after reading has finished.
                if (pfd != null) {
                    pfd.close();
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw new PrinterException(-303, "File is invalid.");
            }
        }

        return zipFile;
    }
}
