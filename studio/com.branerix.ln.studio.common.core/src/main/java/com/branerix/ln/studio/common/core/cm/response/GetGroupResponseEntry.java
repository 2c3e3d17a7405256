/*
 * Reads the direct children of a DOM node once, in document order, and keeps the value of the
 * first child node of each matching element.
 */
package com.branerix.ln.studio.common.core.cm.response;

import org.w3c.dom.Node;

/**
 * Reads the name and description of one SubGroup element (subGroupName, subGroupDescription);
 * both are "" when absent.
 */
public class GetGroupResponseEntry {

	private static final String SUBGROUP_NAME_TAG = "subGroupName";
	private static final String SUBGROUP_DESCRIPTION_TAG = "subGroupDescription";

	private String name = "";
	private String description = "";

	/**
	 * A repeated tag overwrites the earlier value, so the last one wins. An element with no child
	 * keeps the default "". If its first child is an element rather than text, getNodeValue gives
	 * null.
	 */
	public GetGroupResponseEntry(Node entry) {
		Node child = entry.getFirstChild();
		while (child != null) {
			if (child.getNodeName().equals(SUBGROUP_NAME_TAG) && child.getFirstChild() != null) {
				name = child.getFirstChild().getNodeValue();
			}
			if (child.getNodeName().equals(SUBGROUP_DESCRIPTION_TAG) && child.getFirstChild() != null) {
				description = child.getFirstChild().getNodeValue();
			}
			child = child.getNextSibling();
		}
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
