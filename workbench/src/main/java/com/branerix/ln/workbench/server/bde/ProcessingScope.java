/*
 * Scopes for the processingScope control attribute. Each constant carries the lowercase text
 * BDEData sends as the tag value.
 */
package com.branerix.ln.workbench.server.bde;

public enum ProcessingScope {

	/** Not_applicable */
	NOT_APPLICABLE("not_applicable"),

	/** Request */
	REQUEST("request"),

	/** Business_entity */
	BUSINESS_ENTITY("business_entity"),

	/** Business_entity_component */
	BUSINESS_ENTITY_COMPONENT("business_entity_component");

	private String m_name;

	ProcessingScope(String a_name) {
		m_name = a_name;
	}

	/**
	 * The exact text sent in the control area.
	 */
	public String getName() {
		return m_name;
	}

}
