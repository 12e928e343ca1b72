/*
 * Reads a return address as length-prefixed plain text followed by a styled SlpString.
 * ReturnAddressText can itself be null, because SlpString.Deserialize returns null instead of
 * throwing.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpReturnAddress {
    public int ReturnAddressSize;
    public String ReturnAddress;
    public SlpString ReturnAddressText;

    public static SlpReturnAddress Deserialize(SlFileReader reader) {
        try {
            SlpReturnAddress data = new SlpReturnAddress();
            data.ReturnAddressSize = reader.readUnicodeText();
            data.ReturnAddress = reader.mText;
            data.ReturnAddressText = SlpString.Deserialize(reader);
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
