/*
 * Maps a component attribute onto a relationship attribute by pointing the relationship
 * attribute's from reference at a new AttributeRefDT carrying the source attribute and its name.
 * The target must be set with setRelationshipAttribute before execute, which also saves the
 * previous reference for undo.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;

import org.eclipse.gef.commands.Command;

public class CreateAttributeMappingCommand extends Command {
	Attribute sourceAttribute;
	RelationshipAttribute targetAttribute;
	AttributeRefDT previousFrom;

	public CreateAttributeMappingCommand(Attribute attribute) {
		sourceAttribute = attribute;
	}

	public void setRelationshipAttribute(RelationshipAttribute attribute) {
		targetAttribute = attribute;
	}

	public void execute() {
		AttributeRefDT attrRefDT = null;
		attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createAttributeRefDT();
		attrRefDT.setIdref(sourceAttribute);
		attrRefDT.setValue(sourceAttribute.getName());
		// Captured at execute rather than at construction, so undo returns whatever reference was
		// current just before this mapping was applied.
		previousFrom = targetAttribute.getFrom();
		targetAttribute.setFrom(attrRefDT);
	}

	public void undo() {
		// Undo restores the reference that was set before execute, if any.
		targetAttribute.setFrom(previousFrom);
	}
}
