/*
 * Builds an importer tree node for a business interface from a DOM element. It hands the parent to
 * ImporterNode and takes the name, description and base VRC from the text of matching child
 * elements.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.intg.core.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BusinessInterface extends ImporterNode {

    public static final String NAME = "implementationIdentifier";

    public static final String DESCRIPTION = "businessInterfaceDefinition";

    public static final String BASE_VRC = "baseVRC";

    public static final String TYPE = "interfaceType";

    public static final String EXPIRED = "expired";
    
    /**
     * Defaults to the empty string when the element has no baseVRC child.
     */
    private String baseVRC = "";

    public BusinessInterface(final ImporterNode parent, final Element elem) {
        super(parent);

        // Only direct children are scanned. Other tags and text nodes are skipped, and a repeated
        // tag overwrites the earlier value.
        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals(NAME)) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals(DESCRIPTION)) {
                setDescription(XMLUtil.getText(child));
            } else if (tag.equals(BASE_VRC)) {
                baseVRC = XMLUtil.getText(child);
            }
        }
    }
    
    public String getBaseVRC() {
    	return baseVRC;
    }
}
