/*
 * Removes a relationship implementation attribute from the relationship implementation that
 * contains it; undo adds it back with add, which appends it at the end of the list. The container
 * is read in the constructor, so a null artifact, or one with no container, makes canExecute
 * false.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;

import org.eclipse.gef.commands.Command;

/**
 * Command class responsible for deleting a RelationshipImplementationAttribute
 */
public class DeleteRelImplAttributeCommand extends Command {

	private RelationshipImplementationAttribute relImplAttr;
	private RelationshipImplementation relImpl;

	/**
	 * Constructor for the DeleteRelImplAttributeCommand.
	 * 
	 * @param artifact
	 * 			The relationshipimplementationAttribute that should be deleted
	 */
	public DeleteRelImplAttributeCommand(RelationshipImplementationAttribute artifact) {
		relImplAttr = artifact;
		if(artifact != null) {
			relImpl = (RelationshipImplementation)artifact.eContainer();
		}
	}

	public boolean canExecute() {
		if(relImpl != null)
			return true;
		return false;
	}
	
	public void execute() {
		relImpl.getRelationshipImplementationAttribute().remove(relImplAttr);
	}

	public void undo() {
		relImpl.getRelationshipImplementationAttribute().add(relImplAttr);
	}
}
