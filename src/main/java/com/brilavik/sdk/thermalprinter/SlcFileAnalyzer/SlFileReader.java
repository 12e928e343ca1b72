/*
 * Extends BinaryReader with the string and version helpers the label parsers need. Strings are
 * decoded as UTF-16LE. The length-prefixed form leaves its text in the shared mText field. version
 * holds the file version set by the analyzer, so later parsers can branch on it.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

import com.brilavik.sdk.thermalprinter.util.BinaryReader;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class SlFileReader extends BinaryReader
{
	///
	/// Constructor
	///
	public SlFileReader(InputStream inputStream)
	{
	   super(inputStream);
	}
	
	///
	/// ユニコード文字列を読み込む
	///
	public int readUnicodeText()
	{
	   // The prefix is a byte count, not a character count: a prefix of 10 yields 5 UTF-16 code
	   // units. Zero or a negative value leaves mText empty and reads nothing more.
	   int length = this.readInt32();        // //文字列サイズ.
	   mText = "";  
	   if (length > 0) 
	   {
         // UTF-16LE の文字列として読み込む
         try
         {
            mText = new String(this.readBytes(length), "UTF-16LE");
         }
         catch (UnsupportedEncodingException ex)
         {
            mText = ""; 
         }
	   }
	   // Returns the raw prefix. The text must be taken from mText before the next call replaces
	   // it.
	   return length;
	}
   
   public String mText = "";

   /**
    * Reads no prefix: the caller supplies the byte count, and mText is left untouched.
    */
   public String readUnicodeText(int fontNameSize)
   {
      String ret_text = "";  
      if(fontNameSize > 0) 
      {
         try
         {
            ret_text = new String(this.readBytes(fontNameSize), "UTF-16LE");
         }
         catch (UnsupportedEncodingException ex)
         {
            ret_text = ""; 
         }
      }
      return ret_text;
   }  
   
///
/// 指定されたバージョンチェック
///    4桁の各桁が配列の各アイテムに対応
///    上位の桁から順に比較し、iTargetVer が iSourceVer 以上であれば true を返す
///
   public static boolean isVersionAtLeast(int[] iTargetVer, int[] iSourceVer)
   {
      // Null arrays, or arrays without exactly four elements, compare as false.
      if((null == iTargetVer) || (null == iSourceVer) || iTargetVer.length != 4  || iSourceVer.length != 4)
         return false;
    
      // Compares the most significant element first and stops at the first difference. {2,0,0,2}
      // against {2,0,0,0} matches three places, then 2 > 0 gives true; equal versions also give
      // true.
      for(int i=0; i < iTargetVer.length; i++)
      {
         if(iTargetVer[i] == iSourceVer[i])
            continue;
         if(iTargetVer[i] > iSourceVer[i])
            return true;
         else
            return false;
      }
       
      return true;
   }

   public int[] version;      // ファイルバージョン判定用

   public static final int[] Ver1_0_0_0 = new int[] { 1, 0, 0, 0 };
   public static final int[] Ver1_0_0_1 = new int[] { 1, 0, 0, 1 };
   public static final int[] Ver1_2_0_0 = new int[] { 1, 2, 0, 0 };
   public static final int[] Ver1_2_1_0 = new int[] { 1, 2, 1, 0 };
   public static final int[] Ver1_2_2_0 = new int[] { 1, 2, 2, 0 };

  public static final int[] Ver2_0_0_0 = new int[] { 2, 0, 0, 0 };
  public static final int[] Ver2_0_0_2 = new int[] { 2, 0, 0, 2 };
}
