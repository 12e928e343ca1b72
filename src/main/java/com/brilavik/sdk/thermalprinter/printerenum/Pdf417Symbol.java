/*
 * Each PDF417 symbol type is paired with a fixed number that getValue returns: 0 for a standard
 * symbol and 1 for a compact one.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the PDF417 symbol type.
 */
public enum Pdf417Symbol {
	/** Standard PDF417 */
	PDF417_STANDARD(0),

	/** Compact (truncated) PDF417 */
	PDF417_COMPACT(1);

	private int mValue = 0;

	private Pdf417Symbol(int value) {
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
