/*
 * Names the variable scopes and value formats used by the debug responses. The type names are
 * compared exactly against symbol types and value formats.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

public interface IVariableType {

	public static final String SCOPE_INTERNAL = "internal"; //$NON-NLS-1$

	public static final String SCOPE_LOCAL = "local"; //$NON-NLS-1$

	public static final String SCOPE_GLOBAL = "global"; //$NON-NLS-1$

	public static final String SCOPE_EXTERNAL = "external"; //$NON-NLS-1$

	public static final String SCOPE_UNKNOWN = "unknown"; //$NON-NLS-1$

	/**
	 * GetSymbolsResponseSymbol adds hex and bin values for symbols of this type.
	 */
	public static final String TYPE_LONG = "long"; //$NON-NLS-1$

	public static final String TYPE_DOUBLE = "double"; //$NON-NLS-1$

	public static final String TYPE_BOOLEAN ="boolean"; //$NON-NLS-1$
	
	public static final String TYPE_STRING = "string"; //$NON-NLS-1$

	public static final String TYPE_BASE64 = "base64"; //$NON-NLS-1$

	public static final String TYPE_XML = "xml"; //$NON-NLS-1$

	public static final String TYPE_HEX = "hex"; //$NON-NLS-1$

	public static final String TYPE_BIN = "bin"; //$NON-NLS-1$
	
	/**
	 * GetSymbolsResponseSymbolValue maps this format, along with date, local and time, to long.
	 */
	public static final String TYPE_UTC = "utc"; //$NON-NLS-1$

}
