/*
 * Turns a DOM node into an indented string by recursion: toString starts write at level zero,
 * write picks the output by node type, and writeElement calls write again for each child one level
 * deeper. A null node gives an empty string. Node types that write does not list, such as document
 * types and entity references, are left out.
 */
package com.branerix.ln.studio.intg.test.util;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes a DOM node as indented XML text, for showing and storing messages: one element a line,
 * indented by two spaces a level; an element holding only text is written on one line
 * (<code>&lt;name&gt;value&lt;/name&gt;</code>) so that values keep no layout whitespace, and an
 * empty element is written as <code>&lt;name/&gt;</code>. No XML declaration is written.
 */
public class NiceW3CDOMWriter {

    private static final String INDENT = "  "; //$NON-NLS-1$

    private final Node node;

    public NiceW3CDOMWriter(Node node) {
        this.node = node;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        if (node != null) {
            write(node, 0, out);
        }
        return out.toString();
    }

    private static void write(Node current, int level, StringBuilder out) {
        switch (current.getNodeType()) {
            // A document or fragment adds no markup and no level, so its children, such as a
            // document's root element, start at the level it was given.
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
                for (Node child = current.getFirstChild(); child != null; child = child.getNextSibling()) {
                    write(child, level, out);
                }
                break;
            case Node.ELEMENT_NODE:
                writeElement(current, level, out);
                break;
            case Node.TEXT_NODE:
                // Text beside other nodes is trimmed, and if only whitespace remains it is
                // dropped, so the source's own layout does not add to the indentation. The text of
                // an element that holds only text takes the one-line path in writeElement instead
                // and is kept untrimmed.
                String text = current.getNodeValue().trim();
                if (text.length() > 0) {
                    indent(level, out);
                    out.append(escape(text, false)).append('\n');
                }
                break;
            case Node.CDATA_SECTION_NODE:
                indent(level, out);
                out.append("<![CDATA[").append(current.getNodeValue()).append("]]>\n"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
            case Node.COMMENT_NODE:
                indent(level, out);
                out.append("<!--").append(current.getNodeValue()).append("-->\n"); //$NON-NLS-1$ //$NON-NLS-2$
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                indent(level, out);
                out.append("<?").append(current.getNodeName()).append(' ').append(current.getNodeValue()).append("?>\n"); //$NON-NLS-1$
                break;
            default:
                break;
        }
    }

    private static void writeElement(Node element, int level, StringBuilder out) {
        indent(level, out);
        out.append('<').append(element.getNodeName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            out.append(' ').append(attribute.getNodeName()).append("=\""); //$NON-NLS-1$
            out.append(escape(attribute.getNodeValue(), true)).append('"');
        }
        NodeList children = element.getChildNodes();
        // An element with no child node at all is closed inside its start tag with a slash. An
        // element holding a single empty text node still has a child and goes on below.
        if (children.getLength() == 0) {
            out.append("/>\n"); //$NON-NLS-1$
            return;
        }
        // Every child here is a text node, so each is escaped and added untrimmed between the tags
        // on one line. A CDATA or comment child makes onlyText false and sends the element to the
        // indented path.
        if (onlyText(element)) {
            out.append('>');
            for (int i = 0; i < children.getLength(); i++) {
                out.append(escape(children.item(i).getNodeValue(), false));
            }
            out.append("</").append(element.getNodeName()).append(">\n"); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        out.append(">\n"); //$NON-NLS-1$
        // For an element a holding an element b with text 1, this writes three lines: the start of
        // a, then b with 1 indented by two spaces, then the end of a at a's own level.
        for (int i = 0; i < children.getLength(); i++) {
            write(children.item(i), level + 1, out);
        }
        indent(level, out);
        out.append("</").append(element.getNodeName()).append(">\n"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static boolean onlyText(Node element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.TEXT_NODE) {
                return false;
            }
        }
        return true;
    }

    private static void indent(int level, StringBuilder out) {
        for (int i = 0; i < level; i++) {
            out.append(INDENT);
        }
    }

    /**
     * Ampersand, less-than and greater-than are always replaced, while the double quote is
     * replaced only for attributes, whose values are written inside double quotes. For example,
     * say "hi" & go becomes say &quot;hi&quot; &amp; go as an attribute value.
     */
    private static String escape(String value, boolean attribute) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;"); //$NON-NLS-1$
                    break;
                case '<':
                    out.append("&lt;"); //$NON-NLS-1$
                    break;
                case '>':
                    out.append("&gt;"); //$NON-NLS-1$
                    break;
                case '"':
                    out.append(attribute ? "&quot;" : "\""); //$NON-NLS-1$ //$NON-NLS-2$
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }
}
