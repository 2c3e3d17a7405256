/*
 * Serializable base type for the message resources that LNResources holds.
 */
package com.branerix.ln.workbench.shared.resources;

import java.io.Serializable;

/**
 * Abstract class AbstractLNMessages.
 */
public abstract class AbstractLNMessages implements Serializable {

    /**
     * The LNResources constructor calls this after the labels and enums init.
     */
    public abstract void init();
}
