/*
 * Step with no settings of its own; it supplies only its action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class LastRecords extends TestAction
{
    public static final LastRecords PROTOTYPE = new LastRecords();

    public LastRecords()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Last Record(s)";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
