/*
 * Each ratio of wide bar to narrow bar is paired with the multiple of the narrow width, from 1 to
 * 4, which getValue returns.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the ratio of the wide bar to the narrow bar of barcodes.
 */
public enum NwRatio {
	/** Wide bar width multiple 1 */
	WIDE_WIDTH_1(1),

	/** Wide bar width multiple 2 */
	WIDE_WIDTH_2(2),

	/** Wide bar width multiple 3 */
	WIDE_WIDTH_3(3),

	/** Wide bar width multiple 4 */
	WIDE_WIDTH_4(4);

	private int mValue = 0;

	private NwRatio(int value) {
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
