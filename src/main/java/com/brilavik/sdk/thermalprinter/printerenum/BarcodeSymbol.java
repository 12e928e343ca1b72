package com.brilavik.sdk.thermalprinter.printerenum;

/**
 * Enum type to designate barcode symbol
 */
public enum BarcodeSymbol {
    /** UPC_A barcode printing */
    BARCODE_SYMBOL_UPC_A(0),
    /** UPC_E barcode printing */
    BARCODE_SYMBOL_UPC_E(1),
    /** EAN13 barcode printing */
    BARCODE_SYMBOL_EAN13(2),
    /** JAN13 barcode printing */
    BARCODE_SYMBOL_JAN13(2),
    /** EAN8  barcode printing */
    BARCODE_SYMBOL_EAN8(3),
    /** JAN8  barcode printing */
    BARCODE_SYMBOL_JAN8(3),
    /** CODE39  barcode printing */
    BARCODE_SYMBOL_CODE39(4),
    /** CODE93 barcode printing */
    BARCODE_SYMBOL_CODE93(72),
    /** CODE128 barcode printing */
    BARCODE_SYMBOL_CODE128(73),
    /** ITF barcode printing */
    BARCODE_SYMBOL_ITF(5),
    /** CODABAR barcode printing */
    BARCODE_SYMBOL_CODABAR(6),
    /** EAN13_ADDON barcode printing */
    BARCODE_SYMBOL_EAN13_ADDON(22),
    /** JAN13_ADDON barcode printing */
    BARCODE_SYMBOL_JAN13_ADDON(22),
    /** GS1TYPE_OMNIDIRECTINALSTACKED printing */
    BARCODE_SYMBOL_GS1_OMNI_DIRECTIONAL(75),
    /** GS1TYPE_TRUNCATEDSTACKED printing */
    BARCODE_SYMBOL_GS1_TRUNCATED(76),
    /** GS1TYPE_LIMITEDSTACKED printing */
    BARCODE_SYMBOL_GS1_LIMITED(77),
    /** GS1TYPE_EXPANDEDSTACKED printing */
    BARCODE_SYMBOL_GS1_EXPANDED(78),
    /** Customer Barcode JP(Japan post)printing */
    BARCODE_SYMBOL_CUSTOMER_BAR_CODE_JP(15);
    
    /**
     * define integer value according to the enum type
     */
    private int mValue = 0;

    /**
     * Several constants share one value (EAN13/JAN13 give 2, EAN8/JAN8 give 3, the two ADDON forms
     * give 22), so getValue cannot tell these aliases apart.
     */
    private BarcodeSymbol(int Value) {
        mValue = Value;
    }

    /**
     * Get integer value according to the enum type
     *
     * @return integer value to correspond to enum type
     */
    public int getValue() {
        // Returned values are not contiguous: CODE93 is 72 and CODE128 is 73, while most others
        // are below 23, so don't treat them as ordinals.
        return mValue;
    }
}
