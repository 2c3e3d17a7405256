package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;

import org.eclipse.gef.commands.Command;

/**
 * Maps a source attribute onto a relationship attribute by setting its "from" reference.
 * setRelationshipAttribute must be called before execute.
 */
public class CreateAttributeMappingCommand extends Command {
	Attribute sourceAttribute;
	RelationshipAttribute targetAttribute;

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
		targetAttribute.setFrom(attrRefDT);
	}

	public void undo() {
		// Undo clears the reference instead of restoring an earlier one, so any previous mapping
		// is not brought back.
		targetAttribute.setFrom(null);
	}
}
