/*
 * Maps reverse printing on or off to the number getValue returns: 1 turns it on and 0 cancels it.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate reverse printing (white characters on black, GS B n).
 */
public enum CharacterReverse {
	/** Cancel reverse printing */
	REVERSE_CANCEL(0),

	/** Reverse printing */
	REVERSE(1);

	/**
	 * Always replaced by the constructor argument.
	 */
	private int mValue = 0;

	private CharacterReverse(int value) {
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
