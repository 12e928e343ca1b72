/*
 * Opens an SPP RFCOMM socket to one Bluetooth address, writes data to it in chunks, and reads its
 * input on a monitoring thread that starts in the constructor. The thread copies received bytes
 * into a ring buffer shared with the two callback threads and wakes them, reporting status bytes
 * itself in ESC/P mode. Printer search first lists the bonded devices, then adds those from a
 * broadcast receiver, and finishDiscovery reports to the listener once. The streams are guarded by
 * mOutputSync and mPortAccessSync. setThreadInactive ends the threads and nulls them, and nothing
 * here restarts them.
 */
package com.brilavik.sdk.thermalprinter.port;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brilavik.sdk.thermalprinter.PrinterEvent;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Port manager of the printers connected over Bluetooth (Serial Port Profile).
 */
public class BluetoothManager extends ManagerBase {

    /* Class name */
    private static final String CLASS_NAME = "BluetoothManager";

    /** Profile: Serial Port Profile */
    public static final int SPP = 0;

    /* UUID of the Serial Port Profile */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /* Polling cycle of the monitoring thread (ms) */
    private static final int POLLING_CYCLE = 10;

    /**
     * Null on a device without Bluetooth; connect and startDiscoveryPrinter check this before
     * using it.
     */
    private BluetoothAdapter mAdapter;
    private BluetoothSocket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private String mAddress;
    /**
     * Set by each connect. When false, the monitoring thread reports status bytes itself, and
     * reset passes it on to the offline status.
     */
    private boolean mEscPos = true;
    /**
     * Lets finishDiscovery unregister the receiver only once, even when it is reached from both
     * cancel and the finished broadcast.
     */
    private boolean mIsReceiverRegistered = false;

    /* Bluetooth monitoring thread */
    private BluetoothMonitoringThread mMonitoringThread;

    /**
     * Constructor
     *
     * @param profile Profile of the connection ({@link #SPP}, the only one)
     * @param context Context
     */
    public BluetoothManager(int profile, Context context) {
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mIsDiscoveryPrinter = false;

        // The thread idles, polling every 10 ms, until connect sets mEnabled; it runs as long as
        // mIsThreadActive holds.
        mMonitoringThread = new BluetoothMonitoringThread();
        mMonitoringThread.start();
    }

    /**
     * Gets whether the port is monitored, that is, connected.
     *
     * @return true while connected
     */
    public boolean getMonitoringThreadEnabled() {
        // mEnabled becomes true at the end of a successful connect and false at the start of
        // connectionLost, so it also turns false after a read or write error.
        return mMonitoringThread != null && mMonitoringThread.mEnabled;
    }

