/*
 * Only one memory area of the customer display is defined: user memory, with the number 0 that
 * getValue returns.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the memory area of the customer display.
 */
public enum MemoryArea {
	/** User memory of the display */
	MEMORY_DISPLAY_USERMEMORY(0);

	private int mValue = 0;

	private MemoryArea(int value) {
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
