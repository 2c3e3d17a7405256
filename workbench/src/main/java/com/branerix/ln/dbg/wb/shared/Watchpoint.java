/*
 * A breakpoint tied to a script line and a variable. It fires on modification when value is null
 * and on a condition when a value is set. Equality and hashing use script name, line and variable,
 * and ordering within a script follows the variable name.
 */
package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlElement;

public final class Watchpoint extends Breakpoint
{

    @XmlElement(name = "line")
    private int    lineNumber;

    @XmlElement(name = "variable")
    private String variable = "";

    @XmlElement(name = "value")
    private String value;

    /**
     * Lets JAXB create instances before it fills the annotated fields.
     */
    private Watchpoint()
    {
    }

    /**
     * @param value
     *            : value null represent watchpoint on modification, otherwise conditional
     */
    public Watchpoint(String scriptName, LNSourceTypes sourceType, int lineNumber, String variable, String value)
    {
        super(scriptName, sourceType);
        this.lineNumber = lineNumber;
        this.variable = variable;
        this.value = value;
    }

    @Override
    public int getLineNumber()
    {
        return this.lineNumber;
    }

    public String getVariable()
    {
        return this.variable;
    }

    public void setVariable(String variable)
    {
        this.variable = variable;
    }

    public String getValue()
    {
        return this.value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String getClassName()
    {
        return this.value == null ? "modification_watchpoint" : "condition_watchpoint";
    }

    @Override
    public String getDescription()
    {
        // With description S and variable x, a null value gives S [modification] - x, and value 5
        // gives S [condition] - x=5.
        String scriptName = super.getDescription();
        if (this.value == null)
        {
            return scriptName + " [modification] - " + this.variable;
        }
        return scriptName + " [condition] - " + this.variable + "=" + this.value;
    }

    @Override
    public int hashCode()
    {
        // The value is left out of both hashCode and equals, so two watchpoints that differ only
        // in their condition compare equal.
        return getScriptName().hashCode() + this.lineNumber + this.variable.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        return (o instanceof Watchpoint) && ((Watchpoint) o).getScriptName().equals(this.getScriptName())
                && ((Watchpoint) o).getLineNumber() == this.lineNumber && ((Watchpoint) o).getVariable().equals(this.variable);
    }

    @Override
    public int compareTo(Breakpoint other)
    {
        // Breakpoints in different scripts are ordered by script name first, whatever their kind.
        if (!this.getScriptName().equals(other.getScriptName()))
        {
            return this.getScriptName().compareTo(other.getScriptName());
        }
        // within the same script, watchpoints are ordered by variable and sort after other breakpoints
        if (other instanceof Watchpoint)
        {
            return this.variable.compareTo(((Watchpoint) other).getVariable());
        }
        return 1;
    }

}
