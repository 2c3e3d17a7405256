/*
 * Declares one component implementation: the BusinessInterfaceDefinition and Component it
 * realises, an implementation identifier, a component filter hook expression, and four lists of
 * tables, attributes, relationships and methods that form its body. Both definition links follow
 * the RefDT getter, resolver and setter trio.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.List;

import org.eclipse.emf.common.util.EList;

public interface ComponentImplementation extends EModelObject {	

	BusinessInterfaceDefinitionRefDT getBusinessInterfaceDefinition();

	BusinessInterfaceDefinition getReferredBusinessInterfaceDefinition();

	void setBusinessInterfaceDefinition(BusinessInterfaceDefinitionRefDT value);

	ComponentRefDT getComponent();

	Component getReferredComponent();

	void setComponent(ComponentRefDT value);

	String getImplementationIdentifier();

	void setImplementationIdentifier(String value);

	String getComponentFilterHookExpression();

	void setComponentFilterHookExpression(String value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	/**
	 * None of these four EMF lists has a setter, so their contents change by editing the returned
	 * list.
	 */
	EList<ComponentImplementationTable> getComponentImplementationTable();

	EList<AttributeImplementation> getAttributeImplementation();

	EList<RelationshipImplementation> getRelationshipImplementation();

	EList<MethodImplementation> getMethodImplementation();
	
	@Override
	public String getId();

	void setId(String id);
	
	/**
	 * Returns a plain java.util.List rather than an EList and has no setter, so it is computed
	 * from the method implementations rather than edited directly.
	 */
	public List<MethodImplementation> getPublicMethodImplementations();
}
