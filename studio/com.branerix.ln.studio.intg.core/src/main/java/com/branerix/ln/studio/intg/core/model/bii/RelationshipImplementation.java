/*
 * Describes one implemented relationship: the BID Relationship it realises, a target
 * BusinessInterfaceImplementation and target ComponentImplementation, and a list of attribute
 * pairings. The two target links follow the RefDT getter, resolver and setter trio.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface RelationshipImplementation extends EModelObject {	

	String getName();

	void setName(String value);

	RelationshipRefDT getRelationship();

	Relationship getReferredRelationship();

	void setRelationship(RelationshipRefDT value);

	String getDocumentation();

	void setDocumentation(String value);

	EList<RelationshipImplementationAttribute> getRelationshipImplementationAttribute();

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	BusinessInterfaceImplementationRefDT getToBusinessInterfaceImplementation();

	BusinessInterfaceImplementation getReferredToBusinessInterfaceImplementation();

	void setToBusinessInterfaceImplementation(BusinessInterfaceImplementationRefDT value);

	ComponentImplementationRefDT getToComponentImplementation();

	ComponentImplementation getReferredToComponentImplementation();

	void setToComponentImplementation(ComponentImplementationRefDT value);
	
	/**
	 * Unlike the target links, this takes and returns the ComponentImplementation object directly,
	 * with no RefDT wrapper and no separate resolver.
	 */
	ComponentImplementation getComponentImplementation();

	void setComponentImplementation(ComponentImplementation value);
	
	@Override
	public String getId();

	void setId(String id);
	
	/**
	 * Has no setter, so its answer is computed by the implementation.
	 */
	boolean isProtectedRelationship();
}
