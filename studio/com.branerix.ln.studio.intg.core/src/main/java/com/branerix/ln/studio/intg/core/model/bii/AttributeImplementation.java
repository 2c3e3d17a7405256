/*
 * Declares the model contract for how one attribute of an interface definition is realised: which
 * Attribute it implements, which Column, Datatype or InteractionPoint backs it, its flags, and
 * hook expressions for get, set and default handling. Each RefDT link comes as a trio: a getter
 * returning the RefDT wrapper, a setter taking that wrapper, and a getReferredX method returning
 * the linked object itself. The type, isIdentifier, isMandatory and isReadOnly features pair their
 * setters with unset and isSet methods, so a value never set can be told apart from an explicit
 * false or default. An attribute may also name a RelationshipImplementation as its association,
 * together with another AttributeImplementation.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface AttributeImplementation extends EModelObject {
	String getName();

	void setName(String value);

	AttributeRefDT getAttribute();

	Attribute getReferredAttribute();

	void setAttribute(AttributeRefDT value);

	AttributeImplTypeDT getType();

	void setType(AttributeImplTypeDT value);

	void unsetType();

	boolean isSetType();

	/**
	 * Resolved counterpart of the ComponentImplementationTable link; the RefDT getter and setter
	 * for that same link are declared further down, near the documentation accessors.
	 */
	ComponentImplementationTable getReferredComponentImplementationTable();

	ColumnRefDT getColumn();

	Column getReferredColumn();

	void setColumn(ColumnRefDT value);

	DatatypeRefDT getDatatype();

	Datatype getReferredDatatype();

	void setDatatype(DatatypeRefDT value);

	boolean isIsIdentifier();

	void setIsIdentifier(boolean value);

	void unsetIsIdentifier();

	boolean isSetIsIdentifier();

	boolean isIsMandatory();

	void setIsMandatory(boolean value);

	void unsetIsMandatory();

	boolean isSetIsMandatory();

	boolean isIsReadOnly();

	void setIsReadOnly(boolean value);

	void unsetIsReadOnly();

	boolean isSetIsReadOnly();

	/**
	 * Every hook expression, from here through the default value hook, is held as raw String text
	 * with no parsed form, so any checking is left to the code that reads it.
	 */
	String getBeforeGetHookExpression();

	void setBeforeGetHookExpression(String value);

	String getConversionGetHookExpression();

	void setConversionGetHookExpression(String value);

	String getAfterGetHookExpression();

	void setAfterGetHookExpression(String value);
	
	String getBeforeSetHookExpression();
	
	void setBeforeSetHookExpression(String value);

	String getOnSetHookExpression();

	void setOnSetHookExpression(String value);

	String getConversionSetHookExpression();

	void setConversionSetHookExpression(String value);

	String getAfterSetHookExpression();

	void setAfterSetHookExpression(String value);

	String getDefaultValueHookExpression();

	void setDefaultValueHookExpression(String value);

	InteractionPointRefDT getInteractionPoint();

	InteractionPoint getReferredInteractionPoint();

	void setInteractionPoint(InteractionPointRefDT value);

	RelationshipImplementationRefDT getAssociation();

	RelationshipImplementation getReferredAssociation();

	void setAssociation(RelationshipImplementationRefDT value);

	/**
	 * Pairs with getAssociation: the association names a RelationshipImplementation and this names
	 * a further AttributeImplementation, each following the same RefDT, resolver and setter trio.
	 */
	AttributeImplementationRefDT getAttributeFromAssociation();

	AttributeImplementation getReferredAttributeFromAssociation();

	void setAttributeFromAssociation(AttributeImplementationRefDT value);

	String getOnGetHookExpression();

	void setOnGetHookExpression(String value);

	/**
	 * There is no setter for this EMF list, so relationships are added or removed by changing the
	 * returned list itself.
	 */
	EList<AttributeImplementationRelationship> getAttributeImplementationRelationship();

	String getAdditionalInstructions();

	void setAdditionalInstructions(String value);

	String getDefaultValue();

	void setDefaultValue(String value);

	ComponentImplementationTableRefDT getComponentImplementationTable();

	void setComponentImplementationTable(ComponentImplementationTableRefDT value);

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);
	
	/**
	 * Redeclared from EModelObject; setId below is the matching mutator on this type.
	 */
	@Override
	public String getId();

	void setId(String id);

	/**
	 * Has no setter, so whatever it reports is computed by the implementation rather than assigned
	 * through this interface.
	 */
	boolean isRelatedAttribute();
}
