package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the paper feed position
 *
 */
public enum FeedPosition {
	/** Feed to cutter position */
	FEED_CUTTER(0), 
	
	/** Feed to tof position */
	FEED_NEXT_TOF(1);

	private int mValue = 0;

	/**
	 * Cutter position maps to 0 and next TOF to 1.
	 */
	private FeedPosition(int value) {
		mValue = value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		// Returns the stored code, which here matches the ordinal.
		return mValue;
	}
}
