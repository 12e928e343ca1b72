/*
 * Parses a label data header. It holds a four-byte ASCII identifier, single-byte version, group,
 * margin and flag fields, 16-bit paper height and width, and then five density-offset records read
 * one after another. Every numeric field starts at -1 and the identifier starts empty, so an
 * instance not filled by DeserializeLabelData can be told apart, and any exception during the read
 * returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpLabelData {
    protected String identify = "";
    protected int version = -1;
    protected int labelGroup = -1;
    protected int paperHeight = -1;
    protected int paperWidth = -1;
    protected int marginTop = -1;
    protected int marginBottom = -1;
    protected int marginRight = -1;
    protected int marginLeft = -1;
    public int rotation = -1;
    public int labelInfo = -1;
    protected int reserve2 = -1;
    protected int countModel = -1;
    public SlpLabelDataDensityOffset densityOffset1 = null;
    public SlpLabelDataDensityOffset densityOffset2 = null;
    public SlpLabelDataDensityOffset densityOffset3 = null;
    public SlpLabelDataDensityOffset densityOffset4 = null;
    public SlpLabelDataDensityOffset densityOffset5 = null;

    public static SlpLabelData DeserializeLabelData(SlFileReader reader) {
        try {
            SlpLabelData data = new SlpLabelData();
            // Exactly four bytes are taken whatever they contain, so the identifier always
            // consumes the same length of stream.
            data.identify = new String(reader.readBytes(4), "US-ASCII");
            data.version = reader.read();
            data.labelGroup = reader.read();
            data.paperHeight = reader.readInt16();
            data.paperWidth = reader.readInt16();
            data.marginTop = reader.read();
            data.marginBottom = reader.read();
            data.marginRight = reader.read();
            data.marginLeft = reader.read();
            data.rotation = reader.read();
            data.labelInfo = reader.read();
            data.reserve2 = reader.read();
            data.countModel = reader.read();
            // A density offset that fails to read is stored as null rather than ending this
            // method, and later slots are read from wherever the failed one stopped.
            data.densityOffset1 = SlpLabelDataDensityOffset.Deserialize(reader);
            data.densityOffset2 = SlpLabelDataDensityOffset.Deserialize(reader);
            data.densityOffset3 = SlpLabelDataDensityOffset.Deserialize(reader);
            data.densityOffset4 = SlpLabelDataDensityOffset.Deserialize(reader);
            data.densityOffset5 = SlpLabelDataDensityOffset.Deserialize(reader);
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