    /**
     * Connect with the secure RFCOMM socket.
     *
     * @param target Bluetooth address
     * @param escPos ESC/POS mode
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void connect(Object target, boolean escPos) throws PrinterException {
        // Delegates with a secure socket.
        connect(target, true, escPos);
    }

    /**
     * Connect with the secure RFCOMM socket.
     *
     * @param target Bluetooth address
     * @param printerModel Printer model
     * @param escPos ESC/POS mode
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void connect(Object target, int printerModel, boolean escPos) throws PrinterException {
        // Delegates with a secure socket, like the two-argument form.
        connect(target, true, escPos);
    }

    /**
     * Connect
     *
     * @param target Bluetooth address
     * @param isSecure true: secure RFCOMM socket, false: insecure RFCOMM socket
     * @param escPos ESC/POS mode
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void connect(Object target, boolean isSecure, boolean escPos) throws PrinterException {
        String methodName = LogCatUtil.methodInfo();
        LogCatUtil.debug(CLASS_NAME, methodName, 0);

        String address = (target == null) ? null : target.toString();
        // checkBluetoothAddress accepts only the uppercase form, such as "00:11:22:AA:BB:CC", so
        // "00:11:22:aa:bb:cc" fails here with -9999 before the adapter is checked.
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.", "address"));
        }
        if (mAdapter == null || !mAdapter.isEnabled()) {
            throw new PrinterException(-1, "Failed to get the handle.");
        }
        // Assigned before the port checks, so a connect that fails later has still changed the
        // mode.
        mEscPos = escPos;

        synchronized (mPortAccessSync) {
            // The address check, the connect and the add to mListOpenAddress all run under one
            // lock, so two concurrent connects to the same address cannot both pass.
            for (String openAddress : mListOpenAddress) {
                if (openAddress.equals(address)) {
                    throw new PrinterException(-11, "Port is already open.");
                }
            }
            sleepBeforeConnect();
            BluetoothSocket socket = null;
            try {
                BluetoothDevice device = mAdapter.getRemoteDevice(address);
                if (isSecure) {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                } else {
                    socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                }
                // An ongoing discovery slows RFCOMM connection, so it is stopped before
                // socket.connect.
                mAdapter.cancelDiscovery();
                socket.connect();
                mInputStream = socket.getInputStream();
                mOutputStream = socket.getOutputStream();
            } catch (IOException | SecurityException e) {
                LogCatUtil.debug(CLASS_NAME, methodName, 8, String.valueOf(e.getMessage()));
                // On failure the socket is closed and the fields keep their earlier values, so the
                // address is never listed as open.
                closeSocket(socket);
                throw new PrinterException(-21, "Failed to connect.");
            }
            mSocket = socket;
            mAddress = address;
            mListOpenAddress.add(address);
        }

        // Each connect gets a fresh ring buffer, shared by both callback threads.
        mRingBuffer = new RingBuffer();
        mBarcodeScannerCallbackThread.setRingBuffer(mRingBuffer);
        mCallbackFunctionThread.setRingBuffer(mRingBuffer);

        // Enabled only after the streams and the new ring buffer are in place, so the thread never
        // reads from a socket it has no buffer for.
        mMonitoringThread.mEnabled = true;
        setConnectState(STATE_CONNECTED);
        mLastSendSize = 0;
        LogCatUtil.debug(CLASS_NAME, methodName, 1);
    }

    /**
     * Close connection
     *
     * @param noWait true if port closing is done without waiting.
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void close(boolean noWait) throws PrinterException {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        // Both callback objects are cleared before the port closes, and the close itself never
        // throws, because connectionLost tolerates a null socket.
        mBarcodeScannerCallbackThread.setCallbackObject(null);
        mCallbackFunctionThread.setCallbackObject(null);
        connectionLost();
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }

    /**
     * Stops the monitoring, closes the socket and frees the address.
     */
    private void connectionLost() {
        // Cleared first, so the monitoring thread stops polling before the streams are nulled; a
        // read already under way then fails with IOException, and because mEnabled is false,
        // connectionLost is not run twice.
        mMonitoringThread.mEnabled = false;
        // Taking mOutputSync first waits out a send in progress. send calls this method while
        // holding mOutputSync, which is reentrant; code that takes both locks should take them in
        // this order.
        synchronized (mOutputSync) {
            synchronized (mPortAccessSync) {
                closeSocket(mSocket);
                mSocket = null;
                mInputStream = null;
                mOutputStream = null;
                if (mAddress != null) {
                    mListOpenAddress.remove(mAddress);
                }
            }
        }
        setConnectState(STATE_NONE);
        mCloseTime = new Date().getTime();
    }

