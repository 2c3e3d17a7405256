/*
 * Clears the from reference of a relationship attribute, and undo puts back the reference read in
 * the constructor.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;

import org.eclipse.gef.commands.Command;

public class DeleteAttributeMappingCommand extends Command {

	private RelationshipAttribute relAttribute;
	private AttributeRefDT fromAttribute;

	public DeleteAttributeMappingCommand(RelationshipAttribute relAttribute) {
		this.relAttribute = relAttribute;
		// Read at construction, so undo restores the value present when the command was built, not
		// when it ran.
		this.fromAttribute = relAttribute.getFrom();
	}

	@Override
	public void execute() {
		relAttribute.setFrom(null);
	}

	@Override
	public void undo() {
		relAttribute.setFrom(fromAttribute);
	}
}
