package com.brilavik.sdk.thermalprinter;

import android.content.Context;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printer.DPU_S245;
import com.brilavik.sdk.thermalprinter.printer.DPU_S445;
import com.brilavik.sdk.thermalprinter.printer.DSP_A01;
import com.brilavik.sdk.thermalprinter.printer.MP_B20;
import com.brilavik.sdk.thermalprinter.printer.MP_B21L;
import com.brilavik.sdk.thermalprinter.printer.MP_B30;
import com.brilavik.sdk.thermalprinter.printer.MP_B30L;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printer.RP_D10;
import com.brilavik.sdk.thermalprinter.printer.RP_E10;
import com.brilavik.sdk.thermalprinter.printer.RP_F10;
import com.brilavik.sdk.thermalprinter.printer.SLP720RT;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.TransactionFunction;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

public class PrinterManager {

    /**
     * The port type.
     */
    private int mPortType;

    /**
     * False until a port is opened. Every public operation goes through checkOpenFlag() and fails
     * with -12 while this is false.
     */
    private boolean mOpenFlag = false;

    /**
     * The printer object.
     */
    private PrinterBase mPrinter;

    /**
     * The context passed to the printer object.
     */
    private Context mContext = null;

    /**
     * USB port manager.
     */
    private ManagerBase mUsbPortManager;

    /**
     * The timeout value for the send operation.
     */
    private int mSendTimeout;

    /**
     * The timeout value for the receive operation.
     */
    private int mReceiveTimeout;


    /**
     * Passed to every printer model's constructor in createPrinterClass.
     */
    private int mInternationalCharacter;
    /**
     * Passed only to the DPU_S245 and DPU_S445 constructors.
     */
    private int mLastMobileInternationalCharacter;


    /**
     * Passed to every printer model's constructor in createPrinterClass.
     */
    private int mCodePage;
    /**
     * Passed only to the DPU_S245 and DPU_S445 constructors.
     */
    private int mLastMobileCodePage;

    /**
     * The socket keeping time.
     */
    private int mSocketKeepingTime;

