package com.brilavik.sdk.thermalprinter.port;

import android.content.Context;

import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.callback.BarcodeScannerCallbackThread;
import com.brilavik.sdk.thermalprinter.callback.CallbackFunctionThread;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Base class of the port managers. Concrete classes connect to a physical port and read and write
 * data to the printer.
 */
public abstract class ManagerBase {
    /**
     * Class name.
     */
    private static final String CLASS_NAME = "ManagerBase";
    /**
     * Input buffer size
     */
    protected static final int RING_BUFFER_SIZE = 65536;
    /**
     * Number of bytes transmitted once(USB port)
     */
    protected static final int SEND_USB_BUFFER_SIZE = 1024;
    /**
     * Number of bytes transmitted once(TCP/IP port)
     */
    protected static final int SEND_TCP_BUFFER_SIZE = 1460;
    /**
     * Number of bytes transmitted once(BT port)
     */
    protected static final int SEND_BT_BUFFER_SIZE = 1320;

    /**
     * The input buffer object, for accumulating the received data until it has been read.
     */
    protected RingBuffer mRingBuffer;
    /**
     * The application context.
     */
    protected Context mContext;
    /**
     * The found devices.
     */
    protected ArrayList<PrinterInfo> mDeviceList;
    /**
     * The found printers.
     */
    protected ArrayList<PrinterInfo> mPrinterList;
    /**
     * Callback for informing the printer information has been received.
     */
    protected PrinterListener mListener;
    /**
     * Printer discovery flag.
     */
    protected boolean mIsDiscoveryPrinter;
    /**
     * The mutex for the mRingBuffer used to output before and after.
     */
    protected final Object mInputSync = new Object();
    /**
     * The mutex for the port used to output before and after.
     */
    protected final Object mOutputSync = new Object();
    /**
     * The mutex for the port used to state update timing.
     */
    protected final Object mStateSync = new Object();
    /**
     * The mutex for waiting for completion notification of the write operation.
     */
    protected final Object mSendCompleteSync = new Object();
    /**
     * The mutex for waiting for completion notification of the read operation.
     */
    protected final Object mReceiveCompleteSync = new Object();
    /**
     * Network connection status.
     */
    private int mNetworkState;
    /**
     * Number of bytes that have been last sent.
     */
    protected int mLastSendSize;
    /**
     * Soft reset flag.
     */
    protected boolean mIsResetting = false;
    /**
     * The mutex for the reset check.
     */
    protected final Object mIsResettingSync = new Object();
    /**
     * The mutex for the discovery printer.
     */
    protected final Object mDiscoveryPrinterSync = new Object();
    /**
     * The flag of whether thread processing is active.When completely stopped, set to false.
     */
    protected boolean mIsThreadActive = true;
    /**
     * The callback function thread.
     */
    protected CallbackFunctionThread mCallbackFunctionThread;
    /**
     * The thread variable for the barcode scanner.
     */
    protected BarcodeScannerCallbackThread mBarcodeScannerCallbackThread;
    /**
     * The list of address for the port has been opened.
     */
    protected static List<String> mListOpenAddress = new ArrayList<String>();
    /**
     * Time of the last port is closed.
     */
    protected static volatile long mCloseTime = new Date().getTime();
    /**
     * Protect access to the port(Lock object)
     */
    protected static final Object mPortAccessSync = new Object();
    /**
     * For discriminating as special port when using the dummy address at setup mode and so on.
     */
    protected static final String mDummyBluetoothAddress = String.valueOf(0);
    /**
     * No reconnection flag.
     */
    protected boolean mNoReconnection = false;
    /**
     * The connected state.
     */
    public static final int STATE_CONNECTED = 3;
    /**
     * The connecting state.
     */
    public static final int STATE_CONNECTING = 2;
    /**
     * The listening state.
     */
    public static final int STATE_LISTEN = 1;
    /**
     * The none state.
     */
    public static final int STATE_NONE = 0;

    /**
     * The lock for current status.
     */
    protected static final Object mLockCurrentStatus = new Object();

    /**
     * The lock serializing the writeAndWaitResponse calls.
     */
    private static final Object mLockWriteAndWaitResponse = new Object();

    /**
     * Constructor.
     */
    protected ManagerBase() {
        super();
        mCallbackFunctionThread = new CallbackFunctionThread();
        mCallbackFunctionThread.start();
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                "mCallbackFunctionThread start");

