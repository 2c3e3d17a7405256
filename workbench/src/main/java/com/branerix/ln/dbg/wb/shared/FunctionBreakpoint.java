package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlElement;

/**
 * A breakpoint on a function of a script: the debugger breaks when the function is called.
 */
public final class FunctionBreakpoint extends Breakpoint
{

    @XmlElement(name = "function")
    private String functionName = "";

    @XmlElement(name = "line")
    private int lineNumber;

    /**
     * JAXB needs a no-argument constructor to unmarshal.
     */
    private FunctionBreakpoint()
    {
    }

    /**
     * @param lineNumber the line where the function starts (shown in the editor)
     */
    public FunctionBreakpoint(String scriptName, LNSourceTypes sourceType, String functionName, int lineNumber)
    {
        super(scriptName, sourceType);
        this.functionName = functionName;
        this.lineNumber = lineNumber;
    }

    public String getFunctionName()
    {
        return this.functionName;
    }

    @Override
    public int getLineNumber()
    {
        return this.lineNumber;
    }

    @Override
    public String getClassName()
    {
        return "function_breakpoint";
    }

    @Override
    public String getDescription()
    {
        return super.getDescription() + " [function] - " + this.functionName;
    }

    @Override
    public int hashCode()
    {
        return getScriptName().hashCode() + this.functionName.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        return (o instanceof FunctionBreakpoint) && ((FunctionBreakpoint) o).getScriptName().equals(this.getScriptName())
                && ((FunctionBreakpoint) o).getFunctionName().equals(this.functionName);
    }

    @Override
    public int compareTo(Breakpoint other)
    {
        // Scripts are ordered by name first; within a script, function breakpoints come after line
        // breakpoints and before watchpoints, by function name
        if (!this.getScriptName().equals(other.getScriptName()))
        {
            return this.getScriptName().compareTo(other.getScriptName());
        }
        if (other instanceof FunctionBreakpoint)
        {
            return this.functionName.compareTo(((FunctionBreakpoint) other).getFunctionName());
        }
        return (other instanceof LineBreakpoint) ? 1 : -1;
    }
}
