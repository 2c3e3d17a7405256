package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.DebugException;

/**
 * Represents a Fourgl complex value for an xml variable
 */
public class FourglValueXML extends FourglValueComplex
{
	/**
	 * Constructs a value with a given xml
	 */
	public FourglValueXML(final IFourglStackFrame stackFrame, final String xmlValue)
	{
		super(stackFrame, "local", "xml", xmlValue);
	}

	@Override
	public String getValueString() throws DebugException
	{
		// The XML content is never shown inline. The row shows the type name "xml" instead.
		return getReferenceTypeName();
	}
}
