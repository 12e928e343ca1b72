/*
 * Reads the top-level container of a label: its own common and shared fields, then a 32-bit child
 * count and each child. Each child is dispatched on its common-property type ID, and the method
 * recurses for nested roots and groups. Unlike the other readers there is no catch here, so
 * exceptions from the reader, or a NegativeArraySizeException from a negative count, propagate to
 * the caller.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpRootLabelObject extends SlpLabelObject {
    public int objectCount;
    public SlpLabelObject[] labelObjects;

    public static SlpRootLabelObject Deserialize(SlFileReader reader, SlpCommonProperty prop) {
        SlpRootLabelObject data = new SlpRootLabelObject();
        data.commonProperty = prop != null ? prop : SlpCommonProperty.Deserialize(reader);
        data.DeserializeLabelObject(reader);

        // オブジェクト配列のサイズ
        data.objectCount = reader.readInt32();
        // A count of 0 yields an empty array and reads no children.
        data.labelObjects = new SlpLabelObject[data.objectCount];

        for (int i = 0; i < data.objectCount; i++) {
            SlpLabelObject obj = null;
            SlpCommonProperty commonProp = SlpCommonProperty.Deserialize(reader);
            // An ID that matches no case leaves a null slot, and none of that object's data is
            // consumed.
            switch (commonProp.objectTypeID) {
                case Root:
                    obj = SlpRootLabelObject.Deserialize(reader, commonProp);
                    break;
                case Group:
                    obj = SlpGroupLabelObject.Deserialize(reader, commonProp);
                    break;
                case Text:
                    obj = SlpTextLabelObject.Deserialize(reader, commonProp);
                    break;
                case Picture:
                    obj = SlpPictureLabelObject.Deserialize(reader, commonProp);
                    break;
                case Barcode:
                    obj = SlpBarcodeLabelObject.Deserialize(reader, commonProp);
                    break;
                case Illust:
                    obj = SlpIllustLabelObject.Deserialize(reader, commonProp);
                    break;
                case Frame:
                    obj = SlpFrameLabelObject.Deserialize(reader, commonProp);
                    break;
                case DateTime:
                    obj = SlpDateTimeLabelObject.Deserialize(reader, commonProp);
                    break;
                case Address:
                    obj = SlpAddressLabelObject.Deserialize(reader, commonProp);
                    break;
            }
            data.labelObjects[i] = obj;
        }
        return data;
    }
}
