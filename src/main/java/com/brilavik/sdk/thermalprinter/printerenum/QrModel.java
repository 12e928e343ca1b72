/*
 * Each QR code model is paired with a fixed number that getValue returns: 49 for model 1 and 50
 * for model 2. The value is not the model number itself.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the QR code model.
 */
public enum QrModel {
	/** QR code model 1 */
	QR_MODEL_1(49),

	/** QR code model 2 */
	QR_MODEL_2(50);

	private int mValue = 0;

	private QrModel(int value) {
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
