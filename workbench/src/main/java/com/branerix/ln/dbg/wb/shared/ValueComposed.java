/*
 * A value that also owns a list of child variables; setVariables replaces the list reference
 * instead of copying it, and the value always reports itself as loaded.
 */
package com.branerix.ln.dbg.wb.shared;

import java.util.ArrayList;
import java.util.List;

public class ValueComposed extends ValueSimple
{

    private List<Variable> variables = new ArrayList<>();

    public ValueComposed(StackFrame stackFrame, String scope, String type, String value)
    {
        super(stackFrame, scope, type, value);
    }

    @Override
    public List<Variable> getVariables()
    {
        return variables;
    }

    public void setVariables(List<Variable> variables)
    {
        this.variables = variables;
    }

    @Override
    public boolean hasVariables()
    {
        return !variables.isEmpty();
    }

    /**
     * Returns the value of the first child whose type equals format exactly, or null when no child
     * matches or the list is empty.
     */
    public IValue getValue(String format)
    {
        for (Variable var : variables)
        {
            if (format.equals(var.getType()))
            {
                return var.getValue();
            }
        }

        return null;
    }

    public boolean isLoaded()
    {
        return true;
    }

}
