/*
 * Lists SoftwareLanguage objects with no template and no selections or filters of its own,
 * returning the raw response.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListSoftwareLanguage extends DynamicConnection {

    private final static String BUSINESSOBJECT = "SoftwareLanguage";
    private final static String METHOD = "List";

    public ListSoftwareLanguage() {
        super(LNStudioCommonCorePlugin.getDefault(), null);
    }

    /**
     * Execute the request message.
     */
    public ResponseMessage execute() {
        // Reset to 0 on every call, just before sending, so earlier settings on this object do not
        // carry over.
        setIteratorFetchSize(0);
        return super.executeList(BUSINESSOBJECT, METHOD);
    }
}
