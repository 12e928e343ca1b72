/*
 * Maps each character font to the number getValue returns: 0 for Font A and 1 for Font B.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the font of characters (ESC M n).
 */
public enum CharacterFont {
	/** Font A */
	FONT_A(0),

	/** Font B */
	FONT_B(1);

	/**
	 * Set once by the constructor, which replaces the 0 default.
	 */
	private int mValue = 0;

	private CharacterFont(int value) {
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
