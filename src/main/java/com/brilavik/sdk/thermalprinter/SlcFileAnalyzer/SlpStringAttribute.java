/*
 * Formatting for a run of text, read as an enum ordinal, two length-prefixed font names, then
 * style, size, decoration and placement values, a boolean and two 32-bit integers. The field order
 * must match the stream exactly, and any read error returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpStringAttribute {
    // 文字属性の設定
    public SlpEnums.ISCHARACTOR IsCharactor;
    public int FontNameSize;
    public String FontName;
    // 全種類フォント名の設定
    public int FullFontNameSize;
    public String FullFontName;
    public SlpEnums.FontStyle FontStyle_2;
    public float FontSize;
    public SlpEnums.CharDeco CharDeco_2;
    public SlpEnums.Underline Underline_2;
    public SlpEnums.CancelLine CancelLine_2;
    public SlpEnums.FontPlaceHorizen PlacementH;
    public SlpEnums.FontPlaceVertical PlacementV;
    // 反転文字にするか
    public boolean Reversed;
    // キャラクタセット
    public int CharacterSet;
    // フォント幅
    public int FontWidth;

    public static SlpStringAttribute Deserialize(SlFileReader reader) {
        try {
            SlpStringAttribute data = new SlpStringAttribute();
            data.IsCharactor = SlpEnums.ISCHARACTOR.fromOrdinal(reader.readInt32());

            data.FontNameSize = reader.readUnicodeText();
            data.FontName = reader.mText;

            data.FullFontNameSize = reader.readUnicodeText();
            data.FullFontName = reader.mText;

            data.FontStyle_2 = SlpEnums.FontStyle.fromOrdinal(reader.readInt32());
            // The size is stored as a 16-bit integer and widened to float, so it carries no
            // fraction. SlpTextLabelObject may replace the first attribute's size with a float
            // taken from the extended area.
            data.FontSize = reader.readInt16();
            data.CharDeco_2 = SlpEnums.CharDeco.fromOrdinal(reader.readInt32());
            data.Underline_2 = SlpEnums.Underline.fromOrdinal(reader.readInt32());
            data.CancelLine_2 = SlpEnums.CancelLine.fromOrdinal(reader.readInt32());
            data.PlacementH = SlpEnums.FontPlaceHorizen.fromOrdinal(reader.readInt32());
            data.PlacementV = SlpEnums.FontPlaceVertical.fromOrdinal(reader.readInt32());
            data.Reversed = reader.readBoolean();
            data.CharacterSet = reader.readInt32();
            data.FontWidth = reader.readInt32();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
