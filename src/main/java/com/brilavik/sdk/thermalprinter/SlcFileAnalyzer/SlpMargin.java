package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

/// <summary>余白の設定
/// </summary>
public class SlpMargin {
    /// <summary>上余白
    /// </summary>
    public float Top;

    /// <summary>下余白
    /// </summary>
    public float Bottom;

    /// <summary>左余白
    /// </summary>
    public float Left;

    /// <summary>右余白
    /// </summary>
    public float Right;
}
