/*
 * Provides the shared loop control for callback threads: a ring buffer and read position to parse
 * from, an active flag that ends the loop, and a wait/notify handshake on lockObject. Through that
 * handshake a subclass's run() sleeps in stopRunning until startRunning signals new data.
 * stopThread clears the active flag and then wakes the thread so its loop can exit.
 */
package com.brilavik.sdk.thermalprinter.callback;

import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

abstract class BaseCallbackThread extends Thread {

    protected ManagerBase.RingBuffer mRingBuffer = null;
    protected boolean mIsNextData = false;
    /**
     * setRingBuffer replaces this with the buffer's write position, so parsing begins where the
     * buffer is writing when it is attached.
     */
    protected byte[] mRingBuffer_readPosition = new byte[8];

    private final Object lockActive      = new Object();
    private final Object lockStopFlag  = new Object();
    private final Object lockObject      = new Object();

    private boolean isActive  = true;
    private boolean stopFlag = false;

    public boolean isActive(){
        synchronized(lockActive){
            return isActive;
        }
    }

    public void stopThread(){
        synchronized(lockActive){
            isActive = false;
        }
        startRunning();
    }
    private void setStopFlag(boolean stopFlag){
        synchronized(lockStopFlag){
            this.stopFlag = stopFlag;
        }
    }

    public boolean isStopFlag(){
        synchronized(lockStopFlag){
            return this.stopFlag;
        }
    }

    /**
     * Sets mIsNextData and clears the stop flag before notify, so the wait loop in stopRunning
     * ends and run() sees data to read.
     */
    public void startRunning(){
        synchronized(lockObject){
            mIsNextData = true;
            setStopFlag(false);
            LogCatUtil.debug("", LogCatUtil.methodInfo(), 3, "lockObject.notify");
            lockObject.notify();
        }
    }
    /**
     * The wait repeats while the stop flag is set, so a wakeup without startRunning sends the
     * thread back to waiting; an interrupt is printed and the method returns to the caller's loop.
     */
    public void stopRunning(){
        try{

            synchronized(lockObject){
                // Data signalled since run() last looked is read at once, not waited for.
                if(!mIsNextData){
                    setStopFlag(true);
                }
                while(isStopFlag()){
                    LogCatUtil.debug("", LogCatUtil.methodInfo(), 3, "lockObject.wait start");
                    lockObject.wait();
                    LogCatUtil.debug("", LogCatUtil.methodInfo(), 3, "lockObject.wait end");
                }
            }
        }
        catch(InterruptedException ie){
            ie.printStackTrace();
        }
    }

    public void setRingBuffer(ManagerBase.RingBuffer ringBuffer){
        mRingBuffer = ringBuffer;
        mRingBuffer_readPosition = ringBuffer.getWritePosition();
    }

}
