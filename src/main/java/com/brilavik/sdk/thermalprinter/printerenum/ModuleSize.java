package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Constants for different symbol kinds share the same numbers, e.g. BARCODE_MODULE_WIDTH_2,
 * PDF417_MODULE_WIDTH_2 and QR_MODULE_SIZE_2 all give 2, so the value alone does not say which
 * symbol kind a size belongs to. Ranges differ per kind: barcode 2 to 6, PDF417 2 to 8, QR,
 * Datamatrix, GS1 DataBar and Aztec 2 to 16, and CustomerBarCodeJP 4 to 10. Picking a constant of
 * the wrong kind still yields a plain number and compiles, so the prefix must match the symbol
 * being printed. Because several constants carry equal values, comparing getValue results is not
 * the same as comparing constants.
 */
public enum ModuleSize {
    /** barcode module size 2*/
    BARCODE_MODULE_WIDTH_2(2),

    /** barcode module size 3*/
    BARCODE_MODULE_WIDTH_3(3),

    /** barcode module size 4*/
    BARCODE_MODULE_WIDTH_4(4),

    /** barcode module size 5*/
    BARCODE_MODULE_WIDTH_5(5),

    /** barcode module size 6*/
    BARCODE_MODULE_WIDTH_6(6),

    /** PDF417 module size 2*/
    PDF417_MODULE_WIDTH_2(2),

    /** PDF417 module size 3*/
    PDF417_MODULE_WIDTH_3(3),

    /** PDF417 module size 4*/
    PDF417_MODULE_WIDTH_4(4),

    /** PDF417 module size 5*/
    PDF417_MODULE_WIDTH_5(5),

    /** PDF417 module size 6*/
    PDF417_MODULE_WIDTH_6(6),

    /** PDF417 module size 7*/
    PDF417_MODULE_WIDTH_7(7),

    /** PDF417 module size 8*/
    PDF417_MODULE_WIDTH_8(8),

    /** QR module size 2*/
    QR_MODULE_SIZE_2(2),

    /** QR module size 3*/
    QR_MODULE_SIZE_3(3),

    /** QR module size 4*/
    QR_MODULE_SIZE_4(4),

    /** QR module size 5*/
    QR_MODULE_SIZE_5(5),

    /** QR module size 6*/
    QR_MODULE_SIZE_6(6),

    /** QR module size 7*/
    QR_MODULE_SIZE_7(7),

    /** QR module size 8*/
    QR_MODULE_SIZE_8(8),

    /** QR module size 9*/
    QR_MODULE_SIZE_9(9),

    /** QR module size 10*/
    QR_MODULE_SIZE_10(10),

    /** QR module size 11*/
    QR_MODULE_SIZE_11(11),

    /** QR module size 12*/
    QR_MODULE_SIZE_12(12),

    /** QR module size 13*/
    QR_MODULE_SIZE_13(13),

    /** QR module size 14*/
    QR_MODULE_SIZE_14(14),

    /** QR module size 15*/
    QR_MODULE_SIZE_15(15),

    /** QR module size 16*/
    QR_MODULE_SIZE_16(16),

    /** Datamatrix module size 2*/
    DATAMATRIX_MODULE_SIZE_2(2),

    /** Datamatrix module size 3*/
    DATAMATRIX_MODULE_SIZE_3(3),

    /** Datamatrix module size 4*/
    DATAMATRIX_MODULE_SIZE_4(4),

    /** Datamatrix module size 5*/
    DATAMATRIX_MODULE_SIZE_5(5),

    /** Datamatrix module size 6*/
    DATAMATRIX_MODULE_SIZE_6(6),

    /** Datamatrix module size 7*/
    DATAMATRIX_MODULE_SIZE_7(7),

    /** Datamatrix module size 8*/
    DATAMATRIX_MODULE_SIZE_8(8),

    /** Datamatrix module size 9*/
    DATAMATRIX_MODULE_SIZE_9(9),

    /** Datamatrix module size 10*/
    DATAMATRIX_MODULE_SIZE_10(10),

    /** Datamatrix module size 11*/
    DATAMATRIX_MODULE_SIZE_11(11),

    /** Datamatrix module size 12*/
    DATAMATRIX_MODULE_SIZE_12(12),

    /** Datamatrix module size 13*/
    DATAMATRIX_MODULE_SIZE_13(13),

    /** Datamatrix module size 14*/
    DATAMATRIX_MODULE_SIZE_14(14),

    /** Datamatrix module size 15*/
    DATAMATRIX_MODULE_SIZE_15(15),

