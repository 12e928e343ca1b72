/*
 * Lists every pairing of vertical and horizontal character multiples from 1 to 4 and gives each a
 * one-byte code through getValue. Each VARTICAL_ constant repeats the code of the VERTICAL_
 * constant with the same numbers, so the sixteen codes appear twice across thirty-two constants.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the scale of characters.<br>
 * The value is the parameter of GS ! n: the horizontal multiple less one in bits 4 to 6, the vertical
 * multiple less one in bits 0 to 2.
 */
public enum CharacterScale {
	/** Vertical x1, horizontal x1 */
	VERTICAL_1_HORIZONTAL_1(0x00),

	/** Vertical x1, horizontal x2 */
	VERTICAL_1_HORIZONTAL_2(0x10),

	/** Vertical x1, horizontal x3 */
	VERTICAL_1_HORIZONTAL_3(0x20),

	/** Vertical x1, horizontal x4 */
	VERTICAL_1_HORIZONTAL_4(0x30),

	/** Vertical x2, horizontal x1 */
	VERTICAL_2_HORIZONTAL_1(0x01),

	/** Vertical x2, horizontal x2 */
	VERTICAL_2_HORIZONTAL_2(0x11),

	/** Vertical x2, horizontal x3 */
	VERTICAL_2_HORIZONTAL_3(0x21),

	/** Vertical x2, horizontal x4 */
	VERTICAL_2_HORIZONTAL_4(0x31),

	/** Vertical x3, horizontal x1 */
	VERTICAL_3_HORIZONTAL_1(0x02),

	/** Vertical x3, horizontal x2 */
	VERTICAL_3_HORIZONTAL_2(0x12),

	/** Vertical x3, horizontal x3 */
	VERTICAL_3_HORIZONTAL_3(0x22),

	/** Vertical x3, horizontal x4 */
	VERTICAL_3_HORIZONTAL_4(0x32),

	/** Vertical x4, horizontal x1 */
	VERTICAL_4_HORIZONTAL_1(0x03),

	/** Vertical x4, horizontal x2 */
	VERTICAL_4_HORIZONTAL_2(0x13),

	/** Vertical x4, horizontal x3 */
	VERTICAL_4_HORIZONTAL_3(0x23),

	/** Vertical x4, horizontal x4 */
	VERTICAL_4_HORIZONTAL_4(0x33),

	/** Same as VERTICAL_1_HORIZONTAL_1 */
	VARTICAL_1_HORIZONTAL_1(0x00),

	/** Same as VERTICAL_1_HORIZONTAL_2 */
	VARTICAL_1_HORIZONTAL_2(0x10),

	/** Same as VERTICAL_1_HORIZONTAL_3 */
	VARTICAL_1_HORIZONTAL_3(0x20),

	/** Same as VERTICAL_1_HORIZONTAL_4 */
	VARTICAL_1_HORIZONTAL_4(0x30),

	/** Same as VERTICAL_2_HORIZONTAL_1 */
	VARTICAL_2_HORIZONTAL_1(0x01),

	/** Same as VERTICAL_2_HORIZONTAL_2 */
	VARTICAL_2_HORIZONTAL_2(0x11),

	/** Same as VERTICAL_2_HORIZONTAL_3 */
	VARTICAL_2_HORIZONTAL_3(0x21),

	/** Same as VERTICAL_2_HORIZONTAL_4 */
	VARTICAL_2_HORIZONTAL_4(0x31),

	/** Same as VERTICAL_3_HORIZONTAL_1 */
	VARTICAL_3_HORIZONTAL_1(0x02),

	/** Same as VERTICAL_3_HORIZONTAL_2 */
	VARTICAL_3_HORIZONTAL_2(0x12),

	/** Same as VERTICAL_3_HORIZONTAL_3 */
	VARTICAL_3_HORIZONTAL_3(0x22),

	/** Same as VERTICAL_3_HORIZONTAL_4 */
	VARTICAL_3_HORIZONTAL_4(0x32),

	/** Same as VERTICAL_4_HORIZONTAL_1 */
	VARTICAL_4_HORIZONTAL_1(0x03),

	/** Same as VERTICAL_4_HORIZONTAL_2 */
	VARTICAL_4_HORIZONTAL_2(0x13),

	/** Same as VERTICAL_4_HORIZONTAL_3 */
	VARTICAL_4_HORIZONTAL_3(0x23),

	/** Same as VERTICAL_4_HORIZONTAL_4 */
	VARTICAL_4_HORIZONTAL_4(0x33);

	/**
	 * For example, VERTICAL_2_HORIZONTAL_3 holds 0x21: the high nibble 2 is horizontal 3 less one,
	 * and the low nibble 1 is vertical 2 less one. Codes range from 0x00 to 0x33.
	 */
	private int mValue = 0;

	/**
	 * Two constants built with the same code stay distinct enum values, so == and equals tell
	 * VERTICAL_1_HORIZONTAL_1 apart from VARTICAL_1_HORIZONTAL_1. To treat them as one scale,
	 * compare their getValue results instead.
	 */
	private CharacterScale(int value) {
		mValue = value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		// Both VARTICAL_4_HORIZONTAL_4 and VERTICAL_4_HORIZONTAL_4 return 0x33 here, the largest
		// code, meaning vertical and horizontal x4.
		return mValue;
	}
}
