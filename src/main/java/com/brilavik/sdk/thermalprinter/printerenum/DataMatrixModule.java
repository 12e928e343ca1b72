/*
 * Each Data Matrix size is paired with a fixed number that getValue returns. The number is a
 * running index and not the size: values 1 to 24 are the square sizes in growing order, 25 to 30
 * the rectangular ones, and 0 lets the size follow the data. For example, DATA_MATRIX_32_32 gives
 * 10, not 32, and DATA_MATRIX_8_18 gives 25.
 */
package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate the size (rows x columns) of a Data Matrix code.
 */
public enum DataMatrixModule {
	/** Size chosen from the data */
	DATA_MATRIX_AUTO(0),

	/** 10 rows x 10 columns */
	DATA_MATRIX_10_10(1),

	/** 12 rows x 12 columns */
	DATA_MATRIX_12_12(2),

	/** 14 rows x 14 columns */
	DATA_MATRIX_14_14(3),

	/** 16 rows x 16 columns */
	DATA_MATRIX_16_16(4),

	/** 18 rows x 18 columns */
	DATA_MATRIX_18_18(5),

	/** 20 rows x 20 columns */
	DATA_MATRIX_20_20(6),

	/** 22 rows x 22 columns */
	DATA_MATRIX_22_22(7),

	/** 24 rows x 24 columns */
	DATA_MATRIX_24_24(8),

	/** 26 rows x 26 columns */
	DATA_MATRIX_26_26(9),

	/** 32 rows x 32 columns */
	DATA_MATRIX_32_32(10),

	/** 36 rows x 36 columns */
	DATA_MATRIX_36_36(11),

	/** 40 rows x 40 columns */
	DATA_MATRIX_40_40(12),

	/** 44 rows x 44 columns */
	DATA_MATRIX_44_44(13),

	/** 48 rows x 48 columns */
	DATA_MATRIX_48_48(14),

	/** 52 rows x 52 columns */
	DATA_MATRIX_52_52(15),

	/** 64 rows x 64 columns */
	DATA_MATRIX_64_64(16),

	/** 72 rows x 72 columns */
	DATA_MATRIX_72_72(17),

	/** 80 rows x 80 columns */
	DATA_MATRIX_80_80(18),

	/** 88 rows x 88 columns */
	DATA_MATRIX_88_88(19),

	/** 96 rows x 96 columns */
	DATA_MATRIX_96_96(20),

	/** 104 rows x 104 columns */
	DATA_MATRIX_104_104(21),

	/** 120 rows x 120 columns */
	DATA_MATRIX_120_120(22),

	/** 132 rows x 132 columns */
	DATA_MATRIX_132_132(23),

	/** 144 rows x 144 columns */
	DATA_MATRIX_144_144(24),

	/** 8 rows x 18 columns */
	DATA_MATRIX_8_18(25),

	/** 8 rows x 32 columns */
	DATA_MATRIX_8_32(26),

	/** 12 rows x 26 columns */
	DATA_MATRIX_12_26(27),

	/** 12 rows x 36 columns */
	DATA_MATRIX_12_36(28),

	/** 16 rows x 36 columns */
	DATA_MATRIX_16_36(29),

	/** 16 rows x 48 columns */
	DATA_MATRIX_16_48(30);

	/**
	 * Set only by the constructor. Reordering the declarations does not change the numbers sent,
	 * because each number is written out explicitly.
	 */
	private int mValue = 0;

	/**
	 * Enum constructors are implicitly private. This one only records the number given in the
	 * declaration.
	 */
	private DataMatrixModule(int value) {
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
