/*
 * Holds one compile warning: the inherited constructor parses message, line and source, then the
 * warning's level attribute is read for getLevel.
 */
package com.branerix.ln.studio.apps.proxy.build.response;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CompileResponseWarning extends CompileResponseEntry 
{
	private static final String COMPILE_WARNING_LEVEL_ATTR = "level";

    private String  level = null;

    public CompileResponseWarning(Node warningEntry) 
    {
        super(warningEntry);
        if (warningEntry != null)
        {
        	 NamedNodeMap attr = warningEntry.getAttributes();
             // If the level attribute is missing, getNamedItem returns null and this throws;
             // CompileResponse catches that and skips the warning.
             level = attr.getNamedItem(COMPILE_WARNING_LEVEL_ATTR).getNodeValue();
        }
    }
    
    public String getLevel()
    {
        return this.level;
    }

}