    /**
     * Checks that the port is opened.
     *
     * @throws PrinterException If the port is closed.
     */
    private void checkOpenFlag() throws PrinterException {
        if (!mOpenFlag) {
            LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8);
            throw new PrinterException(-12, "Port is closed.");
        }
    }

    /**
     * Checks that the port is opened and the printer object exists.
     *
     * @throws PrinterException
     *             When the port flag is not open or there is no printer object,
     *             this method throws a <code>PrinterException()</code>.
     */
    private void checkData() throws PrinterException {
        checkOpenFlag();
        // The open flag alone is not enough, since mPrinter may still be null. Both cases report
        // the same -12 "Port is closed." error, so callers cannot tell them apart by code.
        if (mPrinter == null) {
            LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8);
            throw new PrinterException(-12, "Port is closed.");
        }
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param data
     *             Data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(String data) throws PrinterException {
        // Checks the data.
        if ((data == null) || (data.length() == 0)) {
            // Null and empty strings are rejected alike with -101. This data check runs before the
            // port check, so empty data on a closed port reports -101, not -12.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        checkData();
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param data1
     *             Data. It is required that the data size is 1 or more bytes.
     * @param data2
     *             Data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(String data1, String data2) throws PrinterException {

        // data1 is validated first, then data2, then the port. The first failure wins.
        if ((data1 == null) || (data1.length() == 0)) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }

        // Reuses the single-string check for data2, which also performs the port check.
        checkData(data2);
    }

    /**
     * Checks the data that the application requested.
     * <p>
     * Checks the data and the port information.
     * <p>
     * @param cmnds
     *             Command data. It is required that the data size is 1 or more bytes.
     * @throws PrinterException
     *             When the data size is not 1 or more bytes, or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    private void checkData(byte[] cmnds) throws PrinterException {
        // Checks the data.
        if ((cmnds == null) || (cmnds.length == 0)) {
            // Null and empty arrays are both rejected with -101 before the port state is examined.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }
        checkData();
    }

    /**
     * Checks the connection parameter.<br>
     * <p>
     *
     * @param str
     *             The address.<br>
     * @throws PrinterException
     *             When the parameter is invalid or the port is already open,
     *             this method throws a {@code PrinterException}.
     *
     */
    private void checkConnectParam(String str) throws PrinterException {
        // This name is used only in the error message text.
        String nativeStr = "address";

        // Checks the connection parameter.
        if ((str == null) || (str.length() == 0)) {
            // A null or empty address fails with -9999 before the connection state is checked.
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", nativeStr));
        }
        checkConnect();
    }

    /**
     * Checks the connection parameter.
     * <p>
     * @param ac
     * 				The {@code Context} object.
     *
     * @throws PrinterException
     *             When the parameter is invalid or the port is already open,
     *             this method throws a {@code PrinterException}.
     */
    private void checkConnectParam(Context ac) throws PrinterException {
        // This name is used only in the error message text.
        String nativeStr = "activity";

        // Checks the connection parameter.
        if (ac == null) {
            // A null context fails with -9999 before the connection state is checked.
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null.", nativeStr));
        }
        checkConnect();
    }

    /**
     * Checks the connection.
     *
     * @throws PrinterException
     *             If the port is opened, this method throws a
     *             {@code PrinterException}.
     */
    private void checkConnect() throws PrinterException {
        if (mPrinter != null) {
            // isConnect() is queried first and on its own, so it runs even when a USB port manager
            // is present and is not in connect state 3.
            boolean isConnect = mPrinter.isConnect();
            // Without a USB port manager the open printer counts as connected; otherwise only connect state 3 does.
            if ((isConnect) && (mUsbPortManager == null || mUsbPortManager.getConnectState() == 3)) {
                LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(), 8, "Port is already open.");
                throw new PrinterException(-11, "Port is already open.");
            }
        }
    }

    /**
     * Creates a printer class.
     *
     * @param printerModel
     *             Printer type.
     * @throws PrinterException
     *             When the parameter is invalid, this method throws a
     *             {@code PrinterException}.
     */
    private void createPrinterClass(int printerModel) throws PrinterException {
        // Every constructor receives the timeouts, socket keeping time, international character
        // and code page as they are at call time. Set those fields before this runs, because later
        // changes do not reach the printer object already built.
        switch (printerModel) {
            case 307 :
                mPrinter = new MP_B21L(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 298 :
                mPrinter = new MP_B20(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 302 :
                mPrinter = new MP_B30(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 304 :
                mPrinter = new MP_B30L(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 291 :
                mPrinter = new RP_E10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 301 :
                mPrinter = new RP_F10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 303 :
                mPrinter = new DSP_A01(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 295 :
                // Only this model also receives mPortType, so mPortType must be set before this
                // model is created.
                mPrinter = new RP_D10(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mPortType,
                        mContext);
                break;
            case 305 :
                mPrinter = new SLP720RT(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mCodePage,
                        mContext);
                break;
            case 284 :
                // This model and the next also take the "last mobile" international character and
                // code page. Those two fields feed no other model.
                mPrinter = new DPU_S245(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mLastMobileInternationalCharacter,
                        mCodePage,
                        mLastMobileCodePage,
                        mContext);
                break;
            case 281 :
                mPrinter = new DPU_S445(
                        mSendTimeout,
                        mReceiveTimeout,
                        mSocketKeepingTime,
                        mInternationalCharacter,
                        mLastMobileInternationalCharacter,
                        mCodePage,
                        mLastMobileCodePage,
                        mContext);
                break;
            // An unknown model code throws here and leaves mPrinter unchanged, so any previous
            // printer object stays in place. The message appends the raw value, for example
            // "Parameter is invalid.:printerModel = 999".
            default :
                throw new PrinterException(-9999, String.format(
                        "Parameter is invalid.:%s = ", "printerModel") + printerModel);
        }
    }


    /**
     * Reads raw data from the printer.
     *
     * @return The raw data.
     *
     * @throws PrinterException
     *             When the read fails or the port flag is not
     *             open, this method throws a {@code PrinterException}.
     */
    public byte[] read()
            throws PrinterException {
        LogCatUtil.info("PrinterManager.read", LogCatUtil.methodInfo(), 0);
        try {
            // A closed port or missing printer throws -12 here, before any read is attempted.
            checkData();
            // Reads data.
            byte[] rtnStatus = mPrinter.read(false);

            LogCatUtil.info("PrinterManager.read", LogCatUtil.methodInfo(), 1);
            return rtnStatus;
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.read", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Writes commands and returns a response.
     */
    public byte[] writeAndWaitResponse(byte[] cmnds,byte arg1, byte arg2)
            throws PrinterException {
        LogCatUtil.info("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 0);
        try {
            // Only the port is checked. cmnds is passed on without the empty-array check that
            // checkData(byte[]) would apply.
            checkData();

            // The completion log is written before the call, so it appears even if the write then
            // fails.
            LogCatUtil.info("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 1);
            byte[] arrayWait = mPrinter.writeAndWaitResponse(cmnds, arg1, arg2);
            return arrayWait;

        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.writeAndWaitResponse", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes controlTransaction function of printer instance.
     *
     * @param transactionFunctions
     *             Kind of transaction function.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void controlTransaction(TransactionFunction transactionFunctions) throws PrinterException {
        LogCatUtil.info("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // This is gated on print capability. The methods below that take a MemoryArea or
            // template values are gated on display capability instead.
            if (!mPrinter.isPrintCapability()) {
                // Code -1 means the connected model lacks the capability. The printer itself is
                // never called in that case.
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.controlTransaction(transactionFunctions);
            LogCatUtil.info("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.controlTransaction", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes defragment function of DSP printer instance.
     *
     * @param memoryArea
     *             Kind of memory area.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void defragment(MemoryArea memoryArea) throws PrinterException {
        LogCatUtil.info("PrinterManager.defragment", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // Executes the defragment function.
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.defragment(memoryArea);
            LogCatUtil.info("PrinterManager.defragment", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.defragment", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes initializeMemoryArea function of DSP printer instance.
     *
     * @param memoryArea
     *             Kind of memory area.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void initializeMemoryArea(MemoryArea memoryArea) throws PrinterException {
        LogCatUtil.info("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            // Executes the initializeMemoryArea function.
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.initializeMemoryArea(memoryArea);

            LogCatUtil.info("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.initializeMemoryArea", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes showTemplate function of DSP printer instance.
     *
     * @param templateNumber
     *             Template number.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void  showTemplate(int templateNumber) throws PrinterException {
        LogCatUtil.info("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.showTemplate(templateNumber);
            LogCatUtil.info("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.showTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes showSlide function of DSP printer instance.
     *
     * @param transitionEffect
     *             Transition effect type.
     * @param interval
     *             Display interval.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void showSlide(int transitionEffect, int interval) throws PrinterException {
        LogCatUtil.info("PrinterManager.showSlide", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.showSlide(transitionEffect, interval);
            LogCatUtil.info("PrinterManager.showSlide", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.showSlide", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes enterStandbyMode function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void enterStandbyMode() throws PrinterException {
        LogCatUtil.info("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.enterStandbyMode();
            LogCatUtil.info("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.enterStandbyMode", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes executeMacro function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void executeMacro(int macroIndex, int repeat) throws PrinterException {
        LogCatUtil.info("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.executeMacro(macroIndex, repeat);
            LogCatUtil.info("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.executeMacro", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes turnOnScreen function of DSP printer instance.
     *
     * @param ifScreenOn
     *             Whether the screen is turned on.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void turnOnScreen(boolean ifScreenOn) throws PrinterException {
        LogCatUtil.info("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.turnOnScreen(ifScreenOn);
            LogCatUtil.info("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.turnOnScreen", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplate function of DSP printer instance.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplate(int lineNumber, int pageNumber) throws PrinterException {
        LogCatUtil.info("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.selectTemplate(lineNumber, pageNumber);
            LogCatUtil.info("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.selectTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplate function of DSP printer instance with -1 as the second argument.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplate(int pageNumber) throws PrinterException {
        // -1 is supplied as the second argument, pageNumber. The value given here is therefore
        // passed as lineNumber, despite the parameter's name.
        selectTemplate(pageNumber,-1);
    }

    /**
     * Executes setTemplateImageData function of DSP printer instance.
     *  @param imageIndex
     *             Index of Image object.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateImageData(int imageIndex, int size) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 0);
        try {
            // size is forwarded as given. Only the port and the display capability are checked
            // here.
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateImageData(imageIndex,size);
            LogCatUtil.info("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes selectTemplateTextObject function of DSP printer instance.
     *
     * @param textIndex
     *             Index of Text object.
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void selectTemplateTextObject(int textIndex) throws PrinterException {
        LogCatUtil.info("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.selectTemplateTextObject(textIndex);
            LogCatUtil.info("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.selectTemplateTextObject", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextAlignment function of DSP printer instance.
     *
     * @param alignment
     *             The alignment of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextAlignment(PrintAlignment alignment) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextAlignment(alignment);
            LogCatUtil.info("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextAlignment", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextLeftMargin function of DSP printer instance.
     *
     * @param margin
     *             The left margin of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextLeftMargin(int margin) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextLeftMargin(margin);
            LogCatUtil.info("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextLeftMargin", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextLineSpacing function of DSP printer instance.
     *
     * @param lineSpacing
     *             The line spacing of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextLineSpacing(int lineSpacing) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextLineSpacing(lineSpacing);
            LogCatUtil.info("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextLineSpacing", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextBold function of DSP printer instance.
     *
     * @param bold
     *             The bold setting of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextBold(CharacterBold bold) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextBold(bold);
            LogCatUtil.info("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextBold", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextUnderline function of DSP printer instance.
     *
     * @param underline
     *             The underline setting of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextUnderline(CharacterUnderline underline) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextUnderline(underline);
            LogCatUtil.info("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextUnderline", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextSize function of DSP printer instance.
     *
     * @param size
     *             The character scale of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextSize(CharacterScale size) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextSize(size);
            LogCatUtil.info("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextSize", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Executes setTemplateTextFont function of DSP printer instance.
     *
     * @param font
     *             The character font of a Text object.
     *
     * @throws PrinterException
     *             When the port flag is not open, the function is not supported
     *             or the printer fails, this method throws a {@code PrinterException}.
     */
    public void setTemplateTextFont(CharacterFont font) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            if (!mPrinter.isDisplayCapability()) {
                throw new PrinterException(-1,"The function is not supported.");
            }
            mPrinter.setTemplateTextFont(font);
            LogCatUtil.info("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
}
