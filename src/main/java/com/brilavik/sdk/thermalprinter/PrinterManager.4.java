package com.brilavik.sdk.thermalprinter;

import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

/**
 * Provides APIs to print to printers.
 */
public class PrinterManager {
	// Printer
	private PrinterBase mPrinter;

	/**
	 * Prints GS1 DataBar Stacked barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarStacked(int x, int y, String data, ModuleSize moduleSize)
			throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 0);
			// This page-mode method calls the no-argument checkData(). The data argument is not
			// passed to it and goes straight to the printer call.
			checkData();
			// The capability check comes after checkData() and before any command is sent. An
			// unsupported printer therefore fails with code -1 and nothing is written to it.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarStacked(x, y, data, moduleSize);
			// The closing log entry is written only when the printer call returned normally. A
			// failure skips it and logs an error instead.
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			// A PrinterException is rethrown unchanged, so its own code and message reach the
			// caller and are not replaced by -9999.
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			// Any other exception, such as a NullPointerException when mPrinter has not been set,
			// is reported as code -9999 with a fixed message. The original message is kept only in
			// the log above.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Stacked Omnidirectional barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printGS1DataBarStackedOmnidirectional(String data, int height, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 0);
			// Unlike the page-mode variant, this one passes data to checkData before the
			// capability check.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printGS1DataBarStackedOmnidirectional(data, height, moduleSize, alignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Stacked Omnidirectional barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarStackedOmnidirectional(int x, int y, String data, int height,
			ModuleSize moduleSize) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					0);
			// The no-argument checkData() is used here too, so data and height reach the printer
			// call without going through checkData.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarStackedOmnidirectional(x, y, data, height, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarStackedOmnidirectional", LogCatUtil.methodInfo(),
					8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Expanded Stacked barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printGS1DataBarExpandedStacked(String data, int height, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 0);
			// Data is checked first. A rejection here is thrown before the printer's capability is
			// queried.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printGS1DataBarExpandedStacked(data, height, moduleSize, alignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints GS1 DataBar Expanded Stacked barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param height
	 *            Sets the height of the GS1 DataBar barcode.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @throws PrinterException
	 */
	public void printPageModeGS1DataBarExpandedStacked(int x, int y, String data, int height, ModuleSize moduleSize)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 0);
			// The no-argument check is used, as in the other page-mode barcode methods.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeGS1DataBarExpandedStacked(x, y, data, height, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeGS1DataBarExpandedStacked", LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints Aztec barcode data.
	 * 
	 * @param data
	 *            Sets the print data.
	 * @param displayWidth
	 *            Sets the horizontal size of the Aztec barcode symbol.
	 * @param displayHeight
	 *            Sets the vertical size of the Aztec barcode symbol.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param symbol
	 *            Sets the Aztec barcode symbol size.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printAztecCode(String data, int displayWidth, int displayHeight, ModuleSize moduleSize,
			AztecSymbol symbol, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 0);
			// Data is checked before the capability test. Width, height and the enum values are
			// forwarded as given.
			checkData(data);
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printAztecCode(data, displayWidth, displayHeight, moduleSize, symbol, alignment);
			LogCatUtil.info("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printAztecCode", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints Aztec barcode data in page mode.
	 * 
	 * @param x
	 *            Sets the x-coordinate of the upper left corner for printing.
	 * @param y
	 *            Sets the y-coordinate of the upper left corner for printing.
	 * @param data
	 *            Sets the print data.
	 * @param displayWidth
	 *            Sets the horizontal size of the Aztec barcode symbol.
	 * @param displayHeight
	 *            Sets the vertical size of the Aztec barcode symbol.
	 * @param moduleSize
	 *            Sets the barcode module size.
	 * @param symbol
	 *            Sets the Aztec barcode symbol size.
	 * @throws PrinterException
	 */
	public void printPageModeAztecCode(int x, int y, String data, int displayWidth, int displayHeight,
			ModuleSize moduleSize, AztecSymbol symbol) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 0);
			// Only the no-argument check runs here. The x and y coordinates and the symbol
			// settings are forwarded as given.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.printPageModeAztecCode(x, y, data, displayWidth, displayHeight, moduleSize, symbol);
			LogCatUtil.info("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeAztecCode", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Feeds the paper to the given position.
	 * 
	 * @param feedPosition
	 *            Sets the feed position.
	 * @throws PrinterException
	 */
	public void feedPosition(FeedPosition feedPosition) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 0);
			// There is no argument to check here, so this call guards only the manager state
			// before the capability test.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.feedPosition(feedPosition);
			LogCatUtil.info("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.feedPosition", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Cuts the paper.
	 * 
	 * @param cuttingMethod
	 *            Sets the cut method.
	 * @throws PrinterException
	 */
	public void cutPaper(CuttingMethod cuttingMethod) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 0);
			// The cut command is sent only when the printer reports print capability.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.cutPaper(cuttingMethod);
			LogCatUtil.info("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.cutPaper", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Outputs a pulse to open the cash drawer connected to the printer.
	 * 
	 * @param drawerNo
	 *            Sets the drawer number (connector).
	 * @param pulseWidth
	 *            Sets the pulse width.
	 * @throws PrinterException
	 */
	public void openDrawer(DrawerNum drawerNo, PulseWidth pulseWidth) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 0);
			// The drawer pulse is gated by the same print capability check as printing.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.openDrawer(drawerNo, pulseWidth);
			LogCatUtil.info("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.openDrawer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Turns on the buzzer of the printer.
	 * 
	 * @param buzzerOnTime
	 *            Sets the buzzer ON time.
	 * @param buzzerOffTime
	 *            Sets the buzzer OFF time.
	 * @throws PrinterException
	 */
	public void buzzer(int buzzerOnTime, int buzzerOffTime) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.buzzer", LogCatUtil.methodInfo(), 0);
			// The on and off times are forwarded unchecked. Any range rule is left to the printer
			// layer.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.buzzer(buzzerOnTime, buzzerOffTime);
			LogCatUtil.info("PrinterManager.buzzer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.buzzer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.buzzer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Turns on the external buzzer connected to the printer.
	 * 
	 * @param buzzerPattern
	 *            Sets the buzzer pattern.
	 * @param buzzerOutputId
	 *            Sets the buzzer output ID.
	 * @throws PrinterException
	 */
	public void externalBuzzer(BuzzerPattern buzzerPattern, int buzzerOutputId) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 0);
			// The pattern and output ID are forwarded unchecked after the state check.
			checkData();
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1, "The function is not supported.");
			}
			mPrinter.externalBuzzer(buzzerPattern, buzzerOutputId);
			LogCatUtil.info("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.externalBuzzer", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends binary data to the printer in raw format.
	 * 
	 * @param printBytes
	 *            Sets the print data.
	 * @throws PrinterException
	 */
	public void sendBinary(byte[] printBytes) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 0);
			// The bytes are checked, but no capability test follows. Raw data is sent even when
			// print capability is not reported.
			checkData(printBytes);
			mPrinter.sendBinary(printBytes);
			LogCatUtil.info("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendBinary", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends binary data to the printer in raw format in page mode.
	 * 
	 * @param printBytes
	 *            Sets the print data.
	 * @throws PrinterException
	 */
	public void sendPageModeBinary(byte[] printBytes) throws PrinterException {

		try {
			LogCatUtil.info("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 0);
			// As with sendBinary, there is no capability test before the raw page-mode data is
			// sent.
			checkData(printBytes);
			mPrinter.sendPageModeBinary(printBytes);
			LogCatUtil.info("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendPageModeBinary", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Sends a data file to the printer.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			// The name is checked before it is classified as a URI or a file path.
			checkData(fileName);
			// A URI-style name goes to the URI reader, and anything else is treated as a file
			// path. The choice depends only on isUriFileName.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName);
			} else {
				mPrinter.sendDataFile(fileName);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given alignment.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split as the single-argument overload, with the
			// alignment passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, alignment);
			} else {
				mPrinter.sendDataFile(fileName, alignment);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given dithering.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param ditheringType
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, Dithering ditheringType) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split, with the dithering passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, ditheringType);
			} else {
				mPrinter.sendDataFile(fileName, ditheringType);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Sends a data file to the printer with the given alignment and dithering.
	 * 
	 * @param fileName
	 *            Sets the data file name or URI.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @param ditheringType
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void sendDataFile(String fileName, PrintAlignment alignment, Dithering ditheringType)
			throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 0);
			checkData(fileName);
			// This follows the same URI or path split, with both the alignment and the dithering
			// passed through.
			if (isUriFileName(fileName)) {
				mPrinter.sendUriDataFile(fileName, alignment, ditheringType);
			} else {
				mPrinter.sendDataFile(fileName, alignment, ditheringType);
			}
			LogCatUtil.info("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.sendDataFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints an image file in page mode.
	 * 
	 * @param x
	 *            Sets the printing start position on the x-axis.
	 * @param y
	 *            Sets the printing start position on the y-axis.
	 * @param fileName
	 *            Sets the image file name or URI.
	 * @param dithering
	 *            Sets the dithering.
	 * @throws PrinterException
	 */
	public void printPageModeImageFile(int x, int y, String fileName, Dithering dithering) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 0);
			// The no-argument check is used, so fileName is not checked here before the URI or
			// path decision.
			checkData();

			// The URI-or-path decision is made here rather than by the printer layer, and each
			// case uses its own printer method.
			if (isUriFileName(fileName)) {
				mPrinter.printPageModeUriImageFile(x, y, fileName, dithering);
			} else {
				mPrinter.printPageModeImageFile(x, y, fileName, dithering);
			}

			LogCatUtil.info("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 1);
		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeImageFile", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints a PDF file.
	 * 
	 * @param fileName
	 *            Sets the PDF file name or URI.
	 * @param x
	 *            Sets the initial x-position of the printing area.
	 * @param y
	 *            Sets the initial y-position of the printing area.
	 * @param rotate
	 *            Sets the print angle.
	 * @param scale
	 *            Sets the print scale.
	 * @param pageIndex
	 *            Page index.
	 * @param dithering
	 *            Sets the dithering.
	 * @param alignment
	 *            Sets the alignment for print data.
	 * @throws PrinterException
	 */
	public void printPDF(String fileName, int x, int y, Rotate rotate, ImageScale scale, int pageIndex,
			Dithering dithering, PrintAlignment alignment) throws PrinterException {
		try {
			LogCatUtil.info("PrinterManager.printPDF", LogCatUtil.methodInfo(), 0);
			// The file name is checked here, but no capability test follows before the PDF is
			// printed.
			checkData(fileName);

			// Here the URI-or-path decision is passed to the printer as a flag instead of choosing
			// a separate method. The page index, scale and rotation are forwarded as given.
			mPrinter.printPDF(isUriFileName(fileName), fileName, x, y, rotate, scale, pageIndex, dithering, alignment);
			LogCatUtil.info("PrinterManager.printPDF", LogCatUtil.methodInfo(), 1);

		} catch (PrinterException pe) {
			LogCatUtil.error("PrinterManager.printPDF", LogCatUtil.methodInfo(), 8, pe.getMessage());
			throw pe;
		} catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPDF", LogCatUtil.methodInfo(), 8, e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

}
