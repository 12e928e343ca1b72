package com.brilavik.sdk.thermalprinter;

import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

/**
 * This class defines functions related to the printer.
 */
public class PrinterManager {

	/**
	 * Printer this manager delegates to. Every print method dereferences it, so while it is null
	 * each call fails with a NullPointerException, which the generic catch reports as -9999
	 * "Parameter is invalid."
	 */
	private PrinterBase mPrinter;
	
	
	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode.
	 * @param data
	 *            Specifies barcode information of character string.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies location of print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Sets the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment)
			throws PrinterException {
		// Every print method follows the same order: log entry, validate, check capability,
		// delegate, log exit. Validation comes before the capability check, so bad data is
		// reported even on a printer that cannot print.
		try {
			// The trailing number marks the log phase: 0 on entry, 1 on successful exit and 8 on
			// error. Keep these codes the same across methods so the log lines can be matched up.
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			// A printer without print capability is refused with code -1 before anything is sent.
			// Callers can tell this case apart from the -9999 parameter failure.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// Any PrinterException raised here passes up unchanged through the first catch,
			// keeping the printer's own code and message.
			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			// Any other exception is logged with its message, and only then replaced. The
			// replacement has no cause attached, so this log line is the only record of the
			// original message.
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			// Every non-PrinterException becomes -9999 "Parameter is invalid.", including runtime
			// faults that have nothing to do with the arguments.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont)
			throws PrinterException {
		// Same order and error mapping as printBarcode, with a position given instead of an
		// alignment.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			// Refused with -1 when the printer lacks print capability, as in the normal-mode
			// methods.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param nwRatio
	 *            Specifies setting of wide/narrow ratio.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment,
			NwRatio nwRatio) throws PrinterException {
		// Overload that adds a wide/narrow ratio. The error handling is identical to the overload
		// without it.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment, nwRatio);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param nwRatio
	 *            Specifies setting of wide/narrow ratio.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont,
			NwRatio nwRatio) throws PrinterException {
		// Page-mode overload with a wide/narrow ratio. The capability check and error mapping
		// match the other barcode methods.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont, nwRatio);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode information of data array.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *            Specifies position print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, byte[] data,
			ModuleSize moduleSize, int height, HriPosition hriPosition,
			CharacterFont characterFont, PrintAlignment printAlignment)
			throws PrinterException {
		// Byte-array overload. The data goes through the byte[] form of checkData, and then to the
		// byte[] printBarcode of the printer.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, height, hriPosition,
					characterFont, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode.
	 * 
	 * @param positionH
	 *            Specifies horizontal position in barcode print dots.
	 * @param positionV
	 *            Specifies vertical position in barcode print dots.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param height
	 *            Specifies the height of barcode in dot unit.
	 * @param hriPosition
	 *           Specifies position of the print characters.
	 * @param characterFont
	 *            Specifies font type of the print characters.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, byte[] data, ModuleSize moduleSize,
			int height, HriPosition hriPosition, CharacterFont characterFont)
			throws PrinterException {
		// Page-mode byte-array overload. The error codes are the same as in the String variants.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
		// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize, height, hriPosition, characterFont);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode on the paper with the printer's default height, HRI
	 * and font.
	 * 
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode information of character string.
	 * @param moduleSize
	 *            Specifies Module Size barcode width.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printBarcode(BarcodeSymbol symbol, String data,
			ModuleSize moduleSize, PrintAlignment printAlignment)
			throws PrinterException {
		// The height, HRI position and font are left for the printer to choose, because this
		// overload passes only symbol, data, module size and alignment.
		try {
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printBarcode(symbol, data, moduleSize, printAlignment);
			LogCatUtil.info("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a barcode in page mode with the printer's default height, HRI
	 * and font.
	 * 
	 * @param positionH
	 *            value Specifies horizontal position in barcode print dots.
	 * @param positionV
	 *            value Specifies vertical position in barcode print dots.
	 * @param symbol
	 *            Specifies barcode type.
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size barcode width.
	 * @throws PrinterException
	 */
	public void printPageModeBarcode(int positionH, int positionV,
			BarcodeSymbol symbol, String data, ModuleSize moduleSize)
			throws PrinterException {
		// Page-mode counterpart that passes only position, symbol, data and module size. The
		// remaining barcode settings are left to the printer.
		try {
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeBarcode(positionH, positionV, symbol, data,
					moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeBarcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a standard PDF417 symbol.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printPDF417(String data, ErrorCorrection errorCorrection,
			int horizontalModule, int verticalModule, ModuleSize moduleSize,
			int pdf417Rows, PrintAlignment printAlignment)
			throws PrinterException {

		// Fixes the symbol type to PDF417_STANDARD. Logging happens only in the eight-argument
		// overload, so failures are logged once.
		try {
			printPDF417(data, errorCorrection, horizontalModule,
					verticalModule, moduleSize, pdf417Rows, printAlignment,
					Pdf417Symbol.PDF417_STANDARD);
		} catch (PrinterException tpe) {
			// Rethrown as is, since the delegate has already logged it and set its code.
			throw tpe;
		} catch (Exception e) {
			// Only exceptions escaping the delegate without being a PrinterException reach here.
			// The delegate already converts those itself, so this branch mirrors that mapping.
			throw new PrinterException(-9999, "Parameter is invalid.");
		}

	}

	/**
	 * Prints a PDF417 symbol of the given type.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param pdf417Symbol
	 *            Specifies PDF417 type.
	 * @throws PrinterException
	 */
	public void printPDF417(String data, ErrorCorrection errorCorrection,
			int horizontalModule, int verticalModule, ModuleSize moduleSize,
			int pdf417Rows, PrintAlignment printAlignment,
			Pdf417Symbol pdf417Symbol) throws PrinterException {
		// Shared PDF417 path for all symbol types. pdf417Rows is passed through for every type,
		// and no check on it is made here.
		try {
			LogCatUtil.info("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			// horizontalModule, verticalModule and pdf417Rows are forwarded without range checks,
			// so any limits on them are enforced by the printer.
			mPrinter.printPDF417(data, errorCorrection, horizontalModule,
					verticalModule, moduleSize, pdf417Rows, printAlignment,
					pdf417Symbol);
			LogCatUtil.info("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 1);

		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPDF417",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a standard PDF417 symbol in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @throws PrinterException
	 */
	public void printPageModePDF417(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, int horizontalModule,
			int verticalModule, ModuleSize moduleSize, int pdf417Rows)
			throws PrinterException {
		// There is no try block here. The nine-argument overload already logs failures and maps
		// them to PrinterException, so nothing unchecked escapes through this wrapper.
		printPageModePDF417(positionH, positionV, data, errorCorrection,
				horizontalModule, verticalModule, moduleSize, pdf417Rows,
				Pdf417Symbol.PDF417_STANDARD);
	}

	/**
	 * Prints a PDF417 symbol of the given type in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV 
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param horizontalModule
	 *            Specifies the number of PDF417 columns.
	 * @param verticalModule
	 *            Specifies the number of PDF417 rows.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param pdf417Rows
	 *            In MicroPDF417, it indicates the number of PDF417 rows.
	 * @param pdf417Symbol
	 *            Specifies PDF417 type.
	 * @throws PrinterException
	 */
	public void printPageModePDF417(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, int horizontalModule,
			int verticalModule, ModuleSize moduleSize, int pdf417Rows,
			Pdf417Symbol pdf417Symbol) throws PrinterException {
		// Page-mode PDF417 path. The codes are the same: -1 for missing capability and -9999 for
		// unexpected exceptions.
		try {
			LogCatUtil.info("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printPageModePDF417(positionH, positionV, data,
					errorCorrection, horizontalModule, verticalModule,
					moduleSize, pdf417Rows, pdf417Symbol);
			LogCatUtil.info("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModePDF417",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printQRcode(String data, ErrorCorrection errorCorrection,
			ModuleSize moduleSize, PrintAlignment printAlignment)
			throws PrinterException {
		// QR Code without a model argument. The model choice is left to the printer's
		// four-argument printQRcode, unlike the page-mode wrapper, which fixes model 2.
		try {
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}

			mPrinter.printQRcode(data, errorCorrection, moduleSize,
					printAlignment);
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @param qrModel
	 *            Specifies the QR Code model.
	 * @throws PrinterException
	 */
	public void printQRcode(String data, ErrorCorrection errorCorrection,
			ModuleSize moduleSize, PrintAlignment printAlignment,
			QrModel qrModel) throws PrinterException {
		// QR Code with an explicit model. The data is checked before the capability test.
		try {
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			
			mPrinter.printQRcode(data, errorCorrection, moduleSize,
					printAlignment, qrModel);
			LogCatUtil.info("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating QR Code (model 2) in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @throws PrinterException
	 */
	public void printPageModeQRcode(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, ModuleSize moduleSize)
			throws PrinterException {
		// Page mode defaults to QR_MODEL_2. The normal-mode four-argument overload does not state
		// a model here.
		printPageModeQRcode(positionH, positionV, data, errorCorrection,
				moduleSize, QrModel.QR_MODEL_2);
	}

	/**
	 * Prints the result of creating QR Code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param errorCorrection
	 *            Specifies Error Correction.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param qrModel
	 *            Specifies the QR Code model.
	 * @throws PrinterException
	 */
	public void printPageModeQRcode(int positionH, int positionV, String data,
			ErrorCorrection errorCorrection, ModuleSize moduleSize,
			QrModel qrModel) throws PrinterException {
		// Page-mode QR path shared by both page-mode overloads. Logging and error mapping happen
		// here only.
		try {
			LogCatUtil.info("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			
			mPrinter.printPageModeQRcode(positionH, positionV, data,
					errorCorrection, moduleSize, qrModel);
			LogCatUtil.info("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeQRcode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Data matrix code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param dataMatrixModule
	 *            Specifies DataMatrix module.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printDataMatrix(String data,
			DataMatrixModule dataMatrixModule, ModuleSize moduleSize,
			PrintAlignment printAlignment) throws PrinterException {
		// The Data Matrix module choice is forwarded as given, and no check on it is made here.
		try {
			LogCatUtil.info("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printDataMatrix(data, dataMatrixModule, moduleSize,
					printAlignment);
			LogCatUtil.info("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printDataMatrix",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Data matrix code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param dataMatrixModule
	 *            Specifies DataMatrix module.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @throws PrinterException
	 */
	public void printPageModeDataMatrix(int positionH, int positionV,
			String data, DataMatrixModule dataMatrixModule, ModuleSize moduleSize)
			throws PrinterException {
		// Page-mode Data Matrix. It uses the same capability check and exception mapping as the
		// other page-mode methods.
		try {
			LogCatUtil.info("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();

			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeDataMatrix(positionH, positionV, data,
					dataMatrixModule, moduleSize);
			LogCatUtil.info("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeDataMatrix",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Maxi Code.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param mode
	 *            Specifies Maxi Code mode.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printMaxiCode(String data, MaxiCodeMode mode,
			PrintAlignment printAlignment) throws PrinterException {
		// The MaxiCode mode is forwarded unchanged. The printer decides which modes and data it
		// accepts.
		try {
			LogCatUtil.info("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printMaxiCode(data, mode, printAlignment);
			LogCatUtil.info("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printMaxiCode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints the result of creating Maxi Code in page mode.
	 * 
	 * @param positionH
	 *            Specifies character position horizontal of print barcode.
	 * @param positionV
	 *            Specifies character position vertical of print barcode.
	 * @param data
	 *            Specifies barcode data.
	 * @param mode
	 *            Specifies Maxi Code mode.
	 * @throws PrinterException
	 */
	public void printPageModeMaxiCode(int positionH, int positionV, String data,
			MaxiCodeMode mode) throws PrinterException {
		// Page-mode MaxiCode. Any PrinterException from the printer keeps its code, and anything
		// else becomes -9999.
		try {
			LogCatUtil.info("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData();
			
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printPageModeMaxiCode(positionH, positionV, data, mode);
			LogCatUtil.info("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printPageModeMaxiCode",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

	/**
	 * Prints a GS1 DataBar Stacked symbol.
	 * 
	 * @param data
	 *            Specifies barcode data.
	 * @param moduleSize
	 *            Specifies Module Size.
	 * @param printAlignment
	 *            Specifies the print position.
	 * @throws PrinterException
	 */
	public void printGS1DataBarStacked(String data, ModuleSize moduleSize,
			PrintAlignment printAlignment) throws PrinterException {
		// GS1 DataBar Stacked takes no height or HRI settings here. Only module size and alignment
		// reach the printer.
		try {
			LogCatUtil.info("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 0);
			// check data
			checkData(data);
			
			// Checked after checkData(data), so invalid data is reported before a missing
			// capability.
			if (!mPrinter.isPrintCapability()) {
				throw new PrinterException(-1,
						"The function is not supported.");
			}
			mPrinter.printGS1DataBarStacked(data, moduleSize, printAlignment);
			LogCatUtil.info("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 1);
		} catch (PrinterException tpe) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 8,
					tpe.getMessage());
			throw tpe;
		}

		catch (Exception e) {
			LogCatUtil.error("PrinterManager.printGS1DataBarStacked",
					LogCatUtil.methodInfo(), 8,
					e.getMessage());
			throw new PrinterException(-9999, "Parameter is invalid.");
		}
	}

}
