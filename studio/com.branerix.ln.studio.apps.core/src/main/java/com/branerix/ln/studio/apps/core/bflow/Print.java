/*
 * Step with no settings; it has a fixed action name and empty details.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class Print extends TestAction
{
    public static final Print PROTOTYPE = new Print();

    public Print()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Print";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
