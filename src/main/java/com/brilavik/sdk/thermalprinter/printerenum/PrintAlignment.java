/*
 * Each alignment is paired with the fixed alignment command parameter that getValue returns. Left,
 * center and right map to 0, 1 and 2, and the same values serve text, barcodes and images.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the print position (alignment) of text, barcodes and images.<br>
 * The value is the parameter of the alignment command (ESC a n).
 */
public enum PrintAlignment {
	/** Left alignment */
	ALIGNMENT_LEFT(0),

	/** Center alignment */
	ALIGNMENT_CENTER(1),

	/** Right alignment */
	ALIGNMENT_RIGHT(2);

	private int mValue = 0;

	private PrintAlignment(int value) {
		mValue = value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		return mValue;
	}
}
