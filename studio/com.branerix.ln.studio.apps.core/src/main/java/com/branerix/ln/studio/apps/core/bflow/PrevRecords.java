/*
 * Step with no settings of its own; it supplies only its action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class PrevRecords extends TestAction
{
    public static final PrevRecords PROTOTYPE = new PrevRecords();

    public PrevRecords()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Previous Record(s)";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
