/*
 * Each transaction step is paired with a fixed number that getValue returns. 0 starts buffering
 * commands, 1 discards the buffer, and 2 sends the buffer and ends the transaction.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the transaction function.
 */
public enum TransactionFunction {
	/** Start: commands are stored in a buffer */
	TRANSACTION_START(0),

	/** Rollback: the buffer is discarded */
	TRANSACTION_ROLLBACK(1),

	/** Print: the buffer is sent and the transaction ends */
	TRANSACTION_PRINT(2);

	private int mValue = 0;

	private TransactionFunction(int value) {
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
