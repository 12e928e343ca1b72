package com.brilavik.sdk.thermalprinter;

import android.content.Context;

import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * This class executes print requests.
 *
 * @see PrinterBase
 */
public class PrinterManager {

	/**
	 * This holds the port manager from the most recent discovery start. On the USB path it is the
	 * same object as mUsbPortManager.
	 */
	private ManagerBase mDiscoveryPortManager;
	private int mPortType;
	private PrinterBase mPrinter;
	/**
	 * This field is created on the first USB discovery and kept for reuse on later ones.
	 */
	private ManagerBase mUsbPortManager;
	private Context mContext = null;
	/**
	 * Holds the request value passed with request 0. It starts at 0x0E and changes only after a
	 * request-0 call to getPrinterResponse succeeds. The field name says it is the request used
	 * when disconnecting.
	 */
	private int mDisconnectPrinterResponseRequest = 0x0E;

	/**
	 * Prints a rectangle in Page mode.
	 *
	 * @param x_location          Horizontal position of the rectangle
	 * @param y_location          Vertical position of the rectangle
	 * @param width               Rectangle width
	 * @param height              Rectangle height
	 * @param lineStyle Type of line <br>
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          Parameters are invalid.
	 */
	public void printPageModeRectangle(int x_location, int y_location, int width, int height, LineStyle lineStyle)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 0);
			checkData();
			mPrinter.printPageModeRectangle(x_location, y_location, width,
					height, lineStyle);
			LogCatUtil.info("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			// PrinterExceptions are logged and rethrown unchanged, so the caller keeps the
			// original code and message.
			LogCatUtil.error("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			// Any exception that is not a PrinterException is turned into code -9999 with a
			// generic message. The original message appears only in the error log.
			LogCatUtil.error("PrinterManager.printPageModeRectangle",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a line in Page mode.
	 *
	 * @param x_location          X-coordinate of the start point of a line
	 * @param y_location          Y-coordinate of the start point of a line
	 * @param width               Line width
	 * @param height              Line height
	 * @param lineStyle Type of line
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          Parameters are invalid.
	 */
	public void printPageModeLine(int x_location, int y_location, int width, int height, LineStyle lineStyle)
			throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.printPageModeLine", LogCatUtil.methodInfo(),
					0);
			checkData();
			mPrinter.printPageModeLine(x_location, y_location, width, height,
					lineStyle);
			LogCatUtil.info("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeLine",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Acquires a status or error.
	 *
	 * @param buffer Array that receives the status in buffer[0]
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public void getStatus(int[] buffer) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					0);
			// A null or zero-length array is rejected before buffer[0] is written, so that write
			// cannot throw.
			if (buffer == null || buffer.length == 0) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s is null or 0.",
								"buffer"));
			}
			// The status is set to 0 before the printer checks run. If checkData or the capability
			// test throws, the caller's buffer[0] still reads 0 rather than a stale value.
			buffer[0] = 0x00;
			checkData();
			// Every call past this point assumes checkData() succeeded and mPrinter can be used.
			// If mPrinter is not capable, the call fails with code -1 before any command is sent.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException( -1,
						"The function is not supported.");
			}
			mPrinter.getStatus(buffer);
			LogCatUtil.info("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.getStatus", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}

	}

	/**
	 * Acquires a status or error.
	 *
	 * @return the status
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public int getStatus() throws PrinterException {
		// This single-element array is only a holder. The value returned is whatever
		// getStatus(int[]) leaves in element 0, which is 0 if nothing else is written there.
		int[] status = new int[1];
		getStatus(status);
		return status[0];
	}

	/**
	 * Cancels printing.
	 *
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void abort() throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.abort", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.abort();
			LogCatUtil.info("PrinterManager.abort", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.abort", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.abort", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path or <br>
	 *                              uri that indicates the bitmap file)
	 * @param number_logoSequentialID Number of the logo that will be registered
	 * @param ditheringControl          Dithering mode for the logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, int number_logoSequentialID, Dithering ditheringControl)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// A URI string and a plain file path go to different printer calls. isUriFileName
			// decides which one is used.
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, number_logoSequentialID,
						ditheringControl);
			} else {
				mPrinter.registerLogo(logoPath, number_logoSequentialID,
						ditheringControl);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo without dithering.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path or <br>
	 *                              uri that indicates the bitmap file)
	 * @param number_logoSequentialID Number of the logo that will be registered
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, int number_logoSequentialID)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, number_logoSequentialID,
						Dithering.DITHERING_DISABLE);
			} else {
				mPrinter.registerLogo(logoPath, number_logoSequentialID,
						Dithering.DITHERING_DISABLE);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo under a two-byte key.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path <br>
	 *                              or uri that indicates the bitmap file)
	 * @param logoId                Key of the logo; its first two UTF-8 bytes are used
	 * @param ditheringControl          Dithering mode for the logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is shorter than two bytes. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, String logoId, Dithering ditheringControl)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath, logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// Registration accepts any key of two or more UTF-8 bytes and uses only the first two.
			// "AB" gives the bytes 0x41 and 0x42. "ABC" registers under the same two bytes, so it
			// is stored like "AB". "A" is only 1 byte and is rejected. "é" encodes to 2 bytes,
			// 0xC3 and 0xA9, so it is accepted.
			if (idfield.length < 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}

            // The first byte of the key is passed as idCode and the second as sequentialIDCode.
            // Any further bytes are ignored.
            byte idCode = idfield[0];
            byte sequentialIDCode = idfield[1];
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, idCode, sequentialIDCode,
						ditheringControl);
			} else {
				mPrinter.registerLogo(logoPath, idCode, sequentialIDCode,
						ditheringControl);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a logo under a two-byte key without dithering.
	 *
	 * @param logoPath              Bitmap file that will be registered (bitmap file path <br>
	 *                              or uri that indicates the bitmap file)
	 * @param logoId                Key of the logo; its first two UTF-8 bytes are used
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is shorter than two bytes. <br>
	 *                          The feature is not supported.
	 */
	public void registerLogo(String logoPath, String logoId)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 0);
			checkData(logoPath, logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// This is the same rule as the three-argument overload: at least two UTF-8 bytes, of
			// which only the first two are used.
			if (idfield.length < 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}

            byte idCode = idfield[0];
            byte sequentialIDCode = idfield[1];
			if (isUriFileName(logoPath)) {
				mPrinter.registerUriLogo(logoPath, idCode, sequentialIDCode,
						Dithering.DITHERING_DISABLE);
			} else {
				mPrinter.registerLogo(logoPath, idCode, sequentialIDCode,
						Dithering.DITHERING_DISABLE);
			}
			LogCatUtil.info("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a registered logo.
	 *
	 * @param number_logoSequentialID Number of the logo to print
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void printLogo(int number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a registered logo.
	 *
	 * @param logoId Key of the logo to print (exactly two UTF-8 bytes)
	 * @param alignment             alignment of the printed logo
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is not two bytes long. <br>
	 *                          The feature is not supported.
	 */
	public void printLogo(String logoId, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					0);
			checkData(logoId);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = logoId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			// Printing requires exactly two bytes, which is stricter than registration. A key such
			// as "ABC" can be registered, but passing "ABC" here is rejected. The original string
			// is passed on, not the bytes.
			if (idfield.length != 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ logoId);
			}
			mPrinter.printLogo(logoId, alignment);
			LogCatUtil.info("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printLogo", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Prints a page-mode logo.
	 *
	 * @param x                     X-coordinate of the start position of a logo
	 * @param y                     Y-coordinate of the start position of a logo
	 * @param number_logoSequentialID Key of the logo to print (exactly two UTF-8 bytes)
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The key is not two bytes long. <br>
	 *                          The feature is not supported.
	 */
	public void printPageModeLogo(int x, int y, String number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 0);
			// checkData() is called here without the key, so a null key reaches getBytes, throws
			// NullPointerException, and is reported as -9999.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException( -1,
						"The function is not supported.");
			}
			byte[] idfield;
			try {
				idfield = number_logoSequentialID.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ number_logoSequentialID);
			}
			// The key must encode to exactly two UTF-8 bytes, matching the rule in
			// printLogo(String, PrintAlignment).
			if (idfield.length != 2) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s = ", "id")
								+ number_logoSequentialID);
			}
			mPrinter.printPageModeLogo(x, y, number_logoSequentialID);
			LogCatUtil.info("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a registered logo.
	 *
	 * @param number_logoSequentialID Number of the logo that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterLogo(int number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a registered logo.
	 *
	 * @param number_logoSequentialID Key of the logo that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterLogo(String number_logoSequentialID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 0);
			// The key is passed through with no byte-length check, unlike the register and print
			// overloads.
			checkData(number_logoSequentialID);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterLogo(number_logoSequentialID);
			LogCatUtil.info("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterLogo",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Registers a stylesheet.
	 *
	 * @param stylesheetPath StyleSheet file that will be registered (CSS file path or uri that
	 *                       indicates the CSS file)
	 * @param number_styleSheetSequenceID    Number of the stylesheet that will be registered
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void registerStyleSheet(String stylesheetPath, int number_styleSheetSequenceID)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 0);
			checkData(stylesheetPath);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			// Stylesheets follow the same URI-or-file-path split as logos.
			if (isUriFileName(stylesheetPath)) {
			    mPrinter.registerUriStyleSheet(stylesheetPath,
                        number_styleSheetSequenceID);
			} else {
			    mPrinter.registerStyleSheet(stylesheetPath,
                        number_styleSheetSequenceID);
			}
			LogCatUtil.info("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.registerStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Deletes a stylesheet.
	 *
	 * @param number_styleSheetSequenceID Number of the stylesheet that will be deleted
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void unregisterStyleSheet(int number_styleSheetSequenceID) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.unregisterStyleSheet(number_styleSheetSequenceID);
			LogCatUtil.info("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.unregisterStyleSheet",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Resets a printer.
	 *
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported.
	 */
	public void resetPrinter() throws PrinterException {
		// The no-argument form always passes purge = true.
		resetPrinter(true);
	}

	/**
	 * Resets a printer.
	 *
	 * @param purge Passed to the printer's reset.
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The specified port cannot be used. <br>
	 *                          The feature is not supported.
	 */
	public void resetPrinter(boolean purge) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					0);
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			// Models 284 and 281 cannot be reset over port type 0.
			if (mPortType == 0
					&& (getPrinterModel() == 284
					|| getPrinterModel() == 281)) {
				throw new PrinterException(-1,
						"The specified port cannot be used.");
			}
			mPrinter.resetPrinter(purge);
			LogCatUtil.info("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException e) {
			LogCatUtil.error("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw e;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.resetPrinter", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Acquires the printer response.
	 *
	 * @param request    type of response
	 * @param buffer Object that receives the printer response. For request 0 it must be
	 *               an int[] whose first element is kept as the request used on disconnect.
	 * @throws PrinterException Fails to execute the method. <br>
	 *                          The feature is not supported. <br>
	 *                          Parameters are invalid.
	 */
	public void getPrinterResponse(int request, Object buffer)
			throws PrinterException {

		try {
			int disconnectRequest = 0;
			LogCatUtil.info("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 0);
			if (buffer == null) {
				throw new PrinterException( -9999,
						String.format("Parameter is invalid.:%s is null or 0.",
								"buffer"));
			}
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// For request 0 the buffer must be an int[] with at least one element. Any other
			// object makes the cast throw ClassCastException, and an empty array makes the index
			// throw. Both are caught below and reported as -9999.
			if (request == 0) {
				int[] buf = (int[]) buffer;
				disconnectRequest = buf[0];
			}

            // The value is read from buf[0] before this call, because the printer call may
            // overwrite the same array with its response.
            mPrinter.getPrinterResponse(request, buffer);
			// The saved request is stored only after the printer call returns normally. If the
			// call throws, mDisconnectPrinterResponseRequest keeps its earlier value.
			if (request == 0) {
				mDisconnectPrinterResponseRequest = disconnectRequest;
			}

			LogCatUtil.info("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 1);

		} catch (PrinterException e) {
			// The buffer is cleared on every failure, including the null check above, where
			// clearBuffer does nothing with null. Callers therefore never see partial response
			// data next to an exception.
			clearBuffer(buffer);
			LogCatUtil.error("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw e;
		} catch (Exception e) {
			clearBuffer(buffer);
			LogCatUtil.error("PrinterManager.getPrinterResponse",
					LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException( -9999,
					"Parameter is invalid.");
		}
	}

	/**
	 * Only the first element of an int[] or char[] is reset, so a caller that checks element 0
	 * sees an empty result. The rest of the array keeps whatever was written into it. An ArrayList
	 * is emptied completely. Empty arrays and any other type are left untouched.
	 */
	private void clearBuffer(Object bytes) {
		if (bytes instanceof int[]) {
			int[] bytesint = (int[]) bytes;
			if (bytesint.length > 0) {
				bytesint[0] = 0;
			}
		} else if (bytes instanceof char[]) {
			char[] bytesint = (char[]) bytes;
			if (bytesint.length > 0) {
				bytesint[0] = '\0';
			}
		} else if (bytes instanceof ArrayList<?>) {
			((ArrayList<?>) bytes).clear();
		}
	}

	public void startDiscoveryPrinter(PrinterListener listener) throws PrinterException {
		LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
				LogCatUtil.methodInfo(), 0);
		// Discovery uses the context stored in mContext, not one passed by the caller.
		startDiscoveryPrinterProcessing(listener, mContext);
		LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
				LogCatUtil.methodInfo(), 1);
	}

    /**
     * Start discovery specific printer.
     * @param listener Callback function
     * @param printerType 0: default discovery, 1: USB discovery, 2: discovery through port type 1 with a 10000 timeout
     */
    public void startDiscoveryPrinter(PrinterListener listener, int printerType)
			throws PrinterException {
        // Type 0 goes through the default discovery path, type 1 uses USB, and type 2 delegates to
        // the three-argument overload. Any other value throws -9999.
        if (printerType == 0) {
        	startDiscoveryPrinter(listener);
        	return;
        } else if (printerType == 1) {
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
                    LogCatUtil.methodInfo(), 0);
            // The USB manager is created once and reused on later USB discoveries. It is built
            // with the current mContext, which may still be null.
            if (mUsbPortManager == null) {
                mUsbPortManager = new UsbManager(mContext);
            }
            // The manager used for this discovery is remembered in mDiscoveryPortManager,
            // replacing whatever was stored there before.
            mDiscoveryPortManager = mUsbPortManager;
            mDiscoveryPortManager.startDiscoveryPrinter(listener, mContext);
            LogCatUtil.info("PrinterManager.startDiscoveryPrinter",
                    LogCatUtil.methodInfo(), 1);
        	return;
        }
    	if (printerType == 2) {
        	// Type 2 is forwarded as port type 1 with a value of 10000, which the parameter
        	// description calls the timeout.
        	startDiscoveryPrinter(listener, 1, 10000);
        	return;
    	}
        throw new PrinterException(
        		-9999, String.format("Parameter is invalid.:%s = ", "printerType"));
    }
    /**
     * Start discovery device.
     */
    public void startDiscoveryDevice(PrinterListener listener, int printerType)
    		throws PrinterException {
    	// This method only forwards to startDiscoveryPrinter with the same arguments, so it
    	// accepts and rejects the same printerType values.
    	startDiscoveryPrinter(listener, printerType);
    }
}
