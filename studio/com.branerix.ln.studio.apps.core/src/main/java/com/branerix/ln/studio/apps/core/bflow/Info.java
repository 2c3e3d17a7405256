package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlValue;

/**
 * Writes a free text to the test output. The text is the element's content, so it may span
 * several lines.
 */
public class Info extends TestAction
{
    public static final Info PROTOTYPE = new Info();

    @XmlValue
    private String text;

    public Info()
    {
        super(true, true);
    }


    public String getText()
    {
        return text;
    }


    public void setText(String text)
    {
        this.text = text;
    }


    @Override
    public String getActionName()
    {
        return "Info";
    }


    @Override
    public String getActionDetailsText()
    {
        return (text == null) ? "" : text;
    }
}
