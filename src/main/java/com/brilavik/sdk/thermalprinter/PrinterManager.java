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

    private PrinterBase mPrinter;
    private ManagerBase mUsbPortManager;
    private ManagerBase mBluetoothPortManager;
    private ManagerBase mTcpPortManager;
    private ManagerBase mDiscoveryPortManager;
    private String mAddress = "";
    private Context mContext = null;
    private int mPortType;

    private int mSendTimeout;
    private int mReceiveTimeout;

    private int mSocketKeepingTime;

    private boolean mOpenFlag = false;

    private int mInternationalCharacter;
    private int mCodePage;
    private int mPrintSmartLabelMode;

    private int mLastMobileInternationalCharacter;
    private int mLastMobileCodePage;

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

}
