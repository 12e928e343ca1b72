/*
 * Reads one per-model density record, and any exception returns null. The record holds a
 * fixed-width model name, three single-byte feed and supplier values, a 16-bit reserved field and
 * two density tables in order.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpLabelDataDensityOffset {
    public String modelName = "";
    public int supplier = -1;
    public int backFeed = -1;
    public int initialFeed = -1;
    public int reserve = -1;
    public SlpLabelDataDensityTable densityTable1 = null;
    public SlpLabelDataDensityTable densityTable2 = null;

    public static SlpLabelDataDensityOffset Deserialize(SlFileReader reader) {
        try {
            SlpLabelDataDensityOffset data = new SlpLabelDataDensityOffset();
            String modelName = reader.readUnicodeText(64);
            // The fixed 64-unit field is padded, so the name is cut at its first NUL, for example
            // "AB\0\0" becomes "AB". It is kept whole when no NUL is present.
            data.modelName = modelName.indexOf("\0") < 0 ? modelName : modelName.substring(0, modelName.indexOf("\0"));
            data.supplier = reader.read();
            data.backFeed = reader.read();
            data.initialFeed = reader.read();
            data.reserve = reader.readInt16();
            data.densityTable1 = SlpLabelDataDensityTable.Deserialize(reader);
            data.densityTable2 = SlpLabelDataDensityTable.Deserialize(reader);
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
