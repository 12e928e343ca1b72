package com.brilavik.sdk.thermalprinter.printer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 *
 * Provides the interface for use with printer.
 *
 */
public abstract class PrinterBase {

    /**
     * When true, the register methods keep mDisplayTemplateBufferStream instead of replacing it.
     */
    protected boolean mDisplayMacroMode;
    ByteArrayOutputStream mDisplayTemplateBufferStream;

    private static final String CLASS_NAME = PrinterBase.class.getSimpleName();

    protected Context mContext = null;

    /**
     * Timeout passed to every sendAndReconnect call in this class.
     */
    protected int mSendTimeout ;

    /**
     * Gets the contents from specified URI.
     *
     * @param fileURI URI of the file to send
     * @return Contents of the file
     * @throws PrinterException Thrown when the URI is invalid
     */
    protected byte[] getBytesFromUriFile(Uri fileURI) throws PrinterException {
        // The whole content is read into memory in 1024-byte chunks. Any IOException, including a
        // failed open, becomes -303. Both the descriptor and the stream are closed whether or not
        // reading succeeds.
        FileInputStream fis = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = mContext.getContentResolver().openFileDescriptor(fileURI, "r");
            fis = new FileInputStream(pfd.getFileDescriptor());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            throw new PrinterException(-303, "File is invalid.");
        } finally {
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fis);
        }
    }

    public void printSmartLabelImageData(int offset, int feedArg, Bitmap bitmapdata, PrintAlignment align,
            int feedMode) throws PrinterException {
        // The alignment is checked before any command is built or sent.
        checkAlignment(align);
        feedAndSendImageFile(offset, feedArg, bitmapdata, align, feedMode);
    }

    /**
     * Sends feed command and the contents of the specified URI.
     *
     * @param offset offset for printing image
     * @param feedArg argument for feeding
     * @param bitmapdata bitmap data
     * @param align alignment of the printer
     * @param feedMode feed mode
     * @throws PrinterException Thrown when sending the image fails
     */
    protected void feedAndSendImageFile(int offset, int feedArg, Bitmap bitmapdata, PrintAlignment align,
            int feedMode) throws PrinterException {
        final int COMMAND_ID = 0x79; // command ID
        byte[] feedCommand = null;
        try {
            try {
                // The flag returned here is passed on to sendAndReconnect.
                boolean isImmediate = preprocessor(COMMAND_ID);
                // The feed and offset commands are prefixed only in feed mode 0, and only for
                // positive values. Otherwise feedCommand stays null and goes to joinByteArrays as
                // it is.
                if (0 == feedMode) {
                    if(0 < feedArg) {
                        // The 0x79 command with feedArg always comes before the 0x78 command with
                        // offset in the joined output.
                        byte[] moveCommand = getPrinterCommand(0x79, feedArg);
                        feedCommand = joinByteArrays(feedCommand, moveCommand);
                    }
                    if (0 < offset) {
                        byte[] feedCommandPartial = getPrinterCommand(0x78, offset);
                        feedCommand = joinByteArrays(feedCommand, feedCommandPartial);
                    }
                }
                //Send image data in raster mode
                int width = bitmapdata.getWidth();
                int height = bitmapdata.getHeight();
                byte[] rasterdata = getRasterBitImage(bitmapdata, width, height);
                // The raster image follows any feed commands in a single send.
                byte[] printdata = getCommandSendRasterBitImage(rasterdata, align, width, height, 0);
                byte[] printCommand = joinByteArrays(feedCommand, printdata);
                sendAndReconnect(COMMAND_ID, isImmediate, printCommand, mSendTimeout);
            } catch (OutOfMemoryError e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
                throw new PrinterException(-311, "Out of memory.");
            } catch (PrinterException e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
                throw e;
            } catch (Exception e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to send image file.");
                throw new PrinterException(-299, "Failed to send image file.");
            }
        } catch (Throwable e) {
            postprocessor(5, false);
            throw e;
        }
        postprocessor(5, true);

    }

