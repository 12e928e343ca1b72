package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

/**
 * Base for printer models. The capability flags, port manager, page-mode flag and timeouts are
 * read here but never assigned in this class.
 */
public abstract class PrinterBase {

    private static final byte[] DISPLAY_GET_MODEL_ID_COMMAND;

    protected Context mContext = null;
    protected ManagerBase mPortManager;
    protected Boolean mIsPageMode;
    protected Boolean PRINT_CAPABILITY;
    protected Boolean DISPLAY_CAPABILITY;
    protected Boolean PAGEMODE_CAPABILITY;
    protected Boolean BATTERY_EQUIPPED;
    protected String LABEL_PRINTER_NAME;
    protected int mSendTimeout;
    protected int mReceiveTimeout;

    /**
     * @brief		Gets the label of the device with the specified ID.
     * @param[in]	id				ID of the device
     * @param[in]	command			command data appended to the model ID request
     * @param[in]	idListCommand	command used to read the registered ID list
     * @return      the label, or an empty string if the ID is registered without a label
     */
    private String getLabel(int id, byte[] command, byte[] idListCommand) throws PrinterException {
        // The request is the model-ID command followed by the caller's command; the four
        // terminator bytes are passed as the expected end of the reply.
        byte[] requestCommand = joinByteArrays(DISPLAY_GET_MODEL_ID_COMMAND, command);
        byte[] terminator = {0x10, 0x00, 0x10, 0x00};
        long start = new Date().getTime();

        // The whole retry loop is bounded by mReceiveTimeout, and every pass sleeps 100 ms in
        // finally, so if no pass succeeds the method ends with -201.
        while (new Date().getTime() - start < mReceiveTimeout) {
            try {
                ArrayList<Byte> labelBytes = new ArrayList<>();
                byte[] response = writeAndWaitResponse(requestCommand, terminator, mSendTimeout, mReceiveTimeout);
                // A null reply counts as no device; -23 is rethrown below instead of being
                // retried.
                if (response == null) {
                    throw new PrinterException(-23, "Device is not connected to the printer.");
                }

                // Find the header 3E E6 F2 00 10 32, then collect the label up to the terminating 0
                int index = 1;
                int headerMatched = 0;
                // headerMatched advances on each header byte found in order. Bytes that don't
                // match before the header is complete are skipped without resetting the count.
                while (index < response.length) {
                    if (headerMatched == 0 && response[index] == 62
                            || headerMatched == 1 && response[index] == -26
                            || headerMatched == 2 && response[index] == -14
                            || headerMatched == 3 && response[index] == 0
                            || headerMatched == 4 && response[index] == 16
                            || headerMatched == 5 && response[index] == 50) {
                        headerMatched++;
                        index++;
                        continue;
                    }
                    // A zero byte before the second header byte is taken as no device, and this
                    // ends the retries.
                    if ((headerMatched == 0 || headerMatched == 1) && response[index] == 0) {
                        throw new PrinterException(-23, "Device is not connected to the printer.");
                    }
                    if (headerMatched < 6) {
                        index++;
                        continue;
                    }
                    byte value = response[index];
                    // Once the full header has matched, a zero byte ends the label.
                    if (value == 0) {
                        break;
                    }
                    if (32 < value || value < 126) {
                        labelBytes.add(value);
                    }
                    index++;
                }

                // A reply without the complete header is retried on the next pass.
                if (headerMatched < 6) {
                    continue;
                }

                // With an empty label, the ID is accepted only if getIDList reports it. Otherwise
                // -403 is thrown, and it is not retried.
                if (labelBytes.isEmpty()) {
                    // Without a label the ID must at least be registered
                    ArrayList<Integer> idList = new ArrayList<>();
                    getIDList(idList, idListCommand, true);
                    for (int j = 0; j < idList.size(); j++) {
                        // Only the low byte of each listed ID is compared with id.
                        if (idList.get(j).byteValue() == id) {
                            return "";
                        }
                    }
                    throw new PrinterException(-403, String.format("ID is not registered: mID = %d", id));
                }

                int size = labelBytes.size();
                byte[] labelData = new byte[size];
                for (int j = 0; j < size; j++) {
                    labelData[j] = labelBytes.get(j);
                }
                // The label bytes are decoded with the platform default charset.
                return new String(labelData);

            } catch (PrinterException pe) {
                // Only -23 and -403 escape at once. Any other printer error or exception falls
                // through to the sleep and another attempt.
                if (pe.getErrorCode() == -23 || pe.getErrorCode() == -403) {
                    throw pe;
                }
            } catch (Exception e) {
                // Retry until the receive timeout expires
            } finally {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ie) {
                }
            }
        }
        // Reached only when mReceiveTimeout elapses without a usable reply.
        throw new PrinterException(-201, "Receive timeout.");
    }

    /**
     * @brief	Gets the printer ID.
     * @return  printer ID
     */
    protected byte getPrinterId() throws PrinterException {
        // Throws -1 unless overridden.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * @brief	Gets the ID of the user-defined character.
     * @return  ID of the user-defined character
     */
    protected int getUserDefinedCharacterID() throws PrinterException {
        byte[] command = {31, 76, 68, 49, 3, 0, 0, 0, 69, 70, 84};
        ArrayList<Integer> idList = new ArrayList<>();
        // Only the first ID in the returned list is used.
        getIDList(idList, command, false);
        if (idList.size() == 0) {
            throw new PrinterException(-403, "User-defined character is not defined.");
        }
        // byteValue keeps the low 8 bits and is sign-extended when returned as int, so for example
        // 200 becomes -56.
        return idList.get(0).byteValue();
    }

    /**
     * @brief	Gets the ID of the option font.
     * @return  ID of the option font
     */
    protected int getOptionFontID() throws PrinterException {
        byte[] command = {31, 76, 68, 49, 3, 0, 0, 0, 79, 70, 84};
        ArrayList<Integer> idList = new ArrayList<>();
        getIDList(idList, command, false);
        if (idList.size() == 0) {
            throw new PrinterException(-403, "User-defined character is not defined.");
        }
        return idList.get(0).byteValue();
    }

    /**
     * @brief	Gets print capability.
     * @return  The printer has print capability
     */
    public boolean isPrintCapability() {
        // The Boolean field must be assigned before this is called, because unboxing null throws
        // NullPointerException. The same applies to the other capability getters and to
        // mIsPageMode.
        return PRINT_CAPABILITY;
    }

    /**
     * @brief	Gets display capabilities
     * @return  The display has capabilities
     */
    public boolean isDisplayCapability() {
        return DISPLAY_CAPABILITY;
    }

    /**
     * @brief	Gets pagemode capabilities
     * @return  The Page mode has capabilities
     */
    public boolean isPageModeCapability() {
        return PAGEMODE_CAPABILITY;
    }

    /**
     * @brief	Gets battery status capability
     * @return  Whether device has battery status capability
     */
    public boolean isBatteryStatusCapability() {
        return BATTERY_EQUIPPED;
    }

    /**
     * @brief	Set auto-connect enabled/disabled
     * @return  None
     */
    public void setNoReconnection(boolean boolNoReconnection) {
        // Does nothing when no port manager is set.
        if (mPortManager != null){
            mPortManager.setNoReconnection(boolNoReconnection);
        }
    }

    /**
     * @brief	Get the name of label connected printer
     * @return  the name of label printer
     */
    public String getLabelPrinterName() {
        return LABEL_PRINTER_NAME;
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	filename	name of the file to be printed
     * @return      None
     */
    public void sendUriDataFile(String filename) throws PrinterException {

        // The checks run in order: closed port, then page mode, then invalid file. The first one
        // that fails decides the error code.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        // The extension is compared with equals against lowercase literals; any other value ends
        // in -303.
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            // Without a dithering argument, images are sent with dithering disabled.
            sendUriImageFile(uri, null, Dithering.DITHERING_DISABLE);

        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, null);

        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, null);

        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, null);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	alignPos   	align position of the image file
     * @param[in]	filename	name of the file to be printed
     * @return      None
     */
    public void sendUriDataFile(String filename, PrintAlignment alignPos) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // Alignment is checked only after the port, page-mode and file checks, so their errors
        // take precedence.
        checkAlignment(alignPos);

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, alignPos, Dithering.DITHERING_DISABLE);
        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, alignPos);
        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, alignPos);
        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, alignPos);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	filename	name of the file to be printed
     * @param[in]	dithering   The status of Dithering processing
     * @return      None
     */
    public void sendUriDataFile(String filename, Dithering dithering) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, null, dithering);

        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, null);

        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, null);

        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, null);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	alignPos   	align position of the image file
     * @param[in]	filename	name of the file to be printed
     * @param[in]	dithering   The status of Dithering processing
     * @return      None
     */
    public void sendUriDataFile(String filename, PrintAlignment alignPos, Dithering dithering) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        checkAlignment(alignPos);

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, alignPos, dithering);
        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, alignPos);
        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, alignPos);
        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, alignPos);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * Decodes the whole image and sends it as a raster image. A PrinterException passes through
     * unchanged and an IOException becomes -303. Anything else becomes -299, including the
     * NullPointerException thrown when decodeStream returns null for undecodable data.
     */
    protected void sendUriImageFile(Uri uri, PrintAlignment alignPos, Dithering dithering) throws PrinterException {

        Bitmap bitmap;

        InputStream in = null;

        try {
            in = mContext.getContentResolver().openInputStream(uri);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            byte[] rasterBitImage = getRasterBitImage(dithering, bitmap, width, height);
            sendRasterBitImage(rasterBitImage, alignPos, width, height, 0);

        } catch (PrinterException pe) {
            throw pe;
        } catch (IOException ioe) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            // The stream is closed on every path, including failures.
            FileUtil.closeStream(in);
        }
    }

    private void sendUriTextFile(Uri uri, PrintAlignment alignPos) throws PrinterException {
        // The value returned by preprocessor is passed to every send. postprocessor(5, result)
        // always runs in finally, with result true only after the whole send completed.
        boolean power = true;
        boolean result = false;
        byte[] printerCommand = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            power = preprocessor(5);

            parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");

            int readByte;
            int readCount = 0;
            // Starts at 1 so that an empty file adds no trailing text. Any character other than CR
            // or LF resets it to 0, so 0 at the end means a last line without a line break is
            // still buffered.
            int linefeedCount = 1;
            StringBuffer line = new StringBuffer();

            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            inputStreamReader = new InputStreamReader(fileInputStream, "UTF8");
            byteArrayOutputStream = new ByteArrayOutputStream();

            while ((readByte = inputStreamReader.read()) != -1) {
                // Skip a byte order mark at the start of the file
                if (readCount != 0 || readByte != 0xFEFF) {
                    line.append((char) readByte);
                    if (readByte == '\r' || readByte == '\n') {
                        linefeedCount++;
                        // Each line is converted together with its break character. A CRLF pair
                        // gives two chunks, for example "abc\r" and then "\n".
                        byte[] textBinary = getTextBinaryData(line.toString());
                        byteArrayOutputStream.write(textBinary);
                        line = new StringBuffer();
                    } else {
                        linefeedCount = 0;
                    }
                }
                readCount++;
            }

            if (linefeedCount == 0) {
                byte[] textBinary = getTextBinaryData(line.toString());
                byteArrayOutputStream.write(textBinary);
            }

            // The alignment command goes before the text and is set back to left after it, so only
            // this file uses the chosen alignment.
            if (alignPos != null) {
                printerCommand = joinByteArrays(printerCommand,
                        getPrinterCommand(503, alignPos.getValue()));
            }
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(100));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(101));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(102));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(103));
            printerCommand = joinByteArrays(printerCommand, byteArrayOutputStream.toByteArray());
            if (alignPos != null) {
                printerCommand = joinByteArrays(printerCommand,
                        getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()));
            }
            // The whole file has been buffered in memory and is sent in a single call.
            sendAndReconnect(5, power, printerCommand, mSendTimeout);
            result = true;
        } catch (IOException ioe) {
            // Every IOException from opening or reading the file is reported as -302, whatever its
            // cause.
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            FileUtil.closeParcelFileDescriptor(parcelFileDescriptor);
            FileUtil.closeReader(inputStreamReader);
            FileUtil.closeStream(fileInputStream);
            FileUtil.closeStream(byteArrayOutputStream);
            postprocessor(5, result);

        }
    }

    private void sendUriBinaryFile(Uri uri, PrintAlignment alignPos) throws PrinterException {
        boolean power = true;
        boolean result = false;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;

        try {
            power = preprocessor(5);

            if (alignPos != null) {
                // The alignment command is sent on its own before the file content, with the full
                // mSendTimeout.
                sendAndReconnect(5, power, getPrinterCommand(503, alignPos.getValue()), mSendTimeout);
            }

            parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");

            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            // Binary files are streamed in 10 KiB chunks instead of being buffered whole.
            byte[] buffer = new byte[1024 * 10];
            int readByte;
            Date start = new Date();
            int elapsed;

            while ((readByte = fileInputStream.read(buffer)) != -1) {
                // Each chunk gets the time left of mSendTimeout, measured from the start of
                // reading. For example, with 30000 ms and 12000 ms elapsed, the next chunk gets
                // 18000 ms.
                elapsed = (int) (new Date().getTime() - start.getTime());
                // Only the first readByte bytes are sent, since the last read may fill the buffer
                // only partly.
                sendAndReconnect(5, power, buffer, 0, readByte, mSendTimeout - elapsed);
            }

            if (alignPos != null) {
                // Alignment is set back to left after the content, again with the full
                // mSendTimeout.
                sendAndReconnect(5, power,
                        getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()), mSendTimeout);
            }
            result = true;

        } catch (IOException ioe) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            FileUtil.closeParcelFileDescriptor(parcelFileDescriptor);
            FileUtil.closeStream(fileInputStream);
            postprocessor(5, result);
        }
    }
}
