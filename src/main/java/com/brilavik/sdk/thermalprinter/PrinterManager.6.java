package com.brilavik.sdk.thermalprinter;

import android.content.Context;

import com.brilavik.sdk.thermalprinter.port.BluetoothManager;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.TcpManager;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class PrinterManager {
    /*------------------------------------------------------------------------------------------*/
    // Member
    /*------------------------------------------------------------------------------------------*/
    private int mPortType;

    private int mSendTimeout;

    private int mReceiveTimeout;

    private int mSocketKeepingTime;

    private int mInternationalCharacter;

    private int mLastMobileInternationalCharacter;

    private int mPrintSmartLabelMode;

    private int mCodePage;

    private int mPrinterModel;
    private int mLastMobileCodePage;

    private PrinterBase mPrinter;

    private ManagerBase mUsbPortManager;

    private ManagerBase mBluetoothPortManager;

    private ManagerBase mTcpPortManager;

    private ManagerBase mDiscoveryPortManager;
    private String mAddress = "";

    private Context mContext = null;

    private boolean mOpenFlag = false;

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
            case 281:
            case 284:
            case 291:
            case 295:
            case 298:
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 307:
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
                if (model == 284 || model == 281 || model == 298) {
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

}
