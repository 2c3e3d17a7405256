package com.branerix.ln.rpt.wb.shared;

/**
 * Random identifiers for layout items, usable on client and server (java.util.UUID is not
 * available in GWT).
 */
public final class UUID {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private UUID() {
	}

	/**
	 * A random (version 4) UUID in its usual text form, e.g. "3f2b8c1e-9a4d-4e6f-8b1a-2c3d4e5f6a7b".
	 */
	public static String uuid() {
		char[] uuid = new char[36];
		for (int i = 0; i < 36; i++) {
			if (i == 8 || i == 13 || i == 18 || i == 23) {
				uuid[i] = '-';
			} else if (i == 14) {
				uuid[i] = '4';
			} else {
				int r = (int) (Math.random() * 16);
				// the variant digit is one of 8, 9, a, b
				uuid[i] = HEX[(i == 19) ? (r & 0x3) | 0x8 : r];
			}
		}
		return new String(uuid);
	}
}
