package com.branerix.ln.studio.intg.ui.core.editparts;

/**
 * Interface is used for providing a unique help id.
 * 
 * 
 */
public interface IHelpId {

    /**
     * Returns a unique id for the help context.
     * 
     * @return the help id
     */
    String getHelpId();
}
