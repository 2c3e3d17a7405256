/*
 * Shared strings for BFlow problem markers: the marker type id, the attribute keys, the
 * unused-variable subtype and an empty enum value text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public final class BFlowConstants {

	private BFlowConstants() {
	}

	public static final String PROBLEM = "com.branerix.ln.studio.apps.core.bflowproblemmarker";

	public static final String ATTR_SUBTYPE = "subType";

	public static final String ATTR_VARIABLE_NAME = "variableName";

	public static final String ATTR_XML_PATH = "xmlPath";

	public static final String SUBTYPE_UNUSED_VARIABLE = "unusedVariable";
	
	public static final String ENUM_VALUE_EMPTY = "empty";

}
