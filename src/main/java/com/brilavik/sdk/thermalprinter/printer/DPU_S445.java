/*
 * Configures EscPPrinter for a wider model: 832 print dots per line, the same 2400 by 2400 raster
 * image limit as the 384-dot variant, and code-page CPU id 7. The three constructors differ only
 * in which superclass constructor they call, and each then sets the same four limits.
 */
package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

public class DPU_S445 extends EscPPrinter {

	private static final int PRINT_RASTER_BIT_IMAGE_MAX_WIDTH = 2400;
	private static final int PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT = 2400;
	private static final int CPU_ID_CODE_PAGE_FONTS = 7;
	/**
	 * Width in dots of one printed line: 832 here, against 384 in the narrower model.
	 */
	private static final int MAX_PRINT_SPAN = 832;	// 1行の最大印字ドット数

	public DPU_S445(int port, int baud, int dataBitsType, int parityType, int stopBitsType) {
		super(port, baud, dataBitsType, parityType, stopBitsType);
		setRasterBitImageMaxWidth(PRINT_RASTER_BIT_IMAGE_MAX_WIDTH);
		setRasterBitImageMaxHeight(PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT);
		setMaxPrintSpan(MAX_PRINT_SPAN);
		setMinimumCodePageCpuId(CPU_ID_CODE_PAGE_FONTS);
	}

	public DPU_S445(int port, int baud, int dataBitsType, int parityType, int stopBitsType,
					int sendTimeout, int receiveTimeout) {
		super(port, baud, dataBitsType, parityType, stopBitsType, sendTimeout, receiveTimeout);
		setRasterBitImageMaxWidth(PRINT_RASTER_BIT_IMAGE_MAX_WIDTH);
		setRasterBitImageMaxHeight(PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT);
		setMaxPrintSpan(MAX_PRINT_SPAN);
		setMinimumCodePageCpuId(CPU_ID_CODE_PAGE_FONTS);
	}

	/**
	 * The Context goes straight to the superclass; nothing in this class reads it.
	 */
	public DPU_S445(int port, int baud, int dataBitsType, int parityType, int stopBitsType,
					int sendTimeout, int receiveTimeout, Context context) {
		super(port, baud, dataBitsType, parityType, stopBitsType, sendTimeout, receiveTimeout, context);
		setRasterBitImageMaxWidth(PRINT_RASTER_BIT_IMAGE_MAX_WIDTH);
		setRasterBitImageMaxHeight(PRINT_RASTER_BIT_IMAGE_MAX_HEIGHT);
		setMaxPrintSpan(MAX_PRINT_SPAN);
		setMinimumCodePageCpuId(CPU_ID_CODE_PAGE_FONTS);
	}
}
