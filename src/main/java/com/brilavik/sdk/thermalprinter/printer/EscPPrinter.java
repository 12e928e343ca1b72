package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;
import com.brilavik.sdk.thermalprinter.printerenum.RegisteredFont;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The class for managing ESC/P mode printers.
 * 
 */
public class EscPPrinter extends PrinterBase {

    // Class name(Used for debugging)
    private static final String CLASS_NAME = "EscPPrinter";

    /** Frame of the reply that analyzeReceiveData is collecting, and how much of it has come. */
    private byte[] mReceiveData = new byte[0];
    private int mReceiveOffset = 0;

    // Initialize printer command
    private static final byte[] INITIALIZE_PRINTER = { 27, 64 };

    // Select image(LSB <-> MSB)
    private static final byte[] SELECT_IMAGE_LSB_MSB = { 18, 61 };
    private static final byte[] IMAGE_MSB = { 1 };
    private static final byte[] IMAGE_LSB = { 0 };

    // Auto status response
    private static final byte[] AUTO_STATUS_RESPONSE = { 18, 101 };
    private static final byte[] AUTO_STATUS_RESPONSE_ON = { 1 };
    private static final byte[] AUTO_STATUS_RESPONSE_OFF = { 0 };

    // DIP switch batch response(response for Function Setting command)
    private static final byte[] DIP_BATCH_RESPONSE = { 17, 64, -86, 85, 0, -1, -86, 85, 0, -1, -86, 85, 0, -1, -86, 85, 0, -1, 68, 65, 82 };
    
    // Select International character
    private static final byte[] SELECT_INTERNATIONAL_CHARACTER = { 27, 82 };

    // Select Character Code Table
    private static final byte[] SELECT_CHARA_CODE_TABLE = { 27, 116 };
    private static final byte[] CHARA_CODE_TABLE_KATAKANA = { 1 };
    private static final byte[] CHARA_CODE_TABLE_CODE_PAGE_1252 = { 2 };
    private static final byte[] CHARA_CODE_TABLE_IGNORE = { 3 };

    // Select Kanji Code System
    private static final byte[] SELECT_KANJI_CODE_SYSTEM = { 28, 67 };
    private static final byte[] KANJI_CODE_SYSTEM_JIS = { 0 };
    private static final byte[] KANJI_CODE_SYSTEM_SJIS = { 1 };

    // Cancel Kanji Mode command
    private static final byte[] CANCEL_KANJI_MODE = { 28, 46 };

    // Set Double Height
    private static final byte[] SET_DOUBLE_HEIGHT = { 27, 119 };
    private static final byte[] DOUBLE_HEIGHT = { 1 };
    private static final byte[] DEFAULT_HEIGHT = { 0 };

    // Kanji Batch Specification
    private static final byte[] KANJI_BATCH_SPECIFICATION = { 28, 33 };
    private static final byte[] KANJI_DOUBLE_HEIGHT = { 8 };
    private static final byte[] KANJI_DOUBLE_WIDTH = { 4 };

    // Batch Specification
    private static final byte[] BATCH_SPECIFICATION = { 27, 33 };
    private static final byte[] BOLD = { 8 };
    private static final byte[] DOUBLE_WIDTH = { 32 };
    private static final byte[] UNDERLINE = { -128 };

    // Set Kanji Underline
    private static final byte[] SET_KANJI_UNDERLINE = { 28, 45 };
    private static final byte[] KANJI_UNDERLINE_DEFAULT = { 0 };
    private static final byte[] KANJI_UNDERLINE_1 = { 1 };
    private static final byte[] KANJI_UNDERLINE_2 = { 2 };

    // Select font size
    private static final byte[] SELECT_FONT_SIZE = { 18, 70 };
    private static final byte[] FONT_SIZE_16 = { 0 };
    private static final byte[] FONT_SIZE_24 = { 1 };

    // Print Raster Bit Image(parameter is 0 fixed)
    private static final byte[] PRINT_RASTER_BIT_IMAGE = { 29, 118, 48, 0 };

    // Register Stamp
    private static final byte[] REGISTER_STAMP = { 18, 84 };

    // Select Stamp
    private static final byte[] SELECT_STAMP = { 18, 83 };
    
    // Print Stamp command
    private static final byte[] PRINT_STAMP = { 18, 86 };

    // Unregister Stamp
    private static final byte[] UNREGISTER_STAMP = { 18, 85 };

    // Execution Response Request
    private static final byte[] EXECUTION_RESPONSE_REQUEST = { 18, 106 };

    // User Area Remaining Capacity Response Request
    private static final byte[] USER_AREA_REMAINING_CAPACITY_RESPONSE = { 18, 42, 50 };

    // External Ram Remaining Capacity response Request
    private static final byte[] EXTERNAL_RAM_REMAINING_CAPACITY_RESPONSE = { 18, 114 };

    // User Area Data Registration Clears command
    private static final byte[] USER_AREA_DATA_RESISTRATION_CLEARS = { 18, 123 };

    // Print Barcode command
    private static final byte[] PRINT_BARCODE = { 29, 107 };

    // Barcode horizontal size command
    private static final byte[] BARCODE_HORIZONTAL_SIZE = { 29, 119 };

    // Barcode height command
    private static final byte[] BARCODE_HEIGHT = { 29, 104 };
    
    // HRI print position command
    private static final byte[] HRI_PRINT_POSITION = { 29, 72 };

    // HRI character size command
    private static final byte[] HRI_CHARACTER_SIZE = { 29, 102 };

    // Barcode position command
    private static final byte[] BARCODE_POSITION = { 29, 80 };

    // PDF417 command
    private static final byte[] PRINT_PDF417 = { 29, 112, 0 };

    // PDF 417 row height command
    private static final byte[] PDF_ROW_HEIGHT = { 29, 111 };

    // PDF 417 width value(narrow) command
    private static final byte[] PDF_NARROW_WIDTH = { 29, 110 };

    // QR code command
    private static final byte[] PRINT_QRCODE = { 29, 112, 1 };

    // QR code module size
    private static final byte[] QRCODE_MODULE_SIZE = { 18, 59 };

    // DataMatrix command
    private static final byte[] PRINT_DATAMATRIX = { 29, 112, 2 };

    // MaxiCode command
    private static final byte[] PRINT_MAXICODE = { 29, 112, 3 };

    // code page for Japan default
    private static final int CODE_PAGE_JAPAN_DEFAULT = 1;

    // code page except Japan default
    private static final int CODE_PAGE_OTHER_DEFAULT = 16;

    // international character Japen default
    private static final int INTERNATIONAL_CHARACTER_JAPAN_DEFAULT = 8;

    // international character except Japen default
    private static final int INTERNATIONAL_CHARACTER_OTHER_DEFAULT = 0;

    // receive timeout after failing to analyze
    private static final int TIMEOUT_BEFORE_RECOVERY = 500;

    // ROM ID(original font)
    private static final int ROM_ID_ORIGINAL_FONTS = 0;

    // ROM ID(Code Page font package)
    private static final int ROM_ID_CODE_PAGE_FONTS = 8;

    // DIP switch batch response size
    private static final int DIP_BATCH_RESPONSE_SIZE = 254;

    // Maximum Length Of PDF417 Data
    private static final int PDF417_DATA_SIZE_MAX = 1023;

    // minimum module height of PDF417
    private static final int PDF417_MODULE_HEIGHT_MIN = 2;

    // maximum module height of PDF417
    private static final int PDF417_MODULE_HEIGHT_MAX = 85;
    
    // Data size of initialization command
    private static final int NULL_DATA_SIZE = 10240;
    
    // DIP switch batch response CPU ID index.
    private static final int DIP_BATCH_RESPONSE_CPU_ID_INDEX = 253;

    // DIP switch batch response ROM ID index.
    private static final int DIP_BATCH_RESPONSE_ROM_ID_INDEX = 248;

    // Unsupported code for CPU ID
    private static final int CPU_ID_UNSUPPORTED = 255;
    
    // The limit of number of figures to analyze
    private static final int ANALYZE_SPAN = 100;
    
    // MaxStamp height
    private static final int REGISTER_STAMP_MAX_HEIGHT = 2047;
    
    // MaxStamp width
    private static final int REGISTER_STAMP_MAX_WIDTH = 1016;
    
    // MaxStamp data size
    private static final int REGISTER_STAMP_MAX_SIZE = 65535;
    
    // Number of registered stamps
    private static final int REGISTER_STAMP_MAX_NUM = 127;
    
    // Maximum width of raster bit image
    private int mRasterBitImageMaxWidth;

    // Maximum height of raster bit image
    private int mRasterBitImageMaxHeight;
    
    // Maximum width of print span
    private int mMaxPrintSpan;

    // CPU ID
    protected int mCpuId = CPU_ID_UNSUPPORTED;

    // ROM ID
    protected int mRomId = CPU_ID_UNSUPPORTED;

    // Default international character
    private int mDefaultInternationalCharacter;

    // Default code page
    private int mDefaultCodePage;

    // Miminum CPU ID for code page ROM
    private int mMinimumCodePageCpuId;
    
