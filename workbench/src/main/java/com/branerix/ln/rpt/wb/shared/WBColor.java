package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * An RGB color of a report layout item, written as hex string "#RRGGBB". NO_COLOR stands for "no
 * color set" (transparent) and is written as "none".
 */
public class WBColor implements IsSerializable {

	private static final String NONE = "none";

	public static final WBColor NO_COLOR = new WBColor();
	public static final WBColor BLACK = new WBColor(0, 0, 0);

	private int mRed;
	private int mGreen;
	private int mBlue;
	private boolean mNoColor;

	/** For GWT RPC; this is the "no color" value. */
	private WBColor() {
		mNoColor = true;
	}

	public WBColor(int red, int green, int blue) {
		if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255) {
			throw new IllegalArgumentException("Color component out of range: " + red + "," + green + "," + blue);
		}
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

	/**
	 * Reads "#RRGGBB" (the "#" may be left out); "none" or an empty string give NO_COLOR.
	 *
	 * @throws IllegalArgumentException when the text is no such color
	 */
	public static WBColor fromHexString(String hex) {
		if (hex == null) {
			throw new IllegalArgumentException("No color given");
		}
		String s = hex.trim();
		if (s.isEmpty() || NONE.equalsIgnoreCase(s)) {
			return NO_COLOR;
		}
		if (s.startsWith("#")) {
			s = s.substring(1);
		}
		if (s.length() != 6) {
			throw new IllegalArgumentException("Not a hex color: " + hex);
		}
		try {
			return new WBColor(Integer.parseInt(s.substring(0, 2), 16), Integer.parseInt(s.substring(2, 4), 16),
					Integer.parseInt(s.substring(4, 6), 16));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a hex color: " + hex);
		}
	}

	/**
	 * "#RRGGBB" in upper case, or "none" for NO_COLOR.
	 */
	public String toHexString() {
		if (mNoColor) {
			return NONE;
		}
		return "#" + hex2(mRed) + hex2(mGreen) + hex2(mBlue);
	}

	private static String hex2(int value) {
		String s = Integer.toHexString(value).toUpperCase();
		return s.length() < 2 ? "0" + s : s;
	}

	public int getRed() {
		return mRed;
	}

	public int getGreen() {
		return mGreen;
	}

	public int getBlue() {
		return mBlue;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof WBColor)) {
			return false;
		}
		WBColor other = (WBColor) obj;
		if (mNoColor || other.mNoColor) {
			return mNoColor == other.mNoColor;
		}
		return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue;
	}

	@Override
	public int hashCode() {
		return mNoColor ? -1 : (mRed << 16) | (mGreen << 8) | mBlue;
	}

	@Override
	public String toString() {
		return toHexString();
	}
}
