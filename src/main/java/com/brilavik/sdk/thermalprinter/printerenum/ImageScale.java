package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate image scale
 *
 */
public enum ImageScale {
	/** No scale */
	IMAGE_SCALE_NONE(0), 

	/** Maximum size under screen and printer size */
	IMAGE_SCALE_WIDTH_FIT(3);

	private int mValue = 0;

	/**
	 * The width-fit scale is 3, not 1, so the ordinal cannot stand in for this value.
	 */
	private ImageScale(int Value) {
		mValue = Value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		// Returns 0 or 3.
		return mValue;
	}
}
