/*
 * Turns print requests into ESC/POS byte commands for one family of printer models and parses the
 * printer's replies. Subclasses set the protected capability and *_PARAMETER_TYPE fields in their
 * constructors. Public calls check those fields first, then validate their parameters, build a
 * command through joinBytes or getPrinterCommand, and either send it with sendAndReconnect between
 * preprocessor and postprocessor or, in page mode, add it to the page data. initializePrinter must
 * run before size checks that use mMaxPrintSpan, since that is where mMaxPrintSpan is derived.
 * Replies come back through the analyzeReceiveData overloads, each keyed by the task number that
 * produced the request.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The class for managing ESC/POS mode printers (and the customer display on the same path).<br>
 * The models set the capability fields in their constructors; this class reads them where they
 * decide something: a capability that is false makes its function fail with "not supported", and
 * the *_PARAMETER_TYPE fields choose the form of the code commands.
 */
public class EscPosPrinter extends PrinterBase {

    /**
     * Tag passed to LogCatUtil.debug so log lines from this class can be told apart.
     */
    private static final String CLASS_NAME = "EscPosPrinter";

    // Initialize printer command
    private static final byte[] INITIALIZE_PRINTER = { 27, 64 };
    // Automatic status back on for every status (GS a 255)
    private static final byte[] AUTO_STATUS_RESPONSE_ON = { 29, 97, -1 };
    // Set the customized setting value (GS ( E pL pH fn=5 a nL nH)
    private static final byte[] SET_CUSTOMIZED_SETTING = { 29, 40, 69, 4, 0, 5 };
    // Transmit printer ID (GS I n)
    private static final byte[] TRANSMIT_PRINTER_ID = { 29, 73 };
    /**
     * Parameter for task 9 that asks for the model ID; it is also the first value of the array
     * that analyzeReceiveData overwrites with the reply.
     */
    private static final int PRINTER_ID_MODEL = 1;
    /**
     * Parameter for task 9 that asks for the type ID, which is requested only when USE_TYPEID is
     * set.
     */
    private static final int PRINTER_ID_TYPE = 2;
    // Select International character (ESC R n)
    private static final byte[] SELECT_INTERNATIONAL_CHARACTER = { 27, 82 };
    // Select Character Code Table (ESC t n)
    private static final byte[] SELECT_CHARA_CODE_TABLE = { 27, 116 };
    // Select Kanji Code System (FS C n)
    private static final byte[] SELECT_KANJI_CODE_SYSTEM = { 28, 67 };
    // Cancel Kanji Mode (FS .)
    private static final byte[] CANCEL_KANJI_MODE = { 28, 46 };
    // Character decorations
    private static final byte[] SELECT_BOLD = { 27, 69 };
    /**
     * Each decoration command below is completed by exactly one parameter byte, which
     * getPrinterCommandTextDecoration appends with joinBytes.
     */
    private static final byte[] SELECT_UNDERLINE = { 27, 45 };
    private static final byte[] SELECT_REVERSE = { 29, 66 };
    private static final byte[] SELECT_UPSIDE_DOWN = { 27, 123 };
    private static final byte[] SELECT_FONT = { 27, 77 };
    private static final byte[] SELECT_CHARACTER_SIZE = { 29, 33 };
    private static final byte[] SELECT_JUSTIFICATION = { 27, 97 };
    // Execution response request (DC2 j n), answered with 0x80 + n
    private static final byte[] EXECUTION_RESPONSE_REQUEST = { 18, 106 };
    // Remaining capacity requests, answered with 0x0E, the capacity in decimal digits, 0x00
    private static final byte[] USER_AREA_REMAINING_CAPACITY_RESPONSE = { 18, 42, 50 };
    /**
     * Each of these request constants is returned as is by getPrinterCommand, with no parameter
     * added.
     */
    private static final byte[] ARRANGE_USER_AREA_REMAINING_CAPACITY_RESPONSE = { 18, 42, 51 };
    private static final byte[] EXTERNAL_RAM_REMAINING_CAPACITY_RESPONSE = { 18, 114 };
    /**
     * The NV graphics request carries its own length bytes inside the constant, so nothing is
     * appended to it.
     */
    private static final byte[] NV_GRAPHICS_REMAINING_CAPACITY_RESPONSE = { 29, 40, 76, 2, 0, 48, 51 };
    // Key code list of the NV graphics, answered with 0x02, two bytes a key code, 0x00
    private static final byte[] NV_GRAPHICS_KEY_CODE_LIST = { 29, 40, 76, 4, 0, 48, 64, 75, 67 };
    // Function setting response, answered with 0x0E, two hex digits a setting, 0x00
    private static final byte[] FUNCTION_SETTING_RESPONSE = { 29, 40, 69, 2, 0, 6, 1 };
    // Bluetooth device name response, answered with 0x02, the name, 0x00
    private static final byte[] BLUETOOTH_DEVICE_NAME_RESPONSE = { 29, 73, 67 };
    // Stamp (logo in the user area by number) commands, as the ESC/P sibling has them
    private static final byte[] SELECT_IMAGE_LSB_MSB = { 18, 61 };
    /**
     * REGISTER_STAMP takes number, width in bytes and a two-byte height; SELECT_STAMP and
     * PRINT_STAMP are chained into one array by task 12.
     */
    private static final byte[] REGISTER_STAMP = { 18, 84 };
    private static final byte[] SELECT_STAMP = { 18, 83 };
    private static final byte[] PRINT_STAMP = { 18, 86 };
    private static final byte[] UNREGISTER_STAMP = { 18, 85 };
    /**
     * Followed by the area masked to 3 bits, the number masked to 7 bits and one register or clear
     * bit, as built in task 201.
     */
    private static final byte[] USER_AREA_DATA_RESISTRATION_CLEARS = { 18, 123 };
    // NV graphics (logo by key code) commands: define, print, delete (GS ( L)
    private static final byte[] DEFINE_NV_GRAPHICS = { 29, 40, 76 };
    /**
     * Followed by the two key code bytes and two more bytes of 1 in task 12.
     */
    private static final byte[] PRINT_NV_GRAPHICS = { 29, 40, 76, 6, 0, 48, 69 };
    /**
     * Followed by the two key code bytes in task 11.
     */
    private static final byte[] DELETE_NV_GRAPHICS = { 29, 40, 76, 4, 0, 48, 66 };
    // Style sheet and HTML commands
    private static final byte[] REGISTER_STYLE_SHEET = { 18, 115 };
    /**
     * Both take the sheet number; REGISTER_STYLE_SHEET also takes a two-byte style count in task
     * 20.
     */
    private static final byte[] UNREGISTER_STYLE_SHEET = { 18, 116 };
    /**
     * Returned unchanged by task 300.
     */
    private static final byte[] START_HTML = { 18, 104 };
    // Print raster bit image (GS v 0 m)
    private static final byte[] PRINT_RASTER_BIT_IMAGE = { 29, 118, 48, 0 };
    // Barcode commands
    private static final byte[] PRINT_BARCODE = { 29, 107 };
    /**
     * These barcode setting commands each take a single parameter byte.
     */
    private static final byte[] BARCODE_MODULE_WIDTH = { 29, 119 };
    private static final byte[] BARCODE_WIDE_NARROW_RATIO = { 18, 119 };
    private static final byte[] BARCODE_HEIGHT = { 29, 104 };
    private static final byte[] HRI_PRINT_POSITION = { 29, 72 };
    private static final byte[] HRI_CHARACTER_FONT = { 29, 102 };
    // Two-dimensional code commands, each followed by the data length (2 bytes) and the data
    private static final byte[] PRINT_PDF417 = { 29, 112, 0 };
    /**
     * The PDF417 row height and narrow width commands each take one byte.
     */
    private static final byte[] PDF_ROW_HEIGHT = { 29, 111 };
    private static final byte[] PDF_NARROW_WIDTH = { 29, 110 };
    /**
     * The three-byte code prefixes differ only in their last byte, which picks the symbology;
     * printCode appends the two length bytes and the data after the parameters.
     */
    private static final byte[] PRINT_QRCODE = { 29, 112, 1 };
    private static final byte[] QRCODE_MODULE_SIZE = { 18, 59 };
    private static final byte[] PRINT_DATAMATRIX = { 29, 112, 2 };
    private static final byte[] PRINT_MAXICODE = { 29, 112, 3 };
    private static final byte[] PRINT_GS1_DATABAR = { 29, 112, 4 };
    private static final byte[] PRINT_AZTECCODE = { 29, 112, 5 };
    // Paper and device control
    private static final byte[] FEED_FORWARD = { 27, 74, 0 };
    /**
     * The feed constants end in a 0 byte; tasks 120 and 121 copy only the first two bytes so the
     * dot count takes the place of that byte.
     */
    private static final byte[] FEED_REVERSE = { 27, 75, 0 };
    private static final byte[] CUT_PAPER = { 29, 86 };
    /**
     * Followed by the function byte (cutting or print start position) and 48, both in feedPosition
     * and in task 805.
     */
    private static final byte[] FEED_TO_POSITION = { 28, 40, 76, 2, 0 };
    private static final byte FEED_TO_CUTTING_POSITION = 66;
    private static final byte FEED_TO_PRINT_START_POSITION = 67;
    /**
     * GENERATE_PULSE takes drawer and two times in 2 ms units; BUZZER takes on and off times in 2
     * ms units; EXTERNAL_BUZZER takes pattern and count.
     */
    private static final byte[] GENERATE_PULSE = { 27, 112 };
    private static final byte[] BUZZER = { 27, 40, 65, 3, 0, 48 };
    private static final byte[] EXTERNAL_BUZZER = { 27, 40, 65, 3, 0, 97 };
    // code page for Japan default
    private static final int CODE_PAGE_JAPAN_DEFAULT = 1;
    // Widest print span of the paper width types 1 to 3 and of type 4 (dots)
    private static final int MAX_PRINT_SPAN_WIDE = 576;
    /**
     * Used when PAPER_WIDTH_VARIABILITY is exactly 4; MAX_PRINT_SPAN_WIDE covers the other type
     * values.
     */
    private static final int MAX_PRINT_SPAN_NARROW = 384;
    // Largest raster image and stamp (dots)
    private static final int PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT = 2400;
    /**
     * Stamps may be at most 2047 dots high and no wider than mMaxPrintSpan, checked in
     * checkImageFileSize task 10.
     */
    private static final int REGISTER_STAMP_MAX_HEIGHT = 2047;
    // Number of registered stamps
    private static final int REGISTER_STAMP_MAX_NUM = 127;
    // Number of style sheets
    private static final int STYLE_SHEET_MAX_NUM = 8;
    // Maximum length of the code data
    private static final int QRCODE_DATA_SIZE_MAX = 2953;
    /**
     * PDF417 data is limited to 1023 bytes and a module height of 2 to 8, passed to
     * checkParameterPrintPDF417.
     */
    private static final int PDF417_DATA_SIZE_MAX = 1023;
    private static final int PDF417_MODULE_HEIGHT_MIN = 2;
    private static final int PDF417_MODULE_HEIGHT_MAX = 8;
    /**
     * Number of setting bytes setFunctionSettingValue copies and the smallest buffer it accepts.
     */
    private static final int FUNCTION_SETTING_SIZE = 254;

