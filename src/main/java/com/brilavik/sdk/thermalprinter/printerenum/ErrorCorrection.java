/*
 * Each PDF417 and QR code error correction level is paired with the fixed command parameter that
 * getValue returns. PDF417 levels 0 to 8 map to 48 to 56, and QR levels L, M, Q and H map to 48 to
 * 51. The two symbol types share numbers: PDF417_ERROR_CORRECTION_0 and QR_ERROR_CORRECTION_L both
 * give 48. A value therefore only has meaning together with the symbol type it is sent for.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the error correction level of PDF417 and QR code.<br>
 * The value is the parameter of the error correction command (GS ( k).
 */
public enum ErrorCorrection {
	/** PDF417 error correction level 0 */
	PDF417_ERROR_CORRECTION_0(48),

	/** PDF417 error correction level 1 */
	PDF417_ERROR_CORRECTION_1(49),

	/** PDF417 error correction level 2 */
	PDF417_ERROR_CORRECTION_2(50),

	/** PDF417 error correction level 3 */
	PDF417_ERROR_CORRECTION_3(51),

	/** PDF417 error correction level 4 */
	PDF417_ERROR_CORRECTION_4(52),

	/** PDF417 error correction level 5 */
	PDF417_ERROR_CORRECTION_5(53),

	/** PDF417 error correction level 6 */
	PDF417_ERROR_CORRECTION_6(54),

	/** PDF417 error correction level 7 */
	PDF417_ERROR_CORRECTION_7(55),

	/** PDF417 error correction level 8 */
	PDF417_ERROR_CORRECTION_8(56),

	/** QR code error correction level L (7%) */
	QR_ERROR_CORRECTION_L(48),

	/** QR code error correction level M (15%) */
	QR_ERROR_CORRECTION_M(49),

	/** QR code error correction level Q (25%) */
	QR_ERROR_CORRECTION_Q(50),

	/** QR code error correction level H (30%) */
	QR_ERROR_CORRECTION_H(51);

	/**
	 * Set only by the constructor. Because of the shared values, two constants can hold the same
	 * number and still be different constants.
	 */
	private int mValue = 0;

	private ErrorCorrection(int value) {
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
