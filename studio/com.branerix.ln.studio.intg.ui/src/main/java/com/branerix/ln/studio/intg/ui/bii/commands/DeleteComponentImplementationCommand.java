/*
 * Deletes a component implementation by removing the relationship implementation that contains it
 * from the parent component implementation, and optionally clears it and its related elements from
 * the current diagram. The constructors follow the containment chain: the artifact's container is
 * cast to a relationship implementation and that one's container to a component implementation, so
 * a different chain fails with a ClassCastException. Execute gathers diagram elements under the
 * component through getChildren, removes them, the relation and the component from the diagram,
 * then removes the relation from the model. Undo re-adds the relation to the model first, then
 * restores the diagram elements.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class DeleteComponentImplementationCommand extends Command {

	private ComponentImplementation compImpl;
	private RelationshipImplementation relation;
	private ComponentImplementation parentCompImpl;
	private Diagram diagram;
	/**
	 * The exact list removed in execute, kept so undo re-adds the same objects.
	 */
	private List childComponents;
	/**
	 * When false, only the model changes; diagram and childComponents stay null, and undo skips
	 * the same branch.
	 */
	private boolean removeFromDiagram;
	
	/**
	 * Constructor of the DeleteComponentImplementationCommand.
	 * 
	 * @param artifact
	 * 		The ComponentImplementation that should be deleted
	 */
	public DeleteComponentImplementationCommand(ComponentImplementation artifact) {
		compImpl = artifact;
		relation = (RelationshipImplementation)artifact.eContainer();
		parentCompImpl = (ComponentImplementation)relation.eContainer();
		removeFromDiagram = true;
	}

	/**
	 * Constructor of the DeleteComponentImplementationCommand.
	 * 
	 * @param artifact
	 * 		The ComponentImplementation that should be deleted
	 * @param removeFromDiagram
	 * 		boolean that indicates if the component implementation should be removed form the diagram
	 */
	public DeleteComponentImplementationCommand(ComponentImplementation artifact, boolean removeFromDiagram) {
		compImpl = artifact;
		relation = (RelationshipImplementation)artifact.eContainer();
		parentCompImpl = (ComponentImplementation)relation.eContainer();
		this.removeFromDiagram = removeFromDiagram;
	}
	
	public void execute() {
		if(removeFromDiagram) {
			// Fetched at execute time and kept, so undo restores elements into the same diagram.
			diagram = BIIUtil.getDiagram();
			childComponents = getChildren(compImpl, diagram);
			// Child elements go first, then the relation, then the component itself.
			diagram.getContents().removeAll(childComponents);
			diagram.getContents().remove(relation);
			diagram.remove(compImpl);
		}
		// The model removal happens whether or not the diagram was touched.
		parentCompImpl.getRelationshipImplementation().remove(relation);
	}

	public void undo() {
		// readd the relation in the model and add the children to the diagram:
		parentCompImpl.getRelationshipImplementation().add(relation);
		if(removeFromDiagram) {
			diagram.getContents().addAll(childComponents);
			diagram.getContents().add(relation);
			diagram.add(compImpl);
		}
	}
	
	// returns a list of all the children of this component implementation
	private List getChildren(EObject parent, Diagram diagram) {
		List result = new ArrayList();
		// eAllContents walks the whole containment subtree of the parent, not including the parent
		// itself.
		TreeIterator it = parent.eAllContents();
		while(it.hasNext()) {
			EObject eobj = (EObject)it.next();
			if(eobj instanceof ComponentImplementation 
					&& !(eobj instanceof BusinessInterfaceDefinitionImpl)) // skip the business interface definition
				result.add(eobj);
			// Protected or association relationships add their diagram dummy, not themselves: an
			// unprotected association adds only its dummy, while a protected aggregation matches
			// here and is skipped by the next test.
			if(eobj instanceof RelationshipImplementation 
					&& (((RelationshipImplementation)eobj).isProtectedRelationship() 
							// When artifact is deleted, all associated relationships should be deleted.
							|| (((RelationshipImplementation)eobj).getReferredRelationship().getType()
									 == RelationshipTypeDT.ASSOCIATION_LITERAL))) {
				Iterator iter = diagram.getContents().iterator();
				while(iter.hasNext()) {
					EObject diagramElement = (EObject)iter.next();
					if(diagramElement instanceof DummyObject) {
						DummyObject dummy = (DummyObject)diagramElement;
						if(dummy.getParent() == eobj) {
							result.add(dummy);
							// Stops at the first dummy whose parent is this element, so at most
							// one dummy is added per element.
							break;
						}
					}
				}
			} 
			// Only unprotected aggregation relationships are added as diagram elements themselves.
			if(eobj instanceof RelationshipImplementation
					&& !((RelationshipImplementation)eobj).isProtectedRelationship() 
					&& (((RelationshipImplementation)eobj).getReferredRelationship().getType()
							== RelationshipTypeDT.AGGREGATION_LITERAL)) 
				result.add(eobj);
			// Calculated and association attributes add the dummy that stands for them in the
			// diagram, found the same way as for relationships.
			if(eobj instanceof AttributeImplementation 
					&& (((AttributeImplementation)eobj).getType() == AttributeImplTypeDT.CALCULATED_LITERAL
					|| ((AttributeImplementation)eobj).getType() == AttributeImplTypeDT.ASSOCIATION_LITERAL)) {
				Iterator iter = diagram.getContents().iterator();
				while(iter.hasNext()) {
					EObject diagramElement = (EObject)iter.next();
					if(diagramElement instanceof DummyObject) {
						DummyObject dummy = (DummyObject)diagramElement;
						if(dummy.getParent() == eobj) {
							result.add(dummy);
							break;
						}
					}
				}
			}
		}
		return result;
	}
}
