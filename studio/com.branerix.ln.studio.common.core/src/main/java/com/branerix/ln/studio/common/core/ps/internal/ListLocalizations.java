/*
 * Runs the ListLocalizations method on the FglStudio business object as a special list call and
 * returns the response unparsed.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListLocalizations extends DynamicConnection {
    /**
     * Fixed body with no placeholders. It matches IsLocalizationEnvironment's template, and only
     * the method and the executeSpecialList path differ.
     */
    private final static String REQUESTTEMPLATE = "@<FglStudio>" + "</FglStudio>";

    private final static String BUSINESSOBJECT = "FglStudio";

    private final static String METHOD = "ListLocalizations";

    public ListLocalizations() {
        super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
    }

    public ResponseMessage execute() {
        return super.executeSpecialList(BUSINESSOBJECT, METHOD);
    }

}
