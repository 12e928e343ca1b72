/*
 * Each kind of font registered on the customer display is paired with a fixed number that getValue
 * returns. 0 is the option font and 1 the user-defined characters.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate a registered font of the customer display.
 */
public enum RegisteredFont {
	/** The registered option font */
	REGISTERED_FONT_OPTION(0),

	/** The registered user-defined characters */
	REGISTERED_FONT_USER_DEFINED(1);

	private int mValue = 0;

	private RegisteredFont(int value) {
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
