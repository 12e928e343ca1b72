/*
 * Reads an illustration object in stream order, and returns null if any read throws. The order is
 * the common property unless one is supplied, then the illust property, then the shared
 * label-object fields, then a 32-bit ordinal for the illust type.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpIllustLabelObject extends SlpLabelObject {
    public SlpEnums.IllustType IllustType_2 = SlpEnums.IllustType.Line;
    public SlpIllustProperty IllustProperty = null;

    public static SlpIllustLabelObject Deserialize(SlFileReader reader, SlpCommonProperty prop) {
        try {
            SlpIllustLabelObject data = new SlpIllustLabelObject();
            data.commonProperty = prop != null ? prop : SlpCommonProperty.Deserialize(reader);
            data.IllustProperty = SlpIllustProperty.Deserialize(reader);
            data.DeserializeLabelObject(reader);
            data.IllustType_2 = SlpEnums.IllustType.fromOrdinal(reader.readInt32());
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
