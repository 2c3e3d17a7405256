package com.branerix.erpln.jca.bdeclient;

import com.branerix.erpln.util.XmlUtil;

import org.w3c.dom.Element;

/**
 * Iterates the Message children of an element (an information area or message details).
 */
public class BdeMessageIterator {

	private Element mNext;

	/**
	 * @param iParent element whose Message children are iterated; null gives no messages
	 */
	public BdeMessageIterator(Element iParent) {
		mNext = iParent == null ? null : next(XmlUtil.getFirstChildElement(iParent));
	}

	private static Element next(Element iFrom) {
		Element element = iFrom;
		while (element != null && !BdeMessage.TAG.equals(element.getNodeName())) {
			element = XmlUtil.getNextSiblingElement(element);
		}
		return element;
	}

	public boolean hasMoreElements() {
		return mNext != null;
	}

	/** @return the next message, or null when there is none */
	public BdeMessage nextElement() {
		if (mNext == null) {
			return null;
		}
		BdeMessage message = new BdeMessage(mNext);
		mNext = next(XmlUtil.getNextSiblingElement(mNext));
		return message;
	}
}
