package com.brilavik.sdk.thermalprinter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import com.brilavik.sdk.thermalprinter.port.BluetoothManager;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.TcpManager;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.LogLevel;
import com.brilavik.sdk.thermalprinter.printerenum.LogSizeMax;
import com.brilavik.sdk.thermalprinter.util.ConfigFileReader;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.util.Locale;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import com.brilavik.sdk.thermalprinter.printer.DPU_S245;
import com.brilavik.sdk.thermalprinter.printer.DPU_S445;
import com.brilavik.sdk.thermalprinter.printer.DSP_A01;
import com.brilavik.sdk.thermalprinter.printer.MP_B20;
import com.brilavik.sdk.thermalprinter.printer.MP_B21L;
import com.brilavik.sdk.thermalprinter.printer.MP_B30;
import com.brilavik.sdk.thermalprinter.printer.MP_B30L;
import com.brilavik.sdk.thermalprinter.printer.RP_D10;
import com.brilavik.sdk.thermalprinter.printer.RP_E10;
import com.brilavik.sdk.thermalprinter.printer.RP_F10;
import com.brilavik.sdk.thermalprinter.printer.SLP720RT;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.TransactionFunction;
import android.graphics.Bitmap;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;
import com.brilavik.sdk.thermalprinter.printerenum.RegisteredFont;


public class PrinterManager {

    /**
     * Several model constants share a value: DEFAULT equals DPU_S245 (284), and RP_FG10 equals
     * RP_F10 (301). A switch on these values cannot tell aliased names apart.
     */
    public static final int PRINTER_MODEL_DEFAULT = 284;
    public static final int PRINTER_MODEL_DPU_S245 = 284;
    public static final int PRINTER_MODEL_DPU_S445 = 281;
    public static final int PRINTER_MODEL_MP_B20 = 298;
    public static final int PRINTER_MODEL_RP_FG10 = 301;
    public static final int PRINTER_MODEL_RP_E10 = 291;
    public static final int DISPLAY_MODEL_DSP_A01 = 303;
    public static final int PRINTER_MODEL_RP_D10 = 295;
    public static final int PRINTER_MODEL_RP_F10 = 301;
    public static final int PRINTER_MODEL_MP_B30 = 302;
    public static final int PRINTER_MODEL_SLP_720RT = 305;
    public static final int PRINTER_MODEL_MP_B30L = 304;
    public static final int PRINTER_MODEL_MP_B21L = 307;

    /**
     * The list holds one constant for each model name. RP_FG10 is absent, but it has the same
     * value as RP_F10 (301), so every model value is still covered.
     */
    public static final int PRINTER_MODEL_LIST[] = {PRINTER_MODEL_DPU_S245,
                                                    PRINTER_MODEL_DPU_S445,
                                                    PRINTER_MODEL_RP_E10,
                                                    PRINTER_MODEL_RP_D10,
                                                    PRINTER_MODEL_MP_B20,
                                                    PRINTER_MODEL_RP_F10,
                                                    PRINTER_MODEL_MP_B30,
                                                    PRINTER_MODEL_MP_B30L,
                                                    PRINTER_MODEL_SLP_720RT,
                                                    PRINTER_MODEL_MP_B21L};

    public static final int DEVICE_MODEL_LIST[] = {DISPLAY_MODEL_DSP_A01};

    public static final int PRINTER_STATUS_UNKNOWN = 65535;
    public static final int ESCP_PRINTER_STATUS_OFFLINE = 0;
    /**
     * 0x80000000 is Integer.MIN_VALUE, so this status compares as negative when treated as a
     * signed int.
     */
    public static final int ESCPOS_PRINTER_STATUS_OFFLINE = 0x80000000;
    public static final int BATTERY_STATUS_FULL = 0;
    public static final int BATTERY_STATUS_MIDDLE = 1;
    public static final int BATTERY_STATUS_LOW = 2;
    public static final int BATTERY_STATUS_EMPTY = 3;

    public static final int PRINTER_TYPE_BLUETOOTH = 0;
    public static final int PRINTER_TYPE_USB = 1;
    public static final int PRINTER_TYPE_TCP = 2;

    public static final int DISPLAY_RESPONSE_REQUEST = 300;
    public static final int DISPLAY_RESPONSE_USER_AREA = 301;
    public static final int DISPLAY_RESPONSE_TEMPLATE_ID_LIST = 302;
    public static final int DISPLAY_RESPONSE_IMAGE_ID_LIST = 303;
    public static final int DISPLAY_RESPONSE_SLIDE_ID_LIST = 304;
    public static final int DISPLAY_RESPONSE_TEMPLATE_LABEL = 305;
    public static final int DISPLAY_RESPONSE_IMAGE_LABEL = 306;
    public static final int DISPLAY_RESPONSE_SLIDE_LABEL = 307;
    public static final int DISPLAY_RESPONSE_USER_DEFINED_CHARACTER_ID = 308;
    public static final int DISPLAY_RESPONSE_OPTION_FONT_ID = 309;

    public static final int PRINTER_RESPONSE_REQUEST = 0;
    public static final int PRINTER_RESPONSE_USER_AREA = 1;
    public static final int PRINTER_RESPONSE_ARRANGE_USER_AREA = 2;
    public static final int PRINTER_RESPONSE_NV_GRAPHICS = 3;
    public static final int PRINTER_RESPONSE_KEY_CODE = 4;
    public static final int PRINTER_RESPONSE_BATTERY_STATUS = 5;
    public static final int PRINTER_RESPONSE_EXTERNAL_RAM = 6;
    public static final int PRINTER_RESPONSE_BLUETOOTH_DEVICE_NAME = 0x0100;
    public static final int PRINTER_RESPONSE_PRINTER_MODEL_ID = 0x0101;

    public static final int COUNTRY_USA = 0;
    public static final int COUNTRY_FRANCE = 1;
    public static final int COUNTRY_GERMANY = 2;
    public static final int COUNTRY_ENGLAND = 3;
    public static final int COUNTRY_DENMARK_1 = 4;
    public static final int COUNTRY_SWEDEN = 5;
    public static final int COUNTRY_ITALY = 6;
    public static final int COUNTRY_SPAIN = 7;
    public static final int COUNTRY_JAPAN = 8;
    public static final int COUNTRY_NORWAY = 9;
    public static final int COUNTRY_DENMARK_2 = 10;
    public static final int COUNTRY_SPAIN_2 = 11;
    public static final int COUNTRY_LATIN_AMERICA = 12;
    public static final int COUNTRY_ARABIA = 17;

    public static final int CODE_PAGE_KATAKANA = 1;
    public static final int CODE_PAGE_437 = 0;
    public static final int CODE_PAGE_850 = 2;
    public static final int CODE_PAGE_860 = 3;
    public static final int CODE_PAGE_863 = 4;
    public static final int CODE_PAGE_865 = 5;
    public static final int CODE_PAGE_857 = 13;
    public static final int CODE_PAGE_737 = 14;
    public static final int CODE_PAGE_1252 = 16;
    public static final int CODE_PAGE_866 = 17;
    public static final int CODE_PAGE_852 = 18;
    public static final int CODE_PAGE_858 = 19;
    public static final int CODE_PAGE_855 = 34;
    public static final int CODE_PAGE_1254 = 48;
    public static final int CODE_PAGE_1253 = 47;
    public static final int CODE_PAGE_1251 = 46;
    public static final int CODE_PAGE_1250 = 45;
    public static final int CODE_PAGE_864 = 37;

    public static final int PRINTSMARTLABEL_MODE_MARK = 0;
    public static final int PRINTSMARTLABEL_MODE_NONEMARK = 1;
    public static final int PRINTSMARTLABEL_MODE_DEFAULT = 0;

    public static final String BLUETOOTH_ADDRESS_REGEX = "^([0-9A-Fa-f]{2}[:]){5}[0-9A-Fa-f]{2}$";
    public static final String USB_DEVICE_NAME_REGEX = "(/[^/]+)+$";
    private static final String CLASS_NAME = "PrinterManager";
    private static final int USB_SUPPORT_VERSION = 12;

    private static final int CODE_PAGE_OTHER_DEFAULT = 16;
    private static final int CODE_PAGE_JAPAN_DEFAULT = 1;
    private static final int INTERNATIONAL_CHARACTER_JAPAN_DEFAULT = 8;
    private static final int INTERNATIONAL_CHARACTER_OTHER_DEFAULT = 0;

    /**
     * The socket keeping time range is 60000 to 300000, with a default of 300000 (the largest
     * allowed value), all in the unit the TCP manager uses.
     */
    private static final int SOCKET_KEEPING_TIME_MIN = 60000;
    private static final int SOCKET_KEEPING_TIME_MAX = 300000;
    private static final int SOCKET_KEEPING_TIME_DEFAULT = 300000;

    private static final int DISCOVERY_TIMEOUT_MIN = 3000;
    private static final int DISCOVERY_TIMEOUT_MAX = 60000;

    private static final int DISCOVERY_RETRY_MIN = 1;
    private static final int DISCOVERY_RETRY_MAX = 5;

    /**
     * Send and receive timeouts share the range 100 to 90000, with a default of 10000.
     */
    private static final int SEND_TIMEOUT_MIN = 100;
    private static final int SEND_TIMEOUT_MAX = 90000;
    private static final int SEND_TIMEOUT_DEFAULT = 10000;

    private static final int RECEIVE_TIMEOUT_MIN = 100;
    private static final int RECEIVE_TIMEOUT_MAX = 90000;
    private static final int RECEIVE_TIMEOUT_DEFAULT = 10000;

    /**
     * The disconnect timeout may be 0, the lower bound, up to 90000.
     */
    private static final int DISCONNECT_TIMEOUT_MIN = 0;
    private static final int DISCONNECT_TIMEOUT_MAX = 90000;

    public static final int GS1_EXPANDED_STACKED_COLUMN_DEFAULT = 2;
    public static final int PDF417_MODULE_HEIGHT_DEFAULT = 10;
    public static final int PDF417_ROW_AUTO = 0;
    public static final int PDF417_COLUMN_AUTO = 0;
    public static final int BARCODE_HEIGHT_DEFAULT = 162;

    private int mPrinterModel;

    /**
     * Printer this manager delegates to. Every print method dereferences it, so while it is null
     * each call fails with a NullPointerException, which the generic catch reports as -9999
     * "Parameter is invalid."
     */
    // Printer
    /**
     * The printer object.
     */
    //Printer
    private PrinterBase mPrinter;
    /**
     * This field is created on the first USB discovery and kept for reuse on later ones.
     */
    /**
     * USB port manager.
     */
    private ManagerBase mUsbPortManager;
    private ManagerBase mBluetoothPortManager;
    private ManagerBase mTcpPortManager;
    /**
     * This holds the port manager from the most recent discovery start. On the USB path it is the
     * same object as mUsbPortManager.
     */
    private ManagerBase mDiscoveryPortManager;
    private String mAddress = "";
    /**
     * The context passed to the printer object.
     */
    private Context mContext = null;
    /*------------------------------------------------------------------------------------------*/
    // Member
    /*------------------------------------------------------------------------------------------*/
    /**
     * The port type.
     */
    private int mPortType;

    /**
     * The timeout value for the send operation.
     */
    private int mSendTimeout;
    /**
     * The timeout value for the receive operation.
     */
    private int mReceiveTimeout;

    /**
     * The socket keeping time.
     */
    private int mSocketKeepingTime;

    /**
     * Set true only by a successful connect and cleared by every disconnect, whether it succeeds or
     * not.
     */
    /**
     * False until a port is opened. Every public operation goes through checkOpenFlag() and fails
     * with -12 while this is false.
     */
    private boolean mOpenFlag = false;

    /**
     * Passed to every printer model's constructor in createPrinterClass.
     */
    private int mInternationalCharacter;
    /**
     * Passed to every printer model's constructor in createPrinterClass.
     */
    private int mCodePage;
    // Smart label print mode
    private int mPrintSmartLabelMode;

    /**
     * Passed only to the DPU_S245 and DPU_S445 constructors.
     */
    private int mLastMobileInternationalCharacter;
    /**
     * Passed only to the DPU_S245 and DPU_S445 constructors.
     */
    private int mLastMobileCodePage;

    /**
     * The response request code that disconnect(int) compares against 14 to decide which request to
     * send before disconnecting.
     */
    /**
     * Holds the request value passed with request 0. It starts at 0x0E and changes only after a
     * request-0 call to getPrinterResponse succeeds. The field name says it is the request used
     * when disconnecting.
     */
    private int mDisconnectPrinterResponseRequest = 14;

    protected static final Object mLogOutPutSync = new Object();

    public PrinterManager() {
        initializeMemberParameter();
    }

    /**
     * When context is null, the config file is not read and logging stays at whatever LogCatUtil
     * already has.
     */
    public PrinterManager(Context context) {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);

        initializeMemberParameter();
        mContext = context;

        if (context != null) {
            setLogDependOnConfigFile();
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }

    private void initializeMemberParameter() {
        mPrinter = null;
        mDiscoveryPortManager = null;

        mSendTimeout = SEND_TIMEOUT_DEFAULT;
        mReceiveTimeout = RECEIVE_TIMEOUT_DEFAULT;

        mSocketKeepingTime = SOCKET_KEEPING_TIME_DEFAULT;

        mPrintSmartLabelMode = PRINTSMARTLABEL_MODE_DEFAULT;

        // Default character settings follow the device language: a Japanese locale selects
        // international character 8 and code page 1, and any other locale selects 0 and 16.
        if (Locale.JAPAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            mInternationalCharacter = INTERNATIONAL_CHARACTER_JAPAN_DEFAULT;
            mCodePage = CODE_PAGE_JAPAN_DEFAULT;
        } else {
            mInternationalCharacter = INTERNATIONAL_CHARACTER_OTHER_DEFAULT;
            mCodePage = CODE_PAGE_OTHER_DEFAULT;
        }

        // The last mobile values start equal to the current defaults.
        mLastMobileInternationalCharacter = mInternationalCharacter;
        mLastMobileCodePage = mCodePage;

        mPrinterModel = PRINTER_MODEL_DEFAULT;
        mPortType = PRINTER_TYPE_BLUETOOTH;

        // Every path through this method leaves the object closed; only a completed connect sets
        // the flag to true.
        mOpenFlag = false;
    }

