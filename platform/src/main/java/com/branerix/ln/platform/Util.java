package com.branerix.ln.platform;

import java.util.Locale;

class Util
{
	enum OS
	{
		WINDOWS, LINUX, MAC, OTHER
	}

	/**
	 * The operating system this JVM runs on, from the os.name property.
	 */
	static OS getOS()
	{
		String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
		if (name.startsWith("windows"))
			return OS.WINDOWS;
		if (name.startsWith("linux"))
			return OS.LINUX;
		if (name.startsWith("mac"))
			return OS.MAC;
		return OS.OTHER;
	}
}
