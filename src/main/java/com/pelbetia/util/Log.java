package com.pelbetia.util;

public class Log {

	/**
	 * Returning true lets calls sit inside boolean expressions such as assert.
	 */
	public static boolean println(String msg) {
		System.out.println(msg);
		return true;
	}

	public static boolean print(String msg) {
		System.out.print(msg);
		return true;
	}

	public static boolean errPrintln(String msg) {
		System.err.println(msg);
		return true;
	}
}
