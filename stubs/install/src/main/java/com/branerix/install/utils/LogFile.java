/*
 * Stand-in for com.branerix.install.utils.LogFile of the installer framework (not served by Maven
 * Central): the installer log, written to the standard error stream. A stack trace is shown by its
 * first line. Levels: 0 information,
 * 10 fatal, 20 error, 30 warning.
 */
package com.branerix.install.utils;

public class LogFile {

	public static void Log(String message, int level) {
		System.err.println("[" + levelName(level) + "] " + message);
	}

	public static void Log(String message, int level, StackTraceElement[] stack) {
		Log(stack == null || stack.length == 0 ? message : message + " (at " + stack[0] + ")", level);
	}

	private static String levelName(int level) {
		switch (level) {
		case 0:
			return "INFO";
		case 10:
			return "FATAL";
		case 20:
			return "ERROR";
		default:
			return "WARNING";
		}
	}
}
