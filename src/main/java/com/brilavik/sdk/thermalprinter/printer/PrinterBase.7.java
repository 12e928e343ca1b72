package com.brilavik.sdk.thermalprinter.printer;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.BluetoothManager;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Base class of printer class.
 */
public abstract class PrinterBase {

    /**
     * Status bits tested by isStatusError before an execution response request is resent.
     */
    protected int STATUS_ERROR_MASK;

    protected ManagerBase mPortManager;

    protected Boolean mIsPageMode;

    protected int mSendTimeout;

    protected int mReceiveTimeout;

    protected int mSocketKeepingTime;

    protected int mInternationalCharacter;

    protected int mCodePage;

    public void printLogo(int id) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        if (!checkLogoId(id)) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + id;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        boolean isSuccess = false;
        boolean needReconnect = false;
        try {
            // The same operation code goes to preprocessor, sendAndReconnect and postprocessor.
            // The preprocessor result tells the send whether to reconnect.
            needReconnect = preprocessor(18);
            byte[] panelBuffer = getPrinterCommand(12, id);
            sendAndReconnect(
                    18, needReconnect, panelBuffer, mSendTimeout);
            isSuccess = true;
        } finally {
            // postprocessor runs on every path, and isSuccess is true only when the send returned
            // normally.
            postprocessor(18, isSuccess);
        }
    }

    public void printLogo(String id, PrintAlignment align) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        // mIsPageMode is unboxed here, so it must be set before this overload is called.
        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }
        byte id1 = 0;
        byte id2 = 0;
        try {
            // The key code is the first two bytes of the UTF-8 encoding. The full id string must
            // still appear in the key code list read from the printer.
            byte[] idByte = id.getBytes("UTF-8");
            id1 = idByte[0];
            id2 = idByte[1];
        } catch (UnsupportedEncodingException e) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                            + id;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        if (!checkLogoId(id1, id2)) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + id;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        boolean isSuccess = false;
        boolean needReconnect = false;
        try {
            needReconnect = preprocessor(18);

            // The registered key codes are read from the printer before printing. An id that is
            // not listed fails with -313 and nothing is printed.
            ArrayList<String> keycodeArray = new ArrayList<String>();
            byte[] bufGetKeyCode = getPrinterCommand(6);
            byte[] recBufferKeyCode = writeAndWaitResponse(bufGetKeyCode, (byte) 0x02, (byte) 0x00);

            analyzeReceiveData(keycodeArray, recBufferKeyCode,
                    6);

            if (!keycodeArray.contains(id)) {
                throw new PrinterException(-313,
                        "Image of the specified key code is not registered.");
            }

            byte[] sendBuffer = null;
            // The logo is wrapped in an alignment change. Left alignment is restored afterward, so
            // later output does not inherit the requested alignment.
            sendBuffer = joinByteArrays(sendBuffer, getPrinterCommand(503, align.getValue()));
            sendBuffer = joinByteArrays(sendBuffer, getPrinterCommand(12, id1, id2));
            sendBuffer = joinByteArrays(sendBuffer, getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()));
            // All three commands go out in one send. They either all reach the port or none do.
            sendAndReconnect(
                    18, needReconnect, sendBuffer, mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(18, isSuccess);
        }

    }

    public void printPageModeLogo(int x, int y, String id) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        checkPageModeSet(x, y);
        checkString(id);
        try {
            byte[] idByte = id.getBytes("UTF-8");
            // Ids shorter than two UTF-8 bytes are rejected before the two key code bytes are
            // taken.
            if (idByte.length < 2) {
                throw new PrinterException (-9999,
                        String.format(
                                "Parameter is invalid.:%s = ", "id")
                        + id);
            }
        } catch (UnsupportedEncodingException e) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + id;
            throw new PrinterException (-9999,
                    parameterErrorMessage);
        }
        byte id1 = 0;
        byte id2 = 0;
        try {
            byte[] idByte = id.getBytes("UTF-8");
            id1 = idByte[0];
            id2 = idByte[1];
        } catch (UnsupportedEncodingException e) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + id;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        if (!checkLogoId(id1, id2)) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + id;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        // The key code query goes out immediately, even though the logo itself waits in the page
        // data.
        ArrayList<String> keycodeArray = new ArrayList<String>();
        byte[] bufGetKeyCode = getPrinterCommand(6);
        byte[] recBufferKeyCode = writeAndWaitResponse(bufGetKeyCode, (byte) 0x02, (byte) 0x00);

        analyzeReceiveData(keycodeArray, recBufferKeyCode,
                6);

        if (!keycodeArray.contains(id)) {
            throw new PrinterException(-313,
                    "Image of the specified key code is not registered.");
        }
        // The position is checked only after the printer confirms that the key code is registered.
        checkAbsolutePositionIsWithinRange(x, y);

        byte[] sendBuffer = joinByteArrays(getPrinterCommandSetAbsolutePosition(x, y),
                getPrinterCommand(12, id1, id2));

        // The logo is only appended to the page data together with its absolute position. Nothing
        // is printed by this call.
        addPageData(sendBuffer);
    }

    public void unregisterLogo(int mid) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        if (!checkLogoId(mid)) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid.:%s = ", "id")
                    + mid;
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        boolean isSuccess = false;
        boolean needReconnect = false;
        try {
            needReconnect = preprocessor(9);
            // The numeric id is sent inside a command with fixed surrounding values. The
            // preprocessor result decides whether to reconnect.
            byte[] deleteLogoBufferAll = getPrinterCommand(201,
                    3, mid, 0);

            sendAndReconnect(
                    9, needReconnect, deleteLogoBufferAll, mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(9, isSuccess);
        }
    }

    public void unregisterLogo(String id) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        byte id1 = 0;
        byte id2 = 0;

        try {
            byte[] idByte = id.getBytes("UTF-8");
            id1 = idByte[0];
            id2 = idByte[1];
        } catch (UnsupportedEncodingException e) {
            // The encoding failure reports both key code bytes as 0, since none were extracted.
            String parameterErrorMessage = String
                    .format("Parameter is invalid. id1 = %d, id2 = %d",
                            Integer.valueOf(0), Integer.valueOf(0));
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        if (!checkLogoId(id1, id2)) {
            String parameterErrorMessage = String
                    .format("Parameter is invalid. id1 = %d, id2 = %d",
                            Integer.valueOf(id1), Integer.valueOf(id2));
            throw new PrinterException(
                    -9999, parameterErrorMessage);
        }
        boolean isSuccess = false;
        try {
            preprocessor(9);

            ArrayList<String> keycodeArray = new ArrayList<String>();
            byte[] bufGetKeyCode = getPrinterCommand(6);
            // The key code list is read before deletion, so deleting an unregistered id fails with
            // -313 and sends nothing.
            byte[] recBufferKeyCode = writeAndWaitResponse(bufGetKeyCode, (byte) 0x02, (byte) 0x00);

            analyzeReceiveData(keycodeArray, recBufferKeyCode,
                    6);

            if (!keycodeArray.contains(id)) {
                throw new PrinterException(-313,
                        "Image of the specified key code is not registered.");
            }

            byte[] deleteLogoBuffer = getPrinterCommand(11,
                    id1, id2);
            mPortManager.send(9, deleteLogoBuffer, mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(9, isSuccess);
        }
    }

    public void registerStyleSheet(String fileName, int sheetNum)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        if (!checkStyleSheetNum(sheetNum)) {
            throw new PrinterException(-501,
                    "Style sheet number is invalid.");
        }
        if (!checkStyleSheetFile(fileName)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        // Checks run in order: connection, sheet number, file, then style count. The first failure
        // decides the error code.
        File file = new File(fileName);
        int numberOfStyle = countStyleNum(file);
        // A file that passes every check but contains no styles is still rejected as -303.
        if (numberOfStyle == 0) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        sendCssFile(file, sheetNum, numberOfStyle);
    }

    private boolean checkStyleSheetFile(String fileName) throws PrinterException {
        if (fileName == null || fileName.length() == 0) {
            String errorMessage = String.format(
                    "Parameter is invalid.:%s is null or 0.", "fileName");
            throw new PrinterException(-9999, errorMessage);
        }
        File file = new File(fileName);
        if (!file.exists()) {
            throw new PrinterException(-301,
                    "File does not exist.");
        }
        long fileSize = file.length();
        if (fileSize == 0) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // 1MB
        if (fileSize > 1048576L) {
            throw new PrinterException(-102,
                    "File size is over 1MB.");
        }
        // Only a wrong extension returns false. Every other failed check throws its own error
        // code, and the caller maps false to -303.
        if (!"css".equals(getFileExtension(file.getName()))) {
            return false;
        }
        return true;
    }

    private void sendCssFile(File file, int sheetNum, int numberOfStyle)
            throws PrinterException {
        boolean isSuccess = false;
        boolean needReconnect = false;
        FileInputStream stream = null;
        try {
            try {
                needReconnect = preprocessor(10);

                // The file is opened before the header goes out. A file that cannot be opened
                // therefore fails before any data reaches the printer.
                stream = new FileInputStream(file);

                byte[] buffer = null;
                // The header carries the sheet number and the style count, and must precede the
                // file bytes.
                buffer = joinByteArrays(buffer, getPrinterCommand(102, 1));
                buffer = joinByteArrays(buffer, getPrinterCommand(20, sheetNum, numberOfStyle));
                sendAndReconnect(10,
                        needReconnect, buffer, mSendTimeout);

                final byte[] sendbuf = new byte[10240];
                int readLength = 0;
                long startTime = new Date().getTime();

                while ((readLength = stream.read(sendbuf)) != -1) {
                    // Every chunk gets the send timeout minus the time spent since the first read,
                    // so the whole file shares one budget. With a 3000 ms timeout and 1200 ms
                    // gone, the next chunk gets 1800 ms.
                    int consumptionTime = (int) (new Date().getTime() - startTime);
                    mPortManager.send(10,
                            sendbuf, 0, readLength, (mSendTimeout - consumptionTime));
                }

                // The style sheet data ends with a NUL byte.
                byte[] sendTerminator = new byte[1];
                sendTerminator[0] = 0;
                // The terminator gets the full send timeout, not what is left of the chunk budget.
                mPortManager.send(10,
                        sendTerminator, mSendTimeout);

                isSuccess = true;
            } catch (IOException e) {
                throw new PrinterException(-302,
                        "The specified file is being used by another process.");
            } finally {
                // The inner finally closes the stream before the outer finally calls
                // postprocessor. This holds on success and on every failure.
                FileUtil.closeStream(stream);
                stream = null;
            }
        } finally {
            postprocessor(10, isSuccess);
        }
    }

    public void unregisterStyleSheet(int sheetNum) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        if (!checkStyleSheetNum(sheetNum)) {
            throw new PrinterException(-501,
                    "Style sheet number is invalid.");
        }
        boolean isSuccess = false;
        boolean needReconnect = false;
        try {
            needReconnect = preprocessor(11);

            byte[] buffer = getPrinterCommand(21, sheetNum);
            sendAndReconnect(
                    11, needReconnect, buffer, mSendTimeout);
            isSuccess = true;
        } finally {
            postprocessor(11, isSuccess);
        }
    }

    public void resetPrinter(boolean cutting) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        boolean isSuccess = false;
        try {
            preprocessor(12);

            mPortManager.reset(mSendTimeout);
            // Success is recorded right after the reset. A later failure of the EscPPrinter cancel
            // exchange still reaches postprocessor with true.
            isSuccess = true;

            // The cancel exchange runs only for EscPPrinter. It waits for a reply that starts and
            // ends with 0x80.
            if (this instanceof EscPPrinter) {

                byte stopCode = (byte) 0x80;
                byte[] cancelCommand = new byte[] {18, 101, 1};
                writeAndWaitResponse(cancelCommand, stopCode, stopCode,
                        1);
            }
        } finally {
            postprocessor(12, isSuccess);
        }
    }

    public void getPrinterResponse(int option, Object buffer)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        boolean bESCPOSPrinter = false;
        if (this instanceof EscPosPrinter) {
            bESCPOSPrinter = true;
        }
        boolean blueTooth = false;
        if (mPortManager instanceof BluetoothManager) {
            blueTooth = true;
        }
        // Options 0 and 1 work on any printer. Options 2, 3, 4 and 257 need an EscPosPrinter,
        // option 6 needs any other printer, option 5 needs battery capability, and option 256
        // needs an EscPosPrinter on a BluetoothManager port. Every other value is rejected.
        switch (option) {
            case 5:
                if (!isBatteryStatusCapability()) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                } else {
                    // Battery status writes its result into the first element of an int[].
                    if (!(buffer instanceof int[])) {
                        String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                        throw new PrinterException(
                                -9999, errorMsg);
                    }
                    getBatteryStatus((int[]) buffer);
                }
                break;
            case 0:
                if (!(buffer instanceof int[])) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                getExecutionResponseRequest((int[]) buffer, 0);
                break;
            case 1:
                if (!(buffer instanceof int[])) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                getUserAreaRemainingCapacityResponse((int[]) buffer);
                break;
            case 2:
                if (!bESCPOSPrinter) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                if (!(buffer instanceof int[])) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                getArrangeUserAreaRemainingCapacityResponse((int[]) buffer);
                break;
            case 3:
                if (!bESCPOSPrinter) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                if (!(buffer instanceof int[])) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                getNvGraphicsMemoryRemainingCapacity((int[]) buffer);
                break;
            case 4:
                if (!bESCPOSPrinter) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                if (!(buffer instanceof ArrayList<?>)) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                // The caller's list is changed in place. It is first checked to hold only Strings,
                // then cleared and refilled with the key codes read from the printer, so its
                // earlier contents are lost.
                ArrayList<Object> arrayList = (ArrayList<Object>) buffer;
                int size = arrayList.size();
                ArrayList<String> arrayList2 = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    if (!(arrayList.get(i) instanceof String))
                    {
                        String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                        throw new PrinterException(
                                -9999, errorMsg);
                    }
                    arrayList2.add((String) arrayList.get(i));
                }
                getNvGraphicsMemoryKeyCode(arrayList2);
                arrayList.clear();
                for (int i = 0; i < arrayList2.size(); i++) {
                    arrayList.add(arrayList2.get(i));
                }
                break;
            case 6:
                if (bESCPOSPrinter) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                if (!(buffer instanceof int[])) {
                    String errorMsg = "Parameter is invalid.: Buffer is not an int[] class.";
                    throw new PrinterException(
                            -9999, errorMsg);
                }
                getExternalRamRemainingCapacityResponse((int[]) buffer);
                break;
            case 257:
                if (!bESCPOSPrinter) {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                // A buffer of the wrong type makes this option return without error and without
                // querying the printer.
                if (buffer instanceof int[]) {
                    getPrinterModelId((int[]) buffer);
                }
                break;
            case 256:
                if (bESCPOSPrinter && blueTooth) {
                    // A buffer that is not a char[] makes this option do nothing and raise no
                    // error.
                    if (buffer instanceof char[]) {
                        getBluetoothDeviceName((char[]) buffer);
                    }
                } else {
                    String parameterErrorMessage = String
                            .format("Parameter is invalid.:%s = ", "id")
                            + option;
                    throw new PrinterException(
                            -9999, parameterErrorMessage);
                }
                break;
            default:
                String parameterErrorMessage = String
                        .format("Parameter is invalid.:%s = ", "id")
                        + option;
                throw new PrinterException(
                        -9999,
                        parameterErrorMessage);
        }
    }

    public void getExecutionResponseRequest(int[] buf, int retransFlag)
            throws PrinterException {
        long startTime = new Date().getTime();
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            // A nonzero retransFlag reads the status first. If any bit in STATUS_ERROR_MASK is
            // set, the method returns without sending the request and leaves buf unchanged. The
            // finally block still calls postprocessor.
            if (retransFlag != 0) {
                this.preprocessor(6);

                int status[] = new int[1];
                boolean isESCPOS = (this instanceof EscPosPrinter);
                status[0] = mPortManager.getAsbSync(6,
                        mSendTimeout, mReceiveTimeout, isESCPOS);
                if (isStatusError(status[0], STATUS_ERROR_MASK)) {
                    return;
                }
            }

            this.preprocessor(13);

            byte[] data = getPrinterCommand(2, buf[0]);
            byte answerCode = 0;
            if (this instanceof EscPosPrinter) {
                // Only the low four bits of buf[0] reach the answer code. With buf[0] = 0x13, an
                // EscPosPrinter waits for 0x83 and any other printer waits for 0x53.
                answerCode = (byte) (0x80 + (buf[0] & 0x0F));
            } else {
                // Printers other than EscPosPrinter use the 0x50 base for the answer code.
                answerCode = (byte) (0x50 + (buf[0] & 0x0F));
            }
            // Both timeouts are reduced by the milliseconds spent since entry, including the
            // optional status read. With mSendTimeout = 3000 and 1200 ms already spent, 1800
            // remains. Either value can reach zero or below when earlier steps were slow.
            int newTimeout = mSendTimeout - (int) (new Date().getTime() - startTime);

            int newRecvTimeout = mReceiveTimeout - (int) (new Date().getTime() - startTime);

            byte[] bytes = mPortManager.writeAndWaitResponse(
                    13, data, answerCode, answerCode, newTimeout, newRecvTimeout);

            analyzeReceiveData(buf, bytes, 2);
        } finally {
            // Query methods always pass false to postprocessor, whatever the outcome.
            postprocessor(13, false);
        }
    }

    private void getExternalRamRemainingCapacityResponse(int[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(7);
            byte[] recBuffer;
            // EscPosPrinter and other printers expect different reply markers for the same query.
            if (this instanceof EscPosPrinter) {
                recBuffer = writeAndWaitResponse(data,
                        (byte) 0x0E, (byte) 0x00);
            } else {
                recBuffer = writeAndWaitResponse(data,
                        (byte) 0x80, (byte) 0x00,
                        6);
            }
            analyzeReceiveData(buf, recBuffer, 7);
        } finally {
            postprocessor(13, false);
        }
    }

    private void getUserAreaRemainingCapacityResponse(int[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(3);
            byte[] recBuffer;
            if (this instanceof EscPosPrinter) {
                recBuffer = writeAndWaitResponse(data, (byte) 0x0E, (byte) 0x00);
            } else {
                // Printers other than EscPosPrinter use the hexToInt reply reader for this query.
                recBuffer = writeAndWaitResponse_hexToInt(data, 6);
            }
            analyzeReceiveData(buf, recBuffer, 3);
        } finally {
            postprocessor(13, false);
        }
    }

    protected void getArrangeUserAreaRemainingCapacityResponse(int[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(4);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x0E,
                    (byte) 0x00);
            analyzeReceiveData(buf, recBuffer,
                    4);
        } finally {
            postprocessor(13, false);
        }
    }

    private void getNvGraphicsMemoryRemainingCapacity(int[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(5);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x0E,
                    (byte) 0x00);

            analyzeReceiveData(buf, recBuffer, 5);
        } finally {
            postprocessor(13, false);
        }
    }

    private void getBluetoothDeviceName(char[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(13);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x02,
                    (byte) 0x00);
            analyzeReceiveData(buf, recBuffer, 13);
        } finally {
            postprocessor(13, false);
        }
    }

    private void getPrinterModelId(int[] buf)
            throws PrinterException {
        if (buf == null || buf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(9, buf[0]);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x02,
                    (byte) 0x00);
            analyzeReceiveData(buf, recBuffer, 9);
        } finally {
            postprocessor(13, false);
        }
    }

    private void getNvGraphicsMemoryKeyCode(ArrayList<String> arrayList)
            throws PrinterException {
        if (arrayList == null) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(13);

            byte[] data = getPrinterCommand(6);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x02,
                    (byte) 0x00);

            analyzeReceiveData(arrayList, recBuffer,
                    6);
        } finally {
            postprocessor(13, false);
        }
    }

    protected void getBatteryStatus(int[] buf) throws PrinterException {
        int[] status = new int[1];
        // Reads the printer status and keeps only the battery field.
        getStatus(status);
        // Battery level is held in bits 5 and 6 of the status.
        buf[0] = (status[0] & 0x60) >> 5;
    }

    public void getFunctionSetting(byte[] outBuf) throws PrinterException {
        if (outBuf == null || outBuf.length == 0) {
            String msg = String.format("Parameter is invalid.:%s is null or 0.",
                    "buffer");
            throw new PrinterException(-9999, msg);
        }
        if (!isConnect()) {
            // outBuf[0] is cleared before the connection error is thrown, so callers never read a
            // stale first byte.
            outBuf[0] = 0;
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        try {
            this.preprocessor(23);

            byte[] data = getPrinterCommand(8);
            byte[] recBuffer = writeAndWaitResponse(data, (byte) 0x0E,
                    (byte) 0x00);
            // The reply is parsed into 254 ints, which are then converted into the caller's byte
            // buffer.
            int[] inBuf = new int[254];
            analyzeReceiveData(inBuf, recBuffer, 8);
            setFunctionSettingValue(outBuf, inBuf);
        } finally {
            postprocessor(23, false);
        }
    }

    /**
     * No check is made. The value is reduced by elapsed milliseconds elsewhere, so it is treated
     * as milliseconds.
     */
    public void setSendTimeout(int timeOut) {
        mSendTimeout = timeOut;
    }

    public void setReceiveTimeout(int timeOut) {
        mReceiveTimeout = timeOut;
    }

    public void setSocketKeepingTime(int socketKeepingTime) {

        this.mSocketKeepingTime = socketKeepingTime;
    }

    /**
     * Accepts 0 to 12 and 17. Any other value leaves the setting unchanged. The current value is
     * returned either way, so setInternationalCharacter(15) returns the previous setting, and
     * callers detect a rejection by comparing the result with the argument.
     */
    public int setInternationalCharacter(int cSet) {
        switch (cSet) {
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
        case 17:
            this.mInternationalCharacter = cSet;
            break;
        default:
            return this.mInternationalCharacter;
        }
        return this.mInternationalCharacter;
    }

    /**
     * Only the listed code pages are stored. Any other value is ignored, and the current code page
     * is returned so the caller can see whether the change took effect.
     */
    public int setCodePage(int codeSet) {
        switch (codeSet) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 13:
        case 14:
        case 34:
        case 37:
        case 16:
        case 17:
        case 18:
        case 19:
        case 45:
        case 48:
        case 46:
        case 47:

            this.mCodePage = codeSet;
            break;
        default:
            return this.mCodePage;
        }
        return this.mCodePage;
    }
}
