/*
 * Step with no settings of its own; it supplies only its action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class NextRecords extends TestAction
{
    public static final NextRecords PROTOTYPE = new NextRecords();

    public NextRecords()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Next Record(s)";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
