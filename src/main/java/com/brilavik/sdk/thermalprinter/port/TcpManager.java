package com.brilavik.sdk.thermalprinter.port;

import android.os.NetworkOnMainThreadException;

import com.brilavik.sdk.thermalprinter.PrinterEvent;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.data.PrinterBaseInfo;
import com.brilavik.sdk.thermalprinter.data.TcpRequestPacket;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Builds on ManagerBase, which supplies the members used here but not declared here, such as
 * mPortAccessSync, mListOpenAddress, mInputSync, mOutputSync, mReceiveCompleteSync, mRingBuffer,
 * the callback threads, mIsThreadActive, mNoReconnection and the discovery fields. Sockets open
 * across all users are tracked as "ip:port" strings in mListOpenAddress under mPortAccessSync,
 * which is how a second connect to the same port fails with -11.
 */
public class TcpManager extends ManagerBase
{
    /************************************************************************
     * [非公開] define
     ***********************************************************************/

    private static final String CLASS_NAME = "TcpManager";

    /**
     * Default destination of the discovery datagram, used whenever the system property below is
     * not set.
     */
    private final static String BROADCAST_ADDRESS = "255.255.255.255";
    /** System property that points the discovery at another address (e.g. 127.0.0.1). */
    private final static String BROADCAST_ADDRESS_PROPERTY = "com.brilavik.sdk.thermalprinter.broadcastAddress";
    /**
     * Accepts only four dot-separated parts, each 0 to 255 with leading zeros allowed: parts such
     * as "7", "07" and "255" pass, while "256", a three-part address or any host name fail.
     * connect therefore only ever hands a numeric address to the connect threads.
     */
    private final static String IP_ADDRESS_V4_REGEX = 
            "^(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])\\." + 
            "(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])\\." +
            "(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])\\." + 
            "(\\d|[01]?\\d\\d|2[0-4]\\d|25[0-5])$";

    /**
     * TCP port of the print socket; every command other than 6 and 12 is routed here.
     */
    private static final int PRINT_PORT_NO = 9100;
    /**
     * TCP port of the status socket, and also the UDP port the discovery broadcast is sent to.
     */
    private static final int STATUS_PORT_NO = 26100;

    /**
     * Selects which socket, streams, locks and worker a helper acts on; passed to the worker
     * threads and the close helpers.
     */
    private static final int SOCKET_TYPE_PRINT = 0;
    private static final int SOCKET_TYPE_STATUS = 1;

    /**
     * Static monitors shared by every instance, one per port. A ConnectThread sets its completion
     * flag and notifies the one for its port while holding it, and preprocess waits on the same
     * one.
     */
    private static final Object mLockToWaitForConnectEnd = new Object();
    private static final Object mLockToWaitForConnectStatusEnd = new Object();

    protected static final byte[] AUTO_STATUS_RESPONSE_ON = {0x1d, 0x61, (byte)0xff};

    /**
     * Margin subtracted from mSocketKeepingTime in preprocessor. With a keeping time of 30000 ms,
     * a socket idle for more than 15000 ms is closed and reopened before use. With 15000 ms or
     * less the threshold is zero or negative, so every call that finds the socket not busy
     * reconnects it.
     */
    private static final int reconnectTimeBeforeClosed = 15000;

    /**
     * Values of mIsSender. SendThread reads them on a write failure to tell a monitoring-thread
     * send on 9100, which only records -12, from other sends, which also tear the connection down.
     */
    private static int SENDER_ID_OTHER_THREAD = 0;
    private static int SENDER_ID_MONITORING_THREAD_SEND_9100 = 1;
    
    /************************************************************************
     * [非公開] variable
     ***********************************************************************/

    private final Object mStatusInputSync;
    /**
     * Serializes sends on 26100 as mOutputSync does for 9100; mStatusInputSync above does the same
     * for receives on 26100.
     */
    private final Object mStatusOutputSync;
    /**
     * Held by closeConnection() and by the monitoring thread's offline-recovery exchange, so an
     * explicit close cannot cut into that exchange.
     */
    private final Object mSocketCommunicationSync;
    /**
     * Minimum length of one monitoring cycle in milliseconds; sleepPollingCycle pads shorter
     * cycles out to it.
     */
    private final int POLLING_CYCLE = 100;
    /**
     * When true, a failed reconnect in preprocessor is rethrown without calling connectionFailed,
     * so the sockets are left for later attempts.
     */
    private boolean mIsKeepMonitoring = false;
    /**
     * Who issued the current send. setSenderThread writes it under mIsSenderSync, and SendThread
     * reads it when a write fails.
     */
    private int mIsSender = SENDER_ID_OTHER_THREAD;
    private Object mIsSenderSync = new Object();

    /**
     * Print socket and its streams, taken over from mConnectThread by preprocess. Null means
     * closed: send and receive throw -12 when the stream they need is null.
     */
    private Socket mSocket = null;
    private BufferedInputStream mInputStream = null;
    private BufferedOutputStream mOutputStream = null;

    /**
     * Status socket and streams, taken over from mStatusConnectThread; the same null rule applies
     * to commands 6 and 12.
     */
    private Socket mStatusSocket = null;
    private BufferedInputStream mStatusInputStream = null;
    private BufferedOutputStream mStatusOutputStream = null;

    /**
     * Address given to connect. Every reconnect reuses it, and preprocessor throws -12 while it is
     * null.
     */
    private String mIpAddress = null;
    /**
     * Idle time in milliseconds after which preprocessor reopens a socket, less the 15000 ms
     * margin; replaceable through setSocketKeepingTime.
     */
    private int mSocketKeepingTime;
    /**
     * Guard the last-use stamp and busy flag of the print and status sockets. connect holds each
     * one for its whole open loop, so preprocessor and postprocessor on that socket wait until the
     * open finishes.
     */
    private final Object mSocketKeepingSync;
    private final Object mStatusSocketKeepingSync;


    // スレッド
    private SendThread mSendThread;
    /**
     * Receive worker for 9100; mStatusReceiveThread serves 26100, and both keep their completion
     * flags under the manager's mReceiveCompleteSync.
     */
    private ReceiveThread mReceiveThread;
    private SendThread mStatusSendThread;
    private ReceiveThread mStatusReceiveThread;
    /**
     * Connect workers for 9100 and 26100. Each is re-armed with startConnectThread for every
     * connect or reconnect rather than recreated.
     */
    private ConnectThread mConnectThread;
    private ConnectThread mStatusConnectThread;
    /**
     * Polls the printer while enabled. It stays paused until connect enables it, and close,
     * connectionFailed and connectionLost pause it again.
     */
    private TcpMonitoringThread mTcpMonitoringThread;
    /**
     * Current discovery worker; a new one is created for every search.
     */
    private BroadcastSendThread mBroadcastSendThread;

    /**
     * Time in ms of the last postprocessor on each socket. 0 means never stamped or reset, and
     * because the current time minus 0 exceeds any threshold, the next preprocessor reconnects
     * that socket unless it is busy. The monitoring thread also treats a 0 status stamp as a
     * reason to ping before polling.
     */
    private long mSocketLastDate;
    private long mStatusSocketLastDate;
    /**
     * Busy flags: set by preprocessor and cleared by postprocessor or any close path. While a flag
     * is set, preprocessor skips the reconnect for that socket even if its stamp is stale.
     */
    private boolean mSocketExclusiveControl;
    private boolean mStatusSocketExclusiveControl;

    /************************************************************************
     * [非公開] method
     ***********************************************************************/

