/*
 * Variant of GetCompany that changes nothing but the action name it displays.
 */
package com.branerix.ln.studio.apps.core.bflow;

public class GetFinCompany extends GetCompany
{
    public static final GetFinCompany PROTOTYPE = new GetFinCompany();


    @Override
    public String getActionName()
    {
        return "Get Financial Company";
    }
}
