package com.brilavik.sdk.thermalprinter.label;

import com.brilavik.sdk.thermalprinter.printer.PrinterBase;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds text style settings for a label object; sizes are stored in points and converted to
 * printer dots on read.
 */
public class SmartLabelFont {

    /**
     * Starts empty and is only filled by setFontName.
     */
    private String mFontName = ""; //フォント名 Font name
    private float mOrgTextSize = 0.0f; //フォントサイズ (ポイント)  Font size (point)
    private float mTextSize = 0.0f; //現フォントサイズ (ポイント) Current font size (point)
    private boolean mBold = false; //太字 Bold
    private boolean mItalic = false; //斜体 Italic
    private boolean mReversed = false; //反転 Reverse
    private boolean mUnderline = false; //下線 Underline
    private boolean mShadow = false; //文字影 Character shadow
    private boolean mStrike = false; //取り消し線 Strikethrough
    private boolean mStroke = false; //縁取り Outline
    private boolean mFrame = false; //枠 Frame
    private boolean mTextFit = false; //テキストフィット Text Fit
    private int mAlignment = 0; //テキスト配置 Text placement

    // ゲッタ <Getter>

    public String getFontName(){
        return mFontName;
    }
    public float getFontPointSize(){
        // Returns the size given to setTextSize, which stays unchanged when setCurrentTextSize
        // shrinks the current size.
        return mOrgTextSize;
    }
    public float getTextSize(){
        // Converts the current size from points to dots as size * PRINT_DPI / POINT_TO_INCH, using
        // the current size rather than the original one.
        float ptTextSize = mTextSize * PrinterBase.PRINT_DPI / PrinterBase.POINT_TO_INCH;
        return ptTextSize;
    }
    public boolean isBold(){
        return mBold;
    }
    public boolean isItalic(){
        return mItalic;
    }
    public boolean isReversed(){
        return mReversed;
    }
    public boolean isUnderline(){
        return mUnderline;
    }
    public boolean isShadow(){
        return mShadow;
    }
    public boolean isStrike(){
        return mStrike;
    }
    public boolean isStroke(){
        return mStroke;
    }
    public boolean isFrame(){
        return mFrame;
    }
    public boolean isTextFit(){
        return mTextFit;
    }
    public int getTextAlignment(){
        return mAlignment;
    }

    // セッタ <Setter>

    public void setFontName(String font){

        // Cleared first so the checks below can use isEmpty() to see whether any rule has matched
        // yet.
        mFontName = "";

        // システムファイルを解析しフォントリストを作成&取得
        // Parse system files and create & get font list
        ArrayList<String> names = new ArrayList<String>();

        // Only .ttf files in the system font folder count; other font file types are ignored by
        // the exact-name match.
        // Under Robolectric the system fonts lie where robolectric.nativeruntime.fontdir says.
        File dir = new File(System.getProperty("robolectric.nativeruntime.fontdir", "/system/fonts/"));
        // listFiles() returns null if the folder cannot be read, and the loop below would then
        // throw.
        File[] files = dir.listFiles();
        for(File file: files) {
            String fileName = file.getName();
            if (fileName.endsWith(".ttf")) {
                // The name minus the .ttf suffix is what the requested font name is compared with.
                CharSequence className = fileName.subSequence(0, fileName.lastIndexOf(".ttf"));
                names.add(className.toString());
            }
        }

        //フォント名称一致チェック <Font name matching check>

        if(-1 != names.indexOf(font)){
            mFontName = font;
        }
        else{
            for(String name : names){
                // A Gothic or Mincho family font on the device accepts any requested name of the
                // same family unchanged, and the first match wins.
                if(name.contains("ゴシック") || name.contains("Gothic")){
                    if(font.contains("ゴシック") || font.contains("Gothic")){
                        mFontName = font;
                        break;
                    }
                }
                if(name.contains("明朝") || name.contains("Mincho")){
                    if(font.contains("明朝") || font.contains("Mincho")){
                        mFontName = font;
                        break;
                    }
                }
            }
            // 設定されたフォント名称がプリンタに存在しない場合は特定の名称をリマップ
            // Remap specific names if the set font name does not exist on the printer
            if(mFontName.isEmpty()) {
                // The Japanese and English placeholder names for the default font are remapped to
                // concrete families; any other name is kept as given.
                if (0 == font.compareTo("(デフォルト)")) {
                    mFontName = "Noto Sans CJK";
                } else if (0 == font.compareTo("(default)")) {
                    mFontName = "Roboto";
                } else {
                    mFontName = font;
                }
            }
        }
    }
    /**
     * Sets both the original and the current size, so a later text fit starts again from this
     * value.
     */
    public void setTextSize(float size){
        //オリジナルテキストサイズと現フォントサイズの両方にセット
        mTextSize = size;
        mOrgTextSize = size;
    }
    /**
     * Changes only the working size; getFontPointSize still returns the original.
     */
    public void setCurrentTextSize(float currentSize){
        //現フォントサイズのみ書き換え
        mTextSize = currentSize;
    }

    public void setBold(boolean bold){
        mBold = bold;
    }
    public void setItalic(boolean italic){
        mItalic = italic;
    }
    public void setReversed(boolean reversed){
        mReversed = reversed;
    }
    public void setUnderline(boolean underline){
        mUnderline = underline;
    }
    public void setShadow(boolean shadow){
        mShadow = shadow;
    }
    public void setStrike(boolean strike){
        mStrike = strike;
    }
    public void setStroke(boolean stroke){
        mStroke = stroke;
    }
    public void setFrame(boolean frame){
        mFrame = frame;
    }
    public void setTextFit(boolean isFit){
        mTextFit = isFit;
    }
    public void setTextAlignment(int alignment){
        mAlignment = alignment;
    }
}
