/*
 * Each constant carries the underline setting as a fixed number that getValue returns; the number
 * grows with the underline thickness, and 0 turns underline off.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the underline of characters (ESC - n).
 */
public enum CharacterUnderline {
	/** Cancel underline */
	UNDERLINE_CANCEL(0),

	/** Underline of 1 dot thickness */
	UNDERLINE_1(1),

	/** Underline of 2 dots thickness */
	UNDERLINE_2(2);

	/**
	 * Set only by the constructor, so each constant keeps the number from its declaration.
	 */
	private int mValue = 0;

	private CharacterUnderline(int value) {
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
