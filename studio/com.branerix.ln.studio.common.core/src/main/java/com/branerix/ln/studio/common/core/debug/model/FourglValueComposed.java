package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * A composed value is a value that is composed of more then one variable
 */
public class FourglValueComposed extends FourglValueSimple implements IFourglValueComposed
{
	/**
	 * Null means the children are not loaded yet. FourglValueArray relies on this to decide
	 * whether to fetch.
	 */
	private FourglVariable[] fourglVariables = null;

	/**
	 * Constructs a composed value
	 */
	public FourglValueComposed(	final IFourglStackFrame stackFrame,
								final String scope,
								final String type,
								final String value)
	{
		super(stackFrame, scope, type, value);
	}

	@Override
	public void setVariables(final FourglVariable[] variables)
	{
		fourglVariables = variables;
	}

	@Override
	public boolean hasVariables() throws DebugException
	{
		// Null children and an empty array both mean there are no variables.
		if(getVariables() == null || getVariables().length <= 0)
		{
			return false;
		}
		return true;
	}

	@Override
	public IVariable[] getVariables() throws DebugException
	{
		return fourglVariables;
	}
}
