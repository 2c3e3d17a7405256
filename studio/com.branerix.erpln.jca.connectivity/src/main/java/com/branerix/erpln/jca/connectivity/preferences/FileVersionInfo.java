/*
 * Reads the file version of a Windows file through a JNA binding to the system Version library.
 * getVersionNumber asks for the size of the version block, fills a native buffer of that size,
 * queries it for the fixed info record and splits its two file version words into four parts.
 * getVersionNumberText joins those parts with dots.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.W32APIOptions;

public class FileVersionInfo {

	private String sFileName;

	interface Version extends Library {

		/**
		 * Loaded once, when the interface is first used; the Unicode options pass Java strings as
		 * wide characters, as the W functions expect.
		 */
		Version INSTANCE = Native.loadLibrary("Version", Version.class, W32APIOptions.UNICODE_OPTIONS);

		int GetFileVersionInfoSizeW(String lptstrFilename, int dwHandle);

		boolean GetFileVersionInfoW(String lptstrFilename, int dwHandle, int dwLen, Pointer lpData);

		int VerQueryValueW(Pointer pBlock, String lpSubBlock, PointerByReference lplpBuffer, IntByReference puLen);
	}

	/**
	 * The fields must stay in this order, since read() copies native memory into them in
	 * declaration order.
	 */
	public static class FixedFileInfo extends Structure {
		public int dwSignature;
		public int dwStrucVersion;
		public int dwFileVersionMS;
		public int dwFileVersionLS;
		public int dwProductVersionMS;
		public int dwProductVersionLS;
		public int dwFileFlagsMask;
		public int dwFileFlags;
		public int dwFileOS;
		public int dwFileType;
		public int dwFileSubtype;
		public int dwFileDateMS;
		public int dwFileDateLS;

		public FixedFileInfo(Pointer p) {
			super(p);
		}
	}

	public FileVersionInfo(String fname) {
		this.sFileName = fname;
	}

	public short[] getVersionNumber() {
		int versionlength = Version.INSTANCE.GetFileVersionInfoSizeW(this.sFileName, 0);
		// A size of zero means the file has no version block or cannot be read.
		if (versionlength == 0) {
			throw new IllegalStateException("No version information for " + this.sFileName);
		}
		byte[] bufferarray = new byte[versionlength];
		Pointer lpData = new Memory(bufferarray.length);
		PointerByReference lplpBuffer = new PointerByReference();
		IntByReference puLen = new IntByReference();
		// The checks short-circuit, so the query runs only after the block has been filled.
		if (!Version.INSTANCE.GetFileVersionInfoW(this.sFileName, 0, versionlength, lpData)
				|| Version.INSTANCE.VerQueryValueW(lpData, "\\", lplpBuffer, puLen) == 0 // retrieves pointer to FixedFileInfo
				|| lplpBuffer.getValue() == null) {
			throw new IllegalStateException("Cannot read version information of " + this.sFileName);
		}

		FixedFileInfo lplpBufStructure = new FixedFileInfo(lplpBuffer.getValue());
		lplpBufStructure.read();

		// Each 32-bit word holds two 16-bit parts; dwFileVersionMS 0x00090002 gives 9 and 2.
		short[] version = new short[4];
		version[0] = (short) (lplpBufStructure.dwFileVersionMS >> 16);
		version[1] = (short) (lplpBufStructure.dwFileVersionMS & 0xffff);
		version[2] = (short) (lplpBufStructure.dwFileVersionLS >> 16);
		version[3] = (short) (lplpBufStructure.dwFileVersionLS & 0xffff);
		return version;
	}

	/**
	 * The four parts of getVersionNumber() as a dotted text, e.g. "9.2.0.1".
	 */
	public String getVersionNumberText() {
		short[] version = getVersionNumber();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < version.length; i++) {
			if (i > 0) {
				text.append('.');
			}
			// Masking prints a part above 32767 as unsigned: the short -25536 prints as 40000.
			text.append(version[i] & 0xffff);
		}
		return text.toString();
	}
}
