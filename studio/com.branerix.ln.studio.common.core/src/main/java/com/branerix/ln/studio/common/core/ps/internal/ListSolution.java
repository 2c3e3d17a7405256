/*
 * Lists DR_Solution objects with no template. Filters and selections added beforehand shape the
 * request, and execute sends it as a list call.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListSolution extends DynamicConnection {

    private final static String BUSINESSOBJECT = "DR_Solution";
    private final static String METHOD = "List";

    public ListSolution() {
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
        // Only the fetch size is reset here. Unlike ListSoftwareProject, the maximum object count
        // is left untouched, so a value a caller set earlier still applies.
        setIteratorFetchSize(0);
        return super.executeList(BUSINESSOBJECT, METHOD);
    }

}
