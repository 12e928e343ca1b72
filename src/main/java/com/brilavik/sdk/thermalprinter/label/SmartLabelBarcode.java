package com.brilavik.sdk.thermalprinter.label;

import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpEnums;

/**
 * collects the information of barcode and height of barcode will be setted  ;
 *
 *
 */
public class SmartLabelBarcode {
    private String SMARTLABEL_FONT_NAME_DEFAULT = "Yu Gothic UI";

    private float SMARTLABEL_FONT_SIZE_DEFAULT = 12.0F;

    // specify barcode data
    private String mSmartLabelBarcodeData = "";

    private SmartLabelEnum.SmartLabelBarcodeSymbol mSmartLabelBarcodeSymbol = null;

    private SmartLabelEnum.SmartLabelErrorCorrection mSmartLabelErrorCorrection = null;

    private int mSmartLabelBarHeight = 0;

    private String mFontName = SMARTLABEL_FONT_NAME_DEFAULT;

    private float mSmartLabelFontSize = SMARTLABEL_FONT_SIZE_DEFAULT;

    private SlpEnums.FontStyle mFontStyle = SlpEnums.FontStyle.Regular;

    // The width of a narrow bar
    private int mSmartLabelBarcodeMode = 0;

    private SlpEnums.FontPlaceHorizen mPlacementH = SlpEnums.FontPlaceHorizen.Center;

    private SlpEnums.FontPlaceHorizen mBarcodePlaceH = SlpEnums.FontPlaceHorizen.Left;

    private SlpEnums.FontPlaceVertical mBarcodePlaceV = SlpEnums.FontPlaceVertical.Top;

    private Boolean mIsHriEnable = false;

    private Boolean mIsSupport = true;

    /**
     * The alignment packs horizontal placement shifted left by 8 plus the vertical value; for
     * example horizontal 1 and vertical 2 gives 1 << 10 = 1024. It is recomputed in the
     * constructor from the arguments passed.
     */
    private int mAlignment = (mBarcodePlaceH.getValue()<<(8 + mBarcodePlaceV.getValue()));

    /**
     * constructor
     *
     * @param smartLabelBarcodeData
     *            (I/n) -string - specify barcode data
     * @param smartLabelBarcodeSymbol
     *            (I/n) -SmartLabelBarcodeSymbol - specify barcode symbol
     * @param smartLabelErrorCorrection
     *            (I/n) -SmartLabelErrorCorrection - error correction when QRcode is set
     * @param smartLabelBarHeight
     *            (I/n) -integer - barcode height
     * @param smartLabelFontName
     *            (I/n) -String - font name to print human-readable code
     * @param smartLabelFontSize
     *            (I/n) -float - font size to print human-readable code
     * @param fontStyle
     *            (I/n) - FontStyle - font style to print human-readable code
     * @param smartLabelBarcodeMode
     *            (I/n) -integer - The width of a narrow bar
     * @param isHriEnable
     *            (I/n) -Boolean - state enable to print human-readable code
     * @param placementH
     *            (I/n) -FontPlaceHorizen - horizontal placement to print
     *            human-readable code
     * @param barcodePlaceH
     *            (I/n) -FontPlaceHorizen - horizontal placement of barcode
     * @param barcodePlaceV
     *            (I/n) -FontPlaceVertical - vertical placement of barcode
     * @param isSupport
     *            (I/n) -Boolean - state of barcode support
     */
    public SmartLabelBarcode(String smartLabelBarcodeData,
                             SmartLabelEnum.SmartLabelBarcodeSymbol smartLabelBarcodeSymbol,
                             SmartLabelEnum.SmartLabelErrorCorrection smartLabelErrorCorrection, int smartLabelBarHeight,
                             String smartLabelFontName, float smartLabelFontSize, SlpEnums.FontStyle fontStyle,
                             int smartLabelBarcodeMode, Boolean isHriEnable, SlpEnums.FontPlaceHorizen placementH,
                             SlpEnums.FontPlaceHorizen barcodePlaceH, SlpEnums.FontPlaceVertical barcodePlaceV,Boolean isSupport) {
        mSmartLabelBarcodeData = smartLabelBarcodeData;
        mSmartLabelBarcodeSymbol = smartLabelBarcodeSymbol;
        mSmartLabelErrorCorrection = smartLabelErrorCorrection;
        mSmartLabelBarHeight = smartLabelBarHeight;
        // An empty font name keeps the default font; a null name throws here.
        if (!smartLabelFontName.equals("")) {
            mFontName = smartLabelFontName;
        }
        // A size of zero or below keeps the default size of 12.
        if (smartLabelFontSize > 0) {
            mSmartLabelFontSize = smartLabelFontSize;
        }
        mFontStyle = fontStyle;
        mSmartLabelBarcodeMode = smartLabelBarcodeMode;
        mIsHriEnable = isHriEnable;
        mPlacementH = placementH;
        mBarcodePlaceH = barcodePlaceH;
        mBarcodePlaceV = barcodePlaceV;
        mIsSupport = isSupport;
        // This must run after the placements are assigned, since it reads the new values; a null
        // placement throws here.
        mAlignment = mBarcodePlaceH.getValue()<<(8 + mBarcodePlaceV.getValue());
    }

