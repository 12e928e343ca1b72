/*
 * Holds a date-time object's setting mode, formats, two date-time values and font data.
 * Deserialize reads the three enums, then the setting and user date-time values, then the font
 * block, in that order, and returns null on any exception. The format and culture strings at the
 * end are not read here; the date-time label object fills them from its extended area.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpDateTimeProperty
{
   /// 日時データの設定
   public SlpEnums.DateTimeSetting DateTimeSetting_2 = SlpEnums.DateTimeSetting.Now;
   
   /// 日時情報の形式等
   public SlpEnums.DateTimeFormat DateTimeFormat_2 = null;                     //** enum
   /**
    * Both format enums are null until Deserialize reads them, unlike the other enum fields, which
    * start with defaults.
    */
   public SlpEnums.DisplayDateFormat DispDateFormat = null;                    //** enum       //DisplayDateFormat
   
   /// 日時設定
   public SlpDateTimeValue SettingDateTime = null;
   
   /// ユーザーが指定した時刻
   public SlpDateTimeValue UserDateTime = null;
   
   /// フォント名
   public int FontNameSize = 0;
   public String FontName = "";
   
   /// フォント名(フォントスタイル付き)
   public int FullFontNameSize = 0;
   public String FullFontName = "";
   
   /// フォントスタイル
   public SlpEnums.FontStyle FontStyle_2 = SlpEnums.FontStyle.Regular;
   /**
    * Integer from the main stream, which a float from the extended area may replace.
    */
   public float FontSize = 0;
   
   /// フォント位置
   public SlpEnums.FontPlaceHorizen PlacementH = SlpEnums.FontPlaceHorizen.Left; // enum
   
   /// フォント位置
   public SlpEnums.FontPlaceVertical PlacementV = SlpEnums.FontPlaceVertical.Top; // enum
   
   /// 文字セット
   public int CharacterSet = 0;
   
   
   public int FontWidth = 0;     // フォント幅
   
   /**
    * Size fields hold the byte count of the UTF-16LE text, not the character count. All four stay
    * 0 with empty strings unless the extended area is read.
    */
   public int DateFormatSize = 0;      // ユニコードでの日付フォーマット文字列
   public String DateFormat = "";
   public int DateCultureSize = 0;     // ユニコードでのカルチャー文字列
   public String DateCulture = "";
   public int TimeFormatSize = 0;      // ユニコードでの時間フォーマット文字列
   public String TimeFormat = "";
   public int TimeCultureSize = 0;     // ユニコードでのカルチャー文字列
   public String TimeCulture = "";
   
   ///
   /// Create Object
   ///
   public static SlpDateTimeProperty Deserialize(SlFileReader slReader)
   {
      try
      {
         SlpDateTimeProperty pObj = new SlpDateTimeProperty();
         
         //** enum
         pObj.DateTimeSetting_2 = SlpEnums.DateTimeSetting.fromOrdinal(slReader.readInt32());
         pObj.DateTimeFormat_2 = SlpEnums.DateTimeFormat.fromOrdinal(slReader.readInt32());
         pObj.DispDateFormat = SlpEnums.DisplayDateFormat.fromOrdinal(slReader.readInt32());           //DisplayDateFormat
         
         // The setting value comes before the user value in the stream. Swapping these two calls
         // would swap the values.
         pObj.SettingDateTime = SlpDateTimeValue.Deserialize(slReader);
         pObj.UserDateTime = SlpDateTimeValue.Deserialize(slReader);
         
         //フォント情報
         pObj.FontNameSize = slReader.readUnicodeText();                       //  strsize
         pObj.FontName = slReader.mText;
         
         pObj.FullFontNameSize = slReader.readUnicodeText();                   //  strsize
         pObj.FullFontName = slReader.mText;
         
         pObj.FontStyle_2 = SlpEnums.FontStyle.fromOrdinal(slReader.readInt32());
         pObj.FontSize = (float)slReader.readInt16();  // short=>float
         
         pObj.PlacementH = SlpEnums.FontPlaceHorizen.fromOrdinal(slReader.readInt32());                     // ***  enum
         pObj.PlacementV = SlpEnums.FontPlaceVertical.fromOrdinal(slReader.readInt32());                    // ***  enum
         
         // 文字セット
         pObj.CharacterSet = slReader.readInt32();
         
         // フォント幅
         pObj.FontWidth = slReader.readInt32();
         
         return pObj;
         
      }
      catch (Exception ex)
      {
         return null;
      }
   }
}
