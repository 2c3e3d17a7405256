/*
 * Marks one compile error entry; all message, line, source and context parsing is inherited from
 * CompileResponseEntry unchanged.
 */
package com.branerix.ln.studio.apps.proxy.build.response;

import org.w3c.dom.Node;

public class CompileResponseError extends CompileResponseEntry 
{
    
    /**
     * Default Constructor
     * 
     * @param errorEntry entry 
     */
    public CompileResponseError(Node errorEntry) 
    {
        super(errorEntry);
    }
}
