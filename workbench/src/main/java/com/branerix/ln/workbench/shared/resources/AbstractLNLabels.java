package com.branerix.ln.workbench.shared.resources;

import java.io.Serializable;

/**
 * Abstract class AbstractLNLabels.
 */
public abstract class AbstractLNLabels implements Serializable {

    /**
     * Initializes cached data for fast access.
     */
    public abstract void init();
}
