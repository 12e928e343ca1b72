package com.brilavik.sdk.thermalprinter.printer;

import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.BluetoothManager;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.TcpManager;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.TransactionFunction;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The PrinterBase class is common methods.
 *
 */
public abstract class PrinterBase {
    private static final String CLASS_NAME;

    /** Command that defragments the display user memory. */
    private static final byte[] DISPLAY_DEFRAGMENT_COMMAND;

    /** Command that initializes the display user memory. */
    private static final byte[] DISPLAY_INITIALIZE_MEMORY_AREA_COMMAND;

    protected boolean mIsTransactionEnabled;
    protected boolean mDisplayMacroMode;

    /** The last size of image data sent by a printer. */
    protected int mLastImageSize;

    /** The size of image data be sent to a printer. */
    protected int mSendImageSize;

    /** The port manager. */
    protected ManagerBase mPortManager;

    /** The send timeout. */
    protected int mSendTimeout;

    /** The receive timeout. */
    protected int mReceiveTimeout;

    /** The lock object. */
    private final Object mLockTransaction;
    /** Transaction buffer stream. */
    ByteArrayOutputStream mTransactionBufferStream;

    /**
     * Display template buffer stream.
     */
    ByteArrayOutputStream mDisplayTemplateBufferStream;
    /**
     * Display macro buffer stream.
     */
    ByteArrayOutputStream mDisplayMacroBufferStream;
    protected int mDisplayMacroCount;

