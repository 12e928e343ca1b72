/*
 * Label-wide settings and their reader. Deserialize fills each field in declaration order from
 * 32-bit and 16-bit integers, single bytes, a boolean and a length-prefixed text path. It returns
 * null if any read throws, so the documented defaults remain only on instances created directly.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpLabelProperty {
    /// <summary>
    /// オブジェクト種別
    /// </summary>
    public int ObjectType = 0;

    /// <summary>
    /// ラベル種類
    /// デフォルト値:SlpEnums.LabelCategory.All
    /// </summary>
    public SlpEnums.LabelCategory Category = SlpEnums.LabelCategory.All;

    /// <summary>
    /// ラベルサイズ
    /// デフォルト値:0
    /// </summary>
    public int LabelTypeID1 = 0;

    /// <summary>
    /// 接続プリンタ機種
    /// デフォルト値:1
    /// </summary>
    public byte Model = 1;

    /// <summary>
    /// 予約領域
    /// デフォルト値:0
    /// </summary>
    public byte Reserve = 0;

    /// <summary>
    /// ラベル印字方向
    /// デフォルト値:SlpEnums.LabelOrientation.Horizen
    /// </summary>
    public SlpEnums.LabelOrientation Orientation = SlpEnums.LabelOrientation.Horizen;

    /// <summary>
    /// 折り線表示
    /// デフォルト値:SlpEnums.LabelFold.Normal
    /// </summary>
    public SlpEnums.LabelFold Folding = SlpEnums.LabelFold.Normal;

    /// <summary>
    /// 明るさ
    /// </summary>
    public int Brightness = 0;

    /// <summary>
    /// ラベルの設定変更設定(カット設定、用紙種類)を優先するかを設定
    /// デフォルト値: false
    /// </summary>
    public boolean PrioritizeSetting = false;

    /// <summary>
    /// ラベル管理用のバージョン
    /// デフォルト値:0
    /// </summary>
    public int LabelVersion = 0;

    /// <summary>
    /// ラベル固有のID
    /// デフォルト値:0
    /// </summary>
    public int LabelTypeID2 = 0;

    /// <summary>
    /// ラベル情報ファイルパスの文字数
    /// デフォルト値:0
    /// </summary>
    public int LabelFilePathSize = 0;

    /// <summary>
    /// ラベル情報ファイルパス
    /// デフォルト値:空文字
    /// </summary>
    public String LabelFilePath = "";

    public static SlpLabelProperty Deserialize(SlFileReader reader) {
        try {
            SlpLabelProperty data = new SlpLabelProperty();
            data.ObjectType = reader.readInt32();
            data.Category = SlpEnums.LabelCategory.fromOrdinal(reader.readInt32());
            // LabelTypeID1, Brightness and LabelVersion are 16 bits wide in the stream though held
            // as int. Changing the read width would shift every later field.
            data.LabelTypeID1 = reader.readInt16();
            // Model and Reserve are single bytes each, and because Java byte is signed, stored
            // values above 127 read as negative.
            data.Model = reader.readByte();
            data.Reserve = reader.readByte();
            // Orientation and Folding are stored as 32-bit ordinals and converted through
            // fromOrdinal.
            data.Orientation = SlpEnums.LabelOrientation.fromOrdinal(reader.readInt32());
            data.Folding = SlpEnums.LabelFold.fromOrdinal(reader.readInt32());
            data.Brightness = reader.readInt16();
            data.PrioritizeSetting = reader.readBoolean();
            data.LabelVersion = reader.readInt16();
            data.LabelTypeID2 = reader.readInt32();
            // The path size comes back from readUnicodeText, and the path text is taken from
            // reader.mText.
            data.LabelFilePathSize = reader.readUnicodeText();
            data.LabelFilePath = reader.mText;
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
