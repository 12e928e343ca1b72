/*
 * Plain width and height pair, which SlpLabelObject reads Width first and Height second.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpSize {
    public float Height;
    public float Width;
}
