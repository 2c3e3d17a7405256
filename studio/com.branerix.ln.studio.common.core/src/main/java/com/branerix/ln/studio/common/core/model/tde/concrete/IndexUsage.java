package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * The usage of an index by a session: active flag, position, sequence and number of group fields. Public fields are the XML elements.
 */
public class IndexUsage extends TDEParentNode {

	public String active = null;
	public String position = null;
	public String sequence = null;
	public String nrGroupFields = null;

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getNrGroupFields() {
		return nrGroupFields;
	}

	public void setNrGroupFields(String nrGroupFields) {
		this.nrGroupFields = nrGroupFields;
	}
}
