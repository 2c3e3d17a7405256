package com.branerix.ln.studio.common.core.cache;

import org.w3c.dom.Document;

/**
 * IScriptComponentProvider provides the interface to read and parse a scripts content.
 */
public interface IScriptComponentProvider {

    /**
     * Returns the source
     * 
     * @return Object
     */
    Object getSource();


    /**
     * Returns the name of the script
     * 
     * @return String
     */

    String getName();


    /**
     * Returns the xml document of the script
     * 
     * @return Document
     */
    Document getScriptComponents() throws Exception;
}
