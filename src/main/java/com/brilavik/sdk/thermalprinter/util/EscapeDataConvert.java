/*
 * Turns escape notations inside barcode data into the characters they stand for. getBarcodeData
 * consumes the input from the front and tries four forms at each position, in this order: a
 * doubled backslash, \x with two hex digits, \0 with octal digits, and a backslash with decimal
 * digits. The first form that matches is replaced through its convert helper, which parses the
 * digits and casts the value to a char, and any other character is copied unchanged.
 */
package com.brilavik.sdk.thermalprinter.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EscapeDataConvert class.
 *
 * バーコードデータ中のエスケープ表記を文字に変換します。
 *
 */
public class EscapeDataConvert {
    private static Pattern ptDoubleYen 	= Pattern.compile("^[\\\\]{2}");
    private static Pattern ptHex 		= Pattern.compile("^\\\\[x][0-9a-fA-F]{2}");
    private static Pattern ptDecimal 	= Pattern.compile("^\\\\[0-9]{1,3}");
    /**
     * Must be tried before ptDecimal, because every octal escape also matches the decimal pattern;
     * "\012" is read here as octal 10, a line feed, not decimal 12.
     */
    private static Pattern ptOctal 		= Pattern.compile("^\\\\[0][0-7]{1,3}");
    private static Pattern ptYenZero 	= Pattern.compile("^\\\\[0]");
    
	/**
	 * Get Barcode Data
	 * 
	 * @param String data
	 * @return String
	 */
    public String getBarcodeData(String data) {
		StringBuilder sb = new StringBuilder();
		StringBuilder srcData = new StringBuilder();
		srcData.append(data);
		
		while( srcData.length() > 0 ){
			Matcher mt;
			// 二重バックスラッシュ
			mt = ptDoubleYen.matcher(srcData.toString());
			// A doubled backslash yields one literal backslash and is consumed whole, so the text
			// after it is no longer seen as an escape: "\\x41" gives "\x41", not 'A'.
			if ( mt.find() ) {
				String s = mt.group(0);
				sb.append("\\");
				srcData.delete(0, s.length());
				continue;
			}
			// 16進数
			mt = ptHex.matcher(srcData.toString());
			if ( mt.find() ) {
				String substrBuff = mt.group(0);
				sb.append( convertHexToString( substrBuff) );
				srcData.delete(0, substrBuff.length());
				continue;
			}
			// 8進数
			mt = ptOctal.matcher(srcData.toString());
			if ( mt.find() ) {
				String substrBuff = mt.group(0);
				sb.append( convertOctToString( substrBuff) );
				srcData.delete(0, substrBuff.length());
				continue;
			}
			// 10進数
			mt = ptDecimal.matcher(srcData.toString());
			if ( mt.find() ) {
				String substrBuff = mt.group(0);
				// Only reached when octal failed; if the escape starts with \0 (for example "\08",
				// where 8 is not octal), just the two characters "\0" are consumed as char 0 and
				// the remaining digits stay as plain text.
				mt = ptYenZero.matcher(srcData.toString());
				if ( mt.find() ) {
					substrBuff = mt.group(0);
				}
				sb.append( convertDecToString( substrBuff) );
				srcData.delete(0, substrBuff.length());
				continue;
			} 
			// No escape at this position, including a lone backslash, so the character is copied
			// as is and the loop advances by one.
			sb.append(srcData.charAt(0));
			srcData.deleteCharAt(0);
		}
		return sb.toString();
    } 
    
	/**
	 * Convert hexadecimal to string
	 * 
	 * @param String str
	 * @return String
	 * 
     */
    private String convertHexToString(String str) {
		String return_value = "";
		int val = -1;
		int radix = 16;
		// Strips the \x prefix and parses the two hex digits, e.g. "\x41" gives 65, 'A'.
		val = Integer.parseInt(str.replace("\\x", ""),radix);
		return_value = String.valueOf( (char) val);

		if (return_value == null || return_value.equals("")) {
			return_value = str;
		}
        return return_value;
    }
    
	/**
	 * Convert decimal to string
	 * 
	 * @param String str
	 * @return String
	 * 
     */
    private String convertDecToString(String str) {
		String return_value = "";
		int val = -1;
		int radix = 10;
		val = Integer.parseInt(str.replace("\\", ""), radix);
		return_value = String.valueOf( (char) val);

		if (return_value == null || return_value.equals("")) {
			return_value = str;
		}
        return return_value;
    }
    
    /**
	 * Convert octal to string
	 * 
	 * @param String str
	 * @return String
	 * 
     */
    private String convertOctToString(String str) {
		String return_value = "";
		int val = -1;
		int radix = 8;
		// Removing the backslash leaves the leading 0, which radix 8 accepts: "\0101" gives 65,
		// 'A'.
		val = Integer.parseInt(str.replace("\\", ""),radix);
		return_value = String.valueOf( (char) val);

		if (return_value == null || return_value.equals("")) {
			return_value = str;
		}
        return return_value;
    }	
}
