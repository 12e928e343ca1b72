/*
 * Each MaxiCode mode is paired with its own mode number, from 2 to 5, which getValue returns. No
 * constant exists for modes 0, 1 or 6.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the MaxiCode mode.
 */
public enum MaxiCodeMode {
	/** MaxiCode mode 2 */
	MAXI_CODE_2(2),

	/** MaxiCode mode 3 */
	MAXI_CODE_3(3),

	/** MaxiCode mode 4 */
	MAXI_CODE_4(4),

	/** MaxiCode mode 5 */
	MAXI_CODE_5(5);

	private int mValue = 0;

	private MaxiCodeMode(int value) {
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
