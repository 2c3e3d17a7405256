package com.branerix.ln.studio.common.core.debug.model;

/**
 * Abstract base-class for a complex Fourgl variable
 */
public abstract class FourglValueComplex extends FourglValueSimple
{
	/**
	 * Constructs a value with the given value
	 */
	public FourglValueComplex(final IFourglStackFrame stackFrame,
							final String scope,
							final String type,
							final String value)
	{
		// Adds nothing to a simple value. Subclasses set their own type and display.
		super(stackFrame, scope, type, value);
	}
}
