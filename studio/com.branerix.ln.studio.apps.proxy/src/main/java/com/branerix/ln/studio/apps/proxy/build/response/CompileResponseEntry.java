package com.branerix.ln.studio.apps.proxy.build.response;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Common part of a compile error or warning. It is read from an element with a text child and with
 * "line" and "source" attributes.
 */
public abstract class CompileResponseEntry 
{
    private static final String CONTEXT_INDICATOR = "context: ";
    private static final String COMPILE_LINE_ATTR = "line";
    private static final String COMPILE_SOURCE_ATTR = "source";

    private String line = null;
    private String sourceName = null;
    private String message = null;
    private String context = null;

    /**
     * Constructor
     * 
     * @param entry node entry
     */
    public CompileResponseEntry(Node entry) 
    {
        // With a null node every field stays null, including context.
        if (entry != null)
        {
            // The node must have a first child with a value. A missing child or attribute throws,
            // and CompileResponse drops the entry.
            setMessage( entry.getFirstChild().getNodeValue() );
            NamedNodeMap attr = entry.getAttributes();
            setLine (attr.getNamedItem(COMPILE_LINE_ATTR).getNodeValue());
            setSourceName (attr.getNamedItem(COMPILE_SOURCE_ATTR).getNodeValue());
        }
    }

    /**
     * Set the message of the error.
     *   
     * @param message text
     */
    private void setMessage( String message )
    {
        this.message = message;
        // Check for message context information
        int contextPos = message.lastIndexOf(CONTEXT_INDICATOR);
        if (contextPos > -1)
        {
            // The final character of the message is dropped. For example, "bad (context: foo)"
            // gives the context "foo".
            setContext( message.substring(contextPos + CONTEXT_INDICATOR.length(), message.length()-1));
        }
        else
        {
            // A message without context gets an empty context, never null.
            setContext("");
        }
    }

    /**
     * Return the message
     * @return the error text
     */
    public String getMessage()
    {
        return this.message;
    }
    
    /**
     * Set the linenumber
     * 
     * @param line line number
     */
    private void setLine( String line)
    {
        this.line = line ;
    }

    /**
     * Get line number
     * @return the line number
     */
    public String getLine()
    {
        return this.line;
    }

    /**
     * set the source (including the value)
     * @param sourceName the source
     */
    private void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    /**
     * Returns the source name
     * @return the sourcename including it's value.
     */
    public String getSourceName()
    {
        return this.sourceName;
    }

    public void setContext(String context)
    {
        this.context = context;
    }

    public String getContext()
    {
        return this.context;
    }

}
