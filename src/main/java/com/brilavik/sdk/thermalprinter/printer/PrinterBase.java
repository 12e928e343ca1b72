package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.codepage.CustomCharsetProvider;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.port.TcpManager;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterInversion;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.NwRatio;
import com.brilavik.sdk.thermalprinter.printerenum.OutputPendingData;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.util.ByteManager;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public abstract class PrinterBase {
	private static final String CLASS_NAME = PrinterBase.class.getSimpleName();

	protected Context	                  mContext	                = null;

	protected boolean		mIsTransactionEnabled = false;
	ByteArrayOutputStream	mTransactionBufferStream = new ByteArrayOutputStream();
	protected int				STATUS_ERROR_MASK = 0x0000009f;
	private final Object		mLockTransaction = new Object();
	ByteArrayOutputStream	mDisplayTemplateBufferStream = new ByteArrayOutputStream();
	protected boolean				mDisplayMacroMode = false;
	ByteArrayOutputStream	mDisplayMacroBufferStream = new ByteArrayOutputStream();
	protected int				mDisplayMacroCount = 0;



	protected Boolean USE_TYPEID = false;

	protected Boolean                      mIsPageMode               = false;
	ByteArrayOutputStream mPageBufferStream         = new ByteArrayOutputStream();
	private final Object                   mLockPageMode             = new Object();

	protected Boolean    PRINT_CAPABILITY      = true;
	protected Boolean    DISPLAY_CAPABILITY    = false;
	protected Boolean    PAGEMODE_CAPABILITY   = true;
	protected Direction  mCurrentPageDirection = Direction.DIRECTION_LEFT_TO_RIGHT;
	protected String     LABEL_PRINTER_NAME    = "";
	protected Boolean    BATTERY_EQUIPPED      = false;

	protected ManagerBase       mPortManager              = null;
	protected int        mSendTimeout;
	protected int        mReceiveTimeout;
	protected int        mSocketKeepingTime;
	protected int        mInternationalCharacter;
	protected int        mCodePage;
	protected int        mLastImageSize;
	protected int        mSendImageSize;



	/**
	 * Without a Context argument, mContext stays null.
	 */
	public PrinterBase(int sendTimeout, int receiveTimeout, int socketKeepingTime, int internationalCharacter, int codePage)
	{
		mSendTimeout            = sendTimeout;
		mReceiveTimeout         = receiveTimeout;
		mSocketKeepingTime      = socketKeepingTime;
		mInternationalCharacter = internationalCharacter;
		mCodePage               = codePage;
		mLastImageSize          = 0;
		mSendImageSize          = 0;
	}
	public PrinterBase(int sendTimeout, int receiveTimeout, int socketKeepingTime, int internationalCharacter, int codePage, Context context)
	{
		mSendTimeout            = sendTimeout;
		mReceiveTimeout         = receiveTimeout;
		mSocketKeepingTime      = socketKeepingTime;
		mInternationalCharacter = internationalCharacter;
		mCodePage               = codePage;
		mContext                = context;
		mLastImageSize          = 0;
		mSendImageSize          = 0;

	}
	/**
	 * initializePrinter gets 2 for a TcpManager port and 1 for any other port, and the keepOpen
	 * overload passes 0. A PrinterException from initialization closes the port and is replaced by
	 * -31.
	 */
	public void connect(int timeout, ManagerBase portManager, String address) throws PrinterException {
		portManager.setStatus(0xffff);
		openConnection(timeout, portManager, address);
		int   type = 0;
		try {
			if (portManager instanceof TcpManager) {
				type = 2;
			} else {
				type = 1;
			}
			initializePrinter(type, timeout);
		} catch (PrinterException e) {
			mPortManager.close(true);
			throw new PrinterException(-31, "Failed to initialize.");
		}
	}
	public void connect(int timeout, ManagerBase portManager, String address, boolean keepOpen) throws PrinterException {
		portManager.setStatus(0xffff);
		openConnection(timeout, portManager, address, keepOpen);
		try {
			initializePrinter(0, timeout);
		}
		catch (Exception e) {
			// This overload catches every exception, not only PrinterException, and closes with
			// false instead of true.
			mPortManager.close(false);
			throw new PrinterException(-31, "Failed to initialize.");
			}
		}
	public void disconnect() throws PrinterException {
		if (!isConnect()) {
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8);
			throw new PrinterException(-12, "Port is closed.");
			}
		// The port manager is dropped and page mode is left before the page buffer is reset.
		mPortManager.close(false);
		mPortManager = null;
		mIsPageMode = false;
		LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3, "disconnect");
		// The page buffer is replaced under mLockPageMode, so page data queued before the
		// disconnect does not carry into the next connection.
		synchronized (mLockPageMode) {
			mPageBufferStream = new ByteArrayOutputStream();
		}
	}

	protected void checkString(String data) throws PrinterException
	{
		// Null and empty strings are both rejected with -101.
		if(data == null || data.length() == 0)
		{
			throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
		}

	}

	public void sendText(String data) throws PrinterException
	{
		boolean isSuccess = false;
		if (!isConnect()) {
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8);
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8);
			throw new PrinterException(-511, "Page mode is selected.");
		}

		byte[] textBinaryData = this.getTextBinaryData(data);
		// The 16 KB limit applies to the encoded bytes, not the characters. For example, 8192
		// two-byte characters give exactly 16384 bytes and pass, while one more fails with -102.
		if (textBinaryData.length > 16384) {
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 8);
			throw new PrinterException(-102, "Data size is over 16KB.");
		}

		byte[] DATA = null;
		try {
			// preprocessor and postprocessor take the same id: 3 here and 14 in sendTextEx.
			// postprocessor runs in finally, and isSuccess is set only after sendAndReconnect
			// returns, so a failed send reaches it as false.
			boolean isPreProcessExecuted = preprocessor(3);
			// Commands 0x64, 0x65 and 0x66 precede the text and 0x67 follows it. printPageModeText
			// builds the same sequence, and the two should stay in step.
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0064));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0065));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0066));
			DATA = joinByteArrays(DATA, textBinaryData);
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0067));
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
			sendAndReconnect(3, isPreProcessExecuted, DATA, mSendTimeout);
			isSuccess = true;	
			LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
		} finally {
			postprocessor(3, isSuccess);
		}
	

	}

	/**
	 * Page-mode text is not sent here. It is queued with addPageData behind an absolute-position
	 * command. Unlike sendText, null or empty data is rejected here with -101.
	 */
	public void printPageModeText(int xPosition, int yPosition, String  data) throws PrinterException
	{
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkPageModeSet(xPosition, yPosition);
		checkString(data);

		byte[] textBinaryData = getTextBinaryData(data);
		if (textBinaryData.length > 16384) {
			throw new PrinterException(-102, "Data size is over 16KB.");
		}
		// The position range is checked only after encoding, so an encoding or size error is
		// reported first.
		checkAbsolutePositionIsWithinRange(xPosition, yPosition);
		byte[] tmpPage = getPrinterCommandSetAbsolutePosition(xPosition, yPosition);
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0064));
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0065)) ;
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0066));
		tmpPage = joinByteArrays(tmpPage, textBinaryData);
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0067));
		addPageData(tmpPage);
	}

	protected byte[] getTextBinaryData(String data) throws PrinterException {
		return getTextBinaryData(data, mCodePage);
	}

	protected byte[] getTextBinaryData(String data, int codePage) throws PrinterException {

		try {
			// These code pages are encoded through the custom charsets
			if (codePage == 0 || codePage == 2 || codePage == 3 || codePage == 4 || codePage == 5
					|| codePage == 13 || codePage == 14 || codePage == 17 || codePage == 18
					|| codePage == 19 || codePage == 34) {
				// For these code pages the text is first turned into UTF-16LE bytes, and the
				// custom charset's decoder maps those bytes to printer codes.
				ByteBuffer byteBuffer = Charset.forName("UTF-16LE").newEncoder().encode(CharBuffer.wrap(data));
				String charsetName = convertCharsetName(mCodePage);
				CustomCharsetProvider charsetProvider = new CustomCharsetProvider();
				Charset charset = charsetProvider.charsetForName(charsetName);
				CharsetDecoder decoder = charset.newDecoder();
				CharBuffer charBuffer = decoder.decode(byteBuffer);
				// Each decoded char is cast to byte, keeping only its low 8 bits, so char 0x00E9
				// gives byte 0xE9. The custom decoder therefore has to emit one char per printer
				// byte, with values up to 0xFF.
				byte[] bytes = new byte[charBuffer.length()];
				for (int i = 0, size = bytes.length; i < size; i++) {
					bytes[i] = (byte) charBuffer.charAt(i);
				}

				return (bytes);
			} else {
				if (codePage == 1) {
					// The yen sign U+00A5 is replaced by a backslash before encoding. The second
					// argument is a regex replacement, where "\\\\" in source stands for one
					// backslash.
					data = data.replaceAll("\u00a5", "\\\\");
				}
				String    charsetName = convertCharsetName(codePage);
				Charset   charset     = null;
				// An empty charset name fails with the same -111 as an encoding error.
				if ("".equals(charsetName)){
					throw new PrinterException(-111, "Failed to encode text data.");
				}
				charset = Charset.forName(charsetName);
				CharsetEncoder encoder = charset.newEncoder();
				// CharsetEncoder.encode reports unmappable or malformed input as
				// CharacterCodingException rather than substituting, so such text ends in error
				// -111.
				ByteBuffer byteBuffer = encoder.encode(CharBuffer.wrap(data));
				// The returned buffer starts at position 0 and its limit marks the end of the
				// encoded bytes. Its capacity may be larger, so limit is used, not capacity.
				byte[] bytes = new byte[byteBuffer.limit()];
				byteBuffer.get(bytes);

				if(codePage == 1 )
				{
					// Code page 1 output is scanned as a double-byte stream. A byte in 0x20-0x7E
					// or 0xA1-0xDF stands alone, and any other byte of 0x81 or above is a lead
					// byte. The byte after a lead is taken as its trail and is never classified
					// itself.
					int bytesLength = bytes.length;
					boolean putExitCode = false;

					for (int i= 0; i < bytesLength; i++)
					{
						boolean alfnumOrKana = false;

						if(putExitCode)
						{
							putExitCode = false;
							// A 0xF0 lead byte followed by a trail byte in 0x40-0x7E or 0x80-0x9E becomes 0xEC
							if(  bytes[i - 1] == (byte)0xf0)
							{
								// Java bytes are signed, so (byte)0x80 and (byte)0x9E are -128 and
								// -98, and the second range test still covers exactly 0x80-0x9E.
								if(  (  0x40 <= bytes[i]) &&
									 (  bytes[i] <= 0x7e) ||
									( (byte)0x80 <= bytes[i]) &&
									 ( bytes[i] <= (byte)0x9e))
								{
									bytes[i - 1] = (byte)0xec;
								}
							}
						}
						else
						{
							// As signed bytes, (byte)0xA1 to (byte)0xDF is -95 to -33, so this
							// range test matches 0xA1-0xDF without a conversion.
							if(  ((0x20 <= bytes[i]) && (bytes[i] <= 0x7e)) ||
								((byte)0xa1 <= bytes[i]) && (bytes[i] <= (byte)0xdf))
							{
								alfnumOrKana = true;
							}

							// This test converts to unsigned because 0x81 as a signed byte is
							// -127, and a signed test would also let 0x00-0x1F through.
							if(  (alfnumOrKana == false) &&
								 (  ByteManager.toUnsignedInt((byte)0x81) <= ByteManager.toUnsignedInt(bytes[i])))
							{
								putExitCode = true;
							}
						}

					}

				}
				return bytes;
			}
		}
		catch (CharacterCodingException e){
			throw new PrinterException(-111, "Failed to encode text data.");
		}
		catch (BufferUnderflowException e){
			throw new PrinterException(-111, "Failed to encode text data.");
		}
	}

	public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline, CharacterFont font, CharacterScale scale) throws PrinterException {

		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}
		checkParamSendTextEx(underline, scale);

		byte[] textBinaryData = getTextBinaryData(data);
		if (textBinaryData.length > 16384) {
			throw new PrinterException(-102, "Data size is over 16KB.");
		}

		byte[] DATA = null;
		boolean isSuccess = false;
		try {
			boolean isPreProcessExecuted = preprocessor(14);
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0064));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0065));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0066));
			// Here all four commands come before the decoration, unlike sendText, where 0x67
			// follows the text.
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0067));
			DATA = joinByteArrays(DATA, getPrinterCommandTextDecoration(
					bold, underline, CharacterReverse.REVERSE_CANCEL, CharacterInversion.INVERSION_CANCEL, font, scale,
					PrintAlignment.ALIGNMENT_LEFT, OutputPendingData.PENDING_DATA_OUTPUT_FIRST));
			DATA = joinByteArrays(DATA, textBinaryData);
			// After the text the decoration is set back to bold, underline, reverse and inversion
			// cancelled, font A, scale 1x1 and left alignment, so later output does not inherit
			// this style.
			DATA = joinByteArrays(DATA, getPrinterCommandTextDecoration(
					CharacterBold.BOLD_CANCEL, CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL, CharacterInversion.INVERSION_CANCEL,
					CharacterFont.FONT_A, CharacterScale.VERTICAL_1_HORIZONTAL_1,
					PrintAlignment.ALIGNMENT_LEFT, OutputPendingData.PENDING_DATA_OUTPUT_FIRST));
			sendAndReconnect(14, isPreProcessExecuted, DATA, mSendTimeout);
			isSuccess = true;
		} finally {
			postprocessor(14, isSuccess);
		}

	}

	public void sendTextEx(String data, CharacterBold bold, CharacterUnderline underline, CharacterReverse reverse, CharacterInversion inversion, CharacterFont font
			, CharacterScale scale, PrintAlignment alignment, OutputPendingData output) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}
		checkParamSendTextEx(bold, underline, reverse, inversion, font, scale);
		checkAlignment(alignment);
		checkOutputPendingData(output);

		byte[] textBinaryData = getTextBinaryData(data);
		if (textBinaryData.length > 16384) {
			throw new PrinterException(-102, "Data size is over 16KB.");
		}

		byte[] DATA = null;
		boolean isSuccess = false;
		try {
			boolean isPreProcessExecuted = preprocessor(14);
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0064));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0065));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0066));
			DATA = joinByteArrays(DATA, getPrinterCommand(0x0067));
			DATA = joinByteArrays(DATA, getPrinterCommandTextDecoration(bold, underline, reverse, inversion, font, scale, alignment, output));
			DATA = joinByteArrays(DATA, textBinaryData);
			// The reset keeps the caller's output value rather than a fixed one.
			DATA = joinByteArrays(DATA, getPrinterCommandTextDecoration(CharacterBold.BOLD_CANCEL, CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL,
					CharacterInversion.INVERSION_CANCEL, CharacterFont.FONT_A, CharacterScale.VERTICAL_1_HORIZONTAL_1, PrintAlignment.ALIGNMENT_LEFT, output));
			sendAndReconnect(14, isPreProcessExecuted, DATA, mSendTimeout);
			isSuccess = true;
		} finally {
			postprocessor(14, isSuccess);
		}


	}

	public void printPageModeTextEx(int xPosition, int yPosition, String data, CharacterBold bold, CharacterUnderline underline, CharacterReverse reverse,
									CharacterFont font, CharacterScale scale) throws PrinterException {

		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkPageModeSet(xPosition, yPosition);
		checkString(data);
		checkParamSendTextEx(bold, underline, reverse, CharacterInversion.INVERSION_CANCEL, font, scale);

		byte[] textBinaryData = getTextBinaryData(data);
		if (textBinaryData.length > 16384) {
			throw new PrinterException(-102, "Data size is over 16KB.");
		}
		checkAbsolutePositionIsWithinRange(xPosition, yPosition);

		byte[] tmpPage = getPrinterCommandSetAbsolutePosition(xPosition, yPosition);
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0064));
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0065));
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0066));
		tmpPage = joinByteArrays(tmpPage, getPrinterCommand(0x0067));
		// Page-mode text always uses inversion cancelled, left alignment and
		// PENDING_DATA_OUTPUT_TOGETHER, both for the style and for its reset.
		tmpPage = joinByteArrays(tmpPage, getPrinterCommandTextDecoration(bold, underline, reverse, CharacterInversion.INVERSION_CANCEL, font, scale, PrintAlignment.ALIGNMENT_LEFT, OutputPendingData.PENDING_DATA_OUTPUT_TOGETHER));
		tmpPage = joinByteArrays(tmpPage, textBinaryData);
		tmpPage = joinByteArrays(tmpPage, getPrinterCommandTextDecoration(CharacterBold.BOLD_CANCEL, CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL, CharacterInversion.INVERSION_CANCEL, CharacterFont.FONT_A, CharacterScale.VERTICAL_1_HORIZONTAL_1, PrintAlignment.ALIGNMENT_LEFT, OutputPendingData.PENDING_DATA_OUTPUT_TOGETHER));
		addPageData(tmpPage);

	}

	/**
	 * This overload checks only underline and scale.
	 */
	protected void checkParamSendTextEx(CharacterUnderline underline, CharacterScale scale) throws PrinterException
	{
		if (underline == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "underline"));
		}

		if (scale == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "scale"));
		}
	}

	protected void checkParamSendTextEx(CharacterBold bold, CharacterUnderline underline, CharacterReverse reverse, CharacterInversion inversion, CharacterFont font, CharacterScale scale) throws PrinterException
	{
		if (bold == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "bold"));
		}

		if (underline == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "underline"));
		}

		if (reverse == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "reverse"));
		}

		if (inversion == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "inversion"));
		}

		if (font == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "font"));
		}

		if (scale == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "scale"));
		}
	}
	protected void checkAlignment(PrintAlignment alignment) throws PrinterException
	{
		if (alignment == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "alignment"));
		}
	}

	protected void checkOutputPendingData(OutputPendingData output) throws PrinterException
	{
		if (output == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "output"));
		}

	}


	/**
	 * This overload, without nwRatio, always fails with -1.
	 */
	public void printPageModeBarcode(int xPosition, int yPosition, BarcodeSymbol symbol, String content,
									 ModuleSize moduleSize, int height, HriPosition hriPosition, CharacterFont font) throws PrinterException
	{
		throw new  PrinterException(-1, "The function is not supported.");
	}

	public void printBarcode(BarcodeSymbol symbol, String content,
									 ModuleSize moduleSize, int height, HriPosition hriPosition, CharacterFont font,
									 PrintAlignment alignment, NwRatio nwRatio) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}
		// Only CODE39, ITF and CODABAR are accepted. The empty cases fall through to one shared
		// path, and any other symbol fails with -9999.
		switch (symbol) {
			case BARCODE_SYMBOL_CODE39:

			case BARCODE_SYMBOL_ITF:

			case BARCODE_SYMBOL_CODABAR:
				checkParamPrintBarcode(symbol, content, moduleSize, height, nwRatio);
				// Outside page mode the position is always 0, 0.
				printBarcodeProcess(0, 0, symbol, content, moduleSize, height, hriPosition, font, alignment, nwRatio);
				break;
			default:
				throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "barcode Symbol"));
		}



	}
	public void printPageModeBarcode(int xPosition, int yPosition, BarcodeSymbol symbol, String content,
									 ModuleSize moduleSize, int height, HriPosition hriPosition, CharacterFont font,
									 NwRatio nwRatio) throws PrinterException {

		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkPageModeSet(xPosition, yPosition);
		checkString(content);
		switch (symbol) {
			case BARCODE_SYMBOL_CODE39:

			case BARCODE_SYMBOL_ITF:

			case BARCODE_SYMBOL_CODABAR:
				checkParamPrintBarcode(symbol, content, moduleSize, height, nwRatio);
				checkAbsolutePositionIsWithinRange(xPosition, yPosition);
				// Page mode always uses left alignment, and the position is checked only after the
				// barcode parameters.
				printBarcodeProcess(xPosition, yPosition, symbol, content, moduleSize, height, hriPosition, font, PrintAlignment.ALIGNMENT_LEFT, nwRatio);
				break;
			default:
				throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "barcode Symbol"));
		}

	}


}