    private void setLogDependOnConfigFile() {
        try {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);

            // getExternalFilesDir can return null, and a non-numeric LOGLEVEL or LOGOUTPUT makes
            // parseInt throw. The catch below logs either case, and the manager is still built.
            ConfigFileReader.setConfigFile(mContext.getExternalFilesDir(null).getAbsolutePath());

            int logLevel = Integer.parseInt(ConfigFileReader.get("LOGLEVEL", "0"));
            String logSize = ConfigFileReader.get("LOGSIZEMAX", "1MB");
            int logOutput = Integer.parseInt(ConfigFileReader.get("LOGOUTPUT", "0"));

            // A level that matches no known value leaves logging at LOG_LEVEL_NONE, and then none
            // of the settings below are applied.
            LogLevel logLevelEnum = LogLevel.LOG_LEVEL_NONE;
            if (logLevel == LogLevel.LOG_LEVEL_ERROR.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_ERROR;
            }

            if (logLevel == LogLevel.LOG_LEVEL_INFO.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_INFO;
            }

            if (logLevel == LogLevel.LOG_LEVEL_RESERVED1.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_RESERVED1;
            }

            if (logLevel == LogLevel.LOG_LEVEL_NOTICE.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_NOTICE;
            }

            if (logLevel == LogLevel.LOG_LEVEL_DEBUG.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_DEBUG;
            }

            if (logLevel == LogLevel.LOG_LEVEL_RESERVED2.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_RESERVED2;
            }

            if (logLevel == LogLevel.LOG_LEVEL_LIMITED.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_LIMITED;
            }

            if (logLevel == LogLevel.LOG_LEVEL_TRACE.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_TRACE;
            }

            if (logLevel == LogLevel.LOG_LEVEL_VERBOSE.getValue()) {
                logLevelEnum = LogLevel.LOG_LEVEL_VERBOSE;
            }

            if (logLevelEnum != LogLevel.LOG_LEVEL_NONE) {
                // LOGSIZEMAX must match exactly, with case counting; any other text falls back to
                // 1MB.
                LogSizeMax logSizeEnum = LogSizeMax.LOG_SIZE_MAX_1MB;
                if (logSize.compareTo("5MB") == 0) {
                    logSizeEnum = LogSizeMax.LOG_SIZE_MAX_5MB;
                }
                if (logSize.compareTo("10MB") == 0) {
                    logSizeEnum = LogSizeMax.LOG_SIZE_MAX_10MB;
                }
                if (logSize.compareTo("50MB") == 0) {
                    logSizeEnum = LogSizeMax.LOG_SIZE_MAX_50MB;
                }

                // Any nonzero LOGOUTPUT value turns output on.
                setLog(logLevelEnum, logSizeEnum, logOutput != 0);
                // Only levels at or above INFO record the system summary. It is written under the
                // shared static lock, so summaries from several managers do not interleave.
                if (logLevelEnum.getValue() >= LogLevel.LOG_LEVEL_INFO.getValue()) {
                    synchronized (mLogOutPutSync) {
                        logSystemInfo(mContext);
                    }
                }
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format(Locale.ENGLISH, "LOGLEVEL=%d,LOGSIZEMAX=%s,LOGOUTPUT=%d", logLevel, logSize, logOutput));
            }
        } catch (Exception e) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Can not set up config file: " + e);
        } finally {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
    }

    /**
     * Uses 1024-based units with two decimals: 1536 gives "1.50 KB", and 5242880 gives "5.00 MB".
     * Values below 1024 are printed as whole bytes.
     */
    private static String formatBytes(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        } else if (bytes < 1024L * 1024L) {
            return String.format(Locale.ENGLISH, "%.2f KB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.ENGLISH, "%.2f MB", bytes / (1024.0 * 1024.0));
        } else {
            return String.format(Locale.ENGLISH, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
        }
    }

    /**
     * Reads memory figures from ActivityManager and logs them together with the device and OS
     * identifiers as a single info entry.
     */
    private static void logSystemInfo(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);

        StringBuilder sb = new StringBuilder();
        sb.append("\nSiiAndroidSDK Version:").append("2.4.8");

        sb.append("\n---------------System Information---------------\n");

        sb.append("Device Model     : ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        sb.append("\nAndroid Version  : ").append(Build.VERSION.RELEASE);
        sb.append("\nSDK Version      : ").append(Build.VERSION.SDK_INT);
        sb.append("\nTotal Memory     : ").append(formatBytes(memInfo.totalMem));
        sb.append("\nAvailable Memory : ").append(formatBytes(memInfo.availMem));
        sb.append("\nThreshold        : ").append(formatBytes(memInfo.threshold));
        sb.append("\nLow Memory       : ").append(memInfo.lowMemory);
        sb.append("\n------------------------------------------------");

        LogCatUtil.info("", CLASS_NAME, 3, sb.toString());
    }

    public void connect(int printerModel, String address) throws PrinterException {
        try {
            long start = System.currentTimeMillis();
            final String METHOD_NAME = "PrinterManager.connect";
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 0);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 2, "printerModel = " + printerModel);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 2, "address = " + address);
            checkConnectParam(address);

            setPrinterModel(printerModel);

            // An address matching neither the Bluetooth nor the USB pattern is treated as a TCP
            // address, so any other string, such as a host name or IP, selects TCP.
            boolean isBluetooth = isBluetoothAddress(address);
            boolean isUsb = isUsbDeviceName(address);

            int portType = PRINTER_TYPE_TCP;
            if (isBluetooth) {
                portType = PRINTER_TYPE_BLUETOOTH;
            } else if (isUsb) {
                portType = PRINTER_TYPE_USB;
            }
            setPortType(portType);

            // These models cannot be reached over TCP
            if (!isBluetooth && !isUsb && (printerModel == PRINTER_MODEL_DPU_S245 || printerModel == PRINTER_MODEL_DPU_S445 || printerModel == PRINTER_MODEL_MP_B20)) {
                throw new PrinterException(-1, "The specified port cannot be used.");
            }

            createPrinterClass(printerModel);

            // The Bluetooth port manager is created once and reused across connects; the port
            // managers of the other transports are made inactive and dropped only after the new
            // connection succeeds.
            if (isBluetooth) {
                if (mBluetoothPortManager == null) {
                    mBluetoothPortManager = new BluetoothManager(BluetoothManager.SPP, mContext);
                    mBluetoothPortManager.setContext(mContext);
                }
                // If this connect throws, the TCP and USB managers stay alive, because their
                // teardown below is never reached.
                mPrinter.connect(printerModel, mBluetoothPortManager, address);
                if (mTcpPortManager != null) {
                    mTcpPortManager.setThreadInactive();
                    mTcpPortManager = null;
                }
                if (mUsbPortManager != null) {
                    mUsbPortManager.setThreadInactive();
                    mUsbPortManager = null;
                }
            } else if (isUsb) {
                // USB goes through connectProcessing, which is handed the context and false;
                // unlike the other two branches, no manager teardown happens here.
                connectProcessing(printerModel, address, mContext, false);
            } else {
                if (mTcpPortManager == null) {
                    // The TCP manager takes the socket keeping time only when it is first created,
                    // so later changes to mSocketKeepingTime do not reach a manager that already
                    // exists.
                    mTcpPortManager = new TcpManager(mSocketKeepingTime);
                }
                mPrinter.connect(printerModel, mTcpPortManager, address);
                if (mBluetoothPortManager != null) {
                    mBluetoothPortManager.setThreadInactive();
                    mBluetoothPortManager = null;
                }
                if (mUsbPortManager != null) {
                    mUsbPortManager.setThreadInactive();
                    mUsbPortManager = null;
                }
            }

            // Both listeners are cleared on every successful connect, so callers must register
            // them again after each connect.
            mPrinter.setCallbackFunctionListener(null);
            mPrinter.setBarcodeScannerListener(null);

            // The address and open flag are set only after the printer connect call returns, so a
            // failed connect leaves the previous address and the flag's earlier value unchanged.
            mAddress = address;
            mOpenFlag = true;
            long time = System.currentTimeMillis() - start;
            LogCatUtil.limited(CLASS_NAME, LogCatUtil.methodInfo(), 3, "\u25A0time = " + time);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.connect", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager.connect", LogCatUtil.methodInfo(), 8, e.getMessage());
            // Any exception other than PrinterException, including an unchecked one raised inside
            // the printer or port code, reaches the caller as code -9999 with the same generic
            // message.
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

    /**
     * This overload always uses Bluetooth, whatever the address looks like, and passes
     * crossPlatform through to the printer; it skips the TCP model check of the two-argument
     * connect.
     */
    public void connect(int printerModel, String address, boolean crossPlatform) throws PrinterException {
        try {
            long start = System.currentTimeMillis();
            final String METHOD_NAME = "PrinterManager.connect";
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 0);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 2, "printerModel = " + printerModel);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 2, "address = " + address);
            checkConnectParam(address);

            setPrinterModel(printerModel);

            setPortType(PRINTER_TYPE_BLUETOOTH);

            createPrinterClass(printerModel);

            if (mBluetoothPortManager == null) {
                mBluetoothPortManager = new BluetoothManager(BluetoothManager.SPP, mContext);
                mBluetoothPortManager.setContext(mContext);
            }

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            mPrinter.connect(printerModel, mBluetoothPortManager, address, crossPlatform);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            mPrinter.setCallbackFunctionListener(null);
            mPrinter.setBarcodeScannerListener(null);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);

            // Unlike the two-argument connect, this overload also clears mDiscoveryPortManager
            // when it drops a USB or TCP manager.
            if (mUsbPortManager != null) {
                mUsbPortManager.setThreadInactive();
                mUsbPortManager = null;
                mDiscoveryPortManager = null;
            }
            if (mTcpPortManager != null) {
                mTcpPortManager.setThreadInactive();
                mTcpPortManager = null;
                mDiscoveryPortManager = null;
            }

            mAddress = address;
            mOpenFlag = true;
            long time = System.currentTimeMillis() - start;
            LogCatUtil.limited(CLASS_NAME, LogCatUtil.methodInfo(), 3, "\u25A0time = " + time);
            LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.connect", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager.connect", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

