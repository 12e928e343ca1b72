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
import com.brilavik.sdk.thermalprinter.printerenum.DataMatrixModule;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.Pdf417Symbol;
import com.brilavik.sdk.thermalprinter.printerenum.QrModel;
import android.graphics.Rect;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import java.io.File;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.util.DitheringTool;
import android.util.Log;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import com.brilavik.sdk.thermalprinter.port.BluetoothManager;
import java.io.UnsupportedEncodingException;
import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.printerenum.MemoryArea;
import com.brilavik.sdk.thermalprinter.printerenum.TransactionFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;
import com.brilavik.sdk.thermalprinter.printerenum.RegisteredFont;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.BufferedInputStream;
import java.io.InputStream;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.OpenableColumns;


public abstract class PrinterBase {
	/**
	 * class name
	 */
	private static final String CLASS_NAME = PrinterBase.class.getSimpleName();

	protected Context	                  mContext	                = null;

	protected boolean		mIsTransactionEnabled = false;
	/** Transaction buffer stream. */
	ByteArrayOutputStream	mTransactionBufferStream = new ByteArrayOutputStream();
	/**
	 * Status bits tested by isStatusError before an execution response request is resent.
	 */
	protected int				STATUS_ERROR_MASK = 0x0000009f;
	/** The lock object. */
	private final Object		mLockTransaction = new Object();
	/**
	 * Display template buffer stream.
	 */
	/**
	 * Holds template data collected for macro registration.
	 */
	ByteArrayOutputStream	mDisplayTemplateBufferStream = new ByteArrayOutputStream();
	/**
	 * When true, setTemplateQrCodeData writes headerless fragments and the register/unregister
	 * calls keep the pending buffer.
	 */
	/**
	 * When true, the register methods keep mDisplayTemplateBufferStream instead of replacing it.
	 */
	protected boolean				mDisplayMacroMode = false;
	/**
	 * Display macro buffer stream.
	 */
	ByteArrayOutputStream	mDisplayMacroBufferStream = new ByteArrayOutputStream();
	protected int				mDisplayMacroCount = 0;



	protected Boolean USE_TYPEID = false;

	/** Page mode */
	protected Boolean                      mIsPageMode               = false;
	ByteArrayOutputStream mPageBufferStream         = new ByteArrayOutputStream();
	private final Object                   mLockPageMode             = new Object();

	protected Boolean    PRINT_CAPABILITY      = true;
	protected Boolean    DISPLAY_CAPABILITY    = false;
	protected Boolean    PAGEMODE_CAPABILITY   = true;
	protected Direction  mCurrentPageDirection = Direction.DIRECTION_LEFT_TO_RIGHT;
	protected String     LABEL_PRINTER_NAME    = "";
	protected Boolean    BATTERY_EQUIPPED      = false;

	/**
	 * port communication control class
	 */
	/** The port manager. */
	protected ManagerBase       mPortManager              = null;
	/** Timeout of each action (msec) */
	/**
	 * Send timeout time
	 */
	/** The send timeout. */
	/**
	 * Timeout passed to every send in this class.
	 */
	/**
	 * Timeout passed to every sendAndReconnect call in this class.
	 */
	protected int        mSendTimeout;
	/** The receive timeout. */
	protected int        mReceiveTimeout;
	protected int        mSocketKeepingTime;
	protected int        mInternationalCharacter;
	protected int        mCodePage;
	/**
	 * Previous transmission image data size
	 */
	/** The last size of image data sent by a printer. */
	/**
	 * Progress of the last logo transfer, left for callers to read after a failed send.
	 */
	protected int        mLastImageSize;
	/**
	 * Send image size
	 */
	/** The size of image data be sent to a printer. */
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

/**
 * Builds printer command byte sequences for barcodes and 2D codes. In page mode the bytes are
 * queued with addPageData. In standard mode they are sent at once, wrapped in preprocessor and
 * postprocessor. Several public methods throw error -1 here and take effect only where a subclass
 * overrides them.
 */

    // field

    /** Maximum QR code data size (bytes) */
    protected static int MAX_QRCODE_SIZE;

    /**
     * Prints the specified barcode in accordance with the specified ratio of narrow and wide widths.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @param textAlignment Position of the printed barcode
     * @param nwRatio Narrow:wide width ratio
     * @throws PrinterException
     */
    protected void printBarcodeProcess(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, String data,
            ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition, CharacterFont characterFont,
            PrintAlignment textAlignment, NwRatio nwRatio) throws PrinterException {
        byte[] textBinary = getTextBinaryData(data);

        byte[] printData = getPrinterCommandBarcodeModuleSize(moduleSize, nwRatio);
        printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));
        printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue()));

        // The string is split into main data and add-on digits by length alone. 17 or 18 bytes
        // give a 5-digit add-on, and any other length gives 2. For example, 14 bytes send 12 main
        // bytes, a 0x00 and 2 add-on bytes, while 17 bytes send 12, a 0x00 and 5. Fewer than 2
        // bytes makes mainLength negative, and new byte[] throws NegativeArraySizeException.
        if (barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_EAN13_ADDON
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_JAN13_ADDON) {
            // The add-on digits (5 for 17 or 18 bytes of data, otherwise 2) follow the main data after a NUL
            int addOnLength = 2;
            switch (textBinary.length) {
                case 17:
                case 18:
                    addOnLength = 5;
                    break;

                default:
                    break;
            }

            int mainLength = textBinary.length - addOnLength;

            byte[] mainData = new byte[mainLength];
            System.arraycopy(textBinary, 0, mainData, 0, mainLength);
            printData = joinByteArrays(printData, mainData);
            printData = joinByteArrays(printData, new byte[] {0x00});

            byte[] addOnData = new byte[addOnLength];
            System.arraycopy(textBinary, mainLength, addOnData, 0, addOnLength);
            printData = joinByteArrays(printData, addOnData);
        } else if (barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_OMNI_DIRECTIONAL
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_TRUNCATED
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_EXPANDED
                || barcodeSymbol == BarcodeSymbol.BARCODE_SYMBOL_GS1_LIMITED) {
            // GS1 data is preceded by its length
            printData = joinByteArrays(printData, new byte[] {(byte) textBinary.length});
            printData = joinByteArrays(printData, textBinary);
        } else {
            // This data is ended by the 0x00 appended below rather than by a length, so a 0x00
            // byte inside it would end the barcode early.
            printData = joinByteArrays(printData, textBinary);
        }

        printData = joinByteArrays(printData, new byte[] {0x00}); // End of the barcode data
        // Alignment is set back to left after the code, so the requested alignment does not carry
        // over to later output. Every print path that sends an alignment ends the same way.
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        // mIsPageMode is a Boolean, and unboxing it throws NullPointerException while it is null.
        // It must be set before any print call.
        if (mIsPageMode) {
            // Add of print command in page mode buffer
            addPageData(joinByteArrays(getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY), printData));
            return;
        }

        // The preprocessor call sits inside the try, so its own failure also reaches
        // postprocessor(false). Each path calls postprocessor exactly once: false with the
        // original throwable rethrown, or true after a successful send. The same id must be passed
        // to all three calls.
        try {
            boolean isStatusBuffering = preprocessor(0x0f);

            sendAndReconnect(0x0f, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x0f, false);
            // Rethrowing a caught Throwable compiles only because the try body throws nothing but
            // PrinterException and unchecked exceptions. Assigning e or adding a call with another
            // checked exception breaks this.
            throw e;
        }
        // This call is outside the try, so a failure here is not followed by a second
        // postprocessor(false).
        postprocessor(0x0f, true);
    }

    /**
     * Prints the barcode.
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    public void printBarcode(BarcodeSymbol barcodeSymbol, String data, ModuleSize moduleSize, PrintAlignment textAlignment)
            throws PrinterException {
        // Only a subclass override makes this method work; the base always fails with -1.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Prints the specified barcode data.
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    public void printBarcode(BarcodeSymbol barcodeSymbol, byte[] data, ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition,
            CharacterFont characterFont, PrintAlignment textAlignment) throws PrinterException {
        // All checks run before any bytes are built or sent, so a rejected call leaves the printer
        // untouched.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            // This method is for standard mode only. Page mode goes through printPageModeBarcode.
            throw new PrinterException(-511, "Page mode is selected.");
        }

        // Check of parameters
        checkParamPrintBarcode(barcodeSymbol, data, moduleSize, barcodeHeight);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x0f);

            // printData starts as null, so the first joinByteArrays call receives null as its
            // first array.
            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommandBarcodeModuleSize(moduleSize));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // Unlike the String variant, the length travels with the symbol command and no
            // terminating 0x00 is appended after the data.
            printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue(), data.length));
            printData = joinByteArrays(printData, data); // Data to encode

            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x0f, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x0f, false);
            throw e;
        }
        postprocessor(0x0f, true);
    }

    /**
     * Prints the specified barcode in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param barcodeHeight Barcode height
     * @param hriPosition HRI position
     * @param characterFont Character font
     * @throws PrinterException
     */
    public void printPageModeBarcode(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, byte[] data,
            ModuleSize moduleSize, int barcodeHeight, HriPosition hriPosition, CharacterFont characterFont) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkBytes(data);

        // Check of parameters
        checkParamPrintBarcode(barcodeSymbol, data, moduleSize, barcodeHeight);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        // The absolute position comes first so that the code is drawn at X/Y in the page buffer.
        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommandBarcodeModuleSize(moduleSize));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f6, barcodeHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x01f9, characterFont.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01fa, hriPosition.getValue()));
        // In page mode the alignment is always left, because the X/Y position decides placement.
        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x01f4, barcodeSymbol.getValue(), data.length));
        printData = joinByteArrays(printData, data); // Data to encode

        printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        // Nothing is sent here; the bytes are only added to the page buffer.
        addPageData(printData);
    }

    /**
     * Prints the specified barcode in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @throws PrinterException
     */
    public void printPageModeBarcode(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, String data,
            ModuleSize moduleSize) throws PrinterException {
        // Only a subclass override makes this method work; the base always fails with -1.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * Prints the specified barcode
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param barcodeSymbol Barcode symbol
     * @param data Data to be encoded
     * @param moduleSize Module size
     * @param textAlignment Position of the printed barcode
     * @throws PrinterException
     */
    protected void printBarcodeProcess(int printerPositionX, int printerPositionY, BarcodeSymbol barcodeSymbol, byte[] data,
            ModuleSize moduleSize, PrintAlignment textAlignment) throws PrinterException {
        // Generation of barcode print command
        byte[] printCommand = null;

        // This variant sends only module size, alignment and symbol. No height, HRI or font
        // command is included.
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x0578, moduleSize.getValue()));
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f7, textAlignment.getValue()));
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f4, barcodeSymbol.getValue()));

        printCommand = joinByteArrays(printCommand, data); // Data to be encoded
        printCommand = joinByteArrays(printCommand, new byte[] {0x00}); // End of the barcode data
        printCommand = joinByteArrays(printCommand, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

        if (mIsPageMode) {
            // Add of print command in page mode buffer
            printCommand = joinByteArrays(getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY), printCommand);
            // In page mode textAlignment is still included in the queued bytes, behind the
            // position command.
            addPageData(printCommand);

        } else {
            // Print of print command in standard mode
            try {
                boolean isStatusBuffering = preprocessor(0x0f);

                sendAndReconnect(0x0f, isStatusBuffering, printCommand, mSendTimeout);
            } catch (Throwable e) {
                postprocessor(0x0f, false);
                throw e;
            }
            postprocessor(0x0f, true);
        }
    }

    /**
     * Prints the PDF417 code.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleWidth Module width
     * @param moduleHeight Module height
     * @param textAlignment Position of the printed PDF417 code
     * @param mode Mode to print the PDF417 code
     * @throws PrinterException
     */
    public void printPDF417(String data, ErrorCorrection errorCorrect, int row, int column, ModuleSize moduleWidth, int moduleHeight,
            PrintAlignment textAlignment, Pdf417Symbol mode) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        // The data is converted before the size checks, so the limits apply to the encoded bytes,
        // not to the characters of the string.
        byte[] textBinary = getTextBinaryData(data);

        checkParamPrintPDF417(textBinary.length, errorCorrect, row, column, moduleWidth, moduleHeight, mode);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x10);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x0259, moduleHeight));
            printData = joinByteArrays(printData, getPrinterCommand(0x025a, moduleWidth.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // The arguments go to the command in the order mode, error correction, rows, columns.
            printData = joinByteArrays(printData, getPrinterCommand(0x0258, mode.getValue(), errorCorrect.getValue(), row, column));

            // The data length follows as two bytes, low byte first. For example, 300 bytes become
            // 0x2C, 0x01, because 300 % 256 = 44 and 300 / 256 = 1. Lengths of 65536 or more lose
            // their upper bits, so the size checks above must keep the length below that.
            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x10, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x10, false);
            throw e;
        }
        postprocessor(0x10, true);
    }

    /**
     * Prints the PDF417 code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleWidth Module width
     * @param moduleHeight Module height
     * @param mode Mode to print the PDF417 code
     * @throws PrinterException
     */
    public void printPageModePDF417(int printerPositionX, int printerPositionY, String data, ErrorCorrection errorCorrect,
            int row, int column, ModuleSize moduleWidth, int moduleHeight, Pdf417Symbol mode) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);


        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintPDF417(textBinary.length, errorCorrect, row, column, moduleWidth, moduleHeight, mode);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x0259, moduleHeight));
        printData = joinByteArrays(printData, getPrinterCommand(0x025a, moduleWidth.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x0258, mode.getValue(), errorCorrect.getValue(), row, column));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the parameters of the PDF417 code.
     * @param dataLength Length of the data to be encoded
     * @param errorCorrect Error correction levels
     * @param row Number of rows
     * @param column Number of columns
     * @param moduleHeight Module height
     * @param pdf417Symbol Mode to print the PDF417 code
     * @param dataSizeErrorMessage Message used when the data is too long
     * @param maxDataLength Maximum data length
     * @param moduleHeightMin Minimum module height
     * @param moduleHeightMax Maximum module height
     * @throws PrinterException
     */
    protected void checkParameterPrintPDF417(int dataLength, ErrorCorrection errorCorrect, int row, int column, int moduleHeight,
            Pdf417Symbol pdf417Symbol, String dataSizeErrorMessage, int maxDataLength, int moduleHeightMin,
            int moduleHeightMax) throws PrinterException {
        // Check of the data length
        if (maxDataLength < dataLength) {
            // Error codes are fixed per cause: -102 for data that is too long, -9999 for an
            // invalid parameter, -12 for a closed port, -511 for a standard-mode call made in page
            // mode.
            throw new PrinterException(-102, dataSizeErrorMessage);
        }

        // Check of the mode
        switch (pdf417Symbol) {
            case PDF417_STANDARD:
            case PDF417_COMPACT:
                break;

            default:
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "mode"));
        }

        // Check of error correction levels
        switch (errorCorrect) {
            case PDF417_ERROR_CORRECTION_0:
            case PDF417_ERROR_CORRECTION_1:
            case PDF417_ERROR_CORRECTION_2:
            case PDF417_ERROR_CORRECTION_3:
            case PDF417_ERROR_CORRECTION_4:
            case PDF417_ERROR_CORRECTION_5:
            case PDF417_ERROR_CORRECTION_6:
            case PDF417_ERROR_CORRECTION_7:
            case PDF417_ERROR_CORRECTION_8:
                break;

            default:
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "errorCorrect"));
        }

        // Check of the number of rows
        if ((row != 0) && ((row < 3) || (90 < row))) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "row"));
        }

        // Check of the number of columns
        if ((column != 0) && ((column < 1) || (30 < column))) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "column"));
        }

        // Check of the module height
        if ((moduleHeight < moduleHeightMin) || (moduleHeightMax < moduleHeight)) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "moduleHeight"));
        }
    }

    /**
     * Prints the QR code with QR model 2.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param textAlignment Position of the printed QR code
     * @throws PrinterException
     */
    public void printQRcode(String data, ErrorCorrection errorCorrect, ModuleSize qrModuleSize, PrintAlignment textAlignment)
            throws PrinterException {
        // QR model 2 is the default when no model is given.
        printQRcode(data, errorCorrect, qrModuleSize, textAlignment, QrModel.QR_MODEL_2);
    }

    /**
     * Prints the QR code.
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param textAlignment Position of the printed QR code
     * @param qrModel QR model
     * @throws PrinterException
     */
    public void printQRcode(String data, ErrorCorrection errorCorrect, ModuleSize qrModuleSize, PrintAlignment textAlignment,
            QrModel qrModel) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintQRcode(textBinary.length, errorCorrect, qrModuleSize, qrModel);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x11);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x02bd, qrModuleSize.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            // The module size is sent twice: once in the size command and again as the third
            // argument here.
            printData = joinByteArrays(printData, getPrinterCommand(0x02bc, qrModel.getValue(), errorCorrect.getValue(),
                    qrModuleSize.getValue()));

            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x11, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x11, false);
            throw e;
        }
        postprocessor(0x11, true);
    }

    /**
     * Prints the QR code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrModuleSize Size of the module which comprises the QR code
     * @param qrModel QR model
     * @throws PrinterException
     */
    public void printPageModeQRcode(int printerPositionX, int printerPositionY, String data, ErrorCorrection errorCorrect,
            ModuleSize qrModuleSize, QrModel qrModel) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintQRcode(textBinary.length, errorCorrect, qrModuleSize, qrModel);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x02bd, qrModuleSize.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x02bc, qrModel.getValue(), errorCorrect.getValue(),
                qrModuleSize.getValue()));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the QR code parameters that do not depend on the printer model.
     * @param dataLength Length of the data to be encoded
     * @param errorCorrect Error correction levels
     * @param qrCodeModel QR model
     * @throws PrinterException
     */
    protected void checkModelIndependentParamPrintQRcode(int dataLength, ErrorCorrection errorCorrect, QrModel qrCodeModel)
            throws PrinterException {
        // Check of the data length
        if (dataLength > MAX_QRCODE_SIZE) {
            String errMessage = String.format("QR code data size is over %d bytes.", Integer.valueOf(MAX_QRCODE_SIZE));
            throw new PrinterException(-102, errMessage);
        }

        // Check of error correction levels
        switch (errorCorrect) {
            case QR_ERROR_CORRECTION_L:
            case QR_ERROR_CORRECTION_M:
            case QR_ERROR_CORRECTION_Q:
            case QR_ERROR_CORRECTION_H:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "errorCorrect"));
        }

        // Check of QR model
        switch (qrCodeModel) {
            case QR_MODEL_1:
            case QR_MODEL_2:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "model"));
        }
    }

    /**
     * Prints the DataMatrix code.
     * @param data Data to be encoded
     * @param module Module pattern
     * @param dataMatrixModuleSize Size of the module which comprises the DataMatrix code
     * @param textAlignment Position of the printed DataMatrix code
     * @throws PrinterException
     */
    public void printDataMatrix(String data, DataMatrixModule module, ModuleSize dataMatrixModuleSize, PrintAlignment textAlignment)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintDataMatrix(textBinary.length, module, dataMatrixModuleSize);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x18);

            byte[] printData = null;
            // DataMatrix uses the same module-size command as the QR code.
            printData = joinByteArrays(printData, getPrinterCommand(0x02bd, dataMatrixModuleSize.getValue()));
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));

            printData = joinByteArrays(printData, getPrinterCommand(0x0384, module.getValue()));

            printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

            printData = joinByteArrays(printData, textBinary);
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x18, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x18, false);
            throw e;
        }
        postprocessor(0x18, true);
    }

    /**
     * Prints the DataMatrix code in the page mode data area.
     * @param printerPositionX Horizontal absolute print position
     * @param printerPositionY Vertical absolute print position
     * @param data Data to be encoded
     * @param module Module pattern
     * @param dataMatrixModuleSize Size of the module which comprises the DataMatrix code
     * @throws PrinterException
     */
    public void printPageModeDataMatrix(int printerPositionX, int printerPositionY, String data, DataMatrixModule module,
            ModuleSize dataMatrixModuleSize) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        checkPageModeSet(printerPositionX, printerPositionY);

        // Check of data
        checkString(data);

        byte[] textBinary = getTextBinaryData(data);

        // Check of parameters
        checkParamPrintDataMatrix(textBinary.length, module, dataMatrixModuleSize);

        // Check absolute print position
        checkAbsolutePositionIsWithinRange(printerPositionX, printerPositionY);

        byte[] printData = getPrinterCommandSetAbsolutePosition(printerPositionX, printerPositionY);

        printData = joinByteArrays(printData, getPrinterCommand(0x02bd, dataMatrixModuleSize.getValue()));

        printData = joinByteArrays(printData, getPrinterCommand(0x0384, module.getValue()));

        printData = joinByteArrays(printData, new byte[] { (byte)((byte)(textBinary.length % 0x100) & 0xff), (byte)((byte)(textBinary.length / 0x100) & 0xff) });

        printData = joinByteArrays(printData, textBinary);

        addPageData(printData);
    }

    /**
     * Checks the data length and module pattern of the DataMatrix code.
     * @param dataLength Length of the data to be encoded
     * @param module Module pattern
     * @throws PrinterException
     */
    protected void checkParameterPrintDataMatrix(int dataLength, DataMatrixModule module) throws PrinterException {
        // Check of the data length
        if (3116 < dataLength) {
            throw new PrinterException(-102,
                    String.format("DataMatrix data size is over %d bytes.", Integer.valueOf(3116)));
        }

        // Check of the module pattern
        switch (module) {
            case DATA_MATRIX_AUTO:
            case DATA_MATRIX_10_10:
            case DATA_MATRIX_12_12:
            case DATA_MATRIX_14_14:
            case DATA_MATRIX_16_16:
            case DATA_MATRIX_18_18:
            case DATA_MATRIX_20_20:
            case DATA_MATRIX_22_22:
            case DATA_MATRIX_24_24:
            case DATA_MATRIX_26_26:
            case DATA_MATRIX_32_32:
            case DATA_MATRIX_36_36:
            case DATA_MATRIX_40_40:
            case DATA_MATRIX_44_44:
            case DATA_MATRIX_48_48:
            case DATA_MATRIX_52_52:
            case DATA_MATRIX_64_64:
            case DATA_MATRIX_72_72:
            case DATA_MATRIX_80_80:
            case DATA_MATRIX_88_88:
            case DATA_MATRIX_96_96:
            case DATA_MATRIX_104_104:
            case DATA_MATRIX_120_120:
            case DATA_MATRIX_132_132:
            case DATA_MATRIX_144_144:
            case DATA_MATRIX_8_18:
            case DATA_MATRIX_8_32:
            case DATA_MATRIX_12_26:
            case DATA_MATRIX_12_36:
            case DATA_MATRIX_16_36:
            case DATA_MATRIX_16_48:
                // Do nothing
                break;

            default:
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid.:%s is invalid.", "dataMatrixModule"));
        }
    }

    /**
     * Prints the MaxiCode code
     * @param data Data to be encoded
     * @param mode Mode to print the MaxiCode code
     * @param textAlignment Position of the printed MaxiCode code
     * @throws PrinterException
     */
    public void printMaxiCode(String data, MaxiCodeMode mode, PrintAlignment textAlignment) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check of page mode
        if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        }

        byte[] textBinary = getTextBinaryData(data);

        // The remainder is taken from the whole length before the split, so the count bytes below
        // are derived from it. For example, 40 bytes in mode 2 give 40 - 15 = 25, and in mode 3
        // give 40 - 12 = 28.
        int dataLengthRemainder = textBinary.length % 0x100;

        // Check of parameters
        checkParamPrintMaxiCode(textBinary, mode);

        checkAlignment(textAlignment);

        try {
            boolean isStatusBuffering = preprocessor(0x19);

            byte[] printData = null;
            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, textAlignment.getValue()));
            // The mode command precedes the data, and the mode also decides the data layout below.
            printData = joinByteArrays(printData, getPrinterCommand(0x03e8, mode.getValue()));

            switch (mode) {
                case MAXI_CODE_2:
                {
                    // Mode 2 sends the first 15 bytes unchanged, then one count byte, then the
                    // remaining bytes. The data must be at least 15 bytes long, or the arraycopy
                    // throws IndexOutOfBoundsException.
                    byte[] dataHeader = new byte[15 + 1];

                    System.arraycopy(textBinary, 0, dataHeader, 0, 15);
                    // The count byte equals the number of bytes that follow only while the total
                    // is at most 255 bytes. For example, 40 bytes give 25 and 25 bytes follow.
                    dataHeader[dataHeader.length - 1] = (byte)(dataLengthRemainder - 15);

                    printData = joinByteArrays(printData, dataHeader);

                    int newSize = textBinary.length - 15;

                    byte[] data2 = new byte[newSize];
                    System.arraycopy(textBinary, 15, data2, 0, newSize);

                    printData = joinByteArrays(printData, data2);
                    break;
                }

                case MAXI_CODE_3:
                {
                    // Mode 3 uses the same layout with a 12-byte head, so the data must be at
                    // least 12 bytes long.
                    byte[] dataHeader = new byte[12 + 1];

                    System.arraycopy(textBinary, 0, dataHeader, 0, 12);
                    dataHeader[dataHeader.length - 1] = (byte)(dataLengthRemainder - 12);

                    printData = joinByteArrays(printData, dataHeader);

                    int newSize = textBinary.length - 12;

                    byte[] data2 = new byte[newSize];

                    System.arraycopy(textBinary, 12, data2, 0, newSize);

                    printData = joinByteArrays(printData, data2);
                    break;
                }

                default:
                {
                    // Every other mode sends a one-byte length followed by all the data. For
                    // example, 40 bytes go out as 0x28 and then the 40 bytes. The cast keeps only
                    // the low 8 bits of the length.
                    byte[] data2 = new byte[textBinary.length + 1];

                    data2[0] = (byte)((byte)(textBinary.length) & 0xff);
                    System.arraycopy(textBinary, 0, data2, 1, textBinary.length);
                    printData = joinByteArrays(printData, data2);
                    break;
                }
            }

            printData = joinByteArrays(printData, getPrinterCommand(0x01f7, PrintAlignment.ALIGNMENT_LEFT.getValue()));

            sendAndReconnect(0x19, isStatusBuffering, printData, mSendTimeout);
        } catch (Throwable e) {
            postprocessor(0x19, false);
            throw e;
        }
        postprocessor(0x19, true);
    }

