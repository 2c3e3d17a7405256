package com.branerix.ln.studio.apps.core;

import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

/**
 * Reads string values and subkeys of the Windows registry (through JNA). The root key is given as
 * its handle value, e.g. -2147483646 (0x80000002) for HKEY_LOCAL_MACHINE, and the last argument
 * selects the registry view (0 for the default view, 512 = KEY_WOW64_32KEY for the 32-bit view on
 * 64-bit Windows). A missing key or value gives null; so does every read on a system without a
 * registry.
 */
public class WinRegistry {

	private WinRegistry() {
	}

	/**
	 * @return the string value, or null when the key or value does not exist
	 */
	public static String readString(int hkey, String key, String valueName, int wow64)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		WinReg.HKEY root = new WinReg.HKEY(hkey);
		if (!Platform.isWindows() || !Advapi32Util.registryValueExists(root, key, valueName, wow64)) {
			return null;
		}
		return Advapi32Util.registryGetStringValue(root, key, valueName, wow64);
	}

	/**
	 * @return the names of the subkeys, or null when the key does not exist
	 */
	public static List<String> readStringSubKeys(int hkey, String key, int wow64)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		WinReg.HKEY root = new WinReg.HKEY(hkey);
		if (!Platform.isWindows() || !Advapi32Util.registryKeyExists(root, key, wow64)) {
			return null;
		}
		return Arrays.asList(Advapi32Util.registryGetKeys(root, key, wow64));
	}

	/**
	 * @return whether the operating system is 64-bit (also when this is a 32-bit Java on it)
	 */
	public static boolean is64bitSystem() {
		if (Platform.isWindows()) {
			String arch = System.getenv("PROCESSOR_ARCHITECTURE");
			String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");
			return (arch != null && arch.endsWith("64")) || (wow64Arch != null && wow64Arch.endsWith("64"));
		}
		return System.getProperty("os.arch").contains("64");
	}
}
