/*
 * Groups the codes used by the label engine as nested enums. Each constant stores one value,
 * either an int code or a ZXing BarcodeFormat. Every enum has the same shape: a constructor stores
 * the value, getValue reads it, and a static fromOrdinal turns a value back into a constant.
 * Despite its name, fromOrdinal compares against getValue, not Java's ordinal(), scanning values()
 * in declaration order and returning the first match. On a miss, six enums return a fixed fallback
 * constant while the other ten return null, so callers of those ten must check for null.
 */
package com.brilavik.sdk.thermalprinter.label;

import com.google.zxing.BarcodeFormat;

//ラベルエンジンクラス用のEnumを格納しているクラス
public class SmartLabelEnum {
    // Class定義部

    // SLM Label ID
    public enum SmartLabelId {
        /**
         * Each label id carries an explicit numeric code that has no tie to declaration order. The
         * codes are not contiguous, so they cannot serve as array indexes. Every code listed is
         * distinct, so each maps back to exactly one constant.
         */
        SLP_1(1), SLP_2(2), SLP_1BLB(40601),
        SLP_1GLB(40602), SLP_1OLB(40603), SLP_1PLB(40604),
        SLP_1RL(40201), SLP_1RLB(40203), SLP_1RLC(40801), SLP_1YLB(40605),
        SLP_27210(41201), SLP_2RLE(43001), SLP_2RLH(40205), SLP_35L(40001),
        SLP_DRL(41801), SLP_FLB(42002), SLP_FLG(42003), SLP_FLR(42004),
        SLP_FLW(42005), SLP_FN(42401), SLP_FW(42601), SLP_JWL(42801),
        SLP_MRL(43201), SLP_MRLB(43202), SLP_MRLC(43601), SLP_NB(44401),
        SLP_NR(44402), SLP_OPMRL(43801), SLP_R2RL(40207), SLP_RDO(45401),
        SLP_RMRL(43203), SLP_RSRL(46001), SLP_RTL(44601), SLP_RTNC(45001),
        SLP_SRL(46002), SLP_SRLB(46003), SLP_SRLC(46201), SLP_TMRL(43401),
        SLP_TP(45601), SLP_TRL(40401), SLP_VSL(46801), SLP_VTL(46601),
        SLP_ZIP(47401),
        SLP_4AFL(42001), SLP_4AST(40206), SLP_P150_TF62KS_E(47201),
        SLP_LFPDB(48001), SLP_LFPDC(48002), SLP_LFPDP(48003), SLP_LFPDW(48004), SLP_Liner_free58(48005), SLP_Liner_free40(48006),
        TL_S4046A(49001), TL_S4028A(49002), TL_S1RLA(49003), TL_SMRLA(49004), TL_SSRLA(49005);

        /**
         * Assigned only by the constructor and never reassigned, since it is private and no other
         * member writes it; the stored value in every enum below follows the same pattern.
         */
        private int mValue;

        SmartLabelId(int id) {
            this.mValue = id;
        }

        public int getValue() {
            return mValue;
        }

        //ID→Enum逆変換（見つからない場合は初期値を返すので注意）
        public static SmartLabelId fromOrdinal(int ordinal) {

            // Linear scan over all constants; the first whose code equals the argument is
            // returned, e.g. 40203 returns SLP_1RLB.
            for(SmartLabelEnum.SmartLabelId id: SmartLabelEnum.SmartLabelId.values()){
                if( id.getValue() == ordinal ){
                    return id;
                }
            }

            // Any unmatched code, including 0 or a negative number, yields SLP_1BLB (code 40601)
            // rather than null, so a caller cannot tell an unknown id from a real SLP_1BLB.
            return SLP_1BLB;
        }
    }

    // Display Date Format
    public enum SmartLabelDisplayDateFormat {
        /**
         * Codes 0 to 5 follow declaration order, so here getValue happens to equal ordinal().
         */
        SLM_OBJECT_DISPLAY_DATE_FORMAT_YYYYMMDD(0), SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY(1), SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY(2),
        SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD(3), SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY(4), SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY(5);

        private int mValue;

        SmartLabelDisplayDateFormat(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelDisplayDateFormat fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelDisplayDateFormat format: SmartLabelEnum.SmartLabelDisplayDateFormat.values()){
                if( format.getValue() == ordinal ){
                    return format;
                }
            }

