/*
 * Builds an importer tree node for a business object from a DOM element. One pass over the direct
 * children copies the name, the description and the three version parts by tag, and skips any
 * other child. Versions are kept as text and can be read or replaced afterwards through the
 * accessors.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.intg.core.util.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BusinessObject extends ImporterNode {

    public static final String NAME = "businessObjectName";
    public static final String MAJOR_VERSION = "majorVersion";
    public static final String MINOR_VERSION = "minorVersion";
    public static final String SUBORDINATE_VERSION = "subordinateVersion";
    public static final String DESCRIPTION = "description";

    /**
     * Stays null when the element has no matching child, and the same holds for the other two
     * version fields.
     */
    private String majorVersion;
    private String minorVersion;
    private String subordinateVersion;

    public BusinessObject(final ImporterNode parent, final Element elem) {
        super(parent);

        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals(NAME)) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals(MAJOR_VERSION)) {
                setMajorVersion(XMLUtil.getText(child));
            } else if (tag.equals(MINOR_VERSION)) {
                setMinorVersion(XMLUtil.getText(child));
            } else if (tag.equals(SUBORDINATE_VERSION)) {
                setSubordinateVersion(XMLUtil.getText(child));
            } else if (tag.equals(DESCRIPTION)) {
                setDescription(XMLUtil.getText(child));
            }
        }
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String anMajorVersion) {
        majorVersion = anMajorVersion;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(String anMinorVersion) {
        minorVersion = anMinorVersion;
    }

    public String getSubordinateVersion() {
        return subordinateVersion;
    }

    public void setSubordinateVersion(String anSubordinateVersion) {
        subordinateVersion = anSubordinateVersion;
    }

    /**
     * The version parts are joined with no separator, so name "Order" with versions "1", "2" and
     * "0" gives "Order (120)". A missing part prints as "null".
     */
    public String toString() {
        return getName() + " (" + getMajorVersion() +
                               getMinorVersion() +
                               getSubordinateVersion() + ")";
    }
}
