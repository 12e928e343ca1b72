/*
 * Each position of a barcode's human-readable characters is paired with a fixed number from 0 to 3
 * that getValue returns. 0 means the characters are not printed, and 3 prints them both above and
 * below the barcode.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the print position of HRI characters of barcodes (GS H n).
 */
public enum HriPosition {
	/** Not printed */
	HRI_POSITION_NONE(0),

	/** Above the barcode */
	HRI_POSITION_ABOVE(1),

	/** Below the barcode */
	HRI_POSITION_BELOW(2),

	/** Both above and below the barcode */
	HRI_POSITION_ABOVE_AND_BELOW(3);

	private int mValue = 0;

	private HriPosition(int value) {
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