    /** Printer model ID that the printer's reply must match at initialization. */
    protected int PRINTER_ID = 0;
    /** Customized setting (setting number in the high byte, value in the low) that enables the real-time commands; 0 for none. */
    protected int REAL_TIME_COMMAND_SETTING_WAY = 0;
    /** Customized setting that enables the automatic status of the barcode scanner; 0 for none. */
    protected int BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
    /** Paper width: a print span in dots, or a paper width type 1 to 4. */
    protected int PAPER_WIDTH_VARIABILITY = 1;
    /**
     * Capability flags default to what a model lacks except the drawer; a false flag makes the
     * matching public method throw -1 before it calls PrinterBase.
     */
    protected Boolean DRAWER_OPEN_CAPABILITY = true;
    protected Boolean BUZZER_CAPABILITY = false;
    protected Boolean EXTERNAL_BUZZER_CAPABILITY = false;
    protected Boolean REGISTER_STYLE_SHEET_CAPABILITY = false;
    protected Boolean UNREGISTER_STYLE_SHEET_CAPABILITY = false;
    protected Boolean HTML_FILE_CAPABILITY = false;
    /**
     * RLE_CAPABILITY is not consulted by any method of this class.
     */
    protected Boolean RLE_CAPABILITY = false;
    /** Command form of the codes: 1 for the first form, 2 for the form with the extended parameters. */
    protected int BARCODE_PARAMETER_TYPE = 2;
    /**
     * For QR code, form 1 drops the module size byte from task 700; for PDF417, form 1 drops the
     * mode byte from task 600.
     */
    protected int QRCODE_PARAMETER_TYPE = 2;
    protected int PDF417_PARAMETER_TYPE = 2;
    /**
     * For Data Matrix, form 2 inserts a 0 byte before the size in task 900.
     */
    protected int DATAMATRIX_PARAMETER_TYPE = 2;
    /**
     * The three GS1 DataBar forms are passed as parameterType to printGS1DataBar; form 1 leaves
     * out the height or segment byte.
     */
    protected int GS1_STACKED_PARAMETER_TYPE = 2;
    protected int GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE = 2;
    protected int GS1_EXPANDED_STACKED_PARAMETER_TYPE = 2;
    protected Boolean AZTECCODE_PRINT_CAPABILITY = false;
    protected Boolean CUSTOMERBARCODEJP_PRINT_CAPABILITY = false;
    /**
     * When true, task 805 emits a feed to the print start position and checkParamFeedPosition
     * accepts FEED_NEXT_TOF.
     */
    protected Boolean MARK_FEED_CAPABILITY = false;
    /**
     * MARK_FEED_COMMAND_SETTING_WAY is not read by any method of this class.
     */
    protected int MARK_FEED_COMMAND_SETTING_WAY = 0;
    /**
     * Gate for printSmartLabelImageData; when false that method throws -1 without calling
     * PrinterBase.
     */
    protected Boolean LABEL_PRINT_CAPABILITY = false;

    /**
     * Initializes an instance of {@link EscPosPrinter}.<br>
     *
     * @param sendTimeout Send timeout
     * @param receiveTimeout Receive timeout
     * @param socketKeepingTime Socket keeping time
     * @param internationalCharacter International character
     * @param codePage Code page
     * @param context The {@link Context}
     */
    public EscPosPrinter(int sendTimeout, int receiveTimeout, int socketKeepingTime,
            int internationalCharacter, int codePage, Context context) {
        // All timeouts, the international character and the code page are kept by PrinterBase;
        // mInternationalCharacter and mCodePage are what tasks 100 to 102 read later.
        super(sendTimeout, receiveTimeout, socketKeepingTime, internationalCharacter, codePage,
                context);
        // Sets the inherited QR code size limit to 2953 bytes once super has run, so the base
        // class checks QR data against this family's limit.
        MAX_QRCODE_SIZE = QRCODE_DATA_SIZE_MAX;
    }

