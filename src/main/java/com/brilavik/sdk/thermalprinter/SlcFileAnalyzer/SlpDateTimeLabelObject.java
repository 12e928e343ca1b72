package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.io.ByteArrayInputStream;

public class SlpDateTimeLabelObject extends SlpLabelObject //日時ラベルオブジェクトクラス
{
   /**
   *  共通プロパティは親クラスから
   */

   public SlpDateTimeProperty DateTimeProperty = null; // DateTime Property

   /**
   *  ラベルオブジェクトフィールドは親クラスから
   */     

   ///
   /// Create Object
   ///
   public static SlpDateTimeLabelObject Deserialize(SlFileReader slReader, SlpCommonProperty slpCommonProperty) 
   {
      try {
            SlpDateTimeLabelObject pObj = new SlpDateTimeLabelObject();
            
            //共通プロパティ
            if (slpCommonProperty != null)
               pObj.commonProperty = slpCommonProperty;
            else
               pObj.commonProperty = SlpCommonProperty.Deserialize(slReader);
            
            //**************************************************
            //日時オブジェクト固有のプロパティ
            //**************************************************
            pObj.DateTimeProperty = SlpDateTimeProperty.Deserialize(slReader);
            
            pObj.DeserializeLabelObject(slReader);

            if (pObj.ExtendedObjectArea != null) {
                // A separate reader walks the extended area from its start. Its strings go through
                // its own mText, so each Size/string pair is taken from slReader2 before its next
                // read.
                SlFileReader slReader2 = new SlFileReader(new ByteArrayInputStream(pObj.ExtendedObjectArea));
                
                if (slReader2.isVersionAtLeast(slReader.version, SlFileReader.Ver2_0_0_2))
                {
                  // The four format and culture strings exist only in the extended area. For older
                  // files the property keeps its empty defaults and zero sizes.
                  pObj.DateTimeProperty.FontSize = slReader2.readFloat();
                  pObj.DateTimeProperty.DateFormatSize = slReader2.readUnicodeText();
                  pObj.DateTimeProperty.DateFormat = slReader2.mText;
                  pObj.DateTimeProperty.DateCultureSize = slReader2.readUnicodeText();
                  pObj.DateTimeProperty.DateCulture = slReader2.mText;
                  pObj.DateTimeProperty.TimeFormatSize = slReader2.readUnicodeText();
                  pObj.DateTimeProperty.TimeFormat = slReader2.mText;
                  pObj.DateTimeProperty.TimeCultureSize = slReader2.readUnicodeText();
                  pObj.DateTimeProperty.TimeCulture = slReader2.mText;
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
