/*
 * Runs a thread that reads printer status bytes from a shared ring buffer, rebuilds a 32-bit
 * status word from them, and passes each change to a CallbackFunctionListener. A status starts
 * with a byte whose high nibble is 0xc and is completed by seven bytes with high nibble 0xd, each
 * giving the next four bits. Changed values are submitted as CallbackEvent tasks to a
 * single-thread executor created in run(), so listener calls happen one at a time, in order, off
 * the parsing thread. When run() ends, the executor is shut down after queued events get time to
 * finish.
 */
package com.brilavik.sdk.thermalprinter.callback;

import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.util.ByteManager;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CallbackFunctionThread extends BaseCallbackThread {

    private static final String CLASS_NAME = "CallbackFunctionThread";

    public static final int CALLBACK_STATUS_DATA            = 0;

    protected CallbackFunctionListener mCallbackFunctionListener;

    /**
     * When this is false, run() still empties the ring buffer but parses none of the bytes.
     */
    private boolean mIsEscPos = true;

    /**
     * 0xFFFF marks that no status is known yet; setCallbackObject replays only other values.
     */
    private int mCurrentStatus = 0xFFFF;

    private ExecutorService mStatusExecutor = null;

    public void setmEscPos(boolean isEscPos) {
        this.mIsEscPos = isEscPos;
    }

    public void setCallbackObject(CallbackFunctionListener listener) {

        if (listener == null) {
            mCallbackFunctionListener = null;
            return ;
        }

        if (listener instanceof CallbackFunctionListener) {
            mCallbackFunctionListener = listener;

            // The executor exists only once run() has started, so a listener set before that gets
            // no replay of the stored status.
            if(mStatusExecutor != null && mCurrentStatus!=0xFFFF) {
                mStatusExecutor.submit(new CallbackEvent(mCallbackFunctionListener,
                        CallbackFunctionThread.CALLBACK_STATUS_DATA,
                        mCurrentStatus));

            }
        }

    }

    /**
     * Replaces the stored status without any callback; the next parsed status is compared against
     * this value.
     */
    public void setStatus(int serverity) {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "setStatus = " + serverity);

        this.mCurrentStatus = serverity;
    }

    public void setOffline() {
        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "setOffline ");

        // After this, any later parsed status different from 0x80000000 is reported, and a
        // listener set afterwards is sent 0x80000000.
        this.mCurrentStatus = 0x80000000;
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public void run(){

        ByteManager byteManager = new ByteManager();

        // This state is kept across reads, so a status split over two ring-buffer reads is still
        // joined; dataLength counts the 0xd bytes taken so far.
        int startFlg = 0;
        int dataFlg = 0;
        int dataLength = 0;
        int readStatus = 0;
        mStatusExecutor = Executors.newFixedThreadPool(1);

        while(isActive()){
            if(mIsNextData){
                mIsNextData = false;
                if(null == mRingBuffer){
                    continue;
                }
                byte[] readRingData = mRingBuffer.read(mRingBuffer_readPosition);
                if((null == readRingData) || (readRingData.length < mRingBuffer_readPosition.length)){
                    continue;
                }
                System.arraycopy(readRingData, 0, mRingBuffer_readPosition, 0, mRingBuffer_readPosition.length);

                for(int i = mRingBuffer_readPosition.length;i < readRingData.length; i = i + 1){
                    if(mIsEscPos){
                        if(byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xc0){
                            startFlg = 1;
                            dataFlg = 0;
                            dataLength = 0;
                            // The low nibble of the start byte supplies bits 0 to 3; masking with
                            // 0x0f keeps the sign of the byte out of the int.
                            readStatus = (int)(0x0f & byteManager.bit_AND(readRingData[i], (byte)0x0f));
                        }
                        else if(startFlg == 1){

                            if(dataFlg == 0){

                                if(byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xd0){
                                    dataLength = dataLength + 1;
                                    // For example, 0xc1, then 0xd2, five 0xd0 bytes and 0xd8 give
                                    // 1 + (2 << 4) + (8 << 28) = 0x80000021. Bytes whose high
                                    // nibble is not 0xd are skipped here without ending the
                                    // status.
                                    readStatus = readStatus + ((int)(0x000f & byteManager.bit_AND(readRingData[i], (byte)0x0f)) << (dataLength * 4));

                                    if(dataLength == 7){
                                        dataFlg = 1;
                                    }
                                }
                            }
                            // This is checked on the same byte that completes the seventh nibble,
                            // so the status is acted on at once; an unchanged value only resets
                            // the state.
                            if(dataFlg == 1){
                                if( mCurrentStatus != readStatus ){

                                    mCurrentStatus = readStatus;
                                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "mCurrentStatus = " + readStatus);

                                    if (mCallbackFunctionListener != null) {
                                        mStatusExecutor.submit(new CallbackEvent(mCallbackFunctionListener,
                                                CallbackFunctionThread.CALLBACK_STATUS_DATA,
                                                mCurrentStatus));
                                    }

                                }

                                startFlg = 0;
                                dataFlg = 0;
                            }

                        }
                    }
                }


            }
            else{
                stopRunning();
            }
        }

        // Waits up to 5 seconds for queued events, then interrupts them and waits up to 10 more.
        shutdownAndAwaitTermination(mStatusExecutor);
    }
    private void shutdownAndAwaitTermination(ExecutorService executor) {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(10, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            executor.shutdownNow();
            // Restores the interrupt status that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Calls the listener directly on the calling thread, synchronized on this thread object,
     * unlike the executor path.
     */
    public synchronized void callbackExecution(int eventType, int status){

            if (mCallbackFunctionListener != null) {
                switch (eventType) {
                    case CALLBACK_STATUS_DATA:
                        LogCatUtil.debug(CallbackFunctionThread.CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("onStatusChanged called. CurrentStatus:0x%08X", status));
                        mCallbackFunctionListener.onStatusChanged(status);
                        break;
                    default:
                        break;
                }
            }

    }

    /**
     * Holds the event type and status as they were at submit time. run() checks the captured
     * listener, but the call goes to the outer class's listener field as it stands when the task
     * runs.
     */
    private class CallbackEvent implements Runnable {
        private CallbackFunctionListener mListener ;
        private int mCallbackType ;
        private int mStatus ;
        public CallbackEvent(CallbackFunctionListener pListener,int pCallbackType, int pStatus) {
            this.mListener = pListener;
            this.mCallbackType= pCallbackType;
            this.mStatus = pStatus;
        }

        public void run() {
            if(this.mListener != null) {
                callbackExecution(mCallbackType,mStatus);
            }
        }

        public synchronized void callbackExecution(int eventType, int status){

            if (CallbackFunctionThread.this.mCallbackFunctionListener != null) {
                // A NullPointerException, including one thrown by the listener, is printed and
                // does not reach the executor.
                try {
                    switch (eventType) {
                        case CALLBACK_STATUS_DATA:
                            LogCatUtil.debug(CallbackFunctionThread.CLASS_NAME, LogCatUtil.methodInfo(), 3, String.format("onStatusChanged called. CurrentStatus:0x%08X", status));
                            CallbackFunctionThread.this.mCallbackFunctionListener.onStatusChanged(status);
                            break;
                        default:
                            break;
                    }
                }
                catch(java.lang.NullPointerException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