    /**
     * get symbol of barcode
     *
     * @return symbol of barcode
     */
    public SmartLabelEnum.SmartLabelBarcodeSymbol getZBarcodeSymbol() {
        return mSmartLabelBarcodeSymbol;
    }

    /**
     * get barcode character string
     *
     * @return character string
     */
    public String getCharacterCode() {
        return mSmartLabelBarcodeData;
    }

    /**
     * Replace barcode character string
     *
     * @param barcodeData
     *            (I/n) -string - specify barcode data
     */
    public void replaceBarcodeData(String barcodeData) {
        mSmartLabelBarcodeData = barcodeData;
    }

    /**
     * get barcode height
     *
     * @return barcode height
     */
    public int getBarHeight() {
        // Without human-readable code the font size is added to the bar height, so a bar of 50
        // with size 12 reports 62. The float sum is truncated back to int.
        int height = mSmartLabelBarHeight;
        if (mIsHriEnable == false) {
            height += mSmartLabelFontSize;
        }
        return (int) height;
    }

    /**
     * change value bar height
     *
     * @param needChange
     *            resolution before change
     * @param afterChange
     *            (I/n) -integer - resolution after change
     */
    public void setBarHeight(int needChange, int afterChange) {
        // Rescales the height from one resolution to another, for example 100 at 203 to 300 gives
        // 30000 / 203 = 147. Integer division truncates, and a needChange of zero throws
        // ArithmeticException.
        int temp = mSmartLabelBarHeight * afterChange;
        temp /= needChange;
        mSmartLabelBarHeight = (int) temp;
    }

    /**
     * get name of font
     *
     * @return name of font
     */
    public String getFontName() {
        return mFontName;
    }

    /**
     * change value of font size
     *
     * @param needChange
     *            resolution before change
     * @param afterChange
     *            (I/n) -integer - resolution after change
     */
    public void setFontSize(int needChange, int afterChange) {
        // Unlike the bar height this keeps the fraction, so 12 at 203 to 300 gives about 17.73. A
        // needChange of zero gives infinity or NaN instead of throwing.
        float temp = mSmartLabelFontSize * afterChange;
        temp /= needChange;
        mSmartLabelFontSize = temp;
    }

    /**
     * get value of font size
     *
     * @return value of font size
     */
    public float getFontSize() {
        return mSmartLabelFontSize;
    }

    /**
     * get font style
     *
     * @return font style
     */
    public SlpEnums.FontStyle getFontStyle() {
        return mFontStyle;
    }

    /**
     * get information of barcode mode
     *
     * @return information of barcode mode
     */
    public int getBarcodeMode() {
        return mSmartLabelBarcodeMode;
    }

    /**
     * get error correction
     *
     * @return error correction when QRcode is set
     */
    public SmartLabelEnum.SmartLabelErrorCorrection getErrorCorrection() {
        return mSmartLabelErrorCorrection;
    }


    /**
     * get state of barcode support
     *
     * @return state of barcode support
     */
    public Boolean getIsSupport() {
        return mIsSupport;
    }

    /**
     * get state human-readable code
     *
     * @return state human-readable code
     */
    public Boolean getIsHriEnable() {
        return mIsHriEnable;
    }


    /**
     * get horizontal placement
     *
     * @return horizontal placement
     */
    public SlpEnums.FontPlaceHorizen getPlacementH() {
        return mPlacementH;
    }

    /**
     * get barcode horizontal
     *
     * @return barcode horizontal
     */
    public SlpEnums.FontPlaceHorizen getBarcodePlaceH() {
        return mBarcodePlaceH;
    }

    /**
     * get barcode vertical
     *
     * @return barcode vertical
     */
    public SlpEnums.FontPlaceVertical getBarcodePlaceV() {
        return mBarcodePlaceV;
    }

    /**
     * get barcode alignment
     *
     * @return barcode alignment
     */
    public int getBarcodeAlignment(){return mAlignment;}

}
