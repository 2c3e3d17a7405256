/*
 * Adds to TDEProperties a public descriptionReference field, written to XML like the other public
 * String fields, and a getter that turns null into an empty string.
 */
package com.branerix.ln.studio.common.core.model.tde;

/**
 * Base class for the PSLabeledComponent element
 * 
 */
public abstract class TDEPropertiesLabeledComponent extends TDEProperties implements
		ITDELabeledComponent {
	public String descriptionReference = null;

	public String getDescriptionReference() {
		return descriptionReference == null ? "" : descriptionReference;
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

}