    /** Datamatrix module size 16*/
    DATAMATRIX_MODULE_SIZE_16(16),

    /** GS1DataBar module size 2*/
    GS1DATABAR_MODULE_SIZE_2(2),

    /** GS1DataBar module size 3*/
    GS1DATABAR_MODULE_SIZE_3(3),

    /** GS1DataBar module size 4*/
    GS1DATABAR_MODULE_SIZE_4(4),

    /** GS1DataBar module size 5*/
    GS1DATABAR_MODULE_SIZE_5(5),

    /** GS1DataBar module size 6*/
    GS1DATABAR_MODULE_SIZE_6(6),

    /** GS1DataBar module size 7*/
    GS1DATABAR_MODULE_SIZE_7(7),

    /** GS1DataBar module size 8*/
    GS1DATABAR_MODULE_SIZE_8(8),

    /** GS1DataBar module size 9*/
    GS1DATABAR_MODULE_SIZE_9(9),

    /** GS1DataBar module size 10*/
    GS1DATABAR_MODULE_SIZE_10(10),

    /** GS1DataBar module size 11*/
    GS1DATABAR_MODULE_SIZE_11(11),

    /** GS1DataBar module size 12*/
    GS1DATABAR_MODULE_SIZE_12(12),

    /** GS1DataBar module size 13*/
    GS1DATABAR_MODULE_SIZE_13(13),

    /** GS1DataBar module size 14*/
    GS1DATABAR_MODULE_SIZE_14(14),

    /** GS1DataBar module size 15*/
    GS1DATABAR_MODULE_SIZE_15(15),

    /** GS1DataBar module size 16*/
    GS1DATABAR_MODULE_SIZE_16(16),

    /** AztecCode module size 2*/
    AZTECCODE_MODULE_SIZE_2(2),

    /** AztecCode module size 3*/
    AZTECCODE_MODULE_SIZE_3(3),

    /** AztecCode module size 4*/
    AZTECCODE_MODULE_SIZE_4(4),

    /** AztecCode module size 5*/
    AZTECCODE_MODULE_SIZE_5(5),

    /** AztecCode module size 6*/
    AZTECCODE_MODULE_SIZE_6(6),

    /** AztecCode module size 7*/
    AZTECCODE_MODULE_SIZE_7(7),

    /** AztecCode module size 8*/
    AZTECCODE_MODULE_SIZE_8(8),

    /** AztecCode module size 9*/
    AZTECCODE_MODULE_SIZE_9(9),

    /** AztecCode module size 10*/
    AZTECCODE_MODULE_SIZE_10(10),

    /** AztecCode module size 11*/
    AZTECCODE_MODULE_SIZE_11(11),

    /** AztecCode module size 12*/
    AZTECCODE_MODULE_SIZE_12(12),

    /** AztecCode module size 13*/
    AZTECCODE_MODULE_SIZE_13(13),

    /** AztecCode module size 14*/
    AZTECCODE_MODULE_SIZE_14(14),

    /** AztecCode module size 15*/
    AZTECCODE_MODULE_SIZE_15(15),

    /** AztecCode module size 16*/
    AZTECCODE_MODULE_SIZE_16(16),

    /** CustomerBarCodeJP module size 4*/
    CUSTOMERBARCODEJP_MODULE_4(4),

    /** CustomerBarCodeJP module size 5*/
    CUSTOMERBARCODEJP_MODULE_5(5),

    /** CustomerBarCodeJP module size 6*/
    CUSTOMERBARCODEJP_MODULE_6(6),

    /** CustomerBarCodeJP module size 7*/
    CUSTOMERBARCODEJP_MODULE_7(7),

    /** CustomerBarCodeJP module size 8*/
    CUSTOMERBARCODEJP_MODULE_8(8),

    /** CustomerBarCodeJP module size 9*/
    CUSTOMERBARCODEJP_MODULE_9(9),

    /** CustomerBarCodeJP module size 10*/
    CUSTOMERBARCODEJP_MODULE_10(10);

    /**
     * define integer value according to the enum type
     */
    private int mValue;

    /**
     * Each constant's value is its size in the prefix's units; e.g. QR_MODULE_SIZE_16 stores 16.
     */
    private ModuleSize(int Value) {
        mValue = Value;
    }

    /**
     * Get integer value according to the enum type
     *
     * @return integer value to correspond to enum type
     */
    public int getValue() {
        // Returns the stored size, not the ordinal; DATAMATRIX_MODULE_SIZE_2 gives 2 even though
        // its ordinal is much larger.
        return mValue;
    }
}