    /**
     * Accepts null, as when the socket could not be created, and only logs an IOException from
     * close.
     */
    private void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
            }
        }
    }

    @Override
    public void send(int id, byte[] data, int timeout) throws PrinterException {
        // Reset even when the call then throws, so a failed call reports zero bytes sent.
        mLastSendSize = 0;
        if (data == null || data.length == 0) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        send(id, data, 0, data.length, timeout);
    }

    /**
     * Send
     *
     * @param id Data type
     * @param data Data
     * @param offset Offset of the data to send
     * @param size Size of the data to send
     * @param timeout Abort time during sending.
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void send(int id, byte[] data, int offset, int size, int timeout)
            throws PrinterException {
        mLastSendSize = 0;
        if (data == null || data.length == 0) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // A timeout of zero or less fails with -201 before anything is written.
        if (timeout <= 0) {
            throw new PrinterException(-201, "Send timeout.");
        }
        synchronized (mOutputSync) {
            if (mOutputStream == null) {
                throw new PrinterException(-12, "Port is closed.");
            }
            try {
                // Sent in pieces of the Bluetooth buffer size, counting what has gone out.
                while (mLastSendSize < size) {
                    // Example: with size equal to 2.5 times SEND_BT_BUFFER_SIZE, there are two
                    // full writes and one half write. mLastSendSize counts the bytes already
                    // flushed, so after a failure it shows how far the data got.
                    int length = Math.min(SEND_BT_BUFFER_SIZE, size - mLastSendSize);
                    mOutputStream.write(data, offset + mLastSendSize, length);
                    mOutputStream.flush();
                    mLastSendSize += length;
                }
            } catch (IOException e) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
                // A write error closes the whole connection, so later sends fail with -12 until
                // connect is called again.
                connectionLost();
                throw new PrinterException(-12, "Port is closed.");
            }
        }
    }

    @Override
    public boolean isSendProcessComplete() {
        // send returns only after every chunk is written and flushed, so no send is ever pending.
        return true;
    }

    /**
     * Bluetooth input is delivered only through the ring buffer and callbacks, so this always
     * returns null.
     */
    @Override
    public byte[] receive(int id, int timeout) throws PrinterException {
        return null;
    }

    /**
     * The monitoring thread moves every received byte to the ring buffer, so nothing is left
     * here to delete.
     */
    @Override
    public void deleteReceiveData(int id) throws PrinterException {
    }

    /**
     * Reset: Bluetooth has no reset line, so only the offline status is set and reported.
     *
     * @param timeout Abort time during sending.
     * @throws PrinterException Description string containing error information.
     */
    @Override
    public void reset(int timeout) throws PrinterException {
        // Only a closed port is checked; the offline status is then set and reported through the
        // callback.
        if (mOutputStream == null) {
            throw new PrinterException(-12, "Port is closed.");
        }
        setAndCallbackStatusOffline(mEscPos);
    }

    /**
     * Searches for Bluetooth devices: the bonded devices first, then those found by the
     * adapter's discovery. The listener is called when the discovery finishes or is cancelled.
     *
     * @param listener The callback.
     * @param context The context.
     */
    @Override
    public void startDiscoveryPrinter(PrinterListener listener, Context context)
            throws PrinterException {
        // A second search while one is running fails with -13. Note that finishDiscovery locks on
        // the object itself rather than on this lock.
        synchronized (mDiscoveryPrinterSync) {
            if (context == null) {
                throw new PrinterException(-9999, "Context is not set.");
            }
            if (mAdapter == null) {
                throw new PrinterException(-1, "Failed to get the handle.");
            }
            if (mIsDiscoveryPrinter) {
                throw new PrinterException(-13, "Discovery is already running.");
            }
            mContext = context;
            mListener = listener;
            mPrinterList = new ArrayList<PrinterInfo>();
            try {
                // Bonded devices are added before the receiver is registered, so they are in the
                // list even when discovery cannot start.
                for (BluetoothDevice device : mAdapter.getBondedDevices()) {
                    addFoundDevice(device);
                }
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                context.registerReceiver(mDiscoveryReceiver, filter);
                mIsReceiverRegistered = true;
                // Both flags are set before startDiscovery, so when it returns false,
                // finishDiscovery can unregister the receiver and report the search as finished at
                // once.
                mIsDiscoveryPrinter = true;
                if (!mAdapter.startDiscovery()) {
                    finishDiscovery(PrinterEvent.EVENT_FINISHED_DISCOVERY);
                }
            } catch (SecurityException e) {
                // Event 0 clears the search state without calling the listener, since the caller
                // gets the exception instead.
                finishDiscovery(0);
                throw new PrinterException(-1, "Failed to get the handle.");
            }
        }
    }

    @Override
    public void cancelDiscoveryPrinter() {
        // Does nothing when no search runs. mIsDiscoveryPrinter is true only after mAdapter was
        // checked to be non-null.
        if (mIsDiscoveryPrinter) {
            try {
                mAdapter.cancelDiscovery();
            } catch (SecurityException e) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
            }
            finishDiscovery(PrinterEvent.EVENT_CANCELED_DISCOVERY);
        }
    }

    private void addFoundDevice(BluetoothDevice device) {
        String address = device.getAddress();
        // Devices are deduplicated by address and the first entry is kept, so a bonded device
        // found again by discovery keeps its bonded flag.
        for (PrinterInfo info : mPrinterList) {
            if (info.getBluetoothAddress().equals(address)) {
                return;
            }
        }
        mPrinterList.add(new PrinterInfo(device.getName(), address,
                device.getBondState() == BluetoothDevice.BOND_BONDED));
    }

    /**
     * Ends the discovery and calls the listener with the event type (none for 0).
     */
    private synchronized void finishDiscovery(int eventType) {
        if (mIsReceiverRegistered) {
            mIsReceiverRegistered = false;
            try {
                mContext.unregisterReceiver(mDiscoveryReceiver);
            } catch (IllegalArgumentException e) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
            }
        }
        mIsDiscoveryPrinter = false;
        // The listener is taken and cleared, so it is called at most once per search. Example:
        // after a cancel, the later ACTION_DISCOVERY_FINISHED finds mListener null and calls
        // nobody.
        PrinterListener listener = mListener;
        mListener = null;
        if (listener != null && eventType != 0) {
            listener.finishEvent(new PrinterEvent(this, eventType));
        }
    }

    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each found device is added to mPrinterList as it arrives; a finished broadcast ends
            // the search with EVENT_FINISHED_DISCOVERY.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addFoundDevice(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                finishDiscovery(PrinterEvent.EVENT_FINISHED_DISCOVERY);
            }
        }
    };

    @Override
    public void setThreadInactive() {
        // Threads read this flag to leave their loops.
        mIsThreadActive = false;
        // Order matters: the flag ends the thread loops, then the search and the port are closed,
        // and then each thread is joined with a limit of 1 s or 5 s before the fields are nulled.
        cancelDiscoveryPrinter();
        try {
            close(true);
        } catch (PrinterException e) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
        }
        try {
            // The monitoring loop checks mIsThreadActive after at most one 10 ms sleep, so it
            // normally ends well within the one-second join.
            mMonitoringThread.join(1000);
            mBarcodeScannerCallbackThread.stopThread();
            mBarcodeScannerCallbackThread.join(5000);
            mCallbackFunctionThread.stopThread();
            mCallbackFunctionThread.join(5000);
        } catch (InterruptedException e) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
        }
        mMonitoringThread = null;
        mBarcodeScannerCallbackThread = null;
        mCallbackFunctionThread = null;
        mRingBuffer = null;
        mPrinterList = null;
    }

    /**
     * Bluetooth monitoring thread: moves the received bytes to the ring buffer and wakes the
     * callback threads. In ESC/P mode every byte with bit 7 set is also a status byte.
     */
    private class BluetoothMonitoringThread extends Thread {

        private volatile boolean mEnabled = false;

        @Override
        public void run() {
            // Each read is capped at the ring buffer size, even when more bytes are available.
            byte[] buffer = new byte[RING_BUFFER_SIZE];
            while (mIsThreadActive) {
                try {
                    // Read into a local, because connectionLost may null the field between the
                    // availability check and the read.
                    InputStream stream = mInputStream;
                    int available = (mEnabled && stream != null) ? stream.available() : 0;
                    if (available <= 0) {
                        sleep(POLLING_CYCLE);
                        continue;
                    }
                    int size = stream.read(buffer, 0, Math.min(available, buffer.length));
                    if (size <= 0) {
                        continue;
                    }
                    // The read buffer is reused, so only the bytes actually read are copied out
                    // before being handed on.
                    byte[] received = new byte[size];
                    System.arraycopy(buffer, 0, received, 0, size);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7,
                            "ReceiveData:" + LogCatUtil.dumpByteArray(received));
                    mRingBuffer.write(received);
                    // In ESC/P mode (mEscPos false), status bytes are taken from the received data
                    // here as well as passed to the ring buffer.
                    if (!mEscPos) {
                        reportStatusBytes(received);
                    }
                    // Both callback threads are woken after every write, so each can take its data
                    // from the shared ring buffer.
                    mCallbackFunctionThread.startRunning();
                    mBarcodeScannerCallbackThread.startRunning();
                } catch (IOException e) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8,
                            "Receive data failed.\n" + e.getMessage());
                    // Only an error while connected closes the port; the loop then keeps polling
                    // idle until the next connect.
                    if (mEnabled) {
                        connectionLost();
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the thread for good.
                    return;
                }
            }
        }

        private void reportStatusBytes(byte[] received) {
            for (byte data : received) {
                // Example: 0x81 masks to 129 and is reported, while 0x7F is ignored. A status is
                // reported only when it changes, so 0x81 0x81 gives a single callback.
                if ((data & 0x80) == 0x80) {
                    int statusCode = data & 0xff;
                    synchronized (mLockCurrentStatus) {
                        if (mCallbackFunctionThread.getCurrentStatus() != statusCode) {
                            mCallbackFunctionThread.setStatus(statusCode);
                            mCallbackFunctionThread.callbackExecution(0, statusCode);
                        }
                    }
                }
            }
        }
    }
}
