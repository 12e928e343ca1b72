/*
 * Drives a USB-attached printer through the Android USB host API. connect finds a device by vendor
 * ID and product ID, opens it, takes bulk endpoints from interface 0 and records the device path
 * in a shared open-port list. Each send hands the data to a long-lived SendThread, which writes it
 * in 1024-byte chunks while the caller polls under mOutputSync for completion or its deadline. A
 * UsbMonitoringThread, enabled by connect and disabled by close, reads the bulk-in endpoint once
 * per polling cycle into the shared ring buffer and, outside ESC/POS mode, turns high-bit bytes
 * into status callbacks. setContext registers a broadcast receiver that closes the connection when
 * the connected device is detached; setThreadInactive stops the threads, unregisters that receiver
 * and must come last.
 */
package com.brilavik.sdk.thermalprinter.port;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;

import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.PrinterEvent;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.PrinterManager;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The constructor starts both worker threads, and they run for the life of the object; connect,
 * close and reconnect only enable or disable the monitoring thread rather than start or stop it.
 */
public class UsbManager extends ManagerBase {

    /**
     * Local variables
     */

    /* Class name */
    private static final String CLASS_NAME = "UsbManager";

    /* Vendor ID */
    private static final int VENDOR_ID = 0x0619;

    /* UsbManager */
    private android.hardware.usb.UsbManager mUsbManager;
    /**
     * Open connection to the chosen device. It is non-null only from a successful openDevice until
     * closeUsbDeviceConnection nulls it. send, reset, deleteReceiveData and the monitoring thread
     * each check it before use.
     */
    private UsbDeviceConnection mConnection;
    /**
     * Interface 0 of the connected device; connect always uses that index and reads both endpoints
     * from it.
     */
    private UsbInterface mInterface;
    /**
     * Bulk endpoint with IN direction on interface 0, read by deleteReceiveData and the monitoring
     * thread; null when the port is closed.
     */
    private UsbEndpoint mInputEndpoint;
    /**
     * Bulk endpoint with OUT direction on interface 0, written by SendThread. If the interface has
     * several bulk OUT endpoints, the one with the highest index wins because the scan overwrites
     * earlier ones.
     */
    private UsbEndpoint mOutputEndpoint;
    /**
     * Device path from getDeviceName. It is the key added to and removed from mListOpenAddress,
     * the path reconnect reopens and the name the detach handler compares against.
     */
    private String mUsbDeviceName;
    /**
     * Action used both in the permission PendingIntent and in the receiver's filter, so the two
     * must stay equal for permission results to reach mBroadcastReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    /**
     * Serializes reset's control transfer. Because it is a different lock from mOutputSync, a
     * reset can run while a send holds that lock.
     */
    private final Object mResetOutputSync = new Object();
    /**
     * Product ID that connect matches against; close sets it back to 0.
     */
    private int mPrinterModel = 0;
    /**
     * Length in milliseconds of one monitoring cycle, measured from mStartTime by
     * sleepPollingCycle.
     */
    private final int POLLING_CYCLE = 500;
    /**
     * Selects status handling. When false, the monitoring thread treats received bytes with bit 7
     * set as status, and the detach handler waits for status 0 instead of Integer.MIN_VALUE. It is
     * also passed to setAndCallbackStatusOffline.
     */
    private boolean mEscPos = true;

    /* Send thread */
    private SendThread mSendThread;

    /* USB monitoring thread */
    private UsbMonitoringThread mUsbMonitoringThread;

    /**
     * Constructor
     */
    public UsbManager(Context context) {
        // setContext registers the broadcast receiver and assigns mContext only after that
        // succeeds. A null or failing context is swallowed here, so mContext is not assigned, and
        // connect later rejects the call with -9999.
        try {
            setContext(context);
        } catch (PrinterException e) {
        }

        // The send thread idles, sleeping 1 ms per loop at minimum priority, until startSend
        // clears its complete flag.
        mSendThread = new SendThread();
        mSendThread.start();

        // The monitoring thread starts with mEnabled false and blocks on mLockmEnabled until
        // connect enables it.
        mUsbMonitoringThread = new UsbMonitoringThread();
        mUsbMonitoringThread.start();

        mIsDiscoveryPrinter = false;
    }

    /**
     * Connect
     *
     * @param target Printer model (product ID)
     * @param escPos ESC/POS mode
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void connect(Object target, boolean escPos) throws PrinterException {
        // Checked here before parsing the target, so a missing context is reported even for a
        // malformed target.
        if (mContext == null) {
            throw new PrinterException(
                    -9999,
                    "Context is not set.");
        } else {
            // The target's string form is parsed as a decimal product ID, so a target of 42 or
            // "42" selects product 42. A non-numeric string throws NumberFormatException rather
            // than PrinterException. The device name passed is null, so the first matching device
            // found is used.
            connect(null, mPrinterModel = new Integer(target.toString()), escPos);
        }
    }

    /**
     * This overload always fails with code -1 and changes no state.
     */
    @Override
    public void connect(Object target, boolean escPos, boolean isWaitForConnectAllowed) throws PrinterException {
        throw new PrinterException(
                -1,
                "Failed to get the handle.");
    }

