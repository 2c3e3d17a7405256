package com.branerix.ln.studio.intg.core.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public class XMLUtil {

    private XMLUtil() {
    }

    /**
     * @return the text and CDATA content of the node and its descendants, concatenated in document
     *         order; "" for a null node or one without text
     */
    public static String getText(Node node) {
        StringBuffer text = new StringBuffer();
        if (node != null) {
            appendText(node, text);
        }
        return text.toString();
    }

    private static void appendText(Node node, StringBuffer text) {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            text.append(node.getNodeValue());
            return;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            appendText(children.item(i), text);
        }
    }
}
