/*
 * Builds a frame label object from its common property, its frame property and the shared
 * label-object fields. Unlike the address, barcode and date-time objects, it reads nothing from an
 * extended area. Any exception yields null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpFrameLabelObject extends SlpLabelObject// 枠図形ラベルオブジェクトクラス
{
	/**
	*  共通プロパティは親クラスから
	*/

	public SlpFrameProperty FrameProperty = null; // Frame Property

	/**
	*  ラベルオブジェクトフィールドは親クラスから
	*/

   ///
   /// Create Object
   ///
   public static SlpFrameLabelObject Deserialize(SlFileReader slReader, SlpCommonProperty slpCommonProperty) 
   {
      try 
      {
            SlpFrameLabelObject pObj = new SlpFrameLabelObject();
            
            //共通プロパティ
            if (slpCommonProperty != null)
               pObj.commonProperty = slpCommonProperty;
            else
               pObj.commonProperty = SlpCommonProperty.Deserialize(slReader);
            
            //**************************************************
            //枠図形オブジェクト固有のプロパティ
            //**************************************************
            pObj.FrameProperty = SlpFrameProperty.Deserialize(slReader);
            
            pObj.DeserializeLabelObject(slReader);

            return pObj;
      }
      catch (Exception ex)
      {
         return null;
      }
    }
}
