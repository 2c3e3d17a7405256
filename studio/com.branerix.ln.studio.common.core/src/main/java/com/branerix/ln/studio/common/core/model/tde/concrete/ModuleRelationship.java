/*
 * Describes one relationship of a module: the related module name, its position, a description,
 * documentation and version data. Fields are public and start null. The accessors cover only name,
 * position, description and documentation, so versionID and Version are read and written through
 * the fields directly.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class ModuleRelationship extends TDEParentNode {
	public String           moduleName    = null;
	/**
	 * The position is kept as text, not as a number.
	 */
	public String           position      = null;
	public String           description   = null;
	public String           documentation = null;
	public String           versionID     = null;
	public Version          Version       = null;
	
	public ModuleRelationship() {
		super();
	}

	
	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String p_documentation) {
		documentation = p_documentation;
	}
	
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String p_moduleName) {
		moduleName = p_moduleName;
	}
	
	public String getPosition() {
		return position;
	}

	public void setPosition(String p_position) {
		position = p_position;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}
}
