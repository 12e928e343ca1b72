/*
 * Holds the object type, position and rotation shared by every label object, read as type, X, Y,
 * rotation in that order. A read failure returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

///
/// Property of objects ( parent )
///

public class SlpCommonProperty
{
	public SlpEnums.ObjectType objectTypeID = SlpEnums.ObjectType.Root; // Object ID number

	public float positionX = 0; // Object position(X)
	public float positionY = 0; // Object position(Y)

	public SlpEnums.ObjectRotate objectRotate =  SlpEnums.ObjectRotate.Rotate_0; // Object rotation

	public static SlpCommonProperty Deserialize(SlFileReader slReader)
	{
	   try
	   {
   		SlpCommonProperty pObj = new SlpCommonProperty();
   
   		// Label object deserializers accept an already-built instance of this class instead of
   		// reading it again, so whoever reads it must consume exactly these four values.
   		pObj.objectTypeID =  SlpEnums.ObjectType.fromOrdinal(slReader.readInt32());
   		pObj.positionX = slReader.readSingle();
   		pObj.positionY = slReader.readSingle();
   		pObj.objectRotate = SlpEnums.ObjectRotate.fromOrdinal(slReader.readInt32());
   		return pObj;
   	}
	   catch (Exception ex)
	   {
	      return null;
	   }
	}
}
