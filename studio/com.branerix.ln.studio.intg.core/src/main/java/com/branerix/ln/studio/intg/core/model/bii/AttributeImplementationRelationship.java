/*
 * Links a ComponentImplementation to an AttributeImplementation through two RefDT references, with
 * a position whose unset and isSet pair tells no position apart from position zero, plus
 * documentation and version data.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface AttributeImplementationRelationship extends EModelObject {

	long getPosition();

	void setPosition(long value);

	void unsetPosition();

	boolean isSetPosition();

	/**
	 * Unlike the attribute side, the component has no getReferred method here, so callers resolve
	 * it through the RefDT's getIdref.
	 */
	ComponentImplementationRefDT getComponentImplementation();

	void setComponentImplementation(ComponentImplementationRefDT value);

	AttributeImplementationRefDT getAttributeImplementation();

	void setAttributeImplementation(AttributeImplementationRefDT value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);
	
	/**
	 * Returns Id of the attributeimplementationrelationship
	 */
	@Override
	public String getId();
	
	public void setId(String newId);
	
	/**
	 * Returns referred attribute implementation
	 */
	AttributeImplementation getReferredAttributeImplementation();	
	
}
