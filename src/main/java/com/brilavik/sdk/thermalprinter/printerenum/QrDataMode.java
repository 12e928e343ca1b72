/*
 * Only one QR data mode is defined for display templates: the mode is chosen from the data, with
 * the number 0 that getValue returns.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the data mode of a QR code in a display template.
 */
public enum QrDataMode {
	/** The mode is chosen from the data */
	QR_DATA_MODE_AUTO(0);

	private int mValue = 0;

	private QrDataMode(int value) {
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
