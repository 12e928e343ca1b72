/*
 * Holds the drawing settings for one illustration object: shape type, line type, line thickness,
 * begin position and the aspect-ratio flag, all fixed by the constructor. Only the two-value
 * double-line correction can change afterwards, through setDoublelineCorrection or by writing into
 * the array that getDoublelineCorrection returns.
 */
package com.brilavik.sdk.thermalprinter.label;

import com.brilavik.sdk.thermalprinter.printer.PrinterBase;

public class SmartLabelIllust {
    private SmartLabelEnum.SmartLabelIllustType mIllustType; //作図種 Art type
    private SmartLabelEnum.SmartLabelIllustLineType mIllustLineType; //線種 line type
    private SmartLabelEnum.SmartLabelIllustLineBold mIllustLineBold; //線太さ / 100 Line thickness / 100
    private SmartLabelEnum.SmartLabelBeginPosition mIllustBeginPosition; //始点位置 / 重心位置 Start point position / Center of gravity position
    /**
     * Boxed, so it may be null; the getter returns it unchanged, and unboxing a null would throw.
     */
    private Boolean mIllustFixAspectRatio; //デフォルト描画モード Default drawing mode
    private float[] mDoublelineCorrectionXY; //二重線描画時の補正
    public SmartLabelIllust(SmartLabelEnum.SmartLabelIllustType illustType, SmartLabelEnum.SmartLabelIllustLineType illustLineType, SmartLabelEnum.SmartLabelIllustLineBold illustLineBold, SmartLabelEnum.SmartLabelBeginPosition beginPosition, Boolean illustFixAspectRatio){
        mIllustType = illustType;
        mIllustLineType = illustLineType;
        mIllustLineBold = illustLineBold;
        mIllustBeginPosition = beginPosition;
        mIllustFixAspectRatio = illustFixAspectRatio;
        // Starts with no correction, (0, 0); slot 0 holds x and slot 1 holds y.
        mDoublelineCorrectionXY = new float[]{0.0f, 0.0f};
    }

    // ゲッタ <Getter>

    public SmartLabelEnum.SmartLabelIllustType getIllustType(){
        return mIllustType;
    }
    public SmartLabelEnum.SmartLabelIllustLineType getIllustLineType(){
        return mIllustLineType;
    }
    public SmartLabelEnum.SmartLabelIllustLineBold _getIllustLineBold(){
        return mIllustLineBold;
    }
    public float getIllustLineBold(){
        // Applies the same PRINT_DPI / POINT_TO_INCH scaling that SmartLabelFont.getTextSize uses,
        // then divides by 100 because the code is in hundredths. For example, LINEBOLD_150 scales
        // like a 1.5-point size. A null thickness throws here.
        float ptLineBold = mIllustLineBold.getValue() * PrinterBase.PRINT_DPI / PrinterBase.POINT_TO_INCH / 100.0f;
        return ptLineBold;
    }

    public SmartLabelEnum.SmartLabelBeginPosition getIllustBeginPosition(){
        return mIllustBeginPosition;
    }
    public Boolean getIllustFixAspectRatio(){
        return mIllustFixAspectRatio;
    }
    public void setDoublelineCorrection(float x, float y){
        mDoublelineCorrectionXY[0] = x;
        mDoublelineCorrectionXY[1] = y;
    }
    public float[] getDoublelineCorrection(){
        // Returns the internal array itself, so writes through it change this object's correction.
        return mDoublelineCorrectionXY;
    }
}
