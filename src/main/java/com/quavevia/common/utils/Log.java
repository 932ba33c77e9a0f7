/*
 * Every method has an empty body, so logging and file-writing calls made through this class do
 * nothing.
 */
package com.quavevia.common.utils;

public class Log {
	public static void print() {
	}
	public static void print(String message) {
		
	}
	public static void trace(String message) {
	}
	public static void print(String tag, String message, Exception exception) {
	}
	
	public static void printException(Exception exception) {
	}
	
	public static void writeToFile() {
	}
}
