/*
 * Describes a breakpoint on one line of a script, with the line held in a JAXB "line" element.
 * Equality and hashing use only the script name and the line, so the source type takes no part in
 * them, and compareTo orders by script name, then by line within a script, giving 0 exactly when
 * equals holds for two line breakpoints.
 */
package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlElement;

/**
 * A breakpoint on a line of a script.
 */
public final class LineBreakpoint extends Breakpoint
{

    @XmlElement(name = "line")
    private int lineNumber;

    /**
     * JAXB needs a no-argument constructor to unmarshal.
     */
    private LineBreakpoint()
    {
    }

    public LineBreakpoint(String scriptName, LNSourceTypes sourceType, int lineNumber)
    {
        super(scriptName, sourceType);
        this.lineNumber = lineNumber;
    }

    @Override
    public int getLineNumber()
    {
        return this.lineNumber;
    }

    @Override
    public String getClassName()
    {
        return "line_breakpoint";
    }

    @Override
    public String getDescription()
    {
        return super.getDescription() + " [line: " + this.lineNumber + "]";
    }

    @Override
    public int hashCode()
    {
        return getScriptName().hashCode() + this.lineNumber;
    }

    @Override
    public boolean equals(Object o)
    {
        return (o instanceof LineBreakpoint) && ((LineBreakpoint) o).getScriptName().equals(this.getScriptName())
                && ((LineBreakpoint) o).getLineNumber() == this.lineNumber;
    }

    @Override
    public int compareTo(Breakpoint other)
    {
        // Scripts are ordered by name first; within a script, line breakpoints come first, by line
        if (!this.getScriptName().equals(other.getScriptName()))
        {
            return this.getScriptName().compareTo(other.getScriptName());
        }
        if (other instanceof LineBreakpoint)
        {
            return Integer.compare(this.lineNumber, other.getLineNumber());
        }
        // Any other breakpoint kind in the same script sorts after a line breakpoint;
        // FunctionBreakpoint returns 1 against a line breakpoint, so both sides of the comparison
        // agree.
        return -1;
    }
}
