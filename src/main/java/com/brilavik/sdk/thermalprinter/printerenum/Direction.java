/*
 * Each page mode print direction is paired with a fixed number from 0 to 3 that getValue returns.
 * The directions run a quarter turn apart, starting from the upper left and going bottom to top,
 * right to left, then top to bottom.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the print direction of page mode (ESC T n).
 */
public enum Direction {
	/** Left to right, starting at the upper left */
	DIRECTION_LEFT_TO_RIGHT(0),

	/** Bottom to top, starting at the lower left */
	DIRECTION_BOTTOM_TO_TOP(1),

	/** Right to left, starting at the lower right */
	DIRECTION_RIGHT_TO_LEFT(2),

	/** Top to bottom, starting at the upper right */
	DIRECTION_TOP_TO_BOTTOM(3);

	/**
	 * Set only by the constructor. Here the values happen to match declaration order, but getValue
	 * reads this field and not ordinal().
	 */
	private int mValue = 0;

	private Direction(int value) {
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
