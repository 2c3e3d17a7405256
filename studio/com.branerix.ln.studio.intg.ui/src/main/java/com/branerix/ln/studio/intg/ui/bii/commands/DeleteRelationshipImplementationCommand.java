package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.gef.commands.Command;

/**
 * Removes a relationship implementation from its component implementation. It can also remove its
 * wrapper from the diagram.
 */
public class DeleteRelationshipImplementationCommand extends Command {

	private AssociatedComponentImplementation assocCompImpl;
	private RelationshipImplementation relImpl;
	private ComponentImplementation compImpl;
	private Diagram diagram;
	
	private boolean removefromDiagram;
	
	/**
	 * Constructor of the DeleteRelationshipImplementationCommand.
	 * 
	 * @param artifact
	 * 		The RelationshipImplementation that should be deleted, identified through its wrapper.
	 */
	public DeleteRelationshipImplementationCommand(AssociatedComponentImplementation artifact) {
		assocCompImpl = artifact;		
		if(artifact != null) {
			// The wrapper's parent is the relationship implementation. The wrapper itself is what
			// the diagram holds and removes.
			relImpl = (RelationshipImplementation)artifact.getParent();
			compImpl = (ComponentImplementation)relImpl.eContainer();
		}
		removefromDiagram = true;
	}

	/**
	 * Constructor of the DeleteRelationshipImplementationCommand.
	 * 
	 * @param artifact
	 * 		The RelationshipImplementation that should be deleted.
	 * @param removeFromDiagram
	 * 		boolean if the relationship should be removed from the diagram.
	 */
	public DeleteRelationshipImplementationCommand(RelationshipImplementation artifact, boolean removeFromDiagram) {
		// No wrapper is set here, so removeFromDiagram must be false when this constructor is
		// used.
		relImpl = artifact;		
		removefromDiagram = removeFromDiagram;
		if(artifact != null) {
			compImpl = (ComponentImplementation)artifact.eContainer();
		}
	}
	
	/**
	 * Returns if this command can be executed. This is possible if the 
	 * relationship implementation has a component implementation as parent.
	 * 
	 * @return boolean
	 */
	public boolean canExecute() {
		if(compImpl != null && relImpl != null)
			return true;
		return false;
	}
	
	/**
	 * Excecutes the DeleteRelationshipImplementationCommand. Removes the relationship implementations 
	 * from the component implementation. 
	 */
	public void execute() {
		if(removefromDiagram) {
			// The diagram is fetched at execute time and kept, so undo re-adds the wrapper to the
			// same diagram.
			diagram = BIIUtil.getDiagram();
			diagram.remove(assocCompImpl);
		}
		compImpl.getRelationshipImplementation().remove(relImpl);
	}

	/**
	 * Undoes the execution of this DeleteRelationshipImplementationCommand. Adds 
	 * reladtionship implementation to the diagram and to the parent component
	 * implementation.
	 */
	public void undo() {
		// readd the relation in the model and add its wrapper to the diagram:
		compImpl.getRelationshipImplementation().add(relImpl);
		if(removefromDiagram) {
			diagram.add(assocCompImpl);
		}
	}
	
}
