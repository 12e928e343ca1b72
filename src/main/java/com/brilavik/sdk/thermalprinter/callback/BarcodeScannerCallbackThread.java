/*
 * Runs a thread that reads new bytes from a shared ring buffer, rebuilds barcode scanner packets
 * from them with a byte-by-byte state machine, and reports online, offline and scanned data to a
 * BarcodeScannerListener. A packet starts with 0x12 and is followed by a status byte: 0x3e for
 * data, 0x20 for offline or 0x21 for online. Data packets then add a continue byte and a 0xff
 * separator before the nibble-coded payload, and every packet ends with 0x00. Data from packets
 * marked to continue is joined and delivered once, with the last packet. Callbacks come both from
 * the parser thread and from setCallbackObject, and callbackExecution serializes them.
 */
package com.brilavik.sdk.thermalprinter.callback;

import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.util.ByteManager;

public class BarcodeScannerCallbackThread extends BaseCallbackThread {

    private static final String CLASS_NAME = "BarcodeScannerCallbackThread";

    /**
     * These values appear as the status byte in a packet and are also stored in mCurrentStatus.
     */
    private static final byte BARCODE_SCANNER_STATUS_OFFLINE    = 0x20;
    private static final byte BARCODE_SCANNER_STATUS_ONLINE     = 0x21;

    /**
     * Event codes passed to callbackExecution.
     */
    private static final int CALLBACK_OFFLINE = 0;
    private static final int CALLBACK_ONLINE = 1;
    private static final int CALLBACK_RECEIVE_DATA = 2;

    protected BarcodeScannerListener mBarcodeReaderListener;

    /**
     * Holds the last status reported, starting as offline; it is used to drop repeated status
     * packets and to tell a newly set listener the state at once.
     */
    private byte mCurrentStatus = BARCODE_SCANNER_STATUS_OFFLINE;

    /**
     * A non-null listener is told the current status immediately, so one set before any packet
     * arrives gets an offline callback; this call runs on the caller's thread.
     */
    public void setCallbackObject(BarcodeScannerListener listener) {

        if (listener == null) {
            mBarcodeReaderListener = null;
            return ;
        }

        if (listener instanceof BarcodeScannerListener) {
            mBarcodeReaderListener = listener;
            if (mCurrentStatus == BARCODE_SCANNER_STATUS_OFFLINE) {
                callbackExecution(CALLBACK_OFFLINE, null);
            }
            else if (mCurrentStatus == BARCODE_SCANNER_STATUS_ONLINE) {
                callbackExecution(CALLBACK_ONLINE, null);
            }

        }

    }

