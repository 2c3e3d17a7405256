/*
 * A watch expression bound to XML as five elements: the expression text, an enabled flag, and the
 * mleStrNumber, flagHaveMleStr and flagIsMleStr values, each with plain getters and setters.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class WatchExpression implements Serializable
{

    /**
     * An element missing from the XML leaves its initial value, such as an empty expression or
     * enabled true, because JAXB creates the object through the implicit no-argument constructor
     * and sets only the elements it finds.
     */
    @XmlElement(name = "expression")
    private String  expression       = "";

    @XmlElement(name = "enabled")
    private boolean enabled          = true;

    @XmlElement(name = "mleStrNumber")
    private int     mleStrNumber     = 0;

    @XmlElement(name = "flagHaveMleStr")
    private boolean flagHaveMleStr   = false;

    @XmlElement(name = "flagIsMleStr")
    private boolean flagIsMleStr     = false;

    public String getExpression()
    {
        return expression;
    }

    public void setExpression(String expression)
    {
        this.expression = expression;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setMleStrNumber(int mleStrNum)
    {
        mleStrNumber = mleStrNum;
    }

    public int getMleStrNumber()
    {
        return mleStrNumber;
    }

    public void setFlagHaveMleStr(boolean haveMleStr)
    {
        flagHaveMleStr = haveMleStr;
    }

    public boolean getFlagHaveMleStr()
    {
        return flagHaveMleStr;
    }

    public void setFlagIsMleStr(boolean isMleStr)
    {
        flagIsMleStr = isMleStr;
    }

    public boolean getFlagIsMleStr()
    {
        return flagIsMleStr;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
