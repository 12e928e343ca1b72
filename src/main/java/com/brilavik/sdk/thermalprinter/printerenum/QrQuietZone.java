/*
 * Each quiet zone setting of a QR code in a display template is paired with a fixed number that
 * getValue returns. 0 means no quiet zone and 1 adds one.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the quiet zone of a QR code in a display template.
 */
public enum QrQuietZone {
	/** No quiet zone */
	QR_QUIET_ZONE_DISABLE(0),

	/** With quiet zone */
	QR_QUIET_ZONE_ENABLE(1);

	private int mValue = 0;

	private QrQuietZone(int value) {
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
