package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class PrinterBase {

    protected Context mContext = null;

    protected Boolean mIsPageMode;

    public static int PRINT_DPI;

    public static int POINT_TO_INCH;






    /**
     * Adds binary data to the Page Mode print buffer<br>
     * @param bArray binary data
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendPageModeBinary(byte[] bArray) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        // mIsPageMode is a Boolean, so it must be set before any call; unboxing null here throws
        // NullPointerException.
        if (!mIsPageMode) {
            throw new PrinterException(-512,
                    "Page mode is not selected.");
        }

        // 0x4000 is 16384 bytes; an array of exactly that size is still accepted.
        if (bArray.length > 0x00004000) {
            throw new PrinterException(
                    -102,
                    "Data size is over 16KB.");
        }

        addPageData(bArray);
    }

    /**
     * Sends the file data to printers.　image or plain text or binary or html
     *
     * @param path             The file path.
     * @param printAlignment The printer alignment
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, PrintAlignment printAlignment)
            throws PrinterException {
        // Checks run in a fixed order (port, mode, file, alignment), so a caller sees the first
        // failing one.
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        // file is exist
        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        checkAlignment(printAlignment);

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        // Dispatch is by file name extension only. Any extension not listed is rejected with the
        // same code as a missing file.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            // This overload has no dithering parameter, so images are always sent with dithering
            // disabled.
            sendImageFile(path, printAlignment, Dithering.DITHERING_DISABLE);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, printAlignment);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, printAlignment);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, printAlignment);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Sends the file data to printers.
     *
     * @param path           The file path.
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        // file is exist
        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        // No alignment is given here, so checkAlignment is skipped and null is passed to every
        // sender.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            sendImageFile(path, null, dithering);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, null);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, null);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, null);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Sends the file data to printers.  image or plain text or binary or html
     *
     * @param path             The file path.
     * @param printAlignment The printer alignment
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, PrintAlignment printAlignment, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        checkAlignment(printAlignment);

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            sendImageFile(path, printAlignment, dithering);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, printAlignment);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, printAlignment);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, printAlignment);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Adds image file on the Page Mode print buffer
     *
     * @param toX X position. Unit [dot.
     * @param toY y position. Unit [dot.
     * @param path image file path.
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void printPageModeImageFile(int toX, int toY, String path, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        // Page mode state and position are checked before the file, so a bad position is reported
        // even for a missing file.
        checkPageModeSet(toX, toY);

        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        // Area check in the configuration settings
        checkAbsolutePositionIsWithinRange(toX, toY);

        // File check
        File file = new File(path);
        String ext = getFileExtension(file.getName());

        // Page mode accepts only image files; text, binary and HTML go through sendDataFile
        // outside page mode.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            addImageFileOnPageModeBuffer(toX, toY, path, dithering);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Prints the pdf file
     * @param isUri Whether the pdf path is a Uri
     * @param path pdf fil  path.
     * @param startIndex Page to begin printing from.Set -1 for all pages.
     * @param endIndex Page to stop printing at.
     * @param rotate Rotate the image 180 degrees
     * @param imageScale Setting of scaling
     * @param bottomMargin Bottom margin
     * @param dithering The dithering setting
     * @param printAlignment The printer alignment
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void printPDF(boolean isUri,String path, int startIndex, int endIndex, Rotate rotate,ImageScale imageScale,
                         int bottomMargin, Dithering dithering, PrintAlignment printAlignment)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        checkParamPrintPDF(isUri,path, startIndex, endIndex, rotate, imageScale, bottomMargin, dithering, printAlignment);

        PdfRenderer pdfRenderer = null;
        ParcelFileDescriptor fileDescriptor = null;
        try {
            if (isUri) {
                Uri uri = Uri.parse(path);
                fileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");
            } else {
                File pdfFile = new File(path);
                fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            pdfRenderer = new PdfRenderer(fileDescriptor);
            int pageCount = pdfRenderer.getPageCount();
            if (pageCount < 1) {
                throw new PrinterException(-303,"File is invalid.");
            } else {
                if (startIndex > pageCount) {
                    throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startIndex"));
                }
                // -1 means all pages: any endIndex given is replaced with the last page.
                if (startIndex == -1) {
                    startIndex = 1;
                    endIndex = pageCount;
                }
                // endIndex past the end is clamped rather than rejected, while startIndex past the
                // end throws above.
                if (endIndex > pageCount) {
                    endIndex = pageCount;
                }
                // startIndex is 1-based but PdfRenderer pages are 0-based, so the loop runs over
                // 0-based pages startIndex-1 up to endIndex-1. For example, 2..3 renders pages 1
                // and 2.
                for (int page = startIndex - 1; page < endIndex; page++) {
                    PdfRenderer.Page pdfPage = null;
                    Bitmap bitmap;
                    try {
                        pdfPage = pdfRenderer.openPage(page);
                        // Double.valueOf makes the division floating-point, so the fraction is
                        // kept before scaling to dots. For example, with 72 points per inch and
                        // 200 dpi, a 576-point-wide page gives floor(576 / 72 * 200) = 1600 dots.
                        int width = (int) Math.floor(pdfPage.getWidth() / Double.valueOf(POINT_TO_INCH) * PRINT_DPI);
                        int height = (int) Math.floor(pdfPage.getHeight() / Double.valueOf(POINT_TO_INCH) * PRINT_DPI);
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas=new Canvas(bitmap);
                        Paint paint = new Paint();
                        // A new ARGB_8888 bitmap starts fully transparent. Filling it white first
                        // makes areas the PDF leaves unpainted come out as white paper.
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, width, height, paint);
                        pdfPage.render(bitmap, new Rect(0, 0, width, height),
                                null,
                                PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    } catch (IllegalArgumentException e) {
                        // A page that cannot be opened or rendered is skipped
                        continue;
                    } finally {
                        if (pdfPage != null) {
                            pdfPage.close();
                        }
                    }
                    // The page is already closed here; only the bitmap rendered from it is used.
                    printPdfPage(bitmap, rotate, imageScale, bottomMargin, printAlignment, dithering);
                }
            }
        } catch (FileNotFoundException e) {
            throw new PrinterException(-301, "File does not exist.");
        } catch (IOException | SecurityException e) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (PrinterException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The renderer is closed before the descriptor it reads from. Either may still be null
            // if opening failed.
            FileUtil.closePdfRenderer(pdfRenderer);
            FileUtil.closeParcelFileDescriptor(fileDescriptor);
        }
    }

    //Check the parameters of pdf printing
    private void checkParamPrintPDF(boolean isUri,String path, int startIndex, int endIndex, Rotate rotate,ImageScale imageScale,
                                    int bottomMargin, Dithering dithering, PrintAlignment printAlignment) throws PrinterException {
        String ext;
        boolean isFileExist;
        // For a Uri, the name and existence come from the content Uri rather than the file system.
        // The same -303 is thrown for a missing file and a wrong extension.
        if (isUri) {
            Uri.parse(path);
            String fileName = getUriFileName(path);
            ext = getFileExtension(fileName);
            isFileExist = checkUriFile(path);
        } else {
            File file = new File(path);
            ext = getFileExtension(file.getName());
            isFileExist = checkFile(path);
        }
        // file is exist
        if (!isFileExist) {
            throw new PrinterException(-303,"File is invalid.");
        }
        if ("pdf".equals(ext)) {
        } else {
            throw new PrinterException(-303,"File is invalid.");
        }

        // Only -1 (all pages) or a 1-based page number is accepted; 0 and values below -1 are
        // rejected.
        if (startIndex < (-1) || startIndex == 0) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startIndex"));
        }
        // endIndex is only validated against a real start page; with -1 it is ignored and replaced
        // later.
        if (startIndex > 0) {
            if (endIndex < startIndex) {
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endIndex"));
            }
        }
        if (rotate != Rotate.ROTATE_NONE && rotate != Rotate.ROTATE_180) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "rotate"));
        }

        if (imageScale != ImageScale.IMAGE_SCALE_NONE && imageScale != ImageScale.IMAGE_SCALE_WIDTH_FIT) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "imageScale"));
        }

        // -1 to 2400 inclusive is accepted.
        if (bottomMargin < -1 || bottomMargin > 2400) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "bottomMargin"));
        }

        if (dithering != Dithering.DITHERING_DISABLE && dithering != Dithering.DITHERING_ERRORDIFFUSION) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "rotate"));
        }
        checkAlignment(printAlignment);
    }



}
