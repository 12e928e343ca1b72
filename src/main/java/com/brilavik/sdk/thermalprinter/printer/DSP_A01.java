/*
 * Adapts EscPosPrinter to a display device: the constructor turns printing off and display
 * capability on. initializePrinter asks the device for its id and compares it with DISPLAY_ID. If
 * the first exchange or comparison throws a PrinterException, the port is reset when it is a
 * UsbManager, the code waits 50 ms and repeats the exchange once. Any exception from that second
 * attempt reaches the caller.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.UsbManager;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

public class DSP_A01 extends EscPosPrinter {
	private static final String CLASS_NAME = "DSP_A01";
	/**
	 * Compared against the first id parsed from the device reply, and copied into PRINTER_ID by
	 * the constructor.
	 */
	public static final int DISPLAY_ID = 0x0026;
	protected static final int DISPLAY_ID_SIZE = 0x0001;

	/** Command: Display ID request */
	protected static final byte[] SEND_DISPLAY_ID = {
		0x1F, 0x4C, 0x44, 0x31, 0x04, 0x00, 0x00, 0x00,	//	.LD1....
		0x49, 0x44, 0x54, 0x01							//	IDT.
	};

	public DSP_A01(int port, int baud, int dataBitsType, int parityType, int stopBitsType, Context context) {
		super(port, baud, dataBitsType, parityType, stopBitsType, context);

		/* Printer feature */
		PRINTER_ID = DISPLAY_ID;
		REAL_TIME_COMMAND_SETTING_WAY = 330;
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		PAPER_WIDTH_VARIABILITY = 384;
		DRAWER_OPEN_CAPABILITY = false;
		BUZZER_CAPABILITY = false;
		EXTERNAL_BUZZER_CAPABILITY = false;
		REGISTER_STYLE_SHEET_CAPABILITY = false;
		UNREGISTER_STYLE_SHEET_CAPABILITY = false;
		BATTERY_EQUIPPED = false;
		HTML_FILE_CAPABILITY = false;
		RLE_CAPABILITY = false;
		BARCODE_PARAMETER_TYPE = 2;
		QRCODE_PARAMETER_TYPE = 2;
		PDF417_PARAMETER_TYPE = 2;
		DATAMATRIX_PARAMETER_TYPE = 2;
		GS1_STACKED_PARAMETER_TYPE = 2;
		GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE = 2;
		GS1_EXPANDED_STACKED_PARAMETER_TYPE = 2;
		AZTECCODE_PRINT_CAPABILITY = false;
		CUSTOMERBARCODEJP_PRINT_CAPABILITY = false;

		/* Error mask */
		STATUS_ERROR_MASK = 23;

		/* Capability */
		PRINT_CAPABILITY = false;
		DISPLAY_CAPABILITY = true;
		PAGEMODE_CAPABILITY = false;
		MARK_FEED_CAPABILITY = false;
	}

	@Override
	public void initializePrinter(int timeout, int timeWait) throws PrinterException {
		// Holds one slot, filled by analyzeReceiveData; only index 0 is checked.
		int[] tmpDisplayId = new int[DISPLAY_ID_SIZE];

		try {
			byte[] receiveData = writeAndWaitResponse(
					SEND_DISPLAY_ID, (byte) 0x10, (byte) 0x00,
					3000, 3000);
			// The id is compared only when a reply came back.
			if (receiveData != null) {
				analyzeReceiveData(tmpDisplayId, receiveData, 1200);
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
								"analyzeReceiveData End");
				// This mismatch exception is thrown inside the try, so the catch below also
				// handles it. The exchange is retried once before a mismatch can reach the caller.
				if (tmpDisplayId[0] != PRINTER_ID){
					throw new PrinterException(-9999,
								"Parameter is invalid.: Printer model does not match.");
				}
			}
		} catch (PrinterException e) {
			/* USB接続時はポートをリセットしてから再送 */
			if (mPortManager instanceof UsbManager) {
				mPortManager.reset(mSendTimeout);
			}
			// A short pause after the optional reset before the request is sent again. An
			// interruption is printed and the retry goes ahead.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			byte[] retryReceiveData = writeAndWaitResponse(
					SEND_DISPLAY_ID, (byte) 0x10, (byte) 0x00,
					3000, 3000);
			if (retryReceiveData != null) {
				analyzeReceiveData(tmpDisplayId, retryReceiveData, 1200);
				LogCatUtil.debug(CLASS_NAME, LogCatUtil.methodInfo(), 3,
						"analyzeReceiveData End");
				if (tmpDisplayId[0] != PRINTER_ID){
					throw new PrinterException(-9999,
							"Parameter is invalid.: Printer model does not match.");
				}
			}
		}
	}
}
