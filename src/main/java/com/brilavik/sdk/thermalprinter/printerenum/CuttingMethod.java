package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type Define to designate the cut method of paper. printPaperCut -
 * related
 */
public enum CuttingMethod {
	/** None */
	CUT_NONE(0), 
	
	/** Full cut(ESC/POS Command) Not paper feed */
	CUT_FULL_NO_FEED(48), 

	/** Partial cut(ESC/POS Command) Not paper feed */
	CUT_PARTIAL_NO_FEED(49), 

	/** Full cut(ESC/POS Command) After feeding paper of 
     cut position +1 line  */
	CUT_FULL(65),

	/** After feeding paper of 
	 * cut position +1 line  */
	CUT_PARTIAL(66);

	/**
	 * Values 48 and 49 cut without feeding; 65 and 66 feed to the cut position plus one line
	 * first; CUT_NONE is 0.
	 */
	private int mValue = 0;

	private CuttingMethod(int value) {
		mValue = value;
	}

	/**
	 * Get integer value according to the enum type
	 *
	 * @return integer value to correspond to enum type
	 */
	public int getValue() {
		// Callers receive the raw cut code, not the enum ordinal.
		return mValue;
	}
}
