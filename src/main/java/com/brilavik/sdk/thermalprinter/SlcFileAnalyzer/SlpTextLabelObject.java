/*
 * Reads a text object: the common property unless one is given, the text property, the shared
 * label-object fields, and then the styled string. There is no catch here, so reader exceptions
 * propagate to the caller.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.io.ByteArrayInputStream;

public class SlpTextLabelObject extends SlpLabelObject {

    /// <summary>
    /// テキスト固有プロパティ
    /// </summary>
    public SlpTextProperty textProperty;

    /// <summary>
    /// 文字属性と文字列
    /// </summary>
    public SlpString attributeText;

    public static SlpTextLabelObject Deserialize(SlFileReader reader, SlpCommonProperty prop) {
        SlpTextLabelObject data = new SlpTextLabelObject();
        data.commonProperty = prop != null ? prop : SlpCommonProperty.Deserialize(reader);
        data.textProperty = SlpTextProperty.Deserialize(reader);
        data.DeserializeLabelObject(reader);
        data.attributeText = SlpString.Deserialize(reader);

        // バージョン2.0.0.2以降は拡張データからフォントサイズを取得する
        if (data.ExtendedObjectArea != null) {
            SlFileReader reader2 = new SlFileReader(new ByteArrayInputStream(data.ExtendedObjectArea));
            if (SlFileReader.isVersionAtLeast(reader.version, SlFileReader.Ver2_0_0_2)) {
                // The float replaces the 16-bit size on textProperty and on the first attribute
                // only. For example, 10.5 replaces an attribute size of 10.
                float fontSize = reader2.readFloat();
                // テキストプロパティにフォントサイズを設定する
                data.textProperty.FontSize = fontSize;
                // 文字属性が１つ以上ある場合は先頭の文字属性にも設定する
                if (data.attributeText != null && data.attributeText.Attributes != null && data.attributeText.Attributes.length > 0) {
                    data.attributeText.Attributes[0].FontSize = fontSize;
                }
            }
        }

        return data;
    }
}
