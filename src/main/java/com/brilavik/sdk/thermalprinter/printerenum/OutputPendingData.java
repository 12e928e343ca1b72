/*
 * Each way of handling data pending in the printer is paired with a fixed number that getValue
 * returns. 0 outputs the pending data before the text, and 1 outputs it together with the text.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate how data pending in the printer is output with text.
 */
public enum OutputPendingData {
	/** Pending data is output first */
	PENDING_DATA_OUTPUT_FIRST(0),

	/** Pending data is output together with the text */
	PENDING_DATA_OUTPUT_TOGETHER(1);

	private int mValue = 0;

	private OutputPendingData(int value) {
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
