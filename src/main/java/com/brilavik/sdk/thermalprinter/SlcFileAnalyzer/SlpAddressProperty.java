/*
 * Holds an address object's return address and font settings, which Deserialize reads in a fixed
 * field order. Any exception returns null instead of a partial object.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpAddressProperty
{
	public SlpReturnAddress ReturnAddress; // 差出人アドレス

	/// フォント名
	public int FontNameSize = 0;
	public String FontName = "";

	/// フォント名(フォントスタイル付き)
	public int FullFontNameSize = 0;
	public String FullFontName = "";

	/// フォントスタイル
	public SlpEnums.FontStyle FontStyle_2 = SlpEnums.FontStyle.Regular;
	/**
	 * Read from the stream as an integer. The address label object may later overwrite it with a
	 * float from its extended area.
	 */
	public float FontSize = 0;

	/// フォント位置
	public SlpEnums.FontPlaceHorizen PlacementH = SlpEnums.FontPlaceHorizen.Left; // enum

	/// フォント位置
	public SlpEnums.FontPlaceVertical PlacementV = SlpEnums.FontPlaceVertical.Top; // enum

	/// 文字セット
	public int CharacterSet = 0; 

	public int FontWidth = 0; // フォント幅

	public static SlpAddressProperty Deserialize(SlFileReader slReader)
	{
	   try
	   {
   		SlpAddressProperty pObj = new SlpAddressProperty();

   		// The return address section comes before the font data in the stream, so it must be read
   		// first.
   		pObj.ReturnAddress = SlpReturnAddress.Deserialize(slReader);

   		//**********************************************
   		// フォント情報
   		//**********************************************
   		pObj.FontNameSize = slReader.readUnicodeText();
   		// Each Size field receives the byte count returned by readUnicodeText. The matching string
   		// comes from mText, which the next string read overwrites, so each pair must stay
   		// adjacent.
   		pObj.FontName = slReader.mText;
   		pObj.FullFontNameSize = slReader.readUnicodeText();
   		pObj.FullFontName = slReader.mText;
   		pObj.FontStyle_2 = SlpEnums.FontStyle.fromOrdinal(slReader.readInt32());
   		pObj.FontSize = (float)slReader.readInt16();    //  short-> float

   		pObj.PlacementH = SlpEnums.FontPlaceHorizen.fromOrdinal(slReader.readInt32());  //FontPlaceHorizen
   		pObj.PlacementV = SlpEnums.FontPlaceVertical.fromOrdinal(slReader.readInt32()); //FontPlaceVertical

   		//**********************************************
   		// 文字セット
   		//**********************************************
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
