/*
 * Holds one debugger value with its stack frame, scope, type name and text, and the text can be
 * replaced through setValue. getValueString gives the display form. The child-variable methods
 * return nothing here, so that composed subclasses can override them.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValueSimple implements IValue, Serializable
{

    private StackFrame stackFrame;
    private String     scope = "local";
    private String     type;
    private String     value;

    public ValueSimple(StackFrame stackFrame, String scope, String type, String value)
    {
        this.stackFrame = stackFrame;
        this.scope = scope;
        this.type = type;
        this.value = value;
    }

    public StackFrame getStackFrame()
    {
        return stackFrame;
    }

    public String getScope()
    {
        return scope;
    }

    public String getType()
    {
        return type;
    }

    @Override
    public String getValue()
    {
        return this.value;
    }

    @Override
    public void setValue(String newValue)
    {
        this.value = newValue;
    }

    /**
     * Only the types string and mb string get quotes: type string with text abc shows as "abc",
     * and type long with 42 shows as 42. A null text shows the type in brackets, such as [double].
     */
    @Override
    public String getValueString()
    {
        if (getValue() != null)
        {
            if ("string".equals(this.type) || "mb string".equals(this.type))
            {
                return "\"" + getValue() + "\"";
            }
            else
            {
                return getValue();
            }
        }
        else
        {
            return "[" + getType() + "]";
        }
    }

    private boolean isSimpleType()
    {
        try
        {

            if (containsArray())
            {
                return false;
            }
            return isSimpleType(getType());
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private boolean containsArray()
    {
        if (getVariables() != null && !getVariables().isEmpty())
        {
            // check the type of first variable. There should be only simple type variables in complex types
            Variable var = getVariables().get(0);
            if (var instanceof VariableArray || var instanceof VariableArrayPartition)
            {
                return true;
            }
            else if (var.isArray())
            {
                return true;
            }
        }

        return false;
    }

    private boolean isSimpleType(String type)
    {
        return type.equals("long") || type.equals("string") || type.equals("mb string") || type.equals("boolean")
                || type.equals("double");
    }

    /**
     * Builds a new empty list on each call, so adding to the result changes nothing; ValueComposed
     * overrides this to return its stored list.
     */
    public List<Variable> getVariables()
    {
        return new ArrayList<>();
    }

    public boolean hasVariables()
    {
        return false;
    }
}
