/*
 * Fills '~' placeholders left to right, one value per marker: "Level ~ of ~" with {"3", "9"} gives
 * "Level 3 of 9".
 */
package com.quavevia.common.utils;

public class StringUtils {
	//Place holder for string format has to be ~ in the origin string 
	public static String getString(String message, String[] values) {
		String result = message;
		
		for (int i =0; i< values.length; i++) {
			result = getString(result, values[i]);
		}
		
		return result;
	}
	
	public static String getString(String message, String value) {
		// With no '~' left, index is -1 and substring throws StringIndexOutOfBoundsException.
		int index = message.indexOf('~');
		String startStr = message.substring(0, index);
		String endStr = message.substring(index+1, message.length());
		
		return startStr+value+endStr;
	}
	
	public static String getString(String message, int value) {
		return getString( message, String.valueOf(value));
	}
}
