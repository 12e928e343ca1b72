/*
 * Reads a picture object: the common property unless one is passed in, the picture property, the
 * shared label-object fields, the image path, a 32-bit width and height, and then a size-prefixed
 * image payload.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpPictureLabelObject extends SlpLabelObject {

    public SlpPictureProperty PictureProperty;
    public int ImagePathSize;
    public String ImagePath;
    public int ImageWidth;
    public int ImageHeight;
    public int ImageSize;
    public byte[] ImageData;

    public static SlpPictureLabelObject Deserialize(SlFileReader reader, SlpCommonProperty prop) {
        try {
            SlpPictureLabelObject data = new SlpPictureLabelObject();
            data.commonProperty = prop != null ? prop : SlpCommonProperty.Deserialize(reader);
            data.PictureProperty = SlpPictureProperty.Deserialize(reader);
            data.DeserializeLabelObject(reader);
            data.ImagePathSize = reader.readUnicodeText();
            data.ImagePath = reader.mText;
            data.ImageWidth = reader.readInt32();
            data.ImageHeight = reader.readInt32();

            data.ImageSize = reader.readInt32();
            // A size of zero or less reads no bytes and leaves ImageData null. For example, a size
            // of 0 means the next data begins right after the size field.
            if (data.ImageSize > 0) {
                data.ImageData = reader.readBytes(data.ImageSize);
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
