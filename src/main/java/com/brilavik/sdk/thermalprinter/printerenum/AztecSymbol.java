package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type Defined to designate Aztec Symbol
 */
public enum AztecSymbol {
	/** Printing in fullrange format */
	AZTECCODE_FULLRANGE(0),

	/** Printing in compact format */
	AZTECCODE_COMPACT(1);

	/**
	 * define integer value according to the enum type
	 */
	private int mValue;

	/**
	 * The value is fixed per constant and is the number callers read through getValue.
	 */
	private AztecSymbol(int Value) {
		mValue = Value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		// FULLRANGE gives 0 and COMPACT gives 1.
		return mValue;
	}
}
