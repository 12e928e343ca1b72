/*
 * Sets EscPosPrinter's model flags for a label-capable printer: mark feed on with setting way 1,
 * label printing on, and a label printer name. Aztec and CUSTOMERBARCODEJP printing are enabled,
 * and the error mask is 151 rather than the 23 used by MP_B20 and the display class.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

public class MP_B21L extends EscPosPrinter {

	public MP_B21L(int port, int baud, int dataBitsType, int parityType, int stopBitsType, Context context) {
		super(port, baud, dataBitsType, parityType, stopBitsType, context);

		/* Printer feature */
		PRINTER_ID = 0x2A;
		REAL_TIME_COMMAND_SETTING_WAY = 220;
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		PAPER_WIDTH_VARIABILITY = 4;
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
		AZTECCODE_PRINT_CAPABILITY = true;
		CUSTOMERBARCODEJP_PRINT_CAPABILITY = true;

		/* Error mask */
		STATUS_ERROR_MASK = 151;

		/* Capability */
		PRINT_CAPABILITY = true;
		DISPLAY_CAPABILITY = false;
		MARK_FEED_CAPABILITY = true;
		MARK_FEED_COMMAND_SETTING_WAY = 1;
		LABEL_PRINT_CAPABILITY = true;

		// Set only by the label-capable classes here; the other models leave it untouched.
		LABEL_PRINTER_NAME = "SII MP-B21L";
	}
}