    //*-----------------------------------------------------------------------
    // Create TcpManager instance.
    //
    // IN	:	- keepingTime  Connection retention time of socket (ms).
    // OUT	:	None.
    // RET	:	None.
    //*-----------------------------------------------------------------------
    public TcpManager(int keepingTime)
    {
        // Every worker is started below and idles because its completion flag starts true. The
        // first real work therefore waits for a start call, and the monitoring thread waits until
        // setmEnabled(true).
        mSocketKeepingTime = keepingTime;			// connection keeping time
        mSocketKeepingSync = new Object();
        mStatusSocketKeepingSync = new Object();
        // mLastSendSize comes from ManagerBase and holds the byte count of the last send.
        mLastSendSize = 0;			// last send size
        // Discovery results; startDiscoveryPrinter replaces this list at the start of each search.
        mPrinterList = new ArrayList<PrinterInfo>();
        mBroadcastSendThread = null;
        mSocketLastDate = 0;
        mStatusSocketLastDate = 0;
        mSocketExclusiveControl = false;
        mStatusSocketExclusiveControl = false;
        mStatusInputSync = new Object();
        mStatusOutputSync = new Object();
        mSocketCommunicationSync = new Object();

        // create thread
        // send
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●SendThread start");
        mSendThread = new SendThread();
        mSendThread.start();
        // receive
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●ReceiveThread start");
        mReceiveThread = new ReceiveThread();
        mReceiveThread.start();
        // status send
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●mStatusSendThread start");
        mStatusSendThread = new SendThread();
        mStatusSendThread.start();
        // status receive
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●StatusReceiveThread start");
        mStatusReceiveThread = new ReceiveThread();
        mStatusReceiveThread.start();

        // connect
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●ConnectThread(9100) start");
        // Each connect thread is bound to its port and socket type at creation; only the address
        // changes between attempts.
        mConnectThread = new ConnectThread(PRINT_PORT_NO, SOCKET_TYPE_PRINT);
        mConnectThread.start();
        // status connect
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●StatusConnectThread(26100) start");
        mStatusConnectThread = new ConnectThread(STATUS_PORT_NO, SOCKET_TYPE_STATUS);
        mStatusConnectThread.start();

        // monitoring
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "●TcpMonitoringThread start");
        mTcpMonitoringThread = new TcpMonitoringThread();
        mTcpMonitoringThread.start();
    }

    //*-----------------------------------------------------------------------
    /*! Open the port
     *
     *  Open the port to communicate with the printer.
     *
     *  @param	address_in		IP Address.
     *  @param	is_Callback_In	Not used.
     *
     *  @return
     *  	Nothing.
     *
     *  @exception PrinterException
     *   		[PrinterException.errorCode == -11]
     *  			※ The port have been opened already.
     *   		[PrinterException.errorCode == -21]
     *   			※ Failed communication connection with the destination.
     *   		[PrinterException.errorCode == -31]
     *   			※ Initialization failure 
     *   		[PrinterException.errorCode == -1]
     *   			※ Failed to get the handle.
     *   		[PrinterException.errorCode == -9999]
     *   			※ Parameter setting of func is invalid.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void connect(Object address_in, boolean is_Callback_In) throws PrinterException 
    {
        // Only a String holding a dotted IPv4 address is accepted; anything else fails with -9999
        // before any socket or state is touched.
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0,
                (address_in instanceof String) ? (String) address_in : null);

        //***********************************
        // Parameter Check.
        //***********************************
        if (!(address_in instanceof String))
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Printer address is invalid.");
            throw new PrinterException(-9999,
                    "Parameter is invalid.: Address is not a String class.");
        }

        // Host names and out-of-range parts are rejected here with -9999, before any connection
        // attempt.
        if(!checkIpAddress((String)address_in))
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Printer address is invalid.");
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s = ", "address") + (String)address_in);
        }

        // Check if the communication port is disconnected
        if(mSocket != null)
        {
            // A leftover print socket blocks a new connect with -11 unless getConnectState()
            // reports 0. This class sets 0 after close and after connection failures, 2 while an
            // open is in progress, and 3 for an open port.
            int state;
            if((state = getConnectState()) != 0)
            {
            	LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "state != STATE_NONE :" + state);
                throw new PrinterException(-11, "Port is already open.");
            }
        }


        // Sleep on Immediate post-connection processing
        sleepBeforeConnect();

        //***********************************
        // Connection process
        //***********************************
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "open 26100 port");
        // Connect to 26100 port
        mIpAddress = (String)address_in;
        // One 10000 ms budget covers both ports. After the status phase it is reduced by the time
        // already spent, but the 9100 loop still measures from the same startTime. If the status
        // phase took 3000 ms, timeout becomes 7000, and 9100 retries stop once 7000 ms have passed
        // since startTime, which is 4000 ms into the 9100 phase.
        long startTime;
        long timeout = 10000;
        // Status read from the first 26100 reply; handed to the callback thread once both ports
        // are open.
        int statusValue = 0;
        // Holding the status keeping lock for the whole loop keeps preprocessor and postprocessor
        // calls on 26100 from other threads waiting until the status socket is up.
        synchronized (mStatusSocketKeepingSync) {
            // start status connect thread
            mStatusConnectThread.startConnectThread((String) address_in);
            // startConnectThread, called just above, only clears results and arms the worker. The
            // blocking connect runs on the worker, and preprocess below waits for it.
            startTime = System.currentTimeMillis();
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "startTime = " + startTime);

            // Retries with 100 ms pauses until a status reply is parsed, the worker reports -11,
            // or the time budget is used up.
            while (true) {
                try {
                    // Blocks until the worker finishes. It then either rethrows the worker's
                    // exception or adopts its socket and streams into the status fields.
                    preprocess(mStatusConnectThread, SOCKET_TYPE_STATUS);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "26100 port connection was successful!");

                    // 接続本来の意味ではないが、ここでステータス取得して返す
                    if (mStatusConnectThread.getException() != null && mStatusConnectThread.getException().getErrorCode() == -11) {
                        // The worker reports -11 when this ip:26100 is already in
                        // mListOpenAddress; that is final rather than retried.
                        throw new PrinterException(-11, "Port is already open.");
                    }

                    try {
                        // Short pause between the new connection and the first status request.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                    }

                    // ステータス取得
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "send command to get status");
                    // Command 6 routes the request built from 0x00 to 26100, with a 2000 ms send
                    // timeout.
                    send(6, (new TcpRequestPacket((byte) 0x00)).getPacketData(), 2000);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "receive status");
                    byte[] receiveData;
                    // Returns whatever bytes were available when data first arrived, or throws
                    // -201 after 2000 ms.
                    receiveData = receive(6, 2000);
                    // Yields the value of the last complete status frame in the reply, or 0 when
                    // the header or the frames are missing.
                    statusValue = checkPrinterResponse(receiveData);
                    // receiveDataのサイズが1以上なのにParseに失敗してstatusが0だった場合はエラーとする
                    if (receiveData.length > 0 && statusValue == 0) {
                        // A reply that arrived but parsed to 0 counts as a failed attempt and is
                        // retried like a timeout.
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Status acquisition failed! size:" + receiveData.length);
                        throw new PrinterException(-201, "Receive timeout.");
                    }
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "26100 port status getting was successful!");
                    // Remaining budget for the 9100 phase, measured against the original
                    // startTime.
                    timeout -= System.currentTimeMillis() - startTime;
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "set new timeout = " + timeout);
                    break;
                } catch (PrinterException e) {
                    // -11 means the port is held elsewhere: the status streams are dropped and the
                    // error propagates at once.
                    if (e.getErrorCode() == -11) {
                        closeInputStream(mStatusInputStream);
                        closeOutputStream(mStatusOutputStream);
                        mStatusSocket = null;
                        throw e;
                    } else {
                        // Other failures adopt whatever the worker left, even a socket without
                        // streams, so connectionFailed can close it before the next try.
                        mStatusSocket = mStatusConnectThread.getSocket();
                        mStatusInputStream = mStatusConnectThread.getInputStream();
                        mStatusOutputStream = mStatusConnectThread.getOutputStream();

                        // With the status type this closes only 26100, leaving the connect state
                        // and monitoring untouched.
                        connectionFailed(SOCKET_TYPE_STATUS);
                        // Re-arms the worker so its loop attempts a new connection on its next
                        // pass.
                        mStatusConnectThread.setmComplete(false);
                        long elapsed = System.currentTimeMillis() - startTime;
                        // Out of time: both sockets are closed, the state is set to 0 and the last
                        // failure is rethrown.
                        if (elapsed > timeout) {
                            connectionFailed();
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Opening 26100 port timed out(10s)!" + elapsed + "/" + timeout);
                            throw e;
                        }
                    }

                    try {
                        // 100 ms between attempts; an interrupt only shortens the pause.
                        Thread.sleep(100);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sleep:100");
                    } catch (InterruptedException e2) {
                    }
                }
            }
        }
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);

        // Change port status
        setConnectState(2);

        // The state is set to 2 just above, before 9100 is attempted, so 9100 is opened only after
        // 26100 has answered a status request.
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "open 9100 port");

        // Connect to 9100 port
        synchronized (mSocketKeepingSync) {
            // Same wait-and-retry scheme as for 26100, under the print keeping lock; no reply is
            // read on 9100.
            mConnectThread.startConnectThread((String) address_in);
            while (true) {
                try {
                    // For the print socket, preprocess also sets connect state 3.
                    preprocess(mConnectThread, SOCKET_TYPE_PRINT);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "9100 port connection was successful!");
                    break;
                } catch (PrinterException e) {
                    // connectionFailed with the print type closes 9100, pauses monitoring and sets
                    // state 0, and then also closes the 26100 socket and removes its list entry.
                    mSocket = mConnectThread.getSocket();
                    mInputStream = mConnectThread.getInputStream();
                    mOutputStream = mConnectThread.getOutputStream();
                    connectionFailed(SOCKET_TYPE_PRINT);
                    mConnectThread.setmComplete(false);
                    // Compared against the reduced budget, but measured from the start of the
                    // whole connect.
                    if ((System.currentTimeMillis() - startTime) > timeout) {
                        connectionFailed();
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Opening 9100 port timed out(10s)!");
                        throw e;
                    }
                }

                try {
                    Thread.sleep(100);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sleep:100");
                } catch (InterruptedException e2) {
                }
            }
        }

        try
        {
            // A fresh ring buffer per connect, shared by both callback threads and written by the
            // monitoring thread and by status parsing.
            mRingBuffer = new RingBuffer();
            mBarcodeScannerCallbackThread.setRingBuffer(mRingBuffer);
            mCallbackFunctionThread.setRingBuffer(mRingBuffer);

            // COMMAND_RECEIVE_BUFFER_DATA
            TcpRequestPacket receivePacket = new TcpRequestPacket((byte) 0x80);
            byte[] receiveCommand;

            // The request built from 0x80 asks for receive-buffer contents; its reply header
            // carries the printer's next read position.
            receiveCommand = receivePacket.getPacketData();

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 6,
                    LogCatUtil.dumpByteArray(receiveCommand));

            // Sent on 26100, because command 6 routes there.
            send(6, receiveCommand, 2000);

            receiveCommand = null;
            byte[] data = receive(6, 2000);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7, LogCatUtil.dumpByteArray(data));
            if (data != null && data.length > 0) {
                // Seeds the monitoring thread's read position from the reply header, so its first
                // poll continues from that point.
                checkPrinterResponse(mTcpMonitoringThread.mPreviousPointToWriteNext, data, false);
            }

            // Stamping both sockets and clearing their busy flags keeps the first preprocessor
            // after connect from reconnecting them. Command 6 selects the status socket, and 1,
            // like any other value, selects the print socket.
            postprocessor(6);
            postprocessor(1);

            // The callback thread starts from the status read during the open.
            mCallbackFunctionThread.setStatus(statusValue);
            // Monitoring starts only after the streams, the ring buffer and the read position are
            // in place.
            mTcpMonitoringThread.setmEnabled(true);

            setConnectState(3);

            // Clears the byte count left behind by the internal requests above.
            mLastSendSize = 0;
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        catch (Exception e)
        {
            // Any exception in this phase, including a -201 or -12 from the receive-buffer
            // exchange, closes everything and is reported as -31, replacing the original code.
            LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to initialize.");
            try
            {
                close(false);
            }
            catch (Exception e2)
            {
                // nothing to do.
            }
            throw new PrinterException(-31,
                    "Failed to initialize.");
        }
    }

    //*-----------------------------------------------------------------------
    /*! Open the port
     *
     *  Not supported for TCP; always fails.
     *
     *  @param	address_in		IP Address.
     *  @param	is_Callback_In	Not used.
     *  @param debug_In			Not used.
     *
     *  @return
     *  	Nothing.
     *
     *  @exception PrinterException
     *   		[PrinterException.errorCode == -1]
     *   			※ Always thrown.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void connect(Object address_in, boolean is_Callback_In, boolean debug_In) throws PrinterException
    {
        // This overload fails with -1 without touching any state.
        throw new PrinterException(-1, "Failed to get the handle.");
    }

	//*-----------------------------------------------------------------------
	/*! Open the port
     *
     *  Same as connect(address_in, is_Callback_In).
     *
     *  @param	address_in		IP Address.
     *  @param	printer_Series_In		Not used.
     *  @param	is_Callback_In	Not used.
     *
     *  @return
     *  	Nothing.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void connect(Object address_in, int printer_Series_In, boolean is_Callback_In) throws PrinterException
    {
    	// The printer series is ignored; the two-argument connect does all the work.
    	this.connect(address_in, is_Callback_In);
    }
    
    
    //*-----------------------------------------------------------------------
    /*! Close the port
     *
     *  Port for communication with printer is closed.
     *
     *  @param	isImmediately	Set SO_LINGER before closing the sockets.
     *
     *  @return
     *  	Nothing.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void close(boolean isImmediately) throws PrinterException
    {
        // The callbacks are detached first, so user callbacks do not run during teardown.
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        mBarcodeScannerCallbackThread.setCallbackObject(null);
        mCallbackFunctionThread.setCallbackObject(null);

        //*** 監視スレッドが待機状態になるまで待つ
        mTcpMonitoringThread.setmEnabled(false);
        // setmEnabled(false) above already waits up to 5 s for the monitoring thread. This loop
        // then waits up to another 5 s, in 100 ms steps, until that thread is parked on its enable
        // lock, so no poll is in progress when the sockets close.
        long startTime = System.currentTimeMillis();
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        while ((System.currentTimeMillis() - startTime) < 5000 && !mTcpMonitoringThread.getIsmLockmEnabledWaiting()){
            try {
                Thread.sleep(100);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sleep:100");
            } catch (InterruptedException e) {
                continue;
            }
        }

        // 9100
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        synchronized (mSocketKeepingSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            // Zeroing the stamp and the busy flag makes the next preprocessor reopen 9100.
            if(mSocketLastDate != 0)
            {
                mSocketLastDate = 0;
            }
            this.mSocketExclusiveControl = false;
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        // ConnectThread holds mPortAccessSync while it checks and adds entries, so removing an
        // entry and closing the streams cannot interleave with a connect to the same port.
        synchronized (mPortAccessSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            // Entries have the form "<ip>:9100" or "<ip>:26100"; removing an absent entry changes
            // nothing.
            mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            closeInputStream(mInputStream);
            closeOutputStream(mOutputStream);
            // isImmediately turns on SO_LINGER with a 100-second limit before the close; the
            // helper also nulls mSocket.
            closeSocket(mSocket, isImmediately);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }

        // 26100
        synchronized (mStatusSocketKeepingSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            if(mStatusSocketLastDate != 0)
            {
                mStatusSocketLastDate = 0;
            }
            this.mStatusSocketExclusiveControl = false;
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        synchronized (mPortAccessSync) {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            closeInputStream(mStatusInputStream);
            closeOutputStream(mStatusOutputStream);
            closeSocket(mStatusSocket, isImmediately);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }

        // State 0 lets a later connect run; the close time is then recorded in mCloseTime from
        // ManagerBase.
        setConnectState(0);
        mCloseTime = new Date().getTime();

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }


    //*-----------------------------------------------------------------------
    /*! Search printers
     *
     *  The search for the printer using broadcast.
     *  Does nothing if a search is already running.
     *
     *  @param	listener	Notified when the search finishes.
     *  @param	retry		Number of broadcasts.
     *  @param	timeout		Wait time for responses per broadcast (ms).
     *  @return
     *  	Nothing.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void startDiscoveryPrinter(PrinterListener listener, int retry, int timeout) throws PrinterException{
        // Only one search runs at a time. While mIsDiscoveryPrinter is set, a new call returns
        // without replacing the listener or the list, and the worker clears the flag when it ends.
        // The worker's constructor takes the timeout first, then the retry count.
        synchronized (mDiscoveryPrinterSync) {
            if (!mIsDiscoveryPrinter) {
                mIsDiscoveryPrinter = true;
                mPrinterList = new ArrayList<PrinterInfo>();
                mListener = listener;

                mBroadcastSendThread = new BroadcastSendThread(timeout, retry);
                mBroadcastSendThread.start();
            }
        }
    }

    //*-----------------------------------------------------------------------
    /*! Cancel search printers
     *
     *  Cancellation of search for the printer using broadcast.
     *
     *  @param
     *  	None
     *  @return
     *  	Nothing.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void cancelDiscoveryPrinter(){
        synchronized (mDiscoveryPrinterSync) {
            if (mIsDiscoveryPrinter) {
                // cancel closes the datagram socket, which wakes a blocked receive, and sets the
                // flag that ends the search loops.
                BroadcastSendThread broadcastSendThread = mBroadcastSendThread;
                if (broadcastSendThread != null) {
                    broadcastSendThread.cancel();
                }
            }
        }
    }

    //*-----------------------------------------------------------------------
    /*! Transmission data
     *
     *  Send data to printer and wait until the transfer is complete or until the timeout occurs.
     *
     *  @param	command		COMMAND
     *  @param	buffer		Send data.
     *  @param	timeout		Send timeout (ms).
     *
     *  @return
     *  	Nothing
     *
     *  @exception PrinterException
     *  		[errorCode == -201]
     *  			※ Send time-out.
     *  		[errorCode == -101]
     *  			※ The send data is invalid. (Buffer is null, size is zero)
     *  		[errorCode == -202]
     *  			※ Send was cancelled.
     *  		[errorCode == -12]
     *  			※ The port is closed or the connection was lost while sending data.
     */
    //*-----------------------------------------------------------------------
    @Override
    public void send(int command, byte[] buffer, int timeout ) throws PrinterException
    {
        // Reset before validation, so a rejected call reports 0 bytes sent.
        mLastSendSize = 0;

        if (buffer == null || buffer.length == 0)
        {
            throw new PrinterException(-101, 
                    "The data with a data size of 0 bytes was specified.");
        }


        // Every packet is dumped except 13-byte ones with 0x80 at index 6. Index 6 is read only
        // when the length is 13, so shorter buffers cannot index out of range.
        if( buffer.length != 13 || buffer[6] != (byte) 0x80)
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 6, LogCatUtil.dumpByteArray(buffer));
        }

        // Sends the whole array from offset 0.
        send(command, buffer, 0, buffer.length, timeout);
    }
    
    //*---------------------------------------------------------------------------
    /*! Transmission data
     * 
     *  Send data to printer and wait until the transfer is complete or until the timeout occurs.
     * 
     *  @param	command		COMMAND
     *  @param	buffer		Send data.
     *  @param	offset		Specify the value is the number of bytes from the top of the send data.
     *  @param	size		Specify the number of bytes to send.
     *  @param	timeout		Send timeout (ms).
     * 
     *  @return
     *  	Nothing.
     * 
     *  @exception PrinterException
     *  		[errorCode == -201]
     *  			※ Time-out Send.
     *  		[errorCode == -101]
     *  			※ The send data is invalid. (Buffer is null, size is zero)
     *  		[errorCode == -202]
     *  			※ Send was cancelled.
     *  		[errorCode == -12]
     *  			※ The port is closed or the connection was lost while sending data.
     */
    //*---------------------------------------------------------------------------
    @Override
    public void send(int command, byte[] buffer, int offset, int size, int timeout ) throws PrinterException
    {
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);

        mLastSendSize = 0;

        if (buffer == null || buffer.length == 0)
        {
            throw new PrinterException(-101, 
            		"The data with a data size of 0 bytes was specified.");
        }

        int socketType;
        Object outputSync;
        SendThread sendThread;
        // 6, 12 are sent on the status port
        if (command != 6 && command != 12)
        {
            // Commands 6 and 12 use the status socket, its lock and mStatusSendThread. Every other
            // command, including 900, uses the print socket.
            socketType = SOCKET_TYPE_PRINT;
            if (mOutputStream == null)
            {
                throw new PrinterException(-12,
                        "Port is closed.");
            }
            outputSync = mOutputSync;
            sendThread = mSendThread;
        }
        else
        {
            socketType = SOCKET_TYPE_STATUS;
            if (mStatusOutputStream == null)
            {
                throw new PrinterException(-12,
                        "Port is closed.");
            }
            outputSync = mStatusOutputSync;
            sendThread = mStatusSendThread;
        }

        // A timeout of 0 or less fails with -201 before anything is queued.
        if (timeout <= 0)
        {
            throw new PrinterException(-201,
                    "Send timeout.");
        }
        // One send per socket at a time: a second caller waits here until the first returns or
        // times out.
        synchronized (outputSync)
        {
            // Records whether this is the monitoring thread's 900 send, which changes how a write
            // failure is handled.
            setSenderThread(command);
            long timeoutDate = new Date().getTime();
            timeoutDate += timeout;

            // The worker keeps a reference to buffer, not a copy, so the caller must not change
            // the array until this method returns.
            sendThread.startSend(buffer, offset, size, socketType);

            try
            {
                // Polls the worker every 10 ms against an absolute deadline; a timeout of 2000
                // allows about 200 checks.
                while (!sendThread.isComplete())
                {
                    if(timeoutDate > new Date().getTime())
                    {
                        try
                        {
                            Thread.sleep(10);
                            LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                    "\u25B2\u25B2\u25B2sleep:10");
                        }
                        catch (InterruptedException e)
                        {
                            // do nothing
                        }
                    }
                    else
                    {
                        // On timeout the old worker is flagged, so a later write error skips
                        // connectionLost, and marked complete, so it idles after its current
                        // write. It is replaced by a fresh thread for this socket, so the next
                        // send does not queue behind a blocked write; the old thread keeps looping
                        // until deactivation.
                        sendThread.setmTimeoutThrown(true);
                        sendThread.setmComplete(true);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "new SendThread()");
                        SendThread newSendThread = new SendThread();
                        newSendThread.start();
                        if (socketType == SOCKET_TYPE_PRINT) {
                            mSendThread = newSendThread;
                        } else {
                            mStatusSendThread = newSendThread;
                        }
                        throw new PrinterException(-201, "Send timeout.");
                    }
                }
                // A failure the worker recorded, -12 or -202, is rethrown to the caller.
                PrinterException e = sendThread.getException();
                if (e != null)
                {
                    throw e;
                }
            }
            finally
            {
                // Runs even on timeout or failure. For example, a 4000-byte send that fails after
                // two 1460-byte chunks leaves 2920 in mLastSendSize.
                mLastSendSize = sendThread.getSendSize();
            }
        }
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }

    //*---------------------------------------------------------------------------
    /*! Receive data
     * 
     *  Waits until data is received or the timeout occurs.
     * 
     *  @param	command		COMMAND
     *  @param	timeout		Receive timeout (ms).
     *  
     *  @return
     *  	Received data.
     *  
     *  @exception PrinterException
     *  		[errorCode == -201]
     *  			※ Receive timeout.
     *  		[errorCode == -12]
     *  			※ The port is closed or the connection was lost while receiving.
     */
    //*---------------------------------------------------------------------------
    @Override
    public byte[] receive(int command, int timeout)
        throws PrinterException
    {
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);

        // Commands 6 and 12 read from 26100 and every other command from 9100. A null stream means
        // the port is closed and fails with -12.
        if(command != 6 && command != 12)
        {
            if (mInputStream == null)
            {
                throw new PrinterException(-12,
                        "Port is closed.");
            }
        }
        else
        {
            if (mStatusInputStream == null)
            {
                throw new PrinterException(-12,
                        "Port is closed.");
            }
        }
        // A non-positive timeout is rejected with -201 before the worker is armed.
        if (timeout <= 0)
        {
            throw new PrinterException(-201,
                    "Receive timeout.");
        }
        byte[] resData = null;
        long timeoutDate;
        if(command != 6 && command != 12)
        {
            // mInputSync from ManagerBase allows one receive at a time on 9100.
            synchronized (mInputSync)
            {
                timeoutDate = new Date().getTime();
                timeoutDate += timeout;

                // Clears the worker's previous data and error and arms it; getReceiveData then
                // polls it against the deadline.
                mReceiveThread.startReceive(SOCKET_TYPE_PRINT);

                resData = getReceiveData(timeoutDate);
            }
        }
        else
        {
            synchronized (mStatusInputSync)
            {
                timeoutDate = new Date().getTime();
                timeoutDate += timeout;

                mStatusReceiveThread.startReceive(SOCKET_TYPE_STATUS);
                resData = getStatusReceiveData(timeoutDate);
            }
        }
        if(resData.length != 13 || resData[6] != (byte) 0x80)
        {
            LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 7, LogCatUtil.dumpByteArray(resData));
        }
        LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 1);
        // The result is whatever the worker found available in one read, which may be part of a
        // reply or several replies joined together.
        return resData;
    }

    /**
     * Waits in 10 ms steps for the 9100 receive worker. On timeout it marks the worker complete,
     * so it stops reading, and throws -201. On failure it reports the send worker's exception in
     * preference to the receive error when both exist.
     */
    private byte[] getReceiveData(long timeoutDate)throws PrinterException
    {
        byte[] resData;

        while (!mReceiveThread.isComplete())
        {
            if (timeoutDate > new Date().getTime())
            {
                try
                {
                    Thread.sleep(10);
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "\u25B2\u25B2\u25B2sleep:10");
                }
                catch (InterruptedException e)
                {
                    // do nothing
                }
            }
            else
            {
                mReceiveThread.setmComplete(true);
                LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 8,
                        "Receive timeout.");
                throw new PrinterException(-201,
                        "Receive timeout.");
            }
        }
        PrinterException e = mReceiveThread.getException();
        if (e != null)
        {
            PrinterException sendException = mSendThread.getException();
            throw (sendException != null) ? sendException : e;
        }
        // Returns the worker's own array, not a copy.
        resData = mReceiveThread.getReceiveData();

        return resData;
    }


    /**
     * Same wait for the 26100 worker, preferring the status send worker's exception when both
     * failed.
     */
    private byte[] getStatusReceiveData(long timeoutDate)throws PrinterException
    {
        byte[] resData;

        while (!this.mStatusReceiveThread.isComplete())
        {
            if (timeoutDate > new Date().getTime())
            {
                try
                {
                    Thread.sleep(10);
                    LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "\u25B2\u25B2\u25B2sleep:10");
                }
                catch (InterruptedException e)
                {
                    // do nothing
                }
            }
            else
            {
                mStatusReceiveThread.setmComplete(true);
                LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 8,
                        "Receive timeout.");
                throw new PrinterException(-201,
                        "Receive timeout.");
            }
        }

        PrinterException e = mStatusReceiveThread.getException();
        if (e != null)
        {
            PrinterException sendException = mStatusSendThread.getException();
            throw (sendException != null) ? sendException : e;
        }

        resData = mStatusReceiveThread.getReceiveData();

        return resData;
    }



    //*---------------------------------------------------------------------------
    /*! Deleting the received data
     * 
     *  When the receiving process is not performed, it empties the receiving buffer. 
     *  
     *  @param	command		COMMAND
     *  
     *  @return
     *  	Nothing.
     * 
     *  @exception PrinterException
     *  		[errorCode == -12]
     *  			※ The connection was lost while receiving.
     */
    //*---------------------------------------------------------------------------
    @Override
    public void deleteReceiveData(int command) throws PrinterException
    {
        // Commands 6 and 12 drain 26100 and then fall through to drain 9100 as well; other
        // commands drain only 9100. A null stream skips that socket silently.
        if (command == 6 || command == 12) {
            if (mStatusInputStream == null) {
                return;
            }
            // Draining arms the receive worker, gives it 20 ms and then marks it complete.
            // Whatever it read is dropped, and bytes arriving later stay for the next receive.
            synchronized (mStatusInputSync) {
                mStatusReceiveThread.startReceive(SOCKET_TYPE_STATUS);
                try {
                    Thread.sleep(20);
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "\u25B2\u25B2\u25B2sleep:20");
                } catch (InterruptedException e) {
                    // do nothing
                }
                // If the worker hit an error in that window, its -12 is rethrown and 9100 is not
                // drained.
                mStatusReceiveThread.setmComplete(true);
                PrinterException e = mStatusReceiveThread.getException();
                if (e != null) {
                    throw e;
                }

            }
        }

        if (mInputStream == null) {
            return;
        }
        synchronized (mInputSync) {
            mReceiveThread.startReceive(SOCKET_TYPE_PRINT);
            try {
                Thread.sleep(20);
                LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                         "\u25B2\u25B2\u25B2sleep:20");
            } catch (InterruptedException e) {
                // do nothing
            }
            mReceiveThread.setmComplete(true);
            PrinterException e = mReceiveThread.getException();
            if (e != null) {
                throw e;
            }
        }

    }


    //*---------------------------------------------------------------------------
    /*! Reset
     * 
     *  Sets the status to offline and notifies the callback.
     * 
     *  @param	command		COMMAND (not used)
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    @Override
    public void reset(int command) throws PrinterException
    {
        // The command is ignored; the status is set to offline and callbacks are notified through
        // ManagerBase.
        setAndCallbackStatusOffline(true);
    }


    //*---------------------------------------------------------------------------
    /*! Disconnecting the connection with the printer
     * 
     *  Disconnecting the connection with printer for communications.
     * 
     *  @param	None.
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    @Override
    public void closeConnection() throws PrinterException
    {
        // Closes 26100 and then 9100 under mSocketCommunicationSync, so it waits for any
        // offline-recovery exchange of the monitoring thread to finish.
        synchronized (mSocketCommunicationSync) {
            closeConnection(SOCKET_TYPE_STATUS);
            closeConnection(SOCKET_TYPE_PRINT);
        }
    }


    //*---------------------------------------------------------------------------
    /*! The TCP disconnection processing
     * 
     *  Do disconnect process for currently open tcp communication.
     *  
     *  @param	socketType		SOCKET_TYPE_PRINT or SOCKET_TYPE_STATUS
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private void closeConnection(int socketType)
    {
        // Closes one socket and zeroes its stamp and busy flag, so the next preprocessor reopens
        // it. Unlike connectionLost, it leaves the connect state and the monitoring thread as they
        // are.
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0,
                "closeConnection(" + ((socketType ==SOCKET_TYPE_STATUS)?"26100":"9100") + ")");
        if(socketType == SOCKET_TYPE_STATUS) {
            //***********************************
            // Before disconnecting, close IO stream.
            //***********************************
            synchronized (mPortAccessSync)
            {
                // A failure while removing the list entry is swallowed, so the streams and the
                // socket are still closed.
                try {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                    mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                } catch (Exception e) {
                }
                closeInputStream(mStatusInputStream);
                closeOutputStream(mStatusOutputStream);
                closeSocket(mStatusSocket, false);
            }
            mStatusSocketLastDate = 0;
            mStatusSocketExclusiveControl = false;
        }
        else {
            //***********************************
            // Before disconnecting, close IO stream.
            //***********************************
            synchronized (mPortAccessSync)
            {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                try {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                    mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                } catch (Exception e) {
                }
                closeInputStream(mInputStream);
                closeOutputStream(mOutputStream);
                closeSocket(mSocket, false);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
            mSocketLastDate = 0;
            this.mSocketExclusiveControl = false;
        }
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1,
                "closeConnection(" + ((socketType ==SOCKET_TYPE_STATUS)?"26100":"9100") + ")");
    }


    //*---------------------------------------------------------------------------
    /*! The TCP disconnection processing
     * 
     *  Do disconnect process for currently open tcp communication.
     *  
     *  @param	None.
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private void connectionFailed(){
        // Closes both sockets. The print-type call repeats the 26100 close, which finds the status
        // fields already null and skips them.
        connectionFailed(SOCKET_TYPE_STATUS);
        connectionFailed(SOCKET_TYPE_PRINT);

    }
    /**
     * The print type closes 9100, pauses monitoring and sets state 0, then closes 26100 too; the
     * status type closes only 26100. It takes no keeping lock itself and resets stamps and busy
     * flags directly.
     */
    private void connectionFailed(int socketType)
    {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        // 9100
        if(socketType != SOCKET_TYPE_STATUS) {
            
            // A zero stamp makes the next preprocessor reopen 9100.
            if(mSocketLastDate != 0)
            {
                mSocketLastDate = 0;
            }
            this.mSocketExclusiveControl = false;
            //***********************************
            // Before disconnecting, close IO stream.
            //***********************************
            synchronized (mPortAccessSync)
            {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                try {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                    mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                } catch (Exception e) {
                }
                closeInputStream(mInputStream);
                closeOutputStream(mOutputStream);
                closeSocket(mSocket, false);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
            // Blocks for up to 5 s while the monitoring thread acknowledges the pause.
            mTcpMonitoringThread.setmEnabled(false);
            this.setConnectState(0);
        }
        // 26100
        this.mStatusSocketLastDate = 0;
        // The 26100 part below runs for both socket types.
        mStatusSocketExclusiveControl = false;
        //***********************************
        // Before disconnecting, close IO stream.
        //***********************************
        synchronized (mPortAccessSync)
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            try {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            } catch (Exception e) {
            }
            closeInputStream(mStatusInputStream);
            closeOutputStream(mStatusOutputStream);
            closeSocket(mStatusSocket, false);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }


    //*---------------------------------------------------------------------------
    /*! The TCP disconnection processing
     * 
     *  Do disconnect process after the connection was lost.
     *  
     *  @param	socketType		SOCKET_TYPE_PRINT or SOCKET_TYPE_STATUS
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private void connectionLost(int socketType)
    {
        // Called by a SendThread whose write failed. It takes each keeping lock while resetting
        // stamps and busy flags. For the print type it closes 9100, nulls its fields, pauses
        // monitoring and sets state 0. For either type it then closes 26100.
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0,
                "connectionLost(" + ((socketType ==SOCKET_TYPE_STATUS)?"26100":"9100") + ")");
        // 9100
        if(socketType != SOCKET_TYPE_STATUS) {
            synchronized (this.mSocketKeepingSync)
            {
                this.mSocketExclusiveControl = false;
                if(this.mSocketLastDate != 0)
                {
                    this.mSocketLastDate = 0;
                }
            }
            synchronized (mPortAccessSync)
            {
                try {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                    mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                } catch (Exception e) {
                }
                closeInputStream(mInputStream);
                closeOutputStream(mOutputStream);
                closeSocket(mSocket, false);
            }
            mInputStream = null;
            mOutputStream = null;
            mSocket = null;
            // Losing the print socket pauses monitoring, waiting up to 5 s, and marks the port
            // closed.
            mTcpMonitoringThread.setmEnabled(false);
            this.setConnectState(0);
        }
        // 26100
        synchronized (this.mStatusSocketKeepingSync)
        {
            this.mStatusSocketExclusiveControl = false;
            this.mStatusSocketLastDate = 0;
        }
        synchronized (mPortAccessSync)
        {
            try {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remove" + mIpAddress + ":" + String.valueOf(PRINT_PORT_NO));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
                mListOpenAddress.remove(mIpAddress + ":" + String.valueOf(STATUS_PORT_NO));
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" + mListOpenAddress.size());
            } catch (Exception e) {
            }
            closeInputStream(mStatusInputStream);
            closeOutputStream(mStatusOutputStream);
            closeSocket(mStatusSocket, false);
        }
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1,
                "connectionLost(" + ((socketType ==SOCKET_TYPE_STATUS)?"26100":"9100") + ")");
    }




    //*---------------------------------------------------------------------------
    /*! The socket disconnection processing
     * 
     *  Closes the given socket and clears the matching member.
     *  
     *  @param	socket			Socket to close.
     *  @param	isImmediately	Set SO_LINGER before closing.
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private synchronized void closeSocket(Socket socket, boolean isImmediately )
    {
        // Synchronized on this instance, like the two stream helpers, so two closers do not
        // interleave. Errors from close are swallowed. The finally clears mSocket when the
        // argument is the current print socket and otherwise clears mStatusSocket, so callers must
        // pass one of those two fields.
        if (socket != null){
            // Close socket.
            try
            {
                if (isImmediately){
                    // The Socket API counts the linger limit in seconds, so close may block up to
                    // 100 s while unsent data drains.
                    socket.setSoLinger(true, 100);
                }
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "socket.close() start");
                socket.close();
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "socket.close() end");
            }
            catch (IOException e)
            {

            } catch (NetworkOnMainThreadException e) {

            } finally {
                if(socket == mSocket) {
                    mSocket = null;
                }
                else {
                    mStatusSocket = null;
                }
            }
        }

    }


    //*---------------------------------------------------------------------------
    /*! The InputStream disconnection processing
     * 
     *  Closes the given InputStream and clears the matching member.
     *  
     *  @param	inputStream		Stream to close.
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private synchronized void closeInputStream(InputStream inputStream)
    {
        // Same pattern for input streams: close errors are ignored, and the field matching the
        // argument by reference, mInputStream or else mStatusInputStream, is set to null.
        if (inputStream != null){
            // Close stream.
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {

            } catch (NetworkOnMainThreadException e) {

            } finally {
                if(inputStream == mInputStream) {
                    mInputStream = null;
                }
                else {
                    mStatusInputStream = null;
                }
            }
        }
    }

	
    //*---------------------------------------------------------------------------
    /*! The OutputStream disconnection processing
     * 
     *  Closes the given OutputStream and clears the matching member.
     *  
     *  @param	outputStream	Stream to close.
     * 
     *  @return
     *  	Nothing.
     */
    //*---------------------------------------------------------------------------
    private synchronized void closeOutputStream(OutputStream outputStream)
    {
        // Closing a BufferedOutputStream flushes it first; a flush or close error is swallowed,
        // and the matching field is cleared by reference as in the other helpers.
        if (outputStream != null){
            // Close stream.
            try
            {
                outputStream.close();
            }
            catch (IOException e)
            {

            } catch (NetworkOnMainThreadException e) {

            }
            finally {
                if(outputStream == mOutputStream) {
                    mOutputStream = null;
                }
                else {
                    mStatusOutputStream = null;
                }
            }
        }
    }


	//*---------------------------------------------------------------------------
	/*! About the preceding information before communication.
     * 
     *  Confirmation of existence of previous connection prior to communications, 
     *  creates a new connection in the case of re-connection.
     * 
     *  @param	command		COMMAND
     *  @return
     *  	true if a connection was re-established.
     *  
     *  	@exception PrinterException
     *  		[errorCode == -1]
     *  			※ Failed to get the handle.
     *  		[errorCode == -21]
     *  			※ Failed communication connection with the printer.
     *  		[errorCode == -11]
     *  			※ The port is already open. 
     *  		[errorCode == -12]
     *  			※ The port is closed.
     */
    //*---------------------------------------------------------------------------
    @Override
    public boolean preprocessor(int command) throws PrinterException
    {
    	// Used by ordinary callers, so a failed reconnect tears the connection down unless
    	// mIsKeepMonitoring is set.
    	return preprocessor(command, false);
    }

    //*---------------------------------------------------------------------------
    /*! About the preceding information before communication.
     * 
     *  Confirmation of existence of previous connection prior to communications, 
     *  creates a new connection in the case of re-connection.
     * 
     *  @param	command			COMMAND
     *  @param	isMonitoring	Called from the monitoring thread.
     *  @return
     *  	true if a connection was re-established.
     *  
     *  	@exception PrinterException
     *  		[errorCode == -1]
     *  			※ Failed to get the handle.
     *  		[errorCode == -21]
     *  			※ Failed communication connection with the printer.
     *  		[errorCode == -11]
     *  			※ The port has been opened already. 
     *  		[errorCode == -12]
     *  			※ The port is closed.
     *  		[errorCode == -201]
     *  			※ Status could not be received after reconnection.
     */
    //*---------------------------------------------------------------------------
    @Override
    public boolean preprocessor(int command, boolean isMonitoring) throws PrinterException
    {
        boolean isReconnected = false;
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        // A null address means connect has not succeeded or setThreadInactive has run, so there is
        // nothing to reconnect to.
        if (mIpAddress == null)
        {
            throw new PrinterException(-12, "Port is closed.");
        }
        // 26100
        if(command != 4)
        {
            // Command 4 skips the status socket; every other command checks 26100 first and then
            // 9100.
            synchronized (this.mStatusSocketKeepingSync)
            {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                Date tmpDate = new Date();
                // Reconnects only when the stamp is stale and no caller holds the socket. With a
                // keeping time of 30000, a last use 20000 ms ago gives 20000 > 15000, so 26100 is
                // closed and reopened; a zero stamp always qualifies.
                if ((tmpDate.getTime() - mStatusSocketLastDate) > mSocketKeepingTime - reconnectTimeBeforeClosed && !this.mStatusSocketExclusiveControl)
                {
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■26100再接続処理,time=" + (tmpDate.getTime() - mStatusSocketLastDate));
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■26100再接続処理,timeout=" + (long) (mSocketKeepingTime - reconnectTimeBeforeClosed));
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■26100再接続処理,mSocketExclusiveControl=" + this.mStatusSocketExclusiveControl);
                    // 26100再接続処理
                    closeConnection(SOCKET_TYPE_STATUS);
                    // 10 ms pause between closing the old socket and connecting again.
                    try {
                        Thread.sleep(10);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "▲▲▲sleep:10");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // mNoReconnection from ManagerBase forbids reopening: both sockets are closed
                    // and -12 is reported.
                    if (mNoReconnection) {
                        connectionFailed();
                        throw new PrinterException(-12, "Port is closed.");
                    }
                    // Re-arms the status worker with the stored address; preprocess below waits
                    // for it.
                    mStatusConnectThread.startConnectThread(mIpAddress);
                    try {
                        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
                        // Passing true for command 6 makes an interrupted wait close both sockets
                        // and keep waiting instead of failing with -1.
                        preprocess(mStatusConnectThread, SOCKET_TYPE_STATUS, (command == 6));
                        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    }
                    catch (PrinterException e) {
                        // Tears down only for ordinary callers; the monitoring path and
                        // keep-monitoring mode leave the sockets for a later attempt.
                        if (!isMonitoring && !mIsKeepMonitoring) {
                            connectionFailed();
                        }
                        throw e;
                    }
                    try {
                        Thread.sleep(10);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "\u25B2\u25B2\u25B2sleep:10");
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    // After a reopen, 26100 must answer a status request; a reply whose header
                    // fails the check is reported as -201.
                    send(6, (new TcpRequestPacket((byte) 0x00)).getPacketData(), 2000);
                    byte [] data = receive(6, 2000);
                    if (data.length > 0 && !checkPrinterResponse(null, data, false)) {
                        throw new PrinterException(-201, "Receive timeout.");
                    }
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    isReconnected = true;
                }
                // The busy flag is set whether or not a reconnect happened; postprocessor clears
                // it.
                this.mStatusSocketExclusiveControl = true;
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
        }
        // 9100
        synchronized (this.mSocketKeepingSync)
        {
            LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);

            Date tmpDate = new Date();
            // Same staleness test on 9100.
            if (tmpDate.getTime() - mSocketLastDate > mSocketKeepingTime - reconnectTimeBeforeClosed && !this.mSocketExclusiveControl)
            {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■9100再接続処理,time=" + (tmpDate.getTime() - mSocketLastDate));
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■9100再接続処理,timeout=" + (long) (mSocketKeepingTime - reconnectTimeBeforeClosed));
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■9100再接続処理,mSocketExclusiveControl=" + this.mSocketExclusiveControl);
                // After a 26100 reconnect, 100 ms pass before 9100 is touched.
                if (isReconnected) {
                    try {
                        Thread.sleep(100);
                        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "    \u25B2\u25B2\u25B2sleep:100");
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }
                // Command 2 never reopens 9100, even when it is stale; only the busy handling
                // below applies.
                if (command != 2) {
                    closeConnection(SOCKET_TYPE_PRINT);
                    try {
                        Thread.sleep(10);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sleep:10");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mNoReconnection) {
                        connectionFailed();
                        throw new PrinterException(-12, "Port is closed.");
                    }
                    // State 2 during the reopen; preprocess sets 3 when it succeeds.
                    setConnectState(2);
                    mConnectThread.startConnectThread(mIpAddress);
                    try {
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                        preprocess(mConnectThread, SOCKET_TYPE_PRINT);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    } catch (PrinterException e) {
                        if (!isMonitoring && !mIsKeepMonitoring) {
                            connectionFailed();
                        }
                        throw e;
                    }
                    // Status commands call postprocessor only for 26100, so the fresh 9100 socket
                    // is stamped and released here instead of staying busy.
                    if(command == 6 || command == 12) {
                        mSocketLastDate = new Date().getTime();
                        this.mSocketExclusiveControl = false;
                    }
                    isReconnected = true;
                }
            }
            else if (command != 6 && command != 12) {
                // When 9100 needed no reconnect, its stamp is zeroed. With the busy flag below, no
                // one reconnects it until postprocessor stamps a new time, and a caller that skips
                // postprocessor leaves it to be reopened on the next call.
                mSocketLastDate = 0;
            }
            // Only commands other than 6 and 12 mark 9100 busy.
            if(command != 6 && command != 12) {
                this.mSocketExclusiveControl = true;
            }
            LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);

        // True when either socket was reopened during this call.
        return isReconnected;
    }


    //*---------------------------------------------------------------------------
    /*! The preceding information process
     * 
     *  Waits for the connect thread and takes over its socket and streams.
     *  
     *  @param	connectThread	Connect thread.
     *  @param	sockType		SOCKET_TYPE_PRINT or SOCKET_TYPE_STATUS
     * 
     *  @return
     *  	Nothing
     *  
     *  @exception PrinterException
     *   		[errorCode == -1]
     *   			※ Failed to get the handle.
     *   		[errorCode == -21]
     *   			※ Failed communication connection with the printer.
     *   		[errorCode == -11]
     *   			※ The port is already open.
     */
    //*---------------------------------------------------------------------------
    private void preprocess(ConnectThread connectThread, int sockType)
        throws PrinterException
    {
        // Waits as an ordinary caller, so an interrupt fails the open with -1.
        preprocess(connectThread, sockType, false);
    }
    /**
     * isMonitoring only changes how an interrupt during the wait is handled.
     */
    private void preprocess(ConnectThread connectThread, int sockType, boolean isMonitoring)
        throws PrinterException
    {

        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 0, connectThread.getName());
        //***********************************
        // Wait until the connect thread completes.
        //***********************************
        Object lockToWaitForConnectEnd = ((sockType == SOCKET_TYPE_STATUS)?mLockToWaitForConnectStatusEnd:mLockToWaitForConnectEnd);
        // The check and the wait sit under the same static lock the worker holds while setting its
        // flag and notifying, so a completion cannot slip in between the check and the wait.
        synchronized (lockToWaitForConnectEnd)
        {
            LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 0);
            while (!connectThread.isComplete())
            {
                try
                {
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                            "wait");
                    lockToWaitForConnectEnd.wait();
                }
                catch (InterruptedException e)
                {
                    // An ordinary caller adopts the worker's partial results so connectionFailed
                    // can close them, then fails with -1.
                    if (!isMonitoring) {
                        // If interrupted, throw error.
                        setSocketStream(connectThread, sockType);
                        connectionFailed(sockType);
                        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 8,
                                "Failed to get the handle.");
                        // Failed to get the handle.
                        throw new PrinterException(-1,
                                "Failed to get the handle.");
                    }else{
                        // On the monitoring path the connection is closed and the loop waits for
                        // the worker again.
                        this.closeConnection();
                    }
                }
            }
            LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }
        //***********************************
        // If an error occurs, the error is reported.
        //***********************************
        PrinterException e = connectThread.getException();
        // A worker error is rethrown before any field is overwritten, so the fields keep their
        // earlier values.
        if (e != null)
        {
            LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 8,
                    e.getMessage());
            throw e;
        }

        // Set Stream.
        if(sockType == SOCKET_TYPE_STATUS) {
            mStatusSocket = connectThread.getSocket();
            mStatusInputStream = connectThread.getInputStream();
            mStatusOutputStream = connectThread.getOutputStream();
        }
        else	{
            this.mSocket = connectThread.getSocket();
            mInputStream = connectThread.getInputStream();
            mOutputStream = connectThread.getOutputStream();

            // Only the print socket moves the connect state to 3.
            this.setConnectState(3);
        }
        LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }

    /**
     * Copies the worker's socket and streams into the fields of the given type, even when some are
     * null, without looking at the worker's error.
     */
    private void setSocketStream(ConnectThread connectThread, int sockType)
            throws PrinterException
    {

        // Set Stream.
        if(sockType == SOCKET_TYPE_STATUS) {
            mStatusSocket = connectThread.getSocket();
            mStatusInputStream = connectThread.getInputStream();
            mStatusOutputStream = connectThread.getOutputStream();
        }
        else	{
            this.mSocket = connectThread.getSocket();
            mInputStream = connectThread.getInputStream();
            mOutputStream = connectThread.getOutputStream();
        }
    }
    //*---------------------------------------------------------------------------
    /*! After information processing
     * 
     *  Change the time to the connection time when connection is completed.
     *  
     *  @param	command		COMMAND
     * 
     *  @return
     *  	Nothing
     */
    //*---------------------------------------------------------------------------
    @Override
    public void postprocessor(int command) throws PrinterException
    {
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        // Commands 6 and 12 stamp 26100, and any other command stamps 9100. The stamp is written
        // only if the socket exists, but the busy flag is cleared either way, so after a close the
        // zero stamp stays and forces a reconnect.
        if (command == 6 || command == 12)
        {
            synchronized (this.mStatusSocketKeepingSync)
            {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                if (this.mStatusSocket != null)
                {
                    this.mStatusSocketLastDate = new Date().getTime();
                }
                this.mStatusSocketExclusiveControl = false;
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
        }
        else
        {
            synchronized (this.mSocketKeepingSync)
            {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                if (mSocket != null)
                {
                    this.mSocketLastDate = new Date().getTime();
                }
                this.mSocketExclusiveControl = false;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
        }
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
    }

    //*---------------------------------------------------------------------------
    /*! IP Address Check process
     * 
     *  Checks just IP Address.
     *  
     *  @param	zIpAddress			IP Address
     * 
     *  @return
     *  	true or false
     */
    //*---------------------------------------------------------------------------
    private boolean checkIpAddress(String zIpAddress)
    {
        // The pattern is compiled on each call. The argument must not be null; connect ensures
        // this with its instanceof check.
        return Pattern.compile(IP_ADDRESS_V4_REGEX).matcher(zIpAddress).matches();
    }


    /**
     * Reports only the print send worker, and returns true once setThreadInactive has cleared it.
     */
    @Override
    public boolean isSendProcessComplete() {
        SendThread sendThread = mSendThread;
        if (sendThread == null) {
            return true;
        } else {
            return sendThread.isComplete();
        }
    }

    /**
     * Checks a reply header and, when isGetStatus is true, pushes changed status frames to the
     * ring buffer. It returns false for null, fewer than 13 bytes, no 'S', or a failed header, and
     * true otherwise. The header starts at the first 'S', followed by two 'I', two zero bytes,
     * 0xc1, then 0x00 or 0x80. Bytes 9-10 after the 'S' hold the next read position, and bytes
     * 11-12 the data size.
     */
    private boolean checkPrinterResponse(int [] previousWriteNextPoint, byte[] printerResponse, boolean isGetStatus)
            throws PrinterException
    {
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);


        // nullか最低限のデータ長がなければ何もせずリターン
        if (printerResponse == null || printerResponse.length < 13) {
            return false;
        }

        // レスポンスのヘッダ部部分をチェック
        int count = -1;
        // Ends as the index just past the header, where the data part begins.
        int checkHeadIndex = -1;
        int dataSize = 0;
        // Only the first 'S' starts a header; a mismatch breaks out of the scan instead of looking
        // for a later 'S'.
        for (int i = 0; i < printerResponse.length; i++)
        {
            // ヘッダ開始後はcountを進め、ヘッダ内容を判定
            if (count != -1) {
                count++;
                if(count == 1 || count == 2) {
                    if (printerResponse[i] != 'I') {
                        count = -1;
                        break;
                    }
                }
                else if(count == 3 || count == 4) {
                    if (printerResponse[i] != '\0') {
                        count = -1;
                        break;
                    }
                }
                else if(count == 5) {
                    if (printerResponse[i] != (byte) 0xc1) {
                        count = -1;
                        break;
                    }
                }
                else if(count == 6) {
					if (printerResponse[i] != 0 && printerResponse[i] != (byte)0x80) {
                        count = -1;
                        break;
                    }
                }
                // 次回の読み出し位置 2byte
                else if(count ==  10) {
                    // Bytes 9 and 10 after the 'S' are stored as unsigned values 0 to 255 into the
                    // caller's array, which the monitoring thread copies into its next request.
                    if(previousWriteNextPoint != null && previousWriteNextPoint.length >= 2){
                        previousWriteNextPoint[0] = (printerResponse[i - 1] & 0XFF);
                        previousWriteNextPoint[1] = (printerResponse[i] & 0XFF);
                    }
                }
                // データサイズ
                else if(count ==  12) {
                    // Low byte first: bytes 0x10 and 0x00 give 16. The scan stops here, so later
                    // bytes belong to the data part.
                    dataSize = (printerResponse[i - 1] + (printerResponse[i]* 256));
                    checkHeadIndex = i + 1;
                    break;
                }

            }
            // Sをみつけたらチェック対象
            else if (printerResponse[i] == 'S')
            {
                count = 0;
            }
        }
        if (count == -1)
        {
            // countが-1の場合は、受信データ振り分け対象外
            return false;
        }
        // Raw bytes of one status frame, written to the ring buffer when the status changes.
        byte [] statusData = new byte [8];
        boolean isStatusStart = false;

        int status = 0;
        int calendarTimeIndex = 0;

        // A status frame is a byte with high nibble 0xC followed by seven bytes with high nibble
        // 0xD; the eight low nibbles form the status, nibble k shifted left by 4k. For example, C1
        // D0 D0 D0 D0 D0 D0 D2 gives 0x20000001.
        if (isGetStatus && dataSize > 0)
        {
            // データ部のみをチェックする
            for (int i = checkHeadIndex; i < printerResponse.length; i++)
            {
                // ステータスモード判定
                if(isStatusStart)
                {
                    // 上位4bitが0xdの場合はステータスの続き
                    if((printerResponse[i] & 0xf0) == 0xd0)
                    {
                        calendarTimeIndex++;
                        status += ((printerResponse[i] & 0x0f) << (4 * calendarTimeIndex));
                        statusData[calendarTimeIndex] = printerResponse[i];
                        if(calendarTimeIndex == 7)
                        {
                            // ステータス更新
                            synchronized (ManagerBase.mLockCurrentStatus)
                            {
                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "Printer status detected.");
                                // Under the shared status lock, only a status different from the
                                // callback thread's current one is written to the ring buffer and
                                // wakes the callback thread.
                                if (mCallbackFunctionThread.getCurrentStatus() != status)
                                {
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "Printer status changed.");
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "write status to ring buffers." + LogCatUtil.dumpByteArray(statusData));
                                    mRingBuffer.write(statusData);
                                    if (mCallbackFunctionThread != null){
                                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "start callback thread.");
                                    }
                                    mCallbackFunctionThread.startRunning();
                                }
                                calendarTimeIndex = 0;
                                status = 0;
                                isStatusStart = false;
                            }
                        }
                    }
                    else
                    {
                        // Any other byte inside a frame discards it, and that byte is not
                        // reconsidered as the start of a new frame.
                        isStatusStart = false;
                        calendarTimeIndex = 0;
                        status = 0;
                    }
                }
                else
                {
                    // 上位4bitが0xcの場合はステータスの開始
                    if((printerResponse[i] & 0xf0) == 0xc0)
                    {
                        isStatusStart = true;
                        status = printerResponse[i] & 0x0f;

                        statusData[0] = printerResponse[i];
                    }
                }
            }
        }
        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        // Reached for every reply whose header passed, whether or not a status frame was found.
        return true;
    }

    // parse only status. no data.
    private int checkPrinterResponse(byte[] printerResponse)
            throws PrinterException
    {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
        // Same header rules without storing a read position. Status frames are always scanned, and
        // nothing shared is touched. The value of the last complete frame is returned, or 0 when
        // none was found or the header failed; connect relies on that 0 to detect a failed parse.
        int status = 0;
        // nullか最低限のデータ長がなければ何もせずリターン
        if (printerResponse == null || printerResponse.length < 13) {
            return status;
        }

        // レスポンスのヘッダ部部分をチェック
        int count = -1;
        int checkHeadIndex = -1;
        int dataSize = 0;
        for (int i = 0; i < printerResponse.length; i++)
        {
            // ヘッダ開始後はcountを進め、ヘッダ内容を判定
            if (count != -1) {
                count++;
                if(count == 1 || count == 2) {
                    if (printerResponse[i] != 'I') {
                        count = -1;
                        break;
                    }
                }
                else if(count == 3 || count == 4) {
                    if (printerResponse[i] != '\0') {
                        count = -1;
                        break;
                    }
                }
                else if(count == 5) {
                    if (printerResponse[i] != (byte) 0xc1) {
                        count = -1;
                        break;
                    }
                }
                else if(count == 6) {
					if (printerResponse[i] != 0 && printerResponse[i] != (byte)0x80) {
                        count = -1;
                        break;
                    }
                }
                // データサイズ
                else if(count ==  12) {
                    dataSize = (printerResponse[i - 1] + (printerResponse[i]* 256));
                    checkHeadIndex = i + 1;
                    break;
                }

            }
            // Sをみつけたらチェック対象
            else if (printerResponse[i] == 'S')
            {
                count = 0;
            }
        }
        if (count == -1)
        {
            // countが-1の場合は、受信データ振り分け対象外
            return status;
        }
        byte [] statusData = new byte [8];
        boolean isStatusStart = false;

        int currentStatus = 0;
        int calendarTimeIndex = 0;

        if (dataSize > 0)
        {
            // データ部のみをチェックする
            for (int i = checkHeadIndex; i < printerResponse.length; i++)
            {
                // ステータスモード判定
                if(isStatusStart)
                {
                    // 上位4bitが0xdの場合はステータスの続き
                    if((printerResponse[i] & 0xf0) == 0xd0)
                    {
                        calendarTimeIndex++;
                        currentStatus += ((printerResponse[i] & 0x0f) << (4 * calendarTimeIndex));
                        statusData[calendarTimeIndex] = printerResponse[i];
                        if(calendarTimeIndex == 7)
                        {
                            // 最後に揃ったステータスを採用
                            calendarTimeIndex = 0;
                            isStatusStart = false;
                            // A later complete frame replaces an earlier one.
                            status = currentStatus;
                        }
                    }
                    else
                    {
                        // A broken frame is dropped. Its partial value stays in currentStatus
                        // until the next start byte overwrites it.
                        isStatusStart = false;
                    }
                }
                else
                {
                    // 上位4bitが0xcの場合はステータスの開始
                    if((printerResponse[i] & 0xf0) == 0xc0)
                    {
                        isStatusStart = true;
                        currentStatus = printerResponse[i] & 0x0f;

                        statusData[0] = printerResponse[i];
                    }
                    // The position is reset on every byte outside a frame, so the next frame
                    // starts at position 0.
                    calendarTimeIndex = 0;
                }
            }
        }
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        return status;
    }

    /**
     * When true, failed reconnects in preprocessor do not tear the connection down.
     */
    public void setKeepMonitoring(boolean isKeepMonitoring){
        this.mIsKeepMonitoring = isKeepMonitoring;
    }

    /**
     * Takes effect on the next preprocessor; for example, 60000 means a socket is reopened after
     * more than 45000 ms idle.
     */
    @Override
    public void setSocketKeepingTime(int time){
        this.mSocketKeepingTime = time;
    }

    /**
     * Command 900 marks the monitoring thread's send on 9100, and every other command marks an
     * ordinary sender. send calls this under the socket's output lock just before arming the
     * worker.
     */
    public void setSenderThread(int command){
        synchronized(mIsSenderSync) {
            // 900: sent from the monitoring thread on 9100
            if (command != 900) {
                mIsSender = SENDER_ID_OTHER_THREAD;
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mIsSender = SENDER_ID_OTHER_THREAD.");
            } else {
                mIsSender = SENDER_ID_MONITORING_THREAD_SEND_9100;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mIsSender = SENDER_ID_MONITORING_THREAD_SEND_9100.");
            }
        }
    }

    /**
     * Read by SendThread when a write fails.
     */
    public int getSenderThread(){
        synchronized(mIsSenderSync) {
            return mIsSender;
        }
    }

    @Override
    public void setThreadInactive()
    {
        // Clearing mIsThreadActive ends the loops of every worker thread after its current pass;
        // each is then joined for up to 5 s and dropped. The manager cannot be used again
        // afterwards, since the workers are gone and the address is cleared.
        this.mIsThreadActive = false;

        // The fields are nulled before the joins, so a worker still in the middle of a pass finds
        // a null stream.
        mSocket = null;
		mStatusSocket = null;
		mInputStream = null;
		mOutputStream = null;
		mStatusInputStream = null;
		mStatusOutputStream = null;
        try{
        	if (this.mSendThread != null)
        	{
        		this.mSendThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mSendThread = null;
        }
        try{
        	if (this.mReceiveThread != null)
        	{
        		this.mReceiveThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mReceiveThread = null;
        }

        try{
        	if (this.mStatusSendThread != null)
        	{
        		this.mStatusSendThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mStatusSendThread = null;
        }
        
        try{
        	if (this.mStatusReceiveThread != null)
        	{
        		this.mStatusReceiveThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mStatusReceiveThread = null;
        }
        try{
            LogCatUtil.notice( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    "mLockToWaitForConnectEnd.notify");
            mLockToWaitForConnectEnd.notify();
        }catch(Exception e1){}
        try{
            LogCatUtil.notice( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                    "mLockToWaitForConnectStatusEnd.notify");
            mLockToWaitForConnectStatusEnd.notify();
        }catch(Exception e1){}

        try{
        	if (this.mConnectThread != null)
        	{
                this.mConnectThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mConnectThread = null;
        }
        try{
        	if (this.mStatusConnectThread != null)
        	{
                this.mStatusConnectThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			this.mStatusConnectThread = null;
        }

        try{
        	// Callback threads lose the ring buffer, are told to stop, and are joined for up to 5
        	// s.
        	if(mBarcodeScannerCallbackThread != null)
        	{
        		mBarcodeScannerCallbackThread.setRingBuffer(null);
        		mBarcodeScannerCallbackThread.stopThread();
                mBarcodeScannerCallbackThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			mBarcodeScannerCallbackThread = null;
        }

        try{
        	if(mCallbackFunctionThread != null)
        	{
        		mCallbackFunctionThread.setRingBuffer(null);
        		mCallbackFunctionThread.stopThread();
                mCallbackFunctionThread.join(5000);
        	}
        }catch(Exception e1){}finally{
			mCallbackFunctionThread = null;
        }
        try{
            // A paused monitoring thread is woken by enabling it, exits because mIsThreadActive is
            // false, and is joined for up to 10 s. A running one is not joined and stops at its
            // next check of the flag.
            if (!this.mTcpMonitoringThread.mEnabled) {
                this.mTcpMonitoringThread.setmEnabled(true);
                this.mTcpMonitoringThread.join(10000);
            }
        }catch(Exception e1){}finally{
            this.mTcpMonitoringThread = null;
        }
        // Shared data is dropped last, after every worker has been asked to stop.
        mRingBuffer = null;
        mPrinterList = null;
        mListener = null;
        mIpAddress = null;
        return;
    }

    //###########################################################################
    //      Class Definition
    //###########################################################################

    //***************************************************************************
    // Send Thread.
    //***************************************************************************
    public class SendThread extends Thread
    {
        /**
         * One SendThread per socket, plus the replacements send creates after a timeout. It sleeps
         * in 1 ms steps while complete. Once startSend arms it, it writes the buffer in chunks of
         * up to 1460 bytes to the socket's current output stream, flushing each, until all
         * requested bytes are out or a write fails.
         */
        private static final String CLASS_NAME = "SendThread";

        // Exception because the transmission terminated data is thrown.
        private PrinterException mException = null;
        // Flag for completed / not completed status about transmission process.
        private boolean mComplete = true;
        // Transmission data.
        private byte[] mBuffer;
        // Number of bytes from the top of the data sent.
        private int mOffset;
        // Number of bytes to be sent.
        private int mSize;
        // Total number of bytes sent so far to call.
        private int mSendTotalSize;
        /**
         * Set by send when it gave up waiting. A write error seen while this flag is set records
         * nothing and skips connectionLost, and the flag is cleared at the end of every pass.
         */
        private boolean mTimeoutThrown = false;

        private int mSocketType;
        private final Object mTimeoutThrownSync = new Object();
        private final Object mTcpSendCompleteSync = new Object();

        public SendThread()
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);

            // Idles at minimum priority and runs at normal priority only while it has data to
            // send.
            setPriority(Thread.MIN_PRIORITY);

            // Transmission data
            mBuffer = null;
            // Number of bytes from the top of the data sent.
            mOffset = 0;
            // Number of bytes to be sent.
            mSize = 0;
            // Total number of bytes sent so far to call.
            mSendTotalSize = 0;
            
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }

        /**
         * For the print socket during a reset, the request fails at once with -202 and is not
         * armed, so send finds the worker still complete and rethrows. Otherwise the error is
         * cleared and the worker armed.
         */
        public void startSend(byte[] buffer, int offset, int size, int socketType)
        {

            String sockName = ((socketType == SOCKET_TYPE_PRINT) ? ":9100" : ":26100");
            synchronized (mTcpSendCompleteSync)
            {
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "startSend" + sockName + " size=" +  size);
                if (sockName.compareTo(":26100") == 0) {
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 6,
                            "SendData:" + LogCatUtil.dumpByteArray(buffer));
                } else {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 6, "SendData:" + LogCatUtil.dumpByteArray(buffer));
                }

                mBuffer = buffer;
                mOffset = offset;
                mSize = size;
                mSocketType = socketType;
                mSendTotalSize = 0;

                if (socketType == SOCKET_TYPE_PRINT && isResetting()) {
                    mException = new PrinterException(-202, "Send was cancelled.");
                } else {
                    mException = null;
                    setmComplete(false);
                }
                if (sockName.compareTo(":26100") == 0) {
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "startSend" + sockName + " size=" + size);
                } else {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "startSend" + sockName + " size=" + size);
                }

            }
        }
        @Override
        public void run()
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "sendThread/StatusSendThread run");
            // Exits only when the manager is deactivated.
            while (mIsThreadActive)
            {
                // Don't do anything while no data is requested.
                if (isComplete())
                {
                    // If the priority is no longer low, reset the priority.
                    if (getPriority() > Thread.MIN_PRIORITY)
                    {
                        setPriority(Thread.MIN_PRIORITY);
                    }
                    try
                    {
                        // Wait for the 1 millisecond.
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    continue;
                }
                // Raised while working, then lowered again once idle.
                if (getPriority() < Thread.NORM_PRIORITY)
                {
                    setPriority(Thread.NORM_PRIORITY);
                }
                // If it's done sending the data.
                if (mSendTotalSize >= mSize)
                {
                    // Completion is detected on the pass after the last write; a size of 0
                    // completes on the first pass.
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sent requested size.");
                    setmComplete(true);

                    continue;
                }
                try
                {
                    // Since there is data still to be sent.
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "remaining data to send.");
                    // determine the size of the data to be sent.
                    int sendSize = mSize - mSendTotalSize;
                    // For example, 4000 bytes go out as 1460, 1460 and 1080, and the fourth pass
                    // marks the worker complete.
                    if (sendSize > 1460)
                    {
                        sendSize = 1460;
                    }
                    // send process
                    BufferedOutputStream outputStream;
                    // The stream is read from the manager on every chunk, so after a reconnect the
                    // remaining chunks go to the new socket; a null stream makes the write fail.
                    if (mSocketType ==SOCKET_TYPE_STATUS) {
                        outputStream = mStatusOutputStream;
                    } else {
                        outputStream = mOutputStream;
                    }
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                    outputStream.write(mBuffer, mOffset + mSendTotalSize, sendSize);
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 6, "■■■送信ストリームにwrite:" + LogCatUtil.dumpByteArray(mBuffer));
                    String socketTypeStr = ((mSocketType == SOCKET_TYPE_STATUS)?":26100":":9100");
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "run" + socketTypeStr + " write sendSize=" + sendSize);
                    // Flushing after each chunk pushes it to the socket; the stream's buffer holds
                    // exactly one 1460-byte chunk.
                    outputStream.flush();
                    LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "run" + socketTypeStr + " flush done." + sendSize);
                    // Counted only after a successful flush; getSendSize reports this total.
                    mSendTotalSize += sendSize;
                }
                catch (Exception e)
                {
                    String socketTypeStr = ((mSocketType == SOCKET_TYPE_STATUS)?":26100":":9100");
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "run" + socketTypeStr + " Send data failed.\n"+ e.getMessage());

                    // Failures are handled in order. A monitoring send on 9100 records -12 without
                    // closing. A print send during a reset records -202. Any other failure that
                    // send has not already timed out closes the connection via connectionLost and
                    // records -12.
                    if ( (mSocketType == SOCKET_TYPE_PRINT) && (getSenderThread() == SENDER_ID_MONITORING_THREAD_SEND_9100)) {
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Data transmission failure_SENDER_ID_MONITORING_THREAD_SEND_9100.");
                        mException = new PrinterException(-12, "Port is closed.");
                        setmComplete(true);
                    } else if ((mSocketType == SOCKET_TYPE_PRINT) && isResetting()) {
                        // If send is cancelled while resetting.
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Data transmission failure_Resetting.");
                        mException = new PrinterException(-202, "Send was cancelled.");
                        setmComplete(true);
                    } else if (!ismTimeoutThrown()) {
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Data transmission failure_connectionLost.");
                        // If time out is not occurred.
                        // Communication is broken.
                        connectionLost(mSocketType);
                        // Record the error content.
                        mException = new PrinterException(-12, "Port is closed.");
                        setmComplete(true);
                    }
                }
                finally
                {
                    // Runs after every pass, successful or not: the timeout flag is cleared, and
                    // on the print socket any reset in progress is ended.
                    if (ismTimeoutThrown()) {
                        setmTimeoutThrown(false);
                    }
                    if ((mSocketType == SOCKET_TYPE_PRINT) && isResetting()) {
                        setmIsResetting(false);
                    }
                }
                
            }

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            return;
        }
        public boolean isComplete()
        {
            synchronized (mTcpSendCompleteSync)
            {
                return mComplete;
            }
        }

        public boolean ismTimeoutThrown()
        {
            synchronized (mTimeoutThrownSync){
                return mTimeoutThrown;
            }
        }
        
        public PrinterException getException()
        {
            return mException;
        }
        public int getSendSize()
        {
            return mSendTotalSize;
        }

        private void setmComplete(boolean arg)
        {
            synchronized (mTcpSendCompleteSync)
            {
                mComplete = arg;
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "send thread mComplete = " + mComplete);
            }
        }
        private void setmTimeoutThrown(boolean arg){
            synchronized (mTimeoutThrownSync){
                mTimeoutThrown = arg;
            }
        }

    }


    //***************************************************************************
    // Receive Thread.
    //***************************************************************************
    public class ReceiveThread extends Thread
    {
        /**
         * One ReceiveThread per socket. While armed, it checks available() every 10 ms and, once
         * bytes are present, reads that many into a new array and marks itself complete. A read
         * error closes the connection and records -12. Both instances keep their flags under the
         * manager's mReceiveCompleteSync.
         */
        private static final String CLASS_NAME = "ReceiveThread";

        // Exception because the reception terminated data is thrown.
        private PrinterException mException = null;
        // Flag for completed / not completed status about receive process.
        private boolean mComplete = true;
        // socket type 0:print 9100 1:status 26100
        private int mSocketType = 0;
        // receive data
        private byte[] mReceiveData = null;

        /**
         * Starts idle because mComplete is initialized to true.
         */
        public ReceiveThread()
        {
            setPriority(Thread.MIN_PRIORITY);
        }

        /**
         * Clears the previous result and error and arms the worker under the shared completion
         * lock.
         */
        public void startReceive(int socketType)
        {
            synchronized (TcpManager.this.mReceiveCompleteSync)
            {
                // Clear the exception and the received data, then start receiving.
                this.mException = null;
                this.mSocketType = socketType;
                // receive data clear
                mReceiveData = null;
                this.mComplete = false;
            }
        }

        @Override
        public void run()
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "ReceiveThread run");
            while (mIsThreadActive)
            {
                // Don't do anything while no receive is requested.
                if (isComplete())
                {
                    // If the priority is no longer low, reset the priority.
                    if (getPriority() > Thread.MIN_PRIORITY)
                    {
                        setPriority(Thread.MIN_PRIORITY);
                    }
                    try
                    {
                        // Sleep for 1 milliseconds.
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    continue;
                }
                if (getPriority() < Thread.NORM_PRIORITY)
                {
                    setPriority(Thread.NORM_PRIORITY);
                }
                try
                {
                    // Where there are existing data in the read buffer.
                    BufferedInputStream inputStream;
                    if(mSocketType == SOCKET_TYPE_STATUS) {
                        inputStream = mStatusInputStream;
                    }
                    else
                    {
                        inputStream = mInputStream;
                    }
                    // available() counts bytes readable without blocking, so a 29-byte reply of
                    // which 13 have arrived is returned as 13 bytes, and the rest waits for the
                    // next receive.
                    int size = inputStream.available();
                    if(size> 0)
                    {
                        // Keep it in a byte array by creating a byte array for receiving data.
                        mReceiveData = new byte[size];
                        // read process.
                        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "■Start to read. socket type = " + mSocketType);
                        inputStream.read(mReceiveData);
                        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "■■■受信ストリームからread:" +LogCatUtil.dumpByteArray(mReceiveData));
                        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "Success to read.");
                        setmComplete(true);
                        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                        continue;
                    }
                    // If there is no received data.
                    // Wait 10 milliseconds.
                    try
                    {
                        // Keeps polling until data arrives or the caller marks the worker complete
                        // on timeout.
                        Thread.sleep(10);
                        LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "▲▲▲sleep:10");
                    }
                    catch (InterruptedException e)
                    {
                    }
                    continue;
                }
                catch (Exception e)
                {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Receive data failed.\n"+ e.getMessage());
                    //異常発生時は即時接続断とする
                    {
                        // A status-socket error closes only 26100; a print-socket error closes
                        // both sockets.
                        if(mSocketType == SOCKET_TYPE_STATUS)
                        {
                            closeConnection(SOCKET_TYPE_STATUS);
                        }
                        else
                        {
                            closeConnection(SOCKET_TYPE_STATUS);
                            closeConnection(SOCKET_TYPE_PRINT);
                        }
                    }

                    // Record the error content.
                    mException = new PrinterException(-12, "Port is closed.");
                    setmComplete(true);
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
                }
            }

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            return;
        }
        public boolean isComplete()
        {
            synchronized (TcpManager.this.mReceiveCompleteSync)
            {
                return mComplete;
            }
        }
        public PrinterException getException()
        {
            return mException;
        }

        public byte[] getReceiveData()
        {
            return mReceiveData;
        }

        private void setmComplete(boolean arg)
        {
            synchronized (TcpManager.this.mReceiveCompleteSync)
            {
                this.mComplete = arg;
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "ReceiveThread::mComplete = " + mComplete);
            }
        }

    }
    //***************************************************************************
    // Connect Thread.
    //***************************************************************************
    public class ConnectThread extends Thread
    {
        /**
         * One ConnectThread per port. startConnectThread clears its results and arms it. Its loop
         * then opens a socket and records "ip:port" in mListOpenAddress, and in every outcome
         * marks itself complete and notifies the port's static lock, so preprocess can pick up the
         * socket, streams or exception.
         */
        private static final String CLASS_NAME = "ConnectThread";

        //
        public static final int CONNECT_TIMEOUT = 60 * 1000;
        /**
         * 60 s for a first connect and 10 s while monitoring is enabled. connect checks its own 10
         * s budget only after preprocess returns, so a single first attempt can block it for up to
         * 60 s.
         */
        public static final int RECONNECT_TIMEOUT = 10 * 1000;
        /**
         * Fixed at construction; only the target address changes between attempts.
         */
        private final int mPortNo;
        //
        private int mSocketType;
        //
        private String mConnectIpAddress;
        // Exception because the connect fails is thrown.
        private PrinterException mException;
        // Flag for completed / not completed status about connect process.
        private boolean mComplete = true;
        /**
         * Results of the last attempt, read by preprocess after completion and reset to null by
         * startConnectThread.
         */
        private Socket mSocket;
        private BufferedInputStream mInputStream;
        private BufferedOutputStream mOutputStream;
        /**
         * Guards mComplete against the caller thread and this thread.
         */
        private final Object mConnectCompleteSync = new Object();


        public ConnectThread(int portNo, int socketType)
        {
            mPortNo = portNo;
            mSocketType = socketType;
        }

        /**
         * Must run before preprocess waits, since it is what turns the completion flag to false.
         */
        public void startConnectThread(String connectIpAddress)
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            // Set the address to connect to.
            mConnectIpAddress = connectIpAddress;
            // Null out the socket, the streams and the exception.
            mSocket = null;
            mInputStream = null;
            mOutputStream = null;
            mException = null;
            this.setmComplete(false);

            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }

        @Override
        public void run()
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "ConnectThread(9100)/StatusConnectThread(26100) run");
            // Exits only when the manager is deactivated.
            while (TcpManager.this.mIsThreadActive)
            {
                // Don't do anything while no connect is requested.
                if (isComplete())
                {
                    try
                    {
                        // Wait for the 1 millisecond.
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    continue;
                }
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "isCompete = false.");
                try
                {
                    // Try to connect.
                    // Create a new socket.
                    mSocket = new Socket();

                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mSocket = new Socket().");
                    // 多重接続制御
                    synchronized (mPortAccessSync)
                    {
                        // The duplicate check, the connect and the list entry all happen under
                        // mPortAccessSync, so two managers cannot both claim one ip:port. Other
                        // users of the lock, such as close, wait while an attempt runs, up to its
                        // timeout.
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);

                        // リセット
                        mException = null;
                        // An existing entry for this ip:port yields -11, and no connection is
                        // attempted.
                        for ( String addr : mListOpenAddress) {
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" +  mListOpenAddress.size());
                            if (addr.equals(mConnectIpAddress + ":" + String.valueOf(mPortNo))) {
                                mException = new PrinterException(-11,
                                        "Port is already open.");
                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" +  mListOpenAddress.size());
                                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "exception:" + mConnectIpAddress + ":" + String.valueOf(mPortNo) + "is in port list.");
                                break;
                            }
                        }
                        // 接続済みのポート一覧に含まれていない場合は、接続実施
                        if(mException == null) {
                            // Start the connection.
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "connect: " + mConnectIpAddress + ":" + String.valueOf(mPortNo) );
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "connect TCP socket start.");
                            // The address is a dotted quad, which getByName parses without a name
                            // lookup; the timeout depends on whether monitoring is enabled.
                            mSocket.connect(new InetSocketAddress(InetAddress.getByName(mConnectIpAddress), mPortNo), mTcpMonitoringThread.getmEnabled() ? RECONNECT_TIMEOUT : CONNECT_TIMEOUT);
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "connect TCP socket end.");
                            // Set to not wait at the time of data transmission.
                            mSocket.setTcpNoDelay(true);

                            // Get your input and output streams.
                            mInputStream = new BufferedInputStream(mSocket.getInputStream());
                            // The 1460-byte buffer matches the SendThread chunk size.
                            mOutputStream = new BufferedOutputStream(mSocket.getOutputStream(), 1460);

                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "add" + mConnectIpAddress + ":" + String.valueOf(mPortNo));
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" +  mListOpenAddress.size());
                            // Added only after the connect and both streams succeeded; the close
                            // paths remove it.
                            mListOpenAddress.add(mConnectIpAddress + ":" + String.valueOf(mPortNo));
                            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mListOpenAddress.size = :" +  mListOpenAddress.size());
                        }
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                    }
                }
                catch (UnknownHostException e)
                {
                    // Errors map to codes: an unknown host or any runtime error gives -1, and
                    // other I/O errors, including a connect timeout, give -21.
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Connection failed. " + e.getMessage());
                    // Failed to get the handle.
                    mException = new PrinterException(-1,
                            "Failed to get the handle.");
                }
                catch (RuntimeException e)
                {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Connection failed. " + e.getMessage());
                    // Failed to get the handle.
                    mException = new PrinterException(-1,
                            "Failed to get the handle.");
                }
                // IOException
                // connect failed.
                catch (IOException e)
                {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Connection failed. " + e.getMessage());
                    // Failed to connect.
                    mException = new PrinterException(-21,
                            "Failed to connect.");
                }
                finally
                {
                    // Whether the success or failure of the connection.
                    // go to the complete state.
                    synchronized ((mSocketType == SOCKET_TYPE_STATUS)?mLockToWaitForConnectStatusEnd:mLockToWaitForConnectEnd)
                    {
                        // Completion is marked and notified under the port's static lock for
                        // success and failure alike.
                        String lockObjectName = ((mSocketType == SOCKET_TYPE_STATUS)?"mLockToWaitForConnectStatusEnd":"mLockToWaitForConnectEnd");
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                        this.setmComplete(true);

                        LogCatUtil.notice( CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                lockObjectName + ".notify()");
                        // Notify.
                        ((mSocketType == SOCKET_TYPE_STATUS)?mLockToWaitForConnectStatusEnd:mLockToWaitForConnectEnd).notify();

                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                    }
                }
            }
        }

        /**
         * Completion also drops the thread back to minimum priority.
         */
        private void setmComplete(boolean arg)
        {
            synchronized (mConnectCompleteSync)
            {
                if (arg)
                {
                    this.setPriority(MIN_PRIORITY);
                }
                this.mComplete = arg;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mComplete = " + mComplete);
            }
        }
        private boolean isComplete()
        {
            synchronized (mConnectCompleteSync)
            {
                return mComplete;
            }
        }
        public Socket getSocket()
        {
            return mSocket;
        }
        public BufferedInputStream getInputStream()
        {
            return mInputStream;
        }
        public BufferedOutputStream getOutputStream()
        {
            return mOutputStream;
        }
        public PrinterException getException()
        {
            return mException;
        }
    }

    //***************************************************************************
    // Broadcast Send Thread.
    //***************************************************************************
    public class BroadcastSendThread extends Thread
    {
        /**
         * Runs one printer search. Each round sends the search datagram, then reads replies until
         * a timer closes the socket after the timeout, parsing each reply and adding new printers
         * to mPrinterList. At the end the listener is told whether the search finished or was
         * cancelled.
         */
        private static final String CLASS_NAME = "BroadcastSendThread";

        private int mTimeout;
        private int mRetry;
        /**
         * Set by cancel from another thread and checked between steps.
         */
        private boolean mCancel = false;
        /**
         * Closed and nulled by the timer task or by cancel, and recreated at the start of the next
         * round.
         */
        DatagramSocket mSocket;
        
        public BroadcastSendThread(int timeout, int retry)
        {
            mTimeout = timeout;
            mRetry = retry;
            mSocket = null;
        }
        
        @Override
        public void run()
        {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "BroadcastSendThread run.");
            // A single 256-byte buffer, reused through resPacket for every datagram; longer
            // datagrams are cut to 256 bytes.
            byte[] res = new byte[256];
            int retry = mRetry;
            Timer timer = new Timer();
            DatagramPacket packet = null;
            CloseDatagramSocketTimerTask timerTask = null;
            DatagramPacket resPacket = null;

            try {
                // retry is the number of rounds: retry 3 with timeout 2000 gives up to three
                // broadcasts and about 6 s of listening. A retry of 0 or less sends nothing and
                // reports finished.
                while (retry > 0 && !mCancel) {
                    retry--;
                    // タイマー作成 (タイムアウトでソケットをクローズする)
                    timerTask = new CloseDatagramSocketTimerTask(mBroadcastSendThread);
                    // The task closes the datagram socket after mTimeout ms. The blocked receive
                    // then throws SocketException, and the task has left the scheduled state,
                    // which ends this round's read loop.
                    timer.schedule(timerTask, mTimeout);
                    // ブロードキャスト送信
                    if (packet == null) {
                        // Built once from 0x88 and reused in every round.
                        TcpRequestPacket searchRequest = new TcpRequestPacket((byte) 0x88);
                        byte [] dataBuffer = searchRequest.getPacketData();
                        // The system property can replace the broadcast address; the port is the
                        // status port.
                        packet = new DatagramPacket(dataBuffer, dataBuffer.length, new InetSocketAddress(System.getProperty(BROADCAST_ADDRESS_PROPERTY, BROADCAST_ADDRESS), STATUS_PORT_NO));
                    }
                    if (resPacket == null) {
                        // The reply packet wraps res, so every receive overwrites the same bytes.
                        resPacket = new DatagramPacket(res, 256);
                    }
                    if (mSocket == null) {
                        // A new socket on an ephemeral port is needed after each round, since
                        // close nulls the field.
                        mSocket = new DatagramSocket();
                    }
                    mSocket.send(packet);
                    // A cancel during the send stops before any waiting for replies.
                    if (mCancel) {
                        break;
                    }
                    // レスポンス待ち
                    byte [] header = new byte [256];
                    byte [] parseData = new byte [128];
                    int remainingLength = 0;
                    int parseDataCount = 0;
                    int receivedIndex = -1;
                    while (timerTask.mState == CloseDatagramSocketTimerTask.STATE_SCHEDULED && !mCancel) {
                        try {
                            mSocket.receive(resPacket);
                            int receivedLength = resPacket.getLength();
                            boolean isSearchResponse = false;

                            // Header bytes are collected from the first 'S'. When the byte at
                            // header index 5 is 0xc1 and the byte at index 6 is 0x88, the data
                            // part is copied for parsing; otherwise it is skipped.
                            for (int i = 0; i < receivedLength; i++) {
                                if (remainingLength <= 0) {
                                    // ヘッダ解析
                                    if (receivedIndex == -1) {
                                        if (res[i] == 'S') {
                                            header[0] = res[i];
                                            isSearchResponse = false;
                                            receivedIndex = 1;
                                        }
                                    } else {
                                        int nextIndex = receivedIndex + 1;
                                        header[receivedIndex] = res[i];
                                        if (nextIndex == 6) {
                                            if (res[i] == (byte) 0xc1) {
                                                isSearchResponse = true;
                                            }
                                        } else if (nextIndex == 7) {
                                            if (res[i] != (byte) 0x88) {
                                                isSearchResponse = false;
                                            }
                                        } else if (nextIndex == 13) {
                                            // データ部の残りサイズ
                                            remainingLength = (res[12] & 0xff) * 256 + (res[11] & 0xff) - nextIndex;
                                            // The size just computed comes from bytes 11 and 12 of
                                            // the datagram itself, high byte second, minus the 13
                                            // header bytes: 0x50 and 0x00 give 80 - 13 = 67 data
                                            // bytes.
                                            parseDataCount = 0;
                                            receivedIndex = -1;
                                            continue;
                                        }
                                        receivedIndex = nextIndex;
                                    }
                                } else {
                                    // データ部
                                    remainingLength--;
                                    // Data bytes fill parseData. A data part longer than its 128
                                    // bytes throws ArrayIndexOutOfBoundsException, and the catch
                                    // resets the parser to look for the next header.
                                    if (isSearchResponse) {
                                        parseData[parseDataCount] = res[i];
                                        parseDataCount++;
                                        if (remainingLength == 0) {
                                            // Once the last data byte arrives, the whole 128-byte
                                            // array is handed to PrinterBaseInfo.
                                            PrinterBaseInfo info = new PrinterBaseInfo(parseData);
                                            String modelName = info.getModelName();
                                            String macAddress = info.getMacAddress();
                                            String ipAddress = info.getIpAddress();
                                            // Adds only printers whose MAC is new and whose three
                                            // fields are all present.
                                            if (!checkDuplicateDevice(modelName, macAddress, ipAddress)) {
                                                mPrinterList.add(new PrinterInfo(modelName, macAddress, ipAddress));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        catch (SocketException e) {
                            // タイムアウトでソケットがクローズされた
                        }
                        catch (ArrayIndexOutOfBoundsException e) {
                            // 解析失敗時は次のヘッダから解析し直す
                            receivedIndex = -1;
                            // Dropping the partial data and header state makes the next 'S' start
                            // a fresh parse.
                            remainingLength = 0;
                            parseDataCount = 0;
                        }
                        catch (IOException | RuntimeException e) {
                            // While not cancelled, other receive errors end the whole search;
                            // after a cancel they are ignored and the loop sees mCancel.
                            if (!mCancel) {
                                throw e;
                            }
                        }
                    }
                }
            }
            catch (IOException | RuntimeException e){
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Broadcast failed.\n" + e.getMessage());
            } finally {
                // On cancel, the timer and the current task are stopped.
                if(mCancel) {
                    timer.cancel();
                    if(timerTask != null) {
                        timerTask.setStatus(CloseDatagramSocketTimerTask.STATE_CANCELLED);
                    }
                }

                if (mListener != null) {
                    // 2: cancelled, 1: finished
                    mListener.finishEvent(new PrinterEvent(this, mCancel ? 2 : 1));
                }
                // The listener is called on this thread, then cleared together with the search
                // flag, so a new search can start.
                mListener = null;
                mIsDiscoveryPrinter = false;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
        }
        
        /**
         * Returns true, meaning do not add, when any field is null or the MAC is already listed.
         * In the second case the listed entry takes the new IP, so a printer answering from a new
         * address is updated rather than duplicated.
         */
        private boolean checkDuplicateDevice(String targetName, String macAddress, String ipAddress){
            if(targetName == null || macAddress == null || ipAddress == null){
                return true;
            }
            int cnt = mPrinterList.size();

            for(int i=0; i<cnt; i++){
            	PrinterInfo info = mPrinterList.get(i);
                if(macAddress.equals(info.getMacAddress())){
                	info.setIpAddress(ipAddress);
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Called by cancel and by the timer task.
         */
        public void close(){

            if(mSocket != null) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "TCP socket close start.\n");
                mSocket.close();
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "TCP socket close end.\n");
                mSocket = null;
            }
        }
        
        /**
         * Closing first wakes a receive blocked on the socket; the flag then stops the loops.
         */
        public void cancel(){
        	close();
            mCancel = true;
        }
    }

    //***************************************************************************
    // Socket Keeping Timer Task.
    //***************************************************************************
    public class SocketKeepingTimerTask extends TimerTask
    {
        /**
         * When run, closes one socket under the given keeping lock, but only while the state is
         * still scheduled; setting the state to cancelled beforehand makes the run do nothing.
         */
        private static final String CLASS_NAME = "SocketKeepingTimerTask";

        public static final int STATE_SCHEDULED = 0;
        public static final int STATE_COMPLETE = 1;
        public static final int STATE_CANCELLED = 2;

        private int mState;
        private int mSocketType;
        private final Object mSocketKeepingSync;

        public SocketKeepingTimerTask(Object socketKeepingSync, int soType)
        {
            mSocketKeepingSync = socketKeepingSync;
            mSocketType = soType;
            mState = STATE_SCHEDULED;
        }

        /**
         * The state check and the close happen under the keeping lock, so the close does not
         * interleave with other work under that lock.
         */
        @Override
        public void run()
        {
            synchronized (mSocketKeepingSync){
                if (mState == STATE_SCHEDULED)
                {
                    closeConnection(mSocketType);
                    mState = STATE_COMPLETE;
                }
            }
        }

        public int getStatus()
        {
            return mState;
        }

        public void setStatus(int state)
        {
            mState = state;
        }
    }

    //***************************************************************************
    // Close Datagram Socket Timer Task.
    //***************************************************************************
    public class CloseDatagramSocketTimerTask extends TimerTask
    {
        /**
         * Runs on the Timer thread after the broadcast timeout and closes the search socket if the
         * task is still scheduled; the broadcast loop reads mState to know the round is over.
         */
        private static final String CLASS_NAME = "CloseDatagramSocketTimerTask";

        public static final int STATE_SCHEDULED = 0;
        public static final int STATE_COMPLETE = 1;
        public static final int STATE_CANCELLED = 2;

        /**
         * Stays STATE_SCHEDULED until the task runs or is cancelled; the broadcast thread reads it
         * without a lock.
         */
        private int mState = STATE_SCHEDULED;
        private BroadcastSendThread mThread;

        public CloseDatagramSocketTimerTask(BroadcastSendThread thread)
        {
            mThread = thread;
        }

        @Override
        public void run()
        {
            if (mState == STATE_SCHEDULED)
            {
                mThread.close();
                mState = STATE_COMPLETE;
            }
        }

        public void setStatus(int state)
        {
            mState = state;
        }
    }  
    
    //***************************************************************************
    // TCP Monitoring Thread.
    //***************************************************************************
    private class TcpMonitoringThread extends Thread{
        // On / off of monitoring thread
    	private final Object mLockmEnabled = new Object();
    	/**
    	 * The monitoring thread waits parked on mLockmEnabled while disabled. Each enabled cycle
    	 * checks reachability, runs preprocessor(6, true), drains both sockets, polls the receive
    	 * buffer from the last read position, feeds new data to the ring buffer, and then calls
    	 * postprocessor(6). mLockmReceiveData serializes its ring-buffer writes and callback
    	 * starts.
    	 */
    	private final Object mLockmReceiveData = new Object();
        /**
         * Guarded by mLockmEnabled and changed only through setmEnabled, which notifies the parked
         * thread.
         */
        private boolean mEnabled = false;
        /**
         * The printer's next read position as two values 0 to 255, updated from each reply header
         * and copied into bytes 9 and 10 of the next poll request.
         */
        private int[] mPreviousPointToWriteNext = new int[2];
        /**
         * Start of the current cycle, used by sleepPollingCycle.
         */
        private long mStartTime;

    	private boolean getIsmLockmEnabledWaiting() {
    		return ismLockmEnabledWaiting;
    	}


    	/**
    	 * Pause handshake: setmEnabled(false) sets this flag and waits up to 5 s on the lock
    	 * below, which the thread notifies at the top of its loop and again before parking.
    	 */
    	private boolean mWaitForRemainingTaskEnd = false;
    	private final Object mLockToWaitFormWaitForRemainingTaskEnd = new Object();
    	/**
    	 * True while parked on mLockmEnabled; close polls it to know that no poll is running.
    	 */
    	private boolean ismLockmEnabledWaiting = false;
    	
        @Override
        public void run() {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "TcpMonitoringThread run");
            while(mIsThreadActive){
            	// While a pause request is pending, the thread notifies the waiter about every 105
            	// ms until setmEnabled clears the flag.
            	while(mWaitForRemainingTaskEnd) {
            		// 停止要求中は、待っている側へ通知して終了を待たせる
                	LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■未終了タスクの終了まで待つ");
            		LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            		boolean isStopped = false;
            		try {
            			synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {
            				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.notify");
            				mLockToWaitFormWaitForRemainingTaskEnd.notify();
            				try {
                    			sleep(100);
                                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■sleep:100");
                    		}
                    		catch (InterruptedException e)
                    		{
                    			// do nothing
                    		}
 						}
           			}
                    catch (Exception e1){
                		// Reached only if the lock block throws; the thread then exits if it has
                		// been deactivated.
                		isStopped = !mIsThreadActive;
					} finally{
	           			try {
	           				sleep(5);
							LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "sleep:5");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
            		if (isStopped) {
            			return;
            		}
            		
    	        	LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
	            	LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■未終了タスクの終了まで待つ");
            	}
            	
                // Wait until it is enabled if pause.
                synchronized (mLockmEnabled) {
                    // Before each park the thread notifies the pause waiter, so setmEnabled(false)
                    // returns promptly when the thread was between cycles.
                    while (!mEnabled) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "Wait until monitoring is enabled.");
                    try {
                		// 待ち合わせ
	    				synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {
	    					LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
	        				try {
								LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3,
										"mLockToWaitFormWaitForRemainingTaskEnd.notify");	        					
	        					mLockToWaitFormWaitForRemainingTaskEnd.notify();
	        				} catch (Exception e) {
	    						LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 8, "mLockToWaitFormWaitForRemainingTaskEnd.notify failed. "+e.getMessage());
	    					}
	    					
	        				LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
	        			}
	
	                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockmEnabled.wait() start");
	                    ismLockmEnabledWaiting = true;
	                    mLockmEnabled.wait();
	                    ismLockmEnabledWaiting = false;
	                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockmEnabled.wait() end");
	                    
	                    
	                    // setThreadInactive wakes a parked thread by enabling it; this check then
	                    // ends the thread.
	                    if(!mIsThreadActive) {
	                		LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3,
	        						"mIsThreadActive:" + mIsThreadActive);
	                		return;
	                	}
                    } catch(InterruptedException e) {
                    	LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "Failed to wait. "+e.getMessage());
                    }
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1, "Wait until monitoring is enabled.");
                    }
                }

                // Cycle start, taken after the thread is enabled so the pause does not count
                // toward the 100 ms.
                mStartTime = new Date().getTime();

            	if(!mIsThreadActive) {
					LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
            		return;
            	}
				boolean isOnline = true;
				// ステータスポート未接続の場合は ping で疎通確認
				if(mStatusSocketLastDate == 0) {
                    // With no stamp on 26100 (never used, or reset after an error), reachability
                    // is tested first with up to two pings of about 1 s each.
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
					isOnline = false;
					// ping 2回まで
					for (int connectingCount = 0; connectingCount < 2; connectingCount++) {
						try {
							if (ping(mIpAddress, "1", null, "1.0", 1000)) {
								isOnline = true;
								break;
							}
						}
						catch (Exception e) {
							LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to send ping. " + e.getMessage());
						}
					}
				}
				if(!mIsThreadActive) {
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3);
					return;
				}

				// Unreachable: the status becomes offline, and when setAndCallbackStatusOffline
				// returns true both stamps are zeroed, so the next reachable cycle reopens both
				// sockets.
				if(!isOnline) {
                    LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 3, "Offline detected.");
                    if (setAndCallbackStatusOffline(true)) {
                        synchronized (mSocketKeepingSync) {
                            mSocketLastDate = 0;
                            mSocketExclusiveControl = false;
                        }
                        synchronized (mStatusSocketKeepingSync) {
                            mStatusSocketLastDate = 0;
                            mStatusSocketExclusiveControl = false;
                        }
                    }
                    sleepPollingCycle(POLLING_CYCLE);
                    continue;
                }
				try {
	            	LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
							"26100 port polling process");
					// May reopen 26100 and a stale 9100, and marks 26100 busy until postprocessor
					// below.
					preprocessor(6, true);
					// Drops any unsolicited bytes on both sockets before the request and reply
					// pairs below.
					deleteReceiveData(6);
					LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
							"26100:get/delete status");

					// 現在のステータスがオフラインの場合
					if(mCallbackFunctionThread.getCurrentStatus() == Integer.MIN_VALUE) {
						// Integer.MIN_VALUE is the status the callback thread holds while offline,
						// so this branch runs only in that case.
						LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "■26100: status offline");
						// Held so closeConnection() cannot close the sockets in the middle of this
						// recovery exchange.
						synchronized (mSocketCommunicationSync) {
							// The status reply is parsed with isGetStatus true, so a changed
							// status reaches the ring buffer and the callbacks.
							send(6, (new TcpRequestPacket((byte) 0x00)).getPacketData(), 2000);
							byte[] data = receive(6, 2000);
							// dataのサイズが0以外は受信ヘッダ解析とステータス解析
							if (data != null && data.length > 0) {
								checkPrinterResponse(null, data, true);
							}

							LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
									"COMMAND_RECEIVE_BUFFER_DATA");
							TcpRequestPacket receivePacket = new TcpRequestPacket((byte) 0x80);
							byte[] receiveCommand;

							receiveCommand = receivePacket.getPacketData();

							LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 6,
									LogCatUtil.dumpByteArray(receiveCommand));
							send(6, receiveCommand, 2000);
							receiveCommand = null;
							byte[] data1 = receive(6, 2000);
							LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 7, LogCatUtil.dumpByteArray(data1));
							// dataのサイズが0以外は受信ヘッダ解析
							if (data1 != null && data1.length > 0) {
								// Refreshes the read position before the regular poll below.
								checkPrinterResponse(mPreviousPointToWriteNext, data1, false);
							}

							// オフラインでなくなった場合は 9100 へ送信
							if (mCallbackFunctionThread.getCurrentStatus() != Integer.MIN_VALUE) {
								// Command 900 sends these bytes on 9100 and tags the send as the
								// monitoring thread's, so a write failure records -12 without
								// closing the connection.
								send(900, new byte[]{18, 83, 1}, 2000);
							}
						}
					}

                    LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
							"COMMAND_RECEIVE_BUFFER_DATA");
					TcpRequestPacket receivePacket = new TcpRequestPacket((byte) 0x80);
					byte[] receiveCommand;

					receiveCommand = receivePacket.getPacketData();
					LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 3,
							 LogCatUtil.dumpByteArray(receiveCommand));
					// 最後に解析した位置を指定
                    receiveCommand[9] = (byte)mPreviousPointToWriteNext[0];
                    receiveCommand[10] = (byte)mPreviousPointToWriteNext[1];

					// 要求サイズ 0x0010
					receiveCommand[11] = (byte)0x00;
					receiveCommand[12] = (byte)0x10;
					LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 6, "■send");
                    send(6, receiveCommand, 2000);
                    // A 2000 ms receive; a timeout lands in the catch below, and the cycle
                    // restarts.
                    byte[] data = receive(6, 2000);
					LogCatUtil.verbose( CLASS_NAME, LogCatUtil.methodInfo(), 7, "■receive"+
							LogCatUtil.dumpByteArray(data));
					// dataのサイズが0以外は受信ヘッダ解析
					if (data != null && data.length > 0 && checkPrinterResponse(mPreviousPointToWriteNext, data, false)) {
						// ヘッダ(13byte)以降を抽出
						byte[] binData = new byte[data.length - (12 + 1)];
						// A passing header guarantees at least 13 bytes, so the copy length is
						// never negative. The data is taken from index 13 on, counting the header
						// from the start of the reply; a 29-byte reply yields 16 data bytes.
						System.arraycopy(data, 12 + 1, binData, 0, binData.length);

						// Nothing is written once setThreadInactive has dropped the ring buffer,
						// or when the reply carried only a header.
						if (mRingBuffer != null && binData.length > 0) {
							synchronized (mLockmReceiveData) {
							LogCatUtil.debug( CLASS_NAME, LogCatUtil.methodInfo(), 6,
										"write to ring buffer:"  + LogCatUtil.dumpByteArray(binData));
                                mRingBuffer.write(binData);
                                if (mCallbackFunctionThread != null){
                                    mCallbackFunctionThread.startRunning();
                                }
                                if (mBarcodeScannerCallbackThread != null){
                                    mBarcodeScannerCallbackThread.startRunning();
                                }
							}
						}
					}
				} catch (Exception e) {
					// Any error in the cycle zeroes both stamps and busy flags, so the next cycle
					// reconnects both sockets; the thread itself keeps running.
					synchronized (mSocketKeepingSync) {
						mSocketLastDate = 0;
						mSocketExclusiveControl = false;
					}
					synchronized (mStatusSocketKeepingSync) {
						mStatusSocketLastDate = 0;
						mStatusSocketExclusiveControl = false;
					}
                    sleepPollingCycle(POLLING_CYCLE);
					continue;
				}

				try {
					// Stamps 26100 and releases it; on failure the cycle restarts without the
					// padding sleep.
					postprocessor(6);
				} catch (PrinterException e) {
					continue;
				}


                if(mIsThreadActive) {
                    sleepPollingCycle(POLLING_CYCLE);
                }
                else {
                	return;
                }
			}
		}
        
        /**
         * Read by ConnectThread to choose the shorter reconnect timeout.
         */
        private boolean getmEnabled(){
            LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            synchronized (mLockmEnabled) {
				LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mEnabled = " + mEnabled);
                LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                return mEnabled;
            }
        }
        
        /**
         * Enabling notifies the parked thread and returns. Disabling sets the pause flag, leaves
         * mLockmEnabled so the thread can take it and park, then waits up to 5 s for the thread's
         * notification. The wait can end while a cycle is still running, since one cycle can hold
         * several 2000 ms exchanges.
         */
        private void setmEnabled(boolean arg) {
			LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
            synchronized (mLockmEnabled) {
				LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 0);
                // A repeated value returns at once, so disabling twice waits only once.
                if (mEnabled == arg) {
					LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "setmEnabled is not changed.");
					LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                    return;
                }
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "setmEnabled, mEnabled = " + arg);
                mEnabled = arg;
                if (mEnabled){
                	try{
                        LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockmEnabled.notify(), mEnabled = true.");
	                    mLockmEnabled.notify();
                	}catch (Exception e){}
					LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 1);
                    return;
                }
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mWaitForRemainingTaskEnd = true");
                mWaitForRemainingTaskEnd = true;
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            }
            
    		// 待ち合わせ
			synchronized (mLockToWaitFormWaitForRemainingTaskEnd) {
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
				try {
                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.wait() start");
					// The flag is cleared after a notification or after 5 s, whichever comes
					// first.
					mLockToWaitFormWaitForRemainingTaskEnd.wait(5000L);
					mWaitForRemainingTaskEnd = false;
                    LogCatUtil.notice(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mLockToWaitFormWaitForRemainingTaskEnd.wait() end");
				} catch (InterruptedException e) {
					LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to wait. "+e.getMessage());
				}
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
			}
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
        }

		/**
		 * Reads the callback thread's current status under the shared status lock.
		 */
		private int getStatus() {

			synchronized (ManagerBase.mLockCurrentStatus) {
				return mCallbackFunctionThread.getCurrentStatus();
            }
        }
        
        /**
         * Sleeps out the rest of the cycle: a 30 ms cycle sleeps 70 ms. A cycle of 100 ms or more,
         * or one measured as 0 ms, does not sleep.
         */
        private void sleepPollingCycle(int milliSec){
            long time = new Date().getTime() - mStartTime;
            if(0 < time && time < milliSec){
                int sleepTime = milliSec - (int) time;
                try {
                	sleep(sleepTime);
    				LogCatUtil.verbose(CLASS_NAME, LogCatUtil.methodInfo(), 3, "▲▲▲▲▲▲sleepPollingCycle:" + sleepTime);
                } catch (InterruptedException e) {
                	LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to wait. "+e.getMessage());
                }
            }
        }
         
        /**
         * Runs the system ping command and reports success only if it exits with 0 within timeout
         * ms, checking every 50 ms. Null options are left out, so the monitoring call runs "ping
         * -c 1 -w 1.0" with the printer address. Any exception yields false.
         */
        private boolean ping(String trg, String c, String i, String w, int timeout) {
			boolean result = false;

			try {
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0);
				Runtime runtime = Runtime.getRuntime();
                if (runtime == null)	{
					LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
					return false;
				}

                // Arguments are passed as an array, so the address is not split or interpreted by
                // a shell.
                List<String> commands = new ArrayList<String>();
                commands.add("ping");
                if (c != null) {
                    commands.add("-c");
                    commands.add(c);
                }
				if (i != null) {
					commands.add("-i");
					commands.add(i);
				}
				if (w != null) {
					commands.add("-w");
					commands.add(w);
				}
				if (trg != null) {
					commands.add(trg);
				}

                String[] commandArray = commands.toArray(new String[commands.size()]);
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 0, "execute ping");

				Process proc = runtime.exec(commandArray);
				if (proc == null)	{
					return false;
				}

				long startTime = new Date().getTime();
				// A nonzero exit does not end the loop early; checking continues until the
				// timeout, and the result stays false.
				while (new Date().getTime() - startTime < timeout) {
					try {
						Thread.sleep(50);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
                                "   ▲▲▲sleep:50");
					} catch (Exception e) {}

					try{
						if (proc.exitValue() == 0) {
							LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "proc.exitValue() == 0 success");
							result = true;
							break;
						}
					}catch(IllegalThreadStateException e ){
						LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8, "proc is not end.");
					}catch (Exception e) {
					}
				}
				// The process is destroyed whether it finished or not.
				proc.destroy();
            } catch (Exception e) {
            }
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 1);
            return result;
        }
    }
}
