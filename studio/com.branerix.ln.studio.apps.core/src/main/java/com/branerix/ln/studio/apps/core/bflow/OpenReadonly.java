/*
 * Step with no settings of its own; it supplies only its action name and an empty details text.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class OpenReadonly extends TestAction
{
    public static final OpenReadonly PROTOTYPE = new OpenReadonly();

    public OpenReadonly()
    {
        super(true, false);
    }


    @Override
    public String getActionName()
    {
        return "Open (read-only)";
    }


    @Override
    public String getActionDetailsText()
    {
        return "";
    }
}
