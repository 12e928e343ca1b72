/*
 * Reads styled text: a length-prefixed string, then a 32-bit attribute count and that many
 * SlpStringAttribute records. Any exception returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpString {
    // 文字列の設定
    public int StringsSize;
    public String Strings;

    // 属性数
    public int AttributeCount;

    // 文字列属性の配列
    public SlpStringAttribute[] Attributes;

    public static SlpString Deserialize(SlFileReader reader) {
        try {
            SlpString data = new SlpString();
            data.StringsSize = reader.readUnicodeText();
            data.Strings = reader.mText;

            data.AttributeCount = reader.readInt32();
            data.Attributes = new SlpStringAttribute[data.AttributeCount];

            for (int i = 0; i < data.AttributeCount; i++) {
                // An attribute that fails to read is stored as null, and the loop continues.
                data.Attributes[i] = SlpStringAttribute.Deserialize(reader);
            }
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
