package com.brilavik.sdk.thermalprinter.printer;

import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;

/**
 * Builds printer command byte sequences for barcodes and 2D codes. In page mode the bytes are
 * queued with addPageData. In standard mode they are sent at once, wrapped in preprocessor and
 * postprocessor. Several public methods throw error -1 here and take effect only where a subclass
 * overrides them.
 */
public abstract class PrinterBase {

    // field

    /** Maximum QR code data size (bytes) */
    protected static int MAX_QRCODE_SIZE;

    /** Page mode */
    protected Boolean mIsPageMode;

    /** Timeout of each action (msec) */
    protected int mSendTimeout;

    /**
     * Prints the specified barcode in accordance with the specified ratio of narrow and wide widths.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @param textAlignment Position of the printed barcode
     * @param nwRatio Narrow:wide width ratio
     * @throws PrinterException
     */
    protected void printBarcodeProcess(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, String data,
            ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition, CharacterFont characterFont,
            PrintAlignment textAlignment, NwRatio nwRatio) throws PrinterException {
        byte[] textBinary = getTextBinaryData(data);

        byte[] printData = getPrinterCommandBarcodeModuleSize(moduleSize, nwRatio);
        printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));
        printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue()));

        // The string is split into main data and add-on digits by length alone. 17 or 18 bytes
        // give a 5-digit add-on, and any other length gives 2. For example, 14 bytes send 12 main
        // bytes, a 0x00 and 2 add-on bytes, while 17 bytes send 12, a 0x00 and 5. Fewer than 2
        // bytes makes mainLength negative, and new byte[] throws NegativeArraySizeException.
        if (barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_EAN13_ADDON
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_JAN13_ADDON) {
            // The add-on digits (5 for 17 or 18 bytes of data, otherwise 2) follow the main data after a NUL
            int addOnLength = 2;
            switch (textBinary.length) {
                case 17:
                case 18:
                    addOnLength = 5;
                    break;

                default:
                    break;
            }

            int mainLength = textBinary.length - addOnLength;

            byte[] mainData = new byte[mainLength];
            System.arraycopy(textBinary, 0, mainData, 0, mainLength);
            printData = joinByteArrays(printData, mainData);
            printData = joinByteArrays(printData, new byte[] {0x00});

            byte[] addOnData = new byte[addOnLength];
            System.arraycopy(textBinary, mainLength, addOnData, 0, addOnLength);
            printData = joinByteArrays(printData, addOnData);
        } else if (barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_OMNI_DIRECTIONAL
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_TRUNCATED
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_EXPANDED
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_LIMITED) {
            // GS1 data is preceded by its length
            printData = joinByteArrays(printData, new byte[] {(byte) textBinary.length});
            printData = joinByteArrays(printData, textBinary);
        } else {
            // This data is ended by the 0x00 appended below rather than by a length, so a 0x00
            // byte inside it would end the barcode early.
            printData = joinByteArrays(printData, textBinary);
        }

        printData = joinByteArrays(printData, new byte[] {0x00}); // End of the barcode data
        // Alignment is set back to left after the code, so the requested alignment does not carry
        // over to later output. Every print path that sends an alignment ends the same way.
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        // mIsPageMode is a Boolean, and unboxing it throws NullPointerException while it is null.
        // It must be set before any print call.
        if (mIsPageMode) {
            // Add of print command in page mode buffer
            addPageData(joinByteArrays(getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY), printData));
            return;
        }

        // The preprocessor call sits inside the try, so its own failure also reaches
        // postprocessor(false). Each path calls postprocessor exactly once: false with the
        // original throwable rethrown, or true after a successful send. The same id must be passed
        // to all three calls.
        try {
            boolean isStatusBuffering = preprocessor(0x0f);

            sendAndReconnect(0x0f, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x0f, false);
            // Rethrowing a caught Throwable compiles only because the try body throws nothing but
            // PrinterException and unchecked exceptions. Assigning e or adding a call with another
            // checked exception breaks this.
            throw e;
        }
        // This call is outside the try, so a failure here is not followed by a second
        // postprocessor(false).
        postprocessor(0x0f, true);
    }

    /**
     * Prints the barcode.
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    public void printBarcode(BarcodeSymbol barcodeSymbol, String data, ModuleSize moduleSize, PrintAlignment textAlignment)
            throws PrinterException {
        // Only a subclass override makes this method work; the base always fails with -1.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Prints the specified barcode data.
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    public void printBarcode(BarcodeSymbol barcodeSymbol, byte[] data, ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition,
            CharacterFont characterFont, PrintAlignment textAlignment) throws PrinterException {
        // All checks run before any bytes are built or sent, so a rejected call leaves the printer
        // untouched.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            // This method is for standard mode only. Page mode goes through printPageModeBarcode.
            throw new PrinterException(-511, "Page mode is selected.");
        }

        // Check of parameters
        checkParamPrintBarcode(barcodeSymbol, data, moduleSize, barcodeHeight);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x0f);

            // printData starts as null, so the first joinByteArrays call receives null as its
            // first array.
            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommandBarcodeModuleSize(moduleSize));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // Unlike the String variant, the length travels with the symbol command and no
            // terminating 0x00 is appended after the data.
            printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue(), data.length));
            printData = joinByteArrays(printData, data); // Data to encode

            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x0f, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x0f, false);
            throw e;
        }
        postprocessor(0x0f, true);
    }

    /**
     * Prints the specified barcode in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @throws PrinterException
     */
    public void printPageModeBarcode(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, byte[] data,
            ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition, CharacterFont characterFont) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkBytes(data);

        // Check of parameters
        checkParamPrintBarcode(barcodeSymbol, data, moduleSize, barcodeHeight);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        // The absolute position comes first so that the code is drawn at X/Y in the page buffer.
        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommandBarcodeModuleSize(moduleSize));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
        // In page mode the alignment is always left, because the X/Y position decides placement.
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue(), data.length));
        printData = joinByteArrays(printData, data); // Data to encode

        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        // Nothing is sent here; the bytes are only added to the page buffer.
        addPageData(printData);
    }

    /**
     * Prints the specified barcode in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @throws PrinterException
     */
    public void printPageModeBarcode(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, String data,
            ModuleSize moduleSize) throws PrinterException {
        // Only a subclass override makes this method work; the base always fails with -1.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Prints the specified barcode
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    protected void printBarcodeProcess(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, byte[] data,
            ModuleSize moduleSize, PrintAlignment textAlignment) throws PrinterException {
        // Generation of barcode print command
        byte[] printCommand = null;

        // This variant sends only module size, alignment and symbol. No height, HRI or font
        // command is included.
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x0578, moduleSize.getValue()));
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f7, textAlignment.getValue()));
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f4, barcodeSymbol.getValue()));

        printCommand = joinByteArrays(printCommand, data); // Data to be encoded
        printCommand = joinByteArrays(printCommand, new byte[] {0x00}); // End of the barcode data
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        if (mIsPageMode) {
            // Add of print command in page mode buffer
            printCommand = joinByteArrays(getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY), printCommand);
            // In page mode textAlignment is still included in the queued bytes, behind the
            // position command.
            addPageData(printCommand);

        } else {
            // Print of print command in standard mode
            try {
                boolean isStatusBuffering = preprocessor(0x0f);

                sendAndReconnect(0x0f, isStatusBuffering, printCommand, mSendTimeout);
            } catch (Throwable e) {
                postprocessor(0x0f, false);
                throw e;
            }
            postprocessor(0x0f, true);
        }
    }

    /**
     * Prints the PDF417 code.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleWidth Module width
     * @param moduleHeight Module height
     * @param textAlignment Position of the printed PDF417 code
     * @param mode Mode to print the PDF417 code
     * @throws PrinterException
     */
    public void printPDF417(String data, ErrorCorrection errorCorrect, int row, int column, ModuleSize moduleWidth, int moduleHeight,
            PrintAlignment textAlignment, Pdf417Symbol mode) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        // The data is converted before the size checks, so the limits apply to the encoded bytes,
        // not to the characters of the string.
        byte[] textBinary = getTextBinaryData(data);

        checkParamPrintPDF417(textBinary.length, errorCorrect, row, column, moduleWidth, moduleHeight, mode);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x10);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x0259, moduleHeight));
            printData = joinByteArrays(printData, getPrinterCommand(0x025a, moduleWidth.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // The arguments go to the command in the order mode, error correction, rows, columns.
            printData = joinByteArrays(printData, getPrinterCommand(0x0258, mode.getValue(), errorCorrect.getValue(), row, column));

            // The data length follows as two bytes, low byte first. For example, 300 bytes become
            // 0x2C, 0x01, because 300 % 256 = 44 and 300 / 256 = 1. Lengths of 65536 or more lose
            // their upper bits, so the size checks above must keep the length below that.
            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x10, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x10, false);
            throw e;
        }
        postprocessor(0x10, true);
    }

    /**
     * Prints the PDF417 code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleWidth Module width
     * @param moduleHeight Module height
     * @param mode Mode to print the PDF417 code
     * @throws PrinterException
     */
    public void printPageModePDF417(int printerPositionX, int printerPositionY, String data, ErrorCorrection errorCorrect,
            int row, int column, ModuleSize moduleWidth, int moduleHeight, Pdf417Symbol mode) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);


        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintPDF417(textBinary.length, errorCorrect, row, column, moduleWidth, moduleHeight, mode);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x0259, moduleHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x025a, moduleWidth.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x0258, mode.getValue(), errorCorrect.getValue(), row, column));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the parameters of the PDF417 code.
     * @param dataLength Length of the data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleHeight Module height
     * @param pdf417Symbol Mode to print the PDF417 code
     * @param dataSizeErrorMessage Message used when the data is too long
     * @param maxDataLength Maximum data length
     * @param moduleHeightMin Minimum module height
     * @param moduleHeightMax Maximum module height
     * @throws PrinterException
     */
    protected void checkParameterPrintPDF417(int dataLength, ErrorCorrection errorCorrect, int row, int column, int moduleHeight,
            Pdf417Symbol pdf417Symbol, String dataSizeErrorMessage, int maxDataLength, int moduleHeightMin,
            int moduleHeightMax) throws PrinterException {
        // Check of the data length
        if (maxDataLength < dataLength) {
            // Error codes are fixed per cause: -102 for data that is too long, -9999 for an
            // invalid parameter, -12 for a closed port, -511 for a standard-mode call made in page
            // mode.
            throw new PrinterException(-102, dataSizeErrorMessage);
        }

        // Check of the mode
        switch (pdf417Symbol) {
            case PDF417_STANDARD:
            case PDF417_COMPACT:
                break;

            default:
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "mode"));
        }

        // Check of error correction levels
        switch (errorCorrect) {
            case PDF417_ERROR_CORRECTION_0:
            case PDF417_ERROR_CORRECTION_1:
            case PDF417_ERROR_CORRECTION_2:
            case PDF417_ERROR_CORRECTION_3:
            case PDF417_ERROR_CORRECTION_4:
            case PDF417_ERROR_CORRECTION_5:
            case PDF417_ERROR_CORRECTION_6:
            case PDF417_ERROR_CORRECTION_7:
            case PDF417_ERROR_CORRECTION_8:
                break;

            default:
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "errorCorrect"));
        }

        // Check of the number of rows
        if ((row != 0) && ((row < 3) || (90 < row))) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "row"));
        }

        // Check of the number of columns
        if ((column != 0) && ((column < 1) || (30 < column))) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "column"));
        }

        // Check of the module height
        if ((moduleHeight < moduleHeightMin) || (moduleHeightMax < moduleHeight)) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "moduleHeight"));
        }
    }

    /**
     * Prints the QR code with QR model 2.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param textAlignment Position of the printed QR code
     * @throws PrinterException
     */
    public void printQRcode(String data, ErrorCorrection errorCorrect, ModuleSize qrModuleSize, PrintAlignment textAlignment)
            throws PrinterException {
        // QR model 2 is the default when no model is given.
        printQRcode(data, errorCorrect, qrModuleSize, textAlignment, QrModel.QR_MODEL_2);
    }

    /**
     * Prints the QR code.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param textAlignment Position of the printed QR code
     * @param qrModel QR model
     * @throws PrinterException
     */
    public void printQRcode(String data, ErrorCorrection errorCorrect, ModuleSize qrModuleSize, PrintAlignment textAlignment,
            QrModel qrModel) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintQRcode(textBinary.length, errorCorrect, qrModuleSize, qrModel);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x11);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x02bd, qrModuleSize.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // The module size is sent twice: once in the size command and again as the third
            // argument here.
            printData = joinByteArrays(printData, getPrinterCommand(0x02bc, qrModel.getValue(), errorCorrect.getValue(),
                    qrModuleSize.getValue()));

            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x11, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x11, false);
            throw e;
        }
        postprocessor(0x11, true);
    }

    /**
     * Prints the QR code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param qrModel QR model
     * @throws PrinterException
     */
    public void printPageModeQRcode(int printerPositionX, int printerPositionY, String data, ErrorCorrection errorCorrect,
            ModuleSize qrModuleSize, QrModel qrModel) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintQRcode(textBinary.length, errorCorrect, qrModuleSize, qrModel);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x02bd, qrModuleSize.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x02bc, qrModel.getValue(), errorCorrect.getValue(),
                qrModuleSize.getValue()));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the QR code parameters that do not depend on the printer model.
     * @param dataLength Length of the data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrCodeModel QR model
     * @throws PrinterException
     */
    protected void checkModelIndependentParamPrintQRcode(int dataLength, ErrorCorrection errorCorrect, QrModel qrCodeModel)
            throws PrinterException {
        // Check of the data length
        if (dataLength > MAX_QRCODE_SIZE) {
            String errMessage = String.format("QR code data size is over %d bytes.", Integer.valueOf(MAX_QRCODE_SIZE));
            throw new PrinterException(-102, errMessage);
        }

        // Check of error correction levels
        switch (errorCorrect) {
            case QR_ERROR_CORRECTION_L:
            case QR_ERROR_CORRECTION_M:
            case QR_ERROR_CORRECTION_Q:
            case QR_ERROR_CORRECTION_H:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "errorCorrect"));
        }

        // Check of QR model
        switch (qrCodeModel) {
            case QR_MODEL_1:
            case QR_MODEL_2:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "model"));
        }
    }

    /**
     * Prints the DataMatrix code.
     * @param data Data to be encoded
     * @param module Module pattern
     * @param dataMatrixModuleSize Size of the module which comprises the DataMatrix code
     * @param textAlignment Position of the printed DataMatrix code
     * @throws PrinterException
     */
    public void printDataMatrix(String data, DataMatrixModule module, ModuleSize dataMatrixModuleSize, PrintAlignment textAlignment)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintDataMatrix(textBinary.length, module, dataMatrixModuleSize);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x18);

            byte[] printData = null;
            // DataMatrix uses the same module-size command as the QR code.
            printData = joinByteArrays(printData, getPrinterCommand(0x02bd, dataMatrixModuleSize.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            printData = joinByteArrays(printData, getPrinterCommand(0x0384, module.getValue()));

            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x18, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x18, false);
            throw e;
        }
        postprocessor(0x18, true);
    }

    /**
     * Prints the DataMatrix code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param module Module pattern
     * @param dataMatrixModuleSize Size of the module which comprises the DataMatrix code
     * @throws PrinterException
     */
    public void printPageModeDataMatrix(int printerPositionX, int printerPositionY, String data, DataMatrixModule module,
            ModuleSize dataMatrixModuleSize) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintDataMatrix(textBinary.length, module, dataMatrixModuleSize);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x02bd, dataMatrixModuleSize.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x0384, module.getValue()));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the data length and module pattern of the DataMatrix code.
     * @param dataLength Length of the data to be encoded
     * @param module Module pattern
     * @throws PrinterException
     */
    protected void checkParameterPrintDataMatrix(int dataLength, DataMatrixModule module) throws PrinterException {
        // Check of the data length
        if (3116 < dataLength) {
            throw new PrinterException(-102,
                    String.format("DataMatrix data size is over %d bytes.", Integer.valueOf(3116)));
        }

        // Check of the module pattern
        switch (module) {
            case DATA_MATRIX_AUTO:
            case DATA_MATRIX_10_10:
            case DATA_MATRIX_12_12:
            case DATA_MATRIX_14_14:
            case DATA_MATRIX_16_16:
            case DATA_MATRIX_18_18:
            case DATA_MATRIX_20_20:
            case DATA_MATRIX_22_22:
            case DATA_MATRIX_24_24:
            case DATA_MATRIX_26_26:
            case DATA_MATRIX_32_32:
            case DATA_MATRIX_36_36:
            case DATA_MATRIX_40_40:
            case DATA_MATRIX_44_44:
            case DATA_MATRIX_48_48:
            case DATA_MATRIX_52_52:
            case DATA_MATRIX_64_64:
            case DATA_MATRIX_72_72:
            case DATA_MATRIX_80_80:
            case DATA_MATRIX_88_88:
            case DATA_MATRIX_96_96:
            case DATA_MATRIX_104_104:
            case DATA_MATRIX_120_120:
            case DATA_MATRIX_132_132:
            case DATA_MATRIX_144_144:
            case DATA_MATRIX_8_18:
            case DATA_MATRIX_8_32:
            case DATA_MATRIX_12_26:
            case DATA_MATRIX_12_36:
            case DATA_MATRIX_16_36:
            case DATA_MATRIX_16_48:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "dataMatrixModule"));
        }
    }

    /**
     * Prints the MaxiCode code
     * @param data Data to be encoded
     * @param mode Mode to print the MaxiCode code
     * @param textAlignment Position of the printed MaxiCode code
     * @throws PrinterException
     */
    public void printMaxiCode(String data, MaxiCodeMode mode, PrintAlignment textAlignment) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // The remainder is taken from the whole length before the split, so the count bytes below
        // are derived from it. For example, 40 bytes in mode 2 give 40 - 15 = 25, and in mode 3
        // give 40 - 12 = 28.
        int dataLengthRemainder = textBinary.length % 0x100;

        // Check of parameters
        checkParamPrintMaxiCode(textBinary, mode);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x19);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));
            // The mode command precedes the data, and the mode also decides the data layout below.
            printData = joinByteArrays(printData, getPrinterCommand(0x03e8, mode.getValue()));

            switch (mode) {
                case MAXI_CODE_2:
                {
                    // Mode 2 sends the first 15 bytes unchanged, then one count byte, then the
                    // remaining bytes. The data must be at least 15 bytes long, or the arraycopy
                    // throws IndexOutOfBoundsException.
                    byte[] dataHeader = new byte[15 + 1];

                    System.arraycopy(textBinary, 0, dataHeader, 0, 15);
                    // The count byte equals the number of bytes that follow only while the total
                    // is at most 255 bytes. For example, 40 bytes give 25 and 25 bytes follow.
                    dataHeader[dataHeader.length - 1] = (byte)(dataLengthRemainder - 15);

                    printData = joinByteArrays(printData, dataHeader);

                    int newSize = textBinary.length - 15;

                    byte[] data2 = new byte[newSize];
                    System.arraycopy(textBinary, 15, data2, 0, newSize);

                    printData = joinByteArrays(printData, data2);
                    break;
                }

                case MAXI_CODE_3:
                {
                    // Mode 3 uses the same layout with a 12-byte head, so the data must be at
                    // least 12 bytes long.
                    byte[] dataHeader = new byte[12 + 1];

                    System.arraycopy(textBinary, 0, dataHeader, 0, 12);
                    dataHeader[dataHeader.length - 1] = (byte)(dataLengthRemainder - 12);

                    printData = joinByteArrays(printData, dataHeader);

                    int newSize = textBinary.length - 12;

                    byte[] data2 = new byte[newSize];

                    System.arraycopy(textBinary, 12, data2, 0, newSize);

                    printData = joinByteArrays(printData, data2);
                    break;
                }

                default:
                {
                    // Every other mode sends a one-byte length followed by all the data. For
                    // example, 40 bytes go out as 0x28 and then the 40 bytes. The cast keeps only
                    // the low 8 bits of the length.
                    byte[] data2 = new byte[textBinary.length + 1];

                    data2[0] = (byte)((byte)(textBinary.length) & 0xff);
                    System.arraycopy(textBinary, 0, data2, 1, textBinary.length);
                    printData = joinByteArrays(printData, data2);
                    break;
                }
            }

            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x19, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x19, false);
            throw e;
        }
        postprocessor(0x19, true);
    }
}
