/*
 * Pairs each external buzzer sound pattern with a pattern number, and getValue hands back the
 * number fixed when the constant was built.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the sound pattern of the external buzzer.
 */
public enum BuzzerPattern {
	/** Pattern 1 */
	BUZZER_PATTERN_1(1),

	/** Pattern 2 */
	BUZZER_PATTERN_2(2),

	/** Pattern 3 */
	BUZZER_PATTERN_3(3),

	/** Pattern 4 */
	BUZZER_PATTERN_4(4),

	/** Pattern 5 */
	BUZZER_PATTERN_5(5);

	/**
	 * Numbers run from 1 to 5, and the 0 default never survives construction.
	 */
	private int mValue = 0;

	private BuzzerPattern(int value) {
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
