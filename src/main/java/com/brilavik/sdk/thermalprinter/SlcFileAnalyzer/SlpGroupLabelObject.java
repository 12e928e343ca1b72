/*
 * Reads a group label object, and through recursion every child it holds, from an SlFileReader.
 * The common property is taken from the caller when it has already been read, and is read here
 * otherwise. Next come the shared label-object fields via DeserializeLabelObject, then a 32-bit
 * child count, then each child as a common property followed by its type-specific data. Any
 * exception during the read yields null rather than a partially filled group.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpGroupLabelObject extends SlpLabelObject {
    public int ObjectCount = 0;
    public SlpLabelObject[] LabelObjects;

    public static SlpGroupLabelObject Deserialize(SlFileReader reader, SlpCommonProperty prop) {
        try {
            SlpGroupLabelObject data = new SlpGroupLabelObject();
            // A caller that has already read the common property to choose this subtype passes it
            // in, because reading it a second time would take the next bytes of the stream.
            data.commonProperty = prop != null ? prop : SlpCommonProperty.Deserialize(reader);
            data.DeserializeLabelObject(reader);

            data.ObjectCount = reader.readInt32();
            data.LabelObjects = new SlpLabelObject[data.ObjectCount];
            for (int i = 0; i < data.ObjectCount; i++) {
                SlpLabelObject obj = null;
                SlpCommonProperty commonProp = SlpCommonProperty.Deserialize(reader);
                // The type ID decides which reader continues the stream. An ID that matches no
                // case leaves obj null, and no further bytes are consumed for that child.
                switch (commonProp.objectTypeID) {
                    case Group:
                        obj = SlpGroupLabelObject.Deserialize(reader, commonProp);
                        break;
                    case Root:
                        obj = SlpRootLabelObject.Deserialize(reader, commonProp);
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
                // A child whose own Deserialize caught an exception arrives as null, and it is
                // stored as null while the loop continues.
                data.LabelObjects[i] = obj;
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
