/*
 * Holds the line style of an illustration and reads it as two 32-bit enum ordinals followed by a
 * boolean. The field defaults survive only on instances built directly, since any read failure
 * returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpIllustProperty {
    public SlpEnums.LineType LineType_2 = SlpEnums.LineType.Solid;
    public SlpEnums.LineBold LineBold_2 = SlpEnums.LineBold.Bold_025;
    public boolean FixAspectRatio = false;

    public static SlpIllustProperty Deserialize(SlFileReader reader) {
        try {
            SlpIllustProperty data = new SlpIllustProperty();
            data.LineType_2 = SlpEnums.LineType.fromOrdinal(reader.readInt32());
            data.LineBold_2 = SlpEnums.LineBold.fromOrdinal(reader.readInt32());
            data.FixAspectRatio = reader.readBoolean();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

}
