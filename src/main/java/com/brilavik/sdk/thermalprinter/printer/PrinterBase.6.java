package com.brilavik.sdk.thermalprinter.printer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.DitheringTool;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

public abstract class PrinterBase {

    /**
     * class name
     */
    private static final String CLASS_NAME = PrinterBase.class.getSimpleName();

    /**
     * port communication control class
     */
    protected ManagerBase mPortManager;

    /**
     * Send timeout time
     */
    protected int mSendTimeout;

    /**
     * Send image size
     */
    protected int mSendImageSize;

    /**
     * Previous transmission image data size
     */
    protected int mLastImageSize;

    /**
     * 
     * Convert the coding method name
     * 
     * @param para Coding method
     * @return Name of the encoding (If it can not be converted, an empty string is returned.)
     * 
     */
    private String convertCharsetName(final int para) {
        String charset = "";

        // Maps the numeric code to a Java charset name. Case order has no effect, and any code not
        // listed falls to the default.
        switch (para) {
        case 0:
            charset = "Cp437";
            break;

        case 2:
            charset = "Cp850";
            break;

        case 3:
            charset = "Cp860";
            break;

        case 4:
            charset = "Cp863";
            break;

        case 5:
            charset = "Cp865";
            break;

        case 16:
            charset = "Cp1252";
            break;

        case 17:
            charset = "Cp866";
            break;

        case 18:
            charset = "Cp852";
            break;

        case 19:
            charset = "Cp858";
            break;

        case 1:
            charset = "SJIS";
            break;

        case 34:
            charset = "Cp855";
            break;

        case 37:
            charset = "Cp864";
            break;

        case 13:
            charset = "Cp857";
            break;

        case 14:
            charset = "Cp737";
            break;

        case 45:
            charset = "Cp1250";
            break;

        case 46:
            charset = "Cp1251";
            break;

        case 47:
            charset = "Cp1253";
            break;

        case 48:
            charset = "Cp1254";
            break;

        // Callers must check for the empty result before using it as a charset name.
        default:
            charset = "";
            break;

        }

        return charset;
    }

