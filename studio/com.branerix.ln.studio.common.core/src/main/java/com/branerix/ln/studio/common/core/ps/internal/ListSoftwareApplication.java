/*
 * Lists Application objects with no template. Callers choose the returned fields with addSelection
 * before execute.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListSoftwareApplication extends DynamicConnection {

    private final static String BUSINESSOBJECT = "Application";
    private final static String METHOD = "List";

    public ListSoftwareApplication() {
        super(LNStudioCommonCorePlugin.getDefault(), null);
    }

    @Override
    public void addSelection(String field) {
        super.addSelection(field);
    }

    /**
     * Execute the request message.
     */
    public ResponseMessage execute() {
        // Both the fetch size and the maximum object count are reset to 0 on each call before the
        // list is sent, which overrides any earlier setting on this object.
        setIteratorFetchSize(0);
        setMaxNoOfObjects(0);
        return super.executeList(BUSINESSOBJECT, METHOD);
    }
}
