/*
 * Builds an association relationship from a parent component to another component, records it in
 * the parent and shows it on the diagram. The setters must be called before canExecute and
 * execute. They supply the associated component, a non-empty identifier list giving the target
 * attributes, the linked attributes giving the source side, and an optional name. Undo and redo
 * remove and re-add the same relationship object, so everything execute filled in is kept.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Command for adding an 'Association' relationship.
 * 
 */
public class AddAssociationCommand extends Command {

	private Component parent;
	private Component associatedComponent;
	private Relationship relationship;
	private Diagram diagram;
	/**
	 * Target-side attributes, each of which becomes one relationship attribute's "to" reference,
	 * in list order.
	 */
	private List<Attribute> identifierList;
	private String relationshipName;
	/**
	 * Source-side attributes, paired by index with identifierList. This list may be shorter but
	 * not longer, or execute indexes past the relationship attributes.
	 */
	private List<Attribute> selectedAttributes;

	/**
	 * Constructs a AddAssociationCommand to associate a component.
	 * 
	 * @param parent
	 *            the parent component
	 */
	public AddAssociationCommand(Component parent, Diagram diagram) {
		this.parent = parent;
		this.diagram = diagram;
	}

	public void setAssociatedComponent(Component component) {
		this.associatedComponent = component;
	}

	public void setParentComponent(Component parent) {
		this.parent = parent;
	}

	public void setIdentifiers(List<Attribute> identifierList) {
		this.identifierList = identifierList;
	}

	/**
	 * Sets the name for the newly created relationship, When no name is set, a
	 * default name will be created.
	 * 
	 * @param relationshipName
	 *            the name
	 */
	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	public void setLinkedAttributes(List<Attribute> selectedAttributes) {
		this.selectedAttributes = selectedAttributes;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// An empty identifier list rejects the command. An empty linked list is allowed and simply
		// leaves every "from" unset.
		if (parent == null || associatedComponent == null
				|| identifierList == null || identifierList.size() <= 0
				|| selectedAttributes == null) {
			return false;
		} else {
			return true;
		}
	}

	public void execute() {
		BusinessInterfaceDefinitionRefDT bidRefDT;
		ComponentRefDT compRefDT;
		Iterator<EObject> iter;
		EObject diagramPart;
		EObject currentObject;

		Attribute attribute = null;
		AttributeRefDT attributeRefDT = null;
		RelationshipAttribute relAttribute = null;
		List<Relationship> associations = new ArrayList<Relationship>();

		relationship = BusinessinterfacedefinitionFactory.eINSTANCE
				.createRelationship();
		relationship.setType(RelationshipTypeDT.ASSOCIATION_LITERAL);

		iter = diagram.getContents().iterator();
		while (iter.hasNext()) {
			diagramPart = iter.next();
			if (diagramPart instanceof Relationship) {
				if (((Relationship) diagramPart).getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
					associations.add((Relationship) diagramPart);
				}
			}
		}

		// The default base joins the two names with "2", so "Order" and "Line" give "Order2Line",
		// which is passed to NameUtil with the parent's existing relationships. The result is
		// stored in the field, so later executions reuse it.
		if (relationshipName == null) {
			relationshipName = NameUtil.getNewName(parent.getName() + "2" //$NON-NLS-1$
					+ associatedComponent.getName(),
					parent.getRelationship());
		}
		relationship
				.setName(relationshipName);

		// Walks up the containment chain, and each BusinessInterfaceDefinition it meets overwrites
		// the target interface, so the outermost one ends up set. If the target is itself a
		// definition with none above it, it points at itself.
		currentObject = associatedComponent;
		while (currentObject != null) {
			if (currentObject instanceof BusinessInterfaceDefinition) {
				bidRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
						.createBusinessInterfaceDefinitionRefDT();
				bidRefDT.setIdref((BusinessInterfaceDefinition) currentObject);
				bidRefDT.setValue(((BusinessInterfaceDefinition) currentObject)
						.getName());
				relationship.setToBusinessInterface(bidRefDT);
			}
			currentObject = currentObject.eContainer();
		}
		// The component reference is set only when the target is a plain component rather than a
		// whole definition.
		if(!(associatedComponent instanceof BusinessInterfaceDefinition)){
			compRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
			compRefDT.setIdref(associatedComponent);
			compRefDT.setValue(associatedComponent.getName());
			relationship.setToComponent(compRefDT);
		}

		for (int i = 0; i < identifierList.size(); i++) {
			attribute = identifierList.get(i);
			attributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
					.createAttributeRefDT();
			attributeRefDT.setIdref(attribute);
			attributeRefDT.setValue(attribute.getName());
			relAttribute = BusinessinterfacedefinitionFactory.eINSTANCE
					.createRelationshipAttribute();
			relAttribute.setTo(attributeRefDT);
			relationship.getRelationshipAttribute().add(relAttribute);
		}

		parent.getRelationship().add(relationship);
		diagram.add(relationship);

		// Fills in "from" after the relationship is already in the parent, using the i-th
		// relationship attribute created above.
		for (int i = 0; i < selectedAttributes.size(); i++) {
			relAttribute = relationship.getRelationshipAttribute().get(i);
			attribute = selectedAttributes.get(i);
			attributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
					.createAttributeRefDT();
			attributeRefDT.setIdref(attribute);
			attributeRefDT.setValue(attribute.getName());
			relAttribute.setFrom(attributeRefDT);
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Removes only the relationship itself; its relationship attributes stay attached, so redo
		// restores them unchanged.
		parent.getRelationship().remove(relationship);
		diagram.remove(relationship);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		parent.getRelationship().add(relationship);
		diagram.add(relationship);
	}

}
