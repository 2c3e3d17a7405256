/*
 * Changes an attribute implementation's type and clears the properties the new type makes
 * irrelevant, keeping them so undo can restore them. execute leaves the type change to
 * SetValueCommand. It then saves the affected hooks, the association references and, for the
 * not-applicable type, the used-attribute list, before nullifyNotRelevantProperties clears them.
 * redo reapplies the type and clears again, and undo reverts the type and writes the saved values
 * back. All three methods branch on the same propertyValue, and any value other than association,
 * calculated or not applicable changes nothing beyond the inherited change.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.ArrayList;

public class SetAttributeImplementationTypeCommand extends SetValueCommand {

	/**
	 * Target taken from getTargetObject in execute; redo and undo reuse it, so execute must have
	 * run first.
	 */
	private AttributeImplementation attrImpl;
	private String oldOnGetHook;
	private String oldBeforeSetHook;
	private String oldAfterSetHook;
	private String oldDefaultValueHook;
	private String oldConversionSetHook;
	private String oldConversionGetHook;
	private RelationshipImplementationRefDT oldAssociation;
	private AttributeImplementationRefDT oldAttrFromAssociation;
	private String oldBeforeGetHook;
	private String oldAfterGetHook;
	/**
	 * Filled only for the not-applicable type; holds the relationship entries removed from the
	 * attribute implementation.
	 */
	private ArrayList oldUsedAttributes = new ArrayList();


	public SetAttributeImplementationTypeCommand(String propLabel) {
		super(propLabel);
	}
	
	@Override
	public void execute() {
		attrImpl = (AttributeImplementation)this.getTargetObject();
		super.execute();
		// Association type: the before-set, after-set, default value, on-get and conversion-set
		// hooks are saved, while conversion-get and the before/after-get hooks stay.
		if (propertyValue.equals(AttributeImplTypeDT.ASSOCIATION_LITERAL)) {
			oldBeforeSetHook = attrImpl.getBeforeSetHookExpression();
			oldAfterSetHook = attrImpl.getAfterSetHookExpression();
			oldDefaultValueHook = attrImpl.getDefaultValueHookExpression();
			oldOnGetHook = attrImpl.getOnGetHookExpression();
			oldConversionSetHook = attrImpl.getConversionSetHookExpression();
		} else if (propertyValue.equals(AttributeImplTypeDT.CALCULATED_LITERAL)) { 
			oldConversionSetHook = attrImpl.getConversionSetHookExpression();
			oldConversionGetHook = attrImpl.getConversionGetHookExpression();
			oldAssociation = attrImpl.getAssociation();
			oldAttrFromAssociation = attrImpl.getAttributeFromAssociation();
			
		} else if (propertyValue.equals(AttributeImplTypeDT.NOT_APPLICABLE_LITERAL)) {
			oldOnGetHook = attrImpl.getOnGetHookExpression();
			oldBeforeGetHook = attrImpl.getBeforeGetHookExpression();
			oldAfterGetHook = attrImpl.getAfterGetHookExpression();
			oldBeforeSetHook = attrImpl.getBeforeSetHookExpression();
			oldAfterSetHook = attrImpl.getAfterSetHookExpression();
			oldConversionSetHook = attrImpl.getConversionSetHookExpression();
			oldConversionGetHook = attrImpl.getConversionGetHookExpression();
			oldDefaultValueHook = attrImpl.getDefaultValueHookExpression();
			oldAssociation = attrImpl.getAssociation();
			oldAttrFromAssociation = attrImpl.getAttributeFromAssociation();
			oldUsedAttributes.addAll(attrImpl.getAttributeImplementationRelationship());
		}

		// Runs after the values are saved, so each cleared value has been kept first.
		nullifyNotRelevantProperties();
	}

	@Override
	public void redo() {
		super.redo();
		// Clearing is repeated because undo wrote the saved values back.
		nullifyNotRelevantProperties();
	}

	private void nullifyNotRelevantProperties() {
		if (propertyValue.equals(AttributeImplTypeDT.ASSOCIATION_LITERAL)) {
			attrImpl.setBeforeSetHookExpression(null);
			attrImpl.setAfterSetHookExpression(null);
			attrImpl.setDefaultValueHookExpression(null);
			attrImpl.setOnGetHookExpression(null);
			attrImpl.setConversionSetHookExpression(null);
		} else if (propertyValue.equals(AttributeImplTypeDT.CALCULATED_LITERAL)) {
			attrImpl.setConversionSetHookExpression(null);
			attrImpl.setConversionGetHookExpression(null);
			attrImpl.setAssociation(null);
			attrImpl.setAttributeFromAssociation(null);
		} else if (propertyValue.equals(AttributeImplTypeDT.NOT_APPLICABLE_LITERAL)) {
			attrImpl.setOnGetHookExpression(null);
			attrImpl.setBeforeGetHookExpression(null);
			attrImpl.setAfterGetHookExpression(null);
			attrImpl.setBeforeSetHookExpression(null);
			attrImpl.setAfterSetHookExpression(null);
			attrImpl.setConversionSetHookExpression(null);
			attrImpl.setConversionGetHookExpression(null);
			attrImpl.setDefaultValueHookExpression(null);
			attrImpl.setAssociation(null);
			attrImpl.setAttributeFromAssociation(null);
			attrImpl.getAttributeImplementationRelationship().clear();
		} 
	}

	@Override
	public void undo() {
		super.undo();
		// Each branch restores exactly the fields the matching branch of execute saved and
		// cleared; fields of other branches are not written.
		if (propertyValue.equals(AttributeImplTypeDT.ASSOCIATION_LITERAL)) {
			attrImpl.setBeforeSetHookExpression(oldBeforeSetHook);
			attrImpl.setAfterSetHookExpression(oldAfterSetHook);
			attrImpl.setDefaultValueHookExpression(oldDefaultValueHook);
			attrImpl.setOnGetHookExpression(oldOnGetHook);
			attrImpl.setConversionSetHookExpression(oldConversionSetHook);
		} else if (propertyValue.equals(AttributeImplTypeDT.CALCULATED_LITERAL)) {
			attrImpl.setConversionSetHookExpression(oldConversionSetHook);
			attrImpl.setConversionGetHookExpression(oldConversionGetHook);
			attrImpl.setAssociation(oldAssociation);
			attrImpl.setAttributeFromAssociation(oldAttrFromAssociation);
		} else if (propertyValue.equals(AttributeImplTypeDT.NOT_APPLICABLE_LITERAL)) {
			attrImpl.setOnGetHookExpression(oldOnGetHook);
			attrImpl.setBeforeGetHookExpression(oldBeforeGetHook);
			attrImpl.setAfterGetHookExpression(oldAfterGetHook);
			attrImpl.setBeforeSetHookExpression(oldBeforeSetHook);
			attrImpl.setAfterSetHookExpression(oldAfterSetHook);
			attrImpl.setConversionSetHookExpression(oldConversionSetHook);
			attrImpl.setConversionGetHookExpression(oldConversionGetHook);
			attrImpl.setDefaultValueHookExpression(oldDefaultValueHook);
			attrImpl.setAssociation(oldAssociation);
			attrImpl.setAttributeFromAssociation(oldAttrFromAssociation);			
			// The saved relationships are appended to the list that nullifyNotRelevantProperties
			// emptied.
			attrImpl.getAttributeImplementationRelationship().addAll(oldUsedAttributes );
		} 
	}
}
