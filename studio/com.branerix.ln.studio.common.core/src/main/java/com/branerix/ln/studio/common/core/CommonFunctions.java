package com.branerix.ln.studio.common.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String, number, date and component-name helpers of the studio.
 */
public class CommonFunctions {

	/** Line delimiter of texts that come from the server */
	public static final String LINE_DELIM = "\n";

	/**
	 * @return the package of a component name: its first two characters ("" for a shorter name)
	 */
	public static String getErpPackage(String componentName) {
		if (componentName == null || componentName.length() < 2) {
			return "";
		}
		return componentName.substring(0, 2);
	}

	/**
	 * @return the module name as used in workspace folder names: characters a folder name cannot
	 *         hold are replaced by '_'
	 */
	public static String convertModuleName(String moduleName) {
		if (moduleName == null) {
			return null;
		}
		return moduleName.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
	}

	/** @return the current date and time in the given SimpleDateFormat pattern */
	public static String getCurrentDateTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** @return the current time as seconds since 1970, as the server stores time stamps */
	public static String getTimeStamp() {
		return Long.toString(System.currentTimeMillis() / 1000L);
	}

	public static String long2String(int value) {
		return Integer.toString(value);
	}

	/** @return the number in the text, 0 when there is none */
	public static int string2Int(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** @return the text without trailing white space */
	public static String rtrim(String value) {
		if (value == null) {
			return null;
		}
		int end = value.length();
		while (end > 0 && Character.isWhitespace(value.charAt(end - 1))) {
			end--;
		}
		return value.substring(0, end);
	}

	/** @return true when the text holds a character of invalidChars */
	public static boolean stringHasInvalidChars(String text, String invalidChars) {
		for (int i = 0; i < text.length(); i++) {
			if (invalidChars.indexOf(text.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}

	/** @return the text with the HTML special characters escaped */
	public static String stringToHTMLString(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** @return the text with the XML special characters escaped */
	public static String stringToXmlText(String text) {
		if (text == null) {
			return null;
		}
		return stringToHTMLString(text).replace("'", "&apos;");
	}
}