    /**
     * Selects and opens a device. With a null target, the first enumerated device whose vendor and
     * product IDs match is taken. With a target, only a matching device whose path equals
     * target.toString() is used. If no device qualifies, the call ends with -21.
     */
    @Override
    public void connect(Object target, int printerModel, boolean escPos) throws PrinterException {
        String methodName = LogCatUtil.methodInfo();
        Context context = mContext;

        if (context == null) {
            throw new PrinterException(
                    -9999,
                    "Context is not set.");
        }
        // The mode, model and path are stored before any check that can fail, so reconnect retries
        // with these values even if this attempt throws.
        mEscPos = escPos;
        mPrinterModel = printerModel;
        if (target == null) {
            mUsbDeviceName = null;
        } else {
            mUsbDeviceName = target.toString();
        }
        // The system service is fetched again on every connect; setThreadInactive nulls it.
        mUsbManager = (android.hardware.usb.UsbManager) context
                .getSystemService(Context.USB_SERVICE);

        if (mUsbManager == null) {
            throw new PrinterException(
                    -1,
                    "Failed to get the handle.");
        }

        try {
            // The PendingIntent flag depends on the API level: immutable on API 34 and later,
            // mutable on API 31 to 33, and no flags below that. From API 31 on, the platform
            // requires one of the two mutability flags.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                        ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                LogCatUtil.debug(CLASS_NAME, methodName, 1, mContext.getPackageName());
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                        ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE);
            }else {
                mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                        ACTION_USB_PERMISSION), 0);
            }
        }catch(Exception e) {
            // A creation failure is only logged. If an earlier call already set mPermissionIntent,
            // that intent stays in use; otherwise the null check below turns the failure into -1.
            e.printStackTrace();
            LogCatUtil.debug(CLASS_NAME, methodName, 8, e.getMessage());
        }
        if (mPermissionIntent == null) {
            throw new PrinterException(
                    -1,
                    "Failed to get the handle.");
        }

        // Logs the product ID as eight hex digits, for example 42 becomes "0000002A".
        LogCatUtil.debug(CLASS_NAME, methodName, 0,
                String.format("%08X", mPrinterModel));

        sleepBeforeConnect();
        // Each connect creates a fresh ring buffer and gives it to both callback threads. The
        // monitoring thread writes into whatever mRingBuffer holds when data arrives.
        mRingBuffer = new RingBuffer();
        mBarcodeScannerCallbackThread.setRingBuffer(mRingBuffer);
        mCallbackFunctionThread.setRingBuffer(mRingBuffer);

        // getDeviceList returns a HashMap, whose iteration order is not defined, so "first match"
        // is unspecified when several attached devices qualify.
        HashMap<String, UsbDevice> deviceList = mUsbManager
                .getDeviceList();

        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        UsbDevice device;

        /* Device connect */
        while (iterator.hasNext()) {
            device = iterator.next();

            if ((device.getVendorId() == VENDOR_ID)
                    && (device.getProductId() == mPrinterModel)) {

                String firstPort = device.getDeviceName();
                // With no path requested, the first matching device's path is adopted, so the
                // equality check below passes for it.
                if (mUsbDeviceName == null) {
                    mUsbDeviceName = firstPort;
                }
                if (mUsbDeviceName.equals(firstPort)) {
                    // requestPermission returns at once and the answer arrives later as an
                    // ACTION_USB_PERMISSION broadcast. The code goes straight on to openDevice,
                    // and the catch below maps a SecurityException from that path to -1.
                    mUsbManager.requestPermission(device, mPermissionIntent);
                    mInterface = device.getInterface(0);

                    // Only bulk endpoints are kept; endpoints of other transfer types are skipped.
                    // If no bulk endpoint of a direction exists, that field keeps its prior value,
                    // which is null after closeUsbDeviceConnection.
                    int endpointCount = mInterface.getEndpointCount();
                    for (int i = 0; i < endpointCount; ++i) {
                        if (mInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            if (mInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                                mInputEndpoint = mInterface.getEndpoint(i);
                            } else {
                                mOutputEndpoint = mInterface.getEndpoint(i);
                            }
                        }
                    }

                    try {

                        // The duplicate-path check, openDevice and the add to mListOpenAddress run
                        // under one lock. Two connects through this lock therefore cannot both
                        // pass the check, and closeUsbDeviceConnection removes the entry under the
                        // same lock.
                        synchronized (mPortAccessSync) {
                            for (String address : mListOpenAddress) {
                                if (address.equals(mUsbDeviceName)) {
                                    // Thrown before openDevice, so a second open of a path already
                                    // listed leaves the existing connection untouched.
                                    throw new PrinterException(
                                            -11,
                                            "Port is already open.");
                                }
                            }

                            mConnection = mUsbManager.openDevice(device);
                            if (mConnection == null) {
                                throw new PrinterException(
                                        -21,
                                        "Failed to connect.");
                            }

                            mListOpenAddress.add(mUsbDeviceName);
                        }

                    } catch (SecurityException e) {
                        throw new PrinterException(
                                -1,
                                "Failed to get the handle.");
                    }
                    // Claims interface 0 with force set to true, which has the platform detach any
                    // kernel driver bound to it before bulk transfers begin.
                    mConnection.claimInterface(mInterface, true);

                    // Enabling wakes the monitoring thread from its wait, and reads start on its
                    // next cycle. The last send size is cleared for the new connection.
                    mUsbMonitoringThread.setmEnabled(true);
                    setConnectState(3);
                    mLastSendSize = 0;

                    LogCatUtil.debug(CLASS_NAME, methodName, 1);
                    return;
                }
            }
        }
        // Reached when no attached device matched both IDs, or when the requested path was not
        // among the matches.
        throw new PrinterException(
                -21,
                "Failed to connect.");
    }

    /**
     * Close connection
     *
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void close(boolean escPos) throws PrinterException {
        // Unlike reconnect, close also clears both callback objects and sets the model to 0.
        // Disabling the monitoring thread can block up to 5 s. Taking mOutputSync makes close wait
        // for any send still inside its synchronized block before the connection is released.
        String methodName = LogCatUtil.methodInfo();

        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        mBarcodeScannerCallbackThread.setCallbackObject(null);
        mCallbackFunctionThread.setCallbackObject(null);
        mUsbMonitoringThread.setmEnabled(false);
        mPrinterModel = 0;

        synchronized (mOutputSync) {
            closeUsbDeviceConnection(mConnection, mInterface);
        }

        setConnectState(0);
        // Records the close time in milliseconds. A call with no open connection still gets here,
        // because closeUsbDeviceConnection skips the close when the connection is null.
        mCloseTime = new Date().getTime();

        LogCatUtil.debug(CLASS_NAME, methodName, 1);
    }

    /**
     * Reconnect
     *
     * @throws PrinterException Description string containing error information.
     */
    public void reconnect() throws PrinterException {
        // Performs the same teardown as close, but keeps the callback objects and mPrinterModel,
        // then reconnects to the same path, model and mode. send calls this while already holding
        // mOutputSync; Java monitors are reentrant, so the nested synchronized block does not
        // block. Any failure of the new connect propagates to the caller.
        String methodName = LogCatUtil.methodInfo();

        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        mUsbMonitoringThread.setmEnabled(false);

        synchronized (mOutputSync) {
            closeUsbDeviceConnection(mConnection, mInterface);
        }

        setConnectState(0);
        mCloseTime = new Date().getTime();
        connect(mUsbDeviceName, mPrinterModel, mEscPos);

        LogCatUtil.debug(CLASS_NAME, methodName, 1);
    }

    /**
     * Send
     *
     * @param data    Data
     * @param timeout Abort time during sending.
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void send(int id, byte[] data, int timeout) throws PrinterException {
        // Cleared before validation so that a rejected call leaves a last send size of 0. The
        // whole array is then passed as offset 0 and length data.length.
        mLastSendSize = 0;
        if (data == null || data.length == 0) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        send(id, data, 0, data.length, timeout);
    }

    /**
     * The whole body holds mDiscoveryPrinterSync, so concurrent calls run one after another.
     * Attached devices with the expected vendor ID are sorted into printer and device lists by
     * their product ID, and no permission is requested here.
     */
    @Override
    public void startDiscoveryPrinter(PrinterListener listener, Context context)
            throws PrinterException {
        synchronized (mDiscoveryPrinterSync) {
            if (context == null) {
                throw new PrinterException(
                        -9999,
                        "Context is not set.");
            }
            mUsbManager = (android.hardware.usb.UsbManager) context
                    .getSystemService(Context.USB_SERVICE);

            if (mUsbManager == null) {
                throw new PrinterException(
                        -1,
                        "Failed to get the handle.");
            }
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                            ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, context.getPackageName());
                } else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                            ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE);
                }else {
                    mPermissionIntent = PendingIntent
                            .getBroadcast(context, 0, new Intent(
                                    ACTION_USB_PERMISSION), 0);
                }

            }catch(Exception e) {
                e.printStackTrace();
            }
            if (mPermissionIntent == null) {
                throw new PrinterException(
                        -1,
                        "Failed to get the handle.");
            }
            try {
                // The finally always clears the flag, so a failure during the scan does not block
                // later discoveries.
                if (mIsDiscoveryPrinter == false) {
                    mIsDiscoveryPrinter = true;

                    HashMap<String, UsbDevice> deviceList = mUsbManager
                            .getDeviceList();
                    Iterator<UsbDevice> iterator = deviceList.values().iterator();
                    UsbDevice device;

                    /* Device lookup */
                    while (iterator.hasNext()) {
                        device = iterator.next();

                        if (device.getVendorId() == VENDOR_ID) {
                            boolean isPrinterModel = false;
                            boolean isDeviceModel = false;

                            // PRINTER_MODEL_LIST is checked first and the device table is
                            // consulted only on a miss, so a product ID present in both tables is
                            // listed as a printer.
                            for (int i = 0; i < PrinterManager.PRINTER_MODEL_LIST.length; i++) {
                                if (device.getProductId() == PrinterManager.PRINTER_MODEL_LIST[i]) {
                                    isPrinterModel = true;
                                    break;
                                }
                            }

                            if (isPrinterModel == false) {
                                for (int i = 0; i < PrinterManager.DEVICE_MODEL_LIST.length; i++) {
                                    if (device.getProductId() == PrinterManager.DEVICE_MODEL_LIST[i]) {
                                        isDeviceModel = true;
                                        break;
                                    }
                                }
                            }

                            if (isPrinterModel || isDeviceModel) {
                                String deviceName = device.getDeviceName();
                                int productId = device.getProductId();

                                // Devices with a null path or a product ID of 0 are skipped.
                                if ((deviceName != null)
                                        && (productId != 0)) {

                                    // Each list is created on first use and never cleared here, so
                                    // entries from earlier discoveries remain, including devices
                                    // since detached. The duplicate check below keeps each path at
                                    // most once per list.
                                    if ((isPrinterModel)
                                            && (mPrinterList == null)) {
                                        mPrinterList = new ArrayList<PrinterInfo>();
                                    } else if ((isPrinterModel == false)
                                            && (mDeviceList == null)) {
                                        mDeviceList = new ArrayList<PrinterInfo>();
                                    }

                                    if (isUsbDeviceDuplicated(deviceName,
                                            isPrinterModel) == false) {
                                        PrinterInfo info = new PrinterInfo(
                                                deviceName, productId);

                                        if (isPrinterModel) {
                                            mPrinterList.add(info);
                                        } else {
                                            mDeviceList.add(info);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // finishEvent is sent with code 1 once every enumerated device has been
                    // examined. mContext is replaced only when a listener is given.
                    if (listener != null) {
                        listener
                                .finishEvent(new PrinterEvent(
                                        this,
                                        1));

                        mContext = context;
                    }
                }
            } finally {
                mIsDiscoveryPrinter = false;
            }
        }
    }

    /**
     * Scans the selected list linearly for an entry whose device path equals deviceName. A null
     * name counts as a duplicate, so it is never added. The caller creates the list first, so it
     * is non-null here.
     */
    private boolean isUsbDeviceDuplicated(String deviceName, boolean isPrinter) {
        boolean isDuplicated = false;

        if (deviceName == null) {
            return true;
        }

        ArrayList<PrinterInfo> usbDeviceList;

        if (isPrinter) {
            usbDeviceList = mPrinterList;
        } else {
            usbDeviceList = mDeviceList;
        }

        int size = usbDeviceList.size();
        for (int i = 0; i < size; i++) {

            if (deviceName.equals((usbDeviceList.get(i)).getDevicePath())) {
                isDuplicated = true;
                break;
            }
        }

        return isDuplicated;
    }

    /**
     * Always true: send does not return until the send thread reports completion or the deadline
     * passes, so no send is pending once it has returned.
     */
    @Override
    public boolean isSendProcessComplete() {
        return true;
    }

    /**
     * Does nothing; startDiscoveryPrinter finishes its whole scan before returning, so there is
     * nothing to cancel.
     */
    @Override
    public void cancelDiscoveryPrinter() {

    }

    /**
     * Inputs are checked in this order: empty data gives -101, a closed port gives -12, and a
     * non-positive timeout gives -201. offset and size are not checked here; an out-of-range pair
     * makes the arraycopy in SendThread throw, which surfaces as -12. For example, data of 10
     * bytes with offset 8 and size 5 fails on the first chunk.
     */
    @Override
    public void send(int id, byte[] data, int offset, int size, int timeout)
            throws PrinterException {
        String methodName = LogCatUtil.methodInfo();

        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        mLastSendSize = 0;
        if (data == null || data.length == 0) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }

        if (mConnection == null || mOutputEndpoint == null) {
            throw new PrinterException(
                    -12,
                    "Port is closed.");
        }

        if (timeout <= 0) {
            throw new PrinterException(
                    -201,
                    "Send timeout.");
        }

        synchronized (mOutputSync) {
            // Absolute deadline in milliseconds, for example a timeout of 3000 ms at time T gives
            // T + 3000.
            long endTime = new Date().getTime()
                    + timeout;

            mSendThread.setmTimeoutTime(endTime);
            // Hands the caller's array to the send thread by reference, so the caller must not
            // change it until this call returns.
            mSendThread.startSend(data, offset, size);
            try {
                // Polls every 1 ms. SendThread writes with timeout 0, which the platform treats as
                // no limit, so this loop is what enforces the deadline. At the deadline it marks
                // the send timed out and complete, and the loop exits on its next check.
                while (mSendThread.isComplete() != true) {

                    if (endTime <= new Date().getTime()) {
                        mSendThread.setmTimeoutThrown(true);
                        mSendThread.setmComplete(true);
                        continue;
                    }

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                }

                // On timeout the connection is torn down and reopened first. The old send thread
                // is then told to stop and joined for up to 1 s, and a fresh one is started so the
                // next send does not depend on a thread that may still be inside bulkTransfer. The
                // call then fails with -201.
                if (mSendThread.ismTimeoutThrown() == true) {
                    mSendThread.setmTimeoutThrown(false);

                    reconnect();

                    try {
                        if (mSendThread != null) {
                            mSendThread.mIsActive = false;
                            mSendThread.join(1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mSendThread = null;
                    LogCatUtil.debug(CLASS_NAME, methodName, 3,
                            "new SendThread()");
                    mSendThread = new SendThread();
                    mSendThread.start();
                    LogCatUtil.debug(CLASS_NAME, methodName, 8,
                            "Send timeout.");
                    throw new PrinterException(
                            -201,
                            "Send timeout.");
                }

                // A failed chunk write tears the connection down without reconnecting, then
                // rethrows the sender's -12.
                if (mSendThread.getException() != null) {
                    connectionLost();
                    throw mSendThread.getException();
                }
            } finally {
                // Records how many bytes the send thread counted. On the timeout path the thread
                // has already been replaced, so this reads the new thread's count of 0.
                mLastSendSize = mSendThread.getSendSize();
            }
        }
        LogCatUtil.debug(CLASS_NAME, methodName, 1);
    }

    /**
     * Receive
     */
    @Override
    public byte[] receive(int id, int timeout) throws PrinterException {
        // Always returns null. Incoming bytes are delivered instead by the monitoring thread,
        // which writes them to the ring buffer.
        String methodName = LogCatUtil.methodInfo();

        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        LogCatUtil.debug(CLASS_NAME, methodName, 1);
        return null;
    }

    /**
     * Performs one read of at most 256 bytes with a 10 ms timeout and discards the result. Any
     * bytes beyond 256 remain pending, and nothing happens when the port is closed.
     */
    @Override
    public void deleteReceiveData(int id) throws PrinterException {
        if (mConnection != null && mInputEndpoint != null) {
            synchronized (mInputSync) {
                byte data[] = new byte[256];
                mConnection.bulkTransfer(mInputEndpoint, data, 256, 10);
            }
        }
    }

    /**
     * Reset
     *
     * @param timeout Abort time during sending.
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void reset(int timeout) throws PrinterException {
        // Issues one control transfer using the caller's timeout, then always reports offline
        // status, even on success. A negative result tears the connection down and throws -12.
        String methodName = LogCatUtil.methodInfo();

        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        if (mConnection == null || mOutputEndpoint == null) {
            throw new PrinterException(
                    -12,
                    "Port is closed.");
        }

        if (timeout <= 0) {
            throw new PrinterException(
                    -201,
                    "Send timeout.");
        }

        synchronized (mResetOutputSync) {
            int rc = mConnection.controlTransfer(0x21, 2, 0, 0, null, 0,
                    timeout);
            setAndCallbackStatusOffline(mEscPos);
            if (rc < 0) {
                connectionLost();
                throw new PrinterException(
                        -12,
                        "Port is closed.");
            }
        }
        LogCatUtil.debug(CLASS_NAME, methodName, 1);
    }

    /**
     * Teardown used after a transfer failure. It releases the device, clears the callback objects
     * and disables monitoring, but, unlike close, it records no close time and keeps
     * mPrinterModel. It does not take mOutputSync because send already holds it when calling here.
     */
    private void connectionLost() {
        closeUsbDeviceConnection(mConnection, mInterface);
        mBarcodeScannerCallbackThread.setCallbackObject(null);
        mCallbackFunctionThread.setCallbackObject(null);
        mUsbMonitoringThread.setmEnabled(false);

        setConnectState(0);
    }

    /**
     * Removes mUsbDeviceName from the open list even when there is no connection, so the path can
     * be opened again. Release and close errors are ignored, and the finally nulls the connection
     * and endpoints either way, so the manager ends up closed. mUsbDeviceName itself is kept for
     * reconnect.
     */
    private synchronized void closeUsbDeviceConnection(UsbDeviceConnection connection, UsbInterface usbInterface) {
        synchronized (mPortAccessSync) {
            if (mUsbDeviceName != null) {
                mListOpenAddress.remove(mUsbDeviceName);
            }

            if (connection != null) {

                try {
                    if (usbInterface != null) {
                        connection.releaseInterface(usbInterface);
                    }
                    connection.close();
                } catch (Exception e) {
                } finally {
                    mConnection = null;
                    mInterface = null;
                    mInputEndpoint = null;
                    mOutputEndpoint = null;
                }
            }
        }
    }

    /**
     * The receiver is registered before mContext is assigned, so a registration failure leaves
     * mContext unchanged.
     */
    @Override
    public void setContext(Context context) throws PrinterException {
        if (context == null) {
            throw new PrinterException(
                    -9999,
                    "Context is not set.");
        }
        registerReceiverUsbDevice(context);
        mContext = context;
    }

    /**
     * Registers the same receiver three times, once for each action. One unregisterReceiver call
     * in setThreadInactive removes all three. Any registration error becomes -9999.
     */
    private void registerReceiverUsbDevice(Context context)
            throws PrinterException {

        if (context == null) {
            throw new PrinterException(
                    -9999,
                    "Context is not set.");
        }

        try {
            // From API 34, runtime-registered receivers listening for app-defined actions such as
            // ACTION_USB_PERMISSION must declare an export flag. RECEIVER_NOT_EXPORTED limits
            // delivery to this app and the system.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(mBroadcastReceiver, new IntentFilter(
                        ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
                context.registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED), Context.RECEIVER_NOT_EXPORTED);
                context.registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED), Context.RECEIVER_NOT_EXPORTED);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "registerReceiver(14)");
            }else {
                context.registerReceiver(mBroadcastReceiver, new IntentFilter(
                        ACTION_USB_PERMISSION));
                context.registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED));
                context.registerReceiver(mBroadcastReceiver,
                        new IntentFilter(
                                android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "registerReceiver");
            }
        } catch (Exception e) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8,
                    e.getMessage());
            throw new PrinterException(
                    -9999,
                    "Context is invaled. Failed to register UsbDevice.");
        }
    }

    @Override
    public void setCallbackFunctionListener(CallbackFunctionListener listener)
            throws PrinterException {
        super.setCallbackFunctionListener(listener);
    }

    /**
     * Final shutdown; after it, send and connect have no threads or service left to use. Clearing
     * mIsThreadActive first lets each thread loop see the stop request, then each thread is joined
     * for a bounded time. The device handles are nulled without closing the connection.
     */
    @Override
    public void setThreadInactive() {

        mIsThreadActive = false;
        mUsbManager = null;
        mInterface = null;
        mInputEndpoint = null;
        mOutputEndpoint = null;
        mConnection = null;
        mPermissionIntent = null;


        try {

            if (mSendThread != null) {
                mSendThread.mIsActive = false;
                mSendThread.join(5000);
            }
        } catch (Exception e) {
        }
        mSendThread = null;

        try {
            if (mBarcodeScannerCallbackThread != null) {
                mBarcodeScannerCallbackThread.setRingBuffer(null);
                mBarcodeScannerCallbackThread.stopThread();
                mBarcodeScannerCallbackThread.join(5000);
            }
        } catch (Exception e) {
        }

        mBarcodeScannerCallbackThread = null;

        try {
            if (mCallbackFunctionThread != null) {
                mCallbackFunctionThread.setRingBuffer(null);
                mCallbackFunctionThread.stopThread();
                mCallbackFunctionThread.join(5000);
            }
        } catch (Exception e) {
        }

        mCallbackFunctionThread = null;

        try {
            if (mUsbMonitoringThread != null) {

                // A disabled monitoring thread is blocked in wait. Enabling it wakes it, and it
                // runs one cycle with a null connection and then exits at the loop check, so the
                // join allows up to 10 s. An enabled thread is not joined; it exits on its own at
                // its next loop check.
                if (mUsbMonitoringThread.mEnabled == false) {
                    mUsbMonitoringThread.setmEnabled(true);
                    mUsbMonitoringThread.join(10000);
                }
            }
        } catch (Exception e) {
        }

        mUsbMonitoringThread = null;

        try {
            if (mContext != null) {
                if (mBroadcastReceiver != null) {
                    // One call removes all three registrations made by registerReceiverUsbDevice.
                    mContext.unregisterReceiver(mBroadcastReceiver);
                }
            }
        } catch (Exception e) {
        }
        mContext = null;
        mRingBuffer = null;
        mPrinterList = null;
        mListener = null;
        mUsbDeviceName = null;
    }

    /**
     * USB monitoring thread
     */
    private class UsbMonitoringThread extends Thread {
        /**
         * Local variables
         */

        /* Ready flag object */
        private final Object mLockmEnabled = new Object();

        /* Receive data lock object */
        private final Object mLockmReceiveData = new Object();

        /* Receive data */
        private byte[] mReceiveData = null;

        /* Receive exception */
        private PrinterException mException = null;

        /**
         * Written only under mLockmEnabled. The run loop waits on that lock while this is false.
         */
        private boolean mEnabled = false;

        /**
         * Set by setmEnabled(false). While it is true, the run loop keeps notifying
         * mLockToWaitFormWaitForRemainingTaskEnd so the disabling caller stops waiting.
         */
        private boolean mWaitForRemainingTaskEnd = false;
        private final Object mLockToWaitFormWaitForRemainingTaskEnd = new Object();

        /* Start time of the current polling cycle */
        private long mStartTime;

        /**
         * Main loop
         */
        @Override
        public void run() {

            // Each iteration first acknowledges a pending disable, then waits until enabled, then
            // performs one read cycle followed by a sleep to the end of the polling cycle.
            while (mIsThreadActive) {

                // Wake up a caller of setmEnabled(false) waiting for the remaining task to end.
                while (mWaitForRemainingTaskEnd) {

                    try {

                        synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {
                            LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.notify");
                            mLockToWaitFormWaitForRemainingTaskEnd.notify();
                        }
                    } catch (Exception e) {
                        if (!mIsThreadActive) {
                            return;
                        }
                    } finally {
                        try {
                            sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Before each wait, the disabling caller is notified as well, covering a disable
                // that arrives while the thread is already heading to this wait. An interrupt
                // stores -14 in mException and the wait is repeated.
                synchronized (mLockmEnabled) {
                    // Wait until monitoring is enabled.
                    while (mEnabled == false) {
                        try {

                            synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {
                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                                        0);
                                try {
                                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.notify");
                                    mLockToWaitFormWaitForRemainingTaskEnd.notify();
                                } catch (Exception e) {
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "mLockToWaitFormWaitForRemainingTaskEnd.notify failed. " + e.getMessage());
                                }

                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                            }
                            LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "LockEnabled.wait() start");
                            mLockmEnabled.wait();
                            LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "LockEnabled.wait() end");
                        } catch (InterruptedException e) {
                            mException = new PrinterException(
                                    -14,
                                    "Failed to wait.");
                        }
                    }
                }

                // Reset the start time
                mStartTime = new Date().getTime();

                try {
                    // With no open connection there is nothing to read, so the cycle just sleeps.
                    // The sleep in the finally then finds the cycle over and returns without
                    // sleeping again.
                    if (mConnection != null && mInputEndpoint != null) {
                        boolean loopFlag = true;
                        int receivedSize = 0;
                        int readableDataNoneCount = 0;
                        // Each read waits at most 100 ms. The loop ends after two consecutive
                        // reads with no data, so an idle port costs about 200 ms per cycle. Any
                        // read with data resets the count. A negative result counts as a read
                        // with no data.
                        final int READABLE_DATA_NONE_COUNT_LIMIT = 2;

                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("readableDataNoneCount:%d", readableDataNoneCount));

                        // Read until no data arrives twice in a row.
                        while (loopFlag) {

                            // A new 64 KiB buffer is allocated for each read, and each read waits
                            // at most 100 ms.
                            final int BUFFER_SIZE = 64 * 1024;
                            byte data[] = new byte[BUFFER_SIZE];
                            receivedSize = mConnection.bulkTransfer(mInputEndpoint, data, BUFFER_SIZE, 100);
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("bulkTransfer done at inputEndpoint.%d", receivedSize));
                            if (receivedSize > 0) {
                                readableDataNoneCount = 0;

                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("readableDataNoneCount:%d", readableDataNoneCount));
                                // Receive
                                synchronized (mLockmReceiveData) {
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "mLockmReceiveData");
                                    // Copies exactly the received bytes, so the ring buffer and
                                    // the callbacks see no unused tail of the 64 KiB buffer.
                                    mReceiveData = new byte[receivedSize];
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "Start to read.");
                                    System.arraycopy(data, 0, mReceiveData, 0, receivedSize);
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7, "ReceiveData:" + LogCatUtil.dumpByteArray(mReceiveData));
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "Success to read.");

                                    // The data goes to the ring buffer first, then both callback
                                    // threads are told to run so they can consume it.
                                    mRingBuffer.write(mReceiveData);
                                    if (mCallbackFunctionThread != null) {
                                        mCallbackFunctionThread.startRunning();
                                    }
                                    if (mBarcodeScannerCallbackThread != null) {
                                        mBarcodeScannerCallbackThread.startRunning();
                                    }
                                    if (mReceiveData != null) {
                                        for (int i = 0; i < mReceiveData.length; ++i) {
                                            // Outside ESC/POS mode, every byte with bit 7 set is a
                                            // status value. Masking with 0xff avoids sign
                                            // extension, so byte 0xC3 becomes 195 rather than -61.
                                            // For example, the bytes 0x41, 0x85, 0x85 skip 0x41,
                                            // fire one callback with 133, and the second 0x85
                                            // fires nothing because the status has not changed.
                                            if (mEscPos == false) {
                                                if ((mReceiveData[i] & 0x80) == 0x80) {

                                                    int statusCode = (int) (mReceiveData[i] & 0xff);
                                                    synchronized (mLockCurrentStatus) {
                                                        if (mCallbackFunctionThread != null) {
                                                            // Check if the status value has changed.
                                                            if (mCallbackFunctionThread.getCurrentStatus() != statusCode) {

                                                                // Set the changed status value to current status.
                                                                mCallbackFunctionThread.setStatus(statusCode);
                                                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, String.format("onStatusChanged::CurrentStatus:0x%08X", mCallbackFunctionThread.getCurrentStatus()));

                                                                // Execute the callback
                                                                mCallbackFunctionThread.callbackExecution(0, mCallbackFunctionThread.getCurrentStatus());
                                                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1, "mLockmReceiveData");
                                }
                            } else if (receivedSize <= 0) {
                                // Data could not be read.
                                ++readableDataNoneCount;
                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("readableDataNoneCount:%d", readableDataNoneCount));
                            }

                            if (readableDataNoneCount >= READABLE_DATA_NONE_COUNT_LIMIT) {
                                loopFlag = false;
                            }
                        }
                    } else {
                        sleepPollingCycle(POLLING_CYCLE);
                    }
                } catch (Exception e) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Receive data failed.\n" + e.getMessage());
                    mException = new PrinterException(
                            -12,
                            "Port is closed.");
                } finally {
                    sleepPollingCycle(POLLING_CYCLE);
                }
            }
        }


        /**
         * Setter of variable
         *
         * @param isEnabled Activation status
         */
        private void setmEnabled(boolean isEnabled) {
            // Enabling wakes the waiting thread and returns at once. Disabling sets the flag,
            // leaves mLockmEnabled so the thread can take it, and then waits up to 5 s for the
            // thread's notify. A call with the current value returns immediately without waiting.
            String methodName = LogCatUtil.methodInfo();
            LogCatUtil.debug(CLASS_NAME, methodName, 0);
            synchronized (mLockmEnabled) {

                LogCatUtil.debug(CLASS_NAME, methodName, 0);
                if (mEnabled == isEnabled) {
                    return;
                }
                mEnabled = isEnabled;

                if (mEnabled) {
                    // Wake up the monitoring thread waiting for enablement.
                    try {
                        LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "LockEnabled.notify()");
                        mLockmEnabled.notify();
                    } catch (Exception e) {
                    }
                    LogCatUtil.debug(CLASS_NAME, methodName, 1);
                    return;
                } else {
                    mWaitForRemainingTaskEnd = true;
                    LogCatUtil.debug(CLASS_NAME, methodName, 1);
                }
            }

            // On disable, wait up to 5s for the monitoring thread to finish its current task.
            synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {

                LogCatUtil.debug(CLASS_NAME, methodName, 0);

                try {

                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.wait() start");
                    mLockToWaitFormWaitForRemainingTaskEnd.wait(5000);
                    // Cleared after the wait whether it ended by notify or by the 5 s timeout,
                    // which stops the thread's notify loop.
                    mWaitForRemainingTaskEnd = false;
                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.wait() end");
                } catch (InterruptedException e) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to wait. " + e.getMessage());
                }
                LogCatUtil.debug(CLASS_NAME, methodName, 1);

            }
            LogCatUtil.debug(CLASS_NAME, methodName, 1);
        }

        /*
         * Sleeps for the rest of the polling cycle measured from mStartTime.
         * Does not sleep if the cycle has already elapsed.
         */
        private void sleepPollingCycle(int pollingCycle) {

            // Sleeps for the remainder of the cycle. For example, with a 500 ms cycle and 320 ms
            // elapsed, it sleeps 180 ms; with 0 ms or at least 500 ms elapsed, it does not sleep.
            String methodName = LogCatUtil.methodInfo();
            LogCatUtil.debug(CLASS_NAME, methodName, 0, "sleepPollingCycle()");

            long receiveTimeVsPollingCycle = new Date().getTime()
                    - mStartTime;

            if ((0 < receiveTimeVsPollingCycle && receiveTimeVsPollingCycle < pollingCycle)) {

                try {
                    sleep(pollingCycle - (int) receiveTimeVsPollingCycle);
                } catch (InterruptedException e) {
                    LogCatUtil.debug(CLASS_NAME, methodName, 8, "Failed to wait. "
                            + e.getMessage());
                }
            }
            LogCatUtil.debug(CLASS_NAME, methodName, 1, "sleepPollingCycle()");
        }

        /**
         * Exception
         */
        private PrinterException getmException() {
            // Returns the last stored receive or wait failure; a later successful read does not
            // clear it.
            return mException;
        }
    }

    /**
     * Receives USB permission, attach and detach broadcasts.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Runs for each of the three registered actions. An attach is only logged. A detach closes
        // the connection only if the detached device's path equals mUsbDeviceName; a null extra or
        // a null mUsbDeviceName returns early. Any exception, including one from close, is
        // swallowed here.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            try {
                if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED
                        .equals(action)) {

                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "Online detected.");
                } else if (android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED
                        .equals(action)) {

                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "Offline detected.");

                    UsbDevice detached = intent.getParcelableExtra(
                            android.hardware.usb.UsbManager.EXTRA_DEVICE);
                    if (detached == null || !detached.getDeviceName().equals(mUsbDeviceName)) {
                        return;
                    }

                    // Reports offline first, then polls every 10 ms until the callback thread's
                    // current status equals the offline value: Integer.MIN_VALUE in ESC/POS mode
                    // and 0 otherwise. Only then does it close.
                    setAndCallbackStatusOffline(mEscPos);

                    // Wait for the offline status to be retrieved before closing.
                    int stOffline = mEscPos ? Integer.MIN_VALUE : 0;
                    while (mCallbackFunctionThread
                            .getCurrentStatus() != stOffline) {
                        try{
                            Thread.sleep(10);
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, " Thread.sleep(10)");
                        } catch (InterruptedException e) {
                            // ignore
                        }
                    }

                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, " close(false);");
                    close(false);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Send thread
     */
    public class SendThread extends Thread {
        /**
         * Local variables
         */
        /* Class name */
        private static final String CLASS_NAME = "SendThread";

        /**
         * Public and unsynchronized; setting it to false ends the run loop after the current
         * iteration.
         */
        public boolean mIsActive = true;

        /**
         * The caller's array, held by reference from startSend until the send completes.
         */
        private byte[] mBuffer;

        private int mOffset;

        private int mSize;

        private PrinterException mException = null;

        /**
         * Starts true so the thread idles until the first startSend. The thread sets it to true
         * when every byte is sent or a write fails, and send sets it to true at the deadline.
         */
        private boolean mComplete = true;

        /**
         * Bytes counted as sent in the current request, read by send through getSendSize.
         */
        private int mSendTotalSize = 0;

        private long mTimeoutTime;
        private final Object mTimeoutTimeSync = new Object();

        private boolean mTimeoutThrown = false;
        private final Object mTimeoutThrownSync = new Object();

        /**
         * The thread runs at minimum priority while idle and raises itself to normal priority
         * while a send is pending.
         */
        public SendThread() {
            setPriority(MIN_PRIORITY);
        }

        /**
         * Start send
         *
         * @param buffer Send data
         * @param offset Offset of data
         * @param size   Data size
         */
        public void startSend(byte[] buffer, int offset, int size) {
            String methodName = LogCatUtil.methodInfo();

            // Runs under mSendCompleteSync, the same lock isComplete uses, so the thread never
            // sees the complete flag cleared together with the previous request's buffer, size or
            // count.
            synchronized (mSendCompleteSync) {
                LogCatUtil.debug(CLASS_NAME, methodName, 3,
                        "size=" + size);
                LogCatUtil.debug(CLASS_NAME, methodName, 6,
                        "SendData:" + LogCatUtil.dumpByteArray(buffer));

                mBuffer = buffer;
                mOffset = offset;
                mSize = size;
                mException = null;
                mSendTotalSize = 0;
                mComplete = false;
            }
        }

        /**
         * Main loop
         */
        @Override
        public void run() {
            String methodName = LogCatUtil.methodInfo();

            LogCatUtil.debug(CLASS_NAME, methodName, 0);

            // One 1024-byte chunk buffer is reused for every write.
            byte temp[] = new byte[1024];
            while (mIsActive) {
                if (isComplete()) {
                    if (getPriority() > MIN_PRIORITY)
                        setPriority(MIN_PRIORITY);
                    try {
                        sleep(1);
                    } catch (InterruptedException e) {
                    }
                    continue;
                } else {
                    if (getPriority() < NORM_PRIORITY)
                        setPriority(NORM_PRIORITY);
                }
                // Once every byte is counted, the request is marked complete, which also ends
                // send's polling loop.
                if (mSendTotalSize >= mSize) {
                    setmComplete(true);
                    continue;
                }
                // Splits the request into chunks of at most 1024 bytes. For example, 2500 bytes go
                // out as 1024, 1024 and 452, and the next iteration finds 2500 counted and
                // completes.
                int sendSize = mSize - mSendTotalSize;
                if (sendSize > temp.length) {
                    sendSize = temp.length;
                }

                try {
                    // Send
                    System.arraycopy(mBuffer, mOffset + mSendTotalSize, temp,
                            0, sendSize);
                    LogCatUtil.debug(CLASS_NAME, methodName, 3, "bulkTransfer output");
                    // A timeout of 0 means the platform waits with no limit, so the deadline is
                    // enforced only by send's polling loop.
                    int timeOut = 0;
                    int sendResult = mConnection.bulkTransfer(
                            mOutputEndpoint, temp,
                            sendSize, timeOut);

                    // Progress advances by the whole chunk length whenever the result is not
                    // negative.
                    if (sendResult >= 0) {
                        LogCatUtil.debug(CLASS_NAME, methodName, 3, "bulkTransfer sendSize=" + sendSize);
                        mSendTotalSize += sendSize;

                    } else {
                        LogCatUtil.debug(CLASS_NAME, methodName, 3, "sendResult < 0");
                        // A failed write records -12 and marks the request complete; send then
                        // tears down the connection and rethrows this exception.
                        mException = new PrinterException(
                                -12,
                                "Port is closed.");
                        setmComplete(true);
                    }
                } catch (Exception e) {
                    LogCatUtil.debug(CLASS_NAME, methodName, 8,
                            "Send data failed.\n" + e.getMessage());
                    mException = new PrinterException(
                            -12,
                            "Port is closed.");
                    setmComplete(true);
                }
            }
        }

        public boolean isComplete() {
            synchronized (mSendCompleteSync) {
                return mComplete;
            }
        }

        /**
         * Meaningful only after isComplete returns true; startSend clears it for each request.
         */
        public PrinterException getException() {
            return mException;
        }

        public int getSendSize() {
            return mSendTotalSize;
        }

        /**
         * Uses the same lock as startSend and isComplete, so the flag changes in order with the
         * fields startSend sets.
         */
        private void setmComplete(boolean mComplete) {
            synchronized (mSendCompleteSync) {
                this.mComplete = mComplete;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mComplete = " + this.mComplete);
            }

        }

        public long getmTimeoutTime() {
            synchronized (mTimeoutTimeSync) {
                return mTimeoutTime;
            }
        }

        /**
         * Stores the absolute deadline that send computes before each request.
         */
        public void setmTimeoutTime(long mTimeoutTime) {
            synchronized (mTimeoutTimeSync) {
                this.mTimeoutTime = mTimeoutTime;
            }
        }

        private void setmTimeoutThrown(boolean mTimeoutThrown) {
            synchronized (mTimeoutThrownSync) {
                this.mTimeoutThrown = mTimeoutThrown;

            }
        }

        /**
         * Set by send when its deadline passes and cleared by send before it reconnects.
         */
        public boolean ismTimeoutThrown() {
            synchronized (mTimeoutThrownSync) {
                return mTimeoutThrown;
            }
        }


    }

}
