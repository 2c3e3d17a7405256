package com.branerix.ln.studio.common.core;

import java.util.Base64;

/**
 * Base64 conversion of binary contents (files, debugger values).
 */
public class BinBase64 {

	public static String base64StringFromByteArray(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/** Line breaks and other white space in the text are ignored. */
	public static byte[] byteArrayFromBase64String(String text) {
		return Base64.getMimeDecoder().decode(text);
	}
}
