package com.brilavik.sdk.thermalprinter.printer;

import android.graphics.Rect;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.AztecSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.BuzzerPattern;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.FeedPosition;
import com.brilavik.sdk.thermalprinter.printerenum.MaxiCodeMode;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 
 * <p>
 * Printer Base class
 * </p>
 */
public abstract class PrinterBase {

	protected int mMaxPrintSpan;

	protected Boolean mIsPageMode;

	protected int mSendTimeout;

	protected static final byte[] SELECT_PAGE_MODE;

	protected static final byte[] SET_PAGE_MODE_PRINT_DIRECTION;
	protected static final byte[] PRINT_PAGE_MODE_DATA;
	protected static final byte[] SET_LINE_SPACING;

	protected static final byte[] SET_PAGE_MODE_AREA;

	protected static final byte[] SET_ABSOLUTE_HORIZONTAL_POSITION;
	protected static final byte[] SET_ABSOLUTE_VERTICAL_POSITION;

	protected Rect mCurrentPageRect;

	private final Object mLockPageMode;

	protected Direction mCurrentPageDirection;

	ByteArrayOutputStream mPageBufferStream;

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

}
