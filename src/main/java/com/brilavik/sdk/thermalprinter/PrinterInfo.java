package com.brilavik.sdk.thermalprinter;

import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

/**
 * Obtains various information about a printer detected using the device list search function in the device
 * list search interface <br>
 * デバイスリスト検索インターフェイスにおいて、デバイスリスト検索機能で検出したプリンターに関する各種情報を取得します。
 */
public class PrinterInfo {
    /**
     * Name of the printer model + suffix <br>
     * プリンター機種名 + サフィックス
     */
    private String mPrinterName = "";
    /**
     * Bluetooth address of the printer <br>
     * プリンタのBluetoothアドレス
     */
    private String mPrinterBluetoothAddress = "";
    /**
     * pairing state of the printer
     */
    private boolean mIsBonded = false;
    /**
     * MAC address of the printer <br>
     * プリンタのMACアドレス
     */
    private String mPrinterMacAddress = "";
    /**
     * IP address of the printer <br>
     * プリンタのIPアドレス
     */
    private String mPrinterIpAddress = "";
    /**
     * device path of the printer used in USB connections <br>
     * USB接続で使用されるデバイスパス
     */
    private String mDevicePath = "";
    /**
     * Printer model <br>
     * プリンタ機種
     */
    private int mPrinterModel = 0;
    /**
     * Printer Version (string) <br>
     * プリンタバージョン（文字列）
     */
    private String mVersion = "";

    /**
     * Creates an object and sets the pointer to the device list that is reference by printer information Accessor
     * method <br>
     * オブジェクトを生成し、プリンター情報アクセサメソッドで参照する デバイスリスト情報へのポインターを設定します。
     *
     * @param path
     *            device path with USB information i.e. pid/vid
     *            <br>
     *            pidとvidなどUSB情報を含むデバイスのパスです。
     * @param printer
     *            printerModel
     */
    public PrinterInfo(String path, int printer) {
        // This USB constructor sets only the path and model, so the name, Bluetooth, MAC and IP
        // fields stay empty strings and the pairing flag stays false.
        mDevicePath = path;
        // The model is stored as given, without a check; the other two constructors leave it at 0.
        mPrinterModel = printer;
    }

    /**
     * Creates an object with corresponding printer information and sets the pointer to the device list that is
     * reference by printer information Accessor method <br>
     * オブジェクトを対応するプリンター情報分で生成し、プリンター情報アクセサメソッドで参照する デバイスリスト情報へのポインターを設定します。
     *
     * @param macAddress
     *            MAC address <br>
     *            MACアドレス
     * @param printerModelName
     *            printer name <br>
     *            プリンタ名
     * @param ipAddress
     *            IP address <br>
     *            IPアドレス
     */
    public PrinterInfo(String printerModelName, String macAddress, String ipAddress) {
        // This network constructor leaves the Bluetooth address and device path empty, the model
        // at 0 and the pairing flag false.
        mPrinterName = printerModelName;
        mPrinterMacAddress = macAddress;
        // The setter lets the IP address be replaced later, for example once it is resolved after
        // discovery.
        mPrinterIpAddress = ipAddress;
    }

    /**
     * Creates an object with corresponding printer information and sets the pointer to the device list that is
     * reference by printer information Accessor method <br>
     * オブジェクトを対応するプリンター情報分で生成し、プリンター情報アクセサメソッドで参照する デバイスリスト情報へのポインターを設定します。
     *
     * @param printerModelName
     *            printer name <br>
     *            プリンタ名
     * @param bluetoothAddress
     *            Bluetooth address <br>
     *            Bluetoothアドレス
     * @param isBonded
     *            pairing state <br>
     *            ペアリング状態
     */
    public PrinterInfo(String printerModelName, String bluetoothAddress, boolean isBonded) {
        // This Bluetooth constructor leaves the MAC address, IP address and device path empty and
        // the model at 0.
        mPrinterName = printerModelName;
        mPrinterBluetoothAddress = bluetoothAddress;
        // The pairing state is recorded when the object is built and is not refreshed afterwards,
        // so it can fall out of date if pairing changes later.
        mIsBonded = isBonded;
    }

    /**
     * Prefix for the method names that the getters pass to LogCatUtil.
     */
    private final static String CLASS_NAME = "PrinterInfo";

    /**
     * Gets the printer model name <br>
     * プリンタ機種名を取得します。
     *
     * @return printer model name + suffix
     *         <br>
     *         プリンター機種名 + サフィックス
     */
    public String getPrinterModelName() {
        String METHOD_NAME = CLASS_NAME + ".getPrinterModelName";
        // Each getter logs its returned value, so reading fields in a loop writes one log entry
        // per call.
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mPrinterName);

        return mPrinterName;
    }

    /**
     * Gets the Bluetooth address of the printer <br>
     * プリンターのBluetoothアドレスを取得します。
     *
     * @return Bluetooth address <br>
     *         Bluetoothアドレス
     */
    public String getBluetoothAddress() {
        String METHOD_NAME = CLASS_NAME + ".getBluetoothAddress";
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mPrinterBluetoothAddress);

        return mPrinterBluetoothAddress;
    }

    /**
     * Gets the pairing state of the printer <br>
     * プリンターのペアリング状態を取得します。
     *
     * @return pairing state <br>
     *         ペアリング状態
     */
    public boolean getIsBonded() {
        String METHOD_NAME = CLASS_NAME + ".getIsBonded";
        // A boolean is concatenated with "" because the log call takes a String.
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mIsBonded + "");

        return mIsBonded;
    }

    /**
     * Gets the MAC address of the printer <br>
     * プリンターのMACアドレスを取得します。
     *
     * @return MAC address <br>
     *         MACアドレス
     */
    public String getMacAddress() {
        String METHOD_NAME = CLASS_NAME + ".getMacAddress";
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mPrinterMacAddress);

        return mPrinterMacAddress;
    }

    /**
     * Gets the IP address of the printer <br>
     * プリンタのIPアドレスを取得します。
     *
     * @return IP address <br>
     *         IPアドレス
     */
    public String getIpAddress() {
        String METHOD_NAME = CLASS_NAME + ".getIpAddress";
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mPrinterIpAddress);

        return mPrinterIpAddress;
    }

    /**
     * Sets the IP address of the printer <br>
     * プリンタのIPアドレスを設定します。
     *
     * @param value
     *            IP address <br>
     *            IPアドレス
     */
    public void setIpAddress(String value) {
        // Only the IP address has a setter. A null value passed here is stored as is, so
        // getIpAddress may then return null instead of the empty-string default.
        mPrinterIpAddress = value;
    }

    /**
     * Gets the device path of the printer used in USB Connections <br>
     * USB接続で使用されるプリンタのデバイスパスを取得します。
     *
     * @return device path
     *         <br>
     *         デバイスパス
     */
    public String getDevicePath() {
        String METHOD_NAME = CLASS_NAME + ".getDevicePath";
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, mDevicePath);

        return mDevicePath;
    }

    /**
     * Gets the printer model <br>
     * プリンタ機種を取得します。
     *
     * @return printer model <br>
     *         プリンタ機種
     */
    public int getPrinterModel() {
        String METHOD_NAME = CLASS_NAME + ".getPrinterModel";
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, String.valueOf(mPrinterModel));

        return mPrinterModel;
    }
}
