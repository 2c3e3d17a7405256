package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * A column pair (from, to) of a table relationship. Public fields are the XML elements.
 */
public class TableRelationshipColumn extends TDEParentNode {

	public String from = null;
	public String to = null;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
