package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate character inversion
 */
public enum CharacterInversion {
	/** Cancel character inversion */
	INVERSION_CANCEL(false), 

	/** Character inversion */
	INVERSION(true);

	/**
	 * define boolean value according to the enum type
	 */
	private boolean mValue;

	/**
	 * Stores whether inversion is on; INVERSION_CANCEL holds false.
	 */
	private CharacterInversion(boolean Value) {
		mValue = Value;
	}

	/**
	 * Get boolean value according to the enum type
	 *
	 * @return boolean value to correspond to enum type
	 */
	public boolean getValue() {
		// True only for INVERSION.
		return mValue;
	}
}
