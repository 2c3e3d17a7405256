/*
 * Variant of GetCompany with its own action name and its expected value type overridden to String.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class GetRole extends GetCompany
{
    public static final GetRole PROTOTYPE = new GetRole();


    @Override
    public String getActionName()
    {
        return "Get Role";
    }


    @Override
    public Variable.Type getExpectedType()
    {
        return Variable.Type.String;
    }
}
