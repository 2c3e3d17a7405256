/*
 * Pairs a from AttributeImplementation with a to AttributeImplementation as one entry of a
 * RelationshipImplementation's attribute list, each linked through a RefDT with a getReferred
 * resolver, plus documentation and version data.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface RelationshipImplementationAttribute extends EModelObject {

	AttributeImplementationRefDT getFrom();

	AttributeImplementation getReferredFrom();

	void setFrom(AttributeImplementationRefDT value);

	AttributeImplementationRefDT getTo();

	AttributeImplementation getReferredTo();

	void setTo(AttributeImplementationRefDT value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);
	
	@Override
	public String getId();

	void setId(String id);
}
