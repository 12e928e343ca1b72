/*
 * Base for every label object type: it holds the fields they all share and reads them from the
 * stream. Subclass readers set commonProperty first and then call DeserializeLabelObject at a
 * fixed point in their own layout. The layout depends on reader.version: newer files carry a
 * length-prefixed extended area with a common part and an object part, and older files carry a
 * database path instead. The object part is kept as raw bytes for subclasses to interpret.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class SlpLabelObject {

    private static final int ObjectIDLength = 16;

    /// <summary>
    /// スーパークラスとして利用するLabelObjectをデシリアライズします。
    /// </summary>
    /// <param name="reader">読み込み元</param>
    public void DeserializeLabelObject(SlFileReader reader) {
        this.size = new SlpSize();
        this.size.Width = reader.readSingle();
        this.size.Height = reader.readSingle();
        this.objectID = reader.readBytes(ObjectIDLength);
        this.objectBeginPos = SlpEnums.LabelObjectBeginPosition.fromOrdinal(reader.readInt32());
        this.perObjectTypeSequence = reader.readInt32();
        // readUnicodeText returns the size, and the text itself is picked up from reader.mText
        // straight afterwards. Every text field in these classes follows this pattern.
        this.nameSize = reader.readUnicodeText();
        this.name = reader.mText;

        // バージョン2.0.0.2以降
        if (SlFileReader.isVersionAtLeast(reader.version, SlFileReader.Ver2_0_0_2)) {
            this.ExtendedAreaSize = reader.readInt32();
            // The whole extended area is copied into its own reader, so the outer stream always
            // advances by exactly ExtendedAreaSize. For example, a size of 12 holding a common
            // size of 0, an object size of 4 and 4 object bytes consumes 12 bytes of the outer
            // stream.
            if (this.ExtendedAreaSize > 0) {

                // ストリームからバイト配列を指定した長さで読み込み
                // 拡張データ領域でストリームを生成
                SlFileReader reader2 = new SlFileReader(new ByteArrayInputStream(reader.readBytes(this.ExtendedAreaSize)));
                {
                    this.ExtendedCommonAreaSize = reader2.readInt32();
                    // The common part is again isolated, so only the database field key is taken
                    // from it and any bytes after the key are passed over.
                    if (this.ExtendedCommonAreaSize > 0) {
                        // ストリームからバイト配列を指定した長さで読み込み
                        // 拡張データ共通領域でストリームを生成
                        // データベース設定キー
                        SlFileReader reader3 = new SlFileReader(new ByteArrayInputStream(reader2.readBytes(this.ExtendedCommonAreaSize)));
                        this.DatabaseFieldKeySize = reader3.readUnicodeText();
                        this.DatabaseFieldKey = reader3.mText;
                    }

                    this.ExtendedObjectAreaSize = reader2.readInt32();
                    // A size of zero or less leaves ExtendedObjectArea null, and
                    // SlpTextLabelObject checks for that before reading a font size.
                    if (this.ExtendedObjectAreaSize > 0) {
                        this.ExtendedObjectArea = reader2.readBytes(this.ExtendedObjectAreaSize);
                    }
                }
            }

        } else {

            // データベースパス(2.0.0.2より前のバージョン)
            this.databasePathSize = reader.readUnicodeText();
            this.databasePath = reader.mText;
        }
    }

    // サイズ
    public SlpSize size = new SlpSize();

    // LabelObject共通
    /// <summary>
    /// 識別用
    /// </summary>
    public byte[] objectID = SlpLabel.convertUUIDToBytes(UUID.randomUUID());

    /// <summary>
    /// オブジェクト名
    /// </summary>
    public int nameSize;
    public String name = "";

    /// <summary>
    /// データベースパス、データベースフィールド名
    /// </summary>
    public int databasePathSize;
    public String databasePath = "";

    /// <summary>
    /// オブジェクト開始位置
    /// </summary>
    public SlpEnums.LabelObjectBeginPosition objectBeginPos = SlpEnums.LabelObjectBeginPosition.TopLeft;

    // 共通プロパティ
    public SlpCommonProperty commonProperty;

    /// <summary>
    /// オブジェクト別の通し番号
    /// </summary>
    public int perObjectTypeSequence = 0;


    // 拡張データ：ここから -----------
    // 拡張データ該当
    // サイズ
    public int ExtendedAreaSize;
    // 拡張データ共通：ここから -----------
    // サイズ
    public int ExtendedCommonAreaSize;
    // 拡張データ：共通領域
    /// <summary>
    /// データベース設定キー
    /// </summary>
    public int DatabaseFieldKeySize;
    public String DatabaseFieldKey = "";
    // 拡張データ共通：ここまで
    // 拡張データオブジェクト：ここから -----------
    // サイズ
    public int ExtendedObjectAreaSize;
    // 拡張I/F
    public byte[] ExtendedObjectArea;
    // 拡張データオブジェクト：ここまで -----------
    // 拡張データ：ここまで -----------
}