    /**
     * 
     * Send text file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendTextFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        ByteArrayOutputStream baos = null;

        try {
            // This runs before the file is opened, so the finally block's postprocessor call still
            // pairs with it when opening fails.
            boolean preResult = preprocessor(5);

            // File Open
            fis = new FileInputStream(file);
            // The file is always decoded as UTF-8. Each line is then turned into printer bytes by
            // getTextBinaryData.
            isr = new InputStreamReader(fis, "UTF8");
            baos = new ByteArrayOutputStream();

            // Read
            int read = 0;
            // Starts true so that an empty file, or one holding only a BOM, converts no text at
            // all.
            boolean isReadNewLine = true;
            boolean isFirstRead = true;
            StringBuffer strbuf = new StringBuffer();

            while ((read = isr.read()) != -1) {
                // Remove BOM
                if ((isFirstRead) && (read == 65279)) {
                    isFirstRead = false;
                    continue;
                }

                isFirstRead = false;

                // coding convert
                strbuf.append((char) read);
                // The line terminator stays in the chunk given to getTextBinaryData. A CRLF pair
                // gives two chunks, "abc\r" and then "\n".
                if ((read == '\r') || (read == '\n')) {
                    isReadNewLine = true;

                    String strLine = strbuf.toString();
                    // Add command
                    baos.write(getTextBinaryData(strLine));
                    strbuf = new StringBuffer();
                } else {
                    isReadNewLine = false;
                }

            }

            // Convert the remaining text without a trailing newline.
            if (isReadNewLine == false) {
                // Add command
                baos.write(getTextBinaryData(strbuf.toString()));
            }

            byte[] sendData = null;

            // The alignment command goes first so it covers the text. Commands 100 to 103 follow,
            // ahead of the text bytes.
            if (alignment != null) {
                sendData =
                        joinByteArrays(sendData,
                                getPrinterCommand(503, alignment.getValue()));
            }
            sendData = joinByteArrays(sendData, getPrinterCommand(100));
            sendData = joinByteArrays(sendData, getPrinterCommand(101));
            sendData = joinByteArrays(sendData, getPrinterCommand(102));
            sendData = joinByteArrays(sendData, getPrinterCommand(103));
            sendData = joinByteArrays(sendData, baos.toByteArray());

            // alignment
            if (alignment != null) {
                // After the text, alignment is set to left, not back to whatever was in force
                // before.
                sendData =
                        joinByteArrays(
                                sendData,
                                getPrinterCommand(503,
                                        PrintAlignment.ALIGNMENT_LEFT.getValue()));
            }

            // send
            sendAndReconnect(5, preResult, sendData, mSendTimeout);
            isSuccess = true;

        } catch (FileNotFoundException e) {
            // Open failures and read errors both end as -302 with the same message.
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeReader(isr);
            FileUtil.closeStream(fis);
            FileUtil.closeStream(baos);

            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Send binary file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendBinaryFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;

        try {
            boolean preResult = preprocessor(5);

            // alignment
            if (alignment != null) {
                byte[] sendData = getPrinterCommand(503, alignment.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // File Open
            fis = new FileInputStream(file);

            int read = 0;
            // The file is streamed in chunks of 10240 bytes rather than loaded whole.
            final byte[] binBuf = new byte[10240];

            // Send time start
            long startTime = (new Date()).getTime();
            int passedTime = 0;

            while ((read = fis.read(binBuf)) != -1) {
                // All chunks share one timeout budget. With mSendTimeout 10000 ms and 3000 ms
                // already spent, this chunk gets 7000 ms.
                passedTime = (int) ((new Date()).getTime() - startTime);
                // Only the bytes actually read are sent, so the last chunk is usually shorter than
                // the buffer.
                sendAndReconnect(5, preResult, binBuf, 0, read,
                        mSendTimeout - passedTime);
            }

            // alignment
            // Revert original setting
            if (alignment != null) {
                byte[] sendData =
                        getPrinterCommand(503,
                                PrintAlignment.ALIGNMENT_LEFT.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // send completion
            isSuccess = true;

        } catch (FileNotFoundException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeStream(fis);
            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Send HTML file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendHtmlFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;

        try {
            boolean preResult = preprocessor(5);

            // File Open
            fis = new FileInputStream(file);

            byte[] sendData = null;

            if (alignment != null) {
                sendData =
                        joinByteArrays(sendData,
                                getPrinterCommand(503, alignment.getValue()));
            }
            // Alignment, command 102 with parameter 1, and command 300 go out as one transmission
            // before any file bytes. The file content itself is sent unchanged.
            sendData = joinByteArrays(sendData, getPrinterCommand(102, 1));
            sendData = joinByteArrays(sendData, getPrinterCommand(300));
            sendAndReconnect(5, preResult, sendData, mSendTimeout);

            int read = 0;
            final byte[] binBuf = new byte[10240];

            // Send time start
            long startTime = (new Date()).getTime();
            int passedTime = 0;

            // As with binary files, each chunk gets only what is left of mSendTimeout.
            while ((read = fis.read(binBuf)) != -1) {
                passedTime = (int) ((new Date()).getTime() - startTime);
                sendAndReconnect(5, preResult, binBuf, 0, read,
                        mSendTimeout - passedTime);
            }

            // alignment
            // Revert original setting
            if (alignment != null) {
                sendData =
                        getPrinterCommand(503,
                                PrintAlignment.ALIGNMENT_LEFT.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // send completion
            isSuccess = true;

        } catch (FileNotFoundException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeStream(fis);
            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Get printer status
     * 
     * @param buffer Printer status
     * @throws PrinterException
     * 
     */
    public void getStatus(final int[] buffer) throws PrinterException {
        // Parameter check
        if ((buffer == null) || (buffer.length == 0)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", "buffer"));
        }

        // Connection check
        if (!isConnect()) {
            // buffer[0] is cleared so the caller does not read an old status after the exception.
            buffer[0] = 0;
            throw new PrinterException(-12, "Port is closed.");
        }

        // Wait for a known status, receive timeout 5 sec
        long startTime = (new Date()).getTime();
        // Polls every 50 ms for up to 5000 ms. 0xFFFF is the value taken as "no known status yet".
        while (5000L > ((new Date()).getTime() - startTime)) {
            try {
                // Get printer status
                if (mPortManager.getStatus() != 0xFFFF) {
                    buffer[0] = mPortManager.getStatus();
                    break;
                }

                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt does not end the wait. Polling goes on until a status arrives or
                // the 5 seconds pass.
                continue;
            }
        }

        LogCatUtil.info(
                CLASS_NAME + ".getStatus",
                LogCatUtil.methodInfo(),
                Log.DEBUG,
                "getCurrentStatus = 0x"
                        + Integer.toHexString((int) buffer[0]).toUpperCase());

        // A status still at 0xFFFF is reported as receive timeout -201.
        if (buffer[0] == 0xFFFF) {
            LogCatUtil.info(CLASS_NAME + ".getStatus", LogCatUtil.methodInfo(), Log.DEBUG,
                    "CurrentStatus = PRINTER_STATUS_UNKNOWN");
            throw new PrinterException(-201, "Receive timeout.");
        }
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind) {
        // Missing parameters are passed as 0. Every overload ends in the five-parameter version.
        return getPrinterCommand(cmdKind, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param) {
        return getPrinterCommand(cmdKind, param, 0);
    }

    /**
     * <p>
     * Get printer command data.
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2) {
        return getPrinterCommand(cmdKind, param1, param2, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @param param3 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2,
            final int param3) {
        return getPrinterCommand(cmdKind, param1, param2, param3, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @param param3 Command parameters according to command type
     * @param param4 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2,
            final int param3, final int param4) {
        // The base returns an empty array, so a command kind that is not overridden adds no bytes
        // to the data sent.
        return new byte[] {};
    }

    /**
     * 
     * Get printer command data for text decoration
     * 
     * @param bold Print quality
     * @param underline Underline
     * @param reverse Reverse printing (white character on black background)
     * @param inversion Inverse printing (character upside down)
     * @param font Font type
     * @param scale Character size
     * @param alignment Alignment
     * @param fontForeground Output pending data
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandTextDecoration(final CharacterBold bold,
            final CharacterUnderline underline, final CharacterReverse reverse,
            final CharacterInversion inversion, final CharacterFont font,
            final CharacterScale scale, final PrintAlignment alignment,
            final OutputPendingData fontForeground) throws PrinterException {
        // Like getPrinterCommand, the base version adds no bytes.
        return new byte[] {};
    }

    /**
     * 
     * Get command data for barcode size specification
     * 
     * @param size Barcode size
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandBarcodeModuleSize(final ModuleSize size)
            throws PrinterException {
        return new byte[] {};
    }

    /**
     * 
     * Get command data for barcode size specification
     * 
     * @param moduleSize Barcode size
     * @param nwRatio Thick line thin line ratio
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandBarcodeModuleSize(final ModuleSize moduleSize,
            final NwRatio nwRatio) throws PrinterException {
        return new byte[] {};
    }

    /**
     * The base analyzers only reset the response. An empty response array throws
     * ArrayIndexOutOfBoundsException here.
     */
    protected void analyzeReceiveData(final int[] response, final byte[] buffer, final int kind)
            throws PrinterException {
        response[0] = 0;
    }

    protected void analyzeReceiveData(final int[] response, final byte[] buffer, final int length,
            final int kind) throws PrinterException {
        response[0] = 0;
    }

    protected void analyzeReceiveData(final ArrayList<String> response, final byte[] buffer,
            final int kind) throws PrinterException {
        response.clear();
    }

    protected void analyzeReceiveData(final char[] response, final byte[] buffer, final int kind)
            throws PrinterException {
        response[0] = 0;
    }

    /**
     * 
     * Abort the printer
     * 
     * @throws PrinterException
     * 
     */
    public void abort() throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Remaining image data size; if none is left, 1 MB is assumed
        int imageRemainSize = mLastImageSize - mSendImageSize;
        if (imageRemainSize <= 0) {
            imageRemainSize = 1024 * 1024;
        }

        int sendDataSize = 10240;
        // The zero buffer is never larger than the amount to send. With 5000 left, it is 5000
        // bytes, there are no full chunks, and the remainder is 5000.
        if (imageRemainSize <= 10240) {
            sendDataSize = imageRemainSize;
        }

        final byte[] sendData = new byte[sendDataSize];
        for (int i = 0; i < sendDataSize; i++) {
            sendData[i] = (byte) 0;
        }

        boolean isSuccess = false;

        try {
            boolean preResult = preprocessor(7);

            // Send start time
            long startTime = (new Date()).getTime();
            // With 30000 left this gives 2 full chunks and a remainder of 9520. With the 1 MB
            // default it gives 102 chunks and a remainder of 4096.
            int sendMax = imageRemainSize / 10240;

            for (int i = 0; i < sendMax; i++) {
                long passedTime = (new Date()).getTime();
                sendAndReconnect(7, preResult, sendData, mSendTimeout);
            }

            // Remainder
            int rem = imageRemainSize % 10240;
            if (rem > 0) {
                // Elapsed time checks
                int passedTime = (int) ((new Date()).getTime() - startTime);
                // The remainder is always no larger than the buffer, so a prefix of the same zero
                // buffer is used. It goes straight to the port manager with the time left after
                // the full chunks.
                mPortManager.send(7, sendData, 0, rem,
                        (mSendTimeout - passedTime));
            }

            isSuccess = true;
        } finally {
            // postprocessor(7) runs even when a send throws, with isSuccess false.
            postprocessor(7, isSuccess);
        }
    }

