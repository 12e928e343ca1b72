/*
 * Each image dithering choice is paired with a fixed number that getValue returns. 0 converts the
 * image to black and white by threshold, and 1 uses error diffusion.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the dithering of images.
 */
public enum Dithering {
	/** No dithering (binarization by threshold) */
	DITHERING_DISABLE(0),

	/** Error diffusion */
	DITHERING_ERRORDIFFUSION(1);

	private int mValue = 0;

	private Dithering(int value) {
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
