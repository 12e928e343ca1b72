/*
 * Sets EscPosPrinter's model flags for a printer with paper width value 384, a battery, RLE
 * support and printing. Page mode, mark feed, label printing, drawer and buzzer are off, and the
 * QR code size limit is set to 1725.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

public class MP_B20 extends EscPosPrinter {

	public MP_B20(int port, int baud, int dataBitsType, int parityType, int stopBitsType, Context context) {
		// Every assignment below runs after super() returns, so these values overwrite the
		// defaults left by the base constructor.
		super(port, baud, dataBitsType, parityType, stopBitsType, context);

		/* Max QR Code size */
		MAX_QRCODE_SIZE = 1725;

		/* Printer feature */
		PRINTER_ID = 0x21;
		REAL_TIME_COMMAND_SETTING_WAY = 330;
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		PAPER_WIDTH_VARIABILITY = 384;
		DRAWER_OPEN_CAPABILITY = false;
		BUZZER_CAPABILITY = false;
		EXTERNAL_BUZZER_CAPABILITY = false;
		REGISTER_STYLE_SHEET_CAPABILITY = false;
		UNREGISTER_STYLE_SHEET_CAPABILITY = false;
		BATTERY_EQUIPPED = true;
		HTML_FILE_CAPABILITY = false;
		RLE_CAPABILITY = true;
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
		PRINT_CAPABILITY = true;
		DISPLAY_CAPABILITY = false;
		PAGEMODE_CAPABILITY = false;
		MARK_FEED_CAPABILITY = false;
		MARK_FEED_COMMAND_SETTING_WAY = 0;
		LABEL_PRINT_CAPABILITY = false;
	}
}
