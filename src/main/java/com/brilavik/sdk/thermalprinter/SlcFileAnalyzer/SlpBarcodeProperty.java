/*
 * Holds a barcode object's settings: symbology, bar dimensions, data text, font, serial numbering,
 * database field links, and the service, country and postal code strings. Deserialize reads them
 * strictly in stream order from one SlFileReader. The service block is read only when the file
 * version is not exactly 1.0.0.0. The two barcode placement fields are never read here; the
 * barcode label object sets them from its extended area. Any exception returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.util.Arrays;

public class SlpBarcodeProperty
{
	/// バーコードタイプ
	public SlpEnums.BarcodeType BarcodeType_2 = SlpEnums.BarcodeType.UPC_A;
	
	///  バーコード高さ
	public int BarHeight = 0;  

	///  値
	public int TextSize = 0;     
	public String Text = "";    

	///  バーコード最小幅
	public int BarMinWidth = 0;  

	///  バー幅の比率
	public SlpEnums.BarcodeRatio BarWidthRatio = SlpEnums.BarcodeRatio.Ratio_1_2;

	///  補助コード名称
	public int AddFieldNameSize = 0;      
	public String AddFieldName = "";

	///  読み取り可能文字列表示付加
	public boolean ReadableText = false;

	/// バーコードモード
	public int BarcodeMode = 0;

	/// バーコードセキュリティ
	public int BarcodeSecurity = 0;

	/// フォント名
	public int FontNameSize = 0;
	public String FontName = "";

	/// フォント名(フォントスタイル付き)
	public int FullFontNameSize = 0;
	public String FullFontName = "";

	/// フォントスタイル
	public SlpEnums.FontStyle FontStyle_2 = SlpEnums.FontStyle.Regular;
	public float FontSize = 0;

	/// フォント位置
	public SlpEnums.FontPlaceHorizen PlacementH = SlpEnums.FontPlaceHorizen.Left; // enum

	/// フォント位置
	public SlpEnums.FontPlaceVertical PlacementV = SlpEnums.FontPlaceVertical.Top; // enum

	/// 文字セット
	public int CharacterSet = 0; 

	public int FontWidth = 0; // フォント幅

	// 連番
	public boolean Serialization = false;

	int ReplaceStringSize = 0;
	public String ReplaceString = "";
	public int StartNumber = 0;
	public int Increment = 0;

	public boolean DumpZero = false;

	public int Digit = 0;
	public boolean CheckStartNumber = false;

	// 連番データベース使用フィールド
	public int[] DBFieldLocations = new int[0];

	// サービス内容の文字列
	public int ServiceSize = 0;       
	public String Service = "";

	// 国名の文字列
	public int CountrySize = 0;      
	public String Country = "";

	// 郵便番号の文字列
	public int PostalCodeSize = 0;    
	public String PostalCode = "";

	// 上記の文字列がどのDBと連結されるのか
	public int FLDService = 0; 
	public int FLDCountry = 0; 
	public int FLDPostalCode = 0;


	/**	
	*	ExtendedObjectArea から読み込まれる値
	*/

	public SlpEnums.FontPlaceHorizen    BarcodePlaceH = SlpEnums.FontPlaceHorizen.Left; //FontPlaceHorizen
	public SlpEnums.FontPlaceVertical   BarcodePlaceV = SlpEnums.FontPlaceVertical.Top; //FontPlaceVertical

   public static SlpBarcodeProperty Deserialize(SlFileReader slReader)
   {
      try
      {
         SlpBarcodeProperty pObj = new SlpBarcodeProperty();
         
         pObj.BarcodeType_2 = SlpEnums.BarcodeType.fromOrdinal(slReader.readInt32());        //  ***enum***
         
         //バー高さ
         pObj.BarHeight = (int)slReader.readInt16();               // short -> int
         
         //値
         pObj.TextSize = slReader.readUnicodeText();                           //  strsize
         // Size fields hold the byte count from readUnicodeText. The text comes from mText, which
         // the next string read replaces.
         pObj.Text = slReader.mText;          
         
         pObj.BarMinWidth = (int)slReader.readInt16();
         pObj.BarWidthRatio = SlpEnums.BarcodeRatio.fromOrdinal(slReader.readInt32());      // ***enum***
         
         //補助コード名称
         pObj.AddFieldNameSize = slReader.readUnicodeText(); 
         pObj.AddFieldName = slReader.mText;    
         
         //読み取り可能文字列表示付加
         pObj.ReadableText = slReader.readBoolean();
         
         pObj.BarcodeMode = slReader.readInt16(); 
      
         pObj.BarcodeSecurity = slReader.readInt16(); 
   
         //フォント情報
         pObj.FontNameSize = slReader.readUnicodeText();                       //strsize
         pObj.FontName = slReader.mText;
    
         pObj.FullFontNameSize = slReader.readUnicodeText();                   //strsize
         pObj.FullFontName = slReader.mText;
    
         pObj.FontStyle_2 = SlpEnums.FontStyle.fromOrdinal(slReader.readInt32());           // ***enum***
         pObj.FontSize = (float)slReader.readInt16();  // short=>float
   
         pObj.PlacementH = SlpEnums.FontPlaceHorizen.fromOrdinal(slReader.readInt32());                     // ***  enum***
         pObj.PlacementV = SlpEnums.FontPlaceVertical.fromOrdinal(slReader.readInt32());                    // ***  enum***
   
         // 文字セット
         pObj.CharacterSet = slReader.readInt32();
   
         // フォント幅
         pObj.FontWidth = slReader.readInt32();

         // 連番
         pObj.Serialization = slReader.readBoolean();
         
         pObj.ReplaceStringSize = slReader.readUnicodeText();                  //strsize
         pObj.ReplaceString = slReader.mText;
         
         pObj.StartNumber = slReader.readInt32();
         pObj.Increment = slReader.readInt32(); 

         pObj.DumpZero = slReader.readBoolean();         
         
         pObj.Digit = slReader.readInt16(); 
         pObj.CheckStartNumber = slReader.readBoolean(); 

         //連番データベース使用フィールド
         int count_fields = slReader.readInt32();                        // フィールド数
         // Capacity starts at the smaller of the count and 16, so a large count read from the file
         // is not allocated up front. A negative count makes the array creation throw, and the
         // catch returns null.
         int[] field_locations = new int[ Math.min(count_fields, 16) ];

         for (int iCount = 0; iCount < count_fields; iCount++) {
            int field_loc = slReader.readInt32();
            // The array doubles, capped at the count, only when it is full. For a count of 40 it
            // starts at 16, grows to 32 at index 16, and grows to 40 at index 32. The long
            // arithmetic keeps the doubling from overflowing int.
            if (iCount == field_locations.length)
               field_locations = Arrays.copyOf(field_locations, (int)Math.min((long)count_fields, (long)field_locations.length * 2));
            field_locations[iCount] = field_loc;
         }
         pObj.DBFieldLocations = field_locations;

         if (Arrays.equals(slReader.version, slReader.Ver1_0_0_0))
         {
            // サービス内容
            pObj.Service = "";
            pObj.Country = "";
            pObj.PostalCode = "";

            pObj.FLDService = 0;
            pObj.FLDCountry = 0;
            pObj.FLDPostalCode = 0;
         }
         else
         {
            // サービス内容
            pObj.ServiceSize = slReader.readUnicodeText();           //strsize
            pObj.Service = slReader.mText;

            // 国名
            pObj.CountrySize = slReader.readUnicodeText();           //strsize
            pObj.Country = slReader.mText;

            // 郵便番号
            pObj.PostalCodeSize = slReader.readUnicodeText();        //strsize
            pObj.PostalCode = slReader.mText;

            // DB内の参照するフィールド
            pObj.FLDService = slReader.readInt16(); 
            pObj.FLDCountry = slReader.readInt16(); 
            pObj.FLDPostalCode = slReader.readInt16(); 
         }

         return pObj;
      }
      catch (Exception ex)
      {
         return null;
      }
   }
}
