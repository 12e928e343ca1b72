package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.DitheringTool;
import com.brilavik.sdk.thermalprinter.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Base of the printer classes. It holds the port manager, the Android context used to open content
 * URIs, and the send timeout in milliseconds.
 */
public abstract class  PrinterBase {
    protected ManagerBase mPortManager;
    protected Context mContext;
    protected int mSendTimeout = 0;

    /**
     * Progress of the last logo transfer, left for callers to read after a failed send.
     */
    protected int mLastImageSize = 0;
    protected int mSendImageSize = 0;

    /**
     * Sends a style sheet file as number num containing ss_num sheets. The command header goes
     * first, then the raw file bytes, then a single 0x00 byte.
     */
    private void sendUriCssFile(Uri uri, int num, int ss_num) throws PrinterException {
        InputStream fileInputStream = null;
        ParcelFileDescriptor pfd = null;
        boolean prev_ret = true;
        boolean is_success = false;

        try {
            prev_ret = preprocessor(10);

            // Load the data of the file and store it in a byte array.
            pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(pfd.getFileDescriptor());

            byte[] c_d = getPrinterCommand(102, 1);
            byte[] s_css = getPrinterCommand(20, num, ss_num);

            sendAndReconnect(10, prev_ret, joinByteArrays(joinByteArrays(null, c_d), s_css), mSendTimeout);

            // The file is streamed in 10240-byte chunks, so a file at the 1 MB limit takes 103
            // reads.
            byte[] data = new byte[10240];
            int size = 0;
            int timeout;
            long startTime = new Date().getTime();

            while(true) {
                size = fileInputStream.read(data);

                if (size == -1) {
                    break;
                }
                // Every chunk gets what remains of a single mSendTimeout budget for the whole
                // file. For example, with 10000 ms and 3000 ms already elapsed, the next chunk
                // gets 7000 ms.
                int currentTime = (int) (new Date().getTime() - startTime);
                timeout = mSendTimeout - currentTime;
                mPortManager.send(10, data, 0, size, timeout);
            }

            // Terminate the style sheet data.
            byte[] d_end = {0x00};
            mPortManager.send(10, d_end, mSendTimeout);
            is_success = true;
        } catch(IOException ioe) {
            // Every IOException while opening or reading maps to -302, whatever its cause.
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            // Release resources
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fileInputStream);

            // postprocessor always runs. It gets is_success false if opening, reading or any send
            // failed.
            postprocessor(10, is_success);
        }
    }

    protected boolean checkUriFiles(String uri, boolean isEnableRaster) throws PrinterException {
        // The limit is 1,048,576 bytes. A file of exactly that size passes, one byte more gives
        // -102, and an empty file gives -101 before the extension is looked at.
        int limit = 1024 * 1024;
        long size = 0;
        boolean ret = false;

        Uri u = Uri.parse(uri);
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, String.format("File size is over %d bytes.", limit));
        }

        // Extensions are compared exactly as getFileExtension returns them. txt, bin, dat and pdf
        // are accepted without a content check, htm and html only when isEnableRaster is set.
        // Anything else returns false.
        String file_extention = getFileExtension(getUriFileName(uri));
        if ("bmp".equals(file_extention)) {
            ret = FileUtil.checkUriBmpFile(mContext, u);
        } else if ("jpg".equals(file_extention) || "jpeg".equals(file_extention)) {
            ret = FileUtil.checkUriJpegFile(mContext, u);
        } else if ("png".equals(file_extention)) {
            ret = FileUtil.checkUriPngFile(mContext, u);
        } else if ("txt".equals(file_extention)) {
            ret = true;
        } else if ("bin".equals(file_extention) || "dat".equals(file_extention)) {
            ret = true;
        } else if (isEnableRaster && ("htm".equals(file_extention) || "html".equals(file_extention))) {
            ret = FileUtil.checkUriHtmlFile(mContext, u);
        } else if ("pdf".equals(file_extention)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Verify the file for CSS in the URI reference format of OS.
     * @param uri URI reference of the file.
     * @return If the file is verified.
     */
    private boolean checkUriStyleSheetFile(String uri) throws PrinterException {
        // Check the file size and the extension.
        int limit = 1024 * 1024;
        long size = 0;
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, "File size is over 1MB.");
        } else {
            String file_extention = getFileExtension(getUriFileName(uri));
            // Only the css extension passes. Size problems are thrown as exceptions rather than
            // returned as false.
            if("css".equals(file_extention)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Registers an image as logo num. The image is decoded, converted to raster data and checked
     * against both external RAM and user area capacity before anything is sent.
     */
    protected void sendUriLogoFile(Uri uri, int num, Dithering dithering) throws PrinterException {
        InputStream fileInputStream = null;
        byte[] conv_raster_bit_image = null;
        boolean prev_ret = true;
        boolean is_success = false;
        int width = 0;
        int height = 0;

        // Load the file and store it in a data for sending command.
        try {
            // decodeStream returns null for data it cannot decode. The getWidth call below then
            // throws NullPointerException, which the RuntimeException handler maps to -303.
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Decode the image. */
            Bitmap bmImg = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            width = bmImg.getWidth();
            height = bmImg.getHeight();

            // Check the image size.
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312, "Image data exceeds width and height limits.");
            }

            // Draw an image with alpha channel on a white background.
            Bitmap tmp_bmImg;
            int tmp_width;
            int tmp_height;
            // Pixels with alpha are painted over white first, so transparent areas print as
            // background rather than by the color bits they carry.
            if(bmImg.hasAlpha()) {
                tmp_width = bmImg.getWidth();
                tmp_height = bmImg.getHeight();
                tmp_bmImg = Bitmap.createBitmap(tmp_width, tmp_height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp_bmImg);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, tmp_width, tmp_height, paint);
                canvas.drawBitmap(bmImg, 0, 0, null);
            } else {
                tmp_bmImg = bmImg;
            }

            /* Convert image data to print data. */
            if(dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                // This needs one int per pixel, so a 576 x 400 image takes 230,400 ints, about 900
                // KB. An OutOfMemoryError here becomes -311.
                int[] pixels = new int[width * height];
                tmp_bmImg.getPixels(pixels, 0, width, 0, 0, width, height);
                conv_raster_bit_image = new DitheringTool(width, height, pixels).dither();
            } else {
                conv_raster_bit_image = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(tmp_bmImg));
            }

            // Check to be able to register a logo.
            int[] current_remain = new int[1];
            getExternalRamRemainingCapacityResponse(current_remain);
            // The mask reads the reported capacity as unsigned 32-bit, so -1 becomes 4,294,967,295
            // instead of a negative size smaller than any image.
            long ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of external RAM
                throw new PrinterException(-402, "The remaining capacity of external RAM is insufficient.");
            }
            getUserAreaRemainingCapacityResponse(current_remain);
            ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of user area
                throw new PrinterException(-401, "The remaining capacity of a user area is insufficient.");
            }
        } catch(OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch(RuntimeException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(PrinterException e) {
            // PrinterException cannot be a RuntimeException subtype, because this catch would then
            // fail to compile after the RuntimeException one. The size and capacity errors thrown
            // above therefore reach the caller unchanged instead of becoming -299.
            throw e;
        } catch(Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }

        // Loading has finished and the stream is closed before preprocessor runs. A decode, size
        // or capacity failure therefore never reaches postprocessor and sends nothing to the
        // printer.
        try {
            prev_ret = preprocessor(8);

            // Execute Saveimage utility.
            mLastImageSize = conv_raster_bit_image.length;
            mSendImageSize = 0;
            byte[] reset = getPrinterCommand(400);
            byte[] setlogo = getPrinterCommand(10, num, width, height);
            sendAndReconnect(8, prev_ret, joinByteArrays(joinByteArrays(null, reset), setlogo), mSendTimeout);

            try {
                mPortManager.send(8, conv_raster_bit_image, mSendTimeout);
            } catch (PrinterException e) {
                // Record the partial byte count before the exception leaves this method.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            // This command and the check command after the image data are sent only by the
            // single-id variant.
            byte[] cmd = getPrinterCommand(201, 3, num, 1);
            try {
                mPortManager.send(8, cmd, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            //Verification of writing to the printer
            byte[] cmd_check = getPrinterCommand(11, num);
            //Send status check
            mPortManager.send(8, cmd_check, mSendTimeout);

            mLastImageSize = 0;
            mSendImageSize = 0;
            is_success = true;
        } catch(OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } finally {
            postprocessor(8, is_success);
        }
    }

    /**
     * Two-id variant: only the user area capacity is checked, and no further commands follow the
     * image data.
     */
    protected void sendUriLogoFile(Uri uri, int num, int num2, Dithering dithering) throws PrinterException {
        InputStream fileInputStream = null;
        byte[] conv_raster_bit_image = null;
        boolean prev_ret = true;
        boolean is_success = false;
        int width = 0;
        int height = 0;

        // Load the file and store it in a data for sending command.
        try {
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Decode the image. */
            Bitmap bmImg = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            width = bmImg.getWidth();
            height = bmImg.getHeight();

            // Check the image size.
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312, "Image data exceeds width and height limits.");
            }

            // Draw an image with alpha channel on a white background.
            Bitmap tmp_bmImg;
            int tmp_width;
            int tmp_height;
            if(bmImg.hasAlpha()) {
                tmp_width = bmImg.getWidth();
                tmp_height = bmImg.getHeight();
                tmp_bmImg = Bitmap.createBitmap(tmp_width, tmp_height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp_bmImg);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, tmp_width, tmp_height, paint);
                canvas.drawBitmap(bmImg, 0, 0, null);
            } else {
                tmp_bmImg = bmImg;
            }

            /* Convert image data to print data. */
            if(dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                int[] pixels = new int[width * height];
                tmp_bmImg.getPixels(pixels, 0, width, 0, 0, width, height);
                conv_raster_bit_image = new DitheringTool(width, height, pixels).dither();
            } else {
                conv_raster_bit_image = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(tmp_bmImg));
            }

            // Check to be able to register a logo.
            int[] current_remain = new int[1];
            getUserAreaRemainingCapacityResponse(current_remain);
            long ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of user area
                throw new PrinterException(-401, "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch (IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch (PrinterException e) {
            throw e;
        } catch (Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }

        try {
            prev_ret = preprocessor(8);

            // Execute Saveimage utility.
            mLastImageSize = conv_raster_bit_image.length;
            mSendImageSize = 0;
            byte[] reset = getPrinterCommand(400);
            byte[] two = getPrinterCommand(10, num, num2, width, height);
            sendAndReconnect(8, prev_ret, joinByteArrays(joinByteArrays(null, reset), two), mSendTimeout);

            try {
                mPortManager.send(8, conv_raster_bit_image, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            mLastImageSize = 0;
            mSendImageSize = 0;
            is_success = true;
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } finally {
            postprocessor(8, is_success);
        }
    }

    /**
     * Verify the logo file in the URI reference format of OS.
     * @param uri URI reference of the file.
     * @return If the logo file is verified.
     */
    private boolean checkUriLogoFile(String uri) throws PrinterException {
        // Check the file size (1MB) and the image format.
        int limit = 1024 * 1024;
        long size = 0;

        Uri u = Uri.parse(uri);
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, "File size is over 1MB.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention)) {
            return FileUtil.checkUriBmpFile(mContext, u);
        } else if("jpg".equals(file_extention) || "jpeg".equals(file_extention)) {
            return FileUtil.checkUriJpegFile(mContext, u);
        } else if ("png".equals(file_extention)) {
            return FileUtil.checkUriPngFile(mContext, u);
        } else {
            return false;
        }
    }

    /**
     * Add the image file in the URI reference format of OS to the page mode buffer.
     * @param x_absolute The position in X direction.
     * @param y_absolute The position in Y direction.
     * @param uri URI reference of the file.
     * @param dithering The dithering mode
     */
    protected void addUriImageFileOnPageModeBuffer(int x_absolute, int y_absolute, Uri uri, Dithering dithering) throws PrinterException {
        // Adds the image to the page buffer only; nothing is sent to the printer here.
        InputStream fileInputStream = null;
        Bitmap srcBitmap = null;

        try {
            // Open the file.
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Convert the image from the file. */
            srcBitmap = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            // Cut off the part of the image above the page area.
            int y_limit = y_absolute - height + 1;
            if(y_limit < 0) {
                int y_cut = (height - y_absolute) -1;
                y_limit = 0;
                srcBitmap = Bitmap.createBitmap(srcBitmap, 0, y_cut, width, y_absolute + 1);

                // Reacquirement of the y axis length.
                height = srcBitmap.getHeight();
            }

            // The Y value sent is one less than the top row. For example, 100 rows at y_absolute
            // 199 give 99, and any cropped image gives -1.
            y_limit -= 1;

            /* Convert image data to print data. */
            // Create image process command data
            byte[] cmd_absolutePoint = getPrinterCommandSetAbsolutePosition(x_absolute, y_limit);
            byte[] cmd_dataProcOn = getPrinterCommand(400);

            byte[] cmd_image = getPrinterCommand(200, width, height, 0x80);

            // Convert image data to print data
            byte[] conv_raster_bit_image = getRasterBitImage(dithering, srcBitmap, width, height);

            // Combine image process command and print data to an array.
            byte[] cmd_out = joinByteArrays(joinByteArrays(joinByteArrays(cmd_absolutePoint, cmd_dataProcOn), cmd_image), conv_raster_bit_image);
            addPageData(cmd_out);
        } catch(PrinterException e) {
            throw e;
        } catch(IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }
    }

    /**
     * Prints an HTML file. The optional alignment is set before the file bytes and reset to left
     * afterwards.
     */
    private void sendUriHtmlFile(Uri uri, PrintAlignment alignment) throws PrinterException {
        InputStream fileInputStream = null;
        ParcelFileDescriptor pfd = null;
        boolean prev_ret = true;
        boolean is_success = false;

        try {
            prev_ret = preprocessor(5);

            // Load the file data and store it in a byte array.
            pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(pfd.getFileDescriptor());

            // This stays null without an alignment and is joined as a null leading part, the same
            // way as joinByteArrays(null, c_d).
            byte[] printer_cmd_align_set = null;
            if(alignment != null) {
                printer_cmd_align_set = joinByteArrays(printer_cmd_align_set, getPrinterCommand(503, alignment.getValue()));
            }
            byte[] c_d = getPrinterCommand(102, 1);
            byte[] r_s = getPrinterCommand(300);

            sendAndReconnect(5, prev_ret, joinByteArrays(joinByteArrays(printer_cmd_align_set, c_d), r_s), mSendTimeout);

            byte[] data = new byte[10240];
            int size = 0;
            int timeout;
            long startTime = new Date().getTime();

            while(true) {
                size = fileInputStream.read(data);
                if (size == -1) {
                    break;
                }
                int currentTime = (int) (new Date().getTime() - startTime);
                timeout = mSendTimeout - currentTime;
                // Unlike the style sheet data, HTML chunks go through sendAndReconnect with the
                // preprocessor result.
                sendAndReconnect(5, prev_ret, data, 0, size, timeout);
            }

            // Restore the left alignment.
            if(alignment != null) {
                sendAndReconnect(5, prev_ret, getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()), mSendTimeout);
            }
            is_success = true;
        } catch(IOException ioe) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            // Release resources
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fileInputStream);

            postprocessor(5, is_success);
        }
    }

    /**
     * Print the image file in the URI reference format of OS at the specified position in page mode.
     * @param x_absolute The position in X direction.
     * @param y_absolute The position in Y direction.
     * @param uri URI reference of the file.
     * @param dithering The dithering mode
     */
    public void printPageModeUriImageFile(int x_absolute, int y_absolute, String uri, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Checks run in this order: connection, page mode setup, file, position range, then
        // extension. Only bmp, jpg, jpeg and png reach the page buffer.
        checkPageModeSet(x_absolute, y_absolute);

        if(!checkUriFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        checkAbsolutePositionIsWithinRange(x_absolute, y_absolute);

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            addUriImageFileOnPageModeBuffer(x_absolute, y_absolute, Uri.parse(uri), dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriLogo(String uri, int num, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(num)) {
            // The id is appended after the formatted text, so id 300 gives "Parameter is
            // invalid.:id = 300".
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s = ", "id") + num);
        }

        if (!checkUriLogoFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            sendUriLogoFile(Uri.parse(uri), num, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriLogo(String uri, int num1, int num2, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(num1, num2)) {
            throw new PrinterException(-9999, String.format("Parameter is invalid. id1 = %d, id2 = %d", num1, num2));
        }

        if (!checkUriLogoFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            sendUriLogoFile(Uri.parse(uri), num1, num2, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriStyleSheet(String uri, int num) throws PrinterException {
        // Error if there is no current connection.
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check the range of the number of style sheet.
        if (!checkStyleSheetNum(num)){
            throw new PrinterException(-501, "Style sheet number is invalid.");
        }

        // Check the file.
        if (!checkUriStyleSheetFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // number of cascade style sheet.
        Uri css_uri = Uri.parse(uri);
        int ss_num = countUriStyleNum(css_uri);

        // If there is no style sheet in file.
        if (ss_num == 0) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // Reaching this line requires a connection, a valid number, a css file within 1 MB and at
        // least one style sheet in it.
        sendUriCssFile(css_uri, num, ss_num);
    }
}