/**
 * Class to manage SII Printer Class SDK.Can be used establishment connection the printer,the send
 * the print data, and perform predetermined control.
 */

  /**
   * Establish connection the USB printer, using the context stored by an earlier connection.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @exception PrinterException - Exception that occurs at the time of connect USB printer.
   */
  public void connect(int printerKey) throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    // This overload passes the stored context, which is null until a connect with a context has
    // succeeded; connecting first through this overload hands checkConnectParam a null context.
    connectProcessing(printerKey, null, mContext, false);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  /**
   * Establish connection the USB printer.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @param context - Activity or Service.
   * @exception PrinterException - Exception that occurs at the time of connect USB printer.
   */
  public void connect(int printerKey, Context context) throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    connectProcessing(printerKey, null, context, false);
    // The context is stored only after connectProcessing returns without throwing, so a failed
    // connect leaves the previously stored context unchanged.
    mContext = context;
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  /**
   * Establish connection the USB printer with the given device name.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @param deviceName - Device name of the printer which the establish connection.
   * @param context - Activity or Service.
   * @exception PrinterException - Exception that occurs at the time of connect the printer.
   */
  public void connect(int printerKey, String deviceName, Context context)
      throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "deviceName = " + deviceName);
    connectProcessing(printerKey, deviceName, context, false);
    mContext = context;
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  private void connectProcessing(int printerKey, String deviceName, Context context,
      boolean isOpenConnection) throws PrinterException {
    String apiName;
    if (isOpenConnection) {
      apiName = "openConnection";
    } else {
      apiName = "connect";
    }
    try {
      checkConnectParam(context);
      setPrinterModel(printerKey);
      // The port type is fixed to 1 for every connect in this class, since only USB connections
      // are made here.
      setPortType(1);
      // The printer class is created before the port manager is used, so mPrinter already refers
      // to the new model's instance when connect or openConnection is called on it below.
      createPrinterClass(printerKey);
      // The USB port manager is created once and then reused across reconnects, so it stays bound
      // to the context of the first successful creation even if a later connect passes a different
      // one.
      if (mUsbPortManager == null) {
        mUsbPortManager = new UsbManager(context);
      }
      if (isOpenConnection) {
        mPrinter.openConnection(printerKey, mUsbPortManager, deviceName);
      } else {
        mPrinter.connect(printerKey, mUsbPortManager, deviceName);
      }
      // Listeners are cleared right after every connect, so callbacks set on an earlier connection
      // do not carry over to the new one.
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      // Stop any other port managers still running from an earlier connection
      if (mTcpPortManager != null) {
        mTcpPortManager.setThreadInactive();
        mTcpPortManager = null;
        mDiscoveryPortManager = null;
      }
      if (mBluetoothPortManager != null) {
        mBluetoothPortManager.setThreadInactive();
        mBluetoothPortManager = null;
        mDiscoveryPortManager = null;
      }
      // The context and open flag are set only after the port connection succeeds; any failure
      // above leaves mOpenFlag unchanged.
      mContext = context;
      mOpenFlag = true;
    } catch (PrinterException e) {
      // The tag is built by plain concatenation with no separator, so it reads
      // "PrinterManagerconnect" or "PrinterManageropenConnection".
      LogCatUtil.error("PrinterManager".concat(apiName), apiName,
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager".concat(apiName), apiName,
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Disconnect the printer.Always calling is necessary after connect the printer.
   *
   * @exception PrinterException - Exception that occurs at the time of disconnecting the printer.
   */
  public void disconnect() throws PrinterException {
    try {
      // The elapsed time of the whole disconnect is measured only for the debug log and has no
      // effect on behaviour.
      long before = System.currentTimeMillis();
      LogCatUtil
          .info("PrinterManager.disconnect", LogCatUtil.methodInfo(), 0);
      checkData();
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      mPrinter.disconnect();
      long after = System.currentTimeMillis();
      long sub = after - before;
      LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(),
          3, "time = " + sub);
      LogCatUtil.info("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    } finally {
      mPrinter = null;
      mOpenFlag = false;
    }
  }

  /**
   * Disconnects the printer in a predetermined period time when the waiting response of the
   * printer.
   * <p>
   * timeout = 0 does not wait for a response.
   * Other values are limited to the range 0 to 90000.
   * </p>
   *
   * @param timeout - The timeout of waiting response.
   * @exception PrinterException - Exception that occurs at the time of disconnecting the printer.
   */
  public void disconnect(int timeout) throws PrinterException {
    try {
      LogCatUtil
          .info("PrinterManager.disconnect", LogCatUtil.methodInfo(), 0);
      checkData();
      // Clamp instead of rejecting: a negative timeout becomes 0 and skips the wait entirely, and
      // anything above 90000 becomes 90000. For example, -5 becomes 0, 120000 becomes 90000, and
      // 500 stays 500.
      timeout = Math.max(0, Math.min(90000, timeout));
      if (timeout != 0) {
        try {
          int[] requests = new int[1];
          // Whatever value the field holds, the request sent is the other of the two codes: a
          // field equal to 14 sends request 3, any other value sends request 14. The field starts
          // at 14, so by default request 3 is sent before disconnecting.
          if (mDisconnectPrinterResponseRequest != 14) {
            requests[0] = 14;
          } else {
            requests[0] = 3;
          }
          mPrinter.getExecutionResponseRequest(requests, timeout);
        } catch (Exception e) {
          LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(),
              8, e.getMessage());
        }
      }
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      mPrinter.disconnect();
      LogCatUtil.info("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    } finally {
      mPrinter = null;
      mOpenFlag = false;
    }
  }

  /**
   * Enter the page mode.
   *
   * @exception PrinterException - Exception that occurs at the time of setting to page mode.
   */
  public void enterPageMode() throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      // Page-mode and text operations are refused with code -1 when the connected model reports no
      // print capability; the check runs after checkData, so a missing connection is reported
      // first.
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.enterPageMode();
      LogCatUtil.info("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Exit the page mode.
   *
   * @exception PrinterException - Exception that occurs at the time of returning from the page
   *            mode.
   */
  public void exitPageMode() throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.exitPageMode();
      LogCatUtil.info("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set up a printable area on the page mode.
   *
   * @param x - Starting horizontal position of the printing area.
   * @param y - Vertical start position of the printing area.
   * @param width - Width of the printing area.
   * @param height - Height of the printing area.
   * @exception PrinterException - Exception that occurs at the time of area setting on the page
   *            mode.
   */
  public void setPageModeArea(int x, int y, int width, int height) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeArea(x, y, width, height);
      LogCatUtil.info("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set the amount of line feed on the page mode.
   *
   * @param spacing - Amount of line feed.
   * @exception PrinterException - Exception that occurs at the time of setting the amount of line
   *            feed on the page mode.
   */
  public void setPageModeLineSpacing(int spacing) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeLineSpacing(spacing);
      LogCatUtil.info("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set up the basis of the page mode direction.
   *
   * @param mode - Direction of the page mode.
   * @exception PrinterException - Exception that occurs at the time of setting the direction on
   *            the page mode.
   */
  public void setPageModeDirection(Direction mode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeDirection(mode);
      LogCatUtil.info("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Output contents at page mode buffer.
   *
   * @param cuttingMode - Cutting method after printing.
   * @exception PrinterException - Exception that occurs at the time of block printing on the page
   *            mode.
   */
  public void printPageMode(CuttingMethod cuttingMode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageMode(cuttingMode);
      LogCatUtil.info("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer.
   *
   * @param data - String data for sending.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendText(String data) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendText", LogCatUtil.methodInfo(),
          0);
      // Unlike the page-mode calls, sendText validates the string itself through checkData(data)
      // as well as the connection state.
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.sendText(data);
      LogCatUtil.info("PrinterManager.sendText", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Draw the character string to the specified coordinates on page mode.
   *
   * @param x - Horizontal starting position of character string.
   * @param y - Vertical start position of character string.
   * @param data - Character string to be drawn.
   * @exception PrinterException - Exception that occurs at the time of drawing character string on
   *            the page mode.
   */
  public void printPageModeText(int x, int y, String data) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          0);
      // Only the connection state is checked here; the string is passed to the printer without the
      // data check used by sendText.
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageModeText(x, y, data);
      LogCatUtil.info("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterFont fontType, CharacterScale textSize) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.sendTextEx(data, bold, underline, fontType, textSize);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterFont fontType, CharacterScale textSize,
      PrintAlignment charAlign) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      // This overload logs the text and each attribute before validation, so a null attribute
      // fails in toString and is reported as -9999 rather than reaching checkData. The reverse and
      // alignment arguments are not logged.
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, data);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, bold.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, underline.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, fontType.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, textSize.toString());
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Inversion is always cancelled and pending data is output first in this overload; use the
      // overloads that take an inversion or a pending mode to choose otherwise.
      mPrinter.sendTextEx(data, bold, underline, reverse, CharacterInversion.INVERSION_CANCEL,
          fontType, textSize, charAlign,
              OutputPendingData.PENDING_DATA_OUTPUT_FIRST);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Draw the character string to the specified coordinates on page mode with the given character
   * attributes.
   *
   * @param x - Horizontal starting position of character string.
   * @param y - Vertical start position of character string.
   * @param data - Character string to be drawn.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Print data reverse setting.
   * @param fontType - Character font.
   * @param textSize - Text size setting.
   * @exception PrinterException - Exception that occurs at the time of drawing character string on
   *            the page mode.
   */
  public void printPageModeTextEx(int x, int y, String data, CharacterBold bold,
      CharacterUnderline underline, CharacterReverse reverse, CharacterFont fontType,
      CharacterScale textSize) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          0);
      // As with printPageModeText, the string is not checked here; only connection state and print
      // capability are.
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageModeTextEx(x, y, data, bold, underline, reverse, fontType, textSize);
      LogCatUtil.info("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes and pending data mode.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @param pendingMode - Pending mode setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterFont fontType, CharacterScale textSize,
      PrintAlignment charAlign, OutputPendingData pendingMode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Inversion is always cancelled here; only the pending mode is taken from the caller.
      mPrinter.sendTextEx(data, bold, underline, reverse, CharacterInversion.INVERSION_CANCEL,
          fontType, textSize, charAlign, pendingMode);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes, including inversion.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param inverse - Character inversion setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterInversion inverse, CharacterFont fontType,
      CharacterScale textSize, PrintAlignment charAlign) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Pending data is always output first here; only the inversion setting is taken from the
      // caller.
      mPrinter.sendTextEx(data, bold, underline, reverse, inverse, fontType, textSize,
          charAlign, OutputPendingData.PENDING_DATA_OUTPUT_FIRST);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

/**
 * This class defines functions related to the printer.
 */
	
	
	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode.
	 * @param data
	 *            Specifies barcode information of character string.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies location of print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Sets the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment)
			throws PrinterException {
		// Every print method follows the same order: log entry, validate, check capability,
		// delegate, log exit. Validation comes before the capability check, so bad data is
		// reported even on a printer that cannot print.
		try {
			// The trailing number marks the log phase: 0 on entry, 1 on successful exit and 8 on
			// error. Keep these codes the same across methods so the log lines can be matched up.
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			// A printer without print capability is refused with code -1 before anything is sent.
			// Callers can tell this case apart from the -9999 parameter failure.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// Any PrinterException raised here passes up unchanged through the first catch,
			// keeping the printer's own code and message.
			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			// Any other exception is logged with its message, and only then replaced. The
			// replacement has no cause attached, so this log line is the only record of the
			// original message.
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			// Every non-PrinterException becomes -9999 "Parameter is invalid.", including runtime
			// faults that have nothing to do with the arguments.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont)
			throws PrinterException {
		// Same order and error mapping as printBarcode, with a position given instead of an
		// alignment.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			// Refused with -1 when the printer lacks print capability, as in the normal-mode
			// methods.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param nwRatio
	 *            Specifies setting of wide/narrow ratio.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment,
			NwRatio nwRatio) throws PrinterException {
		// Overload that adds a wide/narrow ratio. The error handling is identical to the overload
		// without it.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment, nwRatio);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param nwRatio
	 *            Specifies setting of wide/narrow ratio.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont,
			NwRatio nwRatio) throws PrinterException {
		// Page-mode overload with a wide/narrow ratio. The capability check and error mapping
		// match the other barcode methods.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont, nwRatio);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode information of data array.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, byte[] data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment)
			throws PrinterException {
		// Byte-array overload. The data goes through the byte[] form of checkData, and then to the
		// byte[] printBarcode of the printer.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies horizontal position in barcode print dots.
	 * @param positionV
	 *            Specifies vertical position in barcode print dots.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *           Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, byte[] data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont)
			throws PrinterException {
		// Page-mode byte-array overload. The error codes are the same as in the String variants.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
		// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper with the printer's default height, HRI
	 * and font.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode information of character string.
	 * @param moduleSize
	 *            Specifies Module Size barcode width.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, PrintAlignment printAlignment)
			throws PrinterException {
		// The height, HRI position and font are left for the printer to choose, because this
		// overload passes only symbol, data, module size and alignment.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode with the printer's default height, HRI
	 * and font.
	 * 
	 * @param positionH
	 *            value Specifies horizontal position in barcode print dots.
	 * @param positionV
	 *            value Specifies vertical position in barcode print dots.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size barcode width.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize)
			throws PrinterException {
		// Page-mode counterpart that passes only position, symbol, data and module size. The
		// remaining barcode settings are left to the printer.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a standard PDF417 symbol.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printPDF417(String data, ErrorCorrection errorCorrection,
			int horizontalModule, int verticalModule, ModuleSize moduleSize,
			int pdf417Rows, PrintAlignment printAlignment)
			throws PrinterException {

		// Fixes the symbol type to PDF417_STANDARD. Logging happens only in the eight-argument
		// overload, so failures are logged once.
		try {
			printPDF417(data, errorCorrection, horizontalModule,
					verticalModule, moduleSize, pdf417Rows, printAlignment,
					Pdf417Symbol.PDF417_STANDARD);
		} catch (PrinterException tpe) {
			// Rethrown as is, since the delegate has already logged it and set its code.
			throw tpe;
		} catch (Exception e) {
			// Only exceptions escaping the delegate without being a PrinterException reach here.
			// The delegate already converts those itself, so this branch mirrors that mapping.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints a PDF417 symbol of the given type.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param pdf417Symbol
	 *            Specifies PDF417 type.
	 * @throws PrinterException
	 */
	public void printPDF417(String data, ErrorCorrection errorCorrection,
			int horizontalModule, int verticalModule, ModuleSize moduleSize,
			int pdf417Rows, PrintAlignment printAlignment,
			Pdf417Symbol pdf417Symbol) throws PrinterException {
		// Shared PDF417 path for all symbol types. pdf417Rows is passed through for every type,
		// and no check on it is made here.
		try {
			LogCatUtil.info("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// horizontalModule, verticalModule and pdf417Rows are forwarded without range checks,
			// so any limits on them are enforced by the printer.
			mPrinter.printPDF417(data, errorCorrection, horizontalModule,
					verticalModule, moduleSize, pdf417Rows, printAlignment,
					pdf417Symbol);
			LogCatUtil.info("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 1);

		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a standard PDF417 symbol in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @throws PrinterException
	 */
	public void printPageModePDF417(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, int horizontalModule,
			int verticalModule, ModuleSize moduleSize, int pdf417Rows)
			throws PrinterException {
		// There is no try block here. The nine-argument overload already logs failures and maps
		// them to PrinterException, so nothing unchecked escapes through this wrapper.
		printPageModePDF417(positionH, positionV, data, errorCorrection,
				horizontalModule, verticalModule, moduleSize, pdf417Rows,
				Pdf417Symbol.PDF417_STANDARD);
	}

	/**
	 * Prints a PDF417 symbol of the given type in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV 
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param pdf417Symbol
	 *            Specifies PDF417 type.
	 * @throws PrinterException
	 */
	public void printPageModePDF417(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, int horizontalModule,
			int verticalModule, ModuleSize moduleSize, int pdf417Rows,
			Pdf417Symbol pdf417Symbol) throws PrinterException {
		// Page-mode PDF417 path. The codes are the same: -1 for missing capability and -9999 for
		// unexpected exceptions.
		try {
			LogCatUtil.info("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printPageModePDF417(positionH, positionV, data,
					errorCorrection, horizontalModule, verticalModule,
					moduleSize, pdf417Rows, pdf417Symbol);
			LogCatUtil.info("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printQRcode(String data, ErrorCorrection errorCorrection,
			ModuleSize moduleSize, PrintAlignment printAlignment)
			throws PrinterException {
		// QR Code without a model argument. The model choice is left to the printer's
		// four-argument printQRcode, unlike the page-mode wrapper, which fixes model 2.
		try {
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printQRcode(data, errorCorrection, moduleSize,
					printAlignment);
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param qrModel
	 *            Specifies the QR Code model.
	 * @throws PrinterException
	 */
	public void printQRcode(String data, ErrorCorrection errorCorrection,
			ModuleSize moduleSize, PrintAlignment printAlignment,
			QrModel qrModel) throws PrinterException {
		// QR Code with an explicit model. The data is checked before the capability test.
		try {
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			
			mPrinter.printQRcode(data, errorCorrection, moduleSize,
					printAlignment, qrModel);
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code (model 2) in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @throws PrinterException
	 */
	public void printPageModeQRcode(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, ModuleSize moduleSize)
			throws PrinterException {
		// Page mode defaults to QR_MODEL_2. The normal-mode four-argument overload does not state
		// a model here.
		printPageModeQRcode(positionH, positionV, data, errorCorrection,
				moduleSize, QrModel.QR_MODEL_2);
	}

	/**
	 * Prints the result of creating QR Code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param qrModel
	 *            Specifies the QR Code model.
	 * @throws PrinterException
	 */
	public void printPageModeQRcode(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, ModuleSize moduleSize,
			QrModel qrModel) throws PrinterException {
		// Page-mode QR path shared by both page-mode overloads. Logging and error mapping happen
		// here only.
		try {
			LogCatUtil.info("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			
			mPrinter.printPageModeQRcode(positionH, positionV, data,
					errorCorrection, moduleSize, qrModel);
			LogCatUtil.info("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Data matrix code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param dataMatrixModule
	 *            Specifies DataMatrix module.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printDataMatrix(String data,
			DataMatrixModule dataMatrixModule, ModuleSize moduleSize,
			PrintAlignment printAlignment) throws PrinterException {
		// The Data Matrix module choice is forwarded as given, and no check on it is made here.
		try {
			LogCatUtil.info("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printDataMatrix(data, dataMatrixModule, moduleSize,
					printAlignment);
			LogCatUtil.info("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Data matrix code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param dataMatrixModule
	 *            Specifies DataMatrix module.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @throws PrinterException
	 */
	public void printPageModeDataMatrix(int positionH, int positionV,
			String data, DataMatrixModule dataMatrixModule, ModuleSize moduleSize)
			throws PrinterException {
		// Page-mode Data Matrix. It uses the same capability check and exception mapping as the
		// other page-mode methods.
		try {
			LogCatUtil.info("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeDataMatrix(positionH, positionV, data,
					dataMatrixModule, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Maxi Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param mode
	 *            Specifies Maxi Code mode.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printMaxiCode(String data, MaxiCodeMode mode,
			PrintAlignment printAlignment) throws PrinterException {
		// The MaxiCode mode is forwarded unchanged. The printer decides which modes and data it
		// accepts.
		try {
			LogCatUtil.info("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printMaxiCode(data, mode, printAlignment);
			LogCatUtil.info("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Maxi Code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param mode
	 *            Specifies Maxi Code mode.
	 * @throws PrinterException
	 */
	public void printPageModeMaxiCode(int positionH, int positionV, String data,
			MaxiCodeMode mode) throws PrinterException {
		// Page-mode MaxiCode. Any PrinterException from the printer keeps its code, and anything
		// else becomes -9999.
		try {
			LogCatUtil.info("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeMaxiCode(positionH, positionV, data, mode);
			LogCatUtil.info("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a GS1 DataBar Stacked symbol.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printGS1DataBarStacked(String data, ModuleSize moduleSize,
			PrintAlignment printAlignment) throws PrinterException {
		// GS1 DataBar Stacked takes no height or HRI settings here. Only module size and alignment
		// reach the printer.
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			// Checked after checkData(data), so invalid data is reported before a missing
			// capability.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printGS1DataBarStacked(data, moduleSize, printAlignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

/**
 * Provides APIs to print to printers.
 */

	/**
	 * Prints GS1 DataBar Stacked barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarStacked(int x, int y, String data, ModuleSize moduleSize)
			throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 0);
			// This page-mode method calls the no-argument checkData(). The data argument is not
			// passed to it and goes straight to the printer call.
			checkData();
			// The capability check comes after checkData() and before any command is sent. An
			// unsupported printer therefore fails with code -1 and nothing is written to it.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarStacked(x, y, data, moduleSize);
			// The closing log entry is written only when the printer call returned normally. A
			// failure skips it and logs an error instead.
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			// A PrinterException is rethrown unchanged, so its own code and message reach the
			// caller and are not replaced by -9999.
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			// Any other exception, such as a NullPointerException when mPrinter has not been set,
			// is reported as code -9999 with a fixed message. The original message is kept only in
			// the log above.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Stacked Omnidirectional barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printGS1DataBarStackedOmnidirectional(String data, int height, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 0);
			// Unlike the page-mode variant, this one passes data to checkData before the
			// capability check.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printGS1DataBarStackedOmnidirectional(data, height, moduleSize, alignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Stacked Omnidirectional barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarStackedOmnidirectional(int x, int y, String data, int height,
			ModuleSize moduleSize) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					0);
			// The no-argument checkData() is used here too, so data and height reach the printer
			// call without going through checkData.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarStackedOmnidirectional(x, y, data, height, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Expanded Stacked barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printGS1DataBarExpandedStacked(String data, int height, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 0);
			// Data is checked first. A rejection here is thrown before the printer's capability is
			// queried.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printGS1DataBarExpandedStacked(data, height, moduleSize, alignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Expanded Stacked barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarExpandedStacked(int x, int y, String data, int height, ModuleSize moduleSize)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 0);
			// The no-argument check is used, as in the other page-mode barcode methods.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarExpandedStacked(x, y, data, height, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints Aztec barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param displayWidth
	 *            Sets the horizontal size of the Aztec barcode symbol.
	 * @param displayHeight
	 *            Sets the vertical size of the Aztec barcode symbol.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param symbol
	 *            Sets the Aztec barcode symbol size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printAztecCode(String data, int displayWidth, int displayHeight, ModuleSize moduleSize,
			AztecSymbol symbol, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 0);
			// Data is checked before the capability test. Width, height and the enum values are
			// forwarded as given.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printAztecCode(data, displayWidth, displayHeight, moduleSize, symbol, alignment);
			LogCatUtil.info("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints Aztec barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param displayWidth
	 *            Sets the horizontal size of the Aztec barcode symbol.
	 * @param displayHeight
	 *            Sets the vertical size of the Aztec barcode symbol.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param symbol
	 *            Sets the Aztec barcode symbol size.
	 * @throws PrinterException
	 */
	public void printPageModeAztecCode(int x, int y, String data, int displayWidth, int displayHeight,
			ModuleSize moduleSize, AztecSymbol symbol) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 0);
			// Only the no-argument check runs here. The x and y coordinates and the symbol
			// settings are forwarded as given.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeAztecCode(x, y, data, displayWidth, displayHeight, moduleSize, symbol);
			LogCatUtil.info("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Feeds the paper to the given position.
	 * 
	 * @param feedPosition
	 *            Sets the feed position.
	 * @throws PrinterException
	 */
	public void feedPosition(FeedPosition feedPosition) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 0);
			// There is no argument to check here, so this call guards only the manager state
			// before the capability test.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.feedPosition(feedPosition);
			LogCatUtil.info("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Cuts the paper.
	 * 
	 * @param cuttingMethod
	 *            Sets the cut method.
	 * @throws PrinterException
	 */
	public void cutPaper(CuttingMethod cuttingMethod) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 0);
			// The cut command is sent only when the printer reports print capability.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.cutPaper(cuttingMethod);
			LogCatUtil.info("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Outputs a pulse to open the cash drawer connected to the printer.
	 * 
	 * @param drawerNo
	 *            Sets the drawer number (connector).
	 * @param pulseWidth
	 *            Sets the pulse width.
	 * @throws PrinterException
	 */
	public void openDrawer(DrawerNum drawerNo, PulseWidth pulseWidth) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 0);
			// The drawer pulse is gated by the same print capability check as printing.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.openDrawer(drawerNo, pulseWidth);
			LogCatUtil.info("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Turns on the buzzer of the printer.
	 * 
	 * @param buzzerOnTime
	 *            Sets the buzzer ON time.
	 * @param buzzerOffTime
	 *            Sets the buzzer OFF time.
	 * @throws PrinterException
	 */
	public void buzzer(int buzzerOnTime, int buzzerOffTime) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.buzzer", LogCatUtil.methodInfo(), 0);
			// The on and off times are forwarded unchecked. Any range rule is left to the printer
			// layer.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.buzzer(buzzerOnTime, buzzerOffTime);
			LogCatUtil.info("PrinterManager.buzzer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.buzzer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.buzzer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Turns on the external buzzer connected to the printer.
	 * 
	 * @param buzzerPattern
	 *            Sets the buzzer pattern.
	 * @param buzzerOutputId
	 *            Sets the buzzer output ID.
	 * @throws PrinterException
	 */
	public void externalBuzzer(BuzzerPattern buzzerPattern, int buzzerOutputId) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 0);
			// The pattern and output ID are forwarded unchecked after the state check.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.externalBuzzer(buzzerPattern, buzzerOutputId);
			LogCatUtil.info("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends binary data to the printer in raw format.
	 * 
	 * @param printBytes
	 *            Sets the print data.
	 * @throws PrinterException
	 */
	public void sendBinary(byte[] printBytes) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 0);
			// The bytes are checked, but no capability test follows. Raw data is sent even when
			// print capability is not reported.
			checkData(printBytes);
			mPrinter.sendBinary(printBytes);
			LogCatUtil.info("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends binary data to the printer in raw format in page mode.
	 * 
	 * @param printBytes
	 *            Sets the print data.
	 * @throws PrinterException
	 */
	public void sendPageModeBinary(byte[] printBytes) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 0);
			// As with sendBinary, there is no capability test before the raw page-mode data is
			// sent.
			checkData(printBytes);
			mPrinter.sendPageModeBinary(printBytes);
			LogCatUtil.info("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Sends a data file to the printer.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			// The name is checked before it is classified as a URI or a file path.
			checkData(fileName);
			// A URI-style name goes to the URI reader, and anything else is treated as a file
			// path. The choice depends only on isUriFileName.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName);
			} else {
				mPrinter.sendDataFile(fileName);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given alignment.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split as the single-argument overload, with the
			// alignment passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, alignment);
			} else {
				mPrinter.sendDataFile(fileName, alignment);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given dithering.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param ditheringType
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, Dithering ditheringType) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split, with the dithering passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, ditheringType);
			} else {
				mPrinter.sendDataFile(fileName, ditheringType);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given alignment and dithering.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @param ditheringType
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, PrintAlignment alignment, Dithering ditheringType)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split, with both the alignment and the dithering
			// passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, alignment, ditheringType);
			} else {
				mPrinter.sendDataFile(fileName, alignment, ditheringType);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints an image file in page mode.
	 * 
	 * @param x
	 *            Sets the printing start position on the x-axis.
	 * @param y
	 *            Sets the printing start position on the y-axis.
	 * @param fileName
	 *            Sets the image file name or URI.
	 * @param dithering
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void printPageModeImageFile(int x, int y, String fileName, Dithering dithering) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 0);
			// The no-argument check is used, so fileName is not checked here before the URI or
			// path decision.
			checkData();

			// The URI-or-path decision is made here rather than by the printer layer, and each
			// case uses its own printer method.
			if (isUriFileName(fileName)) {
				mPrinter.printPageModeUriImageFile(x, y, fileName, dithering);
			} else {
				mPrinter.printPageModeImageFile(x, y, fileName, dithering);
			}

			LogCatUtil.info("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints a PDF file.
	 * 
	 * @param fileName
	 *            Sets the PDF file name or URI.
	 * @param x
	 *            Sets the initial x-position of the printing area.
	 * @param y
	 *            Sets the initial y-position of the printing area.
	 * @param rotate
	 *            Sets the print angle.
	 * @param scale
	 *            Sets the print scale.
	 * @param pageIndex
	 *            Page index.
	 * @param dithering
	 *            Sets the dithering.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printPDF(String fileName, int x, int y, Rotate rotate, ImageScale scale, int pageIndex,
			Dithering dithering, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPDF", LogCatUtil.methodInfo(), 0);
			// The file name is checked here, but no capability test follows before the PDF is
			// printed.
			checkData(fileName);

			// Here the URI-or-path decision is passed to the printer as a flag instead of choosing
			// a separate method. The page index, scale and rotation are forwarded as given.
			// The page index (1-based, -1 for all pages) is the first and last page to print, and
			// the y position is the margin below each page.
			mPrinter.printPDF(isUriFileName(fileName), fileName, pageIndex, pageIndex, rotate, scale, y, dithering, alignment);
			LogCatUtil.info("PrinterManager.printPDF", LogCatUtil.methodInfo(), 1);

		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPDF", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPDF", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

/**
 * This class executes print requests.
 *
 * @see PrinterBase
 */

	/**
	 * Prints a rectangle in Page mode.
	 *
	 * @param x_location          Horizontal position of the rectangle
	 * @param y_location          Vertical position of the rectangle
	 * @param width               Rectangle width
	 * @param height              Rectangle height
	 * @param lineStyle Type of line <br>
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          Parameters are invalid.
	 */
	public void printPageModeRectangle(int x_location, int y_location, int width, int height, LineStyle lineStyle)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 0);
			checkData();
			mPrinter.printPageModeRectangle(x_location, y_location, width,
					height, lineStyle);
			LogCatUtil.info("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			// PrinterExceptions are logged and rethrown unchanged, so the caller keeps the
			// original code and message.
			LogCatUtil.error("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			// Any exception that is not a PrinterException is turned into code -9999 with a
			// generic message. The original message appears only in the error log.
			LogCatUtil.error("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a line in Page mode.
	 *
	 * @param x_location          X-coordinate of the start point of a line
	 * @param y_location          Y-coordinate of the start point of a line
	 * @param width               Line width
	 * @param height              Line height
	 * @param lineStyle Type of line
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          Parameters are invalid.
	 */
	public void printPageModeLine(int x_location, int y_location, int width, int height, LineStyle lineStyle)
			throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.printPageModeLine", LogCatUtil.methodInfo(),
					0);
			checkData();
			mPrinter.printPageModeLine(x_location, y_location, width, height,
					lineStyle);
			LogCatUtil.info("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Acquires a status or error.
	 *
	 * @param buffer Array that receives the status in buffer[0]
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public void getStatus(int[] buffer) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					0);
			// A null or zero-length array is rejected before buffer[0] is written, so that write
			// cannot throw.
			if (buffer == null || buffer.length == 0) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s is null or 0.",
								"buffer"));
			}
			// The status is set to 0 before the printer checks run. If checkData or the capability
			// test throws, the caller's buffer[0] still reads 0 rather than a stale value.
			buffer[0] = 0x00;
			checkData();
			// Every call past this point assumes checkData() succeeded and mPrinter can be used.
			// If mPrinter is not capable, the call fails with code -1 before any command is sent.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException( -1,
						"The function is not supported.");
			}
			mPrinter.getStatus(buffer);
			LogCatUtil.info("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}

	}

	/**
	 * Acquires a status or error.
	 *
	 * @return the status
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public int getStatus() throws PrinterException {
		// This single-element array is only a holder. The value returned is whatever
		// getStatus(int[]) leaves in element 0, which is 0 if nothing else is written there.
		int[] status = new int[1];
		getStatus(status);
		return status[0];
	}

	/**
	 * Cancels printing.
	 *
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void abort() throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.abort", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.abort();
			LogCatUtil.info("PrinterManager.abort", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.abort", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.abort", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path or <br>
	 *                              uri that indicates the bitmap file)
	 * @param number_logoSequentialID Number of the logo that will be registered
	 * @param ditheringControl          Dithering mode for the logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, int number_logoSequentialID, Dithering ditheringControl)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// A URI string and a plain file path go to different printer calls. isUriFileName
			// decides which one is used.
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, number_logoSequentialID,
						ditheringControl);
			} else {
				mPrinter.registerLogo(logoPath, number_logoSequentialID,
						ditheringControl);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo without dithering.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path or <br>
	 *                              uri that indicates the bitmap file)
	 * @param number_logoSequentialID Number of the logo that will be registered
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, int number_logoSequentialID)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, number_logoSequentialID,
						Dithering.DITHERING_DISABLE);
			} else {
				mPrinter.registerLogo(logoPath, number_logoSequentialID,
						Dithering.DITHERING_DISABLE);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo under a two-byte key.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path <br>
	 *                              or uri that indicates the bitmap file)
	 * @param logoId                Key of the logo; its first two UTF-8 bytes are used
	 * @param ditheringControl          Dithering mode for the logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is shorter than two bytes. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, String logoId, Dithering ditheringControl)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath, logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// Registration accepts any key of two or more UTF-8 bytes and uses only the first two.
			// "AB" gives the bytes 0x41 and 0x42. "ABC" registers under the same two bytes, so it
			// is stored like "AB". "A" is only 1 byte and is rejected. "é" encodes to 2 bytes,
			// 0xC3 and 0xA9, so it is accepted.
			if (idfield.length < 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}

            // The first byte of the key is passed as idCode and the second as sequentialIDCode.
            // Any further bytes are ignored.
            byte idCode = idfield[0];
            byte sequentialIDCode = idfield[1];
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, idCode, sequentialIDCode,
						ditheringControl);
			} else {
				mPrinter.registerLogo(logoPath, idCode, sequentialIDCode,
						ditheringControl);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo under a two-byte key without dithering.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path <br>
	 *                              or uri that indicates the bitmap file)
	 * @param logoId                Key of the logo; its first two UTF-8 bytes are used
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is shorter than two bytes. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, String logoId)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath, logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// This is the same rule as the three-argument overload: at least two UTF-8 bytes, of
			// which only the first two are used.
			if (idfield.length < 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}

            byte idCode = idfield[0];
            byte sequentialIDCode = idfield[1];
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, idCode, sequentialIDCode,
						Dithering.DITHERING_DISABLE);
			} else {
				mPrinter.registerLogo(logoPath, idCode, sequentialIDCode,
						Dithering.DITHERING_DISABLE);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a registered logo.
	 *
	 * @param number_logoSequentialID Number of the logo to print
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void printLogo(int number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a registered logo.
	 *
	 * @param logoId Key of the logo to print (exactly two UTF-8 bytes)
	 * @param alignment             alignment of the printed logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is not two bytes long. <br>
	 *                          The feature is not supported.
	 */
	public void printLogo(String logoId, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					0);
			checkData(logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// Printing requires exactly two bytes, which is stricter than registration. A key such
			// as "ABC" can be registered, but passing "ABC" here is rejected. The original string
			// is passed on, not the bytes.
			if (idfield.length != 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			mPrinter.printLogo(logoId, alignment);
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a page-mode logo.
	 *
	 * @param x                     X-coordinate of the start position of a logo
	 * @param y                     Y-coordinate of the start position of a logo
	 * @param number_logoSequentialID Key of the logo to print (exactly two UTF-8 bytes)
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is not two bytes long. <br>
	 *                          The feature is not supported.
	 */
	public void printPageModeLogo(int x, int y, String number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 0);
			// checkData() is called here without the key, so a null key reaches getBytes, throws
			// NullPointerException, and is reported as -9999.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException( -1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = number_logoSequentialID.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ number_logoSequentialID);
			}
			// The key must encode to exactly two UTF-8 bytes, matching the rule in
			// printLogo(String, PrintAlignment).
			if (idfield.length != 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ number_logoSequentialID);
			}
			mPrinter.printPageModeLogo(x, y, number_logoSequentialID);
			LogCatUtil.info("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a registered logo.
	 *
	 * @param number_logoSequentialID Number of the logo that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterLogo(int number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a registered logo.
	 *
	 * @param number_logoSequentialID Key of the logo that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterLogo(String number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 0);
			// The key is passed through with no byte-length check, unlike the register and print
			// overloads.
			checkData(number_logoSequentialID);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a stylesheet.
	 *
	 * @param stylesheetPath StyleSheet file that will be registered (CSS file path or uri that
	 *                       indicates the CSS file)
	 * @param number_styleSheetSequenceID    Number of the stylesheet that will be registered
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerStyleSheet(String stylesheetPath, int number_styleSheetSequenceID)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 0);
			checkData(stylesheetPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			// Stylesheets follow the same URI-or-file-path split as logos.
			if (isUriFileName(stylesheetPath)) {
			    mPrinter.registerUriStyleSheet(stylesheetPath,
                        number_styleSheetSequenceID);
			} else {
			    mPrinter.registerStyleSheet(stylesheetPath,
                        number_styleSheetSequenceID);
			}
			LogCatUtil.info("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a stylesheet.
	 *
	 * @param number_styleSheetSequenceID Number of the stylesheet that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterStyleSheet(int number_styleSheetSequenceID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterStyleSheet(number_styleSheetSequenceID);
			LogCatUtil.info("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Resets a printer.
	 *
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void resetPrinter() throws PrinterException {
		// The no-argument form always passes purge = true.
		resetPrinter(true);
	}

	/**
	 * Resets a printer.
	 *
	 * @param purge Passed to the printer's reset.
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The specified port cannot be used. <br>
	 *                          The feature is not supported.
	 */
	public void resetPrinter(boolean purge) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			// Models 284 and 281 cannot be reset over port type 0.
			if (mPortType == 0
					&& (getPrinterModel() == PRINTER_MODEL_DPU_S245
					|| getPrinterModel() == PRINTER_MODEL_DPU_S445)) {
				throw new PrinterException(-1,
						"The specified port cannot be used.");
			}
			mPrinter.resetPrinter(purge);
			LogCatUtil.info("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Acquires the printer response.
	 *
	 * @param request    type of response
	 * @param buffer Object that receives the printer response. For request 0 it must be
	 *               an int[] whose first element is kept as the request used on disconnect.
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public void getPrinterResponse(int request, Object buffer)
			throws PrinterException {

		try {
			int disconnectRequest = 0;
			LogCatUtil.info("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 0);
			if (buffer == null) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s is null or 0.",
								"buffer"));
			}
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// For request 0 the buffer must be an int[] with at least one element. Any other
			// object makes the cast throw ClassCastException, and an empty array makes the index
			// throw. Both are caught below and reported as -9999.
			if (request == 0) {
				int[] buf = (int[]) buffer;
				disconnectRequest = buf[0];
			}

            // The value is read from buf[0] before this call, because the printer call may
            // overwrite the same array with its response.
            mPrinter.getPrinterResponse(request, buffer);
			// The saved request is stored only after the printer call returns normally. If the
			// call throws, mDisconnectPrinterResponseRequest keeps its earlier value.
			if (request == 0) {
				mDisconnectPrinterResponseRequest = disconnectRequest;
			}

			LogCatUtil.info("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 1);

		} catch (PrinterException e) {
			// The buffer is cleared on every failure, including the null check above, where
			// clearBuffer does nothing with null. Callers therefore never see partial response
			// data next to an exception.
			clearBuffer(buffer);
			LogCatUtil.error("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			clearBuffer(buffer);
			LogCatUtil.error("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Only the first element of an int[] or char[] is reset, so a caller that checks element 0
	 * sees an empty result. The rest of the array keeps whatever was written into it. An ArrayList
	 * is emptied completely. Empty arrays and any other type are left untouched.
	 */
	private void clearBuffer(Object bytes) {
		if (bytes instanceof int[]) {
			int[] bytesint = (int[]) bytes;
			if (bytesint.length > 0) {
				bytesint[0] = 0;
			}
		} else if (bytes instanceof char[]) {
			char[] bytesint = (char[]) bytes;
			if (bytesint.length > 0) {
				bytesint[0] = '\0';
			}
		} else if (bytes instanceof ArrayList<?>) {
			((ArrayList<?>) bytes).clear();
		}
	}

	public void startDiscoveryPrinter(PrinterListener listener) throws PrinterException {
		LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
				LogCatUtil.methodInfo(), 0);
		// Discovery uses the context stored in mContext, not one passed by the caller.
		startDiscoveryPrinterProcessing(listener, mContext);
		LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
				LogCatUtil.methodInfo(), 1);
	}

    /**
     * Start discovery specific printer.
     * @param listener Callback function
     * @param printerType 0: default discovery, 1: USB discovery, 2: discovery through port type 1 with a 10000 timeout
     */
    public void startDiscoveryPrinter(PrinterListener listener, int printerType)
			throws PrinterException {
        // Type 0 goes through the default discovery path, type 1 uses USB, and type 2 delegates to
        // the three-argument overload. Any other value throws -9999.
        if (printerType == 0) {
        	startDiscoveryPrinter(listener);
        	return;
        } else if (printerType == 1) {
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
                    LogCatUtil.methodInfo(), 0);
            // The USB manager is created once and reused on later USB discoveries. It is built
            // with the current mContext, which may still be null.
            if (mUsbPortManager == null) {
                mUsbPortManager = new UsbManager(mContext);
            }
            // The manager used for this discovery is remembered in mDiscoveryPortManager,
            // replacing whatever was stored there before.
            mDiscoveryPortManager = mUsbPortManager;
            mDiscoveryPortManager.startDiscoveryPrinter(listener, mContext);
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
                    LogCatUtil.methodInfo(), 1);
        	return;
        }
    	if (printerType == 2) {
        	// Type 2 is forwarded as port type 1 with a value of 10000, which the parameter
        	// description calls the timeout.
        	startDiscoveryPrinter(listener, 1, 10000);
        	return;
    	}
        throw new PrinterException(
        		-9999, String.format("Parameter is invalid.:%s = ", "printerType"));
    }
    /**
     * Start discovery device.
     */
    public void startDiscoveryDevice(PrinterListener listener, int printerType)
    		throws PrinterException {
    	// This method only forwards to startDiscoveryPrinter with the same arguments, so it
    	// accepts and rejects the same printerType values.
    	startDiscoveryPrinter(listener, printerType);
    }


    /**
     * Starts a printer search.
     *
     * @param listener Callback for found printers.
     * @param printerType Kind of search.
     * <ul>
     * <li>0: Bluetooth search</li>
     * <li>1: USB search</li>
     * <li>2: Wired LAN search with 1 retry and a 10000 ms timeout</li>
     * </ul>
     * @param obj Context used by the Bluetooth and USB searches.
     * @throws PrinterException When printerType is invalid or the search cannot be started.
     */
    public void startDiscoveryPrinter(PrinterListener listener, int printerType, Context obj) throws PrinterException {
        if (printerType == 0) {
            // Bluetooth printer
            startDiscoveryPrinter(listener, obj);
        } else if (printerType == 1) {
            // USB printer
            if (mUsbPortManager == null) {
                // The USB manager is created once and reused. A later call with a different
                // Context does not rebuild it, although mContext is still updated below.
                mUsbPortManager = new UsbManager(obj);
            }
            // mDiscoveryPortManager always points at the manager of the most recent search. Cancel
            // and getFoundPrinter act only on that manager.
            mDiscoveryPortManager = mUsbPortManager;
            mDiscoveryPortManager.startDiscoveryPrinter(listener, obj);
            mContext = obj;
        } else if (printerType == 2) {
            // Wired LAN search from this entry point always uses 1 retry and a 10000 ms timeout.
            // The Context argument is not used for this search type.
            startDiscoveryPrinter(listener, 1, 10000);
        } else {
            // Parameter error
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s = ", "printerType"));
        }
    }

    /**
     * Starts a Bluetooth printer search.
     * @param listener Callback for found printers.
     * @param obj Descendant object class of Context.
     * @throws PrinterException When obj is null or the search cannot be started.
     */
    public void startDiscoveryPrinter(PrinterListener listener, Context obj) throws PrinterException {
        LogCatUtil.info("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 0);
        startDiscoveryPrinterProcessing(listener, obj);
        // The context is recorded only after the search has started. If
        // startDiscoveryPrinterProcessing throws, mContext keeps its previous value.
        if (mContext != obj) {
            mContext = obj;
        }
        LogCatUtil.info("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 1);
    }

    private void startDiscoveryPrinterProcessing(PrinterListener listener, Context obj) throws PrinterException {
        // Bluetooth printer
        try {
            // This null check runs inside the try block, so its PrinterException is logged and
            // rethrown unchanged. Any other exception, including one raised while constructing
            // BluetoothManager, is converted to code -9999.
            if (obj == null) {
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null.", "context"));
            }

            if (mBluetoothPortManager == null) {
                mBluetoothPortManager = new BluetoothManager(BluetoothManager.SPP, obj);
            }
            mDiscoveryPortManager = mBluetoothPortManager;
            mDiscoveryPortManager.startDiscoveryPrinter(listener, obj);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

    /**
     * Searches for printers supporting wired LAN.
     * @param listener Callback issued when searching for printer supporting wired LAN
     * @param retry Retry count
     * <ul>
     * <li>Minimum value: 1</li>
     * <li>Maximum value: 5</li>
     * <li>In the event of values other than the above, it is automatically corrected to the maximum value or minimum value.</li>
     * </ul>
     * @param timeOut Timeout [ms]
     * <ul>
     * <li>Minimum value: 3000</li>
     * <li>Maximum value: 60000</li>
     * <li>In the event of values other than the above, it is automatically corrected to the maximum value or minimum value.</li>
     * </ul>
     * @throws PrinterException When the search cannot be started.
     */
    public void startDiscoveryPrinter(PrinterListener listener, int retry, int timeOut) throws PrinterException {

        try {
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 0);
            if (mTcpPortManager == null) {
                // The TCP manager captures mSocketKeepingTime only when it is created. Later
                // changes reach it through setSocketKeepingTime, and only while this manager
                // instance exists.
                mTcpPortManager = new TcpManager(mSocketKeepingTime);
            }
            //Correct the value if it is out of value range, without causing an exception
            int retryValue = Math.max(1, Math.min(5, retry));
            int timeoutValue = Math.max(3000, Math.min(60000, timeOut));
            mDiscoveryPortManager = mTcpPortManager;
            mDiscoveryPortManager.startDiscoveryPrinter(listener, retryValue, timeoutValue);
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager.startDiscoveryPrinter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

    /**
     * Stops the printer search in progress.
     */
    public void cancelDiscoveryPrinter() {
        try {
            LogCatUtil.info("PrinterManager.cancelDiscoveryPrinter", LogCatUtil.methodInfo(), 0);
            // Calling this before any search has started does nothing. Exceptions are logged and
            // swallowed, so this method never throws.
            if (mDiscoveryPortManager != null) {
                mDiscoveryPortManager.cancelDiscoveryPrinter();
            }
            LogCatUtil.info("PrinterManager.cancelDiscoveryPrinter", LogCatUtil.methodInfo(), 1);
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager.cancelDiscoveryPrinter", LogCatUtil.methodInfo(), 8, e.getMessage());
        }
    }

    public void cancelDiscoveryDevice() {
        cancelDiscoveryPrinter();
    }

    /**
     *Acquires information on printers found using the startDiscoveryPrinter method
     * in an ArrayList format.
     * @return An ArrayList of printer information.
     * <ul>
     * <li>Returns null if no search has been started.</li>
     * </ul>
     */
    public ArrayList<PrinterInfo> getFoundPrinter() {
        LogCatUtil.info("PrinterManager.getFoundPrinter", LogCatUtil.methodInfo(), 5);

        // This returns null rather than an empty list when no search has ever started, so callers
        // must check for null.
        if (mDiscoveryPortManager == null) {
            return null;
        }
        return mDiscoveryPortManager.getFoundPrinter();
    }

    public ArrayList<PrinterInfo> getFoundDevice() {
        LogCatUtil.info("PrinterManager.getFoundDevice", LogCatUtil.methodInfo(), 5);

        if (mDiscoveryPortManager == null) {
            return null;
        }
        return mDiscoveryPortManager.getFoundDevice();
    }

    public void getFunctionSetting(byte[] buffer) throws PrinterException{
        try {
            LogCatUtil.info("PrinterManager.getFunctionSetting", LogCatUtil.methodInfo(), 0);
            // An empty array is rejected because element 0 is cleared before the printer fills the
            // buffer.
            if (buffer == null || buffer.length == 0) {
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "buffer"));
            }
            buffer[0] = 0;
            // checkData runs after buffer[0] is cleared. When no printer is set up, the caller's
            // buffer is still modified before the exception is thrown.
            checkData();
            mPrinter.getFunctionSetting(buffer);
            LogCatUtil.info("PrinterManager.getFunctionSetting", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.getFunctionSetting", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
        catch (Exception e) {
            LogCatUtil.error("PrinterManager.getFunctionSetting", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

    /**
     * Gets the value of the transmission timeout set in the object [ms].
     *
     * @return Transmission timeout [ms]
     */
    public int getSendTimeout() {
        LogCatUtil.info("PrinterManager.getSendTimeout", LogCatUtil.methodInfo(), 5, String.valueOf(mSendTimeout));
        return mSendTimeout;
    }

    /**
     * Sets the value of the transmission timeout set in the object [ms].
     * Values outside 100-90000 set 10000.
     *
     * @param sendTimeout Transmission timeout [ms].
     */
    public void setSendTimeout(int sendTimeout) {
        LogCatUtil.info("PrinterManager.setSendTimeout", LogCatUtil.methodInfo(), 4, String.valueOf(sendTimeout));
        // Any value outside 100 to 90000 falls back to 10000 rather than being clamped. For
        // example, 95000 becomes 10000, not 90000.
        if (sendTimeout >= 100 && sendTimeout <= 90000) {
            mSendTimeout = sendTimeout;
        } else {
            mSendTimeout = 10000;
        }

        // The value is pushed to the printer only if one already exists. Otherwise it is kept here
        // for later use.
        if (mPrinter != null) {
            mPrinter.setSendTimeout(mSendTimeout);
        }
    }

    /**
     * Gets the value of the reception timeout set in the object [ms].
     *
     * @return Reception timeout [ms].
     */
    public int getReceiveTimeout() {
        LogCatUtil.info("PrinterManager.getReceiveTimeout", LogCatUtil.methodInfo(), 5, String.valueOf(mReceiveTimeout));
        return mReceiveTimeout;
    }

    /**
     * Sets the value of the reception timeout set in the object [ms].
     * Values outside 100-90000 set 10000.
     *
     * @param receiveTimeout Reception timeout [ms].
     */
    public void setReceiveTimeout(int receiveTimeout) {
        LogCatUtil.info("PrinterManager.setReceiveTimeout", LogCatUtil.methodInfo(), 4, String.valueOf(receiveTimeout));
        if (receiveTimeout >= 100 && receiveTimeout <= 90000) {
            mReceiveTimeout = receiveTimeout;
        } else {
            mReceiveTimeout = 10000;
        }

        if (mPrinter != null) {
            mPrinter.setReceiveTimeout(mReceiveTimeout);
        }
    }

    /**
     * Gets TCP KeepAliveTime set in the object [ms].
     *
     * @return KeepAliveTime [ms]
     */
    public int getSocketKeepingTime() {
        LogCatUtil.info("PrinterManager.getSocketKeepingTime", LogCatUtil.methodInfo(), 5, String.valueOf(mSocketKeepingTime));
        return mSocketKeepingTime;
    }

    /**
     * Sets TCP KeepAliveTime for the object [ms].
     * Values outside 60000-300000 set 300000.
     *
     * @param socketKeepingTime KeepAliveTime [ms].
     */
    public void setSocketKeepingTime(int socketKeepingTime) {
        LogCatUtil.info("PrinterManager.setSocketKeepingTime", LogCatUtil.methodInfo(), 4, String.valueOf(socketKeepingTime));
        // Values outside 60000 to 300000 reset to 300000, the upper bound. For example, 30000
        // becomes 300000.
        if (socketKeepingTime >= 60000 && socketKeepingTime <= 300000) {
            mSocketKeepingTime = socketKeepingTime;
        } else {
            mSocketKeepingTime = 300000;
        }

        // Only an existing TCP manager is updated. If none exists, the next TcpManager reads
        // mSocketKeepingTime when it is constructed.
        if (mTcpPortManager != null) {
            mTcpPortManager.setSocketKeepingTime(mSocketKeepingTime);
        }
    }

    /**
     * Gets the country code of the printer set in the object.
     *
     * @return The country code of the printer set in the object.
     */
    public int getInternationalCharacter() {
        LogCatUtil.info("PrinterManager.getInternationalCharacter", LogCatUtil.methodInfo(), 5, String.valueOf(mInternationalCharacter));
        return mInternationalCharacter;
    }

    /**
     * Sets the country code of the object.
     *
     * @param internationalCharacter Country code: 0-12 or 17. Other values are ignored.
     */
    public void setInternationalCharacter(int internationalCharacter) {
        LogCatUtil.info("PrinterManager.setInternationalCharacter", LogCatUtil.methodInfo(), 4, String.valueOf(internationalCharacter));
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
                // Values 0 through 12 are also recorded in mLastMobileInternationalCharacter,
                // while 17 is accepted without touching it. Any other value returns early and
                // leaves both fields unchanged.
                mLastMobileInternationalCharacter = internationalCharacter;
                break;
            case 17:
                break;
            default:
                // Parameter error
                return;
        }
        mInternationalCharacter = internationalCharacter;
        if (mPrinter != null) {
            // When a printer exists, the stored value becomes whatever the printer returns, which
            // may differ from the requested value.
            mInternationalCharacter = mPrinter.setInternationalCharacter(internationalCharacter);
        }
    }

    /**
     * Gets the code page set in the object.
     *
     * @return The code page set in the object.
     */
    public int getCodePage() {
        LogCatUtil.info("PrinterManager.getCodePage", LogCatUtil.methodInfo(), 5, String.valueOf(mCodePage));
        return mCodePage;
    }

    /**
     * Sets the code page of the object.
     *
     * @param codePage Code page: 0-5, 13, 14, 16-19, 34, 37, 45-48. Other values are ignored.
     */
    public void setCodePage(int codePage) {
        LogCatUtil.info("PrinterManager.setCodePage", LogCatUtil.methodInfo(), 4, String.valueOf(codePage));
        switch (codePage) {
            case 1:
            case 16:
                // Only code pages 1 and 16 update mLastMobileCodePage. The other accepted pages
                // set mCodePage alone, and unlisted values return early with no change.
                mLastMobileCodePage = codePage;
                break;
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 13:
            case 14:
            case 17:
            case 18:
            case 19:
            case 34:
            case 37:
            case 45:
            case 46:
            case 47:
            case 48:
                break;
            default:
                // Parameter error
                return;
        }
        mCodePage = codePage;
        if (mPrinter != null) {
            // The printer's return value replaces the requested code page, so getCodePage reports
            // what the printer accepted.
            mCodePage = mPrinter.setCodePage(mCodePage);
        }
    }

    /**
     * Sets the smart label print mode.
     *
     * @param mode 0 or 1. Other values are ignored.
     */
    public void setPrintSmartLabelMode(int mode) {
        LogCatUtil.info("PrinterManager.setPrintSmartLabelMode", LogCatUtil.methodInfo(), 4, String.valueOf(mode));
        switch (mode) {
            case 0:
            case 1:
                // Values other than 0 and 1 are silently ignored and keep the previous mode.
                mPrintSmartLabelMode = mode;
                break;
            default:
                // Parameter error
                break;
        }
    }

    /**
     * Gets the smart label print mode.
     *
     * @return Smart label print mode.
     */
    public int getPrintSmartLabelMode() {
        LogCatUtil.info("PrinterManager.getPrintSmartLabelMode", LogCatUtil.methodInfo(), 5, String.valueOf(mPrintSmartLabelMode));
        return mPrintSmartLabelMode;
    }

    /**
     * Gets the model of the printer to be used.
     *
     * @return Printer model
     */
    public int getPrinterModel() {
        LogCatUtil.info("PrinterManager.getPrinterModel", LogCatUtil.methodInfo(), 5, String.valueOf(mPrinterModel));
        return mPrinterModel;
    }

    /**
     * Sets the model of the printer to be used.
     *
     * @param printerModel Printer model.
     * @throws PrinterException When the model is not supported.
     */
    private void setPrinterModel(int printerModel) throws PrinterException {
        // Unsupported models throw before mPrinterModel is written, so the previous model is kept.
        switch (printerModel) {
            case PRINTER_MODEL_DPU_S445:
            case PRINTER_MODEL_DPU_S245:
            case PRINTER_MODEL_RP_E10:
            case PRINTER_MODEL_RP_D10:
            case PRINTER_MODEL_MP_B20:
            case PRINTER_MODEL_RP_F10:
            case PRINTER_MODEL_MP_B30:
            case DISPLAY_MODEL_DSP_A01:
            case PRINTER_MODEL_MP_B30L:
            case PRINTER_MODEL_SLP_720RT:
            case PRINTER_MODEL_MP_B21L:
                break;
            default:
                // The message format has an empty value slot, and the model number is appended
                // after it.
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s = ", "printerModel") + printerModel);
        }
        mPrinterModel = printerModel;
    }

    /**
     * Gets the currently connected port type.
     *
     * @return Port type
     */
    public int getPortType() {
        LogCatUtil.info("PrinterManager.getPortType", LogCatUtil.methodInfo(), 5, String.valueOf(mPortType));
        return mPortType;
    }

    /**
     * Sets the port type to be used to connect with the printer.
     *
     * @param portType Port type.
     */
    private void setPortType(int portType) {
        mPortType = portType;
    }

    /**
     * Acquires SDK version information.
     *
     * @return SDK version.
     */
    public String getVersion() {
        LogCatUtil.info("PrinterManager.getVersion", LogCatUtil.methodInfo(), 5, "2.4.8");
        return "2.4.8";
    }

    /**
     * Checks connections with a printer.
     *
     * @return Connection status with a printer.
     *
     * <ul>
     * <li>true: Connected with the printer</li>
     * <li>false: Not connected with the printer</li>
     * </ul>
     */
    public boolean isConnect() {
        boolean ret = false;
        if (mPrinter != null) {
            ret = mPrinter.isConnect();
        }
        LogCatUtil.info("PrinterManager.isConnect", LogCatUtil.methodInfo(), 5, String.valueOf(ret));
        return ret;
    }

    /**
     * Determines if a character string is a Bluetooth printer address.
     *
     * @param address Printer address.
     * @return Result.
     */
    private boolean isBluetoothAddress(String address) {
        boolean ret = false;

        // A Bluetooth address is six hex byte pairs joined by colons, such as "00:11:22:AA:bb:CC".
        // The check accepts either case, and dashes or a missing colon fall through to the USB or
        // LAN test.
        if (Pattern.compile("^([0-9A-Fa-f]{2}[:]){5}[0-9A-Fa-f]{2}$").matcher(address).matches()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Determines if a character string is a USB printer device name.
     *
     * @param deviceName Device name.
     * @return Result.
     */
    private boolean isUsbDeviceName(String deviceName) {
        boolean ret = false;

        if (Pattern.compile("(/[^/]+)+$").matcher(deviceName).matches()) {
            ret = true;
        }
        return ret;
    }

    private boolean isUriFileName(String fileName) throws PrinterException {
        boolean ret = false;
        if (fileName == null || fileName.length() == 0) {
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
        if (fileName.startsWith("file://") || fileName.startsWith("content://")) {
            ret = true;
        }
        return ret;
    }

    /**
     * Connects with a printer.
     *
     * @param model Printer model.
     *
     * @throws PrinterException When a parameter specified is out of the range.
     */
    public void openConnection(int model) throws PrinterException {
        // This uses the context stored by an earlier discovery, openConnection or setContext call,
        // which may still be null.
        connectProcessing(model, null, mContext, true);
    }

    /**
     * Connects with a printer.
     *
     * @param model Printer model
     * @param context Context used for the connection.
     * @throws PrinterException When a parameter specified is out of the range.
     */
    public void openConnection(int model, Context context) throws PrinterException {
        connectProcessing(model, null, context, true);
        // The context is recorded only if connectProcessing returns without throwing.
        if (mContext != context) {
            mContext = context;
        }
    }

    /**
     * Connects with a printer.
     * The printer address is a Bluetooth address, a USB device name or a TCP/IP address.
     *
     * @param model Printer model.
     * @param address <ul>
     * <li>Bluetooth : Bluetooth address</li>
     * <li>USB : Device name</li>
     * <li>LAN  : IP address</li>
     * </ul>
     *
     * @throws PrinterException When a parameter specified is out of the range.
     */
    public void openConnection(int model, String address) throws PrinterException {
        try {
            checkConnectParam(address);
            setPrinterModel(model);

            // Is it a Bluetooth printer?
            boolean isBtPortType = isBluetoothAddress(address);
            // Is it a USB printer?
            boolean isUsbPortType = isUsbDeviceName(address);

            // The Bluetooth pattern is tested first. A string that matches neither the Bluetooth
            // nor the USB pattern is taken as a LAN address, so a typo in a Bluetooth address ends
            // up attempting a TCP connection.
            if (isBtPortType) {
                setPortType(0);
            } else if (isUsbPortType) {
                setPortType(1);
            } else {
                setPortType(2);
                // These models cannot be used over LAN.
                if (model == PRINTER_MODEL_DPU_S245 || model == PRINTER_MODEL_DPU_S445 || model == PRINTER_MODEL_MP_B20) {
                    throw new PrinterException(-1, "The specified port cannot be used.");
                }
            }

            // The printer object is created from the model before any port manager is used. Both
            // the Bluetooth and LAN branches below dereference mPrinter, so this call must stay
            // ahead of them.
            createPrinterClass(model);

            if (isBtPortType) {
                if (mBluetoothPortManager == null) {
                    mBluetoothPortManager = new BluetoothManager(BluetoothManager.SPP, mContext);
                }
                // Bluetooth printer.
                mPrinter.openConnection(model, mBluetoothPortManager, address, true);
                // After a successful Bluetooth open, the TCP and USB managers are deactivated and
                // dropped, so only one transport's manager stays alive. A later LAN or USB open
                // will build a fresh manager.
                if (mTcpPortManager != null) {
                    mTcpPortManager.setThreadInactive();
                    mTcpPortManager = null;
                }
                if (mUsbPortManager != null) {
                    mUsbPortManager.setThreadInactive();
                    mUsbPortManager = null;
                }
            } else if (isUsbPortType) {
                // USB printer.
                connectProcessing(model, address, mContext, true);
            } else {
                // LAN printer.
                if (mTcpPortManager == null) {
                    mTcpPortManager = new TcpManager(mSocketKeepingTime);
                }
                mPrinter.openConnection(model, mTcpPortManager, address);
                // The LAN path mirrors the Bluetooth path: once the TCP connection opens, the
                // Bluetooth and USB managers are deactivated and released.
                if (mBluetoothPortManager != null) {
                    mBluetoothPortManager.setThreadInactive();
                    mBluetoothPortManager = null;
                }
                if (mUsbPortManager != null) {
                    mUsbPortManager.setThreadInactive();
                    mUsbPortManager = null;
                }
            }

            // Store the address.
            mAddress = address;
            // mAddress and mOpenFlag are set only when every step above succeeds. Any exception
            // leaves the previous address and flag untouched.
            mOpenFlag = true;
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

    }

    /**
     * Connects with a printer.
     * The printer address is a Bluetooth address.
     *
     * @param model Printer model.
     * @param address Bluetooth address.
     * @param isSecureProtocol Protocol flag passed to the printer connection.
     *
     * @throws PrinterException When a parameter specified is out of the range.
     */
    public void openConnection(int model, String address, boolean isSecureProtocol) throws PrinterException {
        try {
            checkConnectParam(address);
            setPrinterModel(model);
            setPortType(0);

            createPrinterClass(model);

            if (mBluetoothPortManager == null) {
                mBluetoothPortManager = new BluetoothManager(BluetoothManager.SPP, mContext);
            }
            // This overload never tests the address format. It always uses Bluetooth, passes
            // isSecureProtocol through, and builds the manager with mContext, which may still be
            // the context from an earlier call.
            mPrinter.openConnection(model, mBluetoothPortManager, address, isSecureProtocol);
            if (mUsbPortManager != null) {
                mUsbPortManager.setThreadInactive();
                mUsbPortManager = null;
            }
            if (mTcpPortManager != null) {
                mTcpPortManager.setThreadInactive();
                mTcpPortManager = null;
            }

            // Store the address.
            mAddress = address;
            mOpenFlag = true;
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error("PrinterManager", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
        }
    }

    /**
     * Sets a Listener used for receiving the status of a printer.
     *
     * @param listener Listener class used for receiving the connected printer status.
     *
     * @throws PrinterException When the printer does not support this function.
     */
    public void setCallbackFunctionListener(CallbackFunctionListener listener) throws PrinterException {
        LogCatUtil.info("PrinterManager.setCallbackFunctionListener", LogCatUtil.methodInfo(), 0);

        checkData();

        // checkData runs first, before mPrinter is dereferenced here. Printers without print
        // capability are rejected before any listener is set.
        if (!mPrinter.isPrintCapability()) {
            // Unsupported printer.
            throw new PrinterException(-1, "The function is not supported.");
        }
        // For Bluetooth, pass the context to the port manager.
        if (getPortType() == 0) {
            if (mBluetoothPortManager != null) {
                mBluetoothPortManager.setContext(mContext);
            }
        }
        mPrinter.setCallbackFunctionListener(listener);

        LogCatUtil.info("PrinterManager.setCallbackFunctionListener", LogCatUtil.methodInfo(), 1);
    }

    /**
     * Sets a listener to be used to receive barcode information read by a barcode reader.
     *
     * @param listener Listener class used for receiving barcode information from a barcode reader.
     *
     * @throws PrinterException When the printer does not support this function.
     */
    public void setBarcodeScannerListener(BarcodeScannerListener listener) throws PrinterException {
        LogCatUtil.info("PrinterManager.setBarcodeScannerListener", LogCatUtil.methodInfo(), 0);

        checkData();

        if (!mPrinter.isPrintCapability()) {
            // Unsupported printer.
            throw new PrinterException(-1, "The function is not supported.");
        }
        // For Bluetooth, pass the context to the port manager.
        if (getPortType() == 0) {
            if (mBluetoothPortManager != null) {
                mBluetoothPortManager.setContext(mContext);
            }
        }
        mPrinter.setBarcodeScannerListener(listener);

        LogCatUtil.info("PrinterManager.setBarcodeScannerListener", LogCatUtil.methodInfo(), 1);
    }

    /**
     * Sets the context used by the USB and Bluetooth port managers.
     * @param context Context to use.
     * @throws PrinterException When the context cannot be set.
     */
    public void setContext(Context context) throws PrinterException{
        // The context is stored even when no port manager exists yet. Managers created later
        // receive it through their constructors or through connection calls.
        mContext = context;
        if (mUsbPortManager != null) {
            mUsbPortManager.setContext(mContext);
        }
        if (mBluetoothPortManager != null) {
            mBluetoothPortManager.setContext(mContext);
        }
    }


    /**
     * Checks that the port is opened.
     *
     * @throws PrinterException If the port is closed.
     */
    private void checkOpenFlag() throws PrinterException {
        if (!mOpenFlag) {
            LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8);
            throw new PrinterException(-12, "Port is closed.");
        }
    }

    /**
     * Checks that the port is opened and the printer object exists.
     *
     * @throws PrinterException
     *             When the port flag is not open or there is no printer object,
     *             this method throws a <code>PrinterException()</code>.
     */
    private void checkData() throws PrinterException {
        checkOpenFlag();
        // The open flag alone is not enough, since mPrinter may still be null. Both cases report
        // the same -12 "Port is closed." error, so callers cannot tell them apart by code.
        if (mPrinter == null) {
            LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8);
            throw new PrinterException(-12, "Port is closed.");
        }
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param data
     *             Data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(String data) throws PrinterException {
        // Checks the data.
        if ((data == null) || (data.length() == 0)) {
            // Null and empty strings are rejected alike with -101. This data check runs before the
            // port check, so empty data on a closed port reports -101, not -12.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        checkData();
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param data1
     *             Data. It is required that the data size is 1 or more bytes.
     * @param data2
     *             Data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(String data1, String data2) throws PrinterException {

        // data1 is validated first, then data2, then the port. The first failure wins.
        if ((data1 == null) || (data1.length() == 0)) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }

        // Reuses the single-string check for data2, which also performs the port check.
        checkData(data2);
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param cmnds
     *             Command data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(byte[] cmnds) throws PrinterException {
        // Checks the data.
        if ((cmnds == null) || (cmnds.length == 0)) {
            // Null and empty arrays are both rejected with -101 before the port state is examined.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        checkData();
    }

    /**
     * Checks the connection parameter.<br>
     * <p>
     *
     * @param str
     *             The address.<br>
     * @throws PrinterException
     *             When the parameter is invalid or the port is already open,
     *             this method throws a {@code PrinterException}.
     *
     */
    private void checkConnectParam(String str) throws PrinterException {
        // This name is used only in the error message text.
        String nativeStr = "address";

        // Checks the connection parameter.
        if ((str == null) || (str.length() == 0)) {
            // A null or empty address fails with -9999 before the connection state is checked.
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", nativeStr));
        }
        checkConnect();
    }

    /**
     * Checks the connection parameter.
     * <p>
     * @param ac
     * 				The {@code Context} object.
     *
     * @throws PrinterException
     *             When the parameter is invalid or the port is already open,
     *             this method throws a {@code PrinterException}.
     */
    private void checkConnectParam(Context ac) throws PrinterException {
        // This name is used only in the error message text.
        String nativeStr = "activity";

        // Checks the connection parameter.
        if (ac == null) {
            // A null context fails with -9999 before the connection state is checked.
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null.", nativeStr));
        }
        checkConnect();
    }

    /**
     * Checks the connection.
     *
     * @throws PrinterException
     *             If the port is opened, this method throws a
     *             {@code PrinterException}.
     */
    private void checkConnect() throws PrinterException {
        if (mPrinter != null) {
            // isConnect() is queried first and on its own, so it runs even when a USB port manager
            // is present and is not in connect state 3.
            boolean isConnect = mPrinter.isConnect();
            // Without a USB port manager the open printer counts as connected; otherwise only connect state 3 does.
            if ((isConnect) && (mUsbPortManager == null || mUsbPortManager.getConnectState() == 3)) {
                LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8, "Port is already open.");
                throw new PrinterException(-11, "Port is already open.");
            }
        }
    }

    /**
     * Creates a printer class.
     *
     * @param printerModel
     *             Printer type.
     * @throws PrinterException
     *             When the parameter is invalid, this method throws a
     *             {@code PrinterException}.
     */
    private void createPrinterClass(int printerModel) throws PrinterException {
        // Every constructor receives the timeouts, socket keeping time, international character
        // and code page as they are at call time. Set those fields before this runs, because later
        // changes do not reach the printer object already built.
        switch (printerModel) {
            case 307 :
                mPrinter = new MP_B21L(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 298 :
                mPrinter = new MP_B20(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 302 :
                mPrinter = new MP_B30(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 304 :
                mPrinter = new MP_B30L(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 291 :
                mPrinter = new RP_E10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 301 :
                mPrinter = new RP_F10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 303 :
                mPrinter = new DSP_A01(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 295 :
                // Only this model also receives mPortType, so mPortType must be set before this
                // model is created.
                mPrinter = new RP_D10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mPortType,
                        mContext);
                break;
            case 305 :
                mPrinter = new SLP720RT(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 284 :
                // This model and the next also take the "last mobile" international character and
                // code page. Those two fields feed no other model.
                mPrinter = new DPU_S245(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mLastMobileInternationalCharacter,
                        mCodePage,
                        mLastMobileCodePage,
                        mContext);
                break;
            case 281 :
                mPrinter = new DPU_S445(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mLastMobileInternationalCharacter,
                        mCodePage,
                        mLastMobileCodePage,
                        mContext);
                break;
            // An unknown model code throws here and leaves mPrinter unchanged, so any previous
            // printer object stays in place. The message appends the raw value, for example
            // "Parameter is invalid.:printerModel = 999".
            default :
                throw new PrinterException(-9999, String.format(
                        "Parameter is invalid.:%s = ", "printerModel") + printerModel);
        }
    }


    /**
     * Reads raw data from the printer.
     *
     * @return The raw data.
     *
     * @throws PrinterException
     *             When the read fails or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    public byte[] read()
            throws PrinterException {
        LogCatUtil.info("PrinterManager.read", LogCatUtil.methodInfo(), 0);
        try {
            // A closed port or missing printer throws -12 here, before any read is attempted.
            checkData();
            // Reads data.
            byte[] rtnStatus = mPrinter.read(false);

            LogCatUtil.info("PrinterManager.read", LogCatUtil.methodInfo(), 1);
            return rtnStatus;
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.read", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Writes commands and returns a response.
     */
    public byte[] writeAndWaitResponse(byte[] cmnds,byte arg1, byte arg2)
            throws PrinterException {
        LogCatUtil.info("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 0);
        try {
            // Only the port is checked. cmnds is passed on without the empty-array check that
            // checkData(byte[]) would apply.
            checkData();

            // The completion log is written before the call, so it appears even if the write then
            // fails.
            LogCatUtil.info("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 1);
            byte[] arrayWait = mPrinter.writeAndWaitResponse(cmnds, arg1, arg2);
            return arrayWait;

        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes controlTransaction function of printer instance.
     *
     * @param transactionFunctions
     *             Kind of transaction function.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void controlTransaction(TransactionFunction transactionFunctions) throws PrinterException {
        LogCatUtil.info("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // This is gated on print capability. The methods below that take a MemoryArea or
            // template values are gated on display capability instead.
            if (!mPrinter.isPrintCapability()) {
                // Code -1 means the connected model lacks the capability. The printer itself is
                // never called in that case.
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.controlTransaction(transactionFunctions);
            LogCatUtil.info("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes defragment function of DSP printer instance.
     *
     * @param memoryArea
     *             Kind of memory area.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void defragment(MemoryArea memoryArea) throws PrinterException {
        LogCatUtil.info("PrinterManager.defragment", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // Executes the defragment function.
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.defragment(memoryArea);
            LogCatUtil.info("PrinterManager.defragment", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.defragment", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes initializeMemoryArea function of DSP printer instance.
     *
     * @param memoryArea
     *             Kind of memory area.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void initializeMemoryArea(MemoryArea memoryArea) throws PrinterException {
        LogCatUtil.info("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // Executes the initializeMemoryArea function.
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.initializeMemoryArea(memoryArea);

            LogCatUtil.info("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes showTemplate function of DSP printer instance.
     *
     * @param templateNumber
     *             Template number.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void  showTemplate(int templateNumber) throws PrinterException {
        LogCatUtil.info("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.showTemplate(templateNumber);
            LogCatUtil.info("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes showSlide function of DSP printer instance.
     *
     * @param transitionEffect
     *             Transition effect type.
     * @param interval
     *             Display interval.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void showSlide(int transitionEffect, int interval) throws PrinterException {
        LogCatUtil.info("PrinterManager.showSlide", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.showSlide(transitionEffect, interval);
            LogCatUtil.info("PrinterManager.showSlide", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.showSlide", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes enterStandbyMode function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void enterStandbyMode() throws PrinterException {
        LogCatUtil.info("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.enterStandbyMode();
            LogCatUtil.info("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes executeMacro function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void executeMacro(int macroIndex, int repeat) throws PrinterException {
        LogCatUtil.info("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.executeMacro(macroIndex, repeat);
            LogCatUtil.info("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes turnOnScreen function of DSP printer instance.
     *
     * @param ifScreenOn
     *             Whether the screen is turned on.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void turnOnScreen(boolean ifScreenOn) throws PrinterException {
        LogCatUtil.info("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.turnOnScreen(ifScreenOn);
            LogCatUtil.info("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplate function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplate(int lineNumber, int pageNumber) throws PrinterException {
        LogCatUtil.info("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.selectTemplate(lineNumber, pageNumber);
            LogCatUtil.info("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplate function of DSP printer instance with -1 as the second argument.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplate(int pageNumber) throws PrinterException {
        // -1 is supplied as the second argument, pageNumber. The value given here is therefore
        // passed as lineNumber, despite the parameter's name.
        selectTemplate(pageNumber,-1);
    }

    /**
     * Executes setTemplateImageData function of DSP printer instance.
     *  @param imageIndex
     *             Index of Image object.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateImageData(int imageIndex, int size) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 0);
        try {
            // size is forwarded as given. Only the port and the display capability are checked
            // here.
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateImageData(imageIndex,size);
            LogCatUtil.info("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplateTextObject function of DSP printer instance.
     *
     * @param textIndex
     *             Index of Text object.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplateTextObject(int textIndex) throws PrinterException {
        LogCatUtil.info("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.selectTemplateTextObject(textIndex);
            LogCatUtil.info("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextAlignment function of DSP printer instance.
     *
     * @param alignment
     *             The alignment of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextAlignment(PrintAlignment alignment) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextAlignment(alignment);
            LogCatUtil.info("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextLeftMargin function of DSP printer instance.
     *
     * @param margin
     *             The left margin of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextLeftMargin(int margin) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextLeftMargin(margin);
            LogCatUtil.info("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextLineSpacing function of DSP printer instance.
     *
     * @param lineSpacing
     *             The line spacing of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextLineSpacing(int lineSpacing) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextLineSpacing(lineSpacing);
            LogCatUtil.info("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextBold function of DSP printer instance.
     *
     * @param bold
     *             The bold setting of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextBold(CharacterBold bold) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextBold(bold);
            LogCatUtil.info("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextUnderline function of DSP printer instance.
     *
     * @param underline
     *             The underline setting of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextUnderline(CharacterUnderline underline) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextUnderline(underline);
            LogCatUtil.info("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextSize function of DSP printer instance.
     *
     * @param size
     *             The character scale of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextSize(CharacterScale size) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextSize(size);
            LogCatUtil.info("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextFont function of DSP printer instance.
     *
     * @param font
     *             The character font of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextFont(CharacterFont font) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextFont(font);
            LogCatUtil.info("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

/**
 * Facade over a PrinterBase. Display-related calls run checkData() and then require
 * isDisplayCapability() before delegating. The smart label print requires isPrintCapability()
 * instead. Failures are logged and passed on to the caller.
 */

    /**
     * Setting template text font
     * 
     * @param font RegisteredFont
     * @throws PrinterException
     */
    public void setTemplateTextRegisteredFont(RegisteredFont font) throws PrinterException {
        // The same tag is logged with 0 before the work and with 1 after success, and logged as an
        // error on failure. Keep the tags identical across the three calls so the log entries can
        // be matched.
        LogCatUtil.info("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 0);
        try {
            // checkData() runs before mPrinter is used, so its exception comes first, ahead of the
            // capability check.
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextRegisteredFont(font);
            LogCatUtil.info("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            // The exception is rethrown unchanged after logging, so callers see the original code
            // and message.
            LogCatUtil.error("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text right spacing
     * 
     * @param rightSpacing
     * @throws PrinterException
     */
    public void setTemplateTextRightSpacing(int rightSpacing) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextRightSpacing(rightSpacing);
            LogCatUtil.info("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text font color
     * 
     * @param color
     * @throws PrinterException
     */
    public void setTemplateTextColor(int color) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextColor(color);
            LogCatUtil.info("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text data
     * 
     * @param textData
     * @throws PrinterException
     */
    public void setTemplateTextData(String textData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextData(textData);
            LogCatUtil.info("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template barcode(String) data
     * 
     * @param index
     * @param barcodeData
     * @throws PrinterException
     */
    public void setTemplateBarcodeData(int index, String barcodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Barcode data is addressed by index. The String and byte[] overloads go through the
            // same checks.
            mPrinter.setTemplateBarcodeData(index, barcodeData);
            LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template barcode(byte array) data
     * 
     * @param index
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateBarcodeData(int index, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The byte[] overload lets binary barcode content be sent without converting it to a
            // String.
            mPrinter.setTemplateBarcodeData(index, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (String) data
     * 
     * @param index
     * @param moduleSize
     * @param errorCorrection
     * @param dataMode
     * @param quietZone
     * @param qrCodeData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, ModuleSize moduleSize, ErrorCorrection errorCorrection, QrDataMode dataMode, 
                                    QrQuietZone quietZone, String qrCodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The overload with module size, error correction, data mode and quiet zone passes all
            // of them through. The two-argument overload leaves those settings to the printer
            // object.
            mPrinter.setTemplateQrCodeData(index, moduleSize, errorCorrection, dataMode, quietZone, qrCodeData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (String) data
     * 
     * @param index
     * @param qrCodeData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, String qrCodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Short form: only the index and data are given, and the printer object supplies the
            // QR settings.
            mPrinter.setTemplateQrCodeData(index, qrCodeData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (byte array) data
     * 
     * @param index
     * @param moduleSize
     * @param errorCorrection
     * @param dataMode
     * @param quietZone
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, ModuleSize moduleSize, ErrorCorrection errorCorrection, QrDataMode dataMode, 
                                    QrQuietZone quietZone, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same as the String form but with raw bytes, for data that is not text.
            mPrinter.setTemplateQrCodeData(index, moduleSize, errorCorrection, dataMode, quietZone, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (byte array) data
     * 
     * @param index
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Short byte-array form; the QR settings come from the printer object.
            mPrinter.setTemplateQrCodeData(index, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Register template
     * 
     * @param templateId
     * @param templateMode
     * @param templateData
     * @throws PrinterException
     */
    public void registerTemplate(int templateId, String templateMode, String templateData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // isUriFileName decides the route. A matching value goes to the URI registration, and
            // anything else is handed over as template data.
            if (isUriFileName(templateData)) {
                mPrinter.registerUriTemplate(templateId, templateMode, templateData);
            } else {
                mPrinter.registerTemplate(templateId, templateMode, templateData);
            }
            LogCatUtil.info("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Unregister template
     * 
     * @param templateId
     * @throws PrinterException
     */
    public void unregisterTemplate(int templateId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Only the id is needed to remove a template. The mode and data given at registration
            // are not repeated.
            mPrinter.unregisterTemplate(templateId);
            LogCatUtil.info("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Image data
     * 
     * @param typeId
     * @param imagePosition
     * @param imageFile
     * @throws PrinterException
     */
    public void registerImageData(int typeId, String imagePosition, String imageFile) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split as registerTemplate, applied to the image source.
            if (isUriFileName(imageFile)) {
                mPrinter.registerUriImageData(typeId, imagePosition, imageFile);
            } else {
                mPrinter.registerImageData(typeId, imagePosition, imageFile);
            }
            LogCatUtil.info("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister Image data
     * 
     * @param typeId
     * @throws PrinterException
     */
    public void unregisterImageData(int typeId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Removes the image data registered under typeId.
            mPrinter.unregisterImageData(typeId);
            LogCatUtil.info("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Slide data
     * 
     * @param typeId
     * @param slideMode
     * @param slideData
     * @throws PrinterException
     */
    public void registerSlideData(int typeId, String slideMode, String slideData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split, applied to the slide data.
            if (isUriFileName(slideData)) {
                mPrinter.registerUriSlideData(typeId, slideMode, slideData);
            } else {
                mPrinter.registerSlideData(typeId, slideMode, slideData);
            }
            LogCatUtil.info("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Unregister Slide data
     * 
     * @param typeId
     * @throws PrinterException
     */
    public void unregisterSlideData(int typeId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Removes the slide data registered under typeId.
            mPrinter.unregisterSlideData(typeId);
            LogCatUtil.info("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register user defined Character
     * 
     * @param userDefinedCharacterData
     * @throws PrinterException
     */
    public void registerUserDefinedCharacter(String userDefinedCharacterData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split, applied to the character data.
            if (isUriFileName(userDefinedCharacterData)) {
                mPrinter.registerUriUserDefinedCharacter(userDefinedCharacterData);
            } else {
                mPrinter.registerUserDefinedCharacter(userDefinedCharacterData);
            }
            LogCatUtil.info("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister user defined Character
     * 
     * @throws PrinterException
     */
    public void unregisterUserDefinedCharacter() throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Takes no arguments: all user defined characters are removed at once, matching a
            // registration that carries no id.
            mPrinter.unregisterUserDefinedCharacter();
            LogCatUtil.info("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Option font
     * 
     * @param fontWidth
     * @param fontHeight
     * @param codePage
     * @param isBold
     * @param fontData
     * @throws PrinterException
     */
    public void registerOptionFont(int fontWidth, int fontHeight, int codePage, int isBold, String fontData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split. The width, height, code page and bold values are passed to
            // both routes unchanged.
            if (isUriFileName(fontData)) {
                mPrinter.registerUriOptionFont(fontWidth, fontHeight, codePage, isBold, fontData);
            } else {
                mPrinter.registerOptionFont(fontWidth, fontHeight, codePage, isBold, fontData);
            }
            LogCatUtil.info("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister option font
     * 
     * @throws PrinterException
     */
    public void unregisterOptionFont() throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Takes no arguments, unlike registerOptionFont; it is not tied to a width, height or
            // code page.
            mPrinter.unregisterOptionFont();
            LogCatUtil.info("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Control macro registration
     * 
     * @param macroId
     * @param macroFunction
     * @throws PrinterException
     */
    public void controlMacroRegistration(int macroId, MacroRegistrationFunction macroFunction) throws PrinterException {
        LogCatUtil.info("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The function value is passed through unchanged. Only the capability check guards it
            // here.
            mPrinter.controlMacroRegistration(macroId, macroFunction);
            LogCatUtil.info("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Get macro data
     * 
     * @param macroId
     * @return macro data
     * @throws PrinterException
     */
    public byte[] getMacroData(int macroId) throws PrinterException {
        LogCatUtil.info("PrinterManager.getMacroData", LogCatUtil.methodInfo(), 0);
        // This getter skips checkData(), the capability check and error logging, so failures reach
        // the caller without an error log entry.
        return mPrinter.getMacroData(macroId);
    }

    /**
     * Get template data
     * 
     * @return template data
     * @throws PrinterException
     */
    public byte[] getTemplateData() throws PrinterException {
        LogCatUtil.info("PrinterManager.getTemplateData", LogCatUtil.methodInfo(), 0);
        // Like getMacroData, this returns the printer's result directly, with no checkData() or
        // capability check.
        return mPrinter.getTemplateData();
    }

    /**
     * Is Macro mode
     * 
     * @return Macro enable or disable
     * @throws PrinterException
     */
    public boolean isMacroMode() throws PrinterException {
        LogCatUtil.info("PrinterManager.isMacroMode", LogCatUtil.methodInfo(), 0);
        // No checkData() or capability check is done here; the printer's answer is returned
        // directly.
        return mPrinter.isMacroMode();
    }

    /**
     * Get display response
     * 
     * @param responseSize
     * @param commandType
     * @param responseData
     * @throws PrinterException
     */
    public void getDisplayResponse(int responseSize, int commandType, Object responseData) throws PrinterException {
        // The null check runs before checkData(), so a null buffer is reported as error -9999 even
        // when checkData() would also fail.
        LogCatUtil.info("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 0);
        try {
            if (responseData == null) {
                // The message names "buffer" as the parameter, although the argument is
                // responseData.
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "buffer"));
            }
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.getDisplayResponse(responseSize, commandType, responseData);
            LogCatUtil.info("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 1);
        } catch (Exception e) {
            clearBuffer(responseData);
            LogCatUtil.error("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 8, e.getMessage());
            // A PrinterException is rethrown with its original code. Any other exception becomes
            // -9999 "Parameter is invalid.", whatever its real cause.
            if (e instanceof PrinterException) {
                throw e;
            } else {
                // A non-printer exception has no printer error code, so a generic parameter error
                // is given instead.
                throw new PrinterException(-9999, "Parameter is invalid.");
            }
        }
    }

    /**
     * Does nothing when no printer is set, so calling it before a printer exists is silently
     * ignored.
     */
    public void setNoReconnection(boolean enable) {
        if (mPrinter != null) {
            mPrinter.setNoReconnection(enable);
        }
    }

    /**
     * Setting LOG output process
     * 
     * @param printerLogLevel
     * @param printerLogSizeMax
     * @param isOuptputLog
     */
    private void setLog(LogLevel printerLogLevel, LogSizeMax printerLogSizeMax, boolean isOuptputLog) {

        // Runs the four logging setup steps in order. mContext must be non-null here, because the
        // log file is placed under the app's external files directory.
        LogCatUtil.setupLogLevel(printerLogLevel);
        // getExternalFilesDir(null) gives the app-specific external directory root, with no
        // subfolder type.
        LogCatUtil.setupLogFile(mContext.getExternalFilesDir(null).getAbsolutePath());
        LogCatUtil.setupLogFileSize(printerLogSizeMax);
        LogCatUtil.setupLogcatOutput(isOuptputLog);
    }

    /**
     * Print smart label image
     * 
     * @param smartLabelManager
     * @throws PrinterException
     */
    public void printSmartLabelImageData(SmartLabelManager smartLabelManager) throws PrinterException {
         LogCatUtil.info("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 0);
         try {
            checkData();

            // This needs print capability, not the display capability the template and
            // registration calls check.
            if (mPrinter.isPrintCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            if(smartLabelManager == null){
                throw new PrinterException(-9999, "Parameter is invalid.");
            } 
            // The manager null check runs after the capability check. A printer without print
            // capability reports -1 even when the argument is null.
            Bitmap label = smartLabelManager.getSmartLabelImage();
            // A null image gets its own code, -522, so it can be told apart from a bad argument
            // (-9999).
            if (label == null) {
                throw new PrinterException(-522, "Failed to get label image.");
            }
            // Both feed values depend on the connected label printer's name, so the same
            // SmartLabelManager can give different feeds on different models.
            int feedValue = smartLabelManager.getLabelInitFeedValue(mPrinter.getLabelPrinterName());
            int backFeedValue = smartLabelManager.getLabelBackFeedValue(mPrinter.getLabelPrinterName());
            // Alignment is always centered; callers cannot choose it here.
            mPrinter.printSmartLabelImageData(feedValue, backFeedValue, label, PrintAlignment.ALIGNMENT_CENTER, mPrintSmartLabelMode);
            LogCatUtil.info("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 1);
         
         } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
         } catch (Exception e) {
            LogCatUtil.error("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
         }


    }
}
