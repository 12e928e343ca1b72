/*
 * Maps the bold setting to a flag, so getValue yields true for BOLD and false for BOLD_CANCEL.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate bold (emphasized) characters.
 */
public enum CharacterBold {
	/** Cancel bold */
	BOLD_CANCEL(false),

	/** Bold */
	BOLD(true);

	/**
	 * The false default is always overwritten by the constructor.
	 */
	private boolean mValue = false;

	private CharacterBold(boolean value) {
		mValue = value;
	}

	/**
	 * Get boolean value according to the enum type
	 *
	 * @return boolean value to correspond to enum type
	 */
	public boolean getValue() {
		return mValue;
	}
}
