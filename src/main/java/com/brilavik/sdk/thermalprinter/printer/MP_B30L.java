/*
 * Sets EscPosPrinter's model flags for a label model: mark feed with setting way 1 and label
 * printing on, Aztec enabled, CUSTOMERBARCODEJP off, error mask 151, and paper width value 3.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

public class MP_B30L extends EscPosPrinter {

	public MP_B30L(int port, int baud, int dataBitsType, int parityType, int stopBitsType, Context context) {
		super(port, baud, dataBitsType, parityType, stopBitsType, context);

		/* Printer feature */
		PRINTER_ID = 0x27;
		REAL_TIME_COMMAND_SETTING_WAY = 220;
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		PAPER_WIDTH_VARIABILITY = 3;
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
		CUSTOMERBARCODEJP_PRINT_CAPABILITY = false;

		/* Error mask */
		STATUS_ERROR_MASK = 151;

		/* Capability */
		PRINT_CAPABILITY = true;
		DISPLAY_CAPABILITY = false;
		MARK_FEED_CAPABILITY = true;
		MARK_FEED_COMMAND_SETTING_WAY = 1;
		LABEL_PRINT_CAPABILITY = true;

		// Apart from this name, the class differs from MP_B21L only in PRINTER_ID, the paper width
		// value and the CUSTOMERBARCODEJP flag.
		LABEL_PRINTER_NAME = "SII MP-B30L";
	}
}
