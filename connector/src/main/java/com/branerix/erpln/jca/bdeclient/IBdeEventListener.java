package com.branerix.erpln.jca.bdeclient;

import org.w3c.dom.Element;

/**
 * Gets the BDE events a backend pushes.
 */
public interface IBdeEventListener {

	/**
	 * @param iEvent the event document's root element
	 */
	void onEvent(Element iEvent);
}