//  ////////////////////////////////////////////////////////////////////////////

    /**
     * Downloads template file to printer.
     *
     * @param templateID template ID
     * @param registrationName Name of the registration
     * @param fileURI Registration template file URL
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriTemplate(int templateID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (templateID < 0 || templateID > 0x7F) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", templateID));
        }
        // A null name is treated as empty, so the command carries only the null terminator after
        // the macro number.
        if (null == registrationName) registrationName = "";
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid."));
        }
        byte[] tempNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            // Java bytes are signed, so any byte of 0x80 or above is negative and fails the lower
            // bound. Only printable ASCII 0x20..0x7E gets through. The loop runs over length()
            // characters, not over the encoded byte count.
            if ((tempNameBytes[i] < 0x20) || (0x7E < tempNameBytes[i])) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid."));
            }
        }

        // Check URI
        Uri fileUri = Uri.parse(fileURI);
        // The extension comes from the display name or file path, not the URI text. A scheme other
        // than content or file gives an empty name, so it fails here.
        if (!"xml".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        // getUriFileSize returns 0 for an unknown scheme or an empty query, so those URIs also end
        // up here with -101.
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // The 8192-byte cap keeps the (int) cast of fileSize below exact.
        if(8192 < fileSize) {
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 8192));
        }

        // Outside macro mode the display buffer is replaced with an empty one. In macro mode its
        // existing contents are kept.
        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // 5 counts the 3 label bytes, the macro number and the null terminator. For name "ABC" and
        // a 100-byte file, dataSize is 5 + 3 + 100 = 108. The size comes from the URI query, not
        // from the bytes read later, so both must agree for the header to match the payload.
        int dataSize = 5/*"TPW", macro number and null char*/ + tempNameBytes.length
                + (int) fileSize;
        // The 4 size bytes are little-endian: each (byte) cast keeps only the low 8 bits of its
        // quotient. For dataSize 70000 the bytes are 0x70 (112), 0x11 (273 truncated to 17), 0x01
        // and 0x00.
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x54, 0x50, 0x57/*registration label*/,
                (byte) templateID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, tempNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fileUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x6D;
        // The finally block makes postprocessor run even when the send throws.
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading template
        try {
            // This gives the printer time to store the data before the check below. An interrupt
            // cuts the pause short, and the interrupt status cleared by sleep is not restored.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> templateName = new ArrayList<String>();
        try {
            // Error -23 from the label query is tolerated and leaves the list empty. In that case
            // the comparison below is skipped and the registration counts as successful.
            getTemplateLabel(templateID, templateName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        // Only the first returned label is compared, and it must equal the name exactly. An empty
        // name is compared as "".
        if(templateName.size() > 0) {
            if(!templateName.get(0).equals(registrationName)) {
                // Template is not registered.
                throw new PrinterException(-403,
                        "Template is not registered.");
            }
        }
    }

    /**
     * Downloads a logo file to printer.
     *
     * @param logoID Logo ID
     * @param registrationName Name of the registration
     * @param fileURI Registration logo file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriImageData(int logoID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (logoID < 0 || logoID > 0x3F) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", logoID));
        }
        if (null == registrationName) registrationName = "";
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }
        byte[] logoNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            if ((logoNameBytes[i] < 0x20) || (0x7E < logoNameBytes[i])) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
        }

        //check URI
        Uri fileUri = Uri.parse(fileURI);
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // 768 * 1024 = 786432 bytes. The same cap applies to slides.
        if(768 * 1024 < fileSize) {
            // Check the file size on one file (768kB)
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 768 * 1024));
        }

        //Check only image file
        String extension = getFileExtension(getUriFileName(fileURI));
        // Both the extension and the file content must be JPEG or PNG. Any other extension is
        // rejected without reading the file.
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            if (!FileUtil.checkUriJpegFile(mContext, fileUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else if ("png".equals(extension)) {
            if (!FileUtil.checkUriPngFile(mContext, fileUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        //Check image width and height
        Bitmap image;
        {
            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(fileUri);
                image = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
            } catch (IOException e) {
                throw new PrinterException(-303, "File is invalid.");
            } finally {
                FileUtil.closeStream(inputStream);
            }
        }
        // A logo may be up to 480 x 272. A slide must be exactly that size and fails with -103
        // instead.
        if(!((image.getWidth() <= 480) && (image.getHeight() <= 272))) {
            throw new PrinterException(
                    -102,
                    "Image data exceeds width and height limits.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        int dataSize = 5/*"IMW", macro number and null char*/ + logoNameBytes.length
                + (int) fileSize;
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //logo condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x49, 0x4D, 0x57/*logo label*/,
                (byte) logoID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, logoNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fileUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x6F;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading logo
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> logoName = new ArrayList<String>();
        try {
            getImageLabel(logoID, logoName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        if(logoName.size() > 0) {
            if(!logoName.get(0).equals(registrationName)) {
                // Image is not registered.
                throw new PrinterException(-403,
                        "Image is not registered.");
            }
        }
    }

    /**
     * Downloads a bitmap file to printer.
     *
     * @param bitmapID Bitmap ID
     * @param registrationName Name of the registration
     * @param fileURI Registration bitmap file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriSlideData(int bitmapID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (bitmapID < 0 || bitmapID > 0x5B) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", (byte) bitmapID));
        }
        if (null == registrationName) registrationName = "";

        byte[] bitmapNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            if ((bitmapNameBytes[i] < 0x20) || (0x7E < bitmapNameBytes[i])) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
        }
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        //check URI
        Uri bitmapUri = Uri.parse(fileURI);
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        if(768 * 1024 < fileSize) {
            // Check the file size on one file (768kB)
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 768 * 1024));
        }

        //Check only image file
        String extension = getFileExtension(getUriFileName(fileURI));
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            if (!FileUtil.checkUriJpegFile(mContext, bitmapUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else if ("png".equals(extension)) {
            if (!FileUtil.checkUriPngFile(mContext, bitmapUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        //Check image width and height
        Bitmap image;
        {
            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(bitmapUri);
                image = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
            } catch (IOException e) {
                throw new PrinterException(-303, "File is invalid.");
            } finally {
                FileUtil.closeStream(inputStream);
            }
        }
        // A slide must be exactly 480 x 272, unlike a logo, which only has an upper bound.
        if(!((image.getWidth() == 480) && (image.getHeight() == 272))) {
            throw new PrinterException(
                    -103,
                    "Slide width or height is not correct.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        int dataSize = 5/*"SLW", macro number and null char*/ + bitmapNameBytes.length
                + (int) fileSize;
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //bitmap condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x53, 0x4C, 0x57/*slide label*/,
                (byte) bitmapID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, bitmapNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(bitmapUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x71;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading bitmap
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> bitmapName = new ArrayList<String>();
        try {
            getSlideLabel(bitmapID, bitmapName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        if(bitmapName.size() > 0) {
            if(!bitmapName.get(0).equals(registrationName)) {
                // Slide is not registered.
                throw new PrinterException(-403,
                        "Slide is not registered.");
            }
        }
    }

    /**
     * Downloads a user defined character to printer.
     *
     * @param fileURI user character data file
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriUserDefinedCharacter(String fileURI) throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check URI
        Uri userDefinedCharacterUri = Uri.parse(fileURI);
        if (!"bin".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // 0 was already rejected above, so this only catches other wrong sizes.
        if(9776 != fileSize) {  //Internal char data size is 9776
            throw new PrinterException(
                    -103,
                    "File is invalid.");
        }

        if (!mDisplayMacroMode) { //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // The size bytes are fixed at 0x2634 = 9780, which is the 9776-byte file plus 3 label
        // bytes and the trailing 0x00. They only match because the file size was forced to exactly
        // 9776 above.
        byte[] downloadCommand = {
                0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) 0x34, (byte) 0x26, 0x00, 0x00,
                0x45, 0x46, 0x57, /*font sheet label*/
                0x00
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(userDefinedCharacterUri)); //Add file contents

        // Send command and contents
        final int COMMAND_ID = 0x73;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading user-defined character
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        try {
            // Here -403 means nothing is registered after the download and is rethrown with a
            // specific message. -23 is ignored, and any other error propagates.
            getUserDefinedCharacterID();
        } catch (PrinterException e) {
            if (e.getErrorCode() == -403) {
                // Userchar is not registered.
                throw new PrinterException(-403,
                        "User-defined character is not defined.");
            } else if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
    }

    /**
     * Downloads a option font file to printer.
     *
     * @param firstCode Defines first code
     * @param lastCode Defines last code
     * @param heightXbits Height
     * @param widthXbits Width
     * @param fileURI Download file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriOptionFont(int firstCode, int lastCode,
            int heightXbits, int widthXbits, String fileURI) throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (((0x20 > firstCode) || (0xFF < firstCode))
                ||((0x20 > lastCode) || (0xFF < lastCode))
                ||(lastCode < firstCode)
                ||((0 >= heightXbits) || (0xFF < heightXbits))
                ||((0 >= widthXbits) || (0xFF < widthXbits))
                ||(null == fileURI)||(0 == fileURI.length())
        ) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        //check URI
        Uri fontUri = Uri.parse(fileURI);
        //Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        if (!"bin".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Each code takes widthXbits columns of ceil(height/8) bytes. For codes 0x20..0x7F (96
        // codes) at height 24 and width 12, the file must be 96 * 3 * 12 = 3456 bytes.
        int checkFileSize = ((lastCode - firstCode + 1) * ((heightXbits + 7) / 8)) * widthXbits;
        // The size is queried again rather than reusing fileSize, so the provider is asked twice.
        if(getUriFileSize(fileURI) != checkFileSize) {
            throw new PrinterException(
                    -103,
                    "Data size is not correct.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // 8 counts the 3 label bytes, the macro number and the four bytes firstCode, lastCode,
        // width and height.
        int dataSize = 8 + (int) fileSize; //includes macro number
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x4F, 0x46, 0x57, //Define option font
                0x00, //macro number,
                (byte) firstCode,
                (byte) lastCode,
                (byte) widthXbits,
                (byte) heightXbits
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fontUri)); //Add file contents

        // Send command and contents
        final int COMMAND_ID = 0x74;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading option font
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        try {
            getOptionFontID();
        } catch (PrinterException e) {
            if (e.getErrorCode() == -403) {
                // Option font is not registered.
                throw new PrinterException(-403,
                        "Option font is not registered.");
            } else if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
    }

    /**
     * Returns the display name for content URIs and the last path segment for file URIs. Any other
     * scheme, or a query with no row, gives "".
     */
    private String getUriFileName(String fileURI) throws PrinterException {
        //Parameter check
        if((null == fileURI) || (0 == fileURI.length())) {
            // occured error when character string of uri is null or 0.
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        Uri fileUri = Uri.parse(fileURI);
        String fileName = "";
        //Get file name
        String scheme = fileUri.getScheme();
        switch(scheme) {
        case ContentResolver.SCHEME_CONTENT:
            String[] columns = { OpenableColumns.DISPLAY_NAME };
            Cursor cursor = mContext.getContentResolver().query(fileUri, columns, null, null, null);
            // A null cursor or one with no rows leaves the default value unchanged.
            if(null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            break;
        case ContentResolver.SCHEME_FILE:
            //Make file path
            File file = new File(fileUri.getPath());
            fileName = file.getName();
            break;
        default:
            break;
        }
        return fileName;
    }

    /**
     * Returns the provider-reported size for content URIs and File.length() for file URIs. Any
     * other scheme, or a query with no row, gives 0.
     */
    private long getUriFileSize(String fileURI) throws PrinterException {
        //Parameter check
        if((null == fileURI) || (0 == fileURI.length())) {
            // occured error when character string of uri is null or 0.
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }
        Uri fileUri = Uri.parse(fileURI);
        String scheme = fileUri.getScheme();
        long fileSize = 0;
        switch(scheme) {
        case ContentResolver.SCHEME_CONTENT:
            String[] columns = { OpenableColumns.SIZE };
            Cursor cursor = mContext.getContentResolver().query(fileUri, columns, null, null, null);
            if(null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                    fileSize = cursor.getLong(columnIndex);
                }
                cursor.close();
            }
            break;
        case ContentResolver.SCHEME_FILE:
            //Get file size
            File file = new File(fileUri.getPath());
            fileSize = file.length();
            break;
        default:
            break;
        }
        return fileSize;
    }

//  ////////////////////////////////////////////////////////////////////////////
    protected void doSettingByTypeID(int settings) {}
    protected boolean checkFile(String filePath) throws PrinterException {return false;}
    public void printBarcode(
            BarcodeSymbol barcodeType, String barcodeData, ModuleSize moduleSize,
            int barcodeHeight, HriPosition hriPosition, CharacterFont hriFont,
            PrintAlignment align) throws PrinterException {}
    protected boolean isStatusError(int target, int status) {return true;}
    protected boolean checkImageFileSize(int imageWidth, int imageHeight, int imageSize) {return false;}
    protected void setFunctionSettingValue(byte[] data, int[] values) throws PrinterException {}
    protected void initializePrinter(int id, int value) throws PrinterException {}
    protected void checkParamFeedPosition(FeedPosition feedPosition) throws PrinterException {}
    protected boolean checkLogoId(int logoID, int position) {return false;}
    protected boolean checkLogoId(int logoID) {return false;}
    protected boolean checkStyleSheetNum(int sno) {return false;}
    protected void checkModelIndependentParamPrintAztecCode(int size, int readerInit, int errorCorrect, AztecSymbol aztecSymbol) throws PrinterException {}
    protected void checkParamPrintAztecCode(int size, int readerInit, int errorCorrect, ModuleSize moduleSize, AztecSymbol aztecSymbol) throws PrinterException {}
    protected void checkParamPrintPDF417(int column, ErrorCorrection errorCorrect, int truncation, int mageLevel, ModuleSize moduleSize, int ration, Pdf417Symbol pdf417Symbol) throws PrinterException {}
    protected void checkParamPrintQRcode(int modelNum, ErrorCorrection errorCorrect, ModuleSize moduleSize, QrModel qrModel) throws PrinterException {}
    protected void checkParamPrintDataMatrix(int shape, DataMatrixModule module, ModuleSize moduleSize) throws PrinterException {}
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeType, String data, ModuleSize moduleSize, int crossRayHeight, NwRatio widthMagnification) throws PrinterException {}
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeType, byte[] data, ModuleSize moduleSize, int crossRayHeight) throws PrinterException {}

    protected int countStyleNum(File file) throws PrinterException {return 0;}
    protected int countUriStyleNum(Uri uri) throws PrinterException {return 0;}
    protected boolean checkUriFile(String fileUri) throws PrinterException {return false;}
}
