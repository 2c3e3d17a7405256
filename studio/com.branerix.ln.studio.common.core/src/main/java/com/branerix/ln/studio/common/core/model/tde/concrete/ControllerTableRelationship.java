/*
 * Holds the attributes of a controller's link to a table as public fields; only
 * descriptionReference has accessors, so the rest are read and written directly.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

public class ControllerTableRelationship extends TDEParentNode {
    
    public String name = null;
    public String description = null;
    public String descriptionReference = null;
    public String position = null;
    public String documentation = null;
    public String versionID = null;
    public Version Version = null;
    public String toTable = null;
    /**
     * Stays null until a caller assigns a list; nothing in this class creates it.
     */
    public List<IndexUsage> IndexUsage = null;
    public String dynIndexSwitching = null;
    public String showView = null;
    public applicationSpecific applicationSpecific = null;
    
	public String getDescriptionReference() {
		return descriptionReference;
	}
	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}
}
