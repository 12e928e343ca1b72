/*
 * Each line style is paired with its thickness in dots, which getValue returns; a thin line is 1
 * dot and a thick line is 8. Page mode rectangles and lines use it.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the line of page mode rectangles and lines.<br>
 * The value is the line thickness in dots.
 */
public enum LineStyle {
	/** Thin line (1 dot) */
	LINE_STYLE_THIN(1),

	/** Thick line (8 dots) */
	LINE_STYLE_THICK(8);

	private int mValue = 0;

	private LineStyle(int value) {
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
