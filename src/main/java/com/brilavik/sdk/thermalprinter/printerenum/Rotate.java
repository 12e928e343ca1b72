package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate rotation angle
 */
public enum Rotate {
	/** No rotation */
	ROTATE_NONE(0),

	/**  Rotating 180° clockwise from the front */
	ROTATE_180(2);

	/**
     * define int type value according to the enum type
     */
	private int mValue = 0;

	/**
	 * ROTATE_180 stores 2, not 1, so the stored code differs from the ordinal.
	 */
	private Rotate(int Value){
		mValue = Value;
	}

    /**
     * Get integer value according to the enum type
     *
     * @return integer value to correspond to enum type
     */
    public int getValue() {
        // Returns 0 for no rotation and 2 for 180 degrees.
        return mValue;
    }
}
