/*
 * Holds the version string that /api/version reports.
 */
package com.branerix.ln.platform;

class HTTPServerVersion
{
	public static String VALUE = "1.11";
}
