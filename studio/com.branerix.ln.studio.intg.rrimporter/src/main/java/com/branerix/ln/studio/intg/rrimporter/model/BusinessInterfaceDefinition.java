/*
 * Builds an importer tree node for a business interface definition from a DOM element, reading its
 * name and description from direct child elements. NAME is also the field that BIDImportWizard
 * selects in its list query and sends in its show request.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.intg.core.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BusinessInterfaceDefinition extends ImporterNode {

    public static final String NAME = "name";

    public BusinessInterfaceDefinition(final ImporterNode parent, final Element elem) {
        super(parent);

        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals(NAME)) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals("description")) {
                setDescription(XMLUtil.getText(child));
            }
        }
    }
    
    public String toString() {
        return getName();
    }
}
