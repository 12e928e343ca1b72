/*
 * Holds the image rendering settings of a picture object, read in declaration order as 32-bit enum
 * ordinals, booleans and 16-bit brightness and contrast values. Any read error returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpPictureProperty {
    public SlpEnums.ImageScale Scale;
    public SlpEnums.PictureFrame PictureFrame_2;
    public boolean PictureSizeTruck;

    public SlpEnums.SourceType SourceType_2;
    public boolean OriginalBrightness;
    public int Brightness;
    public boolean OriginalContrast;
    public int Contrast;
    public SlpEnums.DitherType DitherType_2;

    public static SlpPictureProperty Deserialize(SlFileReader reader) {
        try {
            SlpPictureProperty data = new SlpPictureProperty();
            data.Scale = SlpEnums.ImageScale.fromOrdinal(reader.readInt32());
            data.PictureFrame_2 = SlpEnums.PictureFrame.fromOrdinal(reader.readInt32());
            data.PictureSizeTruck = reader.readBoolean();
            data.SourceType_2 = SlpEnums.SourceType.fromOrdinal(reader.readInt32());
            // Each Original flag comes before its own 16-bit value, so brightness and contrast are
            // read as flag-then-value pairs. The flags and values are stored separately and are
            // not combined here.
            data.OriginalBrightness = reader.readBoolean();
            data.Brightness = reader.readInt16();
            data.OriginalContrast = reader.readBoolean();
            data.Contrast = reader.readInt16();
            data.DitherType_2 = SlpEnums.DitherType.fromOrdinal(reader.readInt32());
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