    public void run(){

        ByteManager byteManager = new ByteManager();

        byte[] readData = new byte[0];

        // Parser state is kept across ring-buffer reads, so a packet split between two reads is
        // still joined. startFlg marks an open packet, the next three flags record which header
        // bytes are done, continueFlg means more packets follow, and lowNibbleFlg is 1 while a low
        // nibble is awaited.
        int startFlg = 0;
        int statusCodeFlg = 0;
        int continueCodeFlg = 0;
        int separatorFlg = 0;
        int continueFlg = 0;
        byte lowNibble = 0;
        int callbackType = CALLBACK_OFFLINE;
        int lowNibbleFlg = 1;
        // Set to 0 by any unexpected byte or an unchanged status. It suppresses the callback of
        // that packet and of the packets that continue it, but does not stop parsing up to 0x00.
        int isActiveData = 1;

        while(isActive()){
            // The flag is cleared before reading, so data signalled by startRunning during this
            // pass causes another pass.
            if(mIsNextData){
                mIsNextData = false;
                if(null == mRingBuffer){
                    continue;
                }
                // The result begins with the read position for the next call, followed by the new
                // bytes; a result shorter than the position carries nothing to parse.
                byte[] readRingData = mRingBuffer.read(mRingBuffer_readPosition);
                if((null == readRingData) || (readRingData.length < mRingBuffer_readPosition.length)){
                    continue;
                }
                // Stores the position returned by this read, which is passed to the next read.
                System.arraycopy(readRingData, 0, mRingBuffer_readPosition, 0, mRingBuffer_readPosition.length);

                for(int i = mRingBuffer_readPosition.length;i < readRingData.length; i = i + 1){

                    // bytes belonging to other status reports are skipped
                    if((byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0x80)
                            || (byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0x90)
                            || (byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xa0)
                            || (byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xb0)
                            || (byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xc0)
                            || (byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xd0)){
                        continue;
                    }

                    if(readRingData[i] == (byte)0x12){

                        // start of a scanner packet
                        if(startFlg == 1){
                            readData = new byte[0];
                            continueFlg = 0;
                        }

                        startFlg = 1;
                        lowNibbleFlg = 1;
                        // A continued packet keeps the error state of the earlier packets.
                        if(continueFlg == 0){
                            isActiveData = 1;
                        }

                        statusCodeFlg = 0;
                        continueCodeFlg = 0;
                        separatorFlg = 0;
                    }
                    else if((startFlg == 1)
                            && (statusCodeFlg == 0)){

                        if(readRingData[i] == (byte)0x3e){
                            statusCodeFlg = 1;
                            callbackType = CALLBACK_RECEIVE_DATA;
                        }
                        else if((readRingData[i] == BARCODE_SCANNER_STATUS_OFFLINE)
                                || (readRingData[i] == BARCODE_SCANNER_STATUS_ONLINE)){

                            if(readRingData[i] == BARCODE_SCANNER_STATUS_OFFLINE){
                                callbackType = CALLBACK_OFFLINE;
                            }
                            else if(readRingData[i] == BARCODE_SCANNER_STATUS_ONLINE){
                                callbackType = CALLBACK_ONLINE;
                            }
                            isActiveData = 1;

                            // unchanged status is not reported again
                            if(readRingData[i] == mCurrentStatus){
                                isActiveData = 0;
                            }

                            // Status packets carry no continue byte or separator, so those flags
                            // are set here and the next byte should be the closing 0x00;
                            // continueFlg is cleared so the packet is treated as the last one.
                            statusCodeFlg = 1;
                            continueCodeFlg = 1;
                            separatorFlg = 1;
                            continueFlg = 0;
                        }
                        else{
                            // statusCodeFlg stays 0, so the following byte is again tested as a
                            // status code.
                            isActiveData = 0;
                        }

                    }
                    else if((startFlg == 1)
                            && (statusCodeFlg == 1)
                            && (continueCodeFlg == 0)){

                        // 0xee: more packets follow, 0xef: last packet
                        if(readRingData[i] == (byte)0xee){
                            continueCodeFlg = 1;
                            continueFlg = 1;
                        }
                        else if(readRingData[i] == (byte)0xef){
                            continueCodeFlg = 1;
                            continueFlg = 0;
                        }
                        else{
                            isActiveData = 0;
                        }
                    }
                    else if((startFlg == 1)
                            && (statusCodeFlg == 1)
                            && (continueCodeFlg == 1)
                            && (separatorFlg == 0)){

                        if(readRingData[i] == (byte)0xff){
                            separatorFlg = 1;
                        }
                        else{
                            isActiveData = 0;
                        }
                    }
                    else if((startFlg == 1)
                            && (statusCodeFlg == 1)
                            && (continueCodeFlg == 1)
                            && (separatorFlg == 1)){

                        if(readRingData[i] == (byte)0x00){

                            // end of packet
                            if(continueFlg == 0){
                                // A data packet needs at least one decoded byte, while a status
                                // packet only has to be active. For example, 0x12 0x21 0x00 while
                                // offline reports online, and a second identical packet is dropped
                                // at the status check.
                                if(((isActiveData == 1) && (callbackType == CALLBACK_RECEIVE_DATA) && (readData.length > 0))
                                        || ((isActiveData == 1) && (callbackType == CALLBACK_ONLINE))
                                        || ((isActiveData == 1) && (callbackType == CALLBACK_OFFLINE))){

                                    // mCurrentStatus changes only here, when a status change is
                                    // actually reported.
                                    if(callbackType == CALLBACK_ONLINE){
                                        mCurrentStatus = BARCODE_SCANNER_STATUS_ONLINE;
                                    }
                                    else if(callbackType == CALLBACK_OFFLINE){
                                        mCurrentStatus = BARCODE_SCANNER_STATUS_OFFLINE;
                                    }
                                    callbackExecution(callbackType,readData);
                                }

                                // readData is reset only after the last packet; when continueFlg
                                // is 1 the decoded bytes stay in readData and the next packet
                                // appends to them.
                                readData = new byte[0];
                            }

                            // Closing the packet returns to startFlg 0, where every byte up to the
                            // next 0x12 matches no branch and is ignored.
                            startFlg = 0;
                            statusCodeFlg = 0;
                            continueCodeFlg = 0;
                            separatorFlg = 0;
                        }
                        else if(lowNibbleFlg != 0){
                            // each data byte is sent as 0xe? (low nibble) followed by 0xf? (high nibble)
                            if(byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xe0){
                                lowNibble = byteManager.bit_AND(readRingData[i], (byte)0x0f);
                                lowNibbleFlg = 0;
                            }
                            else{
                                isActiveData = 0;
                            }
                        }
                        else if(byteManager.bit_AND(readRingData[i],(byte)0xf0) == (byte)0xf0){
                            // For example, 0xe1 followed by 0xf4 gives low nibble 1 and high
                            // nibble 4, so 0x41 is appended.
                            readData = byteManager.byteArrayAppend(readData,
                                    byteManager.bit_OR(byteManager.bit_LeftShift(byteManager.bit_AND(readRingData[i], (byte)0x0f), 4), lowNibble));
                            lowNibbleFlg = 1;
                        }
                        else{
                            isActiveData = 0;
                        }
                    }

                }

            }
            else{
                // With no new data signalled, the thread waits in stopRunning until startRunning
                // or stopThread wakes it.
                stopRunning();
            }

        }

    }

    /**
     * This is synchronized because it is entered from this thread and from whoever calls
     * setCallbackObject; receiveData is passed on only for data events.
     */
    private synchronized void callbackExecution(int eventType, byte[] receiveData){

        if(mBarcodeReaderListener != null){
            switch(eventType){
                case CALLBACK_ONLINE:
                    mBarcodeReaderListener.onBarcodeScannerChangedOnline();
                    break;
                case CALLBACK_OFFLINE:
                    mBarcodeReaderListener.onBarcodeScannerChangedOffline();
                    break;
                case CALLBACK_RECEIVE_DATA:
                    mBarcodeReaderListener.onBarcodeScannerReadData(receiveData);
                    break;
                default:
                    break;
            }
        }
    }

}
