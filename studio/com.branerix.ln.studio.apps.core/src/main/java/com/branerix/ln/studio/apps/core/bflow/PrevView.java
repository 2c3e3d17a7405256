/*
 * Step with no settings; it has a fixed action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class PrevView extends TestAction
{
    public static final PrevView PROTOTYPE = new PrevView();

    public PrevView()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Previous View";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
