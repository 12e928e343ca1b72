/*
 * Builds one text property record by reading its fields from an SlFileReader in a fixed sequence
 * and returning them in a new object. Integer codes become SlpEnums values through fromOrdinal.
 * Each string is read with readUnicodeText: its return value is kept in the matching Size field,
 * and the text is taken from reader.mText right after the call. Deserialize assigns every field,
 * so the initial values below remain only on objects made with the plain constructor.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpTextProperty
{



    /**
     * Each call on the reader takes the next value, so the statement order is the record layout;
     * moving, adding or dropping a line shifts every field read after it.
     */
    public static SlpTextProperty Deserialize(SlFileReader reader)
    {
        SlpTextProperty ret = new SlpTextProperty();


        ret.PostalCodeFieldIDSize = reader.readUnicodeText();

        // reader.mText is picked up immediately after each readUnicodeText and before the next
        // string read, so every field gets the text of its own call.
        ret.PostalCodeFieldID = reader.mText;

        ret.BarcodeCountry = SlpEnums.BarcodeCountry.fromOrdinal(reader.readInt32());

        ret.PostalBarcodePosition = SlpEnums.BarcodeDisplay.fromOrdinal(reader.readInt32());

        ret.MailerID = reader.readInt32();

        ret.SerialNumber = reader.readInt32();

        ret.BarcodeIdentifier = SlpEnums.BarcodeID.fromOrdinal(reader.readInt32());

        ret.ServiceType = SlpEnums.ServiceTypeID.fromOrdinal(reader.readInt32());

        ret.TextOverflow = SlpEnums.TextOverFlow.fromOrdinal(reader.readInt32());

        ret.FontNameSize = reader.readUnicodeText();

        ret.FontName = reader.mText;

        ret.FullFontNameSize = reader.readUnicodeText();

        ret.FullFontName = reader.mText;

        ret.FontStyle = SlpEnums.FontStyle.fromOrdinal(reader.readInt32());

        // The size is read as a 16-bit integer and widened, so a deserialized FontSize is always a
        // whole number; for example, 12 becomes 12.0f.
        ret.FontSize = (float) reader.readInt16();

        ret.CharDeco = SlpEnums.CharDeco.fromOrdinal(reader.readInt32());

        ret.Underline = SlpEnums.Underline.fromOrdinal(reader.readInt32());

        ret.CancelLine = SlpEnums.CancelLine.fromOrdinal(reader.readInt32());

        ret.PlacementH = SlpEnums.FontPlaceHorizen.fromOrdinal(reader.readInt32());

        ret.PlacementV = SlpEnums.FontPlaceVertical.fromOrdinal(reader.readInt32());

        ret.Reversed = reader.readBoolean();

        ret.CharacterSet = reader.readInt32();

        ret.FontWidth = reader.readInt32();

        ret.Serialization = reader.readBoolean();

        ret.ReplaceStringSize = reader.readUnicodeText();

        ret.ReplaceString = reader.mText;

        ret.StartNumber = reader.readInt32();

        ret.Increment = reader.readInt32();

        ret.DumpZero = reader.readBoolean();

        // This is also a 16-bit value, widened to int without masking, so it keeps its sign.
        ret.Digit = (int) reader.readInt16();

        ret.CheckStartNumber = reader.readBoolean();

        return ret;

    }


    int PostalCodeFieldIDSize = 0;
    public String PostalCodeFieldID = "NONE";
    SlpEnums.BarcodeCountry BarcodeCountry = SlpEnums.BarcodeCountry.None;
    SlpEnums.BarcodeDisplay PostalBarcodePosition = SlpEnums.BarcodeDisplay.None;
    int MailerID = 0;
    int SerialNumber = 0;
    SlpEnums.BarcodeID BarcodeIdentifier = SlpEnums.BarcodeID.DefaultNoOel;
    SlpEnums.ServiceTypeID ServiceType = SlpEnums.ServiceTypeID.FCM;
    public SlpEnums.TextOverFlow TextOverflow = SlpEnums.TextOverFlow.Fit;
    int FontNameSize = 0;
    public String FontName = "";
    int FullFontNameSize = 0;
    String FullFontName = "";
    public SlpEnums.FontStyle FontStyle = SlpEnums.FontStyle.Regular;
    public float FontSize = 12.0f;
    public SlpEnums.CharDeco CharDeco = SlpEnums.CharDeco.Normal;
    public SlpEnums.Underline Underline = SlpEnums.Underline.None;
    public SlpEnums.CancelLine CancelLine = SlpEnums.CancelLine.None;
    public SlpEnums.FontPlaceHorizen PlacementH = SlpEnums.FontPlaceHorizen.Left;
    public SlpEnums.FontPlaceVertical PlacementV = SlpEnums.FontPlaceVertical.Top;
    public boolean Reversed = false;
    int CharacterSet = 0;
    int FontWidth = 0;
    public boolean Serialization = false;
    int ReplaceStringSize = 0;
    String ReplaceString = "";
    int StartNumber = 1;
    int Increment = 1;
    boolean DumpZero = false;
    int Digit = 1;
    boolean CheckStartNumber = false;
}
