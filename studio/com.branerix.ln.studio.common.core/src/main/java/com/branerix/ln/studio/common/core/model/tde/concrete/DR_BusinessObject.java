/*
 * Business object properties with null-safe getters: the text getters return an empty string in
 * place of null. The object reports module support but no source.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

public class DR_BusinessObject extends TDEProperties {

	public DR_BusinessObject() {
		super();
	}

	/**
	 * The given name is lowercased into the inherited name field, while the businessObject field
	 * stays null. A null name throws a NullPointerException from toLowerCase. The type is always
	 * set to "businessobject".
	 */
	public DR_BusinessObject(String businessObject, String description) {
		super();
		this.name = businessObject.toLowerCase();
		this.description=description;
		type= "businessobject";
	}

	public String businessObject = null;
	public String documentation = null;
	public String application = null;
	public String maintainedInStudio;
	public String descriptionReference;
	public String typeOfBusinessObject;
	public String lowerCaseBusinessObjectName;
	public String schemaVersion;
	public String additionalProperties;
	
	
	
	@Override
	public boolean supportsModule() {
		return true;
	}
	@Override
	public Source getSource() {
		return null;
	}
	
	@Override
	public boolean supportsSource(){
		return false;
	}
	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
		
	}

	public String getBusinessObject() {
		return businessObject==null?"":businessObject;
	}

	public void setBusinessObject(String businessObject) {
		this.businessObject = businessObject;
	}

	public String getLowerCaseBusinessObjectName() {
		return lowerCaseBusinessObjectName==null?"":lowerCaseBusinessObjectName;
	}

	public void setLowerCaseBusinessObjectName(String lowerCaseBusinessObjectName) {
		this.lowerCaseBusinessObjectName = lowerCaseBusinessObjectName;
	}

	public String getDescriptionReference() {
		return descriptionReference==null?"":descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	
	/**
	 * Assigns only when the text differs, so the end value always equals newDescription;
	 * getDescription then maps a null back to an empty string.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		if (oldDescription == null || !oldDescription.equals(newDescription)) {
			this.description = newDescription;
		}
	}
	@Override
	public String getDescription() {
		return description==null?"":description;
	}
	/**
	 * True only for "true" in any case; null counts as false.
	 */
	public boolean isMaintinedInStudio() {
		return maintainedInStudio != null && maintainedInStudio.equalsIgnoreCase("true");
	}
}
