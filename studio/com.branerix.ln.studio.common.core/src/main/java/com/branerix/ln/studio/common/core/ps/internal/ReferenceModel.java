package com.branerix.ln.studio.common.core.ps.internal;

/**
 * A reference model of an application: id and description.
 */
public class ReferenceModel {

	private String id;
	private String description;

	public ReferenceModel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
