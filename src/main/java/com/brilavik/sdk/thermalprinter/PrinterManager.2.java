package com.brilavik.sdk.thermalprinter;

import android.content.Context;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

/**
 * Class to manage SII Printer Class SDK.Can be used establishment connection the printer,the send
 * the print data, and perform predetermined control.
 */
public class PrinterManager {
  private Context mContext = null;
  private PrinterBase mPrinter;
  private ManagerBase mUsbPortManager;
  private ManagerBase mBluetoothPortManager;
  private ManagerBase mTcpPortManager;
  private ManagerBase mDiscoveryPortManager;
  /**
   * Set true only by a successful connect and cleared by every disconnect, whether it succeeds or
   * not.
   */
  private boolean mOpenFlag = false;

  /**
   * The response request code that disconnect(int) compares against 14 to decide which request to
   * send before disconnecting.
   */
  private int mDisconnectPrinterResponseRequest = 14;

  /**
   * Establish connection the USB printer, using the context stored by an earlier connection.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @exception PrinterException - Exception that occurs at the time of connect USB printer.
   */
  public void connect(int printerKey) throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    // This overload passes the stored context, which is null until a connect with a context has
    // succeeded; connecting first through this overload hands checkConnectParam a null context.
    connectProcessing(printerKey, null, mContext, false);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  /**
   * Establish connection the USB printer.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @param context - Activity or Service.
   * @exception PrinterException - Exception that occurs at the time of connect USB printer.
   */
  public void connect(int printerKey, Context context) throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    connectProcessing(printerKey, null, context, false);
    // The context is stored only after connectProcessing returns without throwing, so a failed
    // connect leaves the previously stored context unchanged.
    mContext = context;
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  /**
   * Establish connection the USB printer with the given device name.
   *
   * @param printerKey - Specify the model of printer of connection target.
   * @param deviceName - Device name of the printer which the establish connection.
   * @param context - Activity or Service.
   * @exception PrinterException - Exception that occurs at the time of connect the printer.
   */
  public void connect(int printerKey, String deviceName, Context context)
      throws PrinterException {
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 0);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "printerModel = " + printerKey);
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 2,
        "deviceName = " + deviceName);
    connectProcessing(printerKey, deviceName, context, false);
    mContext = context;
    LogCatUtil.info("PrinterManager.connect", LogCatUtil.methodInfo(), 1);
  }

  private void connectProcessing(int printerKey, String deviceName, Context context,
      boolean isOpenConnection) throws PrinterException {
    String apiName;
    if (isOpenConnection) {
      apiName = "openConnection";
    } else {
      apiName = "connect";
    }
    try {
      checkConnectParam(context);
      setPrinterModel(printerKey);
      // The port type is fixed to 1 for every connect in this class, since only USB connections
      // are made here.
      setPortType(1);
      // The printer class is created before the port manager is used, so mPrinter already refers
      // to the new model's instance when connect or openConnection is called on it below.
      createPrinterClass(printerKey);
      // The USB port manager is created once and then reused across reconnects, so it stays bound
      // to the context of the first successful creation even if a later connect passes a different
      // one.
      if (mUsbPortManager == null) {
        mUsbPortManager = new UsbManager(context);
      }
      if (isOpenConnection) {
        mPrinter.openConnection(printerKey, mUsbPortManager, deviceName);
      } else {
        mPrinter.connect(printerKey, mUsbPortManager, deviceName);
      }
      // Listeners are cleared right after every connect, so callbacks set on an earlier connection
      // do not carry over to the new one.
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      // Stop any other port managers still running from an earlier connection
      if (mTcpPortManager != null) {
        mTcpPortManager.setThreadInactive();
        mTcpPortManager = null;
        mDiscoveryPortManager = null;
      }
      if (mBluetoothPortManager != null) {
        mBluetoothPortManager.setThreadInactive();
        mBluetoothPortManager = null;
        mDiscoveryPortManager = null;
      }
      // The context and open flag are set only after the port connection succeeds; any failure
      // above leaves mOpenFlag unchanged.
      mContext = context;
      mOpenFlag = true;
    } catch (PrinterException e) {
      // The tag is built by plain concatenation with no separator, so it reads
      // "PrinterManagerconnect" or "PrinterManageropenConnection".
      LogCatUtil.error("PrinterManager".concat(apiName), apiName,
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager".concat(apiName), apiName,
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Disconnect the printer.Always calling is necessary after connect the printer.
   *
   * @exception PrinterException - Exception that occurs at the time of disconnecting the printer.
   */
  public void disconnect() throws PrinterException {
    try {
      // The elapsed time of the whole disconnect is measured only for the debug log and has no
      // effect on behaviour.
      long before = System.currentTimeMillis();
      LogCatUtil
          .info("PrinterManager.disconnect", LogCatUtil.methodInfo(), 0);
      checkData();
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      mPrinter.disconnect();
      long after = System.currentTimeMillis();
      long sub = after - before;
      LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(),
          3, "time = " + sub);
      LogCatUtil.info("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    } finally {
      mPrinter = null;
      mOpenFlag = false;
    }
  }

  /**
   * Disconnects the printer in a predetermined period time when the waiting response of the
   * printer.
   * <p>
   * timeout = 0 does not wait for a response.
   * Other values are limited to the range 0 to 90000.
   * </p>
   *
   * @param timeout - The timeout of waiting response.
   * @exception PrinterException - Exception that occurs at the time of disconnecting the printer.
   */
  public void disconnect(int timeout) throws PrinterException {
    try {
      LogCatUtil
          .info("PrinterManager.disconnect", LogCatUtil.methodInfo(), 0);
      checkData();
      // Clamp instead of rejecting: a negative timeout becomes 0 and skips the wait entirely, and
      // anything above 90000 becomes 90000. For example, -5 becomes 0, 120000 becomes 90000, and
      // 500 stays 500.
      timeout = Math.max(0, Math.min(90000, timeout));
      if (timeout != 0) {
        try {
          int[] requests = new int[1];
          // Whatever value the field holds, the request sent is the other of the two codes: a
          // field equal to 14 sends request 3, any other value sends request 14. The field starts
          // at 14, so by default request 3 is sent before disconnecting.
          if (mDisconnectPrinterResponseRequest != 14) {
            requests[0] = 14;
          } else {
            requests[0] = 3;
          }
          mPrinter.getExecutionResponseRequest(requests, timeout);
        } catch (Exception e) {
          LogCatUtil.debug("PrinterManager", LogCatUtil.methodInfo(),
              8, e.getMessage());
        }
      }
      mPrinter.setCallbackFunctionListener(null);
      mPrinter.setBarcodeScannerListener(null);
      mPrinter.disconnect();
      LogCatUtil.info("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.disconnect", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    } finally {
      mPrinter = null;
      mOpenFlag = false;
    }
  }

  /**
   * Enter the page mode.
   *
   * @exception PrinterException - Exception that occurs at the time of setting to page mode.
   */
  public void enterPageMode() throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      // Page-mode and text operations are refused with code -1 when the connected model reports no
      // print capability; the check runs after checkData, so a missing connection is reported
      // first.
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.enterPageMode();
      LogCatUtil.info("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.enterPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Exit the page mode.
   *
   * @exception PrinterException - Exception that occurs at the time of returning from the page
   *            mode.
   */
  public void exitPageMode() throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.exitPageMode();
      LogCatUtil.info("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.exitPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set up a printable area on the page mode.
   *
   * @param x - Starting horizontal position of the printing area.
   * @param y - Vertical start position of the printing area.
   * @param width - Width of the printing area.
   * @param height - Height of the printing area.
   * @exception PrinterException - Exception that occurs at the time of area setting on the page
   *            mode.
   */
  public void setPageModeArea(int x, int y, int width, int height) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeArea(x, y, width, height);
      LogCatUtil.info("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeArea", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set the amount of line feed on the page mode.
   *
   * @param spacing - Amount of line feed.
   * @exception PrinterException - Exception that occurs at the time of setting the amount of line
   *            feed on the page mode.
   */
  public void setPageModeLineSpacing(int spacing) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeLineSpacing(spacing);
      LogCatUtil.info("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeLineSpacing", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Set up the basis of the page mode direction.
   *
   * @param mode - Direction of the page mode.
   * @exception PrinterException - Exception that occurs at the time of setting the direction on
   *            the page mode.
   */
  public void setPageModeDirection(Direction mode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.setPageModeDirection(mode);
      LogCatUtil.info("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.setPageModeDirection", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Output contents at page mode buffer.
   *
   * @param cuttingMode - Cutting method after printing.
   * @exception PrinterException - Exception that occurs at the time of block printing on the page
   *            mode.
   */
  public void printPageMode(CuttingMethod cuttingMode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          0);
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageMode(cuttingMode);
      LogCatUtil.info("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageMode", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer.
   *
   * @param data - String data for sending.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendText(String data) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendText", LogCatUtil.methodInfo(),
          0);
      // Unlike the page-mode calls, sendText validates the string itself through checkData(data)
      // as well as the connection state.
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.sendText(data);
      LogCatUtil.info("PrinterManager.sendText", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Draw the character string to the specified coordinates on page mode.
   *
   * @param x - Horizontal starting position of character string.
   * @param y - Vertical start position of character string.
   * @param data - Character string to be drawn.
   * @exception PrinterException - Exception that occurs at the time of drawing character string on
   *            the page mode.
   */
  public void printPageModeText(int x, int y, String data) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          0);
      // Only the connection state is checked here; the string is passed to the printer without the
      // data check used by sendText.
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageModeText(x, y, data);
      LogCatUtil.info("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageModeText", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterFont fontType, CharacterScale textSize) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.sendTextEx(data, bold, underline, fontType, textSize);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterFont fontType, CharacterScale textSize,
      PrintAlignment charAlign) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      // This overload logs the text and each attribute before validation, so a null attribute
      // fails in toString and is reported as -9999 rather than reaching checkData. The reverse and
      // alignment arguments are not logged.
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, data);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, bold.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, underline.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, fontType.toString());
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          2, textSize.toString());
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Inversion is always cancelled and pending data is output first in this overload; use the
      // overloads that take an inversion or a pending mode to choose otherwise.
      mPrinter.sendTextEx(data, bold, underline, reverse, CharacterInversion.INVERSION_CANCEL,
          fontType, textSize, charAlign,
              OutputPendingData.PENDING_DATA_OUTPUT_FIRST);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Draw the character string to the specified coordinates on page mode with the given character
   * attributes.
   *
   * @param x - Horizontal starting position of character string.
   * @param y - Vertical start position of character string.
   * @param data - Character string to be drawn.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Print data reverse setting.
   * @param fontType - Character font.
   * @param textSize - Text size setting.
   * @exception PrinterException - Exception that occurs at the time of drawing character string on
   *            the page mode.
   */
  public void printPageModeTextEx(int x, int y, String data, CharacterBold bold,
      CharacterUnderline underline, CharacterReverse reverse, CharacterFont fontType,
      CharacterScale textSize) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          0);
      // As with printPageModeText, the string is not checked here; only connection state and print
      // capability are.
      checkData();
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      mPrinter.printPageModeTextEx(x, y, data, bold, underline, reverse, fontType, textSize);
      LogCatUtil.info("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.printPageModeTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes and pending data mode.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @param pendingMode - Pending mode setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterFont fontType, CharacterScale textSize,
      PrintAlignment charAlign, OutputPendingData pendingMode) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Inversion is always cancelled here; only the pending mode is taken from the caller.
      mPrinter.sendTextEx(data, bold, underline, reverse, CharacterInversion.INVERSION_CANCEL,
          fontType, textSize, charAlign, pendingMode);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

  /**
   * Sends the character string transmitted from the application to the printer with the given
   * character attributes, including inversion.
   *
   * @param data - String data for sending.
   * @param bold - Character bold setting.
   * @param underline - Character underline setting.
   * @param reverse - Character reverse setting.
   * @param inverse - Character inversion setting.
   * @param fontType - Character font type.
   * @param textSize - Text size setting.
   * @param charAlign - Text alignment setting.
   * @exception PrinterException - Exception that occurs at the time to send data.
   */
  public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline,
      CharacterReverse reverse, CharacterInversion inverse, CharacterFont fontType,
      CharacterScale textSize, PrintAlignment charAlign) throws PrinterException {
    try {
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          0);
      checkData(data);
      if (!mPrinter.isPrintCapability()) {
        throw new PrinterException(-1, "The function is not supported.");
      }
      // Pending data is always output first here; only the inversion setting is taken from the
      // caller.
      mPrinter.sendTextEx(data, bold, underline, reverse, inverse, fontType, textSize,
          charAlign, OutputPendingData.PENDING_DATA_OUTPUT_FIRST);
      LogCatUtil.info("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          1);
    } catch (PrinterException e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw e;
    } catch (Exception e) {
      LogCatUtil.error("PrinterManager.sendTextEx", LogCatUtil.methodInfo(),
          8, e.getMessage());
      throw new PrinterException(-9999, "Parameter is invalid.");
    }
  }

}