    /**
     * Returns the connection status to printer.
     *
     * @return boolean
     */
    public boolean isConnect() {
        if (mPortManager != null) {
            boolean isMonitoring = false;
            if (mPortManager instanceof BluetoothManager) {
                isMonitoring = ((BluetoothManager) mPortManager).getMonitoringThreadEnabled();
                if (isMonitoring) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                            3);
                    return true;
                }
            }
            if (mPortManager.getConnectState() != 0) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                        3);
                return true;
            }
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
        return false;
    }

    /**
     * Validates synchronous communication.
     *
     * @param commandCode
     * @return
     * @throws PrinterException
     */
    protected boolean preprocessor(int commandCode) throws PrinterException {
        return mPortManager.preprocessor(commandCode);
    }

    /**
     * Waits for response of printer.
     *
     * @param commandCode
     * @param asyncFlg
     * @throws PrinterException
     */
    protected void postprocessor(int commandCode, boolean asyncFlg)
            throws PrinterException {
        mPortManager.postprocessor(commandCode);
    }

    protected void postprocessor(int commandCode) throws PrinterException {
        mPortManager.postprocessor(commandCode);
    }

    /**
     * Opens a communication port with a printer.
     *
     * @param terminaltype
     *            The thermal printer type.
     * @param portManager
     *            Input instance of class which inherit ManagerBase.
     * @param ipAddress
     *            The address of the printer to connect.
     * @throws PrinterException
     */
    public void openConnection(int terminaltype, ManagerBase portManager, String ipAddress)
            throws PrinterException {
    	boolean isEscPos = (this instanceof EscPosPrinter);
        mPortManager = portManager;

        if (portManager instanceof TcpManager) {
            portManager.connect(ipAddress, isEscPos);
        } else {
            portManager.connect(ipAddress, terminaltype, isEscPos);
        }
        postprocessor(1, true);
        mLastImageSize = 0;

        mSendImageSize = 0;
    }

    /**
     * Opens a communication port with a printer.
     *
     * @param terminaltype
     *            The thermal printer type.
     * @param portManager
     *            Input instance of class which inherit ManagerBase.
     * @param bluetoothAddress
     *            Input Bluetooth MAC address.
     * @param isDualLCD
     *            Input true if a printer type is dual LCD.
     * @throws PrinterException
     */
    public void openConnection(int terminaltype, ManagerBase portManager,
            String bluetoothAddress, boolean isDualLCD) throws PrinterException {
    	boolean isEscPos = (this instanceof EscPosPrinter);
        mPortManager = portManager;
        portManager.connect(bluetoothAddress, isDualLCD, isEscPos);
        mLastImageSize = 0;

        mSendImageSize = 0;
    }

    /**
     * Joins both binary data.
     *
     * @param a
     *            Input binary data A.
     * @param b
     *            Input binary data B.
     * @return Joined binary data.
     * @throws PrinterException
     */
    protected byte[] joinByteArrays(byte[] a, byte[] b) throws PrinterException {
        byte[] result = null;

        if (a == null && b == null) {
            return null;
        } else if (a == null) {
            return b;
        } else if (b == null) {
            return a;
        }

        try {
            result = new byte[a.length + b.length];
            System.arraycopy(a, 0, result, 0, a.length);
            System.arraycopy(b, 0, result, a.length, b.length);
        } catch (OutOfMemoryError oome) {
            throw new PrinterException(-311,
                    "Out of memory.");
        } catch (Exception e) {
            throw new PrinterException(-111,
                    "Parameter is invalid.");
        }

        return result;
    }

    /**
     * The regular-expression checks.
     *
     * @param data
     *            Input the data to validation.
     * @param regex
     *            Input the regular-expression.
     * @throws PrinterException
     */
    protected void patternCheck(final String data, final String regex)
            throws PrinterException {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(data);
        if (!m.matches()) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.",
                            "data"));
        }
    }

    /**
     * Sends binary data to a printer.
     *
     * @param methodCode
     *            Input unique value to identify the method executed.
     * @param asyncFlg
     * @param sendBuffer
     * @param offset
     *            Input start position of data to offset.
     * @param length
     *            Input the number of sent bytes.
     * @param sendTimeout
     *            Input the timeout value for the send.
     */
    protected void sendAndReconnect(int methodCode, boolean asyncFlg,
            byte[] sendBuffer, int offset, int length, int sendTimeout)
            throws PrinterException {
        if (mIsTransactionEnabled) {
            // Output commands are buffered while a transaction is running
            switch (methodCode) {
            case 3:
            case 4:
            case 5:
            case 122:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 33:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 32:
            case 236:
            case 121:
                synchronized (mLockTransaction) {
                    try {
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                                3);
                        mTransactionBufferStream.write(sendBuffer, offset, length);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                                3);
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        throw new PrinterException(
                                -9999,
                                "Parameter to write transaction buffer is invalid.");
                    } catch (Exception ex) {
                        throw new PrinterException(-299,
                                "Failed to write transaction buffer.");

                    } catch (OutOfMemoryError err) {
                        throw new PrinterException(-311,
                                "Out of memory.");
                    }
                }

                return;
            }
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);

        if (asyncFlg) {
            try {
                mPortManager.send(methodCode, sendBuffer, offset, length,
                        sendTimeout);
                return;
            } catch (Exception exce) {
            }

            // Retry once after a short wait
            try {
                Thread.sleep(100);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                        3, "");
            } catch (InterruptedException e) {
            }

            preprocessor(methodCode);

            mPortManager.send(methodCode, sendBuffer, offset, length,
                    sendTimeout);
            return;
        } else {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            mPortManager.send(methodCode, sendBuffer, offset, length,
                    sendTimeout);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
        }
    }

    /**
     * Sends binary data to a printer.
     *
     * @param methodCode
     *            Input unique value to identify the method executed.
     * @param asyncFlg
     * @param sendData
     *            Input byte array of sending data.
     * @param sendTimeout
     *            Input the send timeout value.
     */
    protected void sendAndReconnect(int methodCode, boolean asyncFlg, byte[] sendData,
            int sendTimeout) throws PrinterException {
        if (sendData == null) {
            throw new PrinterException(-101,
                    "Buffer is null");
        }

        sendAndReconnect(methodCode, asyncFlg, sendData, 0, sendData.length, sendTimeout);
    }

    /**
     * Returns whether the sending process is complete.
     *
     * @return Status of sending process.
     * @throws PrinterException
     */
    public boolean isSendComplete() throws PrinterException {
        return mPortManager.isSendProcessComplete();
    }

    /**
     * Registers the callback function invoked when receiving response data from the printer.
     *
     * @param callback
     *            Input an instance of callback function.
     * @throws PrinterException
     */
    public void setCallbackFunctionListener(CallbackFunctionListener callback) throws PrinterException {
        mPortManager.setCallbackFunctionListener(callback);
    }

    /**
     * Registers the callback function invoked for the barcode scanner which can connect to the printer.
     *
     * @param callback
     *            Input an instance of callback function.
     * @throws PrinterException
     */
    public void setBarcodeScannerListener(BarcodeScannerListener callback) throws PrinterException {
        mPortManager.setBarcodeScannerListener(callback);
    }

    /**
     * Starts thread of monitoring data from a printer to buffering data.
     *
     */
    public void startSyncRead() {
        mPortManager.startSyncRead();
    }

    /**
     * Reads data on buffer from a printer.
     *
     * @param asByteArrayFlag
     *            Input the flag for the return data type.
     * @return Response data.
     */
    public byte[] read(boolean asByteArrayFlag) {
        return mPortManager.read(asByteArrayFlag);
    }

    /**
     * Gets readable size of receiving data in buffer.
     *
     * @param isScannerData
     * @return Readable size.
     */
    public int getReadableSize(boolean isScannerData) {
        return mPortManager.getReadableSize(isScannerData);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param data
     *            data to send
     * @param waitBytes1
     *            value of wait for read string1
     * @param waitBytes2
     *            value of wait for read string2
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] data, byte waitBytes1,
            byte waitBytes2) throws PrinterException {
        return writeAndWaitResponse(data, waitBytes1, waitBytes2, mSendTimeout,
                mReceiveTimeout);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int sendTimeout, int recvTimeout)
            throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(30);
        byte[] response = null;
        try {
            try {
                response = mPortManager.writeAndWaitResponse(
                        30, sendBuffer,
                        waitBytes1, waitBytes2, sendTimeout, recvTimeout);
            } catch (PrinterException pex) {
                LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                        8, pex.getMessage());
                throw pex;
            }
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);

        return response;
    }

    /**
     * Receives according to sending hex data.
     *
     * @return
     */
    public byte[] readHexDataFromResponse() throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(29);
        byte[] response = null;
        try {
            response = mPortManager.readHex(mReceiveTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);
        return response;
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBuffer
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte[] waitBuffer, int sendTimeout,
            int recvTimeout) throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(30);
        byte[] response = null;
        try {
            try {
                response = mPortManager.writeAndWaitResponse(
                        30, sendBuffer,
                        waitBuffer, sendTimeout, recvTimeout);
            } catch (PrinterException pex) {
                LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                        8, pex.getMessage());
                throw pex;
            }
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);

        return response;
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param repeatCount
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int repeatCount) throws PrinterException {
        return writeAndWaitResponse(sendBuffer, waitBytes1, waitBytes2, repeatCount,
                mSendTimeout, mReceiveTimeout);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param repeatCount
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int repeatCount, int sendTimeout,
            int recvTimeout) throws PrinterException {
        preprocessor(30);
        byte[] response = null;

        try {
            response = mPortManager.writeAndWaitResponse(
                    30, sendBuffer,
                    waitBytes1, waitBytes2, repeatCount, sendTimeout, recvTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            throw e;
        }
        postprocessor(30, true);

        return response;
    }

    /**
     * Sends hex data and receives the response.
     *
     * @param sendHex
     * @param receiveLength
     * @return
     */
    public byte[] writeAndWaitResponse_hexToInt(byte[] sendHex, int receiveLength)
            throws PrinterException {
        preprocessor(30);
        byte[] response = null;
        try {
            response = mPortManager
                    .writeAndWaitResponse_hexToInt(30,
                            sendHex, receiveLength, mSendTimeout,
                            mReceiveTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            throw e;
        }
        postprocessor(30, true);
        return response;
    }

    /**
     * Handles the printing transaction.<br>
     * Transaction functions are start, rollback, and print.<br>
     *
     * <table border="2">
     *
     * <tr>
     * <td align="center">Kind of transaction functions</td>
     * <td align="center">Description</td>
     * </tr>
     *
     * <tr>
     * <td><b>START</b></td>
     * <td>When START is specified, output commands to the printer are
     * saved in a buffer instead of being sent.</td>
     * </tr>
     *
     * <tr>
     * <td><b>ROLLBACK</b></td>
     * <td>When ROLLBACK is specified, the state of transaction is canceled and
     * the data in the buffer is discarded.</td>
     * </tr>
     *
     * <tr>
     * <td><b>PRINT</b></td>
     * <td>When PRINT is specified, the stocked data in the buffer is output to
     * the printer. And transactions are terminated.</td>
     * </tr>
     *
     * </table>
     *
     * @param transactionFunction
     *            To specify the transaction function.
     * @throws PrinterException
     */
    public void controlTransaction(TransactionFunction transactionFunction)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        synchronized (mLockTransaction) {
            if (transactionFunction == TransactionFunction.TRANSACTION_PRINT) {
                if (mTransactionBufferStream == null) {
                    throw new PrinterException(
                            -299,
                            "Transaction buffer is not initialized.");
                }
                if (mTransactionBufferStream.size() > 0) {
                    boolean asyncFlg = false;
                    try {
                        asyncFlg = preprocessor(31);

                        sendAndReconnect(31,
                                asyncFlg,
                                mTransactionBufferStream.toByteArray(),
                                mSendTimeout);
                        mIsTransactionEnabled = false;
                    } catch (Throwable e) {
                        postprocessor(31, false);
                        throw e;
                    }
                    postprocessor(31, true);
                } else {
                    mIsTransactionEnabled = false;
                }
            } else {
                mIsTransactionEnabled = (transactionFunction == TransactionFunction.TRANSACTION_START);
                mTransactionBufferStream = new ByteArrayOutputStream();
            }
        }
    }

    /**
     * Defragments the memory.<br>
     * Store the display template in the LCD that the display information prepared
     * through the defragmentation of memory are displayed at a high speed.
     *
     * @param memoryArea
     *            To specify the area to be performed defragment process.
     * @throws PrinterException
     */
    public void defragment(MemoryArea memoryArea)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (memoryArea != MemoryArea.MEMORY_DISPLAY_USERMEMORY) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(101);

            sendAndReconnect(101,
                    asyncFlg, DISPLAY_DEFRAGMENT_COMMAND, mSendTimeout);

            final int[] status  = new int[1];

            getExecutionDisplayResponseRequest(0, status, mSendTimeout, 300000);
            if (status[0] == 0x40) {

            } else {
                throw new PrinterException(-201,
                                           "Receive timeout.");
            }

        } catch (PrinterException pex) {
            // Error code -23 is ignored
            if (pex.getErrorCode() != -23) {
                throw pex;
            }
        }catch (Exception ex) {
            // Other exceptions are ignored
        } finally {
            postprocessor(101);
        }
    }

    /**
     * Initializes the memory.
     * Store the display template in the LCD that the display information prepared
     * through the defragmentation of memory are displayed at a high speed.
     *
     * @param memoryArea
     *            To specify the area to be performed initialize process.
     * @throws PrinterException
     */
    public void initializeMemoryArea(MemoryArea memoryArea)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (memoryArea != MemoryArea.MEMORY_DISPLAY_USERMEMORY) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(102);

            sendAndReconnect(102, asyncFlg, DISPLAY_INITIALIZE_MEMORY_AREA_COMMAND, mSendTimeout);

            final int[] status = new int[1];
            getExecutionDisplayResponseRequest(0, status, mSendTimeout, 300000);
            if (status[0] == 0x40) {

            } else {
                throw new PrinterException(-201,
                                           "Receive timeout.");
            }
        } catch (PrinterException pex) {
            // Error code -23 is ignored
            if (pex.getErrorCode() != -23) {
                throw pex;
            }
        } finally {
            postprocessor(102);
        }
    }

    /**
     * Display the buffered image on the LCD.
     *
     * @param time_ms
     *            Input the value of the display duration (x100ms). </br>
     *            <b>Valid range:</b> 100 to 25500msec. </br>
     *            <b>Unit:</b> msec.</br>
     * @throws PrinterException
     */
    public void showTemplate(int time_ms)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (time_ms < 0) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: time_ms = %d",
                            time_ms));
        }

        if (mDisplayTemplateBufferStream == null
                || mDisplayTemplateBufferStream.size() <= 0) {
            throw new PrinterException(-101,
                    "Data is invalid.");
        }

        int LCD_time = 0;
        if (time_ms != 0) {
            LCD_time = (time_ms < 100 ? 100 : time_ms);
        }
        if (time_ms > 25500) {
            LCD_time = 25500;
        }
        if (LCD_time != 0) {
            LCD_time /= 100;
        }

        if (mDisplayMacroMode) {
            final byte[] macroCommon = {};
            byte[] macroData = null;

            if (mDisplayTemplateBufferStream.size() < 5) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }

            macroData = mDisplayTemplateBufferStream.toByteArray();
            for (int i = 0; i < 5; i++) {
                if (macroData[i] != macroCommon[i]) {
                    throw new PrinterException(-503,
                            "Data is invalid.");
                }
            }

            try {
                mDisplayMacroBufferStream.write(macroData);
            } catch (IOException ex) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            final byte[] macroWait = {};
            try {
                mDisplayMacroBufferStream.write(macroWait);
                mDisplayMacroCount++;
            } catch (IOException ex) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }
            if (mDisplayMacroBufferStream.size() > 1024
                    || mDisplayMacroCount > 20) {
                mDisplayMacroBufferStream = new ByteArrayOutputStream();
                mDisplayMacroCount = 0;
                mDisplayMacroMode = false;
                throw new PrinterException(-102,
                        "Macro data size is over.");
            }
        } else {
            final byte[] jPrint = mDisplayTemplateBufferStream.toByteArray();

            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            byte[] jPrintWait = {};
            if (time_ms != 0) {
                jPrintWait = joinByteArrays(jPrintWait, jPrint);
            } else {
                jPrintWait = jPrint;
            }
            jPrintWait = joinByteArrays(jPrintWait, new byte[] {});

            boolean asyncFlg = false;
            try {
                asyncFlg = preprocessor(103);

                sendAndReconnect(103, asyncFlg, jPrintWait, mSendTimeout);
            } finally {
            	postprocessor(103);
            }
        }
    }

    /**
     * Display preinstalled slide data on the LCD.
     *
     * @param slideID
     *            Input the value of the slide ID. </br>
     *            <b>Valid range:</b> 91 - 0 </br>
     * @param time_ms
     *            Input the value of the display duration (x100ms). </br>
     *            <b>Valid range:</b> 100 to 25500msec. </br>
     *            <b>Unit:</b> msec.</br>
     * @throws PrinterException
     */
    public void showSlide(int slideID, int time_ms) throws PrinterException {
        byte[] jLCDSlide = null;

        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (slideID < 0 || 91 < slideID) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: slideID = %d",
                            slideID));
        }

        if (time_ms < 0) {
            throw new PrinterException(
                    -9999,
                    String.format("Parameter is invalid: time_ms = %d",
                            time_ms));
        }

        int LCD_time = 0;
        if (time_ms != 0) {
            LCD_time = (time_ms < 100 ? 100 : time_ms);
        }
        if (time_ms > 25500) {
            LCD_time = 25500;
        }
        if (LCD_time != 0) {
            LCD_time /= 100;
        }

        if (mDisplayMacroMode) {
            byte[] macroSlideID = {};

            try {
                mDisplayMacroBufferStream.write(macroSlideID);
            } catch (IOException ex) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }

            byte[] macroPage = {};
            try {
                mDisplayMacroBufferStream.write(macroPage);
                mDisplayMacroCount++;
            } catch (IOException ex) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();

            if (mDisplayMacroBufferStream.size() > 1024
                    || mDisplayMacroCount > 20) {
                mDisplayMacroBufferStream = new ByteArrayOutputStream();
                mDisplayMacroCount = 0;
                mDisplayMacroMode = false;
                throw new PrinterException(-102,
                        "Macro data size is over.");
            }
        } else {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {});
            if (LCD_time != 0) {
                jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {});
            }
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {});
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {});

            boolean asyncFlg = false;
            try {
                asyncFlg = preprocessor(104);

                sendAndReconnect(104, asyncFlg,
                        jLCDSlide, mSendTimeout);
            } finally {

                postprocessor(104);
            }
        }
    }

    /**
     * Enter the standby mode on the LCD.
     *
     * @throws PrinterException
     */
    public void enterStandbyMode() throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        byte[] jLCDStandby = {};

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(105);

            sendAndReconnect(105, asyncFlg,
                    jLCDStandby, mSendTimeout);
        } finally {

            postprocessor(105);
        }
    }

    /**
     * Execute a macro which was defined text for easy use of displaying data on the LCD.
     *
     * @param macroID
     *            Input the value of the macro number. <br>
     *            <b>Valid range:</b> 0 to 127
     * @param repeat
     *            Input the number of times display is repeated. <br>
     *            <b>Valid range:</b> 0 to 255
     * @throws PrinterException
     */
    public void executeMacro(int macroID, int repeat) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (macroID < 0 || 127 < macroID) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: macroID = %d",
                            macroID));
        }

        if (repeat < 0 || 255 < repeat) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: repeatCount = %d",
                            repeat));
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        byte[] jLCDExecMacro = {};

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(106);

            sendAndReconnect(106, asyncFlg,
                    jLCDExecMacro, mSendTimeout);
        } finally {

            postprocessor(106);
        }
    }

    /**
     * Turns the LCD screen on or off.
     *
     * @param isON
     *            Input the lighting state . <br>
     *            true : on. <br>
     *            false : off.
     * @throws PrinterException
     */
    public void turnOnScreen(boolean isON) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        byte[] jLCDONoff = null;
        if (isON) {
            jLCDONoff = new byte[] {};
        } else {
            jLCDONoff = new byte[] {};
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(107);

            sendAndReconnect(107, asyncFlg,
                    jLCDONoff, mSendTimeout);
        } finally {

            postprocessor(107);
        }
    }

    /**
     * Display the template on the LCD, which was defined as an image data in the internal memory of the printer.
     *
     * @param imageID
     *            Input the value of the image number.
     * @see #selectTemplate(int, int)
     * @throws PrinterException
     */
    public void selectTemplate(int imageID) throws PrinterException {
    	selectTemplate(imageID, -1);
    }

}