    /**
     * Perform initialization of the printer.<br>
     * Initializes the printer, turns the automatic status on, applies the model's customized
     * settings and checks the printer model ID against {@link #PRINTER_ID}.
     *
     * @param type 2 for a TCP port, 1 for another port, 0 when the port is kept open
     * @param timeout Timeout
     * @throws PrinterException If the printer does not answer or is another model.
     */
    @Override
    protected void initializePrinter(int type, int timeout) throws PrinterException {
        // Derives the print span in dots: values above 4 are taken as dots, 4 gives 384 and
        // anything else gives 576. For example, 640 stays 640, 4 becomes 384, and 2 becomes 576.
        mMaxPrintSpan = (PAPER_WIDTH_VARIABILITY > 4) ? PAPER_WIDTH_VARIABILITY
                : ((PAPER_WIDTH_VARIABILITY == 4) ? MAX_PRINT_SPAN_NARROW : MAX_PRINT_SPAN_WIDE);

        // The initialize command comes first so the status and customized settings that follow are
        // not reset by it; a setting way of 0 adds no bytes.
        byte[] command = joinByteArrays(INITIALIZE_PRINTER, AUTO_STATUS_RESPONSE_ON);
        command = joinByteArrays(command, getCommandCustomizedSetting(REAL_TIME_COMMAND_SETTING_WAY));
        command = joinByteArrays(command,
                getCommandCustomizedSetting(BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY));
        // The whole initialization sequence goes out in one send under code 1, with postprocessor
        // called for code 1 once the send has returned.
        sendAndReconnect(1, preprocessor(1), command, mSendTimeout);
        postprocessor(1, true);

        // A one-element array so analyzeReceiveData can return the parsed ID through it.
        int[] modelId = new int[] { PRINTER_ID_MODEL };
        // Asks for the model ID with task 9; the reply's decimal digits are turned into a number
        // by analyzeReceiveData task 9.
        byte[] response = writeAndWaitResponse(getPrinterCommand(9, PRINTER_ID_MODEL),
                (byte) 0x02, (byte) 0x00);
        analyzeReceiveData(modelId, response, 9);
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "model ID = " + modelId[0]);
        // Any model other than PRINTER_ID stops initialization with -9999, so a subclass with
        // PRINTER_ID left at 0 accepts only a printer that answers 0.
        if (modelId[0] != PRINTER_ID) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.: Printer model does not match.");
        }
        // The type ID is asked for only when USE_TYPEID is set, and the parsed number is passed to
        // doSettingByTypeID so model-dependent settings can follow.
        if (USE_TYPEID) {
            int[] typeId = new int[] { PRINTER_ID_TYPE };
            response = writeAndWaitResponse(getPrinterCommand(9, PRINTER_ID_TYPE),
                    (byte) 0x02, (byte) 0x00);
            analyzeReceiveData(typeId, response, 9);
            doSettingByTypeID(typeId[0]);
        }
    }

    /**
     * Gets the command that sets a customized setting, nothing for 0.
     *
     * @param settingWay Setting number in the high byte, value in the low byte
     * @return The command byte array
     */
    private byte[] getCommandCustomizedSetting(int settingWay) {
        // A setting way of 0 means the model has no such setting, so an empty array is returned
        // and joinByteArrays adds nothing.
        if (settingWay == 0) {
            return new byte[0];
        }
        // Splits settingWay into two bytes after the command, then appends 0. For example, 0x0301
        // gives 3, 1, 0 after SET_CUSTOMIZED_SETTING.
        return joinBytes(SET_CUSTOMIZED_SETTING,
                (settingWay >> 8) & 0xFF, settingWay & 0xFF, 0);
    }

    /**
     * Joins a command and its parameter bytes.
     *
     * @param command The command
     * @param params The parameters, each taken as a byte
     * @return The command byte array
     */
    private static byte[] joinBytes(byte[] command, int... params) {
        // The result always has the command length plus one byte per parameter, and the command
        // array itself is not changed.
        byte[] result = new byte[command.length + params.length];
        System.arraycopy(command, 0, result, 0, command.length);
        for (int i = 0; i < params.length; i++) {
            // Each int is masked to its low byte, so values above 255 wrap silently: 300 becomes
            // 44. That is why callers split 16-bit values into %256 and /256 before passing them.
            result[command.length + i] = (byte) (params[i] & 0xFF);
        }
        return result;
    }

    /**
     * Retrieves the command byte array according to the task specified by the parameter.<br>
     *
     * @param task Task type<br>
     * For detailed, refer to the individual cases
     * @param param1 Additional information by 1st parameter(task-specific)
     * @param param2 Additional information by 2nd parameter(task-specific)
     * @param param3 Additional information by 3rd parameter(task-specific)
     * @param param4 Additional information by 4th parameter(task-specific)
     * @return The command byte array
     */
    @Override
    protected byte[] getPrinterCommand(int task, int param1, int param2, int param3, int param4) {
        // Each task number returns a fresh or shared command array. Shared constants are returned
        // directly, so callers must not modify the returned array.
        switch (task) {
        case 1:     // Auto status response
            return AUTO_STATUS_RESPONSE_ON;
        case 2:     // Execution response request
            // The request number param1 comes back as 0x80 + n, which analyzeReceiveData task 2
            // matches by its low nibble.
            return joinBytes(EXECUTION_RESPONSE_REQUEST, param1);
        case 3:     // User area remaining capacity response
            return USER_AREA_REMAINING_CAPACITY_RESPONSE;
        case 4:     // Arrange user area remaining capacity response
            return ARRANGE_USER_AREA_REMAINING_CAPACITY_RESPONSE;
        case 5:     // NV graphics remaining capacity response
            return NV_GRAPHICS_REMAINING_CAPACITY_RESPONSE;
        case 6:     // NV graphics key code list
            return NV_GRAPHICS_KEY_CODE_LIST;
        case 7:     // External RAM remaining capacity response
            return EXTERNAL_RAM_REMAINING_CAPACITY_RESPONSE;
        case 8:     // Function setting response
            return FUNCTION_SETTING_RESPONSE;
        case 9:     // Printer ID (1: model, 2: type)
            // param1 is PRINTER_ID_MODEL or PRINTER_ID_TYPE; initializePrinter sends both forms.
            return joinBytes(TRANSMIT_PRINTER_ID, param1);
        case 13:    // Bluetooth device name response
            return BLUETOOTH_DEVICE_NAME_RESPONSE;
        case 10:    // Register stamp (number, width, height) or define NV graphics (key code, width, height)
            // A height param4 of 0 selects the stamp form; any other value builds an NV graphics
            // definition. Example stamp: width 100 and height 300 give width bytes 13 and height
            // bytes 44, 1.
            if (param4 == 0) {
                int widthBytes = (param2 + 7) / 8;
                return joinBytes(REGISTER_STAMP, param1, widthBytes, param3 % 256, param3 / 256);
            }
            // size counts the image bytes plus the 11 parameter bytes after the two size bytes.
            // For width 100 and height 50, that is 13 × 50 + 11 = 661, sent as 149, 2.
            int size = ((param3 + 7) / 8) * param4 + 11;
            return joinBytes(DEFINE_NV_GRAPHICS, size % 256, size / 256, 48, 67, 48, param1,
                    param2, 1, param3 % 256, param3 / 256, param4 % 256, param4 / 256, 49);
        case 11:    // Unregister stamp (number) or delete NV graphics (key code)
            // param2 is 0 for stamps; a valid key code has a second byte of at least 0x20
            // (checkLogoId), so it never falls into the stamp branch.
            if (param2 == 0) {
                return joinBytes(UNREGISTER_STAMP, param1);
            }
            return joinBytes(DELETE_NV_GRAPHICS, param1, param2);
        case 12:    // Print stamp (number) or print NV graphics (key code)
            if (param2 == 0) {
                // The stamp number is masked to 7 bits, and the print command is chained directly
                // after the select command so both go out in one array.
                return joinBytes(SELECT_STAMP, param1 & 0x7F, 0, PRINT_STAMP[0], PRINT_STAMP[1]);
            }
            return joinBytes(PRINT_NV_GRAPHICS, param1, param2, 1, 1);
        case 20:    // Register style sheet (number, number of styles)
            // The style count is sent as two bytes, low first; 300 styles become 44, 1.
            return joinBytes(REGISTER_STYLE_SHEET, param1, param2 % 256, param2 / 256);
        case 21:    // Unregister style sheet (number)
            return joinBytes(UNREGISTER_STYLE_SHEET, param1);
        case 100:   // International character
            // Uses the international character passed to the constructor, not a parameter.
            return joinBytes(SELECT_INTERNATIONAL_CHARACTER, mInternationalCharacter);
        case 101:   // Code page
            return joinBytes(SELECT_CHARA_CODE_TABLE, mCodePage);
        case 102:   // Kanji code system: Shift JIS for code page 1 or when asked (param 1), else JIS
            // Sends 1 when param1 is 1 or the code page is CODE_PAGE_JAPAN_DEFAULT, otherwise 0.
            return joinBytes(SELECT_KANJI_CODE_SYSTEM,
                    (param1 == 1 || mCodePage == CODE_PAGE_JAPAN_DEFAULT) ? 1 : 0);
        case 103:   // Cancel kanji mode
            return CANCEL_KANJI_MODE;
        case 120:   // Feed forward (dots)
            // Only the first two bytes of FEED_FORWARD are copied, so param1 becomes the amount
            // byte; 30 dots gives 27, 74, 30. Amounts above 255 wrap through joinBytes.
            return joinBytes(new byte[] { FEED_FORWARD[0], FEED_FORWARD[1] }, param1);
        case 121:   // Feed in reverse (dots)
            return joinBytes(new byte[] { FEED_REVERSE[0], FEED_REVERSE[1] }, param1);
        case 200:   // Print raster bit image (width and height in dots)
            // The width is rounded up to whole bytes before it is split into two bytes. For
            // example, 100 dots gives 13, 0, and a height of 300 gives 44, 1.
            return joinBytes(PRINT_RASTER_BIT_IMAGE, ((param1 + 7) / 8) % 256,
                    ((param1 + 7) / 8) / 256, param2 % 256, param2 / 256);
        case 201:   // User area data registration (area, number, 1: register / 0: clear)
            // Each field is masked to its range, so out-of-range values are truncated rather than
            // rejected.
            return joinBytes(USER_AREA_DATA_RESISTRATION_CLEARS, param1 & 0x07, param2 & 0x7F,
                    param3 & 0x01);
        case 300:   // Start of an HTML file
            return START_HTML;
        case 400:   // Raster data is sent MSB first
            return joinBytes(SELECT_IMAGE_LSB_MSB, 1);
        case 500:   // Print barcode: function A (data ends with NUL), or function B with the length
            if (param2 == 0) {
                return joinBytes(PRINT_BARCODE, param1);
            }
            // Function B form: symbol values below 65 are shifted up by 65 and larger ones pass
            // unchanged, so 4 becomes 69. param2 is the data length that precedes the data.
            return joinBytes(PRINT_BARCODE, (param1 < 65) ? param1 + 65 : param1, param2);
        case 502:   // Barcode height
            return joinBytes(BARCODE_HEIGHT, param1);
        case 503:   // Justification
            return joinBytes(SELECT_JUSTIFICATION, param1);
        case 505:   // HRI character font
            return joinBytes(HRI_CHARACTER_FONT, param1);
        case 506:   // HRI print position
            return joinBytes(HRI_PRINT_POSITION, param1);
        case 600:   // Print PDF417 (mode, error correction, rows, columns)
            if (PDF417_PARAMETER_TYPE == 1) {
                // Form 1 leaves out param1, the mode byte; form 2 sends rows, columns, error
                // correction and mode in that order.
                return joinBytes(PRINT_PDF417, param3, param4, param2);
            }
            return joinBytes(PRINT_PDF417, param3, param4, param2, param1);
        case 601:   // PDF417 row height
            return joinBytes(PDF_ROW_HEIGHT, param1);
        case 602:   // PDF417 narrow width
            return joinBytes(PDF_NARROW_WIDTH, param1);
        case 700:   // Print QR code (model, error correction, module size)
            if (QRCODE_PARAMETER_TYPE == 1) {
                // Form 1 sends model and error correction only; form 2 adds the module size.
                return joinBytes(PRINT_QRCODE, param1, param2);
            }
            return joinBytes(PRINT_QRCODE, param1, param2, param3);
        case 701:   // Module size of QR code and Data Matrix
            return joinBytes(QRCODE_MODULE_SIZE, param1);
        case 800:   // Feed and cut (CUT_FULL, CUT_PARTIAL)
            // The trailing 0 byte is what distinguishes this feed-and-cut form from task 806,
            // which sends the cut mode alone.
            return joinBytes(CUT_PAPER, param1, 0);
        case 801:   // Drawer pulse (drawer, pulse width in ms, in units of 2 ms)
            // The pulse width in milliseconds is halved for both time bytes; 100 ms gives 50, 50,
            // and an odd width such as 101 ms also gives 50.
            return joinBytes(GENERATE_PULSE, param1, param2 / 2, param2 / 2);
        case 802:   // Buzzer (on and off time in ms, in units of 2 ms)
            // On and off times are halved the same way; 200 ms on and 100 ms off give 100, 50.
            return joinBytes(BUZZER, param1 / 2, param2 / 2);
        case 803:   // External buzzer (pattern, count)
            return joinBytes(EXTERNAL_BUZZER, param1, param2);
        case 805:   // End of a printed page: label paper is fed to the next print start position
            // Without mark feed the end of a page sends nothing, because the empty array adds no
            // bytes when it is joined.
            if (MARK_FEED_CAPABILITY) {
                return joinBytes(FEED_TO_POSITION, FEED_TO_PRINT_START_POSITION, 48);
            }
            return new byte[0];
        case 806:   // Cut without feeding (CUT_FULL_NO_FEED, CUT_PARTIAL_NO_FEED)
            return joinBytes(CUT_PAPER, param1);
        case 900:   // Print Data Matrix (size)
            if (DATAMATRIX_PARAMETER_TYPE == 1) {
                return joinBytes(PRINT_DATAMATRIX, param1);
            }
            // Form 2 puts a 0 byte before the size; form 1 sends the size right after the command.
            return joinBytes(PRINT_DATAMATRIX, 0, param1);
        case 1000:  // Print MaxiCode (mode)
            return joinBytes(PRINT_MAXICODE, param1);
        case 1400:  // Module width of the barcode
            return joinBytes(BARCODE_MODULE_WIDTH, param1);
        // Unknown tasks return an empty array rather than failing, so a caller gets no bytes added
        // to what it sends.
        default:
            // No command specification defined.
            return new byte[0];
        }
    }

    /**
     * Generates the printer command to specify the attribute of the text.<br>
     *
     * @param bold Bold
     * @param underline Underline
     * @param reverse Reverse printing
     * @param inversion Upside-down printing
     * @param font Font type
     * @param scale Scaling factor
     * @param alignment Justification
     * @param out Pending data output(No printer command specified)
     * @return The byte array of printer command to specify the attribute of the text
     * @throws PrinterException If a parameter is invalid.
     */
    @Override
    protected byte[] getPrinterCommandTextDecoration(CharacterBold bold,
            CharacterUnderline underline, CharacterReverse reverse, CharacterInversion inversion,
            CharacterFont font, CharacterScale scale, PrintAlignment alignment,
            OutputPendingData out) throws PrinterException {
        // All seven attributes are checked for null before any getValue call, so a partial command
        // is never built.
        if (bold == null || underline == null || reverse == null || inversion == null
                || font == null || scale == null || alignment == null) {
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
        // Bold and upside-down are booleans and become 1 or 0; the other attributes send their
        // enum value as the parameter byte.
        byte[] command = joinBytes(SELECT_BOLD, bold.getValue() ? 1 : 0);
        command = joinByteArrays(command, joinBytes(SELECT_UNDERLINE, underline.getValue()));
        command = joinByteArrays(command, joinBytes(SELECT_REVERSE, reverse.getValue()));
        command = joinByteArrays(command, joinBytes(SELECT_UPSIDE_DOWN, inversion.getValue() ? 1 : 0));
        command = joinByteArrays(command, joinBytes(SELECT_FONT, font.getValue()));
        command = joinByteArrays(command, joinBytes(SELECT_CHARACTER_SIZE, scale.getValue()));
        // Justification is appended last, after all the character settings.
        return joinByteArrays(command, joinBytes(SELECT_JUSTIFICATION, alignment.getValue()));
    }

    /**
     * Gets the barcode module width command.<br>
     *
     * @param moduleSize Width of the narrow bar(dots)
     * @return The command byte array
     * @throws PrinterException If the process fails.
     */
    @Override
    protected byte[] getPrinterCommandBarcodeModuleSize(ModuleSize moduleSize)
            throws PrinterException {
        // Only the module width is sent; the NwRatio overload builds on this result.
        return joinBytes(BARCODE_MODULE_WIDTH, moduleSize.getValue());
    }

    /**
     * Gets the barcode module width command and, in the extended form, the wide and narrow bar
     * ratio.<br>
     *
     * @param moduleSize Width of the narrow bar(dots)
     * @param nwRatio Wide and narrow bar width ratio
     * @return The command byte array
     * @throws PrinterException If the process fails.
     */
    @Override
    protected byte[] getPrinterCommandBarcodeModuleSize(ModuleSize moduleSize, NwRatio nwRatio)
            throws PrinterException {
        byte[] command = getPrinterCommandBarcodeModuleSize(moduleSize);
        // Form 1 models get only the module width and nwRatio is not read; form 2 also appends the
        // ratio command.
        if (BARCODE_PARAMETER_TYPE == 1) {
            return command;
        }
        return joinByteArrays(command, joinBytes(BARCODE_WIDE_NARROW_RATIO, nwRatio.getValue()));
    }

    /**
     * Parses a reply of the printer.<br>
     *
     * @param analyzedVal Analysis results; for task 2 the request number on entry
     * @param receivedData The reply, from its first marker byte to its end byte
     * @param task Task type<br>
     * 2: execution response, 3, 4, 5, 7: remaining capacity, 8: function setting, 9: printer ID,
     * 1200: display ID
     * @throws PrinterException If the reply is not one of the task.
     */
    @Override
    protected void analyzeReceiveData(int[] analyzedVal, byte[] receivedData, int task)
            throws PrinterException {
        // A missing or empty reply is reported as a receive timeout (-201) for every task.
        if (receivedData == null || receivedData.length == 0) {
            throw new PrinterException(-201, "Receive timeout.");
        }
        switch (task) {
        case 2:
            for (byte received : receivedData) {
                // Scans past unrelated bytes for one whose high nibble is 0x8 and whose low nibble
                // equals the request number's. Request 5 matches 0x85, and analyzedVal[0] becomes
                // 133.
                if ((received & 0xF0) == 0x80 && (received & 0x0F) == (analyzedVal[0] & 0x0F)) {
                    analyzedVal[0] = received & 0xFF;
                    return;
                }
            }
            break;
        case 3:
        case 4:
        case 5:
        case 7:
        case 9:
            // Collects every ASCII digit in the reply in order as one decimal number. The reply
            // 0x0E '1' '2' '0' 0x00 gives 120. A reply with no digits falls through to the invalid
            // response exception.
            long value = 0;
            int digits = 0;
            for (byte received : receivedData) {
                if ('0' <= received && received <= '9') {
                    value = value * 10 + (received - '0');
                    digits++;
                }
            }
            if (digits > 0) {
                analyzedVal[0] = (int) value;
                return;
            }
            break;
        case 8:
            int count = 0;
            // Starts at index 1 to skip the leading marker and reads two hex digits per setting,
            // stopping at the first non-hex byte, such as the closing 0x00, or when analyzedVal is
            // full. '0' 'A' gives 10.
            for (int i = 1; i + 1 < receivedData.length && count < analyzedVal.length; i += 2) {
                int high = Character.digit(receivedData[i], 16);
                int low = Character.digit(receivedData[i + 1], 16);
                if (high < 0 || low < 0) {
                    break;
                }
                analyzedVal[count++] = (high << 4) | low;
            }
            // At least one setting must be decoded; otherwise the reply is rejected.
            if (count > 0) {
                return;
            }
            break;
        case 1200:
            // The display answers its ID as pairs of nibbles: 0xE0 + low, then 0xF0 + high.
            int id = 0;
            int low = -1;
            for (byte received : receivedData) {
                // A 0xE_ byte stores the low nibble; the next 0xF_ byte completes the byte and
                // shifts the earlier ones up. 0xE3 0xF1 0xE2 0xF0 gives 0x1302. A 0xF_ byte with
                // no pending low nibble is ignored.
                if ((received & 0xF0) == 0xE0) {
                    low = received & 0x0F;
                } else if ((received & 0xF0) == 0xF0 && low >= 0) {
                    id = (id << 8) | ((received & 0x0F) << 4) | low;
                    low = -1;
                }
            }
            // Task 1200 never throws after the null check; a reply without pairs yields an ID of
            // 0.
            analyzedVal[0] = id;
            return;
        default:
            break;
        }
        // Reached by the tasks whose replies did not match and by unknown task numbers.
        throw new PrinterException(-9999, "Parameter is invalid.: Response is invalid.");
    }

    /**
     * Parses the key code list of the NV graphics (task 6): two bytes a key code.<br>
     */
    @Override
    protected void analyzeReceiveData(ArrayList<String> response, byte[] buffer, int kind)
            throws PrinterException {
        // The caller's list is cleared first, so it holds only this reply's key codes even when
        // the method throws.
        response.clear();
        if (buffer == null) {
            throw new PrinterException(-201, "Receive timeout.");
        }
        // Skips the leading marker at index 0 and takes two bytes per key code until a 0x00
        // terminator or the end. "AB" "CD" 0x00 gives ["AB", "CD"], and a buffer of one byte or
        // fewer gives an empty list.
        for (int i = 1; i + 1 < buffer.length && buffer[i] != 0x00; i += 2) {
            // The String(byte[], int, int) constructor decodes with the platform default charset,
            // which is why key codes are limited to printable ASCII by checkLogoId.
            response.add(new String(buffer, i, 2));
        }
    }

    /**
     * Parses the Bluetooth device name (task 13); the rest of the buffer is filled with 0.<br>
     */
    @Override
    protected void analyzeReceiveData(char[] response, byte[] buffer, int kind)
            throws PrinterException {
        if (buffer == null) {
            throw new PrinterException(-201, "Receive timeout.");
        }
        for (int i = 0; i < response.length; i++) {
            int index = i + 1;
            // Copies from index 1 and never reads the last buffer byte, leaving out the marker and
            // the terminator; positions beyond the name are set to 0. A buffer of length 6 fills
            // response[0..3] and zeroes the rest.
            response[i] = (index < buffer.length - 1) ? (char) (buffer[index] & 0xFF) : 0;
        }
    }

    /**
     * Prints the barcode with the wide and narrow bar ratio of 3.
     */
    @Override
    public void printBarcode(BarcodeSymbol symbol, String data, ModuleSize moduleSize,
            int height, HriPosition hriPosition, CharacterFont font, PrintAlignment alignment)
            throws PrinterException {
        // The order is connection, then mode, then parameters, then alignment, so a closed port
        // reports -12 even when parameters are also bad.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }
        // This overload always uses the ratio of 3, so a caller cannot choose NwRatio here.
        checkParamPrintBarcode(symbol, data, moduleSize, height, NwRatio.WIDE_WIDTH_3);
        checkAlignment(alignment);
        printBarcodeProcess(0, 0, symbol, data, moduleSize, height, hriPosition, font, alignment,
                NwRatio.WIDE_WIDTH_3);
    }

    /**
     * Prints the barcode in the page mode with the wide and narrow bar ratio of 3.
     */
    @Override
    public void printPageModeBarcode(int x, int y, BarcodeSymbol symbol, String data,
            ModuleSize moduleSize, int height, HriPosition hriPosition, CharacterFont font)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        // Page mode uses x, y instead of alignment, and printBarcodeProcess is given
        // ALIGNMENT_LEFT because justification does not apply to a page position.
        checkPageModeSet(x, y);
        checkString(data);
        checkParamPrintBarcode(symbol, data, moduleSize, height, NwRatio.WIDE_WIDTH_3);
        checkAbsolutePositionIsWithinRange(x, y);
        printBarcodeProcess(x, y, symbol, data, moduleSize, height, hriPosition, font,
                PrintAlignment.ALIGNMENT_LEFT, NwRatio.WIDE_WIDTH_3);
    }

    /**
     * Prints the barcode with the printer's default height, HRI and font.
     */
    @Override
    public void printBarcode(BarcodeSymbol symbol, String data, ModuleSize moduleSize,
            PrintAlignment alignment) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }
        checkString(data);
        // The data is converted to bytes once, and the length and character checks run on those
        // bytes, so the 255 limit applies to the encoded bytes rather than to characters.
        byte[] textBinary = getTextBinaryData(data);
        checkParamPrintBarcode(symbol, textBinary, moduleSize, 1);
        checkAlignment(alignment);
        // This printBarcodeProcess overload takes no height, HRI or font, so the printer keeps its
        // current settings for those.
        printBarcodeProcess(0, 0, symbol, textBinary, moduleSize, alignment);
    }

    /**
     * Prints the barcode in the page mode with the printer's default height, HRI and font.
     */
    @Override
    public void printPageModeBarcode(int x, int y, BarcodeSymbol symbol, String data,
            ModuleSize moduleSize) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        checkPageModeSet(x, y);
        checkString(data);
        byte[] textBinary = getTextBinaryData(data);
        checkParamPrintBarcode(symbol, textBinary, moduleSize, 1);
        checkAbsolutePositionIsWithinRange(x, y);
        // Same order as the normal mode overload, with the position check last, just before the
        // barcode is added.
        printBarcodeProcess(x, y, symbol, textBinary, moduleSize, PrintAlignment.ALIGNMENT_LEFT);
    }

    /**
     * Prints a GS1 DataBar Stacked symbol.
     */
    @Override
    public void printGS1DataBarStacked(String data, ModuleSize moduleSize, PrintAlignment alignment)
            throws PrinterException {
        // x and y of -1 tell checkCodeCall and printCode to use normal mode with alignment; kind 0
        // takes no extra parameter, hence the 0s.
        printGS1DataBar(-1, -1, data, 0, 0, GS1_STACKED_PARAMETER_TYPE, moduleSize, alignment);
    }

    /**
     * Page mode counterpart; alignment is null because printCode never reads it when x is 0 or
     * more, and checkCodeCall skips checkAlignment then.
     */
    @Override
    public void printPageModeGS1DataBarStacked(int x, int y, String data, ModuleSize moduleSize)
            throws PrinterException {
        printGS1DataBar(x, y, data, 0, 0, GS1_STACKED_PARAMETER_TYPE, moduleSize, null);
    }

    /**
     * Prints a GS1 DataBar Stacked Omnidirectional symbol of the given height (dots).
     */
    @Override
    public void printGS1DataBarStackedOmnidirectional(String data, int height,
            ModuleSize moduleSize, PrintAlignment alignment) throws PrinterException {
        // Kind 1 carries the height as its extra parameter, checked to be 1 to 255.
        printGS1DataBar(-1, -1, data, 1, height, GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE,
                moduleSize, alignment);
    }

    /**
     * Page mode counterpart of the omnidirectional symbol; the null alignment is never read for x
     * of 0 or more.
     */
    @Override
    public void printPageModeGS1DataBarStackedOmnidirectional(int x, int y, String data,
            int height, ModuleSize moduleSize) throws PrinterException {
        printGS1DataBar(x, y, data, 1, height, GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE,
                moduleSize, null);
    }

    /**
     * Prints a GS1 DataBar Expanded Stacked symbol with the given number of segments a row.
     */
    @Override
    public void printGS1DataBarExpandedStacked(String data, int segments, ModuleSize moduleSize,
            PrintAlignment alignment) throws PrinterException {
        // Kind 2 carries the number of segments per row, checked to be an even number from 2 to
        // 22.
        printGS1DataBar(-1, -1, data, 2, segments, GS1_EXPANDED_STACKED_PARAMETER_TYPE,
                moduleSize, alignment);
    }

    /**
     * Page mode counterpart of the expanded stacked symbol, with the same null alignment rule.
     */
    @Override
    public void printPageModeGS1DataBarExpandedStacked(int x, int y, String data, int segments,
            ModuleSize moduleSize) throws PrinterException {
        printGS1DataBar(x, y, data, 2, segments, GS1_EXPANDED_STACKED_PARAMETER_TYPE, moduleSize,
                null);
    }

    /**
     * Prints an Aztec code: the symbol format, its width and height in layers (0: automatic) and
     * the module size.
     */
    @Override
    public void printAztecCode(String data, int width, int height, ModuleSize moduleSize,
            AztecSymbol symbol, PrintAlignment alignment) throws PrinterException {
        // -1 for x and y selects normal mode in printAztecCodeProcess and printCode.
        printAztecCodeProcess(-1, -1, data, width, height, moduleSize, symbol, alignment);
    }

    /**
     * Page mode counterpart; x and y place the symbol, and alignment is left null.
     */
    @Override
    public void printPageModeAztecCode(int x, int y, String data, int width, int height,
            ModuleSize moduleSize, AztecSymbol symbol) throws PrinterException {
        printAztecCodeProcess(x, y, data, width, height, moduleSize, symbol, null);
    }

    /**
     * Shared path for the three GS1 DataBar kinds: common checks, a kind-specific check, then one
     * command that printCode frames with the data length.
     */
    private void printGS1DataBar(int x, int y, String data, int kind, int parameter,
            int parameterType, ModuleSize moduleSize, PrintAlignment alignment)
            throws PrinterException {
        checkCodeCall(x, y, data, alignment);
        byte[] textBinary = getTextBinaryData(data);
        // Kind 2, and any other value, goes through the expanded stacked check, which permits
        // printable ASCII rather than digits.
        switch (kind) {
        case 0:
            checkParamPrintGS1DataBarStacked(textBinary, moduleSize);
            break;
        case 1:
            checkParamPrintGS1DataBarStackedOmnidirectional(textBinary, parameter, moduleSize);
            break;
        default:
            checkParamPrintGS1DataBarExpandedStacked(textBinary, parameter, moduleSize);
            break;
        }
        // The extra parameter byte is sent only for form 2 kinds 1 and 2. Kind 0 never has one.
        // Expanded with 4 segments in form 2 gives kind 2, module value, 4.
        byte[] command = (parameterType == 1 || kind == 0)
                ? joinBytes(PRINT_GS1_DATABAR, kind, moduleSize.getValue())
                : joinBytes(PRINT_GS1_DATABAR, kind, moduleSize.getValue(), parameter);
        // 0x1A is the code handed to preprocessor and postprocessor for this send.
        printCode(x, y, command, textBinary, alignment, 0x1A);
    }

    private void printAztecCodeProcess(int x, int y, String data, int width, int height,
            ModuleSize moduleSize, AztecSymbol symbol, PrintAlignment alignment)
            throws PrinterException {
        // checkCodeCall comes first, so port and mode errors are reported before the Aztec
        // parameters are looked at.
        checkCodeCall(x, y, data, alignment);
        byte[] textBinary = getTextBinaryData(data);
        // Passes the data length, width and height to the model check, which also tests
        // AZTECCODE_PRINT_CAPABILITY and rejects a null symbol before symbol.getValue is called.
        checkParamPrintAztecCode(textBinary.length, width, height, moduleSize, symbol);
        // Parameters follow the command in the order symbol, width, height, module size; 0x1B is
        // the send code for Aztec.
        printCode(x, y, joinBytes(PRINT_AZTECCODE, symbol.getValue(), width, height,
                moduleSize.getValue()), textBinary, alignment, 0x1B);
    }

    /**
     * The checks every code call makes first: connection, mode and data.
     */
    private void checkCodeCall(int x, int y, String data, PrintAlignment alignment)
            throws PrinterException {
        // A negative x marks normal mode: page mode is refused there and alignment must be valid.
        // Otherwise checkPageModeSet checks the page position instead.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        if (x < 0) {
            if (mIsPageMode) {
                throw new PrinterException(-511, "Page mode is selected.");
            }
            checkAlignment(alignment);
        } else {
            checkPageModeSet(x, y);
        }
        // The data string is checked last, after the mode rules, for both modes.
        checkString(data);
    }

    /**
     * Sends a code command followed by the data length (2 bytes) and the data, aligned, or adds it
     * to the page at x, y (x &gt;= 0).
     */
    private void printCode(int x, int y, byte[] command, byte[] data, PrintAlignment alignment,
            int commandCode) throws PrinterException {
        // Appends the data length as two bytes, low first, then the data. 300 bytes of data give
        // 44, 1.
        byte[] printData = joinByteArrays(command,
                joinBytes(new byte[0], data.length % 256, data.length / 256));
        printData = joinByteArrays(printData, data);
        // In page mode the code is placed at the absolute position and added to the page data;
        // nothing is sent until the page is printed elsewhere.
        if (x >= 0) {
            checkAbsolutePositionIsWithinRange(x, y);
            addPageData(joinByteArrays(getPrinterCommandSetAbsolutePosition(x, y), printData));
            return;
        }
        // Justification is set before the code and reset to left after it, so text printed later
        // is not left with the code's alignment.
        printData = joinByteArrays(getPrinterCommand(503, alignment.getValue()), printData);
        printData = joinByteArrays(printData,
                getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()));
        // postprocessor runs in finally and is told whether the send completed, so it also runs
        // when sendAndReconnect throws.
        boolean isSuccess = false;
        try {
            sendAndReconnect(commandCode, preprocessor(commandCode), printData, mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(commandCode, isSuccess);
        }
    }

    @Override
    protected void checkParamPrintGS1DataBarStacked(byte[] data, ModuleSize moduleSize)
            throws PrinterException {
        // Stacked data is at most 13 digits.
        checkGS1DataBar(data, 13, true, moduleSize);
    }

    @Override
    protected void checkParamPrintGS1DataBarStackedOmnidirectional(byte[] data, int height,
            ModuleSize moduleSize) throws PrinterException {
        checkGS1DataBar(data, 13, true, moduleSize);
        // The omnidirectional height must be 1 to 255 dots, checked after the data.
        if (height < 1 || 255 < height) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "height"));
        }
    }

    @Override
    protected void checkParamPrintGS1DataBarExpandedStacked(byte[] data, int segments,
            ModuleSize moduleSize) throws PrinterException {
        // Expanded data is up to 74 printable ASCII bytes; the segments must be even and from 2 to
        // 22, so 4 passes while 5 and 24 fail.
        checkGS1DataBar(data, 74, false, moduleSize);
        if (segments < 2 || 22 < segments || segments % 2 != 0) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "segments"));
        }
    }

    /**
     * GS1 DataBar data: at most maxLength bytes, digits only for the stacked symbols.
     */
    private void checkGS1DataBar(byte[] data, int maxLength, boolean digitsOnly,
            ModuleSize moduleSize) throws PrinterException {
        // Length is checked before content, so oversized data reports -102 even when it also holds
        // invalid bytes.
        if (data.length > maxLength) {
            throw new PrinterException(-102,
                    String.format("Barcode data size is over %d bytes.", maxLength));
        }
        for (byte b : data) {
            // Bytes are signed, so bytes of 0x80 and above are negative and fail both the digit
            // and the printable test.
            if (digitsOnly ? (b < '0' || '9' < b) : (b < 0x20 || 0x7E < b)) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
        }
        // Only ModuleSize constants named with the GS1DATABAR_ prefix are accepted, whatever their
        // numeric value.
        if (!moduleSize.name().startsWith("GS1DATABAR_")) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * Aztec code: the symbol width and height run from 0 (automatic) to 32 layers (4 for the
     * compact format), the data is at most 3832 bytes.
     */
    @Override
    protected void checkModelIndependentParamPrintAztecCode(int dataLength, int width, int height,
            AztecSymbol symbol) throws PrinterException {
        if (symbol == null) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "symbol"));
        }
        // The size check uses dataLength, the length of the converted bytes that
        // printAztecCodeProcess passes.
        if (dataLength > 3832) {
            throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 3832));
        }
        // The compact format allows 0 to 4 layers and the full format 0 to 32, so width 5 fails
        // for compact and passes otherwise.
        int maxLayers = (symbol == AztecSymbol.AZTECCODE_COMPACT) ? 4 : 32;
        if (width < 0 || maxLayers < width || height < 0 || maxLayers < height) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "size"));
        }
    }

    /**
     * Checks the barcode parameters: symbol, data characters and length, module size, height and
     * ratio.
     */
    @Override
    protected void checkParamPrintBarcode(BarcodeSymbol symbol, String data,
            ModuleSize moduleSize, int height, NwRatio nwRatio) throws PrinterException {
        // An empty string is rejected before conversion with -101, the same code the byte array
        // overload uses.
        if (data == null || data.length() == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        }
        // Conversion happens here, so the byte checks below see the encoded form; nwRatio is
        // checked only after the data passes.
        checkParamPrintBarcode(symbol, getTextBinaryData(data), moduleSize, height);
        if (nwRatio == null) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "nwRatio"));
        }
    }

    @Override
    protected void checkParamPrintBarcode(BarcodeSymbol symbol, byte[] data,
            ModuleSize moduleSize, int height) throws PrinterException {
        // Checks run in the order symbol, data presence, length of at most 255 bytes, module size,
        // height of 1 to 255, then characters.
        if (symbol == null) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "barcode Symbol"));
        }
        if (data == null || data.length == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        }
        if (data.length > 255) {
            throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 255));
        }
        // Both the barcode widths and the GS1 DataBar sizes of 2 to 6 are accepted here, because
        // GS1 symbols also come through this check.
        switch (moduleSize) {
        case BARCODE_MODULE_WIDTH_2:
        case BARCODE_MODULE_WIDTH_3:
        case BARCODE_MODULE_WIDTH_4:
        case BARCODE_MODULE_WIDTH_5:
        case BARCODE_MODULE_WIDTH_6:
        case GS1DATABAR_MODULE_SIZE_2:
        case GS1DATABAR_MODULE_SIZE_3:
        case GS1DATABAR_MODULE_SIZE_4:
        case GS1DATABAR_MODULE_SIZE_5:
        case GS1DATABAR_MODULE_SIZE_6:
            break;
        default:
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
        if (height < 1 || 255 < height) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "height"));
        }
        String allowed;
        switch (symbol) {
        case BARCODE_SYMBOL_UPC_A:
        case BARCODE_SYMBOL_UPC_E:
        case BARCODE_SYMBOL_EAN13:
        case BARCODE_SYMBOL_EAN8:
        case BARCODE_SYMBOL_ITF:
        case BARCODE_SYMBOL_EAN13_ADDON:
        case BARCODE_SYMBOL_GS1_OMNI_DIRECTIONAL:
        case BARCODE_SYMBOL_GS1_TRUNCATED:
        case BARCODE_SYMBOL_GS1_LIMITED:
            // Numeric symbologies, including the GS1 DataBar barcode symbols, allow digits only.
            allowed = "0123456789";
            break;
        case BARCODE_SYMBOL_CODE39:
            allowed = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ -.$/+%*";
            break;
        case BARCODE_SYMBOL_CODABAR:
            // Codabar allows both the upper and lower case start and stop letters.
            allowed = "0123456789ABCDabcd$+-./:";
            break;
        default:
            // CODE93, CODE128 and GS1 expanded take any byte.
            return;
        }
        for (byte b : data) {
            // Each byte is widened unsigned before lookup, so bytes of 0x80 and above map to
            // characters absent from every list and are rejected.
            if (allowed.indexOf((char) (b & 0xFF)) < 0) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "data"));
            }
        }
    }

    /**
     * Checks the PDF417 parameters.
     */
    @Override
    protected void checkParamPrintPDF417(int dataLength, ErrorCorrection errorCorrect, int row,
            int column, ModuleSize moduleWidth, int moduleHeight, Pdf417Symbol pdf417Symbol)
            throws PrinterException {
        // The shared PDF417 check gets this family's limits: 1023 data bytes and a module height
        // of 2 to 8, with the matching size message.
        checkParameterPrintPDF417(dataLength, errorCorrect, row, column, moduleHeight,
                pdf417Symbol, String.format("PDF417 data size is over %d bytes.",
                        PDF417_DATA_SIZE_MAX), PDF417_DATA_SIZE_MAX, PDF417_MODULE_HEIGHT_MIN,
                PDF417_MODULE_HEIGHT_MAX);
        // The module width must be one of the PDF417 widths 2 to 8; any other ModuleSize is
        // rejected.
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
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * Checks the QR code parameters.
     */
    @Override
    protected void checkParamPrintQRcode(int dataLength, ErrorCorrection errorCorrect,
            ModuleSize moduleSize, QrModel qrModel) throws PrinterException {
        // The model-independent QR checks run before the module size check.
        checkModelIndependentParamPrintQRcode(dataLength, errorCorrect, qrModel);
        // The value must be 2 to 16 and the name must carry the QR_ prefix, so a constant of
        // another family with a value in that range still fails.
        if (moduleSize.getValue() < ModuleSize.QR_MODULE_SIZE_2.getValue()
                || ModuleSize.QR_MODULE_SIZE_16.getValue() < moduleSize.getValue()
                || !moduleSize.name().startsWith("QR_")) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * Checks the Data Matrix parameters.
     */
    @Override
    protected void checkParamPrintDataMatrix(int dataLength, DataMatrixModule module,
            ModuleSize moduleSize) throws PrinterException {
        // Only the name prefix decides the module size, so any DATAMATRIX_ constant passes.
        checkParameterPrintDataMatrix(dataLength, module);
        if (!moduleSize.name().startsWith("DATAMATRIX_")) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * Checks the Aztec code parameters that depend on the model.
     */
    @Override
    protected void checkParamPrintAztecCode(int dataLength, int encodingType, int symbolCount,
            ModuleSize moduleSize, AztecSymbol aztecSymbol) throws PrinterException {
        // The capability test comes first, so an unsupported model reports -1 before any parameter
        // error.
        if (!AZTECCODE_PRINT_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        checkModelIndependentParamPrintAztecCode(dataLength, encodingType, symbolCount, aztecSymbol);
        // The module size must be an AZTECCODE_ constant; this runs after the layer and length
        // checks.
        if (!moduleSize.name().startsWith("AZTECCODE_")) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "moduleSize"));
        }
    }

    /**
     * Checks the feed position: the next top of form needs the mark feed function.
     */
    @Override
    protected void checkParamFeedPosition(FeedPosition feedPosition) throws PrinterException {
        // A null position is rejected before the capability test, so it reports -9999 even on
        // models without mark feed.
        if (feedPosition == null) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "feedPosition"));
        }
        // Only FEED_NEXT_TOF depends on MARK_FEED_CAPABILITY; FEED_CUTTER is allowed on every
        // model.
        if (feedPosition == FeedPosition.FEED_NEXT_TOF && !MARK_FEED_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
    }

    /**
     * Feeds the paper to the cutting position or to the next top of form.
     */
    @Override
    public void feedPosition(FeedPosition position) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }
        checkParamFeedPosition(position);
        // Every position other than FEED_CUTTER feeds to the print start position.
        byte function = (position == FeedPosition.FEED_CUTTER)
                ? FEED_TO_CUTTING_POSITION : FEED_TO_PRINT_START_POSITION;
        boolean isSuccess = false;
        try {
            // The command is FEED_TO_POSITION, then the function byte, then 48, sent under code
            // 0x13 with postprocessor in finally.
            sendAndReconnect(0x13, preprocessor(0x13), joinBytes(FEED_TO_POSITION, function, 48),
                    mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(0x13, isSuccess);
        }
    }

    /**
     * Prints a smart label image on a model that prints labels.
     */
    @Override
    public void printSmartLabelImageData(int offset, int feedArg, Bitmap bitmap,
            PrintAlignment align, int feedMode) throws PrinterException {
        // The capability test runs before anything PrinterBase does, so an unsupported model gets
        // -1 even with a closed port.
        if (!LABEL_PRINT_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.printSmartLabelImageData(offset, feedArg, bitmap, align, feedMode);
    }

    /**
     * Drawer opening is refused with -1 when DRAWER_OPEN_CAPABILITY is false, which no default in
     * this class makes it.
     */
    @Override
    public void openDrawer(DrawerNum drawerNum, PulseWidth pulseWidth) throws PrinterException {
        if (!DRAWER_OPEN_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.openDrawer(drawerNum, pulseWidth);
    }

    /**
     * The buzzer is refused with -1 unless BUZZER_CAPABILITY is set; PrinterBase builds the
     * command from the times.
     */
    @Override
    public void buzzer(int onTime, int offTime) throws PrinterException {
        if (!BUZZER_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.buzzer(onTime, offTime);
    }

    /**
     * The external buzzer is refused with -1 unless EXTERNAL_BUZZER_CAPABILITY is set.
     */
    @Override
    public void externalBuzzer(BuzzerPattern buzzerPattern, int buzzerCount)
            throws PrinterException {
        if (!EXTERNAL_BUZZER_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.externalBuzzer(buzzerPattern, buzzerCount);
    }

    /**
     * File and URI style sheet registration share REGISTER_STYLE_SHEET_CAPABILITY; both throw -1
     * before reaching PrinterBase.
     */
    @Override
    public void registerStyleSheet(String fileName, int sheetNum) throws PrinterException {
        if (!REGISTER_STYLE_SHEET_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.registerStyleSheet(fileName, sheetNum);
    }

    /**
     * URI counterpart of registerStyleSheet, gated by the same capability flag.
     */
    @Override
    public void registerUriStyleSheet(String uri, int sheetNum) throws PrinterException {
        if (!REGISTER_STYLE_SHEET_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.registerUriStyleSheet(uri, sheetNum);
    }

    /**
     * Unregistering has its own flag, so a model can allow one without the other.
     */
    @Override
    public void unregisterStyleSheet(int sheetNum) throws PrinterException {
        if (!UNREGISTER_STYLE_SHEET_CAPABILITY) {
            throw new PrinterException(-1, "The function is not supported.");
        }
        super.unregisterStyleSheet(sheetNum);
    }

    /**
     * Checks a file: as PrinterBase checks it, with HTML files when the model prints them.
     */
    @Override
    protected boolean checkFile(String filePath) throws PrinterException {
        // Passes HTML_FILE_CAPABILITY so the shared check accepts HTML files only on models that
        // print them.
        return checkFiles(filePath, HTML_FILE_CAPABILITY);
    }

    /**
     * URI counterpart; the same flag decides whether HTML content is accepted.
     */
    @Override
    protected boolean checkUriFile(String fileUri) throws PrinterException {
        return checkUriFiles(fileUri, HTML_FILE_CAPABILITY);
    }

    /**
     * Check whether the size of image data is below the allowed size.<br>
     *
     * @param task 200: raster bit image, 10: stamp
     * @param imageWidth Image width(dots)
     * @param imageHeight Image height(dots)
     * @return Whether size of image is within the allowed range
     */
    @Override
    protected boolean checkImageFileSize(int task, int imageWidth, int imageHeight) {
        switch (task) {
        case 10:
            // Stamps are bounded in both directions: width by mMaxPrintSpan, which
            // initializePrinter derives, and height by 2047 dots.
            return imageWidth <= mMaxPrintSpan && imageHeight <= REGISTER_STAMP_MAX_HEIGHT;
        case 200:
            // Raster images are checked for height only, up to 2400 dots.
            return imageHeight <= PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT;
        default:
            // Any other task is reported as out of range.
            return false;
        }
    }

    /**
     * A status is an error when any bit of the mask is set.
     */
    @Override
    protected boolean isStatusError(int status, int mask) {
        // Any overlap counts: status 0x0C with mask 0x08 is an error, and with mask 0x01 it is
        // not.
        return (status & mask) != 0;
    }

    /**
     * Stamp numbers run from 1 to 127.
     */
    @Override
    protected boolean checkLogoId(int logoId) {
        // 0 and 128 and above are rejected, matching the 7-bit mask applied to stamp numbers in
        // task 12.
        return 1 <= logoId && logoId <= REGISTER_STAMP_MAX_NUM;
    }

    /**
     * Each byte of a key code is a printable character (0x20 to 0x7E).
     */
    @Override
    protected boolean checkLogoId(int keyCode1, int keyCode2) {
        // Both bytes must be printable ASCII, so neither can be 0; this keeps key code calls out
        // of the stamp branches of tasks 11 and 12.
        return 0x20 <= keyCode1 && keyCode1 <= 0x7E && 0x20 <= keyCode2 && keyCode2 <= 0x7E;
    }

    /**
     * Style sheet numbers run from 1 to 8.
     */
    @Override
    protected boolean checkStyleSheetNum(int sheetNum) {
        // 0 and 9 and above are rejected.
        return 1 <= sheetNum && sheetNum <= STYLE_SHEET_MAX_NUM;
    }

    /**
     * Counts the styles of a style sheet file: one for each closing brace.
     */
    @Override
    protected int countStyleNum(File file) throws PrinterException {
        // An IOException, including a file that cannot be opened, is reported as -302.
        try {
            return countStyles(new FileInputStream(file));
        } catch (IOException e) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        }
    }

    @Override
    protected int countUriStyleNum(Uri uri) throws PrinterException {
        // Content resolver failures and permission refusals (SecurityException) are both reported
        // as -302.
        try {
            return countStyles(mContext.getContentResolver().openInputStream(uri));
        } catch (IOException | SecurityException e) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        }
    }

    /**
     * Reads one byte at a time and counts every '}' wherever it appears. The text a{x:1} b{y:2}
     * gives 2.
     */
    private int countStyles(InputStream stream) throws IOException {
        int count = 0;
        try {
            int read;
            while ((read = stream.read()) != -1) {
                if (read == '}') {
                    count++;
                }
            }
        } finally {
            // The stream is closed in finally, so it is released even when a read fails.
            FileUtil.closeStream(stream);
        }
        return count;
    }

    /**
     * Copies the function setting values into the caller's buffer.
     */
    @Override
    protected void setFunctionSettingValue(byte[] response, int[] values) throws PrinterException {
        // The buffer must hold at least 254 bytes; a shorter one, or null, is rejected before
        // anything is copied.
        if (response == null || response.length < FUNCTION_SETTING_SIZE) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.: Buffer size is less than %d.", FUNCTION_SETTING_SIZE));
        }
        for (int i = 0; i < FUNCTION_SETTING_SIZE; i++) {
            // Copies the first 254 values, each masked to a byte, so 300 becomes 44.
            response[i] = (byte) (values[i] & 0xFF);
        }
    }
}
