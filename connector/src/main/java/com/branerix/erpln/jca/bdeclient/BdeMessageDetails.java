/*
 * Holds a MessageDetails element and hands out a fresh iterator over its Message children on each
 * getMessages call.
 */
package com.branerix.erpln.jca.bdeclient;

import org.w3c.dom.Element;

/**
 * The nested messages of a message.
 */
public class BdeMessageDetails {

	private final Element mElement;

	public BdeMessageDetails(Element iElement) {
		mElement = iElement;
	}

	public BdeMessageIterator getMessages() {
		return new BdeMessageIterator(mElement);
	}
}
