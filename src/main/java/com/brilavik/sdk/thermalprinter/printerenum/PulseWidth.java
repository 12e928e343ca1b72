/*
 * Each drawer opening pulse is paired with its length in milliseconds, which getValue returns. The
 * lengths run from 100 to 500 in steps of 100, so the value is the time itself and not an index.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the pulse width that opens the drawer.<br>
 * The value is the width in milliseconds.
 */
public enum PulseWidth {
	/** Pulse of 100 ms */
	PULSE_WIDTH_100MS(100),

	/** Pulse of 200 ms */
	PULSE_WIDTH_200MS(200),

	/** Pulse of 300 ms */
	PULSE_WIDTH_300MS(300),

	/** Pulse of 400 ms */
	PULSE_WIDTH_400MS(400),

	/** Pulse of 500 ms */
	PULSE_WIDTH_500MS(500);

	private int mValue = 0;

	private PulseWidth(int value) {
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