    /**
     * Initializes an instance of {@link EscPPrinter}.<br>
     * 
     * @param portType The port type
     * @param sendTimeout Send timeout
     * @param receiveTimeout Receive timeout
     * @param communicationRetryCount Communication retry count
     * @param communicationBufferSize Allowable communication buffer size(bytes) 
     * for send process of port
     */
    public EscPPrinter(int portType, int sendTimeout, int receiveTimeout,
            int communicationRetryCount, int communicationBufferSize) {

        super(portType, sendTimeout, receiveTimeout, communicationRetryCount,
                communicationBufferSize);
        
        // Only the language is compared, not the country. Any Japanese-language locale gets the
        // Japan defaults of character set 8 and code page 1.
        if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            // For Japan default
            mDefaultInternationalCharacter = INTERNATIONAL_CHARACTER_JAPAN_DEFAULT;
            mDefaultCodePage = CODE_PAGE_JAPAN_DEFAULT;
        } else {
            // For Other locale default
            mDefaultInternationalCharacter = INTERNATIONAL_CHARACTER_OTHER_DEFAULT;
            mDefaultCodePage = CODE_PAGE_OTHER_DEFAULT;
        }
        //Initialize the member variables(preset function).
        PAGEMODE_CAPABILITY = false;
        // Only this constructor sets BATTERY_EQUIPPED. The other constructors leave it at whatever
        // value the base class gives it.
        BATTERY_EQUIPPED = true;
    }
    
    /*
     * Constructor of {@link EscPPrinter}.<br>
     * 
     * @param portType The port type
     * @param sendTimeout Send timeout
     * @param receiveTimeout Receive timeout
     * @param retryCount Communication retry count
     * @param defaultInternationalCharacter International character at initialization
     * @param communicationBufferSize Allowable communication buffer size(bytes) 
     * for send process of port
     * @param defaultCodePage Internal code page at initialization
     */
    public EscPPrinter(int portType, int sendTimeout, int receiveTimeout,
            int retryCount, int defaultInternationalCharacter, int communicationBufferSize,
            int defaultCodePage) {

        super(portType, sendTimeout, receiveTimeout, retryCount, communicationBufferSize);
        // The defaults passed in here are used as given. initializePrinter does not check them
        // again before it applies them.
        mDefaultInternationalCharacter = defaultInternationalCharacter;
        mDefaultCodePage = defaultCodePage;
    }

    /*
     * Constructor of {@link EscPPrinter}.<br>
     * 
     * @param portType The port type
     * @param sendTimeout Send timeout
     * @param receiveTimeout Receive timeout
     * @param retryCount Communication retry count
     * @param defaultInternationalCharacter International character at initialization
     * @param communicationBufferSize Allowable communication buffer size(bytes) 
     * for send process of port
     * @param defaultCodePage Internal code page at initialization
     * @param context The {@link Context}
     */
    public EscPPrinter(int portType, int sendTimeout, int receiveTimeout,
            int retryCount, int defaultInternationalCharacter, int communicationBufferSize,
            int defaultCodePage, Context context) {

        super(portType, sendTimeout, receiveTimeout, retryCount, communicationBufferSize, context);
        mDefaultInternationalCharacter = defaultInternationalCharacter;
        mDefaultCodePage = defaultCodePage;
    }

    /**
     * Constructor of {@link EscPPrinter}.<br>
     * 
     * @param portType The port type
     * @param sendTimeout Send timeout
     * @param receiveTimeout Receive timeout
     * @param retryCount Communication retry count
     * @param communicationBufferSize Allowable communication buffer size(bytes) 
     * for send process of port
     * @param context The {@link Context}
     */
    public EscPPrinter(int portType, int sendTimeout, int receiveTimeout,
            int retryCount, int communicationBufferSize, Context context) {

        super(portType, sendTimeout, receiveTimeout, retryCount, communicationBufferSize, context);
        if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            // For Japan default
            mDefaultInternationalCharacter = INTERNATIONAL_CHARACTER_JAPAN_DEFAULT;
            mDefaultCodePage = CODE_PAGE_JAPAN_DEFAULT;
        } else {
            // For Other locale default
            mDefaultInternationalCharacter = INTERNATIONAL_CHARACTER_OTHER_DEFAULT;
            mDefaultCodePage = CODE_PAGE_OTHER_DEFAULT;
        }
        //Initialize the member variables(preset function).
        PAGEMODE_CAPABILITY = false;
    }

    /**
     * Perform initialization  of the printer.<br>
     * @param initializeTimeout Port send timeout
     * @param retryCount Retry count
     * @throws PrinterException If a parameter is invalid or processing fails.
     */
    @Override
    public void initializePrinter(int initializeTimeout, int retryCount)
            throws PrinterException {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "initialize Start");
        byte[] command = null;
        long startTime = new Date().getTime();

        //Initialize
        command = joinByteArrays(command, INITIALIZE_PRINTER);

        //Set start code C(MSB first)
        command = joinByteArrays(command, SELECT_IMAGE_LSB_MSB);
        command = joinByteArrays(command, IMAGE_MSB);
        
        //Select auto status response
        command = joinByteArrays(command, AUTO_STATUS_RESPONSE);
        command = joinByteArrays(command, AUTO_STATUS_RESPONSE_ON);
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "send Start");
        //Send process
        mPortManager.send(1, command, mSendTimeout);
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "send End");
        int[] values = new int[DIP_BATCH_RESPONSE_SIZE];
        // Receive process
        // Analyze the received DIP batch response data
        boolean analyzeSucceeded = false;
        try {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "analyzeReceiveData Start");
            // At the very first transmission in the process, 
            // the initialization state of the printer is unknown so there is a possibility
            // that the printer status response set off during initialization is returned
            // When this happens, the analysis will throw an exception.
            analyzeReceiveData(values, writeAndWaitResponse(DIP_BATCH_RESPONSE, (byte) 0xF0, (byte) 0x00, DIP_BATCH_RESPONSE_SIZE * 2, 500, 500), 8);
            analyzeSucceeded = true; // Set a flag when analysis succeed.
        } catch (PrinterException e) {
            // do nothing
        } finally {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "analyzeReceiveData End");
        }
        
        // The recovery path depends on the port. USB ports are reset, and all other ports are
        // flushed with padding. Either way `values` may stay all zeros, and the CPU ID and ROM ID
        // read from it will then be 0.
        if ((mPortManager instanceof UsbManager) == false
                && analyzeSucceeded == false){
            // In case of communication other than USB.
            // When receive parsing process is failed, send empty data to the printer to release 
            // the printer status response set off during initialization.
            byte[] nullData = new byte[NULL_DATA_SIZE];
            // Fill with NUL.
            Arrays.fill(nullData, (byte)0); 
            // The state of receiving buffer cannot be determined, 
            // so the method of emptying the receiving buffer by sending dummy packet is adopted.
            long currentTime = new Date().getTime();
            // Recovery uses the same time budget as the receive timeout, counted from the start of
            // initializePrinter, not from the point where the first parse failed.
            long endTime = startTime + mReceiveTimeout;
            while(currentTime < endTime){
                boolean analyzeAfterReleaseSucceeded = false;
                // This overwrites the first init command. It is no longer needed because that
                // command has already been sent.
                command = joinByteArrays(nullData, DIP_BATCH_RESPONSE);
                currentTime = new Date().getTime();
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "sendForRelease Start");
                // Each send is given only the time left until endTime. That cast assumes endTime
                // is still ahead, which the loop condition and the check at its end ensure.
                mPortManager.send(
                        1, command, (int)(endTime - currentTime));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "sendForRelease End");
                try {
                    // Check whether the initialization is completed.
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "analyzeAfterRelease Start");
                    analyzeReceiveData(values, writeAndWaitResponse(DIP_BATCH_RESPONSE, (byte) 0xF0, (byte) 0x00, DIP_BATCH_RESPONSE_SIZE * 2, 500, 500), 8);
                    analyzeAfterReleaseSucceeded = true;
                    LogCatUtil.debug(CLASS_NAME, "initializePrinter", Log.DEBUG, "analyzeSucceeded! End");
                } catch (PrinterException e) {
                    // do nothing
                } finally {
                    LogCatUtil.debug(CLASS_NAME, "initializePrinter", Log.DEBUG, "analyzeAfterRelease End");
                }
                if(analyzeAfterReleaseSucceeded){
                    break; // Parsing succeeded, exit loop.
                }
                // Parsing failed, get updated current time to eventually dissipate loop
                currentTime = new Date().getTime();
                // When time runs out after a failed parse, this throws here instead of leaving the
                // loop quietly as the while condition would.
                if (currentTime >= endTime) {
                    throw new PrinterException(-201, "Receive timeout.");
                }
            }
        } else if (analyzeSucceeded == false){
            // In case of communication of USB connection. When receive parsing process is failed,
            // reset the printer and retry the analysis.
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "resetPrinter Start");
            // After the reset, a second parse failure is ignored, and initialization goes on with
            // whatever is in `values`.
            resetPrinter(false);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), Log.DEBUG, "resetPrinter End");
            try {
                analyzeReceiveData(values, writeAndWaitResponse(DIP_BATCH_RESPONSE, (byte) 0xF0, (byte) 0x00, DIP_BATCH_RESPONSE_SIZE * 2, 500, 500), 8);
            } catch (PrinterException e) {
                // do nothing
            }
        }

        // The CPU ID and ROM ID are taken from fixed indexes of the parsed response. They decide
        // whether isCodePageFontPackage allows code pages 37 to 48 and character set 17, so they
        // must be set before those checks below.
        setCpuId(values[DIP_BATCH_RESPONSE_CPU_ID_INDEX] & 0xFF);
        setRomId(values[DIP_BATCH_RESPONSE_ROM_ID_INDEX] & 0xFF);

        //Initialize
        command = joinByteArrays(command, INITIALIZE_PRINTER);
        command = joinByteArrays(command, SELECT_IMAGE_LSB_MSB);
        command = joinByteArrays(command, IMAGE_MSB);
        //Select auto status response
        command = joinByteArrays(command, AUTO_STATUS_RESPONSE);
        command = joinByteArrays(command, AUTO_STATUS_RESPONSE_ON);

        //Select international character
        if (!checkInternationalCharacter(mInternationalCharacter)) {
            mInternationalCharacter = mDefaultInternationalCharacter;
        }
        command = joinByteArrays(command, getCommandInternationalCharacter());
        
        //Select character code table
        if (!checkCodePage(mCodePage)) {
            mCodePage = mDefaultCodePage;
        }
        command = joinByteArrays(command, getCommandCharacterCode());
        
        //Select kanji code system
        command = joinByteArrays(command, getCommandKanjiCodeSystem());
        
        //Cancel Kanji Mode
        command = joinByteArrays(command, CANCEL_KANJI_MODE);
        
        //Send
        mPortManager.send(1, command, mSendTimeout);
    }

    /**
     * Sets international character.<br>
     * 
     * @param internationalCharacter International character
     * <table border="1">
     * <tr><th>Value</th><th>International character set</th></tr>
     * <tr><td>0</td><td>USA</td></tr>
     * <tr><td>1</td><td>France</td></tr>
     * <tr><td>2</td><td>Germany</td></tr>
     * <tr><td>3</td><td>U.K.</td></tr>
     * <tr><td>4</td><td>Denmark 1</td></tr>
     * <tr><td>5</td><td>Sweden</td></tr>
     * <tr><td>6</td><td>Italy</td></tr>
     * <tr><td>7</td><td>Spain 1</td></tr>
     * <tr><td>8</td><td>Japan</td></tr>
     * <tr><td>9</td><td>Norway</td></tr>
     * <tr><td>10</td><td>Denmark 2</td></tr>
     * <tr><td>11</td><td>Spain 2</td></tr>
     * <tr><td>12</td><td>America(Latin)</td></tr>
     * <tr><td>17</td><td>Legal(Available when Code Page Font package is connected)</td></tr>
     * </table>
     * @return The set international character
     */
    @Override
    public int setInternationalCharacter(int internationalCharacter){

        switch (internationalCharacter) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                mInternationalCharacter = internationalCharacter;
                break;
            // Character set 17 needs the font package. If it is missing, or any other value
            // outside 0 to 12 is given, the current setting is kept and returned.
            case 17:
                if (isCodePageFontPackage()) {
                    mInternationalCharacter = internationalCharacter;
                }
                break;
            default:
                break;
        }
        return mInternationalCharacter;
    }

    /**
     * Retrieves the command byte array according to the task specified by the parameter.<br>
     * 
     * @param task Task type<br>
     * For detailed, refer to the individual constants
     * @param param1 Additional information by 1st parameter(task-specific)
     * @param param2 Additional information by 2nd parameter(task-specific)
     * @param param3 Additional information by 3rd parameter(task-specific)
     * @param param4 Additional information by 4th parameter(task-specific)
     * @return The command byte array
     */
    @Override
    public byte[] getPrinterCommand(int task, int param1, int param2,
            int param3, int param4) {

        byte[] printerCommand = new byte[0];        
        switch (task) {
        case 1:     // Auto status response
            printerCommand = getCommandAutoStatusResponse();
            break;
        case 502:   // Barcode height
            printerCommand = getCommandBarcodeHeight(param1);
            break;
        case 501:   // Barcode horizontal size
            printerCommand = getCommandBarcodeHorizontalSize(param1, param2);
            break;
        case 503:   // Barcode position
            printerCommand = getCommandBarcodePosition(param1);
            break;
        case 101:   // Code page
            printerCommand = getCommandCharacterCode();
            break;
        case 2:     // Execution response request
            printerCommand = getCommandExecutionResponseRequest(param1);
            break;
        case 7:     // External RAM remaining capacity response
            printerCommand = getCommandExternalRamRemainingCapacityResponse();
            break;
        case 8:     // Function setting response
            printerCommand = getCommandFunctionSettingResponse();
            break;
        case 505:   // HRI character size
            printerCommand = getCommandHriCharacterSize(param1);
            break;
        case 506:   // HRI print position
            printerCommand = getCommandHriPrintPosition(param1);
            break;
        case 100:   // International character
            printerCommand = getCommandInternationalCharacter();
            break;
        case 102:   // Kanji code system
            printerCommand = getCommandKanjiCodeSystem();
            break;
        case 103:   // Cancel kanji mode
            printerCommand = getCommanCancelKanjiMode();
            break;
        case 602:   // PDF417 narrow width
            printerCommand = getCommandPdfNarrowWidth(param1);
            break;
        case 601:   // PDF417 row height
            printerCommand = getCommandPdfRowHeight(param1);
            break;
        case 500:   // Print barcode
            printerCommand = getCommandPrintBarcode(param1);
            break;
        case 900:   // Print Data Matrix
            printerCommand = getCommandDataMatrix(param1);
            break;
        case 1000:  // Print MaxiCode
            printerCommand = getCommandPrintMaxiCode(param1);
            break;
        case 600:   // Print PDF417
            printerCommand = getCommandPrintPdf417(param1, param2, param3, param4);
            break;
        case 700:   // Print QR code
            printerCommand = getCommandPrintQrcode(param1, param2, param3);
            break;
        case 200:   // Print raster bit image
            printerCommand = getCommandPrintRasterBitImage(param1, param2);
            break;
        case 12:    // Print stamp
            printerCommand = getCommandPrintStamp(param1);
            break;
        case 701:   // QR code module size
            printerCommand = getCommandQrcodeModuleSize(param1);
            break;
        case 400:   // Select image MSB
            printerCommand = getCommandSelectImageMsb();
            break;
        case 10:    // Register stamp
            printerCommand = getCommandRegisterStamp(param1, param2, param3);
            break;
        case 11:    // Unregister stamp
            printerCommand = getCommandUnregisterStamp(param1);
            break;
        case 201:   // User area data registration clears
            printerCommand = getCommandUserAreaDataResistrationClears(param1, param2, param3);
            break;
        case 3:     // User area remaining capacity response
            printerCommand = getCommandUserAreaRemainingCapacityResponse();
            break;
        default:
            // No command specification defined.
            break;
        }
        return printerCommand;
    }

    /**
     * Get auto status response command.
     * 
     * @return auto status response command
     */
    private byte[] getCommandAutoStatusResponse(){
        byte[] autoStatusResponse = new byte[
                                             AUTO_STATUS_RESPONSE.length + 
                                             AUTO_STATUS_RESPONSE_OFF.length + 
                                             AUTO_STATUS_RESPONSE.length + 
                                             AUTO_STATUS_RESPONSE_ON.length];
        System.arraycopy(AUTO_STATUS_RESPONSE, 0, autoStatusResponse, 0, 
                AUTO_STATUS_RESPONSE.length);
        System.arraycopy(AUTO_STATUS_RESPONSE_OFF, 0, autoStatusResponse, 
                AUTO_STATUS_RESPONSE.length, AUTO_STATUS_RESPONSE_OFF.length);
        System.arraycopy(AUTO_STATUS_RESPONSE, 0, autoStatusResponse, 
                AUTO_STATUS_RESPONSE.length + AUTO_STATUS_RESPONSE_OFF.length, 
                AUTO_STATUS_RESPONSE.length);
        System.arraycopy(AUTO_STATUS_RESPONSE_ON, 0, autoStatusResponse, 
                AUTO_STATUS_RESPONSE.length + AUTO_STATUS_RESPONSE_OFF.length + AUTO_STATUS_RESPONSE.length, 
                AUTO_STATUS_RESPONSE_ON.length);
        return autoStatusResponse;
    }
    
    /**
     * Get international character command.
     * 
     * @return international character command
     */
    private byte[] getCommandInternationalCharacter(){
        byte[] internationalCharacterCommand = 
                new byte[SELECT_INTERNATIONAL_CHARACTER.length + 1];
        System.arraycopy(SELECT_INTERNATIONAL_CHARACTER, 0, internationalCharacterCommand, 0,
                SELECT_INTERNATIONAL_CHARACTER.length);
        internationalCharacterCommand[SELECT_INTERNATIONAL_CHARACTER.length] =
                (byte)(mInternationalCharacter & 0xFF);
        return internationalCharacterCommand;
    }

    /**
     * Get character code command.
     * 
     * @return character code command
     */
    private byte[] getCommandCharacterCode(){
        byte[] characterCodeCommand = new byte[
                                               SELECT_CHARA_CODE_TABLE.length + 
                                               CHARA_CODE_TABLE_KATAKANA.length];
        System.arraycopy(SELECT_CHARA_CODE_TABLE, 0, characterCodeCommand, 0, 
                SELECT_CHARA_CODE_TABLE.length);
        // Set character code command value.
        int commandIndex = SELECT_CHARA_CODE_TABLE.length;
        // With the Code Page Font package, the code page number is sent as is. Without it, only 16
        // and 1 map to table values 2 and 1, and every other code page sends 3.
        if(isCodePageFontPackage()){
            // In case of Code Page Font Package
            characterCodeCommand[commandIndex] =  (byte) (mCodePage & 0xFF);
        } else {
            // In case of Model Specific font(Original Font)
            switch (mCodePage) {
            case CODE_PAGE_OTHER_DEFAULT:  // Code Page 1252.
                System.arraycopy(CHARA_CODE_TABLE_CODE_PAGE_1252, 0, 
                        characterCodeCommand, commandIndex, CHARA_CODE_TABLE_CODE_PAGE_1252.length);
                break;
            case CODE_PAGE_JAPAN_DEFAULT: // Katakana.
                System.arraycopy(CHARA_CODE_TABLE_KATAKANA, 0, characterCodeCommand, 
                        commandIndex, CHARA_CODE_TABLE_KATAKANA.length);
                break;
            default:
                System.arraycopy(CHARA_CODE_TABLE_IGNORE, 0, characterCodeCommand, 
                        commandIndex, CHARA_CODE_TABLE_IGNORE.length);
                break;
            }
        }
        
        return characterCodeCommand;
    }
    
    /**
     * Get kanji code system command.
     * 
     * @return kanji code system command
     */
    private byte[] getCommandKanjiCodeSystem(){
        byte[] kanjiCodeSystemCommand = new byte[
                                                 SELECT_KANJI_CODE_SYSTEM.length + 
                                                 KANJI_CODE_SYSTEM_SJIS.length];
        System.arraycopy(SELECT_KANJI_CODE_SYSTEM, 0, kanjiCodeSystemCommand, 0, 
                SELECT_KANJI_CODE_SYSTEM.length);
        // Set Kanji code system command value.
        int commandIndex = SELECT_KANJI_CODE_SYSTEM.length;
        // Only code page 1 selects SJIS. Every other code page uses JIS.
        if (mCodePage == CODE_PAGE_JAPAN_DEFAULT) {
            // SJIS.
            System.arraycopy(KANJI_CODE_SYSTEM_SJIS, 0, kanjiCodeSystemCommand, 
                    commandIndex, KANJI_CODE_SYSTEM_SJIS.length);
        }else{
            // JIS.
            System.arraycopy(KANJI_CODE_SYSTEM_JIS, 0, kanjiCodeSystemCommand, 
                    commandIndex, KANJI_CODE_SYSTEM_JIS.length);            
        }
        return kanjiCodeSystemCommand;
    }
    
    /**
     * Get cancel kanji mode command.
     * 
     * @return cancel kanjui mode command
     */
    private byte[] getCommanCancelKanjiMode(){
        byte[] cancelKanjiMode = CANCEL_KANJI_MODE;
        return cancelKanjiMode;
    }

    /**
     * Gets the Print Barcode command byte array.<br>
     * 
     * @param barcodeSymbol The barcode symbol type.
     * @return The Print Barcode command byte array
     */
    private byte[] getCommandPrintBarcode(int barcodeSymbol) {
        byte[] printBarcodeCommand = new byte[
                                              PRINT_BARCODE.length + 
                                              1];
        System.arraycopy(PRINT_BARCODE, 0, printBarcodeCommand, 0, 
                PRINT_BARCODE.length);
        int commandIndex = PRINT_BARCODE.length;
        // CODE128 is sent as symbol 7 no matter what value its enum holds. Other symbols send
        // their enum value masked to 7 bits.
        if(barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_CODE128.getValue()){
            // CODE128 is 7.
            printBarcodeCommand[commandIndex] = (byte) (7 & 0xFF);
        }else{
            // Set command.
            printBarcodeCommand[commandIndex] = (byte) (barcodeSymbol & 0x7F);
        }
        return printBarcodeCommand;
    }

    /**
     * Gets the Barcode Horizontal Size command byte array.<br>
     * 
     * @param moduleSize The module size(2 to 4)
     * @param multipleNum The multiple number(1 to 3)
     * @return The Barcodel Horizontal Size command byte array
     */
    private byte[] getCommandBarcodeHorizontalSize(int moduleSize, int multipleNum) {
        byte[] barcodeHorizontalSizeCommand = new byte[
                                                       BARCODE_HORIZONTAL_SIZE.length + 
                                                       2];
        // Set command.
        System.arraycopy(BARCODE_HORIZONTAL_SIZE, 0, barcodeHorizontalSizeCommand, 0, 
                BARCODE_HORIZONTAL_SIZE.length);
        int commandIndex = BARCODE_HORIZONTAL_SIZE.length;
        // Set Horizontal size.
        barcodeHorizontalSizeCommand[commandIndex] = (byte) ((moduleSize - 2) & 0x7F);
        commandIndex += 1;
        // Set multiple Number.
        barcodeHorizontalSizeCommand[commandIndex] = (byte) ((multipleNum - 1) & 0x7F);
        return barcodeHorizontalSizeCommand;
    }

    /**
     * Gets the Barcode Height command byte array.<br>
     * 
     * @param height Barcode height
     * @return The Barcode Height command byte array
     */
    private byte[] getCommandBarcodeHeight(int height) {
        byte[] barcodeHeightCommand = new byte[
                                               BARCODE_HEIGHT.length + 
                                               1];
        // Set command.
        System.arraycopy(BARCODE_HEIGHT, 0, barcodeHeightCommand, 0, 
                BARCODE_HEIGHT.length);
        // Set command parameter.
        int commandIndex = BARCODE_HEIGHT.length;
        barcodeHeightCommand[commandIndex] =  (byte) (height & 0xFF);
        return barcodeHeightCommand;
    }

    /**
     * Gets the Barcode Position command configuration byte array.<br>
     * 
     * @param position Barcode Print Position code
     * @return The Barcode Position command byte array
     */
    private byte[] getCommandBarcodePosition(int position) {
        byte[] barcodePositionCommand = new byte[
                                                 BARCODE_POSITION.length + 
                                                 1];
        // Set command.
        System.arraycopy(BARCODE_POSITION, 0, barcodePositionCommand, 0, 
                BARCODE_POSITION.length);
        // Set command parameter.
        int commandIndex = BARCODE_POSITION.length;
        barcodePositionCommand[commandIndex] =  (byte) (position & 0xFF);
        return barcodePositionCommand;
    }
    
    /**
     * Gets the HRI Character Size command byte array.<br>
     * 
     * @param size Barcode symbol HRI character size code
     * @return The HRI Character Size command byte array 
     */
    private byte[] getCommandHriCharacterSize(int size) {
        byte[] hriCharacterSizeCommand = new byte[
                                                  HRI_CHARACTER_SIZE.length + 
                                                  1];
        // Set command.
        System.arraycopy(HRI_CHARACTER_SIZE, 0, hriCharacterSizeCommand, 0, 
                HRI_CHARACTER_SIZE.length);
        // Set command parameter.
        int commandIndex = HRI_CHARACTER_SIZE.length;
        hriCharacterSizeCommand[commandIndex] =  (byte) (size & 0x7F);
        return hriCharacterSizeCommand;
    }

    /**
     * Gets the HRI Print Position command byte array.<br>
     * 
     * @param position Barcode HRI Print position code
     * @return The HRI Print Position command byte array
     */
    private byte[] getCommandHriPrintPosition(int position) {
        byte[] hriPrintPositionCommand = new byte[
                                                  HRI_PRINT_POSITION.length + 
                                                  1];
        // Set command.
        System.arraycopy(HRI_PRINT_POSITION, 0, hriPrintPositionCommand, 0, 
                HRI_PRINT_POSITION.length);
        // Set command parameter.
        int commandIndex = HRI_PRINT_POSITION.length;
        hriPrintPositionCommand[commandIndex] =  (byte) (position & 0x7F);
        return hriPrintPositionCommand;
    }

    /**
     * Gets the Print PDF417 command byte array.<br>
     * 
     * @param number Row(Symbol)
     * @param numberOfColumn Column
     * @param numberOfECCCodeword Error correction code(Error correction level)
     * @param moduleWidthValueNarrow Module width value(Narrow element width)
     * @return The Print PDF417 command byte array
     */
    private byte[] getCommandPrintPdf417(int number, int numberOfColumn,
                                         int numberOfECCCodeword, int moduleWidthValueNarrow) {
        byte[] printPdf417Command = new byte[
                                             PRINT_PDF417.length + 
                                             4];
        // Set command.
        System.arraycopy(PRINT_PDF417, 0, printPdf417Command, 0, 
                PRINT_PDF417.length);
        // Set command parameter.
        int commandIndex = PRINT_PDF417.length;
        printPdf417Command[commandIndex] = (byte) (number & 0x7F);
        commandIndex += 1;
        printPdf417Command[commandIndex] = (byte) (numberOfColumn & 0x7F);
        commandIndex += 1;
        printPdf417Command[commandIndex] = (byte) (numberOfECCCodeword & 0x7F);
        commandIndex += 1;
        printPdf417Command[commandIndex] = (byte) (moduleWidthValueNarrow & 0x7F);
        return printPdf417Command;
    }

    /**
     * Gets the PDF417 Row Height command byte array.<br>
     * 
     * @param moduleHeightValue Module height value
     * @return The PDF417 Row Height command byte array
     */
    private byte[] getCommandPdfRowHeight(int moduleHeightValue) {
        byte[] pdfRowHeightCommand = new byte[
                                              PDF_ROW_HEIGHT.length + 
                                              1];
        // Set command.
        System.arraycopy(PDF_ROW_HEIGHT, 0, pdfRowHeightCommand, 0, 
                PDF_ROW_HEIGHT.length);
        // Set command parameter.
        int commandIndex = PDF_ROW_HEIGHT.length;
        pdfRowHeightCommand[commandIndex] =  (byte) (moduleHeightValue & 0x7F);
        return pdfRowHeightCommand;
    }

    /**
     * Gets the PDF417 Narrow width command byte array.<br>
     * 
     * @param moduleWidthValue Module width value(Narrow element width)
     * @return The PDF417 Narrow width command byte array
     */
    private byte[] getCommandPdfNarrowWidth(int moduleWidthValue) {
        byte[] pdfNarrowWidthCommand = new byte[
                                              PDF_NARROW_WIDTH.length + 
                                              1];
        // Set command.
        System.arraycopy(PDF_NARROW_WIDTH, 0, pdfNarrowWidthCommand, 0, 
                PDF_NARROW_WIDTH.length);
        // Set command parameter.
        int commandIndex = PDF_NARROW_WIDTH.length;
        pdfNarrowWidthCommand[commandIndex] =  (byte) (moduleWidthValue & 0x7F);
        return pdfNarrowWidthCommand;
    }

    /**
     * Gets the QR Code Width command byte array.<br>
     * 
     * @param model QR code model
     * @param moduleSize QR Code module size
     * @param linkInformationType Link information type
     * @return The QR Code Width command byte array
     */
    private byte[] getCommandPrintQrcode(int model, int moduleSize, int linkInformationType) {
        byte[] printQrcodeCommand = new byte[
                                             PRINT_QRCODE.length + 
                                             4];
        // Set command.
        System.arraycopy(PRINT_QRCODE, 0, printQrcodeCommand, 0, 
                PRINT_QRCODE.length);
        // Set command parameter.
        int commandIndex = PRINT_QRCODE.length;
        printQrcodeCommand[commandIndex] = (byte) (model & 0x7F);
        commandIndex += 1;
        printQrcodeCommand[commandIndex] = (byte) (moduleSize & 0x7F);
        commandIndex += 1;
        // The last two parameter bytes are always 0 and 77. The caller chooses only the model and
        // the module size.
        printQrcodeCommand[commandIndex] = 0 & 0x7F;  // value(0) is fixedly defined.
        commandIndex += 1;
        printQrcodeCommand[commandIndex] = 77 & 0x7F; // value(77) is fixedly defined. 
        return printQrcodeCommand;
    }
    
    /**
     * Gets the QR Code Module Size command byte array.<br>
     * 
     * @param moduleSize QR Code module size
     * @return The QR Code Module Size command byte array
     */
    private byte[] getCommandQrcodeModuleSize(int moduleSize) {
        byte[] qrcodeModuleSizeCommand = new byte[
                                              QRCODE_MODULE_SIZE.length + 
                                              1];
        // Set command.
        System.arraycopy(QRCODE_MODULE_SIZE, 0, qrcodeModuleSizeCommand, 0, 
                QRCODE_MODULE_SIZE.length);
        // Set command parameter.
        int commandIndex = QRCODE_MODULE_SIZE.length;
        qrcodeModuleSizeCommand[commandIndex] = (byte) (moduleSize & 0x7F);
        return qrcodeModuleSizeCommand;
    }
    
    /**
     * Gets the Data Matrix Width command byte array.<br>
     * 
     * @param moduleSize Data Matrix module size
     * @return The Data Matrix Width command byte array
     */
    private byte[] getCommandDataMatrix(int moduleSize) {
        byte[] dataMatrixCommand = new byte[
                                              PRINT_DATAMATRIX.length + 
                                              3];
        // Set command.
        System.arraycopy(PRINT_DATAMATRIX, 0, dataMatrixCommand, 0, 
                PRINT_DATAMATRIX.length);
        // Set command parameter.
        // Data matrix form controlled by symbol(row and column) number
        int row = 0;
        int column = 0;
        int commandIndex = PRINT_DATAMATRIX.length;
        // The first parameter byte is always 0.
        dataMatrixCommand[commandIndex] = 0 & 0x7F; // value(0) is fixed
        commandIndex += 1;
        switch(moduleSize){
        case 1:  // 10 x 10 
            row = 10; 
            column = 10;
            break;
        case 2: // 12 x 12
            row = 12; 
            column = 12;
            break;
        case 3: // 14 x 14
            row = 14; 
            column = 14;
            break;
        case 4: // 16 x 16
            row = 16; 
            column = 16;
            break;
        case 5: // 18 x 18
            row = 18; 
            column = 18;
            break;
        case 6: // 20 x 20
            row = 20; 
            column = 20;
            break;
        case 7: // 22 x 22
            row = 22; 
            column = 22;
            break;
        case 8: // 24 x 24
            row = 24; 
            column = 24;
            break;
        case 9: // 26 x 26
            row = 26; 
            column = 26;
            break;
        case 10: // 32 x 32
            row = 32; 
            column = 32;
            break;
        case 11: // 36 x 36
            row = 36; 
            column = 36;
            break;
        case 12: // 40 x 40
            row = 40; 
            column = 40;
            break;
        case 13: // 44 x 44
            row = 44; 
            column = 44;
            break;
        case 14: // 48 x 48
            row = 48; 
            column = 48;
            break;
        case 15: // 52 x 52
            row = 52; 
            column = 52;
            break;
        case 16: // 64 x 64
            row = 64; 
            column = 64;
            break;
        case 17: // 72 x 72
            row = 72; 
            column = 72;
            break;
        case 18: // 80 x 80
            row = 80; 
            column = 80;
            break;
        case 19: // 88 x 88
            row = 88; 
            column = 88;
            break;
        case 20: // 96 x 96
            row = 96; 
            column = 96;
            break;
        case 21: // 104 x 104
            row = 104; 
            column = 104;
            break;
        case 22: // 120 x 120
            row = 120; 
            column = 120;
            break;
        case 23: // 132 x 132
            row = 132; 
            column = 132;
            break;
        case 24: // 144 x 144
            row = 144; 
            column = 144;
            break;
        case 25: // 8 x 18
            row = 8; 
            column = 18;
            break;
        case 26: // 8 x 32
            row = 8; 
            column = 32;
            break;
        case 27: // 12 x 26
            row = 12; 
            column = 26;
            break;
        case 28: // 12 x 36
            row = 12; 
            column = 36;
            break;
        case 29: // 16 x 36
            row = 16; 
            column = 36;
            break;
        case 30: // 16 x 48
            row = 16; 
            column = 48;
            break;
        default:
            break;
        }
        // Set value.
        dataMatrixCommand[commandIndex] = (byte) row;
        commandIndex += 1;
        dataMatrixCommand[commandIndex] = (byte) column;
        
        return dataMatrixCommand;
    }

    /**
     * Gets the MaxiCode Width command byte array.<br>
     * 
     * @param maxiCodeModeOption MaxiCode mode option
     * @return Returns the MaxiCode Width command byte array
     */
    private byte[] getCommandPrintMaxiCode(int maxiCodeModeOption) {
        byte[] maxiCodeCommand = new byte[
                                              PRINT_MAXICODE.length + 
                                              1];
        // Set command.
        System.arraycopy(PRINT_MAXICODE, 0, maxiCodeCommand, 0, 
                PRINT_MAXICODE.length);
        // Set command parameter.
        int commandIndex = PRINT_MAXICODE.length;
        maxiCodeCommand[commandIndex] = (byte) (maxiCodeModeOption & 0xFF);
        return maxiCodeCommand;
    }

    /**
     * Gets the Print Raster Bit Image command byte array.<br>
     * 
     * @param imageWidthProc Image width number of data byte array
     * @param imageHeightProc Image length number of data byte array
     * @return The Print Raster Bit Image command byte array
     */
    private byte[] getCommandPrintRasterBitImage(int imageWidthProc, int imageHeightProc) {
        
        byte[] printRasterBitImageCommand = new byte[
                                                     PRINT_RASTER_BIT_IMAGE.length + 
                                                     4];
        // Set command.
        System.arraycopy(PRINT_RASTER_BIT_IMAGE, 0, printRasterBitImageCommand, 0, 
                PRINT_RASTER_BIT_IMAGE.length);
        // Set command parameter.
        int commandIndex = PRINT_RASTER_BIT_IMAGE.length;
        // Width in dots is rounded up to whole bytes, so 385 dots becomes 49 bytes. That byte
        // count and the height in dots are each sent as a little-endian pair: low byte first, then
        // high.
        int number = imageWidthProc / 8;
        if(imageWidthProc % 8 != 0){
            number += 1;
        }
        // Set xL.
        int xl = (byte) ( number % 256);
        printRasterBitImageCommand[commandIndex] = (byte) (xl & 0xFF);
        // Set xH.
        commandIndex += 1;
        // For example, a height of 300 is sent as yL = 44, yH = 1.
        int xh = (byte)  (number / 256);
        printRasterBitImageCommand[commandIndex] = (byte) (xh & 0xFF);
        // Set yL.
        commandIndex += 1;
        int yl = (byte) ( imageHeightProc % 256);
        printRasterBitImageCommand[commandIndex] = (byte) (yl & 0xFF);
        // Set yH.
        commandIndex += 1;
        int yh = (byte)  (imageHeightProc / 256);
        printRasterBitImageCommand[commandIndex] = (byte) (yh & 0xFF);
        return printRasterBitImageCommand;
    }

    /**
     * Gets the Register Stamp command byte array.<br>
     * 
     * @param registerNumber Value in the range of 1 to 127(0 is fixed)
     * @param imageWidth The number of pixels in the category of the graphics in the horizontal direction
     * @param imageHeight The number of pixels in the category of the graphics in the vertical direction
     * @return The Register Stamp command byte array
     */
    private byte[] getCommandRegisterStamp(int registerNumber, int imageWidth, int imageHeight) {
        byte[] registerStampCommand = new byte[
                                               REGISTER_STAMP.length + 
                                               4];
        // Set command.
        System.arraycopy(REGISTER_STAMP, 0, registerStampCommand, 0, 
                REGISTER_STAMP.length);
        // Set command parameter.
        int commandIndex = REGISTER_STAMP.length;
        // Register number data.
        registerStampCommand[commandIndex] = (byte) (registerNumber & 0xFF); 
        // Character data length.
        commandIndex += 1;
        // The data length byte is the width in whole bytes, rounded up. It is written as one byte,
        // so any width over 2040 dots wraps around.
        int number = imageWidth / 8;
        if(imageWidth % 8 != 0){
            number += 1;
        }
        int dataLength = number;
        registerStampCommand[commandIndex] = (byte) (dataLength & 0xFF); 
        // Set yL: the image height, split into low and high parts.
        commandIndex += 1;
        int yl = (byte) ( imageHeight % 256);
        registerStampCommand[commandIndex] = (byte) (yl & 0xFF);
        // Set yH.
        commandIndex += 1;
        int yh = (byte)  (imageHeight / 256);
        registerStampCommand[commandIndex] = (byte) (yh & 0xFF);
        return registerStampCommand;
    }

    /**
     * Gets the Print Stamp command byte array.<br>
     * 
     * @param printNumber Number of print(range is 1 to 127)
     * @return The Print Stamp command byte array
     */
    private byte[] getCommandPrintStamp(int printNumber) {
        byte[] printStampCommand = new byte[
                                            SELECT_STAMP.length + 
                                            2 + 
                                            PRINT_STAMP.length];
        // Set Select Stamp command.
        System.arraycopy(SELECT_STAMP, 0, printStampCommand, 0, 
                SELECT_STAMP.length);
        // Set command parameter.
        int commandIndex = SELECT_STAMP.length;
        // The stamp number is masked to 7 bits, and the byte after it is always 0.
        printStampCommand[commandIndex] = (byte) (printNumber & 0x7F);
        printStampCommand[commandIndex + 1] = (byte) (0x00);
        // Set PrintStamp command.
        System.arraycopy(PRINT_STAMP, 0, printStampCommand,
                commandIndex + 2, PRINT_STAMP.length);
        return printStampCommand;
    }

    /**
     * Gets the Unregister Stamp command byte array.<br>
     * 
     * @param registerNumber Value in the range of 1 to 127(0 is fixed)
     * @return The Unregister Stamp command byte array
     */
    private byte[] getCommandUnregisterStamp(int registerNumber) {
        // Set command
        byte[] unregisterStampCommand = new byte[
                                                 UNREGISTER_STAMP.length + 
                                                 1];
        System.arraycopy(UNREGISTER_STAMP, 0, unregisterStampCommand, 0, 
                UNREGISTER_STAMP.length);
        // Set command parameter.
        int commandIndex = UNREGISTER_STAMP.length;
        unregisterStampCommand[commandIndex] = (byte)(registerNumber & 0xFF);
        return unregisterStampCommand;
    }

    /**
     * Gets the Execution Status command byte array.<br>
     * 
     * @param responseNo Response No.(Range is 1 to 15)
     * @return The Execution Status command byte array
     */
    private byte[] getCommandExecutionResponseRequest(int responseNo){
        // Set command
        byte[] executionStatusCommand = new byte[EXECUTION_RESPONSE_REQUEST.length +
                                                 1];
        System.arraycopy(EXECUTION_RESPONSE_REQUEST, 0, executionStatusCommand, 0, 
                EXECUTION_RESPONSE_REQUEST.length);
        // Set command parameter.
        int commandIndex = EXECUTION_RESPONSE_REQUEST.length;
        executionStatusCommand[commandIndex] = (byte)(responseNo & 0xFF);
        return executionStatusCommand;
    }
    
    /**
     * Gets the User Area Remaining Capacity Response command byte array.<br>
     * 
     * @return The User Area Remaining Capacity Response command byte array
     */
    private byte[] getCommandUserAreaRemainingCapacityResponse(){
        byte[] userAreaRemainingCapacityResponse = USER_AREA_REMAINING_CAPACITY_RESPONSE;
        return userAreaRemainingCapacityResponse;
    }
    
    /**
     * Gets the External RAM Remaining Capacity command byte array.<br>
     * 
     * @return The External RAM Remaining Capacity command byte array
     */
    private byte[] getCommandExternalRamRemainingCapacityResponse(){
        byte[] externalRamRemainingCapacityResponse = EXTERNAL_RAM_REMAINING_CAPACITY_RESPONSE;
        return externalRamRemainingCapacityResponse;
    }

    /**
     * Gets the User Area Data Registration Clears command byte array.<br>
     * 
     * @param targetUserArea Target area
     * @param userAreaAddace Address
     * @param areaFeed Set to 1 If the paper is placed in the next page.(0 is fixed)
     * @return The User Area Data Registration Clears command byte array
     */
    private byte[] getCommandUserAreaDataResistrationClears(
                                         int targetUserArea, int userAreaAddace,int areaFeed){
        // Set command
        byte[] userAreaDataResistrationClearsCommand = new byte[
                                                                USER_AREA_DATA_RESISTRATION_CLEARS.length +
                                 3];
        System.arraycopy(USER_AREA_DATA_RESISTRATION_CLEARS, 0, userAreaDataResistrationClearsCommand, 0, 
                USER_AREA_DATA_RESISTRATION_CLEARS.length);
        // Set command parameter.
        int commandIndex = USER_AREA_DATA_RESISTRATION_CLEARS.length;
        // Each field is masked to its own width: 3 bits for the area, 7 bits for the address, and
        // 1 bit for the feed flag.
        userAreaDataResistrationClearsCommand[commandIndex] = (byte)(targetUserArea & 0x07);
        commandIndex += 1;
        userAreaDataResistrationClearsCommand[commandIndex] = (byte)(userAreaAddace & 0x7F);
        commandIndex += 1;
        userAreaDataResistrationClearsCommand[commandIndex] = (byte)(areaFeed & 0x01);
        return userAreaDataResistrationClearsCommand;
    }
    
    /**
     * Gets the Select Image MSB command byte array.<br>
     * 
     * @return The Select Image MSB command byte array
     */
    private byte[] getCommandSelectImageMsb(){
        byte[] selectImageMSBCommand = 
                getCommandSelectImageLsbMsb(true);
        return selectImageMSBCommand;
    }
    
    /**
     * Gets the Select Image LSB/MSB command byte array.<br>
     * 
     * @param isMsb "true" is MSB first
     * @return The Select Image LSB/MSB command byte array
     */
    private byte[] getCommandSelectImageLsbMsb(Boolean isMsb){
        byte[] selectImageLsbMsbCommand = new byte[
                                        SELECT_IMAGE_LSB_MSB.length + 
                                        (isMsb ? IMAGE_MSB.length : IMAGE_LSB.length)];
        System.arraycopy(SELECT_IMAGE_LSB_MSB, 0, selectImageLsbMsbCommand, 0, 
                SELECT_IMAGE_LSB_MSB.length);
        System.arraycopy((isMsb ? IMAGE_MSB : IMAGE_LSB), 0, selectImageLsbMsbCommand, 
                SELECT_IMAGE_LSB_MSB.length, (isMsb ? 
                        IMAGE_MSB.length : IMAGE_LSB.length));
        return selectImageLsbMsbCommand;
    }

    /**
     * Generates and gets the printer command to specify the attribute of the text of normal mode.<br>
     * 
     * @param bold Bold
     * @param underline Underlined print mode No.
     * @param reverseMode Reverse printing mode(No printer command specified)
     * @param invertPrint Inverted printing mode(No printer command specified)
     * @param font Font type
     * @param scale Scaling factor
     * @param alignment Character placement position(No printer command specified)
     * @param out Pending data output(No printer command specified)
     * @return The byte array of printer command to specify the attribute of the text
     * @throws PrinterException If a parameter is invalid or fails to obtain the printer command.
     */
    @Override
    public byte[] getPrinterCommandTextDecoration(CharacterBold bold,
                                                  CharacterUnderline underline,
                                                  CharacterReverse reverseMode,
                                                  CharacterInversion invertPrint,
                                                  CharacterFont font, CharacterScale scale,
                                                  PrintAlignment alignment,
                                                  OutputPendingData out)
            throws PrinterException {

        // Set Double Height command.
        byte[] commandSetDHeight = new byte[
                SET_DOUBLE_HEIGHT.length + 
                KANJI_BATCH_SPECIFICATION.length + 
                BATCH_SPECIFICATION.length + 
                SET_KANJI_UNDERLINE.length + 
                SELECT_FONT_SIZE.length + 
                5];

        int index = 0;    
        System.arraycopy(SET_DOUBLE_HEIGHT, 0, commandSetDHeight, index, 
                SET_DOUBLE_HEIGHT.length);
        index += SET_DOUBLE_HEIGHT.length;
        
        // Set Double Height.
        if(scale.getValue() == CharacterScale.VERTICAL_1_HORIZONTAL_1.getValue() 
                || scale.getValue() == CharacterScale.VERTICAL_1_HORIZONTAL_2.getValue() 
                ){
            commandSetDHeight[index] = DEFAULT_HEIGHT[0];  
        }else if(scale.getValue() == CharacterScale.VERTICAL_2_HORIZONTAL_1.getValue() 
                || scale.getValue() == CharacterScale.VERTICAL_2_HORIZONTAL_2.getValue()
                ){
            commandSetDHeight[index] = DOUBLE_HEIGHT[0];  
        }else{
              // Parameter error.
              throw new PrinterException(-9999, 
                      "Parameter is invalid.");
        }
        index += 1;

        // Set Kanji Batch Specification command.
        System.arraycopy(KANJI_BATCH_SPECIFICATION, 0, commandSetDHeight, index, 
                KANJI_BATCH_SPECIFICATION.length);
        index += KANJI_BATCH_SPECIFICATION.length;
        
        if(scale.getValue() == CharacterScale.VERTICAL_1_HORIZONTAL_2.getValue()){
            // Set Kanji double Width.
            commandSetDHeight[index] = KANJI_DOUBLE_WIDTH[0];
        }else if(scale.getValue() == CharacterScale.VERTICAL_2_HORIZONTAL_1.getValue()){
            // Set Kanji double height.
            commandSetDHeight[index] = KANJI_DOUBLE_HEIGHT[0];
        }else if(scale.getValue() == CharacterScale.VERTICAL_2_HORIZONTAL_2.getValue()){
            // Set Kanji Double height and Double Width. 
            commandSetDHeight[index] = 
                    (byte)(KANJI_DOUBLE_HEIGHT[0] + KANJI_DOUBLE_WIDTH[0]);
        }else{
            // Non enlargement.
            commandSetDHeight[index] = 0x00;
        }
        index += 1;

        // Set batch specification command.
        System.arraycopy(BATCH_SPECIFICATION, 0, commandSetDHeight, index, 
                BATCH_SPECIFICATION.length);
        index += BATCH_SPECIFICATION.length;

        // Bold.
        byte batchValue;
        switch (bold) {
        case BOLD:
            batchValue = BOLD[0];
            break;
        default:
            batchValue = 0x00;
            break;
        }
        // Double Width.
        if (scale.getValue() == CharacterScale.VERTICAL_1_HORIZONTAL_2.getValue()
                || scale.getValue() == CharacterScale.VERTICAL_2_HORIZONTAL_2.getValue()){
            // The ESC ! value is built by adding bit flags: 8 for bold, 32 for double width and
            // 128 for underline. For example, bold with double width and underline gives 168,
            // stored as the byte -88.
            batchValue += DOUBLE_WIDTH[0];
        }
        // Underlined print mode.
        switch (underline) {
        case UNDERLINE_CANCEL:
            break;
        case UNDERLINE_1:
        case UNDERLINE_2:
            // ESC ! has only one underline bit, so underline modes 1 and 2 look the same here.
            // Only the kanji underline command below tells them apart.
            batchValue += UNDERLINE[0];
            break;
        default:
            // Parameter error.
            throw new PrinterException(-9999, 
                    "Parameter is invalid.");
        }
        commandSetDHeight[index] = batchValue;
        index += 1;

        // Set Set Kanji Underline command.
        System.arraycopy(SET_KANJI_UNDERLINE, 0, commandSetDHeight, index, 
                SET_KANJI_UNDERLINE.length);
        index += SET_KANJI_UNDERLINE.length;
        
        // Kanji Underlined print mode.
        switch (underline) {
        case UNDERLINE_CANCEL:
            commandSetDHeight[index] = KANJI_UNDERLINE_DEFAULT[0];
            index += 1;
            break;
        case UNDERLINE_1:  // Underlined print mode 1.
            commandSetDHeight[index] = KANJI_UNDERLINE_1[0];
            index += 1;
            break;
        case UNDERLINE_2:  // Underlined print mode 2.
            commandSetDHeight[index] = KANJI_UNDERLINE_2[0];
            index += 1;
            break;
        // This branch is not reached, because the switch above already throws for any other
        // underline value.
        default:
            break;
        }
        
        // Set Select Font Size command.
        System.arraycopy(SELECT_FONT_SIZE, 0, commandSetDHeight, index, 
                SELECT_FONT_SIZE.length);
        index += SELECT_FONT_SIZE.length;

        // Select Font Size.
        switch (font) {
        case FONT_A:
            // FONT_A selects the 24-dot size and FONT_B the 16-dot size. Any other font throws.
            commandSetDHeight[index] = FONT_SIZE_24[0];
            break;
        case FONT_B:
            commandSetDHeight[index] = FONT_SIZE_16[0];
            break;
        default:
            // Parameter error.
            throw new PrinterException(-9999, 
                    "Parameter is invalid.");
        }
        
        return commandSetDHeight;
    }

    /**
     * barcode generation.<br>
     * 
     * Uses the wide and narrow bar width ratio {@link NwRatio#WIDE_WIDTH_3}.
     * 
     * @param barcodeWidth Module size(Bar code narrow bar width ratio)
     * @return The byte array of printer command to make Barcode Module Size
     * @throws PrinterException If the process fails.
     */
    @Override
    protected byte[] getPrinterCommandBarcodeModuleSize(ModuleSize barcodeWidth) throws PrinterException{

        return getPrinterCommandBarcodeModuleSize(barcodeWidth, NwRatio.WIDE_WIDTH_3);
    }
    
    /**
     * barcode generation.<br>
     * 
     * @param barcodeWidth Width of narrow bar in barcode module(dots)
     * @param barcodeWidthRatio Wide and narrow bar width ratio
     * @return The byte array of printer command to make Barcode Module Size
     * @throws PrinterException If the process fails.
     */
    @Override
    protected byte[] getPrinterCommandBarcodeModuleSize(ModuleSize barcodeWidth,
                                                        NwRatio barcodeWidthRatio) throws PrinterException {

        
        // Set command
        byte[] barcodeModuleSizeCommand = new byte[
                                                   BARCODE_HORIZONTAL_SIZE.length + 
                                                   2];
        System.arraycopy(BARCODE_HORIZONTAL_SIZE, 0, barcodeModuleSizeCommand, 0, 
                BARCODE_HORIZONTAL_SIZE.length);
        // Set command parameter.
        int commandIndex = BARCODE_HORIZONTAL_SIZE.length;
        
        // Set barcode horizontal size data.
        barcodeModuleSizeCommand[commandIndex] = (byte) ((barcodeWidth.getValue() - 2) & 0x7F);
        commandIndex += 1;
        // Set barcode horizontal multiple number data.
        barcodeModuleSizeCommand[commandIndex] = (byte) ((barcodeWidthRatio.getValue() - 1) & 0x7F);
        return barcodeModuleSizeCommand;
    }
    
    /**
     * Gets the printer command to request the printer settings(DIP switch batch response).<br>
     * 
     * @return The byte array of printer command to request the printer settings
     */
    private byte[] getCommandFunctionSettingResponse() {
        return DIP_BATCH_RESPONSE;
    }

    /**
     * Get processing result of the printer.<br>
     * 
     * @param analyzedVal Analysis results(Error status)
     * @param receivedData Receive data
     * @param task Task type<br>
     * For detailed, refer to the individual constants
     * @throws PrinterException If a parameter is invalid or fails to process.
     */
    @Override
    protected void analyzeReceiveData(int[] analyzedVal, byte[] receivedData, int task)
            throws PrinterException {

        // Tasks 3, 7 and 8 start a new frame by giving the parser an empty buffer and resetting
        // the offset. Other tasks keep whatever frame state is already there.
        switch (task) {
        case 3:
        case 7:
            // Response data is 6 digits.
            mReceiveData = new byte[6];
            mReceiveOffset = 0;
            break;
        case 8:
            // Function setting response(DIP switch batch response).
            mReceiveData = new byte[DIP_BATCH_RESPONSE_SIZE * 2];
            mReceiveOffset = 0;
            break;
        default:
            // Other unspecified task(command).
            break;
        }
        checkPrinterResponse(analyzedVal, receivedData, task);
    }

    /**
     * Receive data from the printer.<br>
     * @param analyzedVal Analysis results(Error status)
     * @param task Task type<br>
     * For detailed, refer to the individual constants
     * @param receiveTimeout Receive timeout
     * @throws PrinterException If a parameter is invalid or processing fails.
     */
    protected void analyzeReceiveData(int[] analyzedVal, int task, int receiveTimeout)
            throws PrinterException {
        
        int receiveCommandType = 0;
        switch (task) {
        case 8:
            // Function setting response(DIP switch batch response).
            mReceiveData = new byte[DIP_BATCH_RESPONSE_SIZE * 2];
            mReceiveOffset = 0;
            // Receive type 1 is used only for the DIP batch response. All other tasks receive with
            // type 0.
            receiveCommandType = 1;
            break;
        default:
            // Other unspecified task(command).
            break;
        }
        long startTime = new Date().getTime();
        long endTime = startTime + receiveTimeout;
        long currentTime;
        boolean receivedResponse = false; // Whether we received a complete response.
        // This loop exits only when a complete response has been parsed. A timeout ends it only if
        // mPortManager.receive throws once endTime has passed.
        do {
            currentTime = new Date().getTime();
            byte[] response = mPortManager.receive(
                    receiveCommandType, (int)(endTime - currentTime));
            // Analyze the response.
            if(checkPrinterResponse(analyzedVal, response, task) == true){
                // Status data received. Parse and exit method.
                receivedResponse = true;
            }
        } while(receivedResponse == false);
    }

    /**
     * Get processing result of the printer.<br>
     * 
     * @param analyzedVal Analysis results(Error status)
     * @param receivedData Receive data
     * @param task Task type<br>
     * For detailed, refer to the individual constants
     * @return Whether a complete response was received
     * @throws PrinterException If a parameter is invalid or fails to process.
     */
    private boolean checkPrinterResponse(int[] analyzedVal, byte[] receivedData, int task)
            throws PrinterException {
        
        boolean receivedResponse;
        
        // Organize data according to task types.
        if (receivedData == null || receivedData.length == 0) {
            // If the data received is empty.
            return false;
        }
        switch (task) {
        case 1:
            // Check if there is 1 on bit7. Ignore otherwise.
            receivedResponse = false;
            for (int i = 0; i < receivedData.length; i++) {
                // Every byte with bit7 set overwrites analyzedVal[0], so the last such byte in the
                // buffer wins.
                if ((receivedData[i] & 0x80) > 0) {
                    receivedResponse = true;
                    analyzedVal[0] = receivedData[i] & 0xFF;
                    
                }
            }
            return receivedResponse;
        case 2:
            // Check if there are values 80-95.
            receivedResponse = false;
            for (int i = 0; i < receivedData.length; i++) {
                // Accepted bytes run from 0x50 to 0x5F. The low nibble must equal the number held
                // in analyzedVal[0] on entry, so the caller must put the requested response number
                // there first. On a match the slot is overwritten with the full byte.
                if (receivedData[i] >= 0x50 && receivedData[i] <= 0x5f) {
                    if ((analyzedVal[0] & 0x0F) == (receivedData[i] & 0x0F)) {
                        receivedResponse = true;
                        analyzedVal[0] = receivedData[i] & 0xFF;
                    }
                }
            }
            return receivedResponse;
        case 3:
        case 7:
            // Hex digits are gathered across calls in mReceiveData and mReceiveOffset, so a
            // six-digit reply may arrive split over several receives. Any non-hex byte discards
            // the digits gathered so far.
            for (int i = 0; i < receivedData.length; i++) {
                if (('0' <= receivedData[i] && receivedData[i] <= '9') || 
                        ('A' <= receivedData[i] && receivedData[i] <= 'F') ||
                        ('a' <= receivedData[i] && receivedData[i] <= 'f')) {
                    mReceiveData[mReceiveOffset] = receivedData[i];
                    mReceiveOffset++;  // The addition of array value.
                    if (mReceiveOffset == 6) {       // When the number of bytes is 6 digits.
                        // Convert the hexadecimal response string to a value.
                        String responseString = new String(mReceiveData);
                        try{
                            // Six hex digits are read as one base-16 value. For example "00FF10"
                            // gives 65296.
                            analyzedVal[0] = Integer.parseInt(responseString, 16 );
                        } catch (NumberFormatException e) {
                            // Invalid response is regarded as 0.
                            analyzedVal[0] = 0;
                        }
                        // Parse completed, return true.
                        return true;
                    }
                } else {
                    // 0 to 9, a to f, A to F other, data is regarded as a frame reset no-op.
                    mReceiveOffset = 0;
                }
            }
            return false;
        case 8:
            receivedResponse = false;
            // Organize the received data.
            for (int i = 0; i < receivedData.length; i++) {
                // Only bytes with a clear high nibble belong to the DIP response. Any other byte,
                // such as an auto status byte with bit7 set, restarts the nibble count, so a
                // response is accepted only as one unbroken run of 508 nibbles.
                if ((receivedData[i] & 0xF0) == 0) {
                    // Set values.
                    mReceiveData[mReceiveOffset] =
                            (byte)(receivedData[i] & 0x0F);
                    mReceiveOffset++;
                    if (mReceiveOffset == DIP_BATCH_RESPONSE_SIZE * 2) {
                        // Set the response(two nibbles per value).
                        receivedResponse = true;
                        // Each value arrives as two low nibbles, low nibble first, so 508 nibbles
                        // give 254 values. Example: nibbles 0x05 then 0x03 give (3 << 4) + 5 =
                        // 0x35. The (byte) cast makes values of 0x80 and above negative, which is
                        // why readers mask with & 0xFF.
                        for (int j = 0, k = 0; j < mReceiveOffset; j += 2, k++) {
                            analyzedVal[k] =
                                    (byte)((mReceiveData[j + 1] << 4)
                                            + mReceiveData[j]);
                        }
                        // The loop stops at the first complete frame, and the bytes after it in
                        // this buffer are dropped.
                        break;
                    } 
                } else {
                    // Data with upper bits set resets the frame.
                    mReceiveOffset = 0;
                }
            }
            return receivedResponse;                     
        default:
            return false; // Invalid response.
        }
    }

    /**
     * Gets character set name supported by earch printer.<br>
     * 
     * @param codePage Code page
     * @return Character set name
     */
    private String convertCharsetName(int codePage){
        String charsetName = "";
        if (codePage == CODE_PAGE_JAPAN_DEFAULT) {
            // Shift-JIS
            charsetName = "SJIS";
        }else if (codePage == CODE_PAGE_OTHER_DEFAULT){
            // code page 1252
            charsetName = "Cp1252";
        } else {
            // The character set corresponding to the code page.
            switch (codePage) {
            case 37:
                charsetName = "Cp864";
                break;
            case 45:
                charsetName = "Cp1250";
                break;
            case 46:
                charsetName = "Cp1251";
                break;
            case 47:
                charsetName = "Cp1253";
                break;
            case 48:
                charsetName = "Cp1254";
                break;
            default:
                break;
            }
        }
        return charsetName;
    }
    
    /**
     * Check whether the size of image data is below the allowed size.<br>
     * 
     * @param task Task type<br>
     * For detailed, refer to the individual constants
     * @param imageWidth Image width(dots)
     * @param imageHeight Image height(dots)
     * @return Whether size of image is within the allowed range
     */
    @Override
    protected boolean checkImageFileSize(int task, int imageWidth, int imageHeight) {
        boolean checkValue = false;
        switch (task) {
        case 10:    // Register stamp
            // Size check.
            if (imageWidth <= REGISTER_STAMP_MAX_WIDTH  
                    && imageHeight <= REGISTER_STAMP_MAX_HEIGHT) {
                // If it exceeds the maximum page width.
                if (imageWidth <= mMaxPrintSpan 
                        || imageHeight <= mMaxPrintSpan) {
                    //+11 indicates size of the header.
                    if (((imageWidth / 8) * imageHeight) + 11 < REGISTER_STAMP_MAX_SIZE) {
                        checkValue = true;
                    }
                }   
            }
            break;
        case 200:   // Print raster bit image
            // Size check.
            if (imageWidth <= mRasterBitImageMaxWidth 
                    && imageHeight <= mRasterBitImageMaxHeight) {
                // If it exceeds the maximum page width.
                if (imageWidth <= mMaxPrintSpan 
                        || imageHeight <= mMaxPrintSpan) {
                    checkValue = true;
                }    
            }
            break;
        default:
            // Unspecified task.
            break;
        }
        return checkValue;
    }
    
    /**
     * {@inheritDoc}
     */    
    @Override
    public void printPageModeText(int x, int y, String text) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Not supported.
     */      
    public void sendTextEx(String text, CharacterBold bold, CharacterUnderline underline,
              CharacterReverse reverseMode, CharacterInversion invertPrint,
              CharacterFont font, CharacterScale scale, PrintAlignment alignment)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */       
    @Override
    public void printPageModeTextEx(int x, int y, String text, CharacterBold bold,
            CharacterUnderline underline, CharacterReverse reverseMode, CharacterFont font,
            CharacterScale scale) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Validate the input parameters of the printer output processing.<br>
     * 
     * @param underline Underlined print mode No.
     * @param scale Scaling factor
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamSendTextEx(CharacterUnderline underline,
            CharacterScale scale) throws PrinterException {
        // underline
        if (underline != null) {
            switch (underline) {
            case UNDERLINE_CANCEL:
            case UNDERLINE_1:
            case UNDERLINE_2:
                break;
            default:
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "underline"));
            }
        } else {
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "underline"));
        }
        // scale
        if (scale != null) {
            if (scale.getValue() != CharacterScale.VERTICAL_1_HORIZONTAL_1.getValue()
                    && scale.getValue() != CharacterScale.VERTICAL_2_HORIZONTAL_1.getValue()
                    && scale.getValue() != CharacterScale.VERTICAL_1_HORIZONTAL_2.getValue()
                    && scale.getValue() != CharacterScale.VERTICAL_2_HORIZONTAL_2.getValue()) {
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "scale"));
            }
        } else {
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "scale"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printBarcode(BarcodeSymbol barcodeSymbol, String barcodeData,
              ModuleSize barcodeWidth, int height, HriPosition hriPosition,
              CharacterFont hriFont, PrintAlignment alignment) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        // This overload always uses the 3x wide-to-narrow ratio.
        NwRatio barcodeWidthRatio = NwRatio.WIDE_WIDTH_3;
        // Parameter check.
        checkParamPrintBarcode(barcodeSymbol, barcodeData, barcodeWidth, height, barcodeWidthRatio);
        printBarcodeProcess(0, 0, barcodeSymbol, barcodeData,
                barcodeWidth, height, hriPosition, hriFont, alignment, barcodeWidthRatio);
    }

    /**
     * Validate the input parameters of the printer output processing.
     * 
     * @param barcodeSymbol Barcode symbol type
     * @param barcodeData Barcode data
     * @param barcodeWidth Module size
     * @param height Barcode height
     * @param barcodeWidthRatio Wide and narrow bar width ratio
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeSymbol, String barcodeData,
            ModuleSize barcodeWidth, int height, NwRatio barcodeWidthRatio)
                    throws PrinterException {
        // Module width.
        switch (barcodeWidth) {
        case BARCODE_MODULE_WIDTH_2:
        case BARCODE_MODULE_WIDTH_3:
        case BARCODE_MODULE_WIDTH_4:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
        // Height.
        if ((height < 1) || (255 < height)) {
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "height"));
        }
        // Wide and narrow bar width ratio.
        switch (barcodeWidthRatio) {
        case WIDE_WIDTH_1:
        case WIDE_WIDTH_2:
        case WIDE_WIDTH_3:
        case WIDE_WIDTH_4:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "nwRatio"));
        }
        
        int length = barcodeData.length();
        switch (barcodeSymbol) {
        case BARCODE_SYMBOL_CODE39:
        case BARCODE_SYMBOL_ITF:
        case BARCODE_SYMBOL_CODABAR:
            // Data size check.
            if (254 < length) {
                throw new PrinterException(-102, 
                        String.format("Barcode data size is over %d bytes.", 254));
            }
            break;
        default:
            // Data size check.
            if (255 < length) {
                throw new PrinterException(-102, 
                        String.format("Barcode data size is over %d bytes.", 255));
            }
            break;
        }
        // Regular expression check based on barcode type.
        switch (barcodeSymbol) {
        case BARCODE_SYMBOL_CODE39:  // CODE39
            // Data check(number/sign).
            if (!Pattern.compile("^[ \\$%\\+\\-\\./0-9A-Z]+$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        case BARCODE_SYMBOL_ITF:  // ITF
            // Data size check.
            if ((length % 2) != 0) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data length"));
            }
            // Data check.
            if (!Pattern.compile("^[0-9]+$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        case BARCODE_SYMBOL_CODABAR:  // CODABAR
            // Data check(number/sign).
            if (!Pattern.compile("^[A-D][0-9\\+\\./:\\$\\-]+[A-D]$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        case BARCODE_SYMBOL_EAN13:
        case BARCODE_SYMBOL_JAN13:  // EAN13/JAN13
            // Data size check.
            if (length != 12) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data length"));
            }
            // Data check.
            if (!Pattern.compile("^[0-9]+$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        case BARCODE_SYMBOL_EAN8:
        case BARCODE_SYMBOL_JAN8:  // EAN8/JAN8
            // Data size check.
            if (length != 7) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data length"));
            }
            // Data check.
            if (!Pattern.compile("^[0-9]+$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        case BARCODE_SYMBOL_UPC_A:
        case BARCODE_SYMBOL_UPC_E:  // UPC-A/UPC-E
            // Data size check.
            if (length != 11) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data length"));
            }
            // Data check.
            if (!Pattern.compile("^[0-9]+$").matcher(barcodeData).matches()) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        default:
            throw new PrinterException
                    (-9999,String.format("Parameter is invalid.:%s is invalid.", "barcode Symbol"));
        }
    }
    
    /**
     * Validate the input parameters of the printer output processing.
     * 
     * @param barcodeSymbol Barcode symbol type
     * @param barcodeData Barcode data
     * @param barcodeWidth Module size
     * @param height Barcode height
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeSymbol, byte[] barcodeData,
            ModuleSize barcodeWidth, int height)
            throws PrinterException {
        // Module width.
        switch (barcodeWidth) {
        case BARCODE_MODULE_WIDTH_2:
        case BARCODE_MODULE_WIDTH_3:
        case BARCODE_MODULE_WIDTH_4:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
        // Height.
        if ((height < 1) || (255 < height)) {
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "height"));
        }
        
        int length = barcodeData.length;
        // Data size check.
        if (255 < length) {
            throw new PrinterException(-102, 
                    String.format("Barcode data size is over %d bytes.", 255));
        }

        // Data check based on barcode type.
        switch (barcodeSymbol) {
        case BARCODE_SYMBOL_CODE128:  // CODE128
            // Data check.
            int startCode = barcodeData[0] & 0xFF;
            // CODE128 data is made of code values, not text. It starts with a code from 103 to
            // 105, has values from 0 to 102 in the middle, and ends with a value of 103 or more.
            if (103 <= startCode && startCode <= 105) {
                // Start Code A- Start Code C check.
            } else {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            for (int i = 1; i < length - 1; i++) {
                int val = barcodeData[i] & 0xFF;
                if (0 <= val && val <= 102) {
                    // Data 0-102 check.
                } else {
                    throw new PrinterException
                    (-9999,String.format("Parameter is invalid.:%s is invalid.", "data length"));
                }
            }
            // The last byte must be 103 or more.
            int checkCode = barcodeData[length - 1] & 0xFF;
            if (checkCode < 103) {
                throw new PrinterException
                (-9999,String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
            break;
        default:
            throw new PrinterException
                    (-9999,String.format("Parameter is invalid.:%s is invalid.", "barcode Symbol"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeBarcode(int positionX, int positionY, BarcodeSymbol barcodeSymbol,
            String barcodeData, ModuleSize barcodeWidth, int height,
            HriPosition hriPosition, CharacterFont hriFont, NwRatio barcodeWidthRatio)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeBarcode(int positionX, int positionY, BarcodeSymbol barcodeSymbol,
            byte[] barcodeData, ModuleSize barcodeWidth, int height,
            HriPosition hriPosition, CharacterFont hriFont)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public void printBarcode(BarcodeSymbol barcodeSymbol, String barcodeData,
            ModuleSize barcodeWidth, PrintAlignment alignment)
                    throws PrinterException {
        throw new PrinterException(-1,
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeBarcode(int positionX, int positionY,
            BarcodeSymbol barcodeSymbol, String barcodeData,
            ModuleSize barcodeWidth) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModePDF417(int positionX, int positionY, String pdf417Data,
            ErrorCorrection eccLevel, int mCoulumn, int rows, ModuleSize barcodeWidth,
            int height, Pdf417Symbol pdf417Symbol)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeQRcode(int positionX, int positionY, String qrcodeData,
            ErrorCorrection qrcodeMode, ModuleSize moduleSize,
            QrModel qrModel) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Validate the input parameters of the printer output processing.
     * 
     * @param dataLength Barcode data length
     * @param qrcodeMode QR Code Error Correction Level
     * @param moduleSize QR Code module Size
     * @param qrModel QR Code Model
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamPrintQRcode(int dataLength,
                                         ErrorCorrection qrcodeMode,
                                         ModuleSize moduleSize,
                                         QrModel qrModel)
            throws PrinterException {
        
        // Barcode data.
        checkModelIndependentParamPrintQRcode(dataLength, qrcodeMode, qrModel);
        // ModuleSize check.
        switch (moduleSize) {
        case QR_MODULE_SIZE_2:
        case QR_MODULE_SIZE_3:
        case QR_MODULE_SIZE_4:
        case QR_MODULE_SIZE_5:
        case QR_MODULE_SIZE_6:
        case QR_MODULE_SIZE_7:
        case QR_MODULE_SIZE_8:
        case QR_MODULE_SIZE_9:
        case QR_MODULE_SIZE_10:
        case QR_MODULE_SIZE_11:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeDataMatrix(int positionX, int positionY, String dataMatrixData,
            DataMatrixModule dataMatrixModule, ModuleSize moduleSize)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Validate the input parameters of the printer output processing.
     * 
     * @param dataLength Barcode data length
     * @param dataMatrixModule Data Matrix Average dimension per Module
     * @param moduleSize Data Matrix module size
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamPrintDataMatrix(int dataLength, DataMatrixModule dataMatrixModule,
            ModuleSize moduleSize) throws PrinterException {
        // Barcode data.
        checkParameterPrintDataMatrix(dataLength, dataMatrixModule);
        // ModuleSize check.
        switch (moduleSize) {
        case DATAMATRIX_MODULE_SIZE_2:
        case DATAMATRIX_MODULE_SIZE_3:
        case DATAMATRIX_MODULE_SIZE_4:
        case DATAMATRIX_MODULE_SIZE_5:
        case DATAMATRIX_MODULE_SIZE_6:
        case DATAMATRIX_MODULE_SIZE_7:
        case DATAMATRIX_MODULE_SIZE_8:
        case DATAMATRIX_MODULE_SIZE_9:
        case DATAMATRIX_MODULE_SIZE_10:
        case DATAMATRIX_MODULE_SIZE_11:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }
    
    /**
     * Validate the input parameters of printer output processing.
     * 
     * @param dataLength Bar code data length
     * @param errorCorrect Error correction level
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleWidth Module width
     * @param moduleHeight Module height
     * @param pdf417Symbol PDF417 symbol
     * @throws PrinterException If a parameter is invalid or the similar parameter is not
     * supported.
     */
    @Override
    protected void checkParamPrintPDF417(int dataLength, ErrorCorrection errorCorrect, int row,
            int column, ModuleSize moduleWidth, int moduleHeight, Pdf417Symbol pdf417Symbol)
                    throws PrinterException {
        final int minModuleHeightControlValue = PDF417_MODULE_HEIGHT_MIN;
        final int maxModuleHeightControlValue = PDF417_MODULE_HEIGHT_MAX;
        // Check the parameter.
        // Barcode length data check.
        // The maximum allowable size for PDF417 data.
        checkParameterPrintPDF417(dataLength, errorCorrect, row, column,
                moduleHeight, pdf417Symbol, String.format("PDF417 data size is over %d bytes.",
                        PDF417_DATA_SIZE_MAX), PDF417_DATA_SIZE_MAX, minModuleHeightControlValue,
                        maxModuleHeightControlValue);
        // Individual element sizes(moduleWidth).
        switch (moduleWidth) {
        case PDF417_MODULE_WIDTH_2:
        case PDF417_MODULE_WIDTH_3:
        case PDF417_MODULE_WIDTH_4:
        case PDF417_MODULE_WIDTH_5:
        case PDF417_MODULE_WIDTH_6:
        case PDF417_MODULE_WIDTH_7:
        case PDF417_MODULE_WIDTH_8:
            break;
        default:
            throw new PrinterException
            (-9999,String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeMaxiCode(int positionX, int positionY, String maxiCodeData,
            MaxiCodeMode maxiCodeModeNo)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeImageFile(int positionX, int positionY, String imagePath,
            Dithering dither) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPageModeRectangle(int positionX, int positionY, int width, int height, 
            LineStyle lineStyle) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void enterPageMode() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void exitPageMode() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void setPageModeArea(int mOriginX, int mOriginY, int width, int height)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void setPageModeLineSpacing(int lineSpacing) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void printPageMode(CuttingMethod cut) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void cutPaper(CuttingMethod cut) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void openDrawer(DrawerNum drawerNum, PulseWidth pulseWidth)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void buzzer(int times, int duration) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */     
    @Override
    public void externalBuzzer(BuzzerPattern buzzerPattern, int on_time)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    public void sendPageModeBinary(byte[] printData) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void sendDataFile(String path, PrintAlignment alignment)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void sendDataFile(String path, PrintAlignment alignment, Dithering dither) 
            throws PrinterException {        
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void printPDF(boolean shared, String path, int startPage, int endPage,
            Rotate rotate, ImageScale imageScale, int density,
            Dithering dither, PrintAlignment alignment)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */    
    @Override
    public void printLogo(String path, PrintAlignment alignment)  throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public void printPageModeLogo(int x, int y, String path)  throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterLogo(String path)  throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void registerStyleSheet(String path, int styleNo)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterStyleSheet(int styleNo)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Check if the international character code is available.<br>
     * 
     * @param internationalCharacter International character code
     * @return Whether international character code is valid
     */
    private boolean checkInternationalCharacter(int internationalCharacter){
        boolean checkValue = false;
        switch (internationalCharacter) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                checkValue = true;
                break;
            case 17:
                if (isCodePageFontPackage()){
                    checkValue = true;
                }
                break;
            default:
                break; 
        }        
        return checkValue;
    }
    
     /**
     * Checks if the Code Page value is supported.<br>
     * 
     * @param codePage The Code Page value
     * @return Whether the Code Page value is supported
     */
    private boolean checkCodePage(int codePage){
        boolean checkValue = false;
        switch (codePage) {
        case CODE_PAGE_JAPAN_DEFAULT:  // Shift-JIS
        case CODE_PAGE_OTHER_DEFAULT:  // code page 1252
            checkValue = true;
            break;
        // These five code pages are accepted only when the font package is present, and
        // convertCharsetName maps only these and 1 and 16. Every other value gives "".
        case 37:  // Arabic
        case 45:  // Central Europe
        case 46:  // Cyrillic
        case 47:  // Greek
        case 48:  // Turkish
            // Available only with the Code Page Font package.
            if (isCodePageFontPackage()){
                checkValue = true;
            }
            break;
        default:
            break;
        }
        return checkValue;
    }
    
    /**
     * Set the maximum width of the raster bit image.<br>
     * 
     * @param rasterBitImageMaxWidth Max width of raster bit image
     */
    protected void setRasterBitImageMaxWidth(int rasterBitImageMaxWidth){
        mRasterBitImageMaxWidth = rasterBitImageMaxWidth;
    }
    
    /**
     * Set the maximum height of the raster bit image.<br>
     * 
     * @param rasterBitImageMaxHeight Max height of raster bit image
     */
    protected void setRasterBitImageMaxHeight(int rasterBitImageMaxHeight){
        mRasterBitImageMaxHeight = rasterBitImageMaxHeight;
    }
    
    /**
     * Set the print span.<br>
     * 
     * @param maxPrintSpan Print span
     */
    protected void setMaxPrintSpan(int maxPrintSpan){
        mMaxPrintSpan = maxPrintSpan;
    }
    
    /**
     * Set the CPU ID.<br>
     * 
     * @param cpuId CPU ID
     */
    protected void setCpuId(int cpuId){
        mCpuId = cpuId;
    }
    
    /**
     * Set the minimum CPU ID for the Code Page Font package.<br>
     * 
     * @param minimumCodePageCpuId Codepage mininum CPU Id
     */
    protected void setMinimumCodePageCpuId(int minimumCodePageCpuId){
        mMinimumCodePageCpuId = minimumCodePageCpuId;
    }

    /**
     * Set the ROM ID.<br>
     * 
     * @param romId ROM ID
     */
    protected void setRomId(int romId) {
        mRomId = romId;
    }

    /**
     * Verifies if the printer has Codepage Font Feature installed.<br>
     * 
     * @return true if it has Codepage Font feature
     */
    private boolean isCodePageFontPackage() {
        // The package counts as present only when the CPU ID was actually read (not 255), is at
        // least the configured minimum, and the ROM ID is exactly 8. mMinimumCodePageCpuId is 0
        // until it is set.
        if (mCpuId != CPU_ID_UNSUPPORTED) {
            if (mCpuId >= mMinimumCodePageCpuId) {
                // Whether CodePageFontPackage or no.
                if (mRomId != ROM_ID_ORIGINAL_FONTS) {
                    // Whether CodePageFontPackage or no.
                    if (mRomId == ROM_ID_CODE_PAGE_FONTS) {
                        // Set CodePageFontPackage.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setFunctionSettingValue(byte[] response, int[] values) throws PrinterException {
        // The response buffer must hold at least 254 bytes. values needs the same length, since
        // each value is copied as its low byte.
        if (response == null || response.length < DIP_BATCH_RESPONSE_SIZE) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.: Buffer size is less than %d.", DIP_BATCH_RESPONSE_SIZE));
        }
        for (int i = 0; i < DIP_BATCH_RESPONSE_SIZE; i++) {
            response[i] = (byte) (values[i] & 0xFF);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkFile(String path) throws PrinterException {
        return checkFiles(path, false);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void defragment(MemoryArea memoryArea) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void initializeMemoryArea(MemoryArea memoryArea)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    } 
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void showTemplate(int templateNo) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void showSlide(int slideShowNo, int onTime) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void enterStandbyMode() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void executeMacro(int macroNo, int repeat) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void turnOnScreen(boolean onBatteryOperation)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void selectTemplate(int templateNo, int slideNo) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void selectTemplate(int templateNo)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateImageData(int templateNo, int imageDataNo) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void selectTemplateTextObject(int textObjectNo) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextAlignment(PrintAlignment alignment)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextLeftMargin(int leftMargin) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextLineSpacing(int lineSpacing) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextBold(CharacterBold textBold) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextUnderline(CharacterUnderline textUnderline)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextSize(CharacterScale textScale)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextFont(CharacterFont textFont) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextRegisteredFont(RegisteredFont textRegisteredFont)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextRightSpacing(int rightSpacing) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateTextColor(int textColor) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public void setTemplateTextData(String textData) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateBarcodeData(int barcodeObjectId, String barcodeData)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateBarcodeData(int barcodeObjectId, byte[] barcodeData) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateQrCodeData(int qrcodeObjectId, ModuleSize qrcodeSize,
            ErrorCorrection qrcodeErrMode, QrDataMode qrcodeDataMode, 
            QrQuietZone qrcodeQuietZoneMode, String qrcodeData) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateQrCodeData(int qrcodeObjectId, String qrcodeData)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateQrCodeData(int qrcodeObjectId, ModuleSize qrcodeSize,
            ErrorCorrection qrcodeErrMode, QrDataMode qrcodeDataMode, 
            QrQuietZone qrcodeQuietZoneMode, byte[] qrcodeData)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTemplateQrCodeData(int qrcodeObjectId, byte[] qrcodeData) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */     
    @Override
    public void registerTemplate(int templateNo, String path, String templateData) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */ 
    @Override
    public void unregisterTemplate(int templateNo) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */ 
    @Override
    public void registerImageData(int imageDataNo, String path, String imageData) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /** 
     * {@inheritDoc}
     */    
    @Override
    public void unregisterImageData(int imageDataNo) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /** 
     * {@inheritDoc}
     */    
    @Override
    public void registerSlideData(int slideNo, String path, String slideData) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */    
    @Override
    public void unregisterSlideData(int slideNo) 
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */ 
    @Override
    public void registerUserDefinedCharacter(String path)
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */ 
    @Override
    public void unregisterUserDefinedCharacter()
            throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */ 
    @Override
    public void registerOptionFont(int fontSize, int heightMagnification,
            int widthMagnification, int intercharacterSpace, String path)
                    throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /** 
     * {@inheritDoc}
     */    
    @Override
    public void unregisterOptionFont() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */    
    @Override
    public void controlMacroRegistration(int macroRegNo, 
            MacroRegistrationFunction macroRegFunc) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /** 
     * {@inheritDoc}
     */  
    @Override
    public void getDisplayResponse(int firstPara, int secondPara, Object obj) throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected byte getPrinterId() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getUserDefinedCharacterID() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getOptionFontID() throws PrinterException {
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * Gets ROM ID.<br>
     * 
     * @return ROM ID
     */
    protected  int getDisplayRomID() throws PrinterException {
        // not support
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * Gets ID response.<br>
     * 
     * @param response Response
     * @return ID
     */
    protected int getDisplayIDResponse(byte[] response) throws PrinterException {
        // not support
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * Gets printer ID.<br>
     * 
     * @return printer ID
     */
    protected int getDisplayPrinterID()  throws PrinterException {
        // not support
        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * Gets firmware version ID.<br>
     * 
     * @return firmware version ID
     */
    protected int getDisplayFwVersionID() throws PrinterException {
        // not support
        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getMacroData(int macroNo) throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    protected boolean checkUriFile(String uri) throws PrinterException {
        return checkUriFiles(uri, false);
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void registerUriStyleSheet(String uri, int styleNo) throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    public void printPageModeUriImageFile(int x, int y, String uri,
            Dithering dither) throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void registerUriTemplate(int templateNo, String uri, String templateData)
            throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerUriImageData(int imageNo, String uri, String printData)
            throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void registerUriSlideData(int slideNo, String uri, String printData)
            throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerUriUserDefinedCharacter(String uri) throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerUriOptionFont(int fontCode, int horizontalSize, 
            int verticalSize,
            int fontSpacing, String uri) throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printSmartLabelImageData(int positionX, int positionY,
            Bitmap bmData, PrintAlignment alignment, int density)
                    throws PrinterException {

        throw new PrinterException(-1, 
                "The function is not supported.");
    }
    
    /**
     * {@inheritDoc}
     */     
    @Override
    public boolean checkLogoId(int logoId) {
        boolean checkValue = false;
        // Accepted IDs run from 0 to 127.
        if (logoId >= 0 
                && logoId <= REGISTER_STAMP_MAX_NUM) {
                checkValue = true;
                
        }      
        // 0x00-0x7F.
        return checkValue;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isStatusError(int errorStatus, int statusBase){
        // Power on bit7, use bit7, 1 = no error, 0 = error.
        boolean isError = true;
        // No error means bit7 is the only bit set within statusBase. Any other masked bit, or a
        // clear bit7, counts as an error.
        if((errorStatus & statusBase) == 0x80){
            isError = false;
        }
        return isError;
    }
}