    /**
     * 
     * register logo data
     * 
     * @param fileName Logo data file name
     * @param id Logo ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    public void registerLogo(final String fileName, final int id, final Dithering dithering)
            throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Checks run in order: connection, then id, then file. The file check throws for missing,
        // empty or oversized files.
        if (!checkLogoId(id)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s = ", "id")
                    + id);
        }

        if (!checkLogoFile(fileName)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // extension check
        String extName = getFileExtension((new File(fileName)).getName());

        // All three formats go through the same sendLogoFile. The extension only chose which
        // content check ran in checkLogoFile.
        if ("bmp".equals(extName)) {
            // BMP
            sendLogoFile(fileName, id, dithering);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            sendLogoFile(fileName, id, dithering);
        } else if ("png".equals(extName)) {
            // PNG
            sendLogoFile(fileName, id, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * <p>
     * register logo data
     * 
     * @param fileName Logo data file name
     * @param id1 Logo 1 ID
     * @param id2 Logo 2 ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    public void registerLogo(final String fileName, final int id1, final int id2,
            final Dithering dithering) throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(id1, id2)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid. id1 = %d, id2 = %d", id1, id2));
        }

        if (!checkLogoFile(fileName)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // extension check
        String extName = getFileExtension((new File(fileName)).getName());

        if ("bmp".equals(extName)) {
            // BMP
            sendLogoFile(fileName, id1, id2, dithering);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            sendLogoFile(fileName, id1, id2, dithering);
        } else if ("png".equals(extName)) {
            // PNG
            sendLogoFile(fileName, id1, id2, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * 
     * Check the logo data files that can be used
     * 
     * @param fileName Logo data file name
     * @return True for valid data file
     * @throws PrinterException
     * 
     */
    private boolean checkLogoFile(final String fileName) throws PrinterException {
        // Parameter check
        if ((fileName == null) || (fileName.length() == 0)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        // Existing check
        File file = new File(fileName);
        if (!file.exists()) {
            throw new PrinterException(-301, "File does not exist.");
        }

        // Datasize check
        if (file.length() == 0) {
            // An empty file gets its own code, -101, separate from the size limit.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }

        // File size check
        if (file.length() > 1024 * 1024) {
            throw new PrinterException(-102, "File size is over 1MB.");
        }

        // extension check
        String extName = getFileExtension(file.getName());
        // The content check is picked by extension. Any other extension gives false, which callers
        // turn into -303.
        if ("bmp".equals(extName)) {
            // BMP
            return FileUtil.checkBmpFile(file);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            return FileUtil.checkJpegFile(file);
        } else if ("png".equals(extName)) {
            // PNG
            return FileUtil.checkPngFile(file);
        } else {
            return false;
        }
    }

    /**
     * 
     * Send logo data
     * 
     * @param fileName Logo data file name
     * @param id Logo ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    protected void sendLogoFile(final String fileName, final int id, final Dithering dithering)
            throws PrinterException {

        int width = 0;
        int height = 0;
        byte[] sendData = null;

        try {
            // 
            // BitMap convert
            // 
            Bitmap srcBitmap = BitmapFactory.decodeFile(fileName);

            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();

            // Image data size check
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312,
                        "Image data exceeds width and height limits.");
            }
            // Draw images with alpha onto a white background
            Bitmap noAlphaBitmap = null;
            // Transparent pixels are composited over white so that they print as background.
            if (srcBitmap.hasAlpha()) {
                int iw = srcBitmap.getWidth();
                int ih = srcBitmap.getHeight();
                noAlphaBitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(noAlphaBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, iw, ih, paint);
                canvas.drawBitmap(srcBitmap, 0, 0, null);
            } else {
                noAlphaBitmap = srcBitmap;
            }

            // Convert to printer raster data
            if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                // error diffusion
                int[] pix = new int[width * height];
                noAlphaBitmap.getPixels(pix, 0, width, 0, 0, width, height);

                // Dithering
				DitheringTool errorDiffusion =
				new DitheringTool(width, height, pix);
				sendData = errorDiffusion.dither();

            } else {
                // Monochrome conversion
                sendData = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(noAlphaBitmap));
            }

            // Check remaining capacity
            int[] sendImageSize = new int[1];
            // External RAM and then the user area are both checked before preprocessor(8) runs. A
            // logo that does not fit is rejected before anything is sent.
            getExternalRamRemainingCapacityResponse(sendImageSize);
            // The reply is read as unsigned 32-bit. A raw value of 0xFFFFFFFF counts as
            // 4294967295, not as -1.
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-402,
                        "The remaining capacity of external RAM is insufficient.");
            }

            getUserAreaRemainingCapacityResponse(sendImageSize);
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-401,
                        "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            throw new PrinterException(-303, "File is invalid.");
        }

        boolean isSuccess = false;

        try {
            try {
            boolean preResult = preprocessor(8);

            byte[] sendCommand = null;
            // Logo definition command
            byte[] command1 = getPrinterCommand(400);
            byte[] command2 = getPrinterCommand(10, id, width, height);
            sendCommand = joinByteArrays(sendCommand, command1);
            sendCommand = joinByteArrays(sendCommand, command2);

            // The image size is recorded before sending so abort can work out how much image data
            // the printer still expects. mSendImageSize starts at 0 for this logo.
            mLastImageSize = sendData.length;
            mSendImageSize = 0;
            sendAndReconnect(8, preResult, sendCommand, mSendTimeout);

            // send image data
            try {
                mPortManager.send(8, sendData, mSendTimeout);
            } catch (PrinterException e) {
                // On failure, the bytes that actually went out are stored, so abort pads only the
                // rest.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            // Register request on the user area
            command1 = getPrinterCommand(201, 3, id, 1);

            try {
                mPortManager.send(8, command1, mSendTimeout);
            } catch (PrinterException e) {
                // A failure on the register request also records the port manager's last send size
                // before rethrowing.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            command2 = getPrinterCommand(11, id);
            mPortManager.send(8, command2, mSendTimeout);

            // Both counters are cleared on success, so a later abort falls back to its 1 MB
            // default.
            mLastImageSize = 0;
            mSendImageSize = 0;
            isSuccess = true;
            } catch (OutOfMemoryError e) {
                throw new PrinterException(-311, "Out of memory.");
            }
        } finally {
            postprocessor(8, isSuccess);
        }
    }

    /**
     * 
     * Send logo data
     * 
     * @param fileName Logo data file name
     * @param id1 Logo 1 ID
     * @param id2 Logo 2 ID
     * @param dithering Dither mode
     * @throws PrinterException
     */
    protected void sendLogoFile(final String fileName, final int id1, final int id2,
            final Dithering dithering) throws PrinterException {

        int width = 0;
        int height = 0;
        byte[] sendData = null;

        try {
            // 
            // BitMap convert
            // 
            Bitmap srcBitmap = BitmapFactory.decodeFile(fileName);

            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();

            // Image data size check
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312,
                        "Image data exceeds width and height limits.");
            }
            // Draw images with alpha onto a white background
            Bitmap noAlphaBitmap = null;
            if (srcBitmap.hasAlpha()) {
                int iw = srcBitmap.getWidth();
                int ih = srcBitmap.getHeight();
                noAlphaBitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(noAlphaBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, iw, ih, paint);
                canvas.drawBitmap(srcBitmap, 0, 0, null);
            } else {
                noAlphaBitmap = srcBitmap;
            }

            // Convert to printer raster data
            if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {

                int[] pix = new int[width * height];
                noAlphaBitmap.getPixels(pix, 0, width, 0, 0, width, height);

                // Dithering
				DitheringTool errorDiffusion =
				new DitheringTool(width, height, pix);
				sendData = errorDiffusion.dither();

            } else {
                // Monochrome conversion
                sendData = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(noAlphaBitmap));
            }

            // Check remaining capacity of the user area
            int[] sendImageSize = new int[1];

            // This variant checks only the user area, not external RAM.
            getUserAreaRemainingCapacityResponse(sendImageSize);
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-401,
                        "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            throw new PrinterException(-303, "File is invalid.");
        }

        boolean isSuccess = false;

        try {
            try {
            boolean preResult = preprocessor(8);

            byte[] sendCommand = null;
            // Logo definition command
            byte[] command1 = getPrinterCommand(400);
            // Command 10 takes both ids here, followed by width and height.
            byte[] command2 = getPrinterCommand(10, id1, id2, width, height);

            sendCommand = joinByteArrays(sendCommand, command1);
            sendCommand = joinByteArrays(sendCommand, command2);

            mLastImageSize = sendData.length;
            mSendImageSize = 0;
            sendAndReconnect(8, preResult, sendCommand, mSendTimeout);

            // send image data
            try {
                mPortManager.send(8, sendData, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            // In this variant no register request follows the image data. The counters are cleared
            // as soon as the image is sent.
            mLastImageSize = 0;
            mSendImageSize = 0;
            isSuccess = true;
            } catch (OutOfMemoryError e) {
                throw new PrinterException(-311, "Out of memory.");
            }
        } finally {
            postprocessor(8, isSuccess);
        }
    }
}
