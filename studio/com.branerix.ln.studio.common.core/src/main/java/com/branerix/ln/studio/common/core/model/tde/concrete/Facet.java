package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * A facet (restriction) of a data type: its type and value. Public fields are the XML elements.
 */
public class Facet extends TDEParentNode {

	public String type = null;
	public String value = null;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