/**
 * 
 * <p>
 * Printer Base class
 * </p>
 */

	protected int mMaxPrintSpan;

	protected static final byte[] SELECT_PAGE_MODE = { 27, 76 };

	protected static final byte[] SET_PAGE_MODE_PRINT_DIRECTION = { 27, 84 };
	protected static final byte[] PRINT_PAGE_MODE_DATA = { 12 };
	protected static final byte[] SET_LINE_SPACING = { 27, 51 };

	protected static final byte[] SET_PAGE_MODE_AREA = { 27, 87 };

	protected static final byte[] SET_ABSOLUTE_HORIZONTAL_POSITION = { 27, 36 };
	protected static final byte[] SET_ABSOLUTE_VERTICAL_POSITION = { 29, 36 };

	protected Rect mCurrentPageRect;

	public void printPageModeMaxiCode(int startX, int startY, String maxiCodeData, MaxiCodeMode maxiCodeMode)
			throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkPageModeSet(startX, startY);
		checkString(maxiCodeData);
		byte[] data = getTextBinaryData(maxiCodeData);
		int dataSize = data.length % 256;
		checkParamPrintMaxiCode(data, maxiCodeMode);
		checkAbsolutePositionIsWithinRange(startX, startY);
		byte[] commandBuf = joinByteArrays(getPrinterCommandSetAbsolutePosition(startX, startY),
				getPrinterCommand(0x03E8, maxiCodeMode.getValue()));
		switch (maxiCodeMode) {
		case MAXI_CODE_2:
			byte[] head = new byte[15 + 1];
			System.arraycopy(data, 0, head, 0, 15);
			head[15] = (byte) (dataSize - 15);
			commandBuf = joinByteArrays(commandBuf, head);
			byte[] dataMode2 = new byte[data.length - 15];
			System.arraycopy(data, 15, dataMode2, 0, dataMode2.length);
			commandBuf = joinByteArrays(commandBuf, dataMode2);
			break;
		case MAXI_CODE_3:
			head = new byte[12 + 1];
			System.arraycopy(data, 0, head, 0, 12);
			head[12] = (byte) (dataSize - 12);
			commandBuf = joinByteArrays(commandBuf, head);
			byte[] dataMode3 = new byte[data.length - 12];
			System.arraycopy(data, 12, dataMode3, 0, dataMode3.length);
			commandBuf = joinByteArrays(commandBuf, dataMode3);
			break;
		default:
			data = joinByteArrays(new byte[] { (byte) (data.length & 0xFF) }, data);
			commandBuf = joinByteArrays(commandBuf, data);
			break;
		}
		addPageData(commandBuf);
	}

	protected void checkParamPrintMaxiCode(byte[] maxiCodeData, MaxiCodeMode maxiCodeMode) throws PrinterException {
		switch (maxiCodeMode) {
		case MAXI_CODE_2:
			// Check maxi code data size.
			if (141 < maxiCodeData.length) {
				throw new PrinterException(-102,
						String.format("MaxiCode mode 2 data size is over %d bytes.", 141));
			}

			if (maxiCodeData.length < 16) {
				throw new PrinterException(-9999, "Parameter is invalid.");
			}
			// The first six bytes must be digits.
			for (int i = 0; i < 6; ++i) {
				if (maxiCodeData[i] < (byte) 0x30 || (byte) 0x39 < maxiCodeData[i]) {
					throw new PrinterException(-9999, "Parameter is invalid.");
				}
			}

			break;
		case MAXI_CODE_3:
			// Check maxi code data size.
			if (138 < maxiCodeData.length) {
				throw new PrinterException(-102,
						String.format("MaxiCode mode 3 data size is over %d bytes.", 138));
			}

			if (maxiCodeData.length < 13) {
				throw new PrinterException(-9999, "Parameter is invalid.");
			}
			// The first six bytes must be digits.
			for (int i = 0; i < 6; ++i) {
				if (maxiCodeData[i] < (byte) 0x30 || (byte) 0x39 < maxiCodeData[i]) {
					throw new PrinterException(-9999, "Parameter is invalid.");
				}
			}
			// The next six bytes must be spaces or alphanumeric characters.
			for (int i = 6; i < 12; ++i) {
				if (maxiCodeData[i] < (byte) 0x20 || ((byte) 0x20 < maxiCodeData[i] && maxiCodeData[i] < (byte) 0x30)
						|| ((byte) 0x39 < maxiCodeData[i] && maxiCodeData[i] < (byte) 0x41)
						|| ((byte) 0x5A < maxiCodeData[i] && maxiCodeData[i] < (byte) 0x61)
						|| (byte) 0x7A < maxiCodeData[i]) {
					throw new PrinterException(-9999, "Parameter is invalid.");
				}
			}
			break;
		case MAXI_CODE_4:
		case MAXI_CODE_5:
			// Check maxi code data size.
			if (138 < maxiCodeData.length) {
				throw new PrinterException(-102,
						String.format("MaxiCode mode 4 or mode 5 data size is over %d bytes.", 138));
			}
			break;
		default:
			throw new PrinterException(-9999,
					String.format("Parameter is invalid.:%s is invalid.", "maxiCodeMode"));
		}
	}

	public void printGS1DataBarStacked(String gs1DataBarData, ModuleSize moduleSize, PrintAlignment alignment)
			throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printPageModeGS1DataBarStacked(int startX, int startY, String gs1DataBarData, ModuleSize moduleSize)
			throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printGS1DataBarStackedOmnidirectional(String gs1DataBarData, int segments, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printPageModeGS1DataBarStackedOmnidirectional(int startX, int startY, String gs1DataBarData,
			int segments, ModuleSize moduleSize) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printGS1DataBarExpandedStacked(String gs1DataBarData, int segments, ModuleSize moduleSize,
			PrintAlignment alignment) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printPageModeGS1DataBarExpandedStacked(int startX, int startY, String gs1DataBarData, int segments,
			ModuleSize moduleSize) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	protected void checkParamPrintGS1DataBarStacked(byte[] gs1DataBarData, ModuleSize moduleSize)
			throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	protected void checkParamPrintGS1DataBarStackedOmnidirectional(byte[] gs1DataBarData, int segments,
			ModuleSize moduleSize) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	protected void checkParamPrintGS1DataBarExpandedStacked(byte[] gs1DataBarData, int segments, ModuleSize moduleSize)
			throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printAztecCode(String data, int encodingType, int symbolCount, ModuleSize moduleSize,
			AztecSymbol symbolType, PrintAlignment alignment) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void printPageModeAztecCode(int startX, int startY, String data, int encodingType, int symbolCount,
			ModuleSize moduleSize, AztecSymbol symbolType) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void enterPageMode() throws PrinterException {
		if (!isPageModeCapability()) {
			throw new PrinterException(-1, "The function is not supported.");
		}
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is already selected.");
		}
		mIsPageMode = true;
		mCurrentPageRect = new Rect(0, 0, mMaxPrintSpan, 2400);
		mCurrentPageDirection = Direction.DIRECTION_LEFT_TO_RIGHT;
		synchronized (mLockPageMode) {
			mPageBufferStream = new ByteArrayOutputStream();
		}

	}

	public void exitPageMode() throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode is not selected.");
		}
		mIsPageMode = false;
		synchronized (mLockPageMode) {
			mPageBufferStream = new ByteArrayOutputStream();
		}
	}

	protected void checkPageModeSet(int startX, int startY) throws PrinterException {
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode is not selected.");
		}
		if (startX < 0 || 2400 <= startX) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
		}
		if (startY < 0 || 2400 <= startY) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
		}
	}

	protected void addPageData(byte[] pageModeData) throws PrinterException {
		synchronized (mLockPageMode) {
			try {
				mPageBufferStream.write(pageModeData);
			} catch (NullPointerException | IndexOutOfBoundsException npe) {
				throw new PrinterException(-9999,
						"Parameter to write page buffer is invalid.");
			} catch (Exception e) {
				throw new PrinterException(-299, "Failed to write page buffer.");
			} catch (OutOfMemoryError e) {
				throw new PrinterException(-311, "Out of memory.");
			}
		}

	}

	public void setPageModeArea(int startX, int startY, int width, int height) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode is not selected.");
		}
		checkParamSetPageModeArea(startX, startY, width, height);
		int right = startX + width;
		if (mMaxPrintSpan < right) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "width"));
		}
		int bottom = startY + height;
		if (2400 < bottom) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "height"));
		}
		addPageData(joinByteArrays(SET_PAGE_MODE_AREA,
				new byte[] { (byte) (startX % 256), (byte) (startX / 256), (byte) (startY % 256),
						(byte) (startY / 256), (byte) (width % 256), (byte) (width / 256), (byte) (height % 256),
						(byte) (height / 256) }));
		mCurrentPageRect = new Rect(startX, startY, right, bottom);
	}

	public void setPageModeLineSpacing(int lineSpacing) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode is not selected.");
		}
		checkParamSetPageModeLineSpacing(lineSpacing);
		addPageData(joinByteArrays(SET_LINE_SPACING, new byte[] { (byte) lineSpacing }));
	}

	private void checkParamSetPageModeArea(int startX, int startY, int width, int height) throws PrinterException {
		if (startX < 0) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
		}
		if (startY < 0) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
		}
		if (width < 1) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "width"));
		}
		if (height < 1) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "height"));
		}
	}

	private void checkParamSetPageModeLineSpacing(int lineSpacing) throws PrinterException {
		if (lineSpacing < 0 || 0xFF < lineSpacing) {
			throw new PrinterException(-9999,
					String.format("Parameter is invalid.:%s is invalid.", "lineSpacing"));
		}
	}

	public void setPageModeDirection(Direction direction) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode is not selected.");
		}
		if (direction == null) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "direction"));
		}
		addPageData(joinByteArrays(SET_PAGE_MODE_PRINT_DIRECTION, new byte[] { (byte) direction.getValue() }));
		mCurrentPageDirection = direction;
	}

	public void printPageMode(CuttingMethod cuttingMethod) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (cuttingMethod == null) {
			throw new PrinterException(-9999,
					String.format("Parameter is invalid.:%s is invalid.", "cuttingMethod"));
		}
		if (!mIsPageMode) {
			throw new PrinterException(-512, "Page mode area is not set.");
		}
		synchronized (mLockPageMode) {
			Boolean result = false;
			try {
				byte[] commandBuf = joinByteArrays(SELECT_PAGE_MODE, SET_PAGE_MODE_PRINT_DIRECTION);
				commandBuf = joinByteArrays(commandBuf,
						new byte[] { (byte) Direction.DIRECTION_LEFT_TO_RIGHT.getValue() });
				commandBuf = joinByteArrays(commandBuf, SET_LINE_SPACING);
				commandBuf = joinByteArrays(commandBuf, new byte[] { 34 });
				commandBuf = joinByteArrays(commandBuf, mPageBufferStream.toByteArray());
				commandBuf = joinByteArrays(commandBuf, PRINT_PAGE_MODE_DATA);
				if (cuttingMethod == CuttingMethod.CUT_FULL || cuttingMethod == CuttingMethod.CUT_PARTIAL) {
					commandBuf = joinByteArrays(commandBuf, getPrinterCommand(0x0320, cuttingMethod.getValue()));
				} else if (cuttingMethod == CuttingMethod.CUT_FULL_NO_FEED
						|| cuttingMethod == CuttingMethod.CUT_PARTIAL_NO_FEED) {
					commandBuf = joinByteArrays(commandBuf, getPrinterCommand(0x0326, cuttingMethod.getValue()));
				}
				sendAndReconnect(0xEC, preprocessor(0xEC), commandBuf, mSendTimeout);
				result = true;
			} finally {
				postprocessor(0xEC, result);
			}
		}
	}

	protected byte[] getPrinterCommandSetAbsolutePosition(int startX, int startY) throws PrinterException {
		int maxX;
		int maxY;
		int widthLimit = mCurrentPageRect.right < mMaxPrintSpan ? mCurrentPageRect.width() - 1
				: mMaxPrintSpan - mCurrentPageRect.left - 1;
		int heightLimit = mCurrentPageRect.bottom < 2400 ? mCurrentPageRect.height() - 1
				: 2399 - mCurrentPageRect.top;
		// Horizontal and vertical limits swap when the page is rotated.
		if (mCurrentPageDirection == Direction.DIRECTION_LEFT_TO_RIGHT
				|| mCurrentPageDirection == Direction.DIRECTION_RIGHT_TO_LEFT) {
			maxX = widthLimit;
			maxY = heightLimit;
		} else {
			maxX = heightLimit;
			maxY = widthLimit;
		}
		if (startX > maxX) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
		}
		if (startY > maxY) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
		}
		int verticalPosition = startY + 1;
		byte[] commandBuf = joinByteArrays(SET_ABSOLUTE_HORIZONTAL_POSITION,
				new byte[] { (byte) (startX % 256), (byte) (startX / 256) });
		commandBuf = joinByteArrays(commandBuf, SET_ABSOLUTE_VERTICAL_POSITION);
		return joinByteArrays(commandBuf,
				new byte[] { (byte) (verticalPosition % 256), (byte) (verticalPosition / 256) });
	}

	protected byte[] getPrinterCommandSetRelativePosition(int relativeX, int relativeY) throws PrinterException {
		byte[] commandBuf = joinByteArrays(new byte[] { 27, 92 }, new byte[] {});
		commandBuf = joinByteArrays(commandBuf, new byte[] { 29, 92 });
		return joinByteArrays(commandBuf, new byte[] {});
	}

	public void feedPosition(FeedPosition position) throws PrinterException {
		throw new PrinterException(-1, "The function is not supported.");
	}

	public void cutPaper(CuttingMethod cuttingMethod) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}
		checkParamCutPaper(cuttingMethod);
		byte[] commandpBuf = null;
		Boolean result = false;
		try {
			boolean preprocessResult = preprocessor(0x13);
			if (cuttingMethod == CuttingMethod.CUT_FULL || cuttingMethod == CuttingMethod.CUT_PARTIAL) {
				commandpBuf = getPrinterCommand(0x0320, cuttingMethod.getValue());
			} else if (cuttingMethod == CuttingMethod.CUT_FULL_NO_FEED
					|| cuttingMethod == CuttingMethod.CUT_PARTIAL_NO_FEED) {
				commandpBuf = getPrinterCommand(0x0326, cuttingMethod.getValue());
			}
			sendAndReconnect(0x13, preprocessResult, commandpBuf, mSendTimeout);
			result = true;
		} finally {
			postprocessor(0x13, result);
		}
	}

	private void checkParamCutPaper(CuttingMethod cuttingMethod) throws PrinterException {
		if (cuttingMethod != CuttingMethod.CUT_FULL && cuttingMethod != CuttingMethod.CUT_PARTIAL
				&& cuttingMethod != CuttingMethod.CUT_FULL_NO_FEED
				&& cuttingMethod != CuttingMethod.CUT_PARTIAL_NO_FEED) {
			throw new PrinterException(-9999,
					String.format("Parameter is invalid.:%s is invalid.", "cuttingMethod"));
		}
	}

	public void openDrawer(DrawerNum drawerNum, PulseWidth onTime) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		Boolean result = false;
		try {
			boolean preprocessResult = preprocessor(0x14);
			byte[] commandBuf = getPrinterCommand(0x0321, drawerNum.getValue(), onTime.getValue());
			sendAndReconnect(0x14, preprocessResult, commandBuf, mSendTimeout);
			result = true;
		} finally {
			postprocessor(0x14, result);
		}
	}

	public void buzzer(int onTime, int offTime) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkParamBuzzer(onTime, offTime);
		Boolean result = false;
		try {
			boolean preprocessResult = preprocessor(0x15);
			byte[] commandBuf = getPrinterCommand(0x0322, onTime, offTime);
			sendAndReconnect(0x15, preprocessResult, commandBuf, mSendTimeout);
			result = true;
		} finally {
			postprocessor(0x15, result);
		}
	}

	public void externalBuzzer(BuzzerPattern buzzerPattern, int buzzerCount) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		checkExternalBuzzer(buzzerCount);
		Boolean result = false;
		try {
			boolean preprocessResult = preprocessor(0x16);
			byte[] commandBuf = getPrinterCommand(0x0323, buzzerPattern.getValue(), buzzerCount);
			sendAndReconnect(0x16, preprocessResult, commandBuf, mSendTimeout);
			result = true;
		} finally {
			postprocessor(0x15, result);
		}
	}

	// ------------------------------
	// check parameter
	// ------------------------------

	protected void checkParamBuzzer(int onTime, int offTime) throws PrinterException {
		if (onTime < 0 || 0x01FE < onTime) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "onTime"));
		}
		if (offTime < 0 || 0x01FE < offTime) {
			throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "offTime"));
		}
	}

	protected void checkExternalBuzzer(int buzzerCount) throws PrinterException {
		if (buzzerCount < 1 || 0xFF < buzzerCount) {
			throw new PrinterException(-9999,
					String.format("Parameter is invalid.:%s is invalid.", "buzzerCount"));
		}
	}

	public void sendBinary(byte[] binary) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}

		if (binary.length > 16 * 1024) {
			// The sending data is not allowed to exceed 16 KB.
			throw new PrinterException(-102, "Data size is over 16KB.");
		}

		Boolean result = false;
		try {
			sendAndReconnect(0x04, preprocessor(0x04), binary, mSendTimeout);
			result = true;
		} finally {
			postprocessor(0x04, result);
		}
	}

	public void sendDataFile(String filePath) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12, "Port is closed.");
		}
		if (mIsPageMode) {
			throw new PrinterException(-511, "Page mode is selected.");
		}

		if (!checkFile(filePath)) {
			throw new PrinterException(-303, "File is invalid.");
		}
		File file = new File(filePath);
		String extension = getFileExtension(file.getName());
		if ("bmp".equals(extension) || "jpg".equals(extension) || "jpeg".equals(extension)
				|| "png".equals(extension)) {
			sendImageFile(filePath, null, Dithering.DITHERING_DISABLE);
		} else if ("txt".equals(extension)) {
			sendTextFile(file, null);
		} else if ("bin".equals(extension) || "".equals(extension)) {
			sendBinaryFile(file, null);
		} else if ("".equals(extension) || "html".equals(extension)) {
			sendHtmlFile(file, null);
		} else {
			throw new PrinterException(-303, "File is invalid.");
		}

	}

	/**
	 * <p>
	 * Checks that the data is not empty.
	 * </p>
	 * 
	 * @param binary
	 *            Data set
	 * @throws PrinterException
	 *             Parameter error
	 */
	protected void checkBytes(byte[] binary) throws PrinterException {
		if (binary == null || binary.length == 0) {
			throw new PrinterException(-101, "The data with a data size of 0 bytes "
					+ "was specified.");
		}
	}


    public static int PRINT_DPI = 200;

    public static int POINT_TO_INCH = 72;

    /** Resolution of the smart label files, the unit of their sizes and pictures. */
    public static final int SLC_BASE_DPI = 96;

    /** Divisors of the text size that give the shadow, stroke and frame widths of smart labels. */
    public static final float SLC_CF_15 = 15f;
    public static final float SLC_CF_20 = 20f;
    public static final float SLC_CF_25 = 25f;
    public static final float SLC_CF_30 = 30f;
    public static final float SLC_CF_50 = 50f;






    /**
     * Adds binary data to the Page Mode print buffer<br>
     * @param bArray binary data
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendPageModeBinary(byte[] bArray) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        // mIsPageMode is a Boolean, so it must be set before any call; unboxing null here throws
        // NullPointerException.
        if (!mIsPageMode) {
            throw new PrinterException(-512,
                    "Page mode is not selected.");
        }

        // 0x4000 is 16384 bytes; an array of exactly that size is still accepted.
        if (bArray.length > 0x00004000) {
            throw new PrinterException(
                    -102,
                    "Data size is over 16KB.");
        }

        addPageData(bArray);
    }

    /**
     * Sends the file data to printers.　image or plain text or binary or html
     *
     * @param path             The file path.
     * @param printAlignment The printer alignment
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, PrintAlignment printAlignment)
            throws PrinterException {
        // Checks run in a fixed order (port, mode, file, alignment), so a caller sees the first
        // failing one.
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        // file is exist
        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        checkAlignment(printAlignment);

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        // Dispatch is by file name extension only. Any extension not listed is rejected with the
        // same code as a missing file.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            // This overload has no dithering parameter, so images are always sent with dithering
            // disabled.
            sendImageFile(path, printAlignment, Dithering.DITHERING_DISABLE);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, printAlignment);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, printAlignment);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, printAlignment);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Sends the file data to printers.
     *
     * @param path           The file path.
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        // file is exist
        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        // No alignment is given here, so checkAlignment is skipped and null is passed to every
        // sender.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            sendImageFile(path, null, dithering);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, null);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, null);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, null);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Sends the file data to printers.  image or plain text or binary or html
     *
     * @param path             The file path.
     * @param printAlignment The printer alignment
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void sendDataFile(String path, PrintAlignment printAlignment, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        checkAlignment(printAlignment);

        File file = new File(path);
        String ext = getFileExtension(file.getName());
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            sendImageFile(path, printAlignment, dithering);
        } else if ("txt".equals(ext)) {
            sendTextFile(file, printAlignment);
        } else if ("bin".equals(ext) || "dat".equals(ext)) {
            sendBinaryFile(file, printAlignment);
        } else if ("htm".equals(ext) || "html".equals(ext)) {
            sendHtmlFile(file, printAlignment);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Adds image file on the Page Mode print buffer
     *
     * @param toX X position. Unit [dot.
     * @param toY y position. Unit [dot.
     * @param path image file path.
     * @param dithering The dithering setting
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void printPageModeImageFile(int toX, int toY, String path, Dithering dithering)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        // Page mode state and position are checked before the file, so a bad position is reported
        // even for a missing file.
        checkPageModeSet(toX, toY);

        if (!checkFile(path)) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        // Area check in the configuration settings
        checkAbsolutePositionIsWithinRange(toX, toY);

        // File check
        File file = new File(path);
        String ext = getFileExtension(file.getName());

        // Page mode accepts only image files; text, binary and HTML go through sendDataFile
        // outside page mode.
        if ("bmp".equals(ext) || "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)) {
            addImageFileOnPageModeBuffer(toX, toY, path, dithering);
        } else {
            throw new PrinterException(-303,
                    "File is invalid.");
        }
    }

    /**
     * Prints the pdf file
     * @param isUri Whether the pdf path is a Uri
     * @param path pdf fil  path.
     * @param startIndex Page to begin printing from.Set -1 for all pages.
     * @param endIndex Page to stop printing at.
     * @param rotate Rotate the image 180 degrees
     * @param imageScale Setting of scaling
     * @param bottomMargin Bottom margin
     * @param dithering The dithering setting
     * @param printAlignment The printer alignment
     * @throws PrinterException Thrown when an error occurs on the SDK
     */
    public void printPDF(boolean isUri,String path, int startIndex, int endIndex, Rotate rotate,ImageScale imageScale,
                         int bottomMargin, Dithering dithering, PrintAlignment printAlignment)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (mIsPageMode) {
            throw new PrinterException(-511,
                    "Page mode is selected.");
        }

        checkParamPrintPDF(isUri,path, startIndex, endIndex, rotate, imageScale, bottomMargin, dithering, printAlignment);

        PdfRenderer pdfRenderer = null;
        ParcelFileDescriptor fileDescriptor = null;
        try {
            if (isUri) {
                Uri uri = Uri.parse(path);
                fileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");
            } else {
                File pdfFile = new File(path);
                fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            pdfRenderer = new PdfRenderer(fileDescriptor);
            int pageCount = pdfRenderer.getPageCount();
            if (pageCount < 1) {
                throw new PrinterException(-303,"File is invalid.");
            } else {
                if (startIndex > pageCount) {
                    throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startIndex"));
                }
                // -1 means all pages: any endIndex given is replaced with the last page.
                if (startIndex == -1) {
                    startIndex = 1;
                    endIndex = pageCount;
                }
                // endIndex past the end is clamped rather than rejected, while startIndex past the
                // end throws above.
                if (endIndex > pageCount) {
                    endIndex = pageCount;
                }
                // startIndex is 1-based but PdfRenderer pages are 0-based, so the loop runs over
                // 0-based pages startIndex-1 up to endIndex-1. For example, 2..3 renders pages 1
                // and 2.
                for (int page = startIndex - 1; page < endIndex; page++) {
                    PdfRenderer.Page pdfPage = null;
                    Bitmap bitmap;
                    try {
                        pdfPage = pdfRenderer.openPage(page);
                        // Double.valueOf makes the division floating-point, so the fraction is
                        // kept before scaling to dots. For example, with 72 points per inch and
                        // 200 dpi, a 576-point-wide page gives floor(576 / 72 * 200) = 1600 dots.
                        int width = (int) Math.floor(pdfPage.getWidth() / Double.valueOf(POINT_TO_INCH) * PRINT_DPI);
                        int height = (int) Math.floor(pdfPage.getHeight() / Double.valueOf(POINT_TO_INCH) * PRINT_DPI);
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas=new Canvas(bitmap);
                        Paint paint = new Paint();
                        // A new ARGB_8888 bitmap starts fully transparent. Filling it white first
                        // makes areas the PDF leaves unpainted come out as white paper.
                        paint.setColor(Color.WHITE);
                        canvas.drawRect(0, 0, width, height, paint);
                        pdfPage.render(bitmap, new Rect(0, 0, width, height),
                                null,
                                PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    } catch (IllegalArgumentException e) {
                        // A page that cannot be opened or rendered is skipped
                        continue;
                    } finally {
                        if (pdfPage != null) {
                            pdfPage.close();
                        }
                    }
                    // The page is already closed here; only the bitmap rendered from it is used.
                    printPdfPage(bitmap, rotate, imageScale, bottomMargin, printAlignment, dithering);
                }
            }
        } catch (FileNotFoundException e) {
            throw new PrinterException(-301, "File does not exist.");
        } catch (IOException | SecurityException e) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (PrinterException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The renderer is closed before the descriptor it reads from. Either may still be null
            // if opening failed.
            FileUtil.closePdfRenderer(pdfRenderer);
            FileUtil.closeParcelFileDescriptor(fileDescriptor);
        }
    }

    //Check the parameters of pdf printing
    private void checkParamPrintPDF(boolean isUri,String path, int startIndex, int endIndex, Rotate rotate,ImageScale imageScale,
                                    int bottomMargin, Dithering dithering, PrintAlignment printAlignment) throws PrinterException {
        String ext;
        boolean isFileExist;
        // For a Uri, the name and existence come from the content Uri rather than the file system.
        // The same -303 is thrown for a missing file and a wrong extension.
        if (isUri) {
            Uri.parse(path);
            String fileName = getUriFileName(path);
            ext = getFileExtension(fileName);
            isFileExist = checkUriFile(path);
        } else {
            File file = new File(path);
            ext = getFileExtension(file.getName());
            isFileExist = checkFile(path);
        }
        // file is exist
        if (!isFileExist) {
            throw new PrinterException(-303,"File is invalid.");
        }
        if ("pdf".equals(ext)) {
        } else {
            throw new PrinterException(-303,"File is invalid.");
        }

        // Only -1 (all pages) or a 1-based page number is accepted; 0 and values below -1 are
        // rejected.
        if (startIndex < (-1) || startIndex == 0) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startIndex"));
        }
        // endIndex is only validated against a real start page; with -1 it is ignored and replaced
        // later.
        if (startIndex > 0) {
            if (endIndex < startIndex) {
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endIndex"));
            }
        }
        if (rotate != Rotate.ROTATE_NONE && rotate != Rotate.ROTATE_180) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "rotate"));
        }

        if (imageScale != ImageScale.IMAGE_SCALE_NONE && imageScale != ImageScale.IMAGE_SCALE_WIDTH_FIT) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "imageScale"));
        }

        // -1 to 2400 inclusive is accepted.
        if (bottomMargin < -1 || bottomMargin > 2400) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "bottomMargin"));
        }

        if (dithering != Dithering.DITHERING_DISABLE && dithering != Dithering.DITHERING_ERRORDIFFUSION) {
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "rotate"));
        }
        checkAlignment(printAlignment);
    }


  protected void printPdfPage(Bitmap inputImage, Rotate rotate, ImageScale scale, int feedSpan, PrintAlignment alignment,
      Dithering dithering) throws PrinterException {

    try {
      Bitmap orgImage = inputImage;
      int iwidth = orgImage.getWidth();
      int iheight = orgImage.getHeight();

      Bitmap xImage = null;
      if (rotate == Rotate.ROTATE_180) {
        Matrix mat = new Matrix();
        mat.postRotate(180);
        orgImage = Bitmap.createBitmap(orgImage, 0, 0, orgImage.getWidth(), orgImage.getHeight(), mat, true);
      }

      if (scale == ImageScale.IMAGE_SCALE_WIDTH_FIT) {
        // Scale to the full print width and keep the aspect ratio, using the original size, since
        // a 180° turn does not change it. A 1000x1400 image with a 576-dot span becomes 576x806
        // (1400*576/1000, truncated).
        iheight = iheight * mMaxPrintSpan / iwidth;
        iwidth = mMaxPrintSpan;
        // Integer division gives 0 for very wide, flat images, and a bitmap needs at least one
        // row.
        if (iheight < 1)
          iheight = 1;
        xImage = Bitmap.createScaledBitmap(orgImage, iwidth, iheight, false);
        orgImage = xImage;
      }

      // Without width fitting, an image wider than the span is refused rather than clipped.
      if (iwidth > mMaxPrintSpan) {
        throw new PrinterException(-312, "Image data exceeds width and height limits.");
      }

      DitheringTool dt = new DitheringTool();
      Bitmap output = null;
      if (dithering == Dithering.DITHERING_ERRORDIFFUSION)
        output = dt.getErrorDiffusionImage(orgImage);
      else
        output = dt.getMonoChromeImage(orgImage);

      int pixels[] = new int[iwidth * iheight];
      output.getPixels(pixels, 0, iwidth, 0, 0, iwidth, iheight);

      // Trim blank rows; nothing is printed if the image is entirely white
      if (feedSpan >= 0) {
        boolean isPrint = false;

        // After a 180° turn the blank tail of the page is at the top, so the scan runs downward
        // from row 0. The crop keeps one row above the first row holding ink.
        if (rotate == Rotate.ROTATE_180) {
          feedtrim: for (int y = 0; y < iheight; y++) {
            for (int x = 0; x < iwidth; x++) {
              // Only RGB is compared; the alpha byte is masked off.
              if ((pixels[y * iwidth + x] & 0xffffff) != 0xffffff) {
                if (y != 0)
                  output = Bitmap.createBitmap(output, 0, y - 1, iwidth, iheight - (y - 1), null, true);
                isPrint = true;
                break feedtrim;
              }
            }
          }
        } else {
          // y counts rows, so the index walks row y-1 from right to left. Rows 0..y-1 are kept,
          // which drops the white rows at the bottom.
          feedtrim: for (int y = iheight; y > 0; y--) {
            for (int x = 0; x < iwidth; x++) {
              if ((pixels[y * iwidth - 1 - x] & 0xffffff) != 0xffffff) {
                if (y != iheight)
                  output = Bitmap.createBitmap(output, 0, 0, iwidth, y, null, true);
                isPrint = true;
                break feedtrim;
              }
            }
          }
        }
        // The page is all white, so nothing is sent and no feed happens.
        if (isPrint == false)
          return;
      }

      sendPdfFile(output, rotate, feedSpan, alignment);

    } catch (OutOfMemoryError e) {
      LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
      throw new PrinterException(-311, "Out of memory.");
    }
  }

  protected void sendPdfFile(Bitmap printImage, Rotate rotate, int feedSpan, PrintAlignment align) throws PrinterException {
    try {
      try {
        boolean isReconnect = false;
        // Every exit after this call must reach postprocessor(122, ...). The outer catch does this
        // on failure and the last line does it on success.
        isReconnect = preprocessor(122);

        byte byteStreamBf[] = null;

        ByteArrayOutputStream feedBuf = null;
        if (feedSpan > 0) {
          feedBuf = new ByteArrayOutputStream();
          // The feed count is the third byte of command 120, so it carries at most 255 lines.
          // Longer feeds are split into repeated commands: 600 becomes 255, 255, 90.
          byte byteFeedBf[] = getPrinterCommand(120, 0);
          int lines = feedSpan;
          while (lines > 0) {
            if (lines < 255)
              byteFeedBf[2] = (byte) (lines);
            else
              byteFeedBf[2] = (byte) 0xff;
            feedBuf.write(byteFeedBf, 0, byteFeedBf.length);
            lines -= 255;
          }
        }

        int iwidth = printImage.getWidth();
        int iheight = printImage.getHeight();

        byte bitImage[] = getRasterBitImage(printImage, iwidth, iheight);
        // Drops this method's reference to the bitmap before the large raster and joined buffers
        // are built.
        printImage = null;
        byte rasterBf[] = getCommandSendRasterBitImage(bitImage, align, iwidth, iheight, 0);

        byte footerBf[] = getPrinterCommand(805);

        // The feed goes on the side where blank rows were trimmed. That is before the image when
        // it is turned 180° and after it otherwise.
        if (rotate == Rotate.ROTATE_180) {
          if (feedBuf == null)
            byteStreamBf = joinByteArrays(byteStreamBf, rasterBf);
          else
            byteStreamBf = joinByteArrays(joinByteArrays(byteStreamBf, feedBuf.toByteArray()), rasterBf);
        } else {
          byteStreamBf = joinByteArrays(byteStreamBf, rasterBf);
          if (feedBuf != null)
            byteStreamBf = joinByteArrays(byteStreamBf, feedBuf.toByteArray());
        }
        // Command 805 always ends the stream, whatever the order above.
        byteStreamBf = joinByteArrays(byteStreamBf, footerBf);

        sendAndReconnect(122, isReconnect, byteStreamBf, mSendTimeout);
      } catch (OutOfMemoryError e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
        throw new PrinterException(-311, "Out of memory.");
      } catch (PrinterException e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
        throw e;
      } catch (Exception e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to send PDF file.");
        throw new PrinterException(-299, "Failed to send PDF file.");
      }
    } catch (Throwable e) {
      postprocessor(122, false);
      throw e;
    }
    postprocessor(122, true);
  }

  public void printPageModeRectangle(int startX, int startY, int endX, int endY, LineStyle lineStyle)
      throws PrinterException {
    if (!isConnect()) {
      throw new PrinterException(-12, "Port is closed.");
    }
    if (!mIsPageMode) {
      throw new PrinterException(-512, "Page mode area is not set.");
    }
    // All four coordinates must lie in 0..2399. The page-area limits are checked later, and only
    // for the start corner.
    if (startX < 0 || 2400 <= startX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
    if (startY < 0 || 2400 <= startY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
    if (endX < 0 || 2400 <= endX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endX"));
    if (endY < 0 || 2400 <= endY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endY"));
    if (lineStyle == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "lineStyle"));

    // Normalize so that start is the top-left corner
    int minX = Math.min(endX, startX);
    int maxX = Math.max(endX, startX);
    int minY = Math.min(endY, startY);
    int maxY = Math.max(endY, startY);
    startX = minX;
    endX = maxX;
    startY = minY;
    endY = maxY;

    checkAbsolutePositionIsWithinRange(startX, startY);

    // Line thickness is capped by the rectangle's size, so a 3-dot-high box with style value 8
    // draws 3-dot bars.
    int verticalLineHeight = Math.min(endY - startY + 1, lineStyle.getValue());
    int horizontalLineHeight = Math.min(endX - startX + 1, lineStyle.getValue());

    // Buffer starts with byte 10, ahead of the drawing blocks.
    byte byteBf[] = { 10 };

    // Each block sets the vertical position with GS $ and then draws
    byte setAbsoluteAreaLeftBf[] = { 29, '$', (byte) (startY % 256), (byte) (startY / 256),
        19, '(', '+', 'A', 67, 76,
        (byte) (startX % 256), (byte) (startX / 256), (byte) (endX % 256), (byte) (endX / 256),
        'p', (byte) (verticalLineHeight % 256), (byte) (verticalLineHeight / 256), 45, 41 };

    byteBf = joinByteArrays(joinByteArrays(new byte[0], byteBf), setAbsoluteAreaLeftBf);

    // Second horizontal bar, placed so its last row is endY.
    byte setAbsoluteAreaTopBf[] = { 29, '$', (byte) ((endY - verticalLineHeight + 1) % 256), (byte) ((endY - verticalLineHeight + 1) / 256),
        19, '(', '+', 'A', 'p',
        (byte) (verticalLineHeight % 256), (byte) (verticalLineHeight / 256),
        67, 45, 41 };

    // That bar is dropped when its start row lies outside the current page area.
    if (checkStartYpositionIsWithinRange(endY - verticalLineHeight + 1)) {
      byteBf = joinByteArrays(byteBf, setAbsoluteAreaTopBf);
    }

    // Vertical sides span the full height. The left side covers startX..writeRight and the right
    // side covers writeLeft..endX.
    int writeRight = startX + horizontalLineHeight - 1;
    int writeLeft = endX - horizontalLineHeight + 1;
    int writeHeight = endY - startY + 1;
    byte writeRectangleBf[] = { 29, '$', (byte) (startY % 256), (byte) (startY / 256),
        19, '(', '+', 'B', 67, 76,
        (byte) (startX % 256), (byte) (startX / 256), (byte) (writeRight % 256), (byte) (writeRight / 256), 76, (byte) (writeLeft % 256),
        (byte) (writeLeft / 256), (byte) (endX % 256), (byte) (endX / 256), 'p', (byte) (writeHeight % 256),
        (byte) (writeHeight / 256), 67, 45, 41 };

    byteBf = joinByteArrays(byteBf, writeRectangleBf);
    addPageData(byteBf);
  }

  public void checkAbsolutePositionIsWithinRange(int startX, int startY) throws PrinterException {
    if (!checkStartXpositionIsWithinRange(startX))
      throw new PrinterException(-9999, "startX is out of range.");
    if (!checkStartYpositionIsWithinRange(startY))
      throw new PrinterException(-9999, "startY is out of range.");
  }

  /**
   * The limit follows the page direction. For left/right directions X runs across the page width,
   * capped at mMaxPrintSpan-1. Otherwise it runs along the height, capped at 2399. With left=100,
   * right=700 and a span of 576, the largest start X is 475. Only the upper bound is tested.
   */
  public boolean checkStartXpositionIsWithinRange(int startX) {
    int x = 0;
    if (mCurrentPageDirection == Direction.DIRECTION_LEFT_TO_RIGHT ||
        mCurrentPageDirection == Direction.DIRECTION_RIGHT_TO_LEFT) {
      if ((mCurrentPageRect.right - 1) >= mMaxPrintSpan)
        x = (mMaxPrintSpan - 1) - mCurrentPageRect.left;
      else
        x = mCurrentPageRect.width() - 1;
    } else {
      if ((mCurrentPageRect.bottom - 1) >= 2400)
        x = (2400 - 1) - mCurrentPageRect.top;
      else
        x = mCurrentPageRect.height() - 1;
    }
    if (startX <= x)
      return true;
    else
      return false;
  }

  /**
   * Mirror of the X check: the width and height limits swap with the direction.
   */
  public boolean checkStartYpositionIsWithinRange(int startY) {
    int y = 0;
    if (mCurrentPageDirection == Direction.DIRECTION_LEFT_TO_RIGHT ||
        mCurrentPageDirection == Direction.DIRECTION_RIGHT_TO_LEFT) {
      if ((mCurrentPageRect.bottom - 1) >= 2400)
        y = (2400 - 1) - mCurrentPageRect.top;
      else
        y = mCurrentPageRect.height() - 1;

    } else {
      if ((mCurrentPageRect.right - 1) >= mMaxPrintSpan)
        y = (mMaxPrintSpan - 1) - mCurrentPageRect.left;
      else
        y = mCurrentPageRect.width() - 1;
    }

    if (startY <= y)
      return true;
    else
      return false;
  }

  public void printPageModeLine(int startX, int startY, int endX, int endY, LineStyle lineStyle)
      throws PrinterException {
    if (!isConnect()) {
      throw new PrinterException(-12, "Port is closed.");
    }
    if (!mIsPageMode) {
      throw new PrinterException(-512, "Page mode area is not set.");
    }
    if (startX < 0 || 2400 <= startX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
    if (startY < 0 || 2400 <= startY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
    if (endX < 0 || 2400 <= endX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endX"));
    if (endY < 0 || 2400 <= endY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endY"));
    if (lineStyle == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "lineStyle"));
    // Only axis-parallel lines with nonzero length are accepted.
    if (startX != endX && startY != endY) {
      throw new PrinterException(-9999, "Diagonal line is not supported.");
    }
    if (startX == endX && startY == endY) {
      throw new PrinterException(-9999, "Line is neither vertical nor horizontal.");
    }

    // A vertical line becomes a rectangle lineStyle.getValue() dots wide, clamped to the 2400-dot
    // limit: startX=10 with value 3 gives endX=12. The rectangle then caps its bars at that width,
    // so the box is filled solid.
    if (startX == endX) {
      endX = startX + lineStyle.getValue() - 1;
      if (endX >= 2400)
        endX = 2400 - 1;
    }

    if (startY == endY) {
      endY = startY + lineStyle.getValue() - 1;
      if (endY >= 2400)
        endY = 2400 - 1;
    }

    printPageModeRectangle(startX, startY, endX, endY, lineStyle);
  }

  protected boolean checkFiles(String fileName, boolean isEot) throws PrinterException {
    // The file must exist and be 1..1048576 bytes before its type is checked.
    if (fileName == null || fileName.length() == 0) {
      throw new PrinterException(-9999, "Parameter is invalid.:fileName is null or 0.");
    }

    File file = new File(fileName);
    try {
      if (!file.exists()) {
        throw new PrinterException(-301, "File does not exist.");
      }
      if (file.length() == 0) {
        throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
      }
      if (file.length() > 1024 * 1024) {
        throw new PrinterException(-102, "File size is over %d bytes.");
      }
    } catch (SecurityException e) {
      throw new PrinterException(-303, "File is invalid.");
    }

    // The extension is compared in lower case. Unknown types return false rather than throw.
    String extension = getFileExtension(file.getName());
    if ("bmp".equals(extension)) {
      return FileUtil.checkBmpFile(file);
    } else if ("jpg".equals(extension) || "jpeg".equals(extension)) {
      return FileUtil.checkJpegFile(file);
    } else if ("png".equals(extension)) {
      return FileUtil.checkPngFile(file);
    } else if ("txt".equals(extension)) {
      return true;
    } else if ("bin".equals(extension) || "dat".equals(extension)) {
      return true;
    } else if (isEot && ("htm".equals(extension) || "html".equals(extension))) {
      return FileUtil.checkHtmlFile(file);
    } else if ("pdf".equals(extension)) {
      return true;
    }
    return false;
  }

  /**
   * Text after the last dot, lower-cased: "a.tar.GZ" gives "gz". A name without a dot is returned
   * whole.
   */
  protected String getFileExtension(String fileName) {
    int idx = fileName.lastIndexOf(".");
    if (idx != -1) {
      fileName = fileName.substring(idx + 1);
    }
    return fileName.toLowerCase();
  }

  protected void sendImageFile(String fileName, PrintAlignment alignment, Dithering dithering) throws PrinterException {
    try {
      // decodeFile returns null for undecodable files. The resulting NullPointerException is
      // reported as -299.
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      byte rasterBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      sendRasterBitImage(rasterBitImage, alignment, bitmapWidth, bitmapHeight, 0);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to decode image file.");
    }
  }

  protected void sendImageFile(Bitmap bitmap, PrintAlignment alignment, Dithering dithering) throws PrinterException {
    try {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      byte rasterBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      sendRasterBitImage(rasterBitImage, alignment, bitmapWidth, bitmapHeight, 0);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to send image file.");
    }
  }

  /**
   * startY is the bottom row of the image, so its top is startY - height + 1.
   */
  protected void addImageFileOnPageModeBuffer(int startX, int startY, String fileName, Dithering dithering)
      throws PrinterException {
    try {
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();

      // Top of the image area; the image is cropped if it would start above the page
      int areaTop = startY - bitmapHeight + 1;
      // Keeps only the bottom startY+1 rows when the image would start above row 0. With startY=99
      // and height 150, rows 50..149 are kept.
      if (areaTop < 0) {
        areaTop = 0;
        bitmap = Bitmap.createBitmap(bitmap, 0, bitmapHeight - startY - 1, bitmapWidth, startY + 1);
        bitmapHeight = bitmap.getHeight();
      }

      // Set Absolute Position
      byte byteBf[] = getPrinterCommandSetAbsolutePosition(startX, areaTop - 1);
      byte byteOriginBf[] = getPrinterCommand(400);
      byteBf = joinByteArrays(byteBf, byteOriginBf);
      // Rectangle Specify
      byte byteRectangleBf[] = getPrinterCommand(200, bitmapWidth, bitmapHeight, 0x80);
      byteBf = joinByteArrays(byteBf, byteRectangleBf);
      // PrintImage
      byte byteBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      byteBf = joinByteArrays(byteBf, byteBitImage);
      addPageData(byteBf);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to decode image file.");
    }
  }

  protected byte[] getRasterBitImage(Dithering dithering, Bitmap bitmap, int bitmapWidth, int bitmapHeight)
      throws PrinterException {
    try {
      byte outputBina[] = null;
      // Size limits come from checkImageFileSize for command 200 and are checked before any pixel
      // work.
      if (!checkImageFileSize(200, bitmapWidth, bitmapHeight))
        throw new PrinterException(-312, "Image data exceeds width and height limits.");

      // Flatten transparency onto a white background
      if (bitmap.hasAlpha() == true) {
        int cropimageWidth = bitmap.getWidth();
        int cropimageHeight = bitmap.getHeight();
        Bitmap cropImage = Bitmap.createBitmap(cropimageWidth, cropimageHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(cropImage);
        Paint pnt = new Paint();
        pnt.setColor(Color.WHITE);
        cv.drawRect(0, 0, cropimageWidth, cropimageHeight, pnt);
        cv.drawBitmap(bitmap, 0, 0, null);
        bitmap = cropImage;
      }

      if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {
        // Error Diffusion
        int pixels[] = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        DitheringTool dt = new DitheringTool(bitmapWidth, bitmapHeight, pixels);
        outputBina = dt.dither();
      } else {
        // ThresHold
        Bitmap threshold = FileUtil.getMonoChromeImage(bitmap);
        outputBina = FileUtil.getRasterBitImage(threshold);
      }

      return outputBina;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (RuntimeException e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }

  protected byte[] getRasterBitImage(Bitmap bitmap, int bitmapWidth, int bitmapHeight) throws PrinterException {
    try {
      byte outputBina[] = null;
      if (!checkImageFileSize(200, bitmapWidth, bitmapHeight))
        throw new PrinterException(-312, "Image data exceeds width and height limits.");
      outputBina = FileUtil.getRasterBitImage(bitmap);

      return outputBina;
    } catch (PrinterException e) {
      throw e;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (Exception e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }

  protected void sendRasterBitImage(byte[] rasterBitBuf, PrintAlignment alignment, int width, int height, int brushIndex)
      throws PrinterException {

    try {
      try {
        boolean isReconnect = false;
        isReconnect = preprocessor(5);

        byte header[] = null;
        byte byteBf[] = null;

        // mLastImageSize/mSendImageSize describe the image in progress. On a join failure
        // mSendImageSize takes the port's last send size. After a successful join both are reset
        // to 0.
        mLastImageSize = rasterBitBuf.length;
        mSendImageSize = 0;

        if (alignment != null) {
          byte alignmentBf[] = getPrinterCommand(503, alignment.getValue());
          header = joinByteArrays(header, alignmentBf);
        }

        byte originBf[] = getPrinterCommand(400);
        header = joinByteArrays(header, originBf);

        byte rectangleBf[] = getPrinterCommand(200, width, height, brushIndex);
        header = joinByteArrays(header, rectangleBf);

        byte rasterBf[] = null;
        try {
          rasterBf = joinByteArrays(header, rasterBitBuf);
        } catch (PrinterException e) {
          mSendImageSize = mPortManager.getLastSendSize();
          throw e;
        }

        mLastImageSize = 0;
        mSendImageSize = 0;

        byteBf = rasterBf;

        // Alignment is set back to left after the image, so later output is not affected by this
        // image's alignment.
        if (alignment != null) {
          byte footerBf[] = getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue());
          byteBf = joinByteArrays(byteBf, footerBf);
        }

        sendAndReconnect(5, isReconnect, byteBf, mSendTimeout);
      } catch (OutOfMemoryError e) {
        throw new PrinterException(-311, "Out of memory.");
      }
    } catch (Throwable e) {
      // postprocessor(5, ...) runs on every exit, with false on any failure.
      postprocessor(5, false);
      throw e;
    }
    postprocessor(5, true);
  }

  /**
   * Builds the same bytes as sendRasterBitImage without sending them, for callers that add feed or
   * footer data around the image.
   */
  protected byte[] getCommandSendRasterBitImage(byte[] rasterBitBuf, PrintAlignment alignment, int width, int height,
                                                int brushIndex) throws PrinterException {

    try {
      byte header[] = null;
      byte byteBf[] = null;

      mLastImageSize = rasterBitBuf.length;
      mSendImageSize = 0;

      if (alignment != null) {
        byte alignmentBf[] = getPrinterCommand(503, alignment.getValue());
        header = joinByteArrays(header, alignmentBf);
      }

      byte originBf[] = getPrinterCommand(400);
      header = joinByteArrays(header, originBf);

      byte rectangleBf[] = getPrinterCommand(200, width, height, brushIndex);
      header = joinByteArrays(header, rectangleBf);

      byte rasterBf[] = null;
      try {
        rasterBf = joinByteArrays(header, rasterBitBuf);
      } catch (PrinterException e) {
        mSendImageSize = mPortManager.getLastSendSize();
        throw e;
      }

      mLastImageSize = 0;
      mSendImageSize = 0;

      byteBf = rasterBf;

      if (alignment != null) {
        byte footerBf[] = getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue());
        byteBf = joinByteArrays(byteBf, footerBf);
      }

      return byteBf;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (Exception e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }


    /**
     * 
     * Convert the coding method name
     * 
     * @param para Coding method
     * @return Name of the encoding (If it can not be converted, an empty string is returned.)
     * 
     */
    private String convertCharsetName(final int para) {
        String charset = "";

        // Maps the numeric code to a Java charset name. Case order has no effect, and any code not
        // listed falls to the default.
        switch (para) {
        case 0:
            charset = "Cp437";
            break;

        case 2:
            charset = "Cp850";
            break;

        case 3:
            charset = "Cp860";
            break;

        case 4:
            charset = "Cp863";
            break;

        case 5:
            charset = "Cp865";
            break;

        case 16:
            charset = "Cp1252";
            break;

        case 17:
            charset = "Cp866";
            break;

        case 18:
            charset = "Cp852";
            break;

        case 19:
            charset = "Cp858";
            break;

        case 1:
            charset = "SJIS";
            break;

        case 34:
            charset = "Cp855";
            break;

        case 37:
            charset = "Cp864";
            break;

        case 13:
            charset = "Cp857";
            break;

        case 14:
            charset = "Cp737";
            break;

        case 45:
            charset = "Cp1250";
            break;

        case 46:
            charset = "Cp1251";
            break;

        case 47:
            charset = "Cp1253";
            break;

        case 48:
            charset = "Cp1254";
            break;

        // Callers must check for the empty result before using it as a charset name.
        default:
            charset = "";
            break;

        }

        return charset;
    }

    /**
     * 
     * Send text file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendTextFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;
        InputStreamReader isr = null;
        ByteArrayOutputStream baos = null;

        try {
            // This runs before the file is opened, so the finally block's postprocessor call still
            // pairs with it when opening fails.
            boolean preResult = preprocessor(5);

            // File Open
            fis = new FileInputStream(file);
            // The file is always decoded as UTF-8. Each line is then turned into printer bytes by
            // getTextBinaryData.
            isr = new InputStreamReader(fis, "UTF8");
            baos = new ByteArrayOutputStream();

            // Read
            int read = 0;
            // Starts true so that an empty file, or one holding only a BOM, converts no text at
            // all.
            boolean isReadNewLine = true;
            boolean isFirstRead = true;
            StringBuffer strbuf = new StringBuffer();

            while ((read = isr.read()) != -1) {
                // Remove BOM
                if ((isFirstRead) && (read == 65279)) {
                    isFirstRead = false;
                    continue;
                }

                isFirstRead = false;

                // coding convert
                strbuf.append((char) read);
                // The line terminator stays in the chunk given to getTextBinaryData. A CRLF pair
                // gives two chunks, "abc\r" and then "\n".
                if ((read == '\r') || (read == '\n')) {
                    isReadNewLine = true;

                    String strLine = strbuf.toString();
                    // Add command
                    baos.write(getTextBinaryData(strLine));
                    strbuf = new StringBuffer();
                } else {
                    isReadNewLine = false;
                }

            }

            // Convert the remaining text without a trailing newline.
            if (isReadNewLine == false) {
                // Add command
                baos.write(getTextBinaryData(strbuf.toString()));
            }

            byte[] sendData = null;

            // The alignment command goes first so it covers the text. Commands 100 to 103 follow,
            // ahead of the text bytes.
            if (alignment != null) {
                sendData =
                        joinByteArrays(sendData,
                                getPrinterCommand(503, alignment.getValue()));
            }
            sendData = joinByteArrays(sendData, getPrinterCommand(100));
            sendData = joinByteArrays(sendData, getPrinterCommand(101));
            sendData = joinByteArrays(sendData, getPrinterCommand(102));
            sendData = joinByteArrays(sendData, getPrinterCommand(103));
            sendData = joinByteArrays(sendData, baos.toByteArray());

            // alignment
            if (alignment != null) {
                // After the text, alignment is set to left, not back to whatever was in force
                // before.
                sendData =
                        joinByteArrays(
                                sendData,
                                getPrinterCommand(503,
                                        PrintAlignment.ALIGNMENT_LEFT.getValue()));
            }

            // send
            sendAndReconnect(5, preResult, sendData, mSendTimeout);
            isSuccess = true;

        } catch (FileNotFoundException e) {
            // Open failures and read errors both end as -302 with the same message.
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeReader(isr);
            FileUtil.closeStream(fis);
            FileUtil.closeStream(baos);

            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Send binary file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendBinaryFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;

        try {
            boolean preResult = preprocessor(5);

            // alignment
            if (alignment != null) {
                byte[] sendData = getPrinterCommand(503, alignment.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // File Open
            fis = new FileInputStream(file);

            int read = 0;
            // The file is streamed in chunks of 10240 bytes rather than loaded whole.
            final byte[] binBuf = new byte[10240];

            // Send time start
            long startTime = (new Date()).getTime();
            int passedTime = 0;

            while ((read = fis.read(binBuf)) != -1) {
                // All chunks share one timeout budget. With mSendTimeout 10000 ms and 3000 ms
                // already spent, this chunk gets 7000 ms.
                passedTime = (int) ((new Date()).getTime() - startTime);
                // Only the bytes actually read are sent, so the last chunk is usually shorter than
                // the buffer.
                sendAndReconnect(5, preResult, binBuf, 0, read,
                        mSendTimeout - passedTime);
            }

            // alignment
            // Revert original setting
            if (alignment != null) {
                byte[] sendData =
                        getPrinterCommand(503,
                                PrintAlignment.ALIGNMENT_LEFT.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // send completion
            isSuccess = true;

        } catch (FileNotFoundException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeStream(fis);
            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Send HTML file data (Internal use only)
     * 
     * @param file Send target file
     * @param alignment Alignment (if null is specified, the setting at the time will be sent)
     * @throws PrinterException Processing to send the data to the printer or the port used thrown exceptions
     * 
     */
    private void sendHtmlFile(final File file, final PrintAlignment alignment)
            throws PrinterException {
        boolean isSuccess = false;
        FileInputStream fis = null;

        try {
            boolean preResult = preprocessor(5);

            // File Open
            fis = new FileInputStream(file);

            byte[] sendData = null;

            if (alignment != null) {
                sendData =
                        joinByteArrays(sendData,
                                getPrinterCommand(503, alignment.getValue()));
            }
            // Alignment, command 102 with parameter 1, and command 300 go out as one transmission
            // before any file bytes. The file content itself is sent unchanged.
            sendData = joinByteArrays(sendData, getPrinterCommand(102, 1));
            sendData = joinByteArrays(sendData, getPrinterCommand(300));
            sendAndReconnect(5, preResult, sendData, mSendTimeout);

            int read = 0;
            final byte[] binBuf = new byte[10240];

            // Send time start
            long startTime = (new Date()).getTime();
            int passedTime = 0;

            // As with binary files, each chunk gets only what is left of mSendTimeout.
            while ((read = fis.read(binBuf)) != -1) {
                passedTime = (int) ((new Date()).getTime() - startTime);
                sendAndReconnect(5, preResult, binBuf, 0, read,
                        mSendTimeout - passedTime);
            }

            // alignment
            // Revert original setting
            if (alignment != null) {
                sendData =
                        getPrinterCommand(503,
                                PrintAlignment.ALIGNMENT_LEFT.getValue());
                sendAndReconnect(5, preResult, sendData, mSendTimeout);
            }

            // send completion
            isSuccess = true;

        } catch (FileNotFoundException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } catch (IOException e) {
            throw new PrinterException(-302,
                    "The specified file is being used by another process.");
        } finally {
            // Close file resource.
            FileUtil.closeStream(fis);
            postprocessor(5, isSuccess);
        }
    }

    /**
     * 
     * Get printer status
     * 
     * @param buffer Printer status
     * @throws PrinterException
     * 
     */
    public void getStatus(final int[] buffer) throws PrinterException {
        // Parameter check
        if ((buffer == null) || (buffer.length == 0)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", "buffer"));
        }

        // Connection check
        if (!isConnect()) {
            // buffer[0] is cleared so the caller does not read an old status after the exception.
            buffer[0] = 0;
            throw new PrinterException(-12, "Port is closed.");
        }

        // Wait for a known status, receive timeout 5 sec
        long startTime = (new Date()).getTime();
        // Polls every 50 ms for up to 5000 ms. 0xFFFF is the value taken as "no known status yet".
        while (5000L > ((new Date()).getTime() - startTime)) {
            try {
                // Get printer status
                buffer[0] = mPortManager.getStatus();
                if (buffer[0] != 0xFFFF) {
                    break;
                }

                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt does not end the wait. Polling goes on until a status arrives or
                // the 5 seconds pass.
                continue;
            }
        }

        LogCatUtil.info(
                CLASS_NAME + ".getStatus",
                LogCatUtil.methodInfo(),
                Log.DEBUG,
                "getCurrentStatus = 0x"
                        + Integer.toHexString((int) buffer[0]).toUpperCase());

        // A status still at 0xFFFF is reported as receive timeout -201.
        if (buffer[0] == 0xFFFF) {
            LogCatUtil.info(CLASS_NAME + ".getStatus", LogCatUtil.methodInfo(), Log.DEBUG,
                    "CurrentStatus = PRINTER_STATUS_UNKNOWN");
            throw new PrinterException(-201, "Receive timeout.");
        }
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind) {
        // Missing parameters are passed as 0. Every overload ends in the five-parameter version.
        return getPrinterCommand(cmdKind, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param) {
        return getPrinterCommand(cmdKind, param, 0);
    }

    /**
     * <p>
     * Get printer command data.
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2) {
        return getPrinterCommand(cmdKind, param1, param2, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @param param3 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2,
            final int param3) {
        return getPrinterCommand(cmdKind, param1, param2, param3, 0);
    }

    /**
     * 
     * Get printer command data
     * 
     * @param cmdKind Command type
     * @param param1 Command parameters according to command type
     * @param param2 Command parameters according to command type
     * @param param3 Command parameters according to command type
     * @param param4 Command parameters according to command type
     * @return Command data
     * 
     */
    protected byte[] getPrinterCommand(final int cmdKind, final int param1, final int param2,
            final int param3, final int param4) {
        // The base returns an empty array, so a command kind that is not overridden adds no bytes
        // to the data sent.
        return new byte[] {};
    }

    /**
     * 
     * Get printer command data for text decoration
     * 
     * @param bold Print quality
     * @param underline Underline
     * @param reverse Reverse printing (white character on black background)
     * @param inversion Inverse printing (character upside down)
     * @param font Font type
     * @param scale Character size
     * @param alignment Alignment
     * @param fontForeground Output pending data
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandTextDecoration(final CharacterBold bold,
            final CharacterUnderline underline, final CharacterReverse reverse,
            final CharacterInversion inversion, final CharacterFont font,
            final CharacterScale scale, final PrintAlignment alignment,
            final OutputPendingData fontForeground) throws PrinterException {
        // Like getPrinterCommand, the base version adds no bytes.
        return new byte[] {};
    }

    /**
     * 
     * Get command data for barcode size specification
     * 
     * @param size Barcode size
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandBarcodeModuleSize(final ModuleSize size)
            throws PrinterException {
        return new byte[] {};
    }

    /**
     * 
     * Get command data for barcode size specification
     * 
     * @param moduleSize Barcode size
     * @param nwRatio Thick line thin line ratio
     * @return Output command
     * @throws PrinterException
     * 
     */
    protected byte[] getPrinterCommandBarcodeModuleSize(final ModuleSize moduleSize,
            final NwRatio nwRatio) throws PrinterException {
        return new byte[] {};
    }

    /**
     * The base analyzers only reset the response. An empty response array throws
     * ArrayIndexOutOfBoundsException here.
     */
    protected void analyzeReceiveData(final int[] response, final byte[] buffer, final int kind)
            throws PrinterException {
        response[0] = 0;
    }

    protected void analyzeReceiveData(final int[] response, final byte[] buffer, final int length,
            final int kind) throws PrinterException {
        response[0] = 0;
    }

    protected void analyzeReceiveData(final ArrayList<String> response, final byte[] buffer,
            final int kind) throws PrinterException {
        response.clear();
    }

    protected void analyzeReceiveData(final char[] response, final byte[] buffer, final int kind)
            throws PrinterException {
        response[0] = 0;
    }

    /**
     * 
     * Abort the printer
     * 
     * @throws PrinterException
     * 
     */
    public void abort() throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Remaining image data size; if none is left, 1 MB is assumed
        int imageRemainSize = mLastImageSize - mSendImageSize;
        if (imageRemainSize <= 0) {
            imageRemainSize = 1024 * 1024;
        }

        int sendDataSize = 10240;
        // The zero buffer is never larger than the amount to send. With 5000 left, it is 5000
        // bytes, there are no full chunks, and the remainder is 5000.
        if (imageRemainSize <= 10240) {
            sendDataSize = imageRemainSize;
        }

        final byte[] sendData = new byte[sendDataSize];
        for (int i = 0; i < sendDataSize; i++) {
            sendData[i] = (byte) 0;
        }

        boolean isSuccess = false;

        try {
            boolean preResult = preprocessor(7);

            // Send start time
            long startTime = (new Date()).getTime();
            // With 30000 left this gives 2 full chunks and a remainder of 9520. With the 1 MB
            // default it gives 102 chunks and a remainder of 4096.
            int sendMax = imageRemainSize / 10240;

            for (int i = 0; i < sendMax; i++) {
                long passedTime = (new Date()).getTime();
                sendAndReconnect(7, preResult, sendData, mSendTimeout);
            }

            // Remainder
            int rem = imageRemainSize % 10240;
            if (rem > 0) {
                // Elapsed time checks
                int passedTime = (int) ((new Date()).getTime() - startTime);
                // The remainder is always no larger than the buffer, so a prefix of the same zero
                // buffer is used. It goes straight to the port manager with the time left after
                // the full chunks.
                mPortManager.send(7, sendData, 0, rem,
                        (mSendTimeout - passedTime));
            }

            isSuccess = true;
        } finally {
            // postprocessor(7) runs even when a send throws, with isSuccess false.
            postprocessor(7, isSuccess);
        }
    }

    /**
     * 
     * register logo data
     * 
     * @param fileName Logo data file name
     * @param id Logo ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    public void registerLogo(final String fileName, final int id, final Dithering dithering)
            throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Checks run in order: connection, then id, then file. The file check throws for missing,
        // empty or oversized files.
        if (!checkLogoId(id)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s = ", "id")
                    + id);
        }

        if (!checkLogoFile(fileName)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // extension check
        String extName = getFileExtension((new File(fileName)).getName());

        // All three formats go through the same sendLogoFile. The extension only chose which
        // content check ran in checkLogoFile.
        if ("bmp".equals(extName)) {
            // BMP
            sendLogoFile(fileName, id, dithering);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            sendLogoFile(fileName, id, dithering);
        } else if ("png".equals(extName)) {
            // PNG
            sendLogoFile(fileName, id, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * <p>
     * register logo data
     * 
     * @param fileName Logo data file name
     * @param id1 Logo 1 ID
     * @param id2 Logo 2 ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    public void registerLogo(final String fileName, final int id1, final int id2,
            final Dithering dithering) throws PrinterException {
        // Connection check
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(id1, id2)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid. id1 = %d, id2 = %d", id1, id2));
        }

        if (!checkLogoFile(fileName)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // extension check
        String extName = getFileExtension((new File(fileName)).getName());

        if ("bmp".equals(extName)) {
            // BMP
            sendLogoFile(fileName, id1, id2, dithering);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            sendLogoFile(fileName, id1, id2, dithering);
        } else if ("png".equals(extName)) {
            // PNG
            sendLogoFile(fileName, id1, id2, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * 
     * Check the logo data files that can be used
     * 
     * @param fileName Logo data file name
     * @return True for valid data file
     * @throws PrinterException
     * 
     */
    private boolean checkLogoFile(final String fileName) throws PrinterException {
        // Parameter check
        if ((fileName == null) || (fileName.length() == 0)) {
            throw new PrinterException(-9999, String.format(
                    "Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        // Existing check
        File file = new File(fileName);
        if (!file.exists()) {
            throw new PrinterException(-301, "File does not exist.");
        }

        // Datasize check
        if (file.length() == 0) {
            // An empty file gets its own code, -101, separate from the size limit.
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }

        // File size check
        if (file.length() > 1024 * 1024) {
            throw new PrinterException(-102, "File size is over 1MB.");
        }

        // extension check
        String extName = getFileExtension(file.getName());
        // The content check is picked by extension. Any other extension gives false, which callers
        // turn into -303.
        if ("bmp".equals(extName)) {
            // BMP
            return FileUtil.checkBmpFile(file);
        } else if ("jpg".equals(extName) || "jpeg".equals(extName)) {
            // JPEG
            return FileUtil.checkJpegFile(file);
        } else if ("png".equals(extName)) {
            // PNG
            return FileUtil.checkPngFile(file);
        } else {
            return false;
        }
    }

    /**
     * 
     * Send logo data
     * 
     * @param fileName Logo data file name
     * @param id Logo ID
     * @param dithering Dither mode
     * @throws PrinterException
     * 
     */
    protected void sendLogoFile(final String fileName, final int id, final Dithering dithering)
            throws PrinterException {

        int width = 0;
        int height = 0;
        byte[] sendData = null;

        try {
            // 
            // BitMap convert
            // 
            Bitmap srcBitmap = BitmapFactory.decodeFile(fileName);

            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();

            // Image data size check
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312,
                        "Image data exceeds width and height limits.");
            }
            // Draw images with alpha onto a white background
            Bitmap noAlphaBitmap = null;
            // Transparent pixels are composited over white so that they print as background.
            if (srcBitmap.hasAlpha()) {
                int iw = srcBitmap.getWidth();
                int ih = srcBitmap.getHeight();
                noAlphaBitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(noAlphaBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, iw, ih, paint);
                canvas.drawBitmap(srcBitmap, 0, 0, null);
            } else {
                noAlphaBitmap = srcBitmap;
            }

            // Convert to printer raster data
            if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                // error diffusion
                int[] pix = new int[width * height];
                noAlphaBitmap.getPixels(pix, 0, width, 0, 0, width, height);

                // Dithering
				DitheringTool errorDiffusion =
				new DitheringTool(width, height, pix);
				sendData = errorDiffusion.dither();

            } else {
                // Monochrome conversion
                sendData = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(noAlphaBitmap));
            }

            // Check remaining capacity
            int[] sendImageSize = new int[1];
            // External RAM and then the user area are both checked before preprocessor(8) runs. A
            // logo that does not fit is rejected before anything is sent.
            getExternalRamRemainingCapacityResponse(sendImageSize);
            // The reply is read as unsigned 32-bit. A raw value of 0xFFFFFFFF counts as
            // 4294967295, not as -1.
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-402,
                        "The remaining capacity of external RAM is insufficient.");
            }

            getUserAreaRemainingCapacityResponse(sendImageSize);
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-401,
                        "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            throw new PrinterException(-303, "File is invalid.");
        }

        boolean isSuccess = false;

        try {
            try {
            boolean preResult = preprocessor(8);

            byte[] sendCommand = null;
            // Logo definition command
            byte[] command1 = getPrinterCommand(400);
            byte[] command2 = getPrinterCommand(10, id, width, height);
            sendCommand = joinByteArrays(sendCommand, command1);
            sendCommand = joinByteArrays(sendCommand, command2);

            // The image size is recorded before sending so abort can work out how much image data
            // the printer still expects. mSendImageSize starts at 0 for this logo.
            mLastImageSize = sendData.length;
            mSendImageSize = 0;
            sendAndReconnect(8, preResult, sendCommand, mSendTimeout);

            // send image data
            try {
                mPortManager.send(8, sendData, mSendTimeout);
            } catch (PrinterException e) {
                // On failure, the bytes that actually went out are stored, so abort pads only the
                // rest.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            // Register request on the user area
            command1 = getPrinterCommand(201, 3, id, 1);

            try {
                mPortManager.send(8, command1, mSendTimeout);
            } catch (PrinterException e) {
                // A failure on the register request also records the port manager's last send size
                // before rethrowing.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            command2 = getPrinterCommand(11, id);
            mPortManager.send(8, command2, mSendTimeout);

            // Both counters are cleared on success, so a later abort falls back to its 1 MB
            // default.
            mLastImageSize = 0;
            mSendImageSize = 0;
            isSuccess = true;
            } catch (OutOfMemoryError e) {
                throw new PrinterException(-311, "Out of memory.");
            }
        } finally {
            postprocessor(8, isSuccess);
        }
    }

    /**
     * 
     * Send logo data
     * 
     * @param fileName Logo data file name
     * @param id1 Logo 1 ID
     * @param id2 Logo 2 ID
     * @param dithering Dither mode
     * @throws PrinterException
     */
    protected void sendLogoFile(final String fileName, final int id1, final int id2,
            final Dithering dithering) throws PrinterException {

        int width = 0;
        int height = 0;
        byte[] sendData = null;

        try {
            // 
            // BitMap convert
            // 
            Bitmap srcBitmap = BitmapFactory.decodeFile(fileName);

            width = srcBitmap.getWidth();
            height = srcBitmap.getHeight();

            // Image data size check
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312,
                        "Image data exceeds width and height limits.");
            }
            // Draw images with alpha onto a white background
            Bitmap noAlphaBitmap = null;
            if (srcBitmap.hasAlpha()) {
                int iw = srcBitmap.getWidth();
                int ih = srcBitmap.getHeight();
                noAlphaBitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(noAlphaBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, iw, ih, paint);
                canvas.drawBitmap(srcBitmap, 0, 0, null);
            } else {
                noAlphaBitmap = srcBitmap;
            }

            // Convert to printer raster data
            if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {

                int[] pix = new int[width * height];
                noAlphaBitmap.getPixels(pix, 0, width, 0, 0, width, height);

                // Dithering
				DitheringTool errorDiffusion =
				new DitheringTool(width, height, pix);
				sendData = errorDiffusion.dither();

            } else {
                // Monochrome conversion
                sendData = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(noAlphaBitmap));
            }

            // Check remaining capacity of the user area
            int[] sendImageSize = new int[1];

            // This variant checks only the user area, not external RAM.
            getUserAreaRemainingCapacityResponse(sendImageSize);
            if (((long) sendImageSize[0] & 0xFFFFFFFFL) < sendData.length) {
                throw new PrinterException(-401,
                        "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            throw new PrinterException(-303, "File is invalid.");
        }

        boolean isSuccess = false;

        try {
            try {
            boolean preResult = preprocessor(8);

            byte[] sendCommand = null;
            // Logo definition command
            byte[] command1 = getPrinterCommand(400);
            // Command 10 takes both ids here, followed by width and height.
            byte[] command2 = getPrinterCommand(10, id1, id2, width, height);

            sendCommand = joinByteArrays(sendCommand, command1);
            sendCommand = joinByteArrays(sendCommand, command2);

            mLastImageSize = sendData.length;
            mSendImageSize = 0;
            sendAndReconnect(8, preResult, sendCommand, mSendTimeout);

            // send image data
            try {
                mPortManager.send(8, sendData, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            // In this variant no register request follows the image data. The counters are cleared
            // as soon as the image is sent.
            mLastImageSize = 0;
            mSendImageSize = 0;
            isSuccess = true;
            } catch (OutOfMemoryError e) {
                throw new PrinterException(-311, "Out of memory.");
            }
        } finally {
            postprocessor(8, isSuccess);
        }
    }

/**
 * Base class of printer class.
 */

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
                // The status request is a printer command: over TCP, data type 6 would carry it
                // to the status port, which takes only request packets.
                status[0] = mPortManager.getAsbSync(13,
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

/**
 * The PrinterBase class is common methods.
 *
 */

    /** Command that defragments the display user memory. */
    private static final byte[] DISPLAY_DEFRAGMENT_COMMAND = { 0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x44, 0x46, 0x47 };

    /** Command that initializes the display user memory. */
    private static final byte[] DISPLAY_INITIALIZE_MEMORY_AREA_COMMAND = { 0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x49, 0x4E, 0x4D };

    /**
     * Returns the connection status to printer.
     *
     * @return boolean
     */
    public boolean isConnect() {
        if (mPortManager != null) {
            boolean isMonitoring = false;
            if (mPortManager instanceof BluetoothManager) {
                isMonitoring = ((BluetoothManager) mPortManager).getMonitoringThreadEnabled();
                if (isMonitoring) {
                    LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                            3);
                    return true;
                }
            }
            if (mPortManager.getConnectState() != 0) {
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                        3);
                return true;
            }
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
        return false;
    }

    /**
     * Validates synchronous communication.
     *
     * @param commandCode
     * @return
     * @throws PrinterException
     */
    protected boolean preprocessor(int commandCode) throws PrinterException {
        return mPortManager.preprocessor(commandCode);
    }

    /**
     * Waits for response of printer.
     *
     * @param commandCode
     * @param asyncFlg
     * @throws PrinterException
     */
    protected void postprocessor(int commandCode, boolean asyncFlg)
            throws PrinterException {
        mPortManager.postprocessor(commandCode);
    }

    protected void postprocessor(int commandCode) throws PrinterException {
        mPortManager.postprocessor(commandCode);
    }

    /**
     * Opens a communication port with a printer.
     *
     * @param terminaltype
     *            The thermal printer type.
     * @param portManager
     *            Input instance of class which inherit ManagerBase.
     * @param ipAddress
     *            The address of the printer to connect.
     * @throws PrinterException
     */
    public void openConnection(int terminaltype, ManagerBase portManager, String ipAddress)
            throws PrinterException {
    	boolean isEscPos = (this instanceof EscPosPrinter);
        mPortManager = portManager;

        if (portManager instanceof TcpManager) {
            portManager.connect(ipAddress, isEscPos);
        } else {
            portManager.connect(ipAddress, terminaltype, isEscPos);
        }
        postprocessor(1, true);
        mLastImageSize = 0;

        mSendImageSize = 0;
    }

    /**
     * Opens a communication port with a printer.
     *
     * @param terminaltype
     *            The thermal printer type.
     * @param portManager
     *            Input instance of class which inherit ManagerBase.
     * @param bluetoothAddress
     *            Input Bluetooth MAC address.
     * @param isDualLCD
     *            Input true if a printer type is dual LCD.
     * @throws PrinterException
     */
    public void openConnection(int terminaltype, ManagerBase portManager,
            String bluetoothAddress, boolean isDualLCD) throws PrinterException {
    	boolean isEscPos = (this instanceof EscPosPrinter);
        mPortManager = portManager;
        portManager.connect(bluetoothAddress, isDualLCD, isEscPos);
        mLastImageSize = 0;

        mSendImageSize = 0;
    }

    /**
     * Joins both binary data.
     *
     * @param a
     *            Input binary data A.
     * @param b
     *            Input binary data B.
     * @return Joined binary data.
     * @throws PrinterException
     */
    protected byte[] joinByteArrays(byte[] a, byte[] b) throws PrinterException {
        byte[] result = null;

        if (a == null && b == null) {
            return null;
        } else if (a == null) {
            return b;
        } else if (b == null) {
            return a;
        }

        try {
            result = new byte[a.length + b.length];
            System.arraycopy(a, 0, result, 0, a.length);
            System.arraycopy(b, 0, result, a.length, b.length);
        } catch (OutOfMemoryError oome) {
            throw new PrinterException(-311,
                    "Out of memory.");
        } catch (Exception e) {
            throw new PrinterException(-111,
                    "Parameter is invalid.");
        }

        return result;
    }

    /**
     * The regular-expression checks.
     *
     * @param data
     *            Input the data to validation.
     * @param regex
     *            Input the regular-expression.
     * @throws PrinterException
     */
    protected void patternCheck(final String data, final String regex)
            throws PrinterException {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(data);
        if (!m.matches()) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is invalid.",
                            "data"));
        }
    }

    /**
     * Sends binary data to a printer.
     *
     * @param methodCode
     *            Input unique value to identify the method executed.
     * @param asyncFlg
     * @param sendBuffer
     * @param offset
     *            Input start position of data to offset.
     * @param length
     *            Input the number of sent bytes.
     * @param sendTimeout
     *            Input the timeout value for the send.
     */
    protected void sendAndReconnect(int methodCode, boolean asyncFlg,
            byte[] sendBuffer, int offset, int length, int sendTimeout)
            throws PrinterException {
        if (mIsTransactionEnabled) {
            // Output commands are buffered while a transaction is running
            switch (methodCode) {
            case 3:
            case 4:
            case 5:
            case 122:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 33:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 32:
            case 236:
            case 121:
                synchronized (mLockTransaction) {
                    try {
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                                3);
                        mTransactionBufferStream.write(sendBuffer, offset, length);
                        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                                3);
                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                        throw new PrinterException(
                                -9999,
                                "Parameter to write transaction buffer is invalid.");
                    } catch (Exception ex) {
                        throw new PrinterException(-299,
                                "Failed to write transaction buffer.");

                    } catch (OutOfMemoryError err) {
                        throw new PrinterException(-311,
                                "Out of memory.");
                    }
                }

                return;
            }
        }

        LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);

        if (asyncFlg) {
            try {
                mPortManager.send(methodCode, sendBuffer, offset, length,
                        sendTimeout);
                return;
            } catch (Exception exce) {
            }

            // Retry once after a short wait
            try {
                Thread.sleep(100);
                LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(),
                        3, "");
            } catch (InterruptedException e) {
            }

            preprocessor(methodCode);

            mPortManager.send(methodCode, sendBuffer, offset, length,
                    sendTimeout);
            return;
        } else {
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
            mPortManager.send(methodCode, sendBuffer, offset, length,
                    sendTimeout);
            LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3);
        }
    }

    /**
     * Sends binary data to a printer.
     *
     * @param methodCode
     *            Input unique value to identify the method executed.
     * @param asyncFlg
     * @param sendData
     *            Input byte array of sending data.
     * @param sendTimeout
     *            Input the send timeout value.
     */
    protected void sendAndReconnect(int methodCode, boolean asyncFlg, byte[] sendData,
            int sendTimeout) throws PrinterException {
        if (sendData == null) {
            throw new PrinterException(-101,
                    "Buffer is null");
        }

        sendAndReconnect(methodCode, asyncFlg, sendData, 0, sendData.length, sendTimeout);
    }

    /**
     * Returns whether the sending process is complete.
     *
     * @return Status of sending process.
     * @throws PrinterException
     */
    public boolean isSendComplete() throws PrinterException {
        return mPortManager.isSendProcessComplete();
    }

    /**
     * Registers the callback function invoked when receiving response data from the printer.
     *
     * @param callback
     *            Input an instance of callback function.
     * @throws PrinterException
     */
    public void setCallbackFunctionListener(CallbackFunctionListener callback) throws PrinterException {
        mPortManager.setCallbackFunctionListener(callback);
    }

    /**
     * Registers the callback function invoked for the barcode scanner which can connect to the printer.
     *
     * @param callback
     *            Input an instance of callback function.
     * @throws PrinterException
     */
    public void setBarcodeScannerListener(BarcodeScannerListener callback) throws PrinterException {
        mPortManager.setBarcodeScannerListener(callback);
    }

    /**
     * Starts thread of monitoring data from a printer to buffering data.
     *
     */
    public void startSyncRead() {
        mPortManager.startSyncRead();
    }

    /**
     * Reads data on buffer from a printer.
     *
     * @param asByteArrayFlag
     *            Input the flag for the return data type.
     * @return Response data.
     */
    public byte[] read(boolean asByteArrayFlag) {
        return mPortManager.read(asByteArrayFlag);
    }

    /**
     * Gets readable size of receiving data in buffer.
     *
     * @param isScannerData
     * @return Readable size.
     */
    public int getReadableSize(boolean isScannerData) {
        return mPortManager.getReadableSize(isScannerData);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param data
     *            data to send
     * @param waitBytes1
     *            value of wait for read string1
     * @param waitBytes2
     *            value of wait for read string2
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] data, byte waitBytes1,
            byte waitBytes2) throws PrinterException {
        return writeAndWaitResponse(data, waitBytes1, waitBytes2, mSendTimeout,
                mReceiveTimeout);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int sendTimeout, int recvTimeout)
            throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(30);
        byte[] response = null;
        try {
            try {
                response = mPortManager.writeAndWaitResponse(
                        30, sendBuffer,
                        waitBytes1, waitBytes2, sendTimeout, recvTimeout);
            } catch (PrinterException pex) {
                LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                        8, pex.getMessage());
                throw pex;
            }
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);

        return response;
    }

    /**
     * Receives according to sending hex data.
     *
     * @return
     */
    public byte[] readHexDataFromResponse() throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(29);
        byte[] response = null;
        try {
            response = mPortManager.readHex(mReceiveTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);
        return response;
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBuffer
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte[] waitBuffer, int sendTimeout,
            int recvTimeout) throws PrinterException {
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(), 0);
        preprocessor(30);
        byte[] response = null;
        try {
            try {
                response = mPortManager.writeAndWaitResponse(
                        30, sendBuffer,
                        waitBuffer, sendTimeout, recvTimeout);
            } catch (PrinterException pex) {
                LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                        8, pex.getMessage());
                throw pex;
            }
        } catch (Throwable e) {
            postprocessor(30, false);
            LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                    1);
            throw e;
        }
        postprocessor(30, true);
        LogCatUtil.debug("PrinterBase", LogCatUtil.methodInfo(),
                1);

        return response;
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param repeatCount
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int repeatCount) throws PrinterException {
        return writeAndWaitResponse(sendBuffer, waitBytes1, waitBytes2, repeatCount,
                mSendTimeout, mReceiveTimeout);
    }

    /**
     * Sends binary data and receive response.
     *
     * @param sendBuffer
     * @param waitBytes1
     * @param waitBytes2
     * @param repeatCount
     * @param sendTimeout
     * @param recvTimeout
     * @return
     */
    public byte[] writeAndWaitResponse(byte[] sendBuffer, byte waitBytes1,
            byte waitBytes2, int repeatCount, int sendTimeout,
            int recvTimeout) throws PrinterException {
        preprocessor(30);
        byte[] response = null;

        try {
            response = mPortManager.writeAndWaitResponse(
                    30, sendBuffer,
                    waitBytes1, waitBytes2, repeatCount, sendTimeout, recvTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            throw e;
        }
        postprocessor(30, true);

        return response;
    }

    /**
     * Sends hex data and receives the response.
     *
     * @param sendHex
     * @param receiveLength
     * @return
     */
    public byte[] writeAndWaitResponse_hexToInt(byte[] sendHex, int receiveLength)
            throws PrinterException {
        preprocessor(30);
        byte[] response = null;
        try {
            response = mPortManager
                    .writeAndWaitResponse_hexToInt(30,
                            sendHex, receiveLength, mSendTimeout,
                            mReceiveTimeout);
        } catch (Throwable e) {
            postprocessor(30, false);
            throw e;
        }
        postprocessor(30, true);
        return response;
    }

    /**
     * Handles the printing transaction.<br>
     * Transaction functions are start, rollback, and print.<br>
     *
     * <table border="2">
     *
     * <tr>
     * <td align="center">Kind of transaction functions</td>
     * <td align="center">Description</td>
     * </tr>
     *
     * <tr>
     * <td><b>START</b></td>
     * <td>When START is specified, output commands to the printer are
     * saved in a buffer instead of being sent.</td>
     * </tr>
     *
     * <tr>
     * <td><b>ROLLBACK</b></td>
     * <td>When ROLLBACK is specified, the state of transaction is canceled and
     * the data in the buffer is discarded.</td>
     * </tr>
     *
     * <tr>
     * <td><b>PRINT</b></td>
     * <td>When PRINT is specified, the stocked data in the buffer is output to
     * the printer. And transactions are terminated.</td>
     * </tr>
     *
     * </table>
     *
     * @param transactionFunction
     *            To specify the transaction function.
     * @throws PrinterException
     */
    public void controlTransaction(TransactionFunction transactionFunction)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        synchronized (mLockTransaction) {
            if (transactionFunction == TransactionFunction.TRANSACTION_PRINT) {
                if (mTransactionBufferStream == null) {
                    throw new PrinterException(
                            -299,
                            "Transaction buffer is not initialized.");
                }
                if (mTransactionBufferStream.size() > 0) {
                    boolean asyncFlg = false;
                    try {
                        asyncFlg = preprocessor(31);

                        sendAndReconnect(31,
                                asyncFlg,
                                mTransactionBufferStream.toByteArray(),
                                mSendTimeout);
                        mIsTransactionEnabled = false;
                    } catch (Throwable e) {
                        postprocessor(31, false);
                        throw e;
                    }
                    postprocessor(31, true);
                } else {
                    mIsTransactionEnabled = false;
                }
            } else {
                mIsTransactionEnabled = (transactionFunction == TransactionFunction.TRANSACTION_START);
                mTransactionBufferStream = new ByteArrayOutputStream();
            }
        }
    }

    /**
     * Defragments the memory.<br>
     * Store the display template in the LCD that the display information prepared
     * through the defragmentation of memory are displayed at a high speed.
     *
     * @param memoryArea
     *            To specify the area to be performed defragment process.
     * @throws PrinterException
     */
    public void defragment(MemoryArea memoryArea)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (memoryArea != MemoryArea.MEMORY_DISPLAY_USERMEMORY) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(101);

            sendAndReconnect(101,
                    asyncFlg, DISPLAY_DEFRAGMENT_COMMAND, mSendTimeout);

            final int[] status  = new int[1];

            getExecutionDisplayResponseRequest(0, status, mSendTimeout, 300000);
            if (status[0] == 0x40) {

            } else {
                throw new PrinterException(-201,
                                           "Receive timeout.");
            }

        } catch (PrinterException pex) {
            // Error code -23 is ignored
            if (pex.getErrorCode() != -23) {
                throw pex;
            }
        }catch (Exception ex) {
            // Other exceptions are ignored
        } finally {
            postprocessor(101);
        }
    }

    /**
     * Initializes the memory.
     * Store the display template in the LCD that the display information prepared
     * through the defragmentation of memory are displayed at a high speed.
     *
     * @param memoryArea
     *            To specify the area to be performed initialize process.
     * @throws PrinterException
     */
    public void initializeMemoryArea(MemoryArea memoryArea)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (memoryArea != MemoryArea.MEMORY_DISPLAY_USERMEMORY) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(102);

            sendAndReconnect(102, asyncFlg, DISPLAY_INITIALIZE_MEMORY_AREA_COMMAND, mSendTimeout);

            final int[] status = new int[1];
            getExecutionDisplayResponseRequest(0, status, mSendTimeout, 300000);
            if (status[0] == 0x40) {

            } else {
                throw new PrinterException(-201,
                                           "Receive timeout.");
            }
        } catch (PrinterException pex) {
            // Error code -23 is ignored
            if (pex.getErrorCode() != -23) {
                throw pex;
            }
        } finally {
            postprocessor(102);
        }
    }

    /**
     * Display the buffered image on the LCD.
     *
     * @param time_ms
     *            Input the value of the display duration (x100ms). </br>
     *            <b>Valid range:</b> 100 to 25500msec. </br>
     *            <b>Unit:</b> msec.</br>
     * @throws PrinterException
     */
    public void showTemplate(int time_ms)
            throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (time_ms < 0) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: time_ms = %d",
                            time_ms));
        }

        if (mDisplayTemplateBufferStream == null
                || mDisplayTemplateBufferStream.size() <= 0) {
            throw new PrinterException(-101,
                    "Data is invalid.");
        }

        int LCD_time = 0;
        if (time_ms != 0) {
            LCD_time = (time_ms < 100 ? 100 : time_ms);
        }
        if (time_ms > 25500) {
            LCD_time = 25500;
        }
        if (LCD_time != 0) {
            LCD_time /= 100;
        }

        if (mDisplayMacroMode) {
            final byte[] macroCommon = {0x04, 0x00, 0x54, 0x53, 0x4C};
            byte[] macroData = null;

            if (mDisplayTemplateBufferStream.size() < 5) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }

            macroData = mDisplayTemplateBufferStream.toByteArray();
            for (int i = 0; i < 5; i++) {
                if (macroData[i] != macroCommon[i]) {
                    throw new PrinterException(-503,
                            "Data is invalid.");
                }
            }

            try {
                mDisplayMacroBufferStream.write(macroData);
            } catch (IOException ex) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            final byte[] macroWait = {0x04, 0x00, 0x57, 0x54, 0x4D, (byte) LCD_time};
            try {
                mDisplayMacroBufferStream.write(macroWait);
                mDisplayMacroCount++;
            } catch (IOException ex) {
                throw new PrinterException(-503,
                        "Data is invalid.");
            }
            if (mDisplayMacroBufferStream.size() > 1024
                    || mDisplayMacroCount > 20) {
                mDisplayMacroBufferStream = new ByteArrayOutputStream();
                mDisplayMacroCount = 0;
                mDisplayMacroMode = false;
                throw new PrinterException(-102,
                        "Macro data size is over.");
            }
        } else {
            final byte[] jPrint = mDisplayTemplateBufferStream.toByteArray();

            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            byte[] jPrintWait = {};
            if (time_ms != 0) {
                jPrintWait = joinByteArrays(jPrintWait, jPrint);
            } else {
                jPrintWait = jPrint;
            }
            jPrintWait = joinByteArrays(jPrintWait, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x53, 0x48, 0x57, (byte) LCD_time});

            boolean asyncFlg = false;
            try {
                asyncFlg = preprocessor(103);

                sendAndReconnect(103, asyncFlg, jPrintWait, mSendTimeout);
            } finally {
            	postprocessor(103);
            }
        }
    }

    /**
     * Display preinstalled slide data on the LCD.
     *
     * @param slideID
     *            Input the value of the slide ID. </br>
     *            <b>Valid range:</b> 91 - 0 </br>
     * @param time_ms
     *            Input the value of the display duration (x100ms). </br>
     *            <b>Valid range:</b> 100 to 25500msec. </br>
     *            <b>Unit:</b> msec.</br>
     * @throws PrinterException
     */
    public void showSlide(int slideID, int time_ms) throws PrinterException {
        byte[] jLCDSlide = null;

        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (slideID < 0 || 91 < slideID) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: slideID = %d",
                            slideID));
        }

        if (time_ms < 0) {
            throw new PrinterException(
                    -9999,
                    String.format("Parameter is invalid: time_ms = %d",
                            time_ms));
        }

        int LCD_time = 0;
        if (time_ms != 0) {
            LCD_time = (time_ms < 100 ? 100 : time_ms);
        }
        if (time_ms > 25500) {
            LCD_time = 25500;
        }
        if (LCD_time != 0) {
            LCD_time /= 100;
        }

        if (mDisplayMacroMode) {
            byte[] macroSlideID = {0x04, 0x00, 0x53, 0x4C, 0x53, (byte) slideID};

            try {
                mDisplayMacroBufferStream.write(macroSlideID);
            } catch (IOException ex) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }

            byte[] macroPage = {0x04, 0x00, 0x57, 0x54, 0x4D, (byte) LCD_time};
            try {
                mDisplayMacroBufferStream.write(macroPage);
                mDisplayMacroCount++;
            } catch (IOException ex) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();

            if (mDisplayMacroBufferStream.size() > 1024
                    || mDisplayMacroCount > 20) {
                mDisplayMacroBufferStream = new ByteArrayOutputStream();
                mDisplayMacroCount = 0;
                mDisplayMacroMode = false;
                throw new PrinterException(-102,
                        "Macro data size is over.");
            }
        } else {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x53, 0x4C, 0x53, (byte) slideID});
            if (LCD_time != 0) {
                jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x57, 0x54, 0x4D, (byte) LCD_time});
            }
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x53, 0x48, 0x57, (byte) LCD_time});
            jLCDSlide = joinByteArrays(jLCDSlide, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x45, 0x4E, 0x44});

            boolean asyncFlg = false;
            try {
                asyncFlg = preprocessor(104);

                sendAndReconnect(104, asyncFlg,
                        jLCDSlide, mSendTimeout);
            } finally {

                postprocessor(104);
            }
        }
    }

    /**
     * Enter the standby mode on the LCD.
     *
     * @throws PrinterException
     */
    public void enterStandbyMode() throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        byte[] jLCDStandby = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x53, 0x54, 0x42};

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(105);

            sendAndReconnect(105, asyncFlg,
                    jLCDStandby, mSendTimeout);
        } finally {

            postprocessor(105);
        }
    }

    /**
     * Execute a macro which was defined text for easy use of displaying data on the LCD.
     *
     * @param macroID
     *            Input the value of the macro number. <br>
     *            <b>Valid range:</b> 0 to 127
     * @param repeat
     *            Input the number of times display is repeated. <br>
     *            <b>Valid range:</b> 0 to 255
     * @throws PrinterException
     */
    public void executeMacro(int macroID, int repeat) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }

        if (macroID < 0 || 127 < macroID) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: macroID = %d",
                            macroID));
        }

        if (repeat < 0 || 255 < repeat) {
            throw new PrinterException(
                    -9999,
                    String.format(
                            "Parameter is invalid: repeatCount = %d",
                            repeat));
        }

        if (!mDisplayMacroMode) {
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        byte[] jLCDExecMacro = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x05, 0x00, 0x00, 0x00, 0x4D, 0x43, 0x58, (byte) macroID, (byte) repeat};

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(106);

            sendAndReconnect(106, asyncFlg,
                    jLCDExecMacro, mSendTimeout);
        } finally {

            postprocessor(106);
        }
    }

    /**
     * Turns the LCD screen on or off.
     *
     * @param isON
     *            Input the lighting state . <br>
     *            true : on. <br>
     *            false : off.
     * @throws PrinterException
     */
    public void turnOnScreen(boolean isON) throws PrinterException {
        if (!isConnect()) {
            throw new PrinterException(-12,
                    "Port is closed.");
        }
        byte[] jLCDONoff = null;
        if (isON) {
            jLCDONoff = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x4C, 0x43, 0x44, 0x01};
        } else {
            jLCDONoff = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x4C, 0x43, 0x44, 0x00};
        }

        boolean asyncFlg = false;
        try {
            asyncFlg = preprocessor(107);

            sendAndReconnect(107, asyncFlg,
                    jLCDONoff, mSendTimeout);
        } finally {

            postprocessor(107);
        }
    }

    /**
     * Display the template on the LCD, which was defined as an image data in the internal memory of the printer.
     *
     * @param imageID
     *            Input the value of the image number.
     * @see #selectTemplate(int, int)
     * @throws PrinterException
     */
    public void selectTemplate(int imageID) throws PrinterException {
    	selectTemplate(imageID, -1);
    }


  public void selectTemplate(int templateID, int slideID)
      throws PrinterException {

    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((templateID < 0) || (127 < templateID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: templateID = %d", templateID));

    if ((slideID < -1) || (91 < slideID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: slideID = %d", slideID));

    byte[] buf = null;

    mDisplayTemplateBufferStream = new ByteArrayOutputStream();

    try {
      if (mDisplayMacroMode) {
        buf = new byte[] {0x04, 0x00, 0x54, 0x53, 0x4C, (byte) templateID};
        mDisplayTemplateBufferStream.write(buf);

        if (slideID != -1) {
          buf = new byte[] {0x04, 0x00, 0x53, 0x4C, 0x53, (byte) slideID};
          mDisplayTemplateBufferStream.write(buf);
        }

      } else {
        buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x53, 0x4C, (byte) templateID};
        mDisplayTemplateBufferStream.write(buf);

        if (slideID != -1) {
          buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x53, 0x4C, 0x53, (byte) slideID};
          mDisplayTemplateBufferStream.write(buf);
        }
      }
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

  public void setTemplateImageData(int bitmapID, int imageID)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((bitmapID < 0) || (63 < bitmapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", bitmapID));

    if ((imageID < 0) || (63 < imageID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: imageID = %d", imageID));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x49, 0x4D, 0x52, (byte) bitmapID, (byte) imageID
      };
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x05, 0x00, 0x00, 0x00, 0x49, 0x4D, 0x52, (byte) bitmapID, (byte) imageID};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }


  // Select the text object to use in template mode.
  public void selectTemplateTextObject(int objectID)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((objectID < 0) || (63 < objectID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", objectID));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x4F, 0x42, (byte) objectID};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x4F, 0x42, (byte) objectID};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Specifies the display position of the characters in object mode of the template.

  public void setTemplateTextAlignment(PrintAlignment alignment)
      throws PrinterException {
    if (isConnect() == false) {
      throw new PrinterException(-12, "Port is closed.");
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x41, 0x4C, (byte) alignment.getValue()};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x41, 0x4C, (byte) alignment.getValue()};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the left margin value of the character object of the template.

  public void setTemplateTextLeftMargin(int left)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((left < 0) || (479 < left))
      throw new PrinterException(-9999, String.format("Parameter is invalid: margin = %d", left));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x54, 0x4C, 0x4D, (byte) (left % 256), (byte) (left / 256)
      };
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x05, 0x00, 0x00, 0x00, 0x54, 0x4C, 0x4D, (byte) (left % 256), (byte) (left / 256)};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Specify the line spacing when writing with two or more lines of characters in the template character object mode.

  public void setTemplateTextLineSpacing(int spacing)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((spacing < 0) || (255 < spacing))
      throw new PrinterException(-9999, String.format("Parameter is invalid: spacing = %d", spacing));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x4C, 0x53, (byte) spacing};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x4C, 0x53, (byte) spacing};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the thickness of the character in the template character object. (Template character only)

  public void setTemplateTextBold(CharacterBold thickness)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte boldLineWidth = (byte) (thickness.getValue() ? 1 : 0);

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x42, 0x44, boldLineWidth};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x42, 0x44, boldLineWidth};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Sets the underline of the character in the template character object. (Template character only)

  public void setTemplateTextUnderline(CharacterUnderline underline)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if (underline == CharacterUnderline.UNDERLINE_2)
      throw new PrinterException(-9999, String.format("Parameter is invalid."));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x55, 0x4C, (byte) underline.getValue()};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x55, 0x4C, (byte) underline.getValue()};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the magnification of characters in the template character object mode. (Template characters only)

  public void setTemplateTextSize(CharacterScale scale)
      throws PrinterException {
    if (isConnect() == false) {
      throw new PrinterException(-12, "Port is closed.");
    }
    int horizontalScale = 0;
    switch (scale) {
      case VARTICAL_1_HORIZONTAL_1:
      case VERTICAL_1_HORIZONTAL_1:
        horizontalScale = 0x00;
        break;
      case VARTICAL_1_HORIZONTAL_2:
      case VERTICAL_1_HORIZONTAL_2:
        horizontalScale = 0x10;
        break;
      case VARTICAL_1_HORIZONTAL_3:
      case VERTICAL_1_HORIZONTAL_3:
        horizontalScale = 0x20;
        break;
      case VARTICAL_1_HORIZONTAL_4:
      case VERTICAL_1_HORIZONTAL_4:
        horizontalScale = 0x30;
        break;
      case VARTICAL_2_HORIZONTAL_1:
      case VERTICAL_2_HORIZONTAL_1:
        horizontalScale = 0x01;
        break;
      case VARTICAL_2_HORIZONTAL_2:
      case VERTICAL_2_HORIZONTAL_2:
        horizontalScale = 0x11;
        break;
      case VARTICAL_2_HORIZONTAL_3:
      case VERTICAL_2_HORIZONTAL_3:
        horizontalScale = 0x21;
        break;
      case VARTICAL_2_HORIZONTAL_4:
      case VERTICAL_2_HORIZONTAL_4:
        horizontalScale = 0x31;
        break;
      case VARTICAL_3_HORIZONTAL_1:
      case VERTICAL_3_HORIZONTAL_1:
        horizontalScale = 0x02;
        break;
      case VARTICAL_3_HORIZONTAL_2:
      case VERTICAL_3_HORIZONTAL_2:
        horizontalScale = 0x12;
        break;
      case VARTICAL_3_HORIZONTAL_3:
      case VERTICAL_3_HORIZONTAL_3:
        horizontalScale = 0x22;
        break;
      case VARTICAL_3_HORIZONTAL_4:
      case VERTICAL_3_HORIZONTAL_4:
        horizontalScale = 0x32;
        break;
      case VARTICAL_4_HORIZONTAL_1:
      case VERTICAL_4_HORIZONTAL_1:
        horizontalScale = 0x03;
        break;
      case VARTICAL_4_HORIZONTAL_2:
      case VERTICAL_4_HORIZONTAL_2:
        horizontalScale = 0x13;
        break;
      case VARTICAL_4_HORIZONTAL_3:
      case VERTICAL_4_HORIZONTAL_3:
        horizontalScale = 0x23;
        break;
      case VARTICAL_4_HORIZONTAL_4:
      case VERTICAL_4_HORIZONTAL_4:
        horizontalScale = 0x33;
        break;
      default:
        throw new PrinterException(-9999, String.format("Parameter is invalid: scale = %d", scale.getValue()));
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x53, 0x5A, (byte) horizontalScale};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x53, 0x5A, (byte) horizontalScale};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Sets the font of the character in the template character object mode. (Template character only)

  public void setTemplateTextFont(CharacterFont font)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x46, 0x4E, (byte) font.getValue()};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x46, 0x4E, (byte) font.getValue()};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the registered font to be used.

  public void setTemplateTextRegisteredFont(RegisteredFont font)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x52, 0x46, (byte) font.getValue()};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x52, 0x46, (byte) font.getValue()};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the spacing to the right character.

  public void setTemplateTextRightSpacing(int spacing)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((spacing < 0) || (255 < spacing))
      throw new PrinterException(-9999, String.format("Parameter is invalid: spacing = %d", spacing));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[] {0x04, 0x00, 0x54, 0x52, 0x53, (byte) spacing};
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x52, 0x53, (byte) spacing};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the color of characters as a 24-bit RGB value (0xRRGGBB).
// It is reduced to 5 bits per channel and sent as 32768 + R * 1024 + G * 32 + B.

  public void setTemplateTextColor(int color)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((color < 0) || (16777215 < color))
      throw new PrinterException(-9999, String.format("Parameter is invalid: color = %d", color));

    int R = ((color / 65536) % 256) / 8;
    int G = ((color / 256) % 256) / 8;
    int B = (color % 256) / 8;
    int value = 1024 * R + 32 * G + B + 32768;

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x54, 0x43, 0x4C, (byte) (value % 256), (byte) (value / 256)
      };
    } else {
      buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x05, 0x00, 0x00, 0x00, 0x54, 0x43, 0x4C, (byte) (value % 256), (byte) (value / 256)};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Writes text data into the template character object.

  public void setTemplateTextData(String text)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    byte[] charaByte = getTextBinaryData(text);

    if (charaByte.length > (1020)) {
      throw new PrinterException(-102, "Data size is over 16KB.");
    }

    byte[] buf = null;

    try {
      if (mDisplayMacroMode) {
        buf = new byte[] {0x03, 0x00, 0x54, 0x58, 0x43};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[] {0x03, 0x00, 0x54, 0x48, 0x4D};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{
            (byte) ((charaByte.length + 3) % 256), (byte) ((charaByte.length + 3) / 256),
            0x54, 0x58, 0x57
        };
        mDisplayTemplateBufferStream.write(buf);
      } else {
        buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x54, 0x58, 0x43};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x54, 0x48, 0x4D};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{
            0x1F, 0x4C, 0x44, 0x31, (byte) ((charaByte.length + 3) % 256), (byte) ((charaByte.length + 3) / 256),
            0x00, 0x00, 0x54, 0x58, 0x57
        };
        mDisplayTemplateBufferStream.write(buf);
      }

      mDisplayTemplateBufferStream.write(charaByte);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Download the barcode data for embedded printing in template mode.

  public void setTemplateBarcodeData(int mapID, String text)
      throws PrinterException {

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    if (mCodePage == 1) {
      text = text.replaceAll("\u00a5", "\\\\");
    }

    for (int i = 0; i < text.length(); i++) {
      char buf = text.charAt(i);
      if (buf < 0x20 || buf > 0x7E) {
        throw new PrinterException(-9999, "Parameter is invalid.");
      }
    }
    byte[] charaByte = getTextBinaryData(text);
    setTemplateBarcodeData(mapID, charaByte);
  }

  public void setTemplateBarcodeData(int mapID, byte[] barcodeBytes)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((mapID < 0) || (7 < mapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", mapID));

    if (barcodeBytes == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (barcodeBytes.length == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (barcodeBytes.length > 150)
      throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 150));

    for (int i = 0; i < barcodeBytes.length; i = i + 1) {
      byte buf = barcodeBytes[i];

      if ((buf < 0x00) || (0x7F < buf))
        throw new PrinterException(-9999, String.format("Parameter is invalid: index = %d", i));
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          (byte) ((barcodeBytes.length + 5) % 256), (byte) ((barcodeBytes.length + 5) / 256),
          0x42, 0x43, 0x57, (byte) mapID, 0x00
      };
    } else {
      buf = new byte[]{
          0x1F, 0x4C, 0x44, 0x31,
          (byte) ((barcodeBytes.length + 5) % 256), (byte) ((barcodeBytes.length + 5) / 256),
          0x00, 0x00,
          0x42, 0x43, 0x57, (byte) mapID, 0x00
      };
    }

    try {
      mDisplayTemplateBufferStream.write(buf);

      mDisplayTemplateBufferStream.write(barcodeBytes);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

  public void setTemplateQrCodeData(int mapID, ModuleSize moduleSize, ErrorCorrection correction, QrDataMode dataMode, QrQuietZone quietZone, String text)
      throws PrinterException {
    if ((text == null))
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (mCodePage == 1) {
      text = text.replaceAll("\u00a5", "\\\\");
    }

    byte[] charaByte = getTextBinaryData(text, 1);

    setTemplateQrCodeData(mapID, moduleSize, correction, dataMode, quietZone, charaByte);

  }

  public void setTemplateQrCodeData(int mapID, String text)
      throws PrinterException {

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    if (mCodePage == 1) {
      text = text.replaceAll("\u00a5", "\\\\");
    }

    byte[] charaByte = getTextBinaryData(text, 1);

    setTemplateQrCodeData(mapID, charaByte);

  }

  // Download the qrcode data for embedded printing in template mode.
  public void setTemplateQrCodeData(int mapID, ModuleSize moduleSize, ErrorCorrection correction, QrDataMode dataMode, QrQuietZone quietZone, byte[] qrCodeBytes)
      throws PrinterException {

    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((mapID < 0) || (7 < mapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", mapID));

    if ((moduleSize.getValue() == ModuleSize.QR_MODULE_SIZE_12.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_13.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_14.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_15.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_16.getValue())) {
      throw new PrinterException(-9999, String.format("Parameter is invalid: moduleSize = %d", moduleSize.getValue()));
    }

    if (qrCodeBytes == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (qrCodeBytes.length == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (qrCodeBytes.length > 3909)
      throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 3909));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          (byte) ((qrCodeBytes.length + 8) % 256), (byte) ((qrCodeBytes.length + 8) / 256),
          0x51, 0x52, 0x57, (byte) mapID,
          (byte) moduleSize.getValue(), (byte) correction.getValue(), (byte) dataMode.getValue(), (byte) quietZone.getValue()
      };
    } else {
      buf = new byte[]{
          0x1F, 0x4C, 0x44, 0x31,
          (byte) ((qrCodeBytes.length + 8) % 256), (byte) ((qrCodeBytes.length + 8) / 256),
          0x00, 0x00,
          0x51, 0x52, 0x57, (byte) mapID,
          (byte) moduleSize.getValue(), (byte) correction.getValue(), (byte) dataMode.getValue(), (byte) quietZone.getValue()
      };
    }

    try {

      mDisplayTemplateBufferStream.write(buf);

      mDisplayTemplateBufferStream.write(qrCodeBytes);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

/*
* Abstract class having printer command processing
*/

	/**
	* Adds the QR Code data to the memory before processing a macro
	* for the template without QR Code data that was registered in the printer.
	*
	*@param mapID Map ID (location for adding the QR Code data) 0 to 7
	*@param data Data (size: between 1 to 3909 bytes)
	*@exception PrinterException
	*/
	public void setTemplateQrCodeData(int mapID,byte[] data) throws PrinterException {
		// The connection check comes first, so a closed port (-12) takes precedence over any
		// parameter error.
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(mapID < 0 || 7 < mapID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: mapID = %d",mapID));
		}
		// Null and empty data share one message but return different codes, -9999 and -101.
		if(data == null){
			throw new PrinterException(-9999,String.format(
  			"Parameter is invalid.:%s is null or 0.","bytes"));
		}
		if(data.length == 0){
			throw new PrinterException(-101,String.format(
  			"Parameter is invalid.:%s is null or 0.","bytes"));
		}
		if(data.length > 3909){
			throw new PrinterException(-102,String.format("Barcode data size is over %d bytes.",3909));
		}

		byte[] buffer;
		// 5 extra bytes cover "QRW", the map ID and the bit-image byte. For example, 100 bytes of
		// data gives 105, sent as 0x69, 0x00. The maximum, 3909 + 5 = 3914 (0x0F4A), still fits in
		// two bytes.
		int bufferSize = data.length + 5;

		// In macro mode the fragment goes without the "1f 4c 44 31" header and macro count. In
		// both branches the bytes are only appended to the template buffer; nothing is sent here.
		if (mDisplayMacroMode) {
			buffer = new byte[]{
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)0x51,		// Q
				(byte)0x52,		// R
				(byte)0x57,		// W
				(byte)mapID,	// Map ID
				(byte)0x00,		// Bit image
			};
		} else {
			buffer = new byte[]{
				(byte)0x1f,		// Header
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)0x00,		// Number of macro commands 
				(byte)0x00,		// Number of macro commands
				(byte)0x51,		// Q
				(byte)0x52,		// R
				(byte)0x57,		// W
				(byte)mapID,	// Map ID
				(byte)0x00,		// Bit image
			};
		}
		// On an IOException everything buffered so far is dropped, not just this fragment.
		try {
			mDisplayTemplateBufferStream.write(buffer);
			mDisplayTemplateBufferStream.write(data);
		} catch (IOException e) {
			/*Buffer overflow*/
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
			throw new PrinterException(-102,"Template data size is over.");
		}
	}


	/**
	* Register a template
	*
	*@param templateID Template ID (location for registering the template) 0 to 127
	*@param templateName Template name (up to 32 characters) 0x20 to 0x7e
	*@param templateFile Template file (xml) Max: 8192 bytes
	*@exception PrinterException
	*/
	public void registerTemplate(int templateID,String templateName,String templateFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(templateID < 0 || 127 < templateID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",templateID));
		}

		String tmpTemplateName = templateName == null ? "" : templateName;

		if(tmpTemplateName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}
		// Only printable ASCII is accepted. A null name was already turned into "", which sends
		// only the separator and is later compared against "".
		byte[] templateNameArray = tmpTemplateName.getBytes();
		for(int i=0; i<tmpTemplateName.length(); i++){
			// Java bytes are signed, so any byte of 0x80 or above reads as negative and fails the
			// 0x20 test as well.
			if(templateNameArray[i] < 0x20 || 0x7e < templateNameArray[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}


		if(templateFile == null || templateFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(templateFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}

		// The extension must be exactly "xml", as returned by getFileExtension.
		if (!"xml".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}

		if (file.length() == 0 ) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}

		if (file.length() > 8192) {
			throw new PrinterException(-102,String.format("File size is over %d bytes.",8192));
		}
		
		// Outside macro registration, any pending macro data is discarded before this direct
		// command. During registration the buffer is kept.
		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}
		
		
		// 5 extra bytes cover "TPW", the ID byte and the 0x00 separator. For example, a 1000-byte
		// file named "AB" gives 1007 = 0x03EF, sent low byte first as EF 03 00 00. Each (byte)
		// cast keeps only the low 8 bits of the shifted value.
		int bufferSize = (int) file.length() + 5 + templateNameArray.length;
		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x54,		// T
				(byte)0x50,		// P
				(byte)0x57,		// W
				(byte)templateID,	// Map ID
		};
		
		sendBuffer = joinByteArrays(buffer,templateNameArray);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 		// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);

		try {
			// postprocessor always runs, even when the send or preprocessor fails.
			sendAndReconnect(0x6d, preprocessor(0x6d), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x6d);
		}
		
		try{
			// The short pause comes before reading the result back. An interrupt only cuts the
			// wait short.
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();

		// The label is read back to confirm registration. A -23 reply is tolerated and leaves the
		// list empty, so the check is skipped.
		try{
			getTemplateLabel(templateID,nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		// An error is raised only when a name came back and differs; an empty list passes.
		if(nameList.size() > 0 && nameList.get(0).equals(tmpTemplateName) == false){
			throw new PrinterException(-403,"Template is not registered.");
		}
	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks. Any read failure is reported as -303.
	 */
	protected byte[] getBytesFromFile(File file) throws PrinterException{
		try{
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while((len = fis.read(buffer)) != -1){
				bos.write(buffer, 0, len);
			}
			return bos.toByteArray();
		}catch(IOException e){
			throw new PrinterException(-303,"File is invalid.");
		}
	}

	/**
	* Deletes the template
	*
	*@param templateID Template ID: 0 - 127 (location for registering the template)
	*@exception PrinterException
	*/
	public void unregisterTemplate(int templateID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(templateID < 0 || 127 < templateID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",templateID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		// Fixed size 4 covers "TPC" plus the ID byte.
		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x54,		// T
				(byte)0x50,		// P
				(byte)0x43,		// C
				(byte)templateID,	// Macro ID
		};
		
		try {
			sendAndReconnect(0x6e, preprocessor(0x6e), buffer, mSendTimeout);
		} finally {
			postprocessor(0x6e);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> templateIDList = new ArrayList<Integer>();
		try{
			getTemplateIDList(templateIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		// byteValue() is exact here, since every valid ID (0 to 127) fits in a signed byte.
		for(int i = 0; i < templateIDList.size(); i ++){
			if(templateIDList.get(i).byteValue() == templateID){
				throw new PrinterException(-404,"Template cannot be deleted.");
			}
		}
	}

	/**
	* Registers an image
	*
	*@param imageID Image data ID ( location for registering the image) 0 to 63
	*@param imageName Image data name (up to 32 characters) 0x20 to 0x7e
	*@param imageFile Image file (JPEG or PNG) Up to 786432 bytes
	*@exception PrinterException
	*/
	public void registerImageData(int imageID,String imageName,String imageFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(imageID < 0 || 63 < imageID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",imageID));
		}

		String tmpImageName = imageName == null ? "" : imageName;

		if(tmpImageName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}
		byte[] imageNameArray = tmpImageName.getBytes();
		for(int i=0; i<tmpImageName.length(); i++){
			if(imageNameArray[i] < 0x20 || 0x7e < imageNameArray[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}

		if(imageFile == null || imageFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(imageFile);
		
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}

		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}

		if (file.length() > 786432) {
			throw new PrinterException(-102,String.format("File size is over %d bytes.",786432));
		}

		String tmpExt = getFileExtension(file.getName());
		if ("jpg".equals(tmpExt) || "jpeg".equals(tmpExt)) {
			if (! FileUtil.checkJpegFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else if ("png".equals(tmpExt)) {
			if (! FileUtil.checkPngFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
		// A plain image may be smaller than the 480 x 272 display; a slide must match it exactly.
		if (bitmap.getWidth() > 480 || bitmap.getHeight() > 272){
			throw new PrinterException(-102,"Image data exceeds width and height limits.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int bufferSize = (int) file.length() + 5 + imageNameArray.length;

		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;

		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100),
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x49,		// I
				(byte)0x4D,		// M
				(byte)0x57, 	// W
				(byte)imageID	
		};
		
		sendBuffer = joinByteArrays(buffer,imageNameArray);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 	// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);
		
		try {
			sendAndReconnect(0x6f, preprocessor(0x6f), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x6f);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();
		try{
			getImageLabel(imageID,nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		if(nameList.size() > 0 && nameList.get(0).equals(tmpImageName) == false){
			throw new PrinterException(-403,"Image is not registered.");
		}
	}

	/**
	* Deletes the image
	*
	*@param imageID Image data ID ( location for registering the image):0 to 63
	*@exception PrinterException
	*/
	public void unregisterImageData(int imageID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(imageID < 0 || 63 < imageID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: imageID = %d",imageID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x49,		// I
				(byte)0x4d,		// M
				(byte)0x43,		// C
				(byte)imageID,	// Map ID
		};
		
		try {
			sendAndReconnect(0x70, preprocessor(0x70), buffer, mSendTimeout);
		} finally {
			postprocessor(0x70);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> imageIDList = new ArrayList<Integer>();
		try{
			getImageIDList(imageIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		for(int i = 0; i < imageIDList.size(); i ++){
			if(imageIDList.get(i).byteValue() == imageID){
				throw new PrinterException(-404,"Image cannot be deleted.");
			}
		}
	}


	/**
	* Registers the full-screen image
	*
	*@param slideID Slide data ID ( location for registering the image)0 to 91
	*@param slideName Slide data name (up to 32 characters) 0x20 to 0x7e
	*@param slideFile Slide image file (JPEG or PNG, 480 x 272)Up to 786432 bytes
	*@exception PrinterException
	*/
	public void registerSlideData(int slideID,String slideName,String slideFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(slideID < 0 || 91 < slideID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: templateID = %d",(byte)slideID));
		}

		String tmpSlideName = slideName == null ? "" : slideName;

		// The characters are checked before the length here; either order rejects the same names.
		byte[] tmpSlideNameByte = tmpSlideName.getBytes();
		for(int i=0; i<tmpSlideName.length(); i++){
			if(tmpSlideNameByte[i] < 0x20 || 0x7e < tmpSlideNameByte[i]){
				throw new PrinterException(-9999,String.format("Parameter is invalid."));
			}
		}

		if(tmpSlideName.length() > 32){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		if(slideFile == null || slideFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(slideFile);
		if (! file.exists()) {
			/*Slide data file not found */
			throw new PrinterException(-301,"File does not exist.");
		}
		if (file.length() == 0) {
			/* Slide data file size is 0 byte */
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		if (file.length() > 786432) {
			/* Slide data file size exceeded 768 Kbyte */
			throw new PrinterException(-102,String.format("File size is over %d bytes.",786432));
		}

		String tmpExt = getFileExtension(file.getName());
		if ("jpg".equals(tmpExt) || "jpeg".equals(tmpExt)) {
			if (! FileUtil.checkJpegFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else if ("png".equals(tmpExt)) {
			if (! FileUtil.checkPngFile(file)) {
				throw new PrinterException(-303,"File is invalid.");
			}
		} else {
			throw new PrinterException(-303,"File is invalid.");
		}

		Bitmap bitmap = BitmapFactory.decodeFile(slideFile);
		// Unlike images, any size other than exactly 480 x 272 is rejected, with -103 rather than
		// -102.
		if (bitmap.getWidth() != 480 || bitmap.getHeight() != 272){
			throw new PrinterException(-103,"Slide width or height is not correct.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int bufferSize = (int) file.length() + 5 + tmpSlideNameByte.length;

		byte[] buffer;
		byte[] fileBuffer;
		byte[] sendBuffer;

		buffer = new byte[] {
				(byte)0x1f,		// Header
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(bufferSize % 0x100), //Size of data after the macro command quantity values
				(byte)(bufferSize / 0x100),
				(byte)(bufferSize / 0x10000),
				(byte)(bufferSize / 0x1000000),
				(byte)0x53,		// S
				(byte)0x4c,		// L
				(byte)0x57,		// W
				(byte)slideID	// full-screen image data ID
		};
		
		sendBuffer = joinByteArrays(buffer, tmpSlideNameByte);
		sendBuffer = joinByteArrays(sendBuffer, new byte[] {(byte)0x00}); 	// Separator
		fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(sendBuffer,fileBuffer);
		
		try {
			sendAndReconnect(0x71, preprocessor(0x71), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x71);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		/*ignore not acknowledged*/
		ArrayList<String> nameList = new ArrayList<String>();

		try{
			getSlideLabel(slideID, nameList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		if(nameList.size() > 0 && nameList.get(0).equals(tmpSlideName) == false){
			/* Failed to register the full-screen image data */
			throw new PrinterException(-403,"Slide is not registered.");
		}
	}

	/**
	* Deletes the slide
	*
	*@param slideID Slide data ID 0 to 91
	*@exception PrinterException
	*/
	public void unregisterSlideData(int slideID) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(slideID < 0 || 91 < slideID){
			throw new PrinterException(-9999,String.format(
				"Parameter is invalid: imageID = %d",slideID));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size of data after macro commands quantity values
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,
				(byte)0x53,		// S
				(byte)0x4c,		// L	
				(byte)0x43,		// C
				(byte)slideID,	// full-screen image data ID
		};
		
		try {
			sendAndReconnect(0x72, preprocessor(0x72), buffer, mSendTimeout);
		} finally {
			postprocessor(0x72);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		ArrayList<Integer> slideIDList = new ArrayList<Integer>();
		try{
			getSlideIDList(slideIDList);
		}catch(PrinterException e){
			if(e.getErrorCode() != -23){
				throw e;
			}
		}

		for(int i = 0; i < slideIDList.size(); i ++){
			if(slideIDList.get(i).byteValue() == slideID){
				throw new PrinterException(-404,"Slide cannot be deleted.");
			}
		}
	}

	/**
	* Registers the user-definable character
	*
	*@param userDefinedCharacterFile User-definable character file (binary)
	*@exception PrinterException
	*/
	public void registerUserDefinedCharacter(String userDefinedCharacterFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		if(userDefinedCharacterFile == null || userDefinedCharacterFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(userDefinedCharacterFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}
		if (! "bin".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		// This check is covered by the exact-size check below, but it keeps the distinct -101 code
		// for empty files.
		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		// The file must be exactly 9776 bytes, because the header below hard-codes a size built on
		// that length.
		if(file.length() != 9776){
			throw new PrinterException(-103,"File is invalid.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		// The size field 0x34, 0x26 is 0x2634 = 9780, which is the fixed 9776-byte file plus 4
		// bytes for "EFW" and the trailing 0x00. Change both together.
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x34,		//Size of data after the macro command quantity values
				(byte)0x26,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x45,		// E
				(byte)0x46,		// F
				(byte)0x57,		// W	
				(byte)0x00		
		};
		
		byte[] fileBuffer = getBytesFromFile(file);
		byte[] sendBuffer = joinByteArrays(buffer,fileBuffer);
		
		try {
			sendAndReconnect(0x73, preprocessor(0x73), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x73);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		try{
			getUserDefinedCharacterID();
		}catch(PrinterException e){
			if(e.getErrorCode() == -403){
				throw new PrinterException(-403,"User-defined character is not defined.");
			}else if(e.getErrorCode() != -23){
				throw e;
			}
		}
	}

	/**
	* Deletes the user-definable character
	*
	*@exception PrinterException
	*/
	public void unregisterUserDefinedCharacter() throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		
		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x45,		// E
				(byte)0x46,		// F
				(byte)0x43,		// C	
				(byte)0x00		
		};
		
		try {
			sendAndReconnect(0x73, preprocessor(0x73), buffer, mSendTimeout);
		} finally {
			postprocessor(0x73);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		// Success is inverted here: if the ID query still succeeds, the character is still
		// registered. A -403 (not registered) or -23 reply counts as deleted.
		try{
			getUserDefinedCharacterID();
			// This exception is thrown inside the try, so the catch below receives it; its code
			// -404 matches neither tolerated code, so it is rethrown as the result.
			throw new PrinterException(-404,"User-defined character cannot be deleted.");
		}catch(PrinterException e){
			if(e.getErrorCode() == -403 || e.getErrorCode() == -23){
				/* User-definable character is no longer registered */
				return;
			}else{
				throw e;
			}
		}
	}

	/**
	* Registers the option font
	*
	*@param fontStartCode Start code
	*@param fontEndCode End code
	*@param width Width (dot)
	*@param height Height (dot)
	*@param fontFile font file (binary)
	*
	*@exception PrinterException
	*/
	public void registerOptionFont(int fontStartCode,int fontEndCode,int width, int height,String fontFile) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}

		// Codes must lie in 0x20 to 0xff with end not before start. Width and height must lie in 1
		// to 255 so each fits one header byte.
		if(fontStartCode < 0x20 || 0xff < fontStartCode
				|| fontEndCode < 0x20 || 0xff < fontEndCode 
				|| fontEndCode < fontStartCode
				|| width < 1 || 255 < width || height < 1 || 255 < height
				|| fontFile == null || fontFile.length() == 0){
			throw new PrinterException(-9999,String.format("Parameter is invalid."));
		}

		File file = new File(fontFile);
		if (! file.exists()) {
			throw new PrinterException(-301,"File does not exist.");
		}
		if (file.length() == 0) {
			throw new PrinterException(-101,"The data with a data size of 0 bytes was specified.");
		}
		if (! "bin".equals(getFileExtension(file.getName())) ) {
			throw new PrinterException(-303,"File is invalid.");
		}
		
		// Each glyph takes ceil(width/8) bytes per row times height rows. For example, width 12,
		// height 24 and codes 0x20..0x7e (95 codes) need 2*24*95 = 4560 bytes.
		int totalByte = ((width + 8 - 1)/8) * height * (fontEndCode - fontStartCode + 1);
		if(file.length() != totalByte){
			throw new PrinterException(-103,String.format("Data size is not correct."));
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		int fileSize = (int)file.length();
		// 8 extra bytes cover "OFW", the 0x00, start code, end code, height and width. Note that
		// height is sent before width.
		int paramSize = fileSize + 8;

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)(paramSize % 0x100),
				(byte)(paramSize / 0x100),
				(byte)(paramSize / 0x10000),
				(byte)(paramSize / 0x1000000),		
				(byte)0x4f,		// O
				(byte)0x46,		// F
				(byte)0x57,		// W	
				(byte)0x00,
				(byte)fontStartCode,
				(byte)fontEndCode,
				(byte)height,
				(byte)width
		};
		
		byte[] sendBuffer;
		byte[] fileBuffer = getBytesFromFile(file);
		sendBuffer = joinByteArrays(buffer,fileBuffer);
		
		try {
			sendAndReconnect(0x74, preprocessor(0x74), sendBuffer, mSendTimeout);
		} finally {
			postprocessor(0x74);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		try{
			getOptionFontID();
		}catch(PrinterException e){
			if(e.getErrorCode() == -403){
				throw new PrinterException(-403,"Option font is not registered.");
			}else if(e.getErrorCode() != -23){
				throw e;
			}
		}
	}

	/**
	* Deletes the option font
	*
	*@exception PrinterException
	*/
	public void unregisterOptionFont() throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}

		if (! mDisplayMacroMode) {
			mDisplayTemplateBufferStream = new ByteArrayOutputStream();
		}

		byte[] buffer;
		buffer = new byte[] {
				(byte)0x1f,		// Header 
				(byte)0x4c,		// Header
				(byte)0x44,		// Header
				(byte)0x31,		// Header
				(byte)0x04,		// Size
				(byte)0x00,
				(byte)0x00,
				(byte)0x00,		
				(byte)0x4f,		// O
				(byte)0x46,		// F
				(byte)0x43,		// C	
				(byte)0x00		
		};
		
		try {
			sendAndReconnect(0x75, preprocessor(0x75), buffer, mSendTimeout);
		} finally {
			postprocessor(0x75);
		}

		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}

		// As with user-defined characters, a successful query means the font survived deletion and
		// is reported as -404 by the rethrow below. Only -403 or -23 end the call quietly.
		try{
			getOptionFontID();
			throw new PrinterException(-404,"Option font cannot be deleted.");
		}catch(PrinterException e){
			if(e.getErrorCode() == -403 || e.getErrorCode() == -23){
				/* Option font is no longer registered */
				return;
			}else{
				throw e;
			}
		}
	}

	/**
	* Controls the macro command registration
	*@param templateID Template ID (location for registering the macro command data to the template ) 0 to 127, -1 for start
	*@param function Registration work
	*@exception PrinterException
	*/
	public void controlMacroRegistration(
			int templateID, MacroRegistrationFunction function) throws PrinterException {
		if (!isConnect()) {
			throw new PrinterException(-12,"Port is closed.");
		}
		switch (function) {
		// START accepts only -1. It empties the buffer and switches to macro mode, so later QR
		// fragments are written without a header and other commands stop clearing the buffer.
		case MACRO_REGISTRATION_START :
			if(templateID != -1){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			clearDisplayMacroData();
			mDisplayMacroMode = true;
			break;
		// CLEAR accepts -1 to 127, but the ID is not used; buffered data is dropped and macro mode
		// ends.
		case MACRO_REGISTRATION_CLEAR :
			if(templateID < -1 || 127 < templateID){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			clearDisplayMacroData();
			mDisplayMacroMode = false;
			break;
		// REGIST needs a real template ID (0 to 127). If writeDisplayMacroData throws, macro mode
		// stays on.
		case MACRO_REGISTRATION_REGIST :
			if(templateID < 0 || 127 < templateID){
				throw new PrinterException(-9999,"Parameter is invalid.");
			}
			writeDisplayMacroData(templateID);
			mDisplayMacroMode = false;
			break;
		default:
			throw new PrinterException(-9999,"Parameter is invalid.");
		}
	}


    private static final byte[] DISPLAY_GET_MODEL_ID_COMMAND = { 0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x49, 0x44, 0x54, 0x01 };
    private static final byte[] DISPLAY_GET_RESPONSE_REQUEST_COMMAND = { 0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x52, 0x53, 0x54 };
    private static final byte[] DISPLAY_GET_USER_AREA_REMAINING_CAPACITY_RESPONSE_COMMAND = { 0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x55, 0x41, 0x54 };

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

        byte[] expected = new byte[] {0x10, 0x00, 0x10, (byte) ('@' | (0x0f & responseID))};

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

        byte[] expected = new byte[] {0x10, 0x00, 0x10, 0x3E, 0x00};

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

    private void getTemplateIDList(ArrayList<? super Integer> idList) throws PrinterException {
        getIDList(idList, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x54, 0x50, 0x54}, true);
    }

    private void getImageIDList(ArrayList<? super Integer> idList) throws PrinterException {
        getIDList(idList, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x49, 0x4D, 0x54}, true);
    }

    private void getSlideIDList(ArrayList<? super Integer> idList) throws PrinterException {
        getIDList(idList, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x53, 0x4C, 0x54}, true);
    }

    private void getIDList(ArrayList<? super Integer> idList, byte[] idMask, boolean macro) throws PrinterException {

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

        String text = getLabel(id, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x54, 0x50, 0x4C, (byte) id}, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x54, 0x50, 0x54});

        label.clear();
        label.add(text);
    }

    private void getImageLabel(int id, ArrayList<String> label) throws PrinterException {
        if (id < 0 || 63 < id ){
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

        String text = getLabel(id, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x49, 0x4D, 0x4C, (byte) id}, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x49, 0x4D, 0x54});

        label.clear();
        label.add(text);
    }

    private void getSlideLabel(int id, ArrayList<String> label) throws PrinterException {
        if (id < 0 || 91 < id ){
            throw new PrinterException(-9999, "Parameter is invalid.");
        }

        String text = getLabel(id, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00, 0x53, 0x4C, 0x4C, (byte) id}, new byte[] {0x1F, 0x4C, 0x44, 0x31, 0x03, 0x00, 0x00, 0x00, 0x53, 0x4C, 0x54});

        label.clear();
        label.add(text);
    }

/**
 * Base for printer models. The capability flags, port manager, page-mode flag and timeouts are
 * read here but never assigned in this class.
 */

    /**
     * @brief		Gets the label of the device with the specified ID.
     * @param[in]	id				ID of the device
     * @param[in]	command			command data appended to the model ID request
     * @param[in]	idListCommand	command used to read the registered ID list
     * @return      the label, or an empty string if the ID is registered without a label
     */
    private String getLabel(int id, byte[] command, byte[] idListCommand) throws PrinterException {
        // The request is the model-ID command followed by the caller's command; the four
        // terminator bytes are passed as the expected end of the reply.
        byte[] requestCommand = joinByteArrays(DISPLAY_GET_MODEL_ID_COMMAND, command);
        byte[] terminator = {0x10, 0x00, 0x10, 0x00};
        long start = new Date().getTime();

        // The whole retry loop is bounded by mReceiveTimeout, and every pass sleeps 100 ms in
        // finally, so if no pass succeeds the method ends with -201.
        while (new Date().getTime() - start < mReceiveTimeout) {
            try {
                ArrayList<Byte> labelBytes = new ArrayList<>();
                byte[] response = writeAndWaitResponse(requestCommand, terminator, mSendTimeout, mReceiveTimeout);
                // A null reply counts as no device; -23 is rethrown below instead of being
                // retried.
                if (response == null) {
                    throw new PrinterException(-23, "Device is not connected to the printer.");
                }

                // Find the header 3E E6 F2 00 10 32, then collect the label up to the terminating 0
                int index = 1;
                int headerMatched = 0;
                // headerMatched advances on each header byte found in order. Bytes that don't
                // match before the header is complete are skipped without resetting the count.
                while (index < response.length) {
                    if (headerMatched == 0 && response[index] == 62
                            || headerMatched == 1 && response[index] == -26
                            || headerMatched == 2 && response[index] == -14
                            || headerMatched == 3 && response[index] == 0
                            || headerMatched == 4 && response[index] == 16
                            || headerMatched == 5 && response[index] == 50) {
                        headerMatched++;
                        index++;
                        continue;
                    }
                    // A zero byte before the second header byte is taken as no device, and this
                    // ends the retries.
                    if ((headerMatched == 0 || headerMatched == 1) && response[index] == 0) {
                        throw new PrinterException(-23, "Device is not connected to the printer.");
                    }
                    if (headerMatched < 6) {
                        index++;
                        continue;
                    }
                    byte value = response[index];
                    // Once the full header has matched, a zero byte ends the label.
                    if (value == 0) {
                        break;
                    }
                    if (32 < value || value < 126) {
                        labelBytes.add(value);
                    }
                    index++;
                }

                // A reply without the complete header is retried on the next pass.
                if (headerMatched < 6) {
                    continue;
                }

                // With an empty label, the ID is accepted only if getIDList reports it. Otherwise
                // -403 is thrown, and it is not retried.
                if (labelBytes.isEmpty()) {
                    // Without a label the ID must at least be registered
                    ArrayList<Integer> idList = new ArrayList<>();
                    getIDList(idList, idListCommand, true);
                    for (int j = 0; j < idList.size(); j++) {
                        // Only the low byte of each listed ID is compared with id.
                        if (idList.get(j).byteValue() == id) {
                            return "";
                        }
                    }
                    throw new PrinterException(-403, String.format("ID is not registered: mID = %d", id));
                }

                int size = labelBytes.size();
                byte[] labelData = new byte[size];
                for (int j = 0; j < size; j++) {
                    labelData[j] = labelBytes.get(j);
                }
                // The label bytes are decoded with the platform default charset.
                return new String(labelData);

            } catch (PrinterException pe) {
                // Only -23 and -403 escape at once. Any other printer error or exception falls
                // through to the sleep and another attempt.
                if (pe.getErrorCode() == -23 || pe.getErrorCode() == -403) {
                    throw pe;
                }
            } catch (Exception e) {
                // Retry until the receive timeout expires
            } finally {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ie) {
                }
            }
        }
        // Reached only when mReceiveTimeout elapses without a usable reply.
        throw new PrinterException(-201, "Receive timeout.");
    }

    /**
     * @brief	Gets the printer ID.
     * @return  printer ID
     */
    protected byte getPrinterId() throws PrinterException {
        // Throws -1 unless overridden.
        throw new PrinterException(-1, "The function is not supported.");
    }

    /**
     * @brief	Gets the ID of the user-defined character.
     * @return  ID of the user-defined character
     */
    protected int getUserDefinedCharacterID() throws PrinterException {
        byte[] command = {31, 76, 68, 49, 3, 0, 0, 0, 69, 70, 84};
        ArrayList<Integer> idList = new ArrayList<>();
        // Only the first ID in the returned list is used.
        getIDList(idList, command, false);
        if (idList.size() == 0) {
            throw new PrinterException(-403, "User-defined character is not defined.");
        }
        // byteValue keeps the low 8 bits and is sign-extended when returned as int, so for example
        // 200 becomes -56.
        return idList.get(0).byteValue();
    }

    /**
     * @brief	Gets the ID of the option font.
     * @return  ID of the option font
     */
    protected int getOptionFontID() throws PrinterException {
        byte[] command = {31, 76, 68, 49, 3, 0, 0, 0, 79, 70, 84};
        ArrayList<Integer> idList = new ArrayList<>();
        getIDList(idList, command, false);
        if (idList.size() == 0) {
            throw new PrinterException(-403, "User-defined character is not defined.");
        }
        return idList.get(0).byteValue();
    }

    /**
     * @brief	Gets print capability.
     * @return  The printer has print capability
     */
    public boolean isPrintCapability() {
        // The Boolean field must be assigned before this is called, because unboxing null throws
        // NullPointerException. The same applies to the other capability getters and to
        // mIsPageMode.
        return PRINT_CAPABILITY;
    }

    /**
     * @brief	Gets display capabilities
     * @return  The display has capabilities
     */
    public boolean isDisplayCapability() {
        return DISPLAY_CAPABILITY;
    }

    /**
     * @brief	Gets pagemode capabilities
     * @return  The Page mode has capabilities
     */
    public boolean isPageModeCapability() {
        return PAGEMODE_CAPABILITY;
    }

    /**
     * @brief	Gets battery status capability
     * @return  Whether device has battery status capability
     */
    public boolean isBatteryStatusCapability() {
        return BATTERY_EQUIPPED;
    }

    /**
     * @brief	Set auto-connect enabled/disabled
     * @return  None
     */
    public void setNoReconnection(boolean boolNoReconnection) {
        // Does nothing when no port manager is set.
        if (mPortManager != null){
            mPortManager.setNoReconnection(boolNoReconnection);
        }
    }

    /**
     * @brief	Get the name of label connected printer
     * @return  the name of label printer
     */
    public String getLabelPrinterName() {
        return LABEL_PRINTER_NAME;
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	filename	name of the file to be printed
     * @return      None
     */
    public void sendUriDataFile(String filename) throws PrinterException {

        // The checks run in order: closed port, then page mode, then invalid file. The first one
        // that fails decides the error code.
        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        // The extension is compared with equals against lowercase literals; any other value ends
        // in -303.
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            // Without a dithering argument, images are sent with dithering disabled.
            sendUriImageFile(uri, null, Dithering.DITHERING_DISABLE);

        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, null);

        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, null);

        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, null);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	alignPos   	align position of the image file
     * @param[in]	filename	name of the file to be printed
     * @return      None
     */
    public void sendUriDataFile(String filename, PrintAlignment alignPos) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // Alignment is checked only after the port, page-mode and file checks, so their errors
        // take precedence.
        checkAlignment(alignPos);

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, alignPos, Dithering.DITHERING_DISABLE);
        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, alignPos);
        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, alignPos);
        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, alignPos);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	filename	name of the file to be printed
     * @param[in]	dithering   The status of Dithering processing
     * @return      None
     */
    public void sendUriDataFile(String filename, Dithering dithering) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, null, dithering);

        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, null);

        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, null);

        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, null);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * @brief		Prints/writes the file.
     * @param[in]	alignPos   	align position of the image file
     * @param[in]	filename	name of the file to be printed
     * @param[in]	dithering   The status of Dithering processing
     * @return      None
     */
    public void sendUriDataFile(String filename, PrintAlignment alignPos, Dithering dithering) throws PrinterException {

        if (!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        } else if (mIsPageMode) {
            throw new PrinterException(-511, "Page mode is selected.");
        } else if (!checkUriFile(filename)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        checkAlignment(alignPos);

        Uri uri = Uri.parse(filename);

        String filenameNoPath = getUriFileName(filename);
        String extension = getFileExtension(filenameNoPath);

        if ("bmp".equals(extension)
                || "jpg".equals(extension)
                || "jpeg".equals(extension)
                || "png".equals(extension)) {
            sendUriImageFile(uri, alignPos, dithering);
        } else if ("txt".equals(extension)) {
            sendUriTextFile(uri, alignPos);
        } else if ("bin".equals(extension)
                || "dat".equals(extension)) {
            sendUriBinaryFile(uri, alignPos);
        } else if ("htm".equals(extension)
                || "html".equals(extension)) {
            this.sendUriHtmlFile(uri, alignPos);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    /**
     * Decodes the whole image and sends it as a raster image. A PrinterException passes through
     * unchanged and an IOException becomes -303. Anything else becomes -299, including the
     * NullPointerException thrown when decodeStream returns null for undecodable data.
     */
    protected void sendUriImageFile(Uri uri, PrintAlignment alignPos, Dithering dithering) throws PrinterException {

        Bitmap bitmap;

        InputStream in = null;

        try {
            in = mContext.getContentResolver().openInputStream(uri);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            byte[] rasterBitImage = getRasterBitImage(dithering, bitmap, width, height);
            sendRasterBitImage(rasterBitImage, alignPos, width, height, 0);

        } catch (PrinterException pe) {
            throw pe;
        } catch (IOException ioe) {
            throw new PrinterException(-303, "File is invalid.");
        } catch (Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            // The stream is closed on every path, including failures.
            FileUtil.closeStream(in);
        }
    }

    private void sendUriTextFile(Uri uri, PrintAlignment alignPos) throws PrinterException {
        // The value returned by preprocessor is passed to every send. postprocessor(5, result)
        // always runs in finally, with result true only after the whole send completed.
        boolean power = true;
        boolean result = false;
        byte[] printerCommand = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            power = preprocessor(5);

            parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");

            int readByte;
            int readCount = 0;
            // Starts at 1 so that an empty file adds no trailing text. Any character other than CR
            // or LF resets it to 0, so 0 at the end means a last line without a line break is
            // still buffered.
            int linefeedCount = 1;
            StringBuffer line = new StringBuffer();

            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            inputStreamReader = new InputStreamReader(fileInputStream, "UTF8");
            byteArrayOutputStream = new ByteArrayOutputStream();

            while ((readByte = inputStreamReader.read()) != -1) {
                // Skip a byte order mark at the start of the file
                if (readCount != 0 || readByte != 0xFEFF) {
                    line.append((char) readByte);
                    if (readByte == '\r' || readByte == '\n') {
                        linefeedCount++;
                        // Each line is converted together with its break character. A CRLF pair
                        // gives two chunks, for example "abc\r" and then "\n".
                        byte[] textBinary = getTextBinaryData(line.toString());
                        byteArrayOutputStream.write(textBinary);
                        line = new StringBuffer();
                    } else {
                        linefeedCount = 0;
                    }
                }
                readCount++;
            }

            if (linefeedCount == 0) {
                byte[] textBinary = getTextBinaryData(line.toString());
                byteArrayOutputStream.write(textBinary);
            }

            // The alignment command goes before the text and is set back to left after it, so only
            // this file uses the chosen alignment.
            if (alignPos != null) {
                printerCommand = joinByteArrays(printerCommand,
                        getPrinterCommand(503, alignPos.getValue()));
            }
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(100));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(101));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(102));
            printerCommand = joinByteArrays(printerCommand, getPrinterCommand(103));
            printerCommand = joinByteArrays(printerCommand, byteArrayOutputStream.toByteArray());
            if (alignPos != null) {
                printerCommand = joinByteArrays(printerCommand,
                        getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()));
            }
            // The whole file has been buffered in memory and is sent in a single call.
            sendAndReconnect(5, power, printerCommand, mSendTimeout);
            result = true;
        } catch (IOException ioe) {
            // Every IOException from opening or reading the file is reported as -302, whatever its
            // cause.
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            FileUtil.closeParcelFileDescriptor(parcelFileDescriptor);
            FileUtil.closeReader(inputStreamReader);
            FileUtil.closeStream(fileInputStream);
            FileUtil.closeStream(byteArrayOutputStream);
            postprocessor(5, result);

        }
    }

    private void sendUriBinaryFile(Uri uri, PrintAlignment alignPos) throws PrinterException {
        boolean power = true;
        boolean result = false;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream fileInputStream = null;

        try {
            power = preprocessor(5);

            if (alignPos != null) {
                // The alignment command is sent on its own before the file content, with the full
                // mSendTimeout.
                sendAndReconnect(5, power, getPrinterCommand(503, alignPos.getValue()), mSendTimeout);
            }

            parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");

            fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

            // Binary files are streamed in 10 KiB chunks instead of being buffered whole.
            byte[] buffer = new byte[1024 * 10];
            int readByte;
            Date start = new Date();
            int elapsed;

            while ((readByte = fileInputStream.read(buffer)) != -1) {
                // Each chunk gets the time left of mSendTimeout, measured from the start of
                // reading. For example, with 30000 ms and 12000 ms elapsed, the next chunk gets
                // 18000 ms.
                elapsed = (int) (new Date().getTime() - start.getTime());
                // Only the first readByte bytes are sent, since the last read may fill the buffer
                // only partly.
                sendAndReconnect(5, power, buffer, 0, readByte, mSendTimeout - elapsed);
            }

            if (alignPos != null) {
                // Alignment is set back to left after the content, again with the full
                // mSendTimeout.
                sendAndReconnect(5, power,
                        getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()), mSendTimeout);
            }
            result = true;

        } catch (IOException ioe) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            FileUtil.closeParcelFileDescriptor(parcelFileDescriptor);
            FileUtil.closeStream(fileInputStream);
            postprocessor(5, result);
        }
    }

/**
 * Base of the printer classes. It holds the port manager, the Android context used to open content
 * URIs, and the send timeout in milliseconds.
 */

    /**
     * Sends a style sheet file as number num containing ss_num sheets. The command header goes
     * first, then the raw file bytes, then a single 0x00 byte.
     */
    private void sendUriCssFile(Uri uri, int num, int ss_num) throws PrinterException {
        InputStream fileInputStream = null;
        ParcelFileDescriptor pfd = null;
        boolean prev_ret = true;
        boolean is_success = false;

        try {
            prev_ret = preprocessor(10);

            // Load the data of the file and store it in a byte array.
            pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(pfd.getFileDescriptor());

            byte[] c_d = getPrinterCommand(102, 1);
            byte[] s_css = getPrinterCommand(20, num, ss_num);

            sendAndReconnect(10, prev_ret, joinByteArrays(joinByteArrays(null, c_d), s_css), mSendTimeout);

            // The file is streamed in 10240-byte chunks, so a file at the 1 MB limit takes 103
            // reads.
            byte[] data = new byte[10240];
            int size = 0;
            int timeout;
            long startTime = new Date().getTime();

            while(true) {
                size = fileInputStream.read(data);

                if (size == -1) {
                    break;
                }
                // Every chunk gets what remains of a single mSendTimeout budget for the whole
                // file. For example, with 10000 ms and 3000 ms already elapsed, the next chunk
                // gets 7000 ms.
                int currentTime = (int) (new Date().getTime() - startTime);
                timeout = mSendTimeout - currentTime;
                mPortManager.send(10, data, 0, size, timeout);
            }

            // Terminate the style sheet data.
            byte[] d_end = {0x00};
            mPortManager.send(10, d_end, mSendTimeout);
            is_success = true;
        } catch(IOException ioe) {
            // Every IOException while opening or reading maps to -302, whatever its cause.
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            // Release resources
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fileInputStream);

            // postprocessor always runs. It gets is_success false if opening, reading or any send
            // failed.
            postprocessor(10, is_success);
        }
    }

    protected boolean checkUriFiles(String uri, boolean isEnableRaster) throws PrinterException {
        // The limit is 1,048,576 bytes. A file of exactly that size passes, one byte more gives
        // -102, and an empty file gives -101 before the extension is looked at.
        int limit = 1024 * 1024;
        long size = 0;
        boolean ret = false;

        Uri u = Uri.parse(uri);
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, String.format("File size is over %d bytes.", limit));
        }

        // Extensions are compared exactly as getFileExtension returns them. txt, bin, dat and pdf
        // are accepted without a content check, htm and html only when isEnableRaster is set.
        // Anything else returns false.
        String file_extention = getFileExtension(getUriFileName(uri));
        if ("bmp".equals(file_extention)) {
            ret = FileUtil.checkUriBmpFile(mContext, u);
        } else if ("jpg".equals(file_extention) || "jpeg".equals(file_extention)) {
            ret = FileUtil.checkUriJpegFile(mContext, u);
        } else if ("png".equals(file_extention)) {
            ret = FileUtil.checkUriPngFile(mContext, u);
        } else if ("txt".equals(file_extention)) {
            ret = true;
        } else if ("bin".equals(file_extention) || "dat".equals(file_extention)) {
            ret = true;
        } else if (isEnableRaster && ("htm".equals(file_extention) || "html".equals(file_extention))) {
            ret = FileUtil.checkUriHtmlFile(mContext, u);
        } else if ("pdf".equals(file_extention)) {
            ret = true;
        }

        return ret;
    }

    /**
     * Verify the file for CSS in the URI reference format of OS.
     * @param uri URI reference of the file.
     * @return If the file is verified.
     */
    private boolean checkUriStyleSheetFile(String uri) throws PrinterException {
        // Check the file size and the extension.
        int limit = 1024 * 1024;
        long size = 0;
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, "File size is over 1MB.");
        } else {
            String file_extention = getFileExtension(getUriFileName(uri));
            // Only the css extension passes. Size problems are thrown as exceptions rather than
            // returned as false.
            if("css".equals(file_extention)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Registers an image as logo num. The image is decoded, converted to raster data and checked
     * against both external RAM and user area capacity before anything is sent.
     */
    protected void sendUriLogoFile(Uri uri, int num, Dithering dithering) throws PrinterException {
        InputStream fileInputStream = null;
        byte[] conv_raster_bit_image = null;
        boolean prev_ret = true;
        boolean is_success = false;
        int width = 0;
        int height = 0;

        // Load the file and store it in a data for sending command.
        try {
            // decodeStream returns null for data it cannot decode. The getWidth call below then
            // throws NullPointerException, which the RuntimeException handler maps to -303.
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Decode the image. */
            Bitmap bmImg = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            width = bmImg.getWidth();
            height = bmImg.getHeight();

            // Check the image size.
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312, "Image data exceeds width and height limits.");
            }

            // Draw an image with alpha channel on a white background.
            Bitmap tmp_bmImg;
            int tmp_width;
            int tmp_height;
            // Pixels with alpha are painted over white first, so transparent areas print as
            // background rather than by the color bits they carry.
            if(bmImg.hasAlpha()) {
                tmp_width = bmImg.getWidth();
                tmp_height = bmImg.getHeight();
                tmp_bmImg = Bitmap.createBitmap(tmp_width, tmp_height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp_bmImg);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, tmp_width, tmp_height, paint);
                canvas.drawBitmap(bmImg, 0, 0, null);
            } else {
                tmp_bmImg = bmImg;
            }

            /* Convert image data to print data. */
            if(dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                // This needs one int per pixel, so a 576 x 400 image takes 230,400 ints, about 900
                // KB. An OutOfMemoryError here becomes -311.
                int[] pixels = new int[width * height];
                tmp_bmImg.getPixels(pixels, 0, width, 0, 0, width, height);
                conv_raster_bit_image = new DitheringTool(width, height, pixels).dither();
            } else {
                conv_raster_bit_image = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(tmp_bmImg));
            }

            // Check to be able to register a logo.
            int[] current_remain = new int[1];
            getExternalRamRemainingCapacityResponse(current_remain);
            // The mask reads the reported capacity as unsigned 32-bit, so -1 becomes 4,294,967,295
            // instead of a negative size smaller than any image.
            long ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of external RAM
                throw new PrinterException(-402, "The remaining capacity of external RAM is insufficient.");
            }
            getUserAreaRemainingCapacityResponse(current_remain);
            ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of user area
                throw new PrinterException(-401, "The remaining capacity of a user area is insufficient.");
            }
        } catch(OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch(RuntimeException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(PrinterException e) {
            // PrinterException cannot be a RuntimeException subtype, because this catch would then
            // fail to compile after the RuntimeException one. The size and capacity errors thrown
            // above therefore reach the caller unchanged instead of becoming -299.
            throw e;
        } catch(Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }

        // Loading has finished and the stream is closed before preprocessor runs. A decode, size
        // or capacity failure therefore never reaches postprocessor and sends nothing to the
        // printer.
        try {
            prev_ret = preprocessor(8);

            // Execute Saveimage utility.
            mLastImageSize = conv_raster_bit_image.length;
            mSendImageSize = 0;
            byte[] reset = getPrinterCommand(400);
            byte[] setlogo = getPrinterCommand(10, num, width, height);
            sendAndReconnect(8, prev_ret, joinByteArrays(joinByteArrays(null, reset), setlogo), mSendTimeout);

            try {
                mPortManager.send(8, conv_raster_bit_image, mSendTimeout);
            } catch (PrinterException e) {
                // Record the partial byte count before the exception leaves this method.
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            // This command and the check command after the image data are sent only by the
            // single-id variant.
            byte[] cmd = getPrinterCommand(201, 3, num, 1);
            try {
                mPortManager.send(8, cmd, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }

            //Verification of writing to the printer
            byte[] cmd_check = getPrinterCommand(11, num);
            //Send status check
            mPortManager.send(8, cmd_check, mSendTimeout);

            mLastImageSize = 0;
            mSendImageSize = 0;
            is_success = true;
        } catch(OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } finally {
            postprocessor(8, is_success);
        }
    }

    /**
     * Two-id variant: only the user area capacity is checked, and no further commands follow the
     * image data.
     */
    protected void sendUriLogoFile(Uri uri, int num, int num2, Dithering dithering) throws PrinterException {
        InputStream fileInputStream = null;
        byte[] conv_raster_bit_image = null;
        boolean prev_ret = true;
        boolean is_success = false;
        int width = 0;
        int height = 0;

        // Load the file and store it in a data for sending command.
        try {
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Decode the image. */
            Bitmap bmImg = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            width = bmImg.getWidth();
            height = bmImg.getHeight();

            // Check the image size.
            if (!checkImageFileSize(10, width, height)) {
                throw new PrinterException(-312, "Image data exceeds width and height limits.");
            }

            // Draw an image with alpha channel on a white background.
            Bitmap tmp_bmImg;
            int tmp_width;
            int tmp_height;
            if(bmImg.hasAlpha()) {
                tmp_width = bmImg.getWidth();
                tmp_height = bmImg.getHeight();
                tmp_bmImg = Bitmap.createBitmap(tmp_width, tmp_height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmp_bmImg);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0, 0, tmp_width, tmp_height, paint);
                canvas.drawBitmap(bmImg, 0, 0, null);
            } else {
                tmp_bmImg = bmImg;
            }

            /* Convert image data to print data. */
            if(dithering == Dithering.DITHERING_ERRORDIFFUSION) {
                int[] pixels = new int[width * height];
                tmp_bmImg.getPixels(pixels, 0, width, 0, 0, width, height);
                conv_raster_bit_image = new DitheringTool(width, height, pixels).dither();
            } else {
                conv_raster_bit_image = FileUtil.getRasterBitImage(FileUtil.getMonoChromeImage(tmp_bmImg));
            }

            // Check to be able to register a logo.
            int[] current_remain = new int[1];
            getUserAreaRemainingCapacityResponse(current_remain);
            long ram_size = (current_remain[0] & 0xFFFFFFFFL);
            if (ram_size < conv_raster_bit_image.length) {
                // Insufficient capacity of user area
                throw new PrinterException(-401, "The remaining capacity of a user area is insufficient.");
            }
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } catch (RuntimeException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch (IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch (PrinterException e) {
            throw e;
        } catch (Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }

        try {
            prev_ret = preprocessor(8);

            // Execute Saveimage utility.
            mLastImageSize = conv_raster_bit_image.length;
            mSendImageSize = 0;
            byte[] reset = getPrinterCommand(400);
            byte[] two = getPrinterCommand(10, num, num2, width, height);
            sendAndReconnect(8, prev_ret, joinByteArrays(joinByteArrays(null, reset), two), mSendTimeout);

            try {
                mPortManager.send(8, conv_raster_bit_image, mSendTimeout);
            } catch (PrinterException e) {
                mSendImageSize = mPortManager.getLastSendSize();
                throw e;
            }
            mLastImageSize = 0;
            mSendImageSize = 0;
            is_success = true;
        } catch (OutOfMemoryError e) {
            throw new PrinterException(-311, "Out of memory.");
        } finally {
            postprocessor(8, is_success);
        }
    }

    /**
     * Verify the logo file in the URI reference format of OS.
     * @param uri URI reference of the file.
     * @return If the logo file is verified.
     */
    private boolean checkUriLogoFile(String uri) throws PrinterException {
        // Check the file size (1MB) and the image format.
        int limit = 1024 * 1024;
        long size = 0;

        Uri u = Uri.parse(uri);
        size = getUriFileSize(uri);
        if (size == 0) {
            throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
        } else if (size > limit) {
            throw new PrinterException(-102, "File size is over 1MB.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention)) {
            return FileUtil.checkUriBmpFile(mContext, u);
        } else if("jpg".equals(file_extention) || "jpeg".equals(file_extention)) {
            return FileUtil.checkUriJpegFile(mContext, u);
        } else if ("png".equals(file_extention)) {
            return FileUtil.checkUriPngFile(mContext, u);
        } else {
            return false;
        }
    }

    /**
     * Add the image file in the URI reference format of OS to the page mode buffer.
     * @param x_absolute The position in X direction.
     * @param y_absolute The position in Y direction.
     * @param uri URI reference of the file.
     * @param dithering The dithering mode
     */
    protected void addUriImageFileOnPageModeBuffer(int x_absolute, int y_absolute, Uri uri, Dithering dithering) throws PrinterException {
        // Adds the image to the page buffer only; nothing is sent to the printer here.
        InputStream fileInputStream = null;
        Bitmap srcBitmap = null;

        try {
            // Open the file.
            fileInputStream = mContext.getContentResolver().openInputStream(uri);

            /* Convert the image from the file. */
            srcBitmap = BitmapFactory.decodeStream(new BufferedInputStream(fileInputStream));

            // Get the size of the received image.
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            // Cut off the part of the image above the page area.
            int y_limit = y_absolute - height + 1;
            if(y_limit < 0) {
                int y_cut = (height - y_absolute) -1;
                y_limit = 0;
                srcBitmap = Bitmap.createBitmap(srcBitmap, 0, y_cut, width, y_absolute + 1);

                // Reacquirement of the y axis length.
                height = srcBitmap.getHeight();
            }

            // The Y value sent is one less than the top row. For example, 100 rows at y_absolute
            // 199 give 99, and any cropped image gives -1.
            y_limit -= 1;

            /* Convert image data to print data. */
            // Create image process command data
            byte[] cmd_absolutePoint = getPrinterCommandSetAbsolutePosition(x_absolute, y_limit);
            byte[] cmd_dataProcOn = getPrinterCommand(400);

            byte[] cmd_image = getPrinterCommand(200, width, height, 0x80);

            // Convert image data to print data
            byte[] conv_raster_bit_image = getRasterBitImage(dithering, srcBitmap, width, height);

            // Combine image process command and print data to an array.
            byte[] cmd_out = joinByteArrays(joinByteArrays(joinByteArrays(cmd_absolutePoint, cmd_dataProcOn), cmd_image), conv_raster_bit_image);
            addPageData(cmd_out);
        } catch(PrinterException e) {
            throw e;
        } catch(IOException e) {
            // File support exception
            throw new PrinterException(-303, "File is invalid.");
        } catch(Exception e) {
            throw new PrinterException(-299, "Failed to get image file.");
        } finally {
            FileUtil.closeStream(fileInputStream);
        }
    }

    /**
     * Prints an HTML file. The optional alignment is set before the file bytes and reset to left
     * afterwards.
     */
    private void sendUriHtmlFile(Uri uri, PrintAlignment alignment) throws PrinterException {
        InputStream fileInputStream = null;
        ParcelFileDescriptor pfd = null;
        boolean prev_ret = true;
        boolean is_success = false;

        try {
            prev_ret = preprocessor(5);

            // Load the file data and store it in a byte array.
            pfd = mContext.getContentResolver().openFileDescriptor(uri, "r");
            fileInputStream = new FileInputStream(pfd.getFileDescriptor());

            // This stays null without an alignment and is joined as a null leading part, the same
            // way as joinByteArrays(null, c_d).
            byte[] printer_cmd_align_set = null;
            if(alignment != null) {
                printer_cmd_align_set = joinByteArrays(printer_cmd_align_set, getPrinterCommand(503, alignment.getValue()));
            }
            byte[] c_d = getPrinterCommand(102, 1);
            byte[] r_s = getPrinterCommand(300);

            sendAndReconnect(5, prev_ret, joinByteArrays(joinByteArrays(printer_cmd_align_set, c_d), r_s), mSendTimeout);

            byte[] data = new byte[10240];
            int size = 0;
            int timeout;
            long startTime = new Date().getTime();

            while(true) {
                size = fileInputStream.read(data);
                if (size == -1) {
                    break;
                }
                int currentTime = (int) (new Date().getTime() - startTime);
                timeout = mSendTimeout - currentTime;
                // Unlike the style sheet data, HTML chunks go through sendAndReconnect with the
                // preprocessor result.
                sendAndReconnect(5, prev_ret, data, 0, size, timeout);
            }

            // Restore the left alignment.
            if(alignment != null) {
                sendAndReconnect(5, prev_ret, getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue()), mSendTimeout);
            }
            is_success = true;
        } catch(IOException ioe) {
            throw new PrinterException(-302, "The specified file is being used by another process.");
        } finally {
            // Release resources
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fileInputStream);

            postprocessor(5, is_success);
        }
    }

    /**
     * Print the image file in the URI reference format of OS at the specified position in page mode.
     * @param x_absolute The position in X direction.
     * @param y_absolute The position in Y direction.
     * @param uri URI reference of the file.
     * @param dithering The dithering mode
     */
    public void printPageModeUriImageFile(int x_absolute, int y_absolute, String uri, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Checks run in this order: connection, page mode setup, file, position range, then
        // extension. Only bmp, jpg, jpeg and png reach the page buffer.
        checkPageModeSet(x_absolute, y_absolute);

        if(!checkUriFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        checkAbsolutePositionIsWithinRange(x_absolute, y_absolute);

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            addUriImageFileOnPageModeBuffer(x_absolute, y_absolute, Uri.parse(uri), dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriLogo(String uri, int num, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(num)) {
            // The id is appended after the formatted text, so id 300 gives "Parameter is
            // invalid.:id = 300".
            throw new PrinterException(-9999, String.format("Parameter is invalid.:%s = ", "id") + num);
        }

        if (!checkUriLogoFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            sendUriLogoFile(Uri.parse(uri), num, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriLogo(String uri, int num1, int num2, Dithering dithering) throws PrinterException {
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        if (!checkLogoId(num1, num2)) {
            throw new PrinterException(-9999, String.format("Parameter is invalid. id1 = %d, id2 = %d", num1, num2));
        }

        if (!checkUriLogoFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        String file_extention = getFileExtension(getUriFileName(uri));
        if("bmp".equals(file_extention) || "jpg".equals(file_extention) ||
                "jpeg".equals(file_extention) || "png".equals(file_extention)) {
            sendUriLogoFile(Uri.parse(uri), num1, num2, dithering);
        } else {
            throw new PrinterException(-303, "File is invalid.");
        }
    }

    public void registerUriStyleSheet(String uri, int num) throws PrinterException {
        // Error if there is no current connection.
        if(!isConnect()) {
            throw new PrinterException(-12, "Port is closed.");
        }

        // Check the range of the number of style sheet.
        if (!checkStyleSheetNum(num)){
            throw new PrinterException(-501, "Style sheet number is invalid.");
        }

        // Check the file.
        if (!checkUriStyleSheetFile(uri)) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // number of cascade style sheet.
        Uri css_uri = Uri.parse(uri);
        int ss_num = countUriStyleNum(css_uri);

        // If there is no style sheet in file.
        if (ss_num == 0) {
            throw new PrinterException(-303, "File is invalid.");
        }

        // Reaching this line requires a connection, a valid number, a css file within 1 MB and at
        // least one style sheet in it.
        sendUriCssFile(css_uri, num, ss_num);
    }

/**
 *
 * Provides the interface for use with printer.
 *
 */

    /**
     * Gets the contents from specified URI.
     *
     * @param fileURI URI of the file to send
     * @return Contents of the file
     * @throws PrinterException Thrown when the URI is invalid
     */
    protected byte[] getBytesFromUriFile(Uri fileURI) throws PrinterException {
        // The whole content is read into memory in 1024-byte chunks. Any IOException, including a
        // failed open, becomes -303. Both the descriptor and the stream are closed whether or not
        // reading succeeds.
        FileInputStream fis = null;
        ParcelFileDescriptor pfd = null;
        try {
            pfd = mContext.getContentResolver().openFileDescriptor(fileURI, "r");
            fis = new FileInputStream(pfd.getFileDescriptor());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            throw new PrinterException(-303, "File is invalid.");
        } finally {
            FileUtil.closeParcelFileDescriptor(pfd);
            FileUtil.closeStream(fis);
        }
    }

    public void printSmartLabelImageData(int offset, int feedArg, Bitmap bitmapdata, PrintAlignment align,
            int feedMode) throws PrinterException {
        // The alignment is checked before any command is built or sent.
        checkAlignment(align);
        feedAndSendImageFile(offset, feedArg, bitmapdata, align, feedMode);
    }

    /**
     * Sends feed command and the contents of the specified URI.
     *
     * @param offset offset for printing image
     * @param feedArg argument for feeding
     * @param bitmapdata bitmap data
     * @param align alignment of the printer
     * @param feedMode feed mode
     * @throws PrinterException Thrown when sending the image fails
     */
    protected void feedAndSendImageFile(int offset, int feedArg, Bitmap bitmapdata, PrintAlignment align,
            int feedMode) throws PrinterException {
        final int COMMAND_ID = 0x79; // command ID
        byte[] feedCommand = null;
        try {
            try {
                // The flag returned here is passed on to sendAndReconnect.
                boolean isImmediate = preprocessor(COMMAND_ID);
                // The feed and offset commands are prefixed only in feed mode 0, and only for
                // positive values. Otherwise feedCommand stays null and goes to joinByteArrays as
                // it is.
                if (0 == feedMode) {
                    if(0 < feedArg) {
                        // The 0x79 command with feedArg always comes before the 0x78 command with
                        // offset in the joined output.
                        byte[] moveCommand = getPrinterCommand(0x79, feedArg);
                        feedCommand = joinByteArrays(feedCommand, moveCommand);
                    }
                    if (0 < offset) {
                        byte[] feedCommandPartial = getPrinterCommand(0x78, offset);
                        feedCommand = joinByteArrays(feedCommand, feedCommandPartial);
                    }
                }
                //Send image data in raster mode
                int width = bitmapdata.getWidth();
                int height = bitmapdata.getHeight();
                byte[] rasterdata = getRasterBitImage(bitmapdata, width, height);
                // The raster image follows any feed commands in a single send.
                byte[] printdata = getCommandSendRasterBitImage(rasterdata, align, width, height, 0);
                byte[] printCommand = joinByteArrays(feedCommand, printdata);
                sendAndReconnect(COMMAND_ID, isImmediate, printCommand, mSendTimeout);
            } catch (OutOfMemoryError e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
                throw new PrinterException(-311, "Out of memory.");
            } catch (PrinterException e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
                throw e;
            } catch (Exception e) {
                LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to send image file.");
                throw new PrinterException(-299, "Failed to send image file.");
            }
        } catch (Throwable e) {
            postprocessor(5, false);
            throw e;
        }
        postprocessor(5, true);

    }

//  ////////////////////////////////////////////////////////////////////////////

    /**
     * Downloads template file to printer.
     *
     * @param templateID template ID
     * @param registrationName Name of the registration
     * @param fileURI Registration template file URL
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriTemplate(int templateID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (templateID < 0 || templateID > 0x7F) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", templateID));
        }
        // A null name is treated as empty, so the command carries only the null terminator after
        // the macro number.
        if (null == registrationName) registrationName = "";
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid."));
        }
        byte[] tempNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            // Java bytes are signed, so any byte of 0x80 or above is negative and fails the lower
            // bound. Only printable ASCII 0x20..0x7E gets through. The loop runs over length()
            // characters, not over the encoded byte count.
            if ((tempNameBytes[i] < 0x20) || (0x7E < tempNameBytes[i])) {
                throw new PrinterException(-9999,
                        String.format("Parameter is invalid."));
            }
        }

        // Check URI
        Uri fileUri = Uri.parse(fileURI);
        // The extension comes from the display name or file path, not the URI text. A scheme other
        // than content or file gives an empty name, so it fails here.
        if (!"xml".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        // getUriFileSize returns 0 for an unknown scheme or an empty query, so those URIs also end
        // up here with -101.
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // The 8192-byte cap keeps the (int) cast of fileSize below exact.
        if(8192 < fileSize) {
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 8192));
        }

        // Outside macro mode the display buffer is replaced with an empty one. In macro mode its
        // existing contents are kept.
        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // 5 counts the 3 label bytes, the macro number and the null terminator. For name "ABC" and
        // a 100-byte file, dataSize is 5 + 3 + 100 = 108. The size comes from the URI query, not
        // from the bytes read later, so both must agree for the header to match the payload.
        int dataSize = 5/*"TPW", macro number and null char*/ + tempNameBytes.length
                + (int) fileSize;
        // The 4 size bytes are little-endian: each (byte) cast keeps only the low 8 bits of its
        // quotient. For dataSize 70000 the bytes are 0x70 (112), 0x11 (273 truncated to 17), 0x01
        // and 0x00.
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x54, 0x50, 0x57/*registration label*/,
                (byte) templateID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, tempNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fileUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x6D;
        // The finally block makes postprocessor run even when the send throws.
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading template
        try {
            // This gives the printer time to store the data before the check below. An interrupt
            // cuts the pause short, and the interrupt status cleared by sleep is not restored.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> templateName = new ArrayList<String>();
        try {
            // Error -23 from the label query is tolerated and leaves the list empty. In that case
            // the comparison below is skipped and the registration counts as successful.
            getTemplateLabel(templateID, templateName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        // Only the first returned label is compared, and it must equal the name exactly. An empty
        // name is compared as "".
        if(templateName.size() > 0) {
            if(!templateName.get(0).equals(registrationName)) {
                // Template is not registered.
                throw new PrinterException(-403,
                        "Template is not registered.");
            }
        }
    }

    /**
     * Downloads a logo file to printer.
     *
     * @param logoID Logo ID
     * @param registrationName Name of the registration
     * @param fileURI Registration logo file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriImageData(int logoID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (logoID < 0 || logoID > 0x3F) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", logoID));
        }
        if (null == registrationName) registrationName = "";
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }
        byte[] logoNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            if ((logoNameBytes[i] < 0x20) || (0x7E < logoNameBytes[i])) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
        }

        //check URI
        Uri fileUri = Uri.parse(fileURI);
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // 768 * 1024 = 786432 bytes. The same cap applies to slides.
        if(768 * 1024 < fileSize) {
            // Check the file size on one file (768kB)
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 768 * 1024));
        }

        //Check only image file
        String extension = getFileExtension(getUriFileName(fileURI));
        // Both the extension and the file content must be JPEG or PNG. Any other extension is
        // rejected without reading the file.
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            if (!FileUtil.checkUriJpegFile(mContext, fileUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else if ("png".equals(extension)) {
            if (!FileUtil.checkUriPngFile(mContext, fileUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        //Check image width and height
        Bitmap image;
        {
            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(fileUri);
                image = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
            } catch (IOException e) {
                throw new PrinterException(-303, "File is invalid.");
            } finally {
                FileUtil.closeStream(inputStream);
            }
        }
        // A logo may be up to 480 x 272. A slide must be exactly that size and fails with -103
        // instead.
        if(!((image.getWidth() <= 480) && (image.getHeight() <= 272))) {
            throw new PrinterException(
                    -102,
                    "Image data exceeds width and height limits.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        int dataSize = 5/*"IMW", macro number and null char*/ + logoNameBytes.length
                + (int) fileSize;
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //logo condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x49, 0x4D, 0x57/*logo label*/,
                (byte) logoID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, logoNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fileUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x6F;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading logo
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> logoName = new ArrayList<String>();
        try {
            getImageLabel(logoID, logoName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        if(logoName.size() > 0) {
            if(!logoName.get(0).equals(registrationName)) {
                // Image is not registered.
                throw new PrinterException(-403,
                        "Image is not registered.");
            }
        }
    }

    /**
     * Downloads a bitmap file to printer.
     *
     * @param bitmapID Bitmap ID
     * @param registrationName Name of the registration
     * @param fileURI Registration bitmap file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriSlideData(int bitmapID, String registrationName, String fileURI)
            throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (bitmapID < 0 || bitmapID > 0x5B) {
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid: templateID = %d", (byte) bitmapID));
        }
        if (null == registrationName) registrationName = "";

        byte[] bitmapNameBytes = registrationName.getBytes();
        for (int i = 0; i < registrationName.length(); i++) {
            if ((bitmapNameBytes[i] < 0x20) || (0x7E < bitmapNameBytes[i])) {
                throw new PrinterException(-9999,
                        "Parameter is invalid.");
            }
        }
        if (registrationName.length() > 32) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        //check URI
        Uri bitmapUri = Uri.parse(fileURI);
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        if(768 * 1024 < fileSize) {
            // Check the file size on one file (768kB)
            throw new PrinterException(
                    -102,
                    String.format("File size is over %d bytes.", 768 * 1024));
        }

        //Check only image file
        String extension = getFileExtension(getUriFileName(fileURI));
        if ("jpg".equals(extension) || "jpeg".equals(extension)) {
            if (!FileUtil.checkUriJpegFile(mContext, bitmapUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else if ("png".equals(extension)) {
            if (!FileUtil.checkUriPngFile(mContext, bitmapUri)) {
                throw new PrinterException(
                        -303,
                        "File is invalid.");
            }
        } else {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        //Check image width and height
        Bitmap image;
        {
            InputStream inputStream = null;
            try {
                inputStream = mContext.getContentResolver().openInputStream(bitmapUri);
                image = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
            } catch (IOException e) {
                throw new PrinterException(-303, "File is invalid.");
            } finally {
                FileUtil.closeStream(inputStream);
            }
        }
        // A slide must be exactly 480 x 272, unlike a logo, which only has an upper bound.
        if(!((image.getWidth() == 480) && (image.getHeight() == 272))) {
            throw new PrinterException(
                    -103,
                    "Slide width or height is not correct.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        int dataSize = 5/*"SLW", macro number and null char*/ + bitmapNameBytes.length
                + (int) fileSize;
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //bitmap condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x53, 0x4C, 0x57/*slide label*/,
                (byte) bitmapID, /*macro number*/
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, bitmapNameBytes); //Add file name
        downloadCommand = joinByteArrays(downloadCommand, new byte[]{0x00}/*null char*/);
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(bitmapUri)); //Add file contents

        //Send command and contents
        final int COMMAND_ID = 0x71;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading bitmap
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        ArrayList<String> bitmapName = new ArrayList<String>();
        try {
            getSlideLabel(bitmapID, bitmapName);
        } catch (PrinterException e) {
            if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
        if(bitmapName.size() > 0) {
            if(!bitmapName.get(0).equals(registrationName)) {
                // Slide is not registered.
                throw new PrinterException(-403,
                        "Slide is not registered.");
            }
        }
    }

    /**
     * Downloads a user defined character to printer.
     *
     * @param fileURI user character data file
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriUserDefinedCharacter(String fileURI) throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check URI
        Uri userDefinedCharacterUri = Uri.parse(fileURI);
        if (!"bin".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        // 0 was already rejected above, so this only catches other wrong sizes.
        if(9776 != fileSize) {  //Internal char data size is 9776
            throw new PrinterException(
                    -103,
                    "File is invalid.");
        }

        if (!mDisplayMacroMode) { //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // The size bytes are fixed at 0x2634 = 9780, which is the 9776-byte file plus 3 label
        // bytes and the trailing 0x00. They only match because the file size was forced to exactly
        // 9776 above.
        byte[] downloadCommand = {
                0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) 0x34, (byte) 0x26, 0x00, 0x00,
                0x45, 0x46, 0x57, /*font sheet label*/
                0x00
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(userDefinedCharacterUri)); //Add file contents

        // Send command and contents
        final int COMMAND_ID = 0x73;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading user-defined character
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        try {
            // Here -403 means nothing is registered after the download and is rethrown with a
            // specific message. -23 is ignored, and any other error propagates.
            getUserDefinedCharacterID();
        } catch (PrinterException e) {
            if (e.getErrorCode() == -403) {
                // Userchar is not registered.
                throw new PrinterException(-403,
                        "User-defined character is not defined.");
            } else if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
    }

    /**
     * Downloads a option font file to printer.
     *
     * @param firstCode Defines first code
     * @param lastCode Defines last code
     * @param heightXbits Height
     * @param widthXbits Width
     * @param fileURI Download file URI
     * @throws PrinterException Thrown when a parameter is invalid
     */
    public void registerUriOptionFont(int firstCode, int lastCode,
            int heightXbits, int widthXbits, String fileURI) throws PrinterException {

        //Check printer connection state
        if(!isConnect()){
            throw new PrinterException(-12, "Port is closed.");
        }

        //Check parameters
        if (((0x20 > firstCode) || (0xFF < firstCode))
                ||((0x20 > lastCode) || (0xFF < lastCode))
                ||(lastCode < firstCode)
                ||((0 >= heightXbits) || (0xFF < heightXbits))
                ||((0 >= widthXbits) || (0xFF < widthXbits))
                ||(null == fileURI)||(0 == fileURI.length())
        ) {
            throw new PrinterException(-9999,
                    "Parameter is invalid.");
        }

        //check URI
        Uri fontUri = Uri.parse(fileURI);
        //Get file size
        long fileSize = getUriFileSize(fileURI);
        if (0 == fileSize) {
            throw new PrinterException(
                    -101,
                    "The data with a data size of 0 bytes was specified.");
        }
        if (!"bin".equals(getFileExtension(getUriFileName(fileURI)))) {
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
        // Each code takes widthXbits columns of ceil(height/8) bytes. For codes 0x20..0x7F (96
        // codes) at height 24 and width 12, the file must be 96 * 3 * 12 = 3456 bytes.
        int checkFileSize = ((lastCode - firstCode + 1) * ((heightXbits + 7) / 8)) * widthXbits;
        // The size is queried again rather than reusing fileSize, so the provider is asked twice.
        if(getUriFileSize(fileURI) != checkFileSize) {
            throw new PrinterException(
                    -103,
                    "Data size is not correct.");
        }

        if(!mDisplayMacroMode) {    //Clear buffer stream
            mDisplayTemplateBufferStream = new ByteArrayOutputStream();
        }
        // 8 counts the 3 label bytes, the macro number and the four bytes firstCode, lastCode,
        // width and height.
        int dataSize = 8 + (int) fileSize; //includes macro number
        byte[] downloadCommand = { 0x1F, 0x4C, 0x44, 0x31, //Registration condition and data size etc
                (byte) (dataSize % 256), (byte) (dataSize / 256), (byte) (dataSize / 65536),
                (byte) (dataSize / (65536 * 256)), 0x4F, 0x46, 0x57, //Define option font
                0x00, //macro number,
                (byte) firstCode,
                (byte) lastCode,
                (byte) widthXbits,
                (byte) heightXbits
        }; //Preparation command
        downloadCommand = joinByteArrays(downloadCommand, getBytesFromUriFile(fontUri)); //Add file contents

        // Send command and contents
        final int COMMAND_ID = 0x74;
        try {
            boolean isImmediate = preprocessor(COMMAND_ID);
            // Send command and file data
            sendAndReconnect(COMMAND_ID, isImmediate, downloadCommand, mSendTimeout);
        } finally {
            postprocessor(COMMAND_ID);
        }

        //Wait for downloading option font
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            //do nothing
        }

        //Check downloading
        try {
            getOptionFontID();
        } catch (PrinterException e) {
            if (e.getErrorCode() == -403) {
                // Option font is not registered.
                throw new PrinterException(-403,
                        "Option font is not registered.");
            } else if(e.getErrorCode() != -23) {
                throw e;    //throw other exception
            }
        }
    }

    /**
     * Returns the display name for content URIs and the last path segment for file URIs. Any other
     * scheme, or a query with no row, gives "".
     */
    private String getUriFileName(String fileURI) throws PrinterException {
        //Parameter check
        if((null == fileURI) || (0 == fileURI.length())) {
            // occured error when character string of uri is null or 0.
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }

        Uri fileUri = Uri.parse(fileURI);
        String fileName = "";
        //Get file name
        String scheme = fileUri.getScheme();
        switch(scheme) {
        case ContentResolver.SCHEME_CONTENT:
            String[] columns = { OpenableColumns.DISPLAY_NAME };
            Cursor cursor = mContext.getContentResolver().query(fileUri, columns, null, null, null);
            // A null cursor or one with no rows leaves the default value unchanged.
            if(null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            break;
        case ContentResolver.SCHEME_FILE:
            //Make file path
            File file = new File(fileUri.getPath());
            fileName = file.getName();
            break;
        default:
            break;
        }
        return fileName;
    }

    /**
     * Returns the provider-reported size for content URIs and File.length() for file URIs. Any
     * other scheme, or a query with no row, gives 0.
     */
    private long getUriFileSize(String fileURI) throws PrinterException {
        //Parameter check
        if((null == fileURI) || (0 == fileURI.length())) {
            // occured error when character string of uri is null or 0.
            throw new PrinterException(-9999,
                    String.format("Parameter is invalid.:%s is null or 0.", "fileName"));
        }
        Uri fileUri = Uri.parse(fileURI);
        String scheme = fileUri.getScheme();
        long fileSize = 0;
        switch(scheme) {
        case ContentResolver.SCHEME_CONTENT:
            String[] columns = { OpenableColumns.SIZE };
            Cursor cursor = mContext.getContentResolver().query(fileUri, columns, null, null, null);
            if(null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE);
                    fileSize = cursor.getLong(columnIndex);
                }
                cursor.close();
            }
            break;
        case ContentResolver.SCHEME_FILE:
            //Get file size
            File file = new File(fileUri.getPath());
            fileSize = file.length();
            break;
        default:
            break;
        }
        return fileSize;
    }

//  ////////////////////////////////////////////////////////////////////////////
    protected void doSettingByTypeID(int settings) {}
    protected boolean checkFile(String filePath) throws PrinterException {return false;}
    public void printBarcode(
            BarcodeSymbol barcodeType, String barcodeData, ModuleSize moduleSize,
            int barcodeHeight, HriPosition hriPosition, CharacterFont hriFont,
            PrintAlignment align) throws PrinterException {}
    protected boolean isStatusError(int target, int status) {return true;}
    protected boolean checkImageFileSize(int imageWidth, int imageHeight, int imageSize) {return false;}
    protected void setFunctionSettingValue(byte[] data, int[] values) throws PrinterException {}
    protected void initializePrinter(int id, int value) throws PrinterException {}
    protected void checkParamFeedPosition(FeedPosition feedPosition) throws PrinterException {}
    protected boolean checkLogoId(int logoID, int position) {return false;}
    protected boolean checkLogoId(int logoID) {return false;}
    protected boolean checkStyleSheetNum(int sno) {return false;}
    protected void checkModelIndependentParamPrintAztecCode(int size, int readerInit, int errorCorrect, AztecSymbol aztecSymbol) throws PrinterException {}
    protected void checkParamPrintAztecCode(int size, int readerInit, int errorCorrect, ModuleSize moduleSize, AztecSymbol aztecSymbol) throws PrinterException {}
    protected void checkParamPrintPDF417(int dataLength, ErrorCorrection errorCorrect, int row, int column, ModuleSize moduleWidth, int moduleHeight, Pdf417Symbol pdf417Symbol) throws PrinterException {}
    protected void checkParamPrintQRcode(int modelNum, ErrorCorrection errorCorrect, ModuleSize moduleSize, QrModel qrModel) throws PrinterException {}
    protected void checkParamPrintDataMatrix(int shape, DataMatrixModule module, ModuleSize moduleSize) throws PrinterException {}
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeType, String data, ModuleSize moduleSize, int crossRayHeight, NwRatio widthMagnification) throws PrinterException {}
    protected void checkParamPrintBarcode(BarcodeSymbol barcodeType, byte[] data, ModuleSize moduleSize, int crossRayHeight) throws PrinterException {}

    protected int countStyleNum(File file) throws PrinterException {return 0;}
    protected int countUriStyleNum(Uri uri) throws PrinterException {return 0;}
    protected boolean checkUriFile(String fileUri) throws PrinterException {return false;}
}
