/*
 * Holds the English message texts for printer errors as string constants, with no behaviour of its
 * own. Some texts are fixed sentences, and others are java.util.Formatter patterns with one %d or
 * %s, or two %d in INVALID_PARAM_ID1_ID2. The patterns must be filled through String.format before
 * they are shown. Many texts repeat the descriptions given for the numeric codes in
 * PrinterException, such as LOW_USER_AREA beside ERROR_LOW_USER_AREA, so a message and a code can
 * be read together.
 */
package com.brilavik.sdk.thermalprinter;

/**
 * All members are static, so the texts are read through the class name and no instance is needed.
 */
public class PrinterConstants {
    public final static String DATA_SIZE_NOT_CORRECT = "Data size is not correct.";
    /**
     * The %d needs an integral argument: String.format(ID_NOT_REGISTERED, 5) gives "ID is not
     * registered: mID = 5". Passing a String, or leaving the argument out, makes String.format
     * throw.
     */
    public final static String ID_NOT_REGISTERED = "ID is not registered: mID = %d";
    public final static String INVALID_PARAM = "Parameter is invalid.";
    /**
     * Only the name is formatted: String.format(INVALID_PARAM_PARAM, "width") gives "Parameter is
     * invalid.:width = ". Any value therefore has to be appended after formatting.
     */
    public final static String INVALID_PARAM_PARAM = "Parameter is invalid.:%s = ";
    /**
     * The %s here and in the next text takes a parameter name: with "data" this one reads
     * "Parameter is invalid.:data is null."
     */
    public final static String INVALID_PARAM_NULL = "Parameter is invalid.:%s is null.";
    public final static String INVALID_PARAM_NULL_OR_ZERO = "Parameter is invalid.:%s is null or 0.";
    public final static String INVALID_PARAM_COLOR = "Parameter is invalid: color = %d";
    public static final String INVALID_PARAM_BT_ADDRESS = "Parameter is invalid.: Address is not a String class.";
    public static final String INVALID_PARAM_BUFFER_NOT_ARRAY = "Parameter is invalid.: Buffer is not an int[] class.";
    public static final String INVALID_PARAM_BUFFER_NOT_ARRAY_LIST = "Parameter is invalid.: Buffer is not an ArrayList class.";
    /**
     * The %d is the minimum buffer size: with 4 the text reads "Parameter is invalid.: Buffer size
     * is less than 4."
     */
    public static final String INVALID_PARAM_BUFFER_SIZE_LESS = "Parameter is invalid.: Buffer size is less than %d.";
    /**
     * The two %d placeholders are filled in order, so the arguments must be passed as id1 first,
     * then id2.
     */
    public static final String INVALID_PARAM_ID1_ID2 = "Parameter is invalid. id1 = %d, id2 = %d";
    public static final String INVALID_PARAM_INDEX = "Parameter is invalid: index = %d";
    public static final String INVALID_PARAM_REPEAT_COUNT = "Parameter is invalid: repeatCount = %d";
    public static final String INVALID_PARAM_TIME_MS = "Parameter is invalid: time_ms = %d";
    public static final String PORT_CANNOT_USE = "The specified port cannot be used.";
    public static final String PORT_OPEN = "Port is already open.";
    public static final String FAILED_CONNECT = "Failed to connect.";
    public static final String DEVICE_NOT_CONNECTED_TO_PRINTER = "Device is not connected to the printer.";
    public static final String INVALID_DATA = "Data is invalid.";
    public static final String PORT_CLOSE = "Port is closed.";
    public static final String FILE_SIZE_OVER_1MB = "File size is over 1MB.";
    public static final String FILE_NOT_FOUND = "File does not exist.";
    public static final String FILE_USED = "The specified file is being used by another process.";
    public static final String FILE_INVALID = "File is invalid.";
    public static final String FILE_PATH_EMPTY = "Parameter is invalid: File path is empty or null.";
    public static final String INVALID_PARAM_MARGIN = "Parameter is invalid: margin = %d";
    public static final String INVALID_PARAM_MODULE_SIZE = "Parameter is invalid: moduleSize = %d";
    public static final String INVALID_PARAM_SPACING = "Parameter is invalid: spacing = %d";
    public static final String INVALID_PARAM_MAP_ID = "Parameter is invalid: mapID = %d";
    public static final String INVALID_PARAM_SCALE = "Parameter is invalid: scale = %d";
    public static final String FAILED_GET_HANDLE = "Failed to get the handle.";
    public static final String FAILED_GET_LABELIMAGE = "Failed to get label image.";
    public static final String FAILED_INITIALIZE = "Failed to initialize.";
    public static final String FAILED_ENCODE = "Failed to encode text data.";
    /**
     * The %d variants in this group take the byte limit of the code type as their argument.
     * GS1_STACKED_SIZE_OVER instead writes 255 into its text and takes no argument.
     */
    public static final String BARCODE_CODE_SIZE_OVER = "Barcode data size is over %d bytes.";
    public static final String GS1_DATABAR_SIZE_OVER = "GS1 DataBar data size is over %d bytes.";
    public static final String GS1_STACKED_SIZE_OVER = "GS1 DataBar data size is over 255 bytes.";
    public static final String PDF417_SIZE_OVER = "PDF417 data size is over %d bytes.";
    public static final String DATAMATRIX_SIZE_OVER = "DataMatrix data size is over %d bytes.";
    public static final String QRCODE_SIZE_OVER = "QR code data size is over %d bytes.";
    public static final String MAXICODE_MODE2_SIZE_OVER = "MaxiCode mode 2 data size is over %d bytes.";
    public static final String MAXICODE_MODE3_SIZE_OVER = "MaxiCode mode 3 data size is over %d bytes.";
    public static final String MAXICODE_MODE4_OR_MODE5_SIZE_OVER = "MaxiCode mode 4 or mode 5 data size is over %d bytes.";
    public static final String CUSTOMERBARCODEJP_SIZE_OVER = "Customer Barcode JP data size is over %d bytes.";
    public static final String AZTECCODE_SIZE_OVER = "Aztec Code data size is over %d bytes.";
    public static final String INVALID_PARAM_TEMPLATE_ID = "Parameter is invalid: templateID = %d";
    public static final String TEMPLATE_SIZE_OVER = "Template data size is over.";
    public static final String INVALID_PARAM_MACRO_ID = "Parameter is invalid: macroID = %d";
    public static final String MACRO_SIZE_OVER = "Macro data size is over.";
    public static final String LOGO_NOT_DEFINE = "Image of the specified key code is not registered.";
    public static final String LOW_EXTERNAL_RAM = "The remaining capacity of external RAM is insufficient.";
    /**
     * Unlike FILE_SIZE_OVER_1MB, which states its limit in the text, this one takes the limit in
     * bytes as %d.
     */
    public static final String FILE_SIZE_OVER = "File size is over %d bytes.";
    public static final String LOW_USER_AREA = "The remaining capacity of a user area is insufficient.";
    public static final String TEMPLATE_NOT_REGISTERED = "Template is not registered.";
    public static final String TEMPLATE_NOT_UNREGISTERED = "Template cannot be deleted.";
    public static final String IMAGE_NOT_REGISTERED = "Image is not registered.";
    public static final String IMAGE_NOT_UNREGISTERED = "Image cannot be deleted.";
    public static final String OPTION_FONT_NOT_REGISTERED = "Option font is not registered.";
    public static final String OPTION_FONT_NOT_UNREGISTERED = "Option font cannot be deleted.";
    public static final String SLIDE_NOT_REGISTERED = "Slide is not registered.";
    public static final String SLIDE_NOT_UNREGISTERED = "Slide cannot be deleted.";
    public static final String INVALID_PARAM_SLIDE_ID = "Parameter is invalid: slideID = %d";
    public static final String INVALID_PARAM_IMAGE_ID = "Parameter is invalid: imageID = %d";
    public static final String INVALID_PARAM_INVALID = "Parameter is invalid.:%s is invalid.";
    /**
     * This text and the next have no placeholder and end with ": ". The URI or path must therefore
     * be concatenated onto them rather than formatted in.
     */
    public static final String INVALID_PARAM_URI_PATH = "Invalid URI file: ";
    public static final String INVALID_PARAM_ABSOLUTE_PATH = "Invalid absolute path for file: ";
    public static final String INVALID_NUM = "Style sheet number is invalid.";
    public static final String SLIDE_DATA_INCORRECT = "Slide width or height is not correct.";
    public static final String USER_DEFINED_CHARACTER_NOT_DEFINED = "User-defined character is not defined.";
    public static final String USER_DEFINED_CHARACTER_NOT_UNREGISTERED = "User-defined character cannot be deleted.";
    public static final String DATA_SIZE_ZERO = "The data with a data size of 0 bytes was specified.";
    /**
     * The fixed 64 matches the limit named for PrinterException.ERROR_OVER_STYLE_NUM. If that
     * limit changes, both texts need editing.
     */
    public static final String STYLE_NUM_OVER = "The number of styles exceeds 64.";
    /**
     * The 16KB limit is part of the text, so this message takes no format argument.
     */
    public static final String DATA_SIZE_OVER = "Data size is over 16KB.";
    public static final String NOT_SUPPORTED = "The function is not supported.";
    public static final String LOW_MEMORY = "Out of memory.";
    public static final String INVALID_BLUETOOTH_PERMISSION = "Required Bluetooth permissions are missing.";
    public static final String RECEIVE_TIMEOUT="Receive timeout.";
    public static final String SEND_TIMEOUT="Send timeout.";
    public static final String INVALID_PARAM_MODEL_NOT_MATCH = "Parameter is invalid.: Printer model does not match.";
    public static final String IMAGE_DATA_OVER = "Image data exceeds width and height limits.";

    /**
     * Every field here is a static final String set from a literal, which makes it a compile-time
     * constant. Code compiled against it keeps its own copy of the text, so after a change those
     * callers must be rebuilt.
     */
    public static final String SEND_CANCELLED = "Send was cancelled.";
}
