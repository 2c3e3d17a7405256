/*
 * Stores one pairing of a main-session field name with a satellite-session field name, plus its
 * position, as three strings that start null and that the getters and setters pass through
 * unchanged, with no checks or defaults.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * A field mapping between the main session and a satellite session. Public fields are the XML elements.
 */
public class FieldMapping extends TDEParentNode {

	public String fieldNameMMTSession = null;
	public String fieldNameSatelliteSession = null;
	/**
	 * Kept as text, as in the other position fields of these model classes; nothing here parses or
	 * validates it.
	 */
	public String position = null;

	public String getFieldNameMMTSession() {
		return fieldNameMMTSession;
	}

	public void setFieldNameMMTSession(String fieldNameMMTSession) {
		this.fieldNameMMTSession = fieldNameMMTSession;
	}

	public String getFieldNameSatelliteSession() {
		return fieldNameSatelliteSession;
	}

	public void setFieldNameSatelliteSession(String fieldNameSatelliteSession) {
		this.fieldNameSatelliteSession = fieldNameSatelliteSession;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
