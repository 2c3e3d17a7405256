/*
 * Variant of GetCompany that changes nothing but the action name it displays.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class GetLogCompany extends GetCompany
{
    public static final GetLogCompany PROTOTYPE = new GetLogCompany();


    @Override
    public String getActionName()
    {
        return "Get Logistic Company";
    }
}
