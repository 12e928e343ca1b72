package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.io.ByteArrayInputStream;

public class SlpBarcodeLabelObject extends SlpLabelObject// バーコードラベルオブジェクトクラス
{
	/**
	*  共通プロパティは親クラスから
	*/

	public SlpBarcodeProperty BarcodeProperty; // Barcode Property

	/**
	*  ラベルオブジェクトフィールドは親クラスから
	*/     

	///
	/// Create Object
	///
	public static SlpBarcodeLabelObject Deserialize(SlFileReader slReader, SlpCommonProperty slpCommonProperty) 
	{
	   try 
	   {
            SlpBarcodeLabelObject pObj = new SlpBarcodeLabelObject();
            
           //共通プロパティ
           if (slpCommonProperty != null)
              pObj.commonProperty = slpCommonProperty;
           else
              pObj.commonProperty = SlpCommonProperty.Deserialize(slReader);
            
           pObj.BarcodeProperty = SlpBarcodeProperty.Deserialize(slReader);

          pObj.DeserializeLabelObject(slReader);
  
          // The extended area gets its own reader, so its position starts at zero and does not
          // depend on the main stream. The version comes from the main reader, because the new
          // reader's version is never set.
          if (pObj.ExtendedObjectArea != null) {
            SlFileReader slReader2 = new SlFileReader(new ByteArrayInputStream(pObj.ExtendedObjectArea));
            
            if (slReader2.isVersionAtLeast(slReader.version, SlFileReader.Ver2_0_0_2))
            {
               pObj.BarcodeProperty.FontSize = slReader2.readFloat();
               pObj.BarcodeProperty.BarcodePlaceH = SlpEnums.FontPlaceHorizen.fromOrdinal(slReader2.readInt32());
               pObj.BarcodeProperty.BarcodePlaceV = SlpEnums.FontPlaceVertical.fromOrdinal(slReader2.readInt32());
            }
         }
          
         return pObj;
       }
     catch (Exception ex)
       {
         return null;
         }
   }
}
