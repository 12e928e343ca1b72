/*
 * Holds the fields of one label file in the order SlAnalyzer reads them, as public fields that the
 * reader fills in directly. Strings start empty and the fixed-size arrays are allocated up front,
 * while enums, the root object and perObjectTypeSequence stay null until set. The static helper
 * turns a UUID into the 16-byte form used by fields such as defaultTextID.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A label read from a label file by SlAnalyzer, in the order of the file.
 */
public class SlpLabel {
    public String appType = "";
    /**
     * Four bytes are allocated here, so a reader that fills this array in place must supply
     * exactly four bytes.
     */
    public byte[] version = new byte[4];
    public int fileType;
    public int reserve;
    public SlpLabelProperty labelProperty = new SlpLabelProperty();
    public SlpRootLabelObject slpRootLabelObject;
    public SlpEnums.LabelType labelType;
    public int templateNameSize;
    public String templateName = "";
    public SlpEnums.DatabaseConnectType dbConnectType;
    public int connectDBPathSize;
    public String connectDBPath = "";
    public int selectedRecordDBFileSize;
    public String selectedRecordDBFile = "";
    public int selectedRecordIndex;
    public int templateImagePathSize;
    public String templateImagePath = "";
    /// 座標とサイズの解像度
    public int baseResolution;
    public SlpSize size = new SlpSize();
    public SlpMargin margin = new SlpMargin();
    public int labelNameSize;
    public String labelName = "";
    public int shortLabelNameSize;
    public String shortLabelName = "";
    public int labelImageWidth;
    public int labelImageHeight;
    public int labelImageSize;
    public SlpEnums.LabelMade labelMade;
    /**
     * Sixteen bytes, the same length convertUUIDToBytes returns, so a UUID can be stored here once
     * converted.
     */
    public byte[] defaultTextID = new byte[16];
    public int[] perObjectTypeSequence;
    /// 差込データ (読み込まれなければ null)
    public SlpLabelData labelData;

    /**
     * Converts a UUID to its 16 bytes, most significant first.
     */
    public static byte[] convertUUIDToBytes(UUID uuid) {
        // ByteBuffer writes big-endian by default, so the most significant long fills bytes 0 to 7
        // and the least significant long fills bytes 8 to 15.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
    }
}
