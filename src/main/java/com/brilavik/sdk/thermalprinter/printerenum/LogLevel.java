/*
 * Ten log levels, each holding a distinct integer code from 0x00 to 0x09 in declaration order.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

public enum LogLevel {
	LOG_LEVEL_NONE(0x00),
	LOG_LEVEL_ERROR(0x01),
	LOG_LEVEL_INFO(0x02), 
	LOG_LEVEL_RESERVED1(0x03),
	LOG_LEVEL_NOTICE(0x04), 
	LOG_LEVEL_DEBUG(0x05),
	LOG_LEVEL_RESERVED2(0x06), 
	LOG_LEVEL_LIMITED(0x07),
	LOG_LEVEL_TRACE(0x08), 
	LOG_LEVEL_VERBOSE(0x09);

	private int mValue = 0;

	private LogLevel(int Value) {
		mValue = Value;
	}

	/**
	 * Returns the constant's declared code, such as 0x05 for LOG_LEVEL_DEBUG.
	 */
	public int getValue() {
		return mValue;
	}

}
