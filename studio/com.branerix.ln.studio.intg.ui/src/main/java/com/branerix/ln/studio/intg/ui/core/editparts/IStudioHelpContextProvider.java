package com.branerix.ln.studio.intg.ui.core.editparts;

/**
 * Implementors of this interface can be dynamically assigned some help context ids via method {@link #setHelpContextIds(String[])}.
 * 
 */
public interface IStudioHelpContextProvider {

    /**
     * Returns the contents of this context provider.
     * 
     * @return array with the ids of the help context
     */
    String[] getHelpContextIds();

    /**
     * Sets the contents of the help context ids.
     * 
     * @param ids
     *            array with the ids of the help context
     */
    void setHelpContextIds(String[] ids);

}
