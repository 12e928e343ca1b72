/*
 * Reads a supplier ID from an eight-unit text field, cut at its first NUL, followed by three
 * single-byte density levels. Any exception returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpLabelDataDensityTable {
    public String supplierID = "";
    public int hi = -1;
    public int middle = -1;
    public int low = -1;

    public static SlpLabelDataDensityTable Deserialize(SlFileReader reader) {
        try {
            SlpLabelDataDensityTable data = new SlpLabelDataDensityTable();
            String supplierID = reader.readUnicodeText(8);
            data.supplierID = supplierID.indexOf("\0") < 0 ? supplierID : supplierID.substring(0, supplierID.indexOf("\0"));
            data.hi = reader.read();
            data.middle = reader.read();
            data.low = reader.read();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
