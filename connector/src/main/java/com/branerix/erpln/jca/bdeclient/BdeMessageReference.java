package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Reference of a message: a text telling where more information is.
 */
public class BdeMessageReference {

	private final Element mElement;

	public BdeMessageReference(Element iElement) {
		mElement = iElement;
	}

	public String getMessageReferenceInfo() {
		return XmlUtil.getTextForNode(mElement);
	}
}
