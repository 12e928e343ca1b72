/*
 * Each drawer is paired with the fixed number that getValue returns. Drawer 1 maps to 0 and drawer
 * 2 to 1, so the value is one less than the drawer number.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the drawer (connector pin) to open (ESC p m).
 */
public enum DrawerNum {
	/** Drawer 1 (connector pin 2) */
	DRAWER_1(0),

	/** Drawer 2 (connector pin 5) */
	DRAWER_2(1);

	private int mValue = 0;

	private DrawerNum(int value) {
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
