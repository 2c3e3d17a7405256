/*
 * Lists SoftwareProject objects through the project server connection with no template. Callers
 * narrow the request with addFilter and addSelection, which only delegate to the superclass, and
 * then call execute.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListSoftwareProject extends ProjectServerConnection {

    private final static String BUSINESSOBJECT = "SoftwareProject";
    private final static String METHOD = "List";

    public ListSoftwareProject() {
        super(LNStudioCommonCorePlugin.getDefault(), null);
    }

    /**
     * Add a new filter to the request message.
     */
    @Override
    public void addFilter(BdeFilter.Expression expression) {
        super.addFilter(expression);
    }

    /**
     * Add a new selection to the request message.
     */
    @Override
    public void addSelection(String field) {
        super.addSelection(field);
    }

    /**
     * Execute the request message.
     */
    public ResponseMessage execute() {
        // The fetch size and maximum object count are both forced to 0 on each execute, overriding
        // earlier settings on this object.
        setIteratorFetchSize(0);
        setMaxNoOfObjects(0);
        return super.executeList(BUSINESSOBJECT, METHOD);
    }

}
