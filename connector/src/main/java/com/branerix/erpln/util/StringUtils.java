/*
 * Null-tolerant helpers for testing strings for emptiness, appending name='value' pairs to a log
 * buffer, and decoding UTF-8 bytes.
 */
package com.branerix.erpln.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {
  public static boolean isEmpty(final String text) {
    return text == null || "".equals(text);
  }
  
  public static boolean isNotEmpty(final String text) {
    return !isEmpty(text);
  }

  /**
   * Skips null or empty values; name port with value 4000 appends , port='4000'.
   */
  public static void addToBuf(final StringBuffer logmess, final String name, final String value) {
    if (isNotEmpty(value)) {
       logmess.append(", ").append(name).append("='").append(value).append("'");
    }
  }

  /**
   * A null array gives the empty string.
   */
  public static String getString(byte[] utf8Array) {
    try {
      return utf8Array == null?"":new String(utf8Array,"UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return "";
  }
 
}
