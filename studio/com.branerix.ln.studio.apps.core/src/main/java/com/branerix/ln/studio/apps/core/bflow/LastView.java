/*
 * Step with no settings; it has a fixed action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class LastView extends TestAction
{
    public static final LastView PROTOTYPE = new LastView();

    public LastView()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Last View";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
