/*
 * Step with no settings; it has a fixed action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class NextView extends TestAction
{
    public static final NextView PROTOTYPE = new NextView();

    public NextView()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Next View";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