            // Codes outside 0 to 5 fall back to year-month-day order.
            return SLM_OBJECT_DISPLAY_DATE_FORMAT_YYYYMMDD;
        }
    }

    // DateTime Format
    public enum SmartLabelDateTimeFormat {
        /**
         * Codes run 0 to 6 with no gaps, again matching declaration order.
         */
        SLM_OBJECT_DATETIME_FORMAT_DATEONLY(0), SLM_OBJECT_DATETIME_FORMAT_TIMEONLY(1), SLM_OBJECT_DATETIME_FORMAT_DATEANDTIME(2),
        SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINAMPML(3), SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINAMPML(4),
        SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINJP(5), SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINJP(6);

        private int mValue;

        SmartLabelDateTimeFormat(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelDateTimeFormat fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelDateTimeFormat format: SmartLabelEnum.SmartLabelDateTimeFormat.values()){
                if( format.getValue() == ordinal ){
                    return format;
                }
            }

            // An unknown code such as 7 falls back to date only (code 0).
            return SLM_OBJECT_DATETIME_FORMAT_DATEONLY;
        }
    }

    // DateTime Setting
    public enum SmartLabelDateTimeSetting {
        /**
         * Codes 0 to 3 in declaration order.
         */
        SLM_OBJECT_DATETIME_SETTING_NOW(0), SLM_OBJECT_DATETIME_SETTING_PRINT(1), SLM_OBJECT_DATETIME_SETTING_USER(2),
        SLM_OBJECT_DATETIME_SETTING_PRINTADDTIME(3);

        private int mValue;

        SmartLabelDateTimeSetting(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelDateTimeSetting fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelDateTimeSetting setting: SmartLabelEnum.SmartLabelDateTimeSetting.values()){
                if( setting.getValue() == ordinal ){
                    return setting;
                }
            }

            // Unknown codes such as 4 or -1 fall back to NOW (code 0).
            return SLM_OBJECT_DATETIME_SETTING_NOW;
        }
    }

    // BEGIN POSITION
    public enum SmartLabelBeginPosition {
        /**
         * Codes start at 1, not 0, so getValue here is ordinal() + 1 and a code of 0 matches
         * nothing.
         */
        SLM_OBJECT_BEGIN_POS_TOP_LEFT(1), SLM_OBJECT_BEGIN_POS_TOP_RIGHT(2), SLM_OBJECT_BEGIN_POS_BOTTOM_LEFT(3), SLM_OBJECT_BEGIN_POS_BOTTOM_RIGHT(4);

        private int mValue;

        SmartLabelBeginPosition(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelBeginPosition fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelBeginPosition position: SmartLabelEnum.SmartLabelBeginPosition.values()){
                if( position.getValue() == ordinal ){
                    return position;
                }
            }

            // Code 0, or anything above 4, falls back to top left.
            return SLM_OBJECT_BEGIN_POS_TOP_LEFT;
        }
    }
    // ILLUST THICKNESS / 100
    public enum SmartLabelIllustLineBold {
        /**
         * Each code is a line thickness in hundredths, as the heading says: 25 stands for 0.25 and
         * 400 for 4.00. SmartLabelIllust divides by 100 when converting.
         */
        SLM_ILLUST_LINEBOLD_025(25), SLM_ILLUST_LINEBOLD_050(50), SLM_ILLUST_LINEBOLD_075(75), SLM_ILLUST_LINEBOLD_100(100), SLM_ILLUST_LINEBOLD_150(150),
        SLM_ILLUST_LINEBOLD_200(200), SLM_ILLUST_LINEBOLD_250(250), SLM_ILLUST_LINEBOLD_300(300), SLM_ILLUST_LINEBOLD_350(350),
        SLM_ILLUST_LINEBOLD_400(400);

        private int mValue;

        SmartLabelIllustLineBold(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelIllustLineBold fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelIllustLineBold bold: SmartLabelEnum.SmartLabelIllustLineBold.values()){
                if( bold.getValue() == ordinal ){
                    return bold;
                }
            }

            // Only the ten listed codes match; 125 returns null, and if that null is stored in a
            // SmartLabelIllust, its getIllustLineBold throws NullPointerException.
            return null;
        }
    }
    // LINE TYPE
    public enum SmartLabelIllustLineType {
        SLM_ILLUST_LINETYPE_SOLID(0), SLM_ILLUST_LINETYPE_DOTTED(1), SLM_ILLUST_LINETYPE_DOUBLE(2), SLM_ILLUST_LINETYPE_DASHED(3);

        private int mValue;

        SmartLabelIllustLineType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelIllustLineType fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelIllustLineType type: SmartLabelEnum.SmartLabelIllustLineType.values()){
                if( type.getValue() == ordinal ){
                    return type;
                }
            }

            // Codes outside 0 to 3 return null rather than a default line type.
            return null;
        }
    }
    // ILLUST TYPE
    public enum SmartLabelIllustType {
        SLM_ILLUSTTYPE_LINE(0), SLM_ILLUSTTYPE_RECT(1), SLM_ILLUSTTYPE_CIRCLE(2), SLM_ILLUSTTYPE_FREEHAND(3);

        private int mValue;

        SmartLabelIllustType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelIllustType fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelIllustType type: SmartLabelEnum.SmartLabelIllustType.values()){
                if( type.getValue() == ordinal ){
                    return type;
                }
            }

            // Codes outside 0 to 3 return null rather than a default shape.
            return null;
        }
    }
    // PDF417 SYMBOL TYPE
    public enum SmartLabelPdf417Symbol {
        SLM_PDF417_STANDARD(0), SLM_PDF417_COMPACT(1);

        private int mValue;

        SmartLabelPdf417Symbol(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelPdf417Symbol fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelPdf417Symbol symbol: SmartLabelEnum.SmartLabelPdf417Symbol.values()){
                if( symbol.getValue() == ordinal ){
                    return symbol;
                }
            }

            // Only 0 and 1 match; anything else returns null.
            return null;
        }
    }
    // ERROR CORRECTION
    public enum SmartLabelErrorCorrection {
        /**
         * Codes fall in three bands that share this one enum: PDF417 levels 0 to 8, QR levels 11
         * to 14, and Data Matrix levels 21 to 26. The gaps 9, 10 and 15 to 20 belong to no
         * constant.
         */
        SLM_PDF417_ERROR_CORRECTION_0(0), SLM_PDF417_ERROR_CORRECTION_1(1), SLM_PDF417_ERROR_CORRECTION_2(2), SLM_PDF417_ERROR_CORRECTION_3(3),
        SLM_PDF417_ERROR_CORRECTION_4(4), SLM_PDF417_ERROR_CORRECTION_5(5), SLM_PDF417_ERROR_CORRECTION_6(6), SLM_PDF417_ERROR_CORRECTION_7(7),
        SLM_PDF417_ERROR_CORRECTION_8(8),
        SLM_QR_ERROR_CORRECTION_L(11), SLM_QR_ERROR_CORRECTION_M(12), SLM_QR_ERROR_CORRECTION_Q(13), SLM_QR_ERROR_CORRECTION_H(14),
        SLM_DATAMATRIX_SECURITY_1(21), SLM_DATAMATRIX_SECURITY_2(22), SLM_DATAMATRIX_SECURITY_3(23), SLM_DATAMATRIX_SECURITY_4(24),
        SLM_DATAMATRIX_SECURITY_5(25), SLM_DATAMATRIX_SECURITY_6(26);

        private int mValue;

        SmartLabelErrorCorrection(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelErrorCorrection fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelErrorCorrection correction: SmartLabelEnum.SmartLabelErrorCorrection.values()){
                if( correction.getValue() == ordinal ){
                    return correction;
                }
            }

            // A miss, such as 10 or 20, returns PDF417 level 1 (code 1) whichever symbology the
            // caller meant, so a bad QR or Data Matrix code silently becomes a PDF417 setting.
            return SLM_PDF417_ERROR_CORRECTION_1;
        }
    }
    // BARCODE SYMBOL TYPE
    public enum SmartLabelBarcodeSymbol {
        /**
         * Each constant wraps a ZXing BarcodeFormat instead of an int. SLM_BARCODE_JAN13 shares
         * EAN_13 with SLM_BARCODE_EAN13, and SLM_BARCODE_JAN8 shares EAN_8 with SLM_BARCODE_EAN8.
         */
        SLM_BARCODE_UPC_A(BarcodeFormat.UPC_A), SLM_BARCODE_UPC_E(BarcodeFormat.UPC_E), SLM_BARCODE_EAN13(BarcodeFormat.EAN_13), SLM_BARCODE_JAN13(BarcodeFormat.EAN_13), SLM_BARCODE_EAN8(BarcodeFormat.EAN_8),
        SLM_BARCODE_JAN8(BarcodeFormat.EAN_8), SLM_BARCODE_CODE39(BarcodeFormat.CODE_39), SLM_BARCODE_CODE128(BarcodeFormat.CODE_128), SLM_BARCODE_ITF(BarcodeFormat.ITF),
        SLM_BARCODE_CODABAR(BarcodeFormat.CODABAR), SLM_BARCODE_QRCODE(BarcodeFormat.QR_CODE), SLM_BARCODE_PDF417(BarcodeFormat.PDF_417),
        SLM_BARCODE_DATAMATRIX(BarcodeFormat.DATA_MATRIX), SLM_BARCODE_MAXICODE(BarcodeFormat.MAXICODE), SLM_BARCODE_GS1_DATABAR_OMNIDIRECTIONAL(BarcodeFormat.RSS_14),
        SLM_BARCODE_GS1_DATABAR_EXPANDED(BarcodeFormat.RSS_EXPANDED), SLM_BARCODE_AZTEC(BarcodeFormat.AZTEC),
        SLM_BARCODE_CODE93(BarcodeFormat.CODE_93);

        private BarcodeFormat mValue;

        SmartLabelBarcodeSymbol(BarcodeFormat value) {
            this.mValue = value;
        }

        public BarcodeFormat getValue() {
            return mValue;
        }

        public static  SmartLabelBarcodeSymbol fromOrdinal(BarcodeFormat format) {

            for(SmartLabelEnum.SmartLabelBarcodeSymbol symbol: SmartLabelEnum.SmartLabelBarcodeSymbol.values()){
                // Identity comparison works because BarcodeFormat constants are enum singletons.
                // Because the scan stops at the first match, EAN_13 maps back to SLM_BARCODE_EAN13
                // and EAN_8 to SLM_BARCODE_EAN8, never to the JAN constants.
                if( symbol.getValue() == format ){
                    return symbol;
                }
            }

            // A null format, or a ZXing format that no constant wraps, returns null.
            return null;
        }
    }
    // PICTURE FRAME TYPE
    public enum SmartLabelPictureFrame {
        /**
         * Codes 0 to 4 in declaration order; 0 means no frame.
         */
        SLM_PICTURE_FRAME_NONE(0), SLM_PICTURE_FRAME_THIN(1), SLM_PICTURE_FRAME_THIN_IMAGESIZE(2), SLM_PICTURE_FRAME_THICK(3),
        SLM_PICTURE_FRAME_THICK_IMAGESIZE(4);

        private int mValue;

        SmartLabelPictureFrame(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelPictureFrame fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelPictureFrame frame: SmartLabelEnum.SmartLabelPictureFrame.values()){
                if( frame.getValue() == ordinal ){
                    return frame;
                }
            }

            // Codes outside 0 to 4 return null.
            return null;
        }
    }
    // IMAGE SCALE
    public enum SmartLabelImageScale {
        SLM_IMAGE_SCALE_ORIGINAL(0), SLM_IMAGE_SCALE_FIT(1), SLM_IMAGE_SCALE_BESTFIT(2);

        private int mValue;

        SmartLabelImageScale(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelImageScale fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelImageScale scale: SmartLabelEnum.SmartLabelImageScale.values()){
                if( scale.getValue() == ordinal ){
                    return scale;
                }
            }

            // Codes outside 0 to 2 return null.
            return null;
        }
    }
    // DITHERING METHOD
    public enum SmartLabelDithering {
        SLM_DITHERING_DISABLE(0), SLM_DITHERING_ERRORDIFFUSION(1);

        private int mValue;

        SmartLabelDithering(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelDithering fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelDithering dithering: SmartLabelEnum.SmartLabelDithering.values()){
                if( dithering.getValue() == ordinal ){
                    return dithering;
                }
            }

            // Only 0 and 1 match; anything else returns null.
            return null;
        }
    }
    // ROTATION
    public enum SmartLabelRotation {
        /**
         * Codes are degrees, not positions: LEFT90 is 90 and RIGHT90 is 270, so only 0, 90, 180
         * and 270 are accepted.
         */
        SLM_ROTATION_NONE(0), SLM_ROTATION_LEFT90(90), SLM_ROTATION_ROTATE180(180), SLM_ROTATION_RIGHT90(270);

        private int mValue;

        SmartLabelRotation(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelRotation fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelRotation rotation: SmartLabelEnum.SmartLabelRotation.values()){
                if( rotation.getValue() == ordinal ){
                    return rotation;
                }
            }

            // Any other angle, such as 45, -90 or 360, returns null rather than being normalised.
            return null;
        }
    }
    // OBJECT TYPE
    public enum SmartLabelObjectType {
        /**
         * Codes 0 to 6 are contiguous, then SLM_OBJECT_UNSUPPORT jumps to 10, leaving 7 to 9
         * unassigned.
         */
        SLM_OBJECT_TEXT(0), SLM_OBJECT_BARCODE(1), SLM_OBJECT_IMAGE(2), SLM_OBJECT_ADDRESS(3), SLM_OBJECT_ILLUST(4), SLM_OBJECT_DATETIME(5), SLM_OBJECT_GROUP(6), SLM_OBJECT_UNSUPPORT(10);

        private int mValue;

        SmartLabelObjectType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static  SmartLabelObjectType fromOrdinal(int ordinal) {

            for(SmartLabelEnum.SmartLabelObjectType type: SmartLabelEnum.SmartLabelObjectType.values()){
                if( type.getValue() == ordinal ){
                    return type;
                }
            }

            // An unassigned code such as 7 returns null, not SLM_OBJECT_UNSUPPORT; only 10 maps to
            // that constant.
            return null;
        }
    }

}
