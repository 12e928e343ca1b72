/*
 * Each log size limit is paired with its size in bytes, which getValue returns. A megabyte counts
 * as 1024 * 1024 bytes here, so LOG_SIZE_MAX_5MB is 5,242,880. The largest value, 52,428,800,
 * still fits in an int.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the maximum size of the log file.<br>
 * The value is the size in bytes.
 */
public enum LogSizeMax {
	/** 1 MB */
	LOG_SIZE_MAX_1MB(1024 * 1024),

	/** 5 MB */
	LOG_SIZE_MAX_5MB(5 * 1024 * 1024),

	/** 10 MB */
	LOG_SIZE_MAX_10MB(10 * 1024 * 1024),

	/** 50 MB */
	LOG_SIZE_MAX_50MB(50 * 1024 * 1024);

	/**
	 * Set only by the constructor. It holds bytes, not megabytes.
	 */
	private int mValue = 0;

	private LogSizeMax(int value) {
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
