/*
 * Lists DevelopmentEnvironment objects through the project server connection with no template. The
 * returned fields are the ones the caller adds with addSelection before execute.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListDevelopmentEnvironments extends ProjectServerConnection {

    private final static String BUSINESSOBJECT = "DevelopmentEnvironment";
    private final static String METHOD = "List";

    public ListDevelopmentEnvironments() {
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
        // Reset to 0 on every call, just before sending, so any fetch size set earlier on this
        // object is overridden.
        setIteratorFetchSize(0);
        return super.executeList(BUSINESSOBJECT, METHOD);
    }
}
