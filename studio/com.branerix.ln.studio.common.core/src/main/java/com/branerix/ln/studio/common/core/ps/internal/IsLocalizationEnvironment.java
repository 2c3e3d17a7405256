/*
 * Sends a fixed FglStudio request with the isLocEnvironment method through the inherited
 * executeBde and returns the response as is; nothing is parsed here.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class IsLocalizationEnvironment extends DynamicConnection {
    /**
     * The template has no placeholders, so there are no setters and every call sends the same
     * body.
     */
    private final static String REQUESTTEMPLATE = "@<FglStudio>" + "</FglStudio>";

    private final static String BUSINESSOBJECT = "FglStudio";

    private final static String METHOD = "isLocEnvironment";

    public IsLocalizationEnvironment() {
        super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
    }

    public ResponseMessage execute() {
        return super.executeBde(BUSINESSOBJECT, METHOD);
    }

}
