package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.intg.core.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A form (session) of the data repository (a list element or a DR_Controller component).
 */
public class Form extends ImporterNode {

    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    /**
     * Unknown child tags are ignored.
     */
    public Form(final ImporterNode parent, final Element elem) {
        super(parent);

        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals(NAME)) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals(DESCRIPTION)) {
                setDescription(XMLUtil.getText(child));
            }
        }
    }
}
