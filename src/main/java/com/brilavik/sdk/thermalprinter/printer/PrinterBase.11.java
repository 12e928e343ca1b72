package com.brilavik.sdk.thermalprinter.printer;

import com.brilavik.sdk.thermalprinter.PrinterException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public abstract class PrinterBase {

    private static final byte[] DISPLAY_GET_MODEL_ID_COMMAND;
    private static final byte[] DISPLAY_GET_RESPONSE_REQUEST_COMMAND;
    private static final byte[] DISPLAY_GET_USER_AREA_REMAINING_CAPACITY_RESPONSE_COMMAND;

    ByteArrayOutputStream mDisplayTemplateBufferStream;
    protected boolean mDisplayMacroMode;
    ByteArrayOutputStream mDisplayMacroBufferStream;
    protected int mDisplayMacroCount;

    protected int mSendTimeout;
    protected int mReceiveTimeout;

    private void writeDisplayMacroData(int id) throws PrinterException {

        mDisplayTemplateBufferStream = new ByteArrayOutputStream();

        byte[] binary = new byte[] {0x1f, 0x4c, 0x44, 0x31, 0x05, 0x00, 0x00, 0x00, 0x4d, 0x43, 0x57, (byte)id, 0};

        if (mDisplayMacroBufferStream.size() > 0) {

            byte[] buffer = mDisplayMacroBufferStream.toByteArray();

            int size = buffer.length + 4;

            byte[] head = { 0x1f, 0x4c, 0x44, 0x31,
                    (byte)(size%(256)),
                    (byte)(size/(256)),
                    (byte)(size/(256*256)),
                    (byte)(size/(256*256*256)),
                    0x4d, 0x43, 0x57, (byte)id };

            binary = joinByteArrays(head, buffer);
        }

        try{

            sendAndReconnect(0x74/*'t'*/, preprocessor(0x74/*'t'*/), binary, mSendTimeout);

        }finally{
            postprocessor(0x74/*'t'*/);
        }

        try {Thread.sleep(100);} catch (InterruptedException e) {}

        try {
            getExecutionDisplayResponseRequest(0, new int[1], 10000, 10000);
        }catch(PrinterException pe){
            if(pe.getErrorCode() != -23){
                throw pe;
            }
        }
    }

    private void clearDisplayMacroData(){
        mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        mDisplayMacroBufferStream   = new ByteArrayOutputStream();
        mDisplayMacroCount = 0;
    }

    public byte[] getMacroData(int id) throws PrinterException {

        byte[] command = new byte[] {0x1f, 0x4c, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x4d, 0x43, 0x54, (byte)id};

        ArrayList<Object> result = new ArrayList<Object>();

        getIDList(result, command, true);

        if(result.size() <= 0){
            return null;
        }

        byte[] idList = new byte[result.size()];

        for(int i=0; i<idList.length; i++){
            idList[i] = ((Integer)result.get(i)).byteValue();
        }

        return idList;
    }

    public byte[] getTemplateData(){
        return mDisplayTemplateBufferStream.toByteArray();
    }

    public boolean isMacroMode(){
        return mDisplayMacroMode;
    }

    public void getDisplayResponse(int apiID, int parameter, Object info) throws PrinterException {

        if (!isConnect()) {throw new PrinterException(-12, "Port is closed.");}

        switch (apiID){

            case 300 :
            {
                if( (info instanceof int[]) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an int[] class.");
                }
                getExecutionDisplayResponseRequest(parameter, (int[])info);

                return;
            }

            case 301 :
            {
                if( (info instanceof int[]) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an int[] class.");
                }
                getDisplayUserAreaRemainingCapacityResponse((int[])info);

                return;
            }

            case 302 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getTemplateIDList((ArrayList<Object>)info);

                return;
            }

            case 303 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getImageIDList((ArrayList<Object>)info);

                return;
            }

            case 304 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getSlideIDList((ArrayList<Object>)info);

                return;
            }

            case 305 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getTemplateLabel(parameter, (ArrayList<String>)info);

                return;
            }

            case 306 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getImageLabel(parameter, (ArrayList<String>)info);

                return;
            }

            case 307 :
            {
                if( (info instanceof ArrayList) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                getSlideLabel(parameter, (ArrayList<String>)info);

                return;
            }

            case 308 :
            {
                if( (info instanceof int[]) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                ((int[])info)[0] = getUserDefinedCharacterID();

                return;
            }

            case 309 :
            {
                if( (info instanceof int[]) == false ){
                    throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an ArrayList class.");
                }
                ((int[])info)[0] = getOptionFontID();

                return;
            }

        }

        throw new PrinterException(-9999, String.format("%s%s","Parameter is invalid.:", "responseID = ") + apiID);

    }

    private void getExecutionDisplayResponseRequest(int responseID, int[] responseStatus) throws PrinterException {

        getExecutionDisplayResponseRequest(responseID, responseStatus, mSendTimeout, mReceiveTimeout);
    }

    private void getExecutionDisplayResponseRequest(int responseID, int[] responseStatus, int sendTimeout, int receiveTimeout) throws PrinterException {

        byte[] command = joinByteArrays(DISPLAY_GET_MODEL_ID_COMMAND, DISPLAY_GET_RESPONSE_REQUEST_COMMAND);
        command = joinByteArrays(command, new byte[]{ (byte)responseID });

        byte[] expected = new byte[]{};

        long start = new Date().getTime();

        while(new Date().getTime() - start < receiveTimeout){
            try {

                byte[] receive = writeAndWaitResponse(command, expected, sendTimeout, receiveTimeout);

                int loop = 0;

                for(int i=1; i<receive.length; i++){

                    // Desired value
                    if(loop==0 && receive[i] == '>'     ) {loop=1;}
                    else if(loop==1 && receive[i] ==(byte)0xe6  ){loop=2;}
                    else if(loop==2 && receive[i] ==(byte)0xf2  ){loop=3;}
                    else if(loop==3 && receive[i] == 0x00   ){loop=4;}
                    else if(loop==4 && receive[i] == 0x10   ){loop=5;}
                    else

                        // NULL check

                        if( (loop==0 || loop==1 ) && receive[i] == 0x00   ){
                            throw new PrinterException(-23, "Device is not connected to the printer.");
                        }
                        else

                            // Desired value
                            if(loop==5 && receive[i] == ('@' | (0x0f & responseID)) ) {
                                responseStatus[0] = receive[i];
                                return;
                            }
                }

            }catch(PrinterException pe){
                if(pe.getErrorCode() == -23){
                    throw pe;
                }
            }finally{
                try {Thread.sleep(100);} catch (InterruptedException e) {}
            }
        }

        throw new PrinterException(-201, "Receive timeout.");

    }

    private void getDisplayUserAreaRemainingCapacityResponse(int[] length) throws PrinterException {

        if (length.length < 1) {throw new PrinterException(-9999, "Parameter is invalid.");}

        final byte[] command = joinByteArrays(DISPLAY_GET_MODEL_ID_COMMAND, DISPLAY_GET_USER_AREA_REMAINING_CAPACITY_RESPONSE_COMMAND);

        byte[] expected = new byte[]{};

        long start = new Date().getTime();

        while(new Date().getTime() - start < mReceiveTimeout){
            try {

                byte[] receive = writeAndWaitResponse(command, expected, mSendTimeout, mReceiveTimeout);

                if(receive != null) {
                    int loop = 0;

                    byte[] result = new byte[4];

                    Outer:
                    for(int i=1; i<receive.length; i++){

                        if(loop==0 && receive[i] == '>'     ) {loop=1;}
                        else if(loop==1 && receive[i] ==(byte)0xe6  ){loop=2;}
                        else if(loop==2 && receive[i] ==(byte)0xf2  ){loop=3;}
                        else if(loop==3 && receive[i] == 0x00   ){loop=4;}
                        else if(loop==4 && receive[i] == 0x10   ){loop=5;}
                        else if(loop==5 && receive[i] == '>'    ){loop=6;}
                        else

                            if( (loop==0 || loop==1 ) && receive[i] == 0x00   ){
                                throw new PrinterException(-23, "Device is not connected to the printer.");
                            }
                            else if(loop>=6){
                                if(loop%2 == 0 && (receive[i] & 0xf0) == 0xe0){
                                    result[6-loop/2] = (byte)(receive[i] & 0x0f);
                                    loop++;
                                }else if(loop%2 == 1 && (receive[i] & 0xf0) == 0xf0){
                                    result[6-loop/2] += (byte)(receive[i] << 4);

                                    if(loop == 13){
                                        break Outer;
                                    }else{
                                        loop++;
                                    }
                                }
                            }
                    }

                    if(loop>=6){
                        DataInputStream stream = null;

                        try {
                            stream = new DataInputStream(new ByteArrayInputStream(result));
                            length[0] = stream.readInt();
                        } catch (IOException e) {
                            length[0] = 0;
                        }finally{
                            if(stream != null){
                                try {stream.close();
                                } catch (IOException e) {}
                            }
                        }
                        return;
                    }

                    // Incomplete response: ask again
                    continue;
                }

                throw new PrinterException(-23, "Device is not connected to the printer.");

            }catch(PrinterException pe){
                if(pe.getErrorCode() == -23){
                    throw pe;
                }
            }
            catch (Exception e) {

            }
            finally{
                try {Thread.sleep(100);} catch (InterruptedException e) {}
            }
        }

        throw new PrinterException(-201, "Receive timeout.");
    }

    private void getTemplateIDList(ArrayList<Object> idList) throws PrinterException {
        getIDList(idList, new byte[]{}, true);
    }

    private void getImageIDList(ArrayList<Object> idList) throws PrinterException {
        getIDList(idList, new byte[]{}, true);
    }

    private void getSlideIDList(ArrayList<Object> idList) throws PrinterException {
        getIDList(idList, new byte[]{}, true);
    }

    private void getIDList(ArrayList<Object> idList, byte[] idMask, boolean macro) throws PrinterException {

        for (int i = 0; i < idList.size(); i++) {
            if( (idList.get(i) instanceof Integer) == false ){
                throw new PrinterException(-9999, "Parameter is invalid.: Buffer is not an int[] class.");
            }
        }

        byte[] command = joinByteArrays(DISPLAY_GET_MODEL_ID_COMMAND, idMask);

        long start = new Date().getTime();

        ArrayList<Integer> tempList = new ArrayList<Integer>();

        boolean receiveHeaderFound = false;

        startSyncRead();

        sendBinary(command);

        try {Thread.sleep(100);} catch (Exception e) {}

        int loop = 0;
        int result = 0;

        boolean lowerReceived = false;
        boolean skipReason = false;

        while(new Date().getTime() - start < mReceiveTimeout){
            try {

                if(getReadableSize(true)>0) {

                    byte[] receive = read(true);

                    for(int i=0; i<receive.length; i++){

                        if((loop==0 && receive[i] == 0x10)
                                || (loop==1 && receive[i] == '>')
                                || (loop==2 && receive[i] ==(byte)0xe6)
                                || (loop==3 && receive[i] ==(byte)0xf2)
                                || (loop==4 && receive[i] == 0x00)
                                || (loop==5 && receive[i] == 0x10)
                                || (loop==6 && receive[i] == '>')
                                ){loop++;
                        }
                        else

                            // NULL check

                            if( (loop==1 || loop==2 ) && receive[i] == 0x00   ){
                                throw new PrinterException(-23, "Device is not connected to the printer.");
                            }
                            else

                                // Desired value
                                if(loop>=7){
                                    if(receive[i] != 0x00){
                                        if(lowerReceived){
                                            if((receive[i] & 0xf0) == 0xf0){
                                                // higher 4 bits
                                                result += (byte)(receive[i] << 4);

                                                if(macro && loop==8){
                                                    // macro template ID
                                                    skipReason = (result == -2);
                                                    receiveHeaderFound = false;
                                                }else{
                                                    tempList.add(result);
                                                }

                                                loop++;
                                                lowerReceived = false;
                                                result = 0;
                                            }
                                        }else if((receive[i] & 0xf0) == 0xe0){
                                            // lower 4 bits
                                            result = (byte)(receive[i] & 0x0f);
                                            loop++;
                                            lowerReceived = true;
                                        }
                                    }else if(skipReason){
                                        loop = 7;
                                    }else{
                                        receiveHeaderFound = true;
                                    }
                                }

                        if(loop>=7 && !skipReason && receiveHeaderFound){

                            idList.clear();

                            if(!tempList.isEmpty()) {
                                // Copy the collected IDs to the caller's list
                                for(int j=0; j<tempList.size(); j++){
                                    idList.add(tempList.get(j));
                                }
                            }

                            return;
                        }
                    }
                }

            }catch(PrinterException pe){
                if(pe.getErrorCode() == -23){
                    throw pe;
                }
            }
            catch (Exception e) {
                // Ignore
            }
            finally{
                try {Thread.sleep(100);} catch (InterruptedException e) {}
            }
        }

        throw new PrinterException(-201, "Receive timeout.");
    }

    private void getTemplateLabel(int id, ArrayList<String> label) throws PrinterException {

        if (id < 0 || 127 < id ){
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

        String text = getLabel(id, new byte[]{}, new byte[]{});

        label.clear();
        label.add(text);
    }

    private void getImageLabel(int id, ArrayList<String> label) throws PrinterException {
        if (id < 0 || 63 < id ){
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

        String text = getLabel(id, new byte[]{}, new byte[]{});

        label.clear();
        label.add(text);
    }

    private void getSlideLabel(int id, ArrayList<String> label) throws PrinterException {
        if (id < 0 || 91 < id ){
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

        String text = getLabel(id, new byte[]{}, new byte[]{});

        label.clear();
        label.add(text);
    }

}
