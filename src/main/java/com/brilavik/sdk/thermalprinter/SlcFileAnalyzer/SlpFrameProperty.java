/*
 * Holds a frame's decoration file name and its fixed-aspect-ratio flag, read as a length-prefixed
 * UTF-16LE string then a boolean. A failure returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpFrameProperty
{
	public int DecoFrameFileSize = 0;
	public String DecoFrameFile = "";

	public boolean FixAspectRatio = false; // アスペクト比の固定

	
	public static SlpFrameProperty Deserialize(SlFileReader slReader)
	{
	   try 
	   {
	      SlpFrameProperty pObj = new SlpFrameProperty();
	      
	      pObj.DecoFrameFileSize = slReader.readUnicodeText();             // strsize
	      pObj.DecoFrameFile = slReader.mText;
	      pObj.FixAspectRatio = slReader.readBoolean();
	      
	      return pObj;
	   }
	   catch (Exception ex)
	   {
	      return null;
	   }
	}
}
