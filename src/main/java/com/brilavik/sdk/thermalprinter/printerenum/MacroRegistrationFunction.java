/*
 * Each step of registering a macro on the customer display is paired with a fixed number that
 * getValue returns. 0 starts collecting the data, 1 discards what was collected, and 2 registers
 * it.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the work of a macro registration of the customer display.
 */
public enum MacroRegistrationFunction {
	/** Start collecting the macro data */
	MACRO_REGISTRATION_START(0),

	/** Discard the collected data */
	MACRO_REGISTRATION_CLEAR(1),

	/** Register the collected data */
	MACRO_REGISTRATION_REGIST(2);

	private int mValue = 0;

	private MacroRegistrationFunction(int value) {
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
