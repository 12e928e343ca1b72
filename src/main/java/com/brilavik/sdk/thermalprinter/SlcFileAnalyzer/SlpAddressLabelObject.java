package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import java.io.ByteArrayInputStream;

public class SlpAddressLabelObject extends SlpLabelObject// Address Label Object
{
	/**
	*  共通プロパティは親クラスから
	*/

	public SlpAddressProperty AddressProperty; // PROPERTY

	/**
	*  ラベルオブジェクトフィールドは親クラスから
	*/     

	///
	/// Create Object
	///
	public static SlpAddressLabelObject Deserialize(SlFileReader slReader, SlpCommonProperty slpCommonProperty) 
	{
	   try
	   {
	      SlpAddressLabelObject pObj = new SlpAddressLabelObject();
	      
	      // A common property supplied by the caller is used as it is, and no common-property
	      // bytes are read here.
	      if (slpCommonProperty != null)
	         pObj.commonProperty = slpCommonProperty;
	      else
	         pObj.commonProperty = SlpCommonProperty.Deserialize(slReader);
	         
	      pObj.AddressProperty = SlpAddressProperty.Deserialize(slReader);
	      
         pObj.DeserializeLabelObject(slReader);
         
         if (pObj.ExtendedObjectArea != null) {
            // The extended area gets its own reader starting at its first byte. The version comes
            // from the main reader, since the new reader has none set.
            SlFileReader slReader2 = new SlFileReader(new ByteArrayInputStream(pObj.ExtendedObjectArea));
            
            if (slReader2.isVersionAtLeast(slReader.version, SlFileReader.Ver2_0_0_2))
            {
               pObj.AddressProperty.FontSize = slReader2.readFloat();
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
