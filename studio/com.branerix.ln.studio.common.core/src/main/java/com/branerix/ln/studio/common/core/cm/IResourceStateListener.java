package com.branerix.ln.studio.common.core.cm;

import org.eclipse.core.resources.IResource;

/**
 * Each stateChanged call carries both flags, so listeners get the full new state of the resource.
 */
public interface IResourceStateListener {

    /**
     * Is called when the state of the specified resource is changed
     * 
     * @param resource
     * @param checkedOut
     * @param expired
     */
    void stateChanged(IResource resource, boolean checkedOut, boolean expired);


    /**
     * Is called to refresh all components
     */
    void refreshAll();
}
