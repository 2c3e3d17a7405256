/*
 * Holds a stack frame, scope, type and value string for one debug value and chooses how that value
 * is shown. getValueString quotes values of type string and returns the raw value for long,
 * boolean, double, arrays and the bin, hex and utc types. Otherwise, including when the value text
 * is null, it shows the type name. This class has no children; subclasses that override
 * getVariables change what containsArray sees.
 */
package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * A simple value can be represented with a single string value
 */
public class FourglValueSimple extends FourglDebugElement implements IFourglValue
{
	private IFourglStackFrame stackFrame = null;
	private String type = null;
	private String value = null;
	private String scope = "local";

	/**
	 * Constructs a simple value with a given value string
	 */
	public FourglValueSimple(	final IFourglStackFrame stackFrame,
							final String scope,
							final String type,
							final String value)
	{
		// The debug element gets no target here; the value is tied to its program only through the
		// stored stack frame.
		super(null);
		setStackFrame(stackFrame);
		setScope(scope);
		setType(type);
		setValue(value);
	}

	private void setType(final String type)
	{
		this.type = type;
	}

	protected String getType()
	{
		return type;
	}

	@Override
	public void setValue(final String value)
	{
		this.value = value;
	}

	@Override
	public String getReferenceTypeName() throws DebugException
	{
		return type;
	}

	@Override
	public String getValueString() throws DebugException
	{
		if(getValue() != null && isSimpleType())
		{
			if(getReferenceTypeName().equals("string"))
			{
				// For example, type string with value abc is shown as abc wrapped in double
				// quotes.
				return new StringBuilder("\"").append(value).append("\"").toString();
			}
			return value;
		}

		if(getValue() != null && containsArray())
		{
			return value;
		}
		else if(getValue() != null &&
				(type.equals("bin") || type.equals("hex") || type.equals("utc")))
		{
			return value;
		}
		else
		{
			return getReferenceTypeName();
		}
	}

	private boolean isSimpleType()
	{
		try
		{
			if(containsArray())
			{
				return false;
			}
			else
			{
				return isSimpleType(getReferenceTypeName());
			}
		}
		catch(final Exception e)
		{
			return false;
		}
	}

	private boolean containsArray()
	{
		try
		{
			if(getVariables() == null)
			{
				return false;
			}

			// Only the first child is inspected; an empty child array, as this class returns,
			// throws an index exception that the catch below turns into false.
			if(getVariables()[0] instanceof FourglVariableArray ||
				getVariables()[0] instanceof FourglVariableArrayPartition)
			{
				return true;
			}
			else if(getVariables()[0] instanceof FourglVariable && ((FourglVariable)getVariables()[0]).isArray())
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(final Exception e)
		{
			return false;
		}

	}

	private boolean isSimpleType(final String type)
	{
		if(type.equals("long") || type.equals("string") || type.equals("boolean") || type.equals("double"))
		{
			return true;
		}
		return false;
	}

	public boolean isAllocated() throws DebugException
	{
		return false;
	}

	@Override
	public IVariable[] getVariables() throws DebugException
	{
		return new IVariable[0];
	}

	@Override
	public boolean hasVariables() throws DebugException
	{
		return false;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	protected IFourglStackFrame getStackFrame()
	{
		return stackFrame;
	}

	protected void setStackFrame(final IFourglStackFrame stackFrame)
	{
		this.stackFrame = stackFrame;
	}

	private void setScope(final String scope)
	{
		this.scope = scope;
	}

	protected String getScope()
	{
		return scope;
	}

	protected boolean isLocalScope()
	{
		// Scope must be non-null here, since the constructor stores whatever it receives, null
		// included, over the default local.
		return getScope().equals("local");
	}

	protected boolean isInternalScope()
	{
		return getScope().equals("internal");
	}
}
