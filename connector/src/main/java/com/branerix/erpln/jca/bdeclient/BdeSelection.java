package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The attributes a BDE call must return: &lt;selection&gt;&lt;attribute&gt;name&lt;/attribute&gt;...&lt;/selection&gt;.
 * Attribute names may be paths, e.g. "DR_Label.LabelVariant.context".
 */
public class BdeSelection {

	private final List<String> mAttributes = new ArrayList<String>();

	public void addSelection(String iAttribute) {
		mAttributes.add(iAttribute);
	}

	public List<String> getSelections() {
		return mAttributes;
	}

	/** @return the selection as an element of a new document */
	public Element asElement() {
		Element selection = XmlUtil.newDocument().createElement("selection");
		selection.getOwnerDocument().appendChild(selection);
		for (String attribute : mAttributes) {
			XmlUtil.createChildElementWithText(selection, "attribute", attribute);
		}
		return selection;
	}
}
