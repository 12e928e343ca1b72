/*
 * Builds the human-readable text printed under a barcode from its data. Code 39 data is wrapped in
 * asterisks. EAN-8, EAN-13, UPC-A and UPC-E data that is not at full length gets a check digit
 * from Modulus10_weight3, and UPC-E is first expanded to an 11-digit UPC-A layout for that
 * calculation. Data of other formats, or data already at data-plus-check-digit length, is returned
 * unchanged.
 */
package com.brilavik.sdk.thermalprinter.util;

import com.google.zxing.BarcodeFormat;

/**
 * HriCharacterTool class.
 *
 * バーコードのHRI文字列を生成します。
 *
 */
public class HriCharacterTool {
    /**
     * Digit counts without the check digit; a string of DATA_SIZE + CHECKDIGIT_SIZE characters is
     * taken to already carry its check digit and is not verified.
     */
    private int CHECKDIGIT_SIZE = 1;
    private int DATA_SIZE_EAN_8 = 7;
    private int DATA_SIZE_EAN_13 = 12;
    private int DATA_SIZE_UPC_A = 11;
    private int DATA_SIZE_UPC_E = 7;    
    
	/**
	 * Get HRI Characters
	 * 
	 * @param BarcodeFormat format, String data
	 * @return String
     */
    public String getHRICharacters(BarcodeFormat format, String data) {
    	String rtn = data;
    	switch (format) {
            case CODE_39:
    	        // Each asterisk is added only if missing, so "ABC" and "*ABC*" both give "*ABC*".
    	        if (!rtn.startsWith("*")) {
    	        	rtn = "*" + rtn;
    	        }
    	        if (!rtn.endsWith("*")) {
    	        	rtn = rtn + "*";
    	        }
    	        break;
    	        
            case EAN_8:
    	        if (data.length() != DATA_SIZE_EAN_8 + CHECKDIGIT_SIZE) {
    	        	if (data.length() > DATA_SIZE_EAN_8) {
    	        		rtn = data.substring(0, DATA_SIZE_EAN_8 - CHECKDIGIT_SIZE);
    	        	}
    	        	
    	            // Seven digits such as "1234567" keep their length and get a check digit
    	            // appended: the weighted sum is 60, so the digit is 0 and the result is
    	            // "12345670".
    	            return rtn + Modulus10_weight3(rtn);
    	        }
    	        break;
    	        
            case EAN_13:
    	        if (data.length() != DATA_SIZE_EAN_13 + CHECKDIGIT_SIZE) {
    	        	if (data.length() > DATA_SIZE_EAN_13) {
    	        		rtn = data.substring(0, DATA_SIZE_EAN_13 - CHECKDIGIT_SIZE);
    	        	}
    	        	
    	            return rtn + Modulus10_weight3(rtn);
    	        }
    	        break;
    	        
            case UPC_A:
    	        if (data.length() != DATA_SIZE_UPC_A + CHECKDIGIT_SIZE) {
    	        	if (data.length() > DATA_SIZE_UPC_A) {
    	        		rtn = data.substring(0, DATA_SIZE_UPC_A - CHECKDIGIT_SIZE);
    	        	}
    	        	
    	            return rtn + Modulus10_weight3(rtn);
    	        }
    	        break;
    	        
            case UPC_E:
    	        if (data.length() != DATA_SIZE_UPC_E + CHECKDIGIT_SIZE) {
    	        	if (data.length() > DATA_SIZE_UPC_E) {
    	        		rtn = data.substring(0, DATA_SIZE_UPC_E);
    	        	}

    	            // UPC-E を UPC-A 形式に展開してチェックデジットを計算する
    	            char[] append = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0' };
    	            char[] data_buff = rtn.toCharArray();
        	        // Needs at least seven characters, or substring throws. The seventh digit
        	        // picks how the other digits spread over the 11-digit form, with zeros
        	        // elsewhere; for "0123450" the layout is 01200000345, whose check digit is 5,
        	        // giving "01234505".
        	        switch ( rtn.substring(6, 7) ) {
						case "0":
						case "1":
						case "2":
							append[0] = data_buff[0];
							append[1] = data_buff[1];
							append[2] = data_buff[2];
							append[3] = data_buff[6];
							append[8] = data_buff[3];
							append[9] = data_buff[4];
							append[10] = data_buff[5];
							break;
						case "3":
							append[0] = data_buff[0];
							append[1] = data_buff[1];
							append[2] = data_buff[2];
							append[3] = data_buff[3];
							append[9] = data_buff[4];
							append[10] = data_buff[5];
							break;
						case "4":
							append[0] = data_buff[0];
							append[1] = data_buff[1];
							append[2] = data_buff[2];
							append[3] = data_buff[3];
							append[4] = data_buff[4];
							append[10] = data_buff[5];
							break;
						case "5":
						case "6":
						case "7":
						case "8":
						case "9":
							append[0] = data_buff[0];
							append[1] = data_buff[1];
							append[2] = data_buff[2];
							append[3] = data_buff[3];
							append[4] = data_buff[4];
							append[5] = data_buff[5];
							append[10] = data_buff[6];
							break;
						default: 
							break;
					}
    	            String appendStr = String.valueOf(append); 
    	            rtn += Modulus10_weight3(appendStr);
    	        }
    	        break;
    	        
            default:
	        	break;
    	}
    	
    	return rtn;
    }
    
	/**
	 * Get check digit
	 * 
	 * @param String data
	 * @return String
     */
    private String Modulus10_weight3(String data) {
        // Walks from the rightmost digit: positions 1, 3, 5 and so on from the right are weighted
        // 3 and the others 1, and the result is what brings the sum up to a multiple of ten. For
        // "123" the sum is 3*3 + 2 + 1*3 = 14, so the digit is 6; a sum already divisible by ten
        // gives 0.
        int i;
        int r = 0;
        char[] char_array = data.toCharArray();

        for (i = char_array.length-1; i >= 0; i--) {
            r += (char_array.length - i) % 2 == 0 ? Character.getNumericValue(char_array[i]) : Character.getNumericValue(char_array[i]) * 3;
        }
        if ((r % 10) != 0) r = 10 - (r % 10);
        else r = 0;
        return String.valueOf(r);
    }
}