        mBarcodeScannerCallbackThread = new BarcodeScannerCallbackThread();
        mBarcodeScannerCallbackThread.start();
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                "mBarcodeScannerCallbackThread start");
    }

    /**
     * Start discovering printers. Not supported in the base class.
     *
     * @param listener The callback.
     * @param context  The context.
     */
    public void startDiscoveryPrinter(PrinterListener listener, Context context) throws PrinterException {
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Start discovering printers. Not supported in the base class.
     *
     * @param listener The callback
     * @param timeout  The limit to discovery printer
     * @param portType The port by search printer.
     */
    public void startDiscoveryPrinter(PrinterListener listener, int timeout, int portType) throws PrinterException {
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Stop discovering printers.
     */
    public void cancelDiscoveryPrinter() {
    }

    /**
     * Gets the discovered printers.
     */
    public ArrayList<PrinterInfo> getFoundPrinter() {
        if (mPrinterList != null) {
            return mPrinterList;
        } else {
            return new ArrayList<PrinterInfo>();
        }
    }

    /**
     * Gets the discovered device.
     */
    public ArrayList<PrinterInfo> getFoundDevice() {
        if (mDeviceList != null) {
            return mDeviceList;
        } else {
            return new ArrayList<PrinterInfo>();
        }
    }

    /**
     * Read data from the port.
     *
     * @param isSync true: synchronous read, false: asynchronous read.
     */
    public byte[] read(boolean isSync) {
        if (mRingBuffer!=null && mRingBuffer.getReadableSize(isSync) > 0) {
            byte[] dataIn = mRingBuffer.read(isSync);
            return Arrays.copyOfRange(dataIn, 0, dataIn.length);
        } else {
            return null;
        }
    }

    /**
     * Gets the size of the received data that can be read from the port.
     *
     * @param isSync true: synchronous read, false: asynchronous read.
     * @return The readable size, 0 before the port is connected.
     */
    public int getReadableSize(boolean isSync) {
        return mRingBuffer != null ? mRingBuffer.getReadableSize(isSync) : 0;
    }

    /**
     * Get binary data from the port
     *
     * @param timeout The recept waiting time.
     * @return The binary data.
     */
    public byte[] readHex(int timeout) {
        if (mRingBuffer == null) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            return null;
        }
        long startTime = System.currentTimeMillis();
        byte[] inData = null;

        while (true) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            byte[] readBytes = mRingBuffer.readHex();

            LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            if (readBytes != null) {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 7,
                        "readBytes:" + LogCatUtil.dumpByteArray(readBytes));
                inData = Arrays.copyOfRange(readBytes, 0, readBytes.length);
                break;
            } else {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "readBytes = null");
            }

            // Timeout exception.
            if ((System.currentTimeMillis() - startTime) > timeout) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "timeout");
                break;
            }

            // Retrieve when the buffer addition.
            // Release a CPU for a little time.
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "read size = 0");
            try {
                Thread.sleep(50);
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "");
            } catch (InterruptedException e) {
                // This is not the abort procedure.
            }
        }

        return inData;
    }


    /**
     * Get current printer status.
     *
     * @return This value is the logical sum of the status. See CallbackFunctionListener.
     */
    public int getStatus() {
        synchronized (mLockCurrentStatus) {
            return mCallbackFunctionThread.getCurrentStatus();
        }
    }

    /**
     * Set current printer status.
     *
     * @param status This value is the logical sum of the status. See CallbackFunctionListener.
     */
    public void setStatus(int status) {
        synchronized (mLockCurrentStatus) {
            LogCatUtil.info("ManagerBase.setStatus", LogCatUtil.methodInfo(), 3,
                    "setCurrentStatus = 0x" + Integer.toHexString(status).toUpperCase());
            mCallbackFunctionThread.setStatus(status);
        }
    }

    /**
     * Called when set the offline.
     *
     * @param isEscPos true for an ESC/POS printer (offline status 0x80000000), false for an ESC/P
     *                 printer (status 0).
     * @return success or failure.
     */
    protected boolean setAndCallbackStatusOffline(boolean isEscPos) {
        synchronized (mLockCurrentStatus) {
            if (mCallbackFunctionThread != null) {
                if (isEscPos) {
                    if (mCallbackFunctionThread.getCurrentStatus() == Integer.MIN_VALUE) {
                        return false;
                    }
                    // The offline status (0x80000000) as a status frame, for the callback thread.
                    mRingBuffer.write(new byte[] {(byte) 0xC0, (byte) 0xD0, (byte) 0xD0, (byte) 0xD0,
                            (byte) 0xD0, (byte) 0xD0, (byte) 0xD0, (byte) 0xD8});
                    mCallbackFunctionThread.startRunning();
                } else {
                    if (mCallbackFunctionThread.getCurrentStatus() == 0) {
                        return false;
                    }
                    mCallbackFunctionThread.setStatus(0);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format(
                            "onStatusChanged called. CurrentStatus:0x%08X", mCallbackFunctionThread.getCurrentStatus()));
                    mCallbackFunctionThread.callbackExecution(0,
                            mCallbackFunctionThread.getCurrentStatus());
                }
            }

            if (mBarcodeScannerCallbackThread != null) {
                // The barcode scanner's offline packet.
                mRingBuffer.write(new byte[] {0x12, 0x20, 0x00});
                mBarcodeScannerCallbackThread.startRunning();
            }
        }

        return true;
    }

    /**
     * Gets the state of the connection state once.
     *
     * @return Connection state
     */
    public int getConnectState() {
        checkConnectState();
        synchronized (mStateSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    "mNetworkState = " + mNetworkState);
            return mNetworkState;
        }
    }

    /**
     * Checks the state of the connection before it is returned. Override in the concrete class.
     */
    protected void checkConnectState() {
    }

    /**
     * Set the connection state.
     *
     * @param connectState Connection state
     */
    protected void setConnectState(int connectState) {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                this.mNetworkState + " -> " + connectState);

        synchronized (mStateSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    this.mNetworkState + " -> " + connectState);
            this.mNetworkState = connectState;
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                "mNetworkState:" + mNetworkState);
    }

    /**
     * The last number of bytes that have been sent
     *
     * @return The value of bytes that have been sent last time
     */
    public int getLastSendSize() {
        return mLastSendSize;
    }

    /**
     * Time for the port to maintain the connection
     *
     * @param second keeping time
     */
    public void setSocketKeepingTime(int second) {
        /* Currently unused */
    }

    /**
     * To sleep time before reconnecting a closed port.
     * Sleep time is "0.04 sec" - the time elapsed from the closing.
     */
    protected void sleepBeforeConnect() {
        long elapsedTime = (new Date()).getTime() - mCloseTime;
        if (elapsedTime < 40) {
            long sleepTime = 40 - elapsedTime;
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // This is not the abort procedure.
            }
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    "sleepTime=" + sleepTime);
        }
    }
    
    /**
     * Gets the flag indicating whether the reset is, or during the close.
     *
     * @return Flag indicating whether the soft reset is in progress.
     */
    public boolean isResetting() {
    	synchronized(mIsResettingSync) {
            return mIsResetting;
    	}
    }
    
    /**
     * Set the flag indicating whether a reset.
     *
     * @param IsResetting Flag indicating whether the soft reset is in progress.
     */
    public void setmIsResetting(boolean IsResetting) {
    	synchronized(mIsResettingSync) {
            mIsResetting = IsResetting;
    	}
    }

    /**
     * Register a callback function listener.
     *
     * @param listener Callback function listener.
     */
    public void setCallbackFunctionListener(CallbackFunctionListener listener)
            throws PrinterException {
        if (mCallbackFunctionThread != null) {
            mCallbackFunctionThread.setCallbackObject(listener);
        }
    }

    /**
     * Register a barcode scanner listener.
     *
     * @param listener Barcode scanner listener.
     */
    public void setBarcodeScannerListener(BarcodeScannerListener listener)
            throws PrinterException {
        if (mBarcodeScannerCallbackThread != null) {
            mBarcodeScannerCallbackThread.setCallbackObject(listener);
        }
    }

    /**
     * Set new-context.
     *
     * @param context Context of activity.
     */
    public void setContext(Context context) throws PrinterException {
        mContext = context;
    }

    /**
     * Play the role of the final process before you start communication.
     * As necessary, please override in the concrete class.
     *
     * @param timeout Timeout value by milliseconds.
     * @return Port activation success or failure.
     */
    public boolean preprocessor(int timeout) throws PrinterException {
        return false;
    }

    /**
     * Play the role of the final process before you start communication.
     * As necessary, please override in the concrete class.
     *
     * @param timeout Timeout value by milliseconds.
     * @param isSend Send true or receive false.
     * @return Port activation success or failure.
     */
    public boolean preprocessor(int timeout, boolean isSend) throws PrinterException {
        return false;
    }

    /**
     * Play the role of the final process after the communication ended.
     * As necessary, please override in the concrete class.
     *
     * @param dataType data type of notify send process.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException if an error occurs.
     */
    public void postprocessor(int dataType) throws PrinterException {
    }

    /**
     * Send data to the printer, implemented in the concrete class.
     *
     * @param dataType data type of notify send process.
     * @param dataOut  data to send.
     * @param timeout  Timeout value(millisecond).
     */
    public abstract void send(int dataType, byte[] dataOut,
            int timeout) throws PrinterException;

    public abstract void send(int dataType, byte[] dataOut,
            int timeout, int sendInterval, int millisecond) throws PrinterException;

    /**
     * Returns the processing is complete that executes in the send process.
     */
    public abstract boolean isSendProcessComplete() throws PrinterException;

    /**
     * Receive, implemented in the concrete class.
     *
     * @param dataType Data tpye
     * @param timeout  Timeout value(millisecond).
     */
    public abstract byte[] receive(int dataType, int timeout) throws PrinterException;

    /**
     * Data deleted of receive.
     *
     * @param dataType Data tpye
     */
    public abstract void deleteReceiveData(int dataType) throws PrinterException;

    /**
     * Reset the printer.
     *
     * @param ResetCommand Reset Command.
     */
    public abstract void reset(int ResetCommand) throws PrinterException;

    /**
     * Perform processing to close the port.
     *
     * @param noWait true if port closing is done without waiting.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Let me know about any errors.
     */
    public abstract void close(boolean noWait) throws PrinterException;

    /**
     * Perform processing to open a port.
     *
     * @param obj   1th argument.
     * @param port  2th argument.
     * @param reset True: to reset the printer after connecting.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Let me know about any errors.
     */
    public abstract void connect(Object obj, int port, boolean reset) throws PrinterException;

    /**
     * Perform processing to open a port.
     *
     * @param obj   Argument.
     * @param reset True: to reset the printer after connecting.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Let me know about any errors.
     */
    public abstract void connect(Object obj, boolean reset) throws PrinterException;

    /**
     * Perform processing to open a port.
     *
     * @param obj  Argument.
     * @param mode 2th argument.
     * @param flag 3th argument.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Let me know about any errors.
     */
    public abstract void connect(Object obj, boolean mode, boolean flag) throws PrinterException;

    /**
     * To close the thread. If you want to close the thread, please set to false.
     */
    public abstract void setThreadInactive();

    /**
     * A class that implements the ring buffer of data read from the port.
     */
    public class RingBuffer {
        /**
         * Storage of the byte data received.
         */
        private byte[] ringBuffer = new byte[RING_BUFFER_SIZE];
        /**
         * Next write position of ringbuffer
         */
        private int pointToWriteNext = 0;
        /**
         * Start position of asynchronous read target data area
         */
        private int pointToAsyncReadStart = 0;
        /**
         * Start position of synchronous read target data area
         */
        private int pointToSyncReadStart = 0;
        /**
         * The flag indicating whether the write point has wrapped around for asynchronous reading.
         */
        private boolean isRotateAsync = false;
        /**
         * The flag indicating whether the write point has wrapped around for synchronous reading.
         */
        private boolean isRotateSync = false;
        /**
         * Object to lock that must be temporarily made exclusive access.
         */
        private final Object lockAccess = new Object();

        /**
         * Maximum lap count of the write position.
         */
        private int maxLapCount = 0xFF;
        /**
         * The write position consisted of the lap number and offset.
         */
        private byte[] mWritePosition;

        public RingBuffer() {
            mWritePosition = new byte[8];
        }

        /**
         * Gets the write position of ringbuffer.
         * @return The write position(lap:4byte + offset:4byte).
         */
        public byte[] getWritePosition() {
            byte[] writePosition = new byte[mWritePosition.length];
            System.arraycopy(mWritePosition, 0, writePosition, 0, mWritePosition.length);
            return writePosition;
        }
        
        /**
         * The copy of the received data to ringbuffer.
         *
         * @param inByte Data after accumulating again after read once.
         */
        public void write(byte[] inByte) {
            synchronized (lockAccess) {
                if (inByte.length <= 0) {
                    return;
                }
                
                // Write received data to ringBuffer
                copyToRingBuffer(inByte);
                
                // Adjust write next point
                pointToWriteNext = pointAdded(pointToWriteNext, inByte.length);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        "pointToWriteNext =" + pointToWriteNext);
            }
        }

        /**
         * Gets the received data, retrieve and remove the area of the data.
         *
         * @param isSync false asynchronous(All data) true:.synchronous
         * @return The data of the meet
         */
        public byte[] read(boolean isSync) {
            synchronized (lockAccess) {
                // Obtain the conditions of the ring buffer
                int pointToStart;
                boolean isRotate;
                if (isSync) {
                    pointToStart = pointToSyncReadStart;
                    isRotate = isRotateSync;
                } else {
                    pointToStart = pointToAsyncReadStart;
                    isRotate = isRotateAsync;
                }

                // Return if the point to writing and point to reading is equal.
                if (pointToWriteNext == pointToStart && !isRotate) {
                    return null;
                }

                // Get readable size
                int readableSize;
                if (!isRotate) {
                    readableSize = pointToWriteNext - pointToStart;
                } else {
                    readableSize = (ringBuffer.length) + pointToWriteNext - pointToStart;
                }

                // Copy data of reading target from the ring buffer to bytesRead
                byte[] bytesRead = new byte[readableSize];
                if (!isRotate) {
                    // The read range does not straddle the beginning of the ring buffer.
                    System.arraycopy(ringBuffer, pointToStart, bytesRead, 0,
                            pointToWriteNext - pointToStart);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                } else {
                    // The read range straddles the beginning of the ring buffer.
                    // Obtain from the point to read to the end
                    System.arraycopy(ringBuffer, pointToStart, bytesRead, 0,
                            ringBuffer.length - pointToStart);
                    // Retrieve the data from the beginning to the point to write
                    System.arraycopy(ringBuffer, 0, bytesRead, ringBuffer.length - pointToStart,
                            pointToWriteNext);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    // Clear rotation flag
                    if (isSync) {
                        isRotateSync = false;
                    } else {
                        isRotateAsync = false;
                    }
                }

                // Adjust point to start
                if (isSync) {
                    pointToSyncReadStart = pointAdded(pointToSyncReadStart, readableSize);
                } else {
                    pointToAsyncReadStart = pointAdded(pointToAsyncReadStart, readableSize);
                }

                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        String.format("read size %d bytes", readableSize));

                return bytesRead;
            }
        }

        /**
         * Obtain the binary, also check the format, only to obtain the data of pattern matching.
         *
         * @return The data of the meet
         */
        public byte[] readHex() {
            synchronized (lockAccess) {
                // Obtain the conditions of the ring buffer
               int pointToStart = pointToSyncReadStart;
               boolean isRotate = isRotateSync;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        "pointToStart = " + pointToStart);

                // Return if the point to writing and point to reading is equal.
                if (pointToWriteNext == pointToStart && !isRotate) {
                    return null;
                }
             
                // Get readable size
                int readableSize;
                if (!isRotate) {
                    readableSize = pointToWriteNext - pointToStart;
                } else {
                    readableSize = (ringBuffer.length) + pointToWriteNext - pointToStart;
                }
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        "ReadableSize = " + readableSize);

                // Copy data of reading target from the ring buffer to bytesRead
                byte[] bytesRead = new byte[readableSize];
                if (!isRotate) {
                    // The read range does not straddle the beginning of the ring buffer.
                    System.arraycopy(ringBuffer, pointToStart, bytesRead, 0,
                            pointToWriteNext - pointToStart);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                } else {
                    // The read range straddles the beginning of the ring buffer.
                    // Obtain from the point to read to the end
                    System.arraycopy(ringBuffer, pointToStart, bytesRead, 0,
                            ringBuffer.length - pointToStart);
                    // Retrieve the data from the beginning to the point to write
                    System.arraycopy(ringBuffer, 0, bytesRead, ringBuffer.length - pointToStart,
                            pointToWriteNext);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                }

                // Searching the range of data is to match the format of the binary
                byte[] resultData;
                boolean isWriteContinue = false;
                boolean isCompleteMatching = false;
                int foundIndex = 0;
                
                int i = 0;
                for (; i < readableSize; i++) {
                    if (!isWriteContinue) {
                        if (bytesRead[i] == 0x0E) {
                            foundIndex = i;
                            isWriteContinue = true;
                        }
                    }
                    if (isWriteContinue) {
                        if (bytesRead[i] == 0x00) {
                            isCompleteMatching = true;
                            break;
                        }                        
                    }
                }
                
                // If format has been established, copying data matching in return value and data matching
                if (isWriteContinue && isCompleteMatching) {
                	int copyLen = i - foundIndex + 1;
                	resultData = new byte[copyLen];
                	System.arraycopy(bytesRead, foundIndex, resultData, 0, copyLen);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7,
                            "bytesRead:" + LogCatUtil.dumpByteArray(bytesRead));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7,
                            "resultData:" + LogCatUtil.dumpByteArray(resultData));

                	// Adjust point
                    if (pointToSyncReadStart + foundIndex + copyLen >= ringBuffer.length) {
                        // Clear rotation flag once the read point passes the end of the buffer
                        isRotateSync = false;
                    }
                    pointToSyncReadStart = pointAdded(pointToSyncReadStart, foundIndex+copyLen);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "pointToSyncReadStart:" + pointToSyncReadStart);
                } else {
                    resultData = null;
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "return null.");
                }

                return resultData;
            }
        }
        
        /**
         * Obtain the data written between the given position and the current write position.
         *
         * @param lastPosition The last write position(lap:4byte + offset:4byte).
         * @return The current write position followed by the data.
         */
        public byte[] read(byte[] lastPosition) {
            synchronized (lockAccess) {
                // Obtain the lap number at the end of the transfer data and its offset.
                int writeStartLap = ByteBuffer.wrap(Arrays.copyOfRange(mWritePosition, 0, 4)).getInt();
                int writeStartTo = ByteBuffer.wrap(Arrays.copyOfRange(mWritePosition, 4, 8)).getInt();
                
                // Obtain the lap number of the last update in the transfer data and its offset.
                int writeEndLap = ByteBuffer.wrap(Arrays.copyOfRange(lastPosition, 0, 4)).getInt();
                int writeEndTo = ByteBuffer.wrap(Arrays.copyOfRange(lastPosition, 4, 8)).getInt();

                int resultLapDiff = writeStartLap - writeEndLap;
                boolean isRotate;
                boolean isOmitHalf;
                if (resultLapDiff == 0) {
                	// Lapno is same. (ex: 4,200 - 4,190)
                    isRotate = false;
                    isOmitHalf = false;
                } else if (resultLapDiff == 1) {
                	// Lapno difference of 1. (ex: 1,200 - 0,190)
                	// If the current offset is not less than the last one, the whole buffer has been overwritten.
                	if ((writeEndTo - writeStartTo) <= 0) {
                        isRotate = true;
                        isOmitHalf = true;
                	} else {
                        isRotate = true;
                        isOmitHalf = false;
                	}
                } else if (resultLapDiff >= 2) {
                	// Lapno difference of 2 or more. (ex: 2,230 - 0,190 or 5,200 - 0,190)
                	// The whole buffer has been overwritten.
                    isRotate = true;
                    isOmitHalf = true;
                } else if (resultLapDiff >= 0) {
                    isRotate = false;
                    isOmitHalf = false;
                } else {
                	// Lapno difference of a negative number. (ex: 0,230 - 1,190)
                	// The lap number has wrapped around.
                	if ((maxLapCount - writeEndLap + writeStartLap) == 0) {
                		if ((writeEndTo - writeStartTo) <= 0) {
                            isRotate = true;
                            isOmitHalf = true;
                    	} else {
                            isRotate = true;
                            isOmitHalf = false;
                    	}
                	} else if ((maxLapCount - writeEndLap + writeStartLap) >= 1) {
                        isRotate = true;
                        isOmitHalf = true;
                    } else {
                        isRotate = false;
                        isOmitHalf = false;
                    }
                }

                // Return if the point to create a transfer and point to the last transfer is equal.
                if (writeStartTo == writeEndTo && !isRotate) {
                    byte[] resultData = new byte[lastPosition.length];
                    System.arraycopy(lastPosition, 0, resultData, 0, lastPosition.length);
                    return resultData;
                }

                // Get readable size
                int readableSize;
                if (!isOmitHalf) {
                    if (!isRotate) {
                        // The read range does not straddle the beginning of the ring buffer.
                        readableSize = writeStartTo - writeEndTo;
                    } else {
                        // The read range straddles the beginning of the ring buffer.
                        readableSize = (ringBuffer.length) - writeEndTo + writeStartTo;
                    }
                } else {
                	// Read the whole buffer
                	readableSize = ringBuffer.length;
                }

                // Copy data of reading target from the ring buffer to bytesRead
                byte[] bytesRead = new byte[readableSize];
                if (!isOmitHalf) {
                    if (!isRotate) {
                        // The read range does not straddle the beginning of the ring buffer.
                        System.arraycopy(ringBuffer, writeEndTo, bytesRead, 0,
                                writeStartTo - writeEndTo);
                    } else {
                        // The read range straddles the beginning of the ring buffer.
                        // Obtain from the point to read to the end
                        System.arraycopy(ringBuffer, writeEndTo, bytesRead, 0,
                                ringBuffer.length - writeEndTo);
                        // Retrieve the data from the beginning to the point to write
                        System.arraycopy(ringBuffer, 0, bytesRead, ringBuffer.length - writeEndTo,
                                writeStartTo);
                    }
                } else {                	
                    // Obtain from the point to write to the end
                    System.arraycopy(ringBuffer, writeStartTo, bytesRead, 0,
                    		ringBuffer.length - writeStartTo);
                    // Retrieve the data from the beginning to the point to write
                    System.arraycopy(ringBuffer, 0, bytesRead, ringBuffer.length - writeStartTo,
                    		writeStartTo);
                }
                
                // Set write position as end of read position.
                byte[] resultData = new byte[mWritePosition.length + bytesRead.length];
                System.arraycopy(mWritePosition, 0, resultData, 0, mWritePosition.length);
                System.arraycopy(bytesRead, 0, resultData, mWritePosition.length, bytesRead.length);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        String.format("read size %d bytes", bytesRead.length));

                return resultData;
            }
        }

        /**
         * @param isSync true:synchronous process
         *               false:asynchronous process. The synchronous and asynchronous reads have
         *               separate read points, so the readable amount differs.
         */
        public int getReadableSize(boolean isSync) {
            synchronized (lockAccess) {
                int pointToStart;
                boolean isRotate;
                int readableSize;

                if (isSync) {
                    pointToStart = pointToSyncReadStart;
                    isRotate = isRotateSync;
                } else {
                    pointToStart = pointToAsyncReadStart;
                    isRotate = isRotateAsync;
                }

                if (!isRotate) {
                    readableSize = pointToWriteNext - pointToStart;
                } else {
                    readableSize = (ringBuffer.length) + pointToWriteNext - pointToStart;
                }

                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                        "RingBuffer ::" + String.format("getreadable size %d bytes", readableSize));
                return readableSize;
            }
        }

        /**
         * Copy the receiveBuffer received data to ringBuffer.
         *
         * @param inByte Data after accumulating again after read once
         */
        private void copyToRingBuffer(byte[] inByte) {

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "copy to ring buffer.");
            if ((pointToWriteNext + inByte.length) < ringBuffer.length) {
                // Data written to the end does not stride in
                System.arraycopy(inByte, 0, ringBuffer, pointToWriteNext, inByte.length);
            } else {
                // Copy up to the end, then overwrite from the beginning
                System.arraycopy(inByte, 0, ringBuffer, pointToWriteNext, ringBuffer.length
                        - pointToWriteNext);

                System.arraycopy(inByte, ringBuffer.length - pointToWriteNext, ringBuffer, 0,
                        inByte.length - (ringBuffer.length - pointToWriteNext));

                // Set the rotation flag
                isRotateAsync = true;
                isRotateSync = true;
            }
            
            // Get current write position by lap number and offset
            int writeStartLap = ByteBuffer.wrap(Arrays.copyOfRange(mWritePosition, 0, 4)).getInt();
            int writeStartTo = ByteBuffer.wrap(Arrays.copyOfRange(mWritePosition, 4, 8)).getInt();
            
            // Adjusting the lap number, and offset for the calculation
            int calToWriteNext = writeStartTo+inByte.length;
            int calStartLapCount = writeStartLap;
            if ((writeStartTo + inByte.length) >= RING_BUFFER_SIZE) {
            	calStartLapCount += ((writeStartTo + inByte.length)/RING_BUFFER_SIZE);
            	if (calStartLapCount > maxLapCount) {
            		calStartLapCount = calStartLapCount - (maxLapCount+1); 
            	}
            	calToWriteNext = (writeStartTo + inByte.length) - RING_BUFFER_SIZE;
            }
            
            // Update write next point
            byte[] getCalStartLapCount = ByteBuffer.allocate(4).putInt(calStartLapCount).array();
            byte[] getCalToWriteNext = ByteBuffer.allocate(4).putInt(calToWriteNext).array();
            System.arraycopy(getCalStartLapCount, 0, mWritePosition, 0, getCalStartLapCount.length);
            System.arraycopy(getCalToWriteNext, 0, mWritePosition, getCalStartLapCount.length, getCalToWriteNext.length);         
            
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1, "RingBuffer::" +
                    String.format("copyToRingBuffer size %d bytes", inByte.length));
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 6,
                    "copyToRingBuffer::" + LogCatUtil.dumpByteArray(ringBuffer));
        }

        /**
         * Set a sync read start point to next write point.
         */
        private void setPointToSyncReadStart() {
            pointToSyncReadStart = pointToWriteNext;
            isRotateSync = false;
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    "setPointToSyncReadStart=" + pointToSyncReadStart);
        }
        
        /**
         * Calculates the point to the interior of the ring buffer point.
         *
         * @param basePoint Base point
         * @param addPoint  Point to be added
         * @return Points after adjusting it to fit within the ring buffer
         */
        private int pointAdded(int basePoint, int addPoint) {
            int ret = basePoint + addPoint;
            if (ret >= RING_BUFFER_SIZE) {
                ret -= RING_BUFFER_SIZE;
            }
            return ret;
        }

    }

    /**
     * Set the sync read start point to the current write point, so that previously received data
     * is skipped by the following synchronous reads.
     */
    public void startSyncRead() {
        if (mRingBuffer != null) {
            mRingBuffer.setPointToSyncReadStart();
        }
    }

    /***
     * It is sent and received same time.
     * @param dataType data type of notify send process.
     * @param dataOut data to send.
     * @param recvStartByteCode Byte to detect the start of the receive data.
     * @param recvEndByteCode Byte to detect the end of the receive data.
     * @param timeout Timeout value by milliseconds for sending.
     * @param receiveTimeout Timeout value for receive.
     * @return Receive data.
     * @throws PrinterException
     */
    public byte[] writeAndWaitResponse(int dataType, byte[] dataOut,
    		byte recvStartByteCode, byte recvEndByteCode,
    		int timeout, int receiveTimeout)
            throws PrinterException {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        long startTime = (new Date()).getTime();

		synchronized (mLockWriteAndWaitResponse) {
			long waitTime = (new Date()).getTime() - startTime;
			if (waitTime > timeout) {
				throw new PrinterException(-201,
						"During execution of writeAndWaitResponse.");
			}
			try {
				startSyncRead();
				send(dataType, dataOut, (int) (timeout - waitTime));
				Thread.sleep(100);
			} catch (PrinterException pe) {
				throw pe;
			} catch (Exception e) {
				throw new PrinterException(-299,
						"Unknown exception.");
			}

			// Put data in the buffer
			byte[] tmpBuff = new byte[RING_BUFFER_SIZE];
			boolean isWriteContinue = false;
			boolean isCompleteMatching = false;
			int writeSize = 0;
			startTime = (new Date()).getTime();
			while ((int) (new Date().getTime() - startTime) < receiveTimeout) {
				// Get read data.
				if (mRingBuffer.getReadableSize(true) <= 0) {
		            try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						// This is not the abort procedure.
					}
					continue;
				}
				
				byte[] bytesRead = read(true);
				int foundIndex = 0;
				int endIndex = 0;
	
				// Determination of matching the pattern.
				for (int i = 0; i < bytesRead.length; i++) {
					if (!isWriteContinue) {
						if (bytesRead[i] == recvStartByteCode) {
							foundIndex = i;
							isWriteContinue = true;
						}
					}
					if (isWriteContinue) {
						if (bytesRead[i] == recvEndByteCode) {
							isCompleteMatching = true;
							endIndex = i;
							break;
						}
					}
				}

				if (isWriteContinue) {
					// If the matching, copy up to that point and return the received data.
					if (isCompleteMatching) {
						int copyLen = endIndex - foundIndex + 1;
						System.arraycopy(bytesRead, foundIndex, tmpBuff, writeSize, copyLen);
						writeSize += copyLen;
						byte[] resultData = new byte[writeSize];
						System.arraycopy(tmpBuff, 0, resultData, 0, writeSize);
						LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
						return resultData;
					}
					System.arraycopy(bytesRead, foundIndex, tmpBuff, writeSize, bytesRead.length - foundIndex);
					writeSize += bytesRead.length - foundIndex;
				}
			}
			throw new PrinterException(-201, "Receive timeout.");
		}
    }
    
    /**
     * @param dataType        data type of notify send process.
     * @param dataOut         data to send.
     * @param recvEndByteCode Byte string to wait to detect the end of the receive process.
     * @param timeout         Timeout value by milliseconds for sending.
     * @param receiveTimeout  Timeout value for receive.
     * @return receive data.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Accept the exception.
     */
    public byte[] writeAndWaitResponse(int dataType, byte[] dataOut,
			byte[] recvEndByteCode, int timeout, int receiveTimeout)
			throws PrinterException {
		LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
		if (recvEndByteCode == null || recvEndByteCode.length < 1) {
			throw new PrinterException(-9999,
					"Parameter is invalid.");
		}

		long startTime = (new Date()).getTime();
		synchronized (mLockWriteAndWaitResponse) {
			long waitTime = (new Date()).getTime() - startTime;
			if (waitTime > timeout) {
				throw new PrinterException(-201,
						"During execution of writeAndWaitResponse.");
			}
			try {
				startSyncRead();
				send(dataType, dataOut, (int) (timeout - waitTime));
				Thread.sleep(100);
			} catch (PrinterException pe) {
				throw pe;
			} catch (Exception e) {
				throw new PrinterException(-299,
						"Unknown exception.");
			}

			// Put data in the acceptance buffer.
			byte[] workBuffer = new byte[RING_BUFFER_SIZE];
			int pMatch = 0;
			boolean isWriteContinue = false;
			boolean isMatch = false;
			int endIndex = 0;
			int writeSize = 0;
			startTime = (new Date()).getTime();
			while ((int) ((new Date()).getTime() - startTime) < receiveTimeout) {
				// Get read data.
				if (mRingBuffer.getReadableSize(true) <= 0) {
					// Wait a little until the to add to the buffer.
					// Release a CPU for a little time.
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						// This is not the abort procedure.
					}
					continue;
				}

				byte[] bytesRead = read(true);
				int foundIndex = 0;

				for (int i = 0; i < bytesRead.length; i++) {
					if (bytesRead[i] == recvEndByteCode[pMatch]) {
						pMatch++;
						if (!isWriteContinue) {
							foundIndex = i;
							isWriteContinue = true;
						}
						if (pMatch == recvEndByteCode.length) {
							endIndex = i;
							isMatch = true;
							break;
						}
					}
				}

				if (isWriteContinue) {
					int copyLen;
					if (isMatch) {
						copyLen = endIndex - foundIndex + 1;
					} else {
						copyLen = bytesRead.length - foundIndex;
					}
					System.arraycopy(bytesRead, foundIndex, workBuffer, writeSize, copyLen);
					writeSize += copyLen;
					if (isMatch) {
						// Cut from the receive data.
						byte[] resultData = new byte[writeSize];
						System.arraycopy(workBuffer, 0, resultData, 0, writeSize);
						LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1, String
								.format("writeAndWaitResponse return %d bytes",
										writeSize));
						return resultData;
					}
				}
			}
			throw new PrinterException(-201, "Receive timeout.");
		}
	}

    /**
     * @param dataType       data type of notify send process.
     * @param dataOut        data to send.
     * @param checkMask      Mask for determine end of receive process.
     * @param checkPattern   Pattern for determine end of receive process.
     * @param length         Length for determine end of receive process.( checkMask => checkPattern && recvByteCount == length )
     * @param timeout        Timeout value by milliseconds for sending.
     * @param receiveTimeout Timeout value for receive.
     * @return receive data.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Throw an error.
     */
    public byte[] writeAndWaitResponse(int dataType, byte[] dataOut,
                                       byte checkMask, byte checkPattern, int length,
                                       int timeout, int receiveTimeout)
            throws PrinterException {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);


        long startTime = (new Date()).getTime();

        synchronized (mLockWriteAndWaitResponse) {
            long waitTime = (new Date()).getTime() - startTime;
            if (waitTime > timeout) {
                throw new PrinterException(-201,
                        "During execution of writeAndWaitResponse.");
            }
            try {
                startSyncRead();
                send(dataType, dataOut, (int) (timeout - waitTime));
                Thread.sleep(10);
            } catch (PrinterException pe) {
                throw pe;
            } catch (Exception e) {
                throw new PrinterException(-299,
                        "Unknown exception.");
            }

            // Put data in the buffer.
            byte[] workBuffer = new byte[65536];
            boolean isWriteContinue = false;
            boolean isMatch = false;
            int writeSize = 0;
            startTime = (new Date()).getTime();
            while ((int) ((new Date()).getTime() - startTime) < receiveTimeout) {
                // Get read data.
                if (mRingBuffer.getReadableSize(true) <= 0) {
                    // Wait a little until the to add to the buffer.
                    // Release a CPU for a little time.
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        // This is not the abort procedure.
                    }
                    continue;
                }

                byte[] bytesRead = read(true);
                int foundIndex = 0;
                int currentIndex;

                for (currentIndex = 0; currentIndex < bytesRead.length; currentIndex++) {
                    if (!isWriteContinue &&
                            (bytesRead[currentIndex] & checkMask) == checkPattern) {
                        foundIndex = currentIndex;
                        isWriteContinue = true;
                    }

                    // Continue while the bytes match the pattern, until the length is reached.
                    if (isWriteContinue) {
                        if ((bytesRead[currentIndex] & checkMask) == checkPattern) {
                            if (currentIndex - foundIndex + 1 + writeSize == length) {
                                isMatch = true;
                                break;
                            }
                        } else {
                            isWriteContinue = false;
                            foundIndex = 0;
                            writeSize = 0;
                        }
                    }
                }

                // End the process if you meet the conditions.
                if (isWriteContinue) {
                    if (isMatch) {
                        int copyLen = currentIndex - foundIndex + 1;
                        System.arraycopy(bytesRead, foundIndex, workBuffer, writeSize, copyLen);
                        writeSize += copyLen;
                        // Cut from the receive data.
                        byte[] resultData = new byte[writeSize];
                        System.arraycopy(workBuffer, 0, resultData, 0, writeSize);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                        return resultData;
                    } else {
                        // Array-copy old data in the buffer.
                        System.arraycopy(bytesRead, foundIndex, workBuffer, writeSize,
                                bytesRead.length - foundIndex);
                        writeSize += bytesRead.length - foundIndex;
                    }
                }
            }
            throw new PrinterException(-201, "Receive timeout.");
        }
    }

    /**
     * @param dataType       data type of notify send process.
     * @param dataOut        data to send.
     * @param recvByteCount  byte count of receive data.
     * @param timeout        Timeout value by milliseconds for sending.
     * @param receiveTimeout Timeout value for receive.
     * @return receive data.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException accept the exception.
     */
    public byte[] writeAndWaitResponse_hexToInt(int dataType, byte[] dataOut,
                                                int recvByteCount, int timeout,
                                                int receiveTimeout)
            throws PrinterException {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);

        long startTime = (new Date()).getTime();

		synchronized (mLockWriteAndWaitResponse) {
			long waitTime = (new Date()).getTime() - startTime;
			if (waitTime > timeout) {
				throw new PrinterException(-201,
						"During execution of writeAndWaitResponse.");
			}
			try {
				startSyncRead();
				send(dataType, dataOut, (int) (timeout - waitTime));
				Thread.sleep(10);
			} catch (PrinterException pe) {
				throw pe;
			} catch (Exception e) {
				throw new PrinterException(-299,
						"Unknown exception.");
			}

			byte[] workBuffer = new byte[65536];
			boolean isWriteContinue = false;
			boolean isMatch = false;
			int writeSize = 0;
			startTime = (new Date()).getTime();
			while ((int) ((new Date()).getTime() - startTime) < receiveTimeout) {
				if (mRingBuffer.getReadableSize(true) <= 0) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						// This is not the abort procedure.
					}
					continue;
				}

				byte[] bytesRead = read(true);
				int foundIndex = 0;
				int currentIndex;
				// Accept only hexadecimal characters.
				for (currentIndex = 0; currentIndex < bytesRead.length; currentIndex++) {
					if (!isWriteContinue
							&& ((bytesRead[currentIndex] & 0x30) == 0x30
							|| ((bytesRead[currentIndex] & 0x40) == 0x40 && (bytesRead[currentIndex] & 0xff) < 0x47))) {
						foundIndex = currentIndex;
						isWriteContinue = true;
					}

					if (isWriteContinue) {
						if ((bytesRead[currentIndex] & 0x30) == 0x30
								|| ((bytesRead[currentIndex] & 0x40) == 0x40 && (bytesRead[currentIndex] & 0xff) < 0x47)) {
							if (currentIndex - foundIndex + 1 + writeSize == recvByteCount) {
								isMatch = true;
								break;
							}
						} else {
							isWriteContinue = false;
							foundIndex = 0;
						}
					}
				}

				if (isWriteContinue) {
					if (isMatch) {
						int copyLen = currentIndex - foundIndex + 1;
						System.arraycopy(bytesRead, foundIndex, workBuffer, writeSize, copyLen);
						writeSize += copyLen;
						byte[] resultData = new byte[writeSize];
						System.arraycopy(workBuffer, 0, resultData, 0, writeSize);
						LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
						return resultData;
					} else {
						System.arraycopy(bytesRead, foundIndex, workBuffer, writeSize,
								bytesRead.length - foundIndex);
						writeSize += bytesRead.length - foundIndex;
					}
				}
			}
			throw new PrinterException(-201, "Receive timeout.");
		}
    }
    
    /**
     * @param dataType       data type of notify send process.
     * @param timeout        timeout for the transmission(millisecond).
     * @param receiveTimeout Timeout value for receive.
     * @param isSend         true: parse the status value, false: return the first received byte.
     * @return receive data.
     * @throws com.brilavik.sdk.thermalprinter.PrinterException accept the exception.
     */
    public int getAsbSync(int dataType, int timeout, int receiveTimeout, boolean isSend) throws PrinterException {

		startSyncRead();
		// The printer answers its status once: an ESC/POS printer its status frame after GS a,
		// an ESC/P printer its status byte after DC2 e 1.
		send(dataType, isSend ? TcpManager.AUTO_STATUS_RESPONSE_ON : new byte[] {18, 101, 1}, timeout);
		int value = 0;
		int tValue = 0;
		long startTime = (new Date()).getTime();
		while ((int) ((new Date()).getTime() - startTime) < receiveTimeout) {
			if (mRingBuffer.getReadableSize(true) <= 0) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// This is not the abort procedure.
				}
				continue;
			}

			byte[] bytesRead = read(true);

			int countD = 0;
			boolean isCount = false;
			for (int j = 0; j < bytesRead.length; j++) {
				if (!isSend) {
					return bytesRead[j];
				} else {
					// A 0xC? byte followed by seven 0xD? bytes carries eight 4-bit digits.
					if (isCount) {
						if ((bytesRead[j] & 0xf0) == 0xd0) {
							countD++;
						} else {
							isCount = false;
						}
					} else {
						if ((bytesRead[j] & 0xf0) == 0xc0) {
							isCount = true;
						}
						countD = 0;
					}

					if (countD == 7) {
						for (int k = 0; k < 8; k++) {
							tValue += (bytesRead[(j - 7) + k] & 0xf) << k * 4;
						}
						value = tValue;
						return value;
					}
				}
			}
		}
		throw new PrinterException(-201, "Receive timeout.");
    }

    /**
     * Set no reconnection.
     * @param isNoReconnection true:Do not reconnection number.
     */
    public void setNoReconnection(boolean isNoReconnection) {
        this.mNoReconnection = isNoReconnection;
        if (mNoReconnection) {
            // Pause the processing for a moment.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // This is not the abort procedure.
            }
        }
    }

    /**
     * Closes the connection. As necessary, please override in the concrete class.
     *
     * @throws com.brilavik.sdk.thermalprinter.PrinterException Let me know about any errors.
     */
    public void closeConnection() throws PrinterException {
    }
}
