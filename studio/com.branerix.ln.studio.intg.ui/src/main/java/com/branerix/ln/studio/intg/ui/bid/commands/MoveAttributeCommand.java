package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

/**
 * Compound move of an attribute. MoveToGroupCommand always runs first. A plain MoveCommand
 * reorders within the current list only when no target component is given. A HideCommand is added
 * when a visible attribute lands under a hidden parent or component. After the children run, the
 * attribute is renamed to fit its new parent.
 */
public class MoveAttributeCommand extends CompoundCommand {

	/**
	 * Move a attribute from its source to be created after or before the
	 * provided target within the container (attribute)
	 */
	private class MoveToGroupCommand extends Command {
		private Attribute sourceParent;
		private AttributeRelationship sourceAttributeRelationship;
		private Component sourceComponent;
		private AttributeTypeDT sourceType;
		private boolean sourceIdentifier;
		private List allAttributes;
		private int sourcePosition;

		@Override
		public boolean canExecute() {
			if (targetParent != null) {
				// only allow scalar attributes (without children) to be put in groups
				if ((source.isGroup() || source.hasChildren())
						&& targetParent.isSimple())
					return false;
				// don not allow qualifier move
				if (targetParent.isQualifier())
					return false;

				// don not allow moving to a attribute which has the type
				// complex
				if (targetParent.isComplex())
					return false;
			}
			return true;
		}

		@Override
		public void execute() {
			sourceParent = source.getReferredParentAttribute();
			sourceAttributeRelationship = source.getParentAttributeRelationship();
			sourceType = source.getType();
			sourceIdentifier = source.isIsIdentifier();
			// A relationship is built only when a top-level attribute goes under a parent. Its
			// name is unique among the target parent's relationships.
			if (targetParent != null && sourceAttributeRelationship == null) {
	 			sourceAttributeRelationship = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
				AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
				attrRefDT.setIdref(source);
				sourceAttributeRelationship.setAttribute(attrRefDT);

				// Generate a relationship name unique within the target parent's relationships
				String relName = NameUtil.getNewName(source.getName(), targetParent.getAttributeRelationship());
				sourceAttributeRelationship.setName(relName);
				attrRefDT.setValue(relName);
	 		}

			sourceComponent = (Component) source.eContainer();
			// Recorded before anything moves, so undo can reinsert at the original index.
			sourcePosition = sourceComponent.getAttribute().indexOf(source);
			// Descendants come first and the source last, so insertion keeps that order in the
			// target component.
			allAttributes = source.getAllChildren();
			allAttributes.add(source);
			redo();
		}

		@Override
		public void redo() {
			// Move Component attributes e.g. from Header to Lines component
			relinkAttributes(sourceComponent, targetComponent, targetPosition);

			// Relationship rewiring happens only when the parent really changes; otherwise only
			// the component may change.
			if (sourceAttributeRelationship != null && sourceParent != targetParent) {

				if (sourceParent != null) {
		 			// Remove from Source Attribute Relationship list
		 			sourceAttributeRelationship.setAttribute(null);
					sourceParent.getAttributeRelationship().remove(sourceAttributeRelationship);
				}

				if (targetParent != null) {
					// Set the Attribute referred parentAttribute to targetParent
					AttributeRefDT parentAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
					parentAttrRefDT.setIdref(targetParent);
					parentAttrRefDT.setValue(targetParent.getName());
		 			source.setParentAttribute(parentAttrRefDT);

					// Set the Attribute of the AttributeRelationship to AttributeRefDT pointing to the Attribute
					AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
					attrRefDT.setIdref(source);
					attrRefDT.setValue(source.getName());
		 			sourceAttributeRelationship.setAttribute(attrRefDT);

		 			// Add the AttributeRelationship to the AttributeRelationship list of the targetParent
		 			targetParent.getAttributeRelationship().add(sourceAttributeRelationship);
		 			// If the target parent attribute type is Simple, set the type of the child attribute to Qualifier.
		 			if (targetParent.isSimple()) {
		 				// Undo restores the original type captured in execute.
		 				source.setType(AttributeTypeDT.QUALIFIER_LITERAL);
		 			}
				} else {
		 			source.setParentAttribute(null);
				}

				// Notify that the component tree needs a refresh to stay in sync with the Attribute treeview
				if (targetParent == null || sourceParent == null) {
					sourceComponent.eNotify(new ENotificationImpl((InternalEObject) sourceComponent, 
							Notification.REMOVE, BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE, null, null));
					// If move is also across components notify the targetComponent instance
					if(sourceComponent != targetComponent && targetComponent != null)
					{
						targetComponent.eNotify(new ENotificationImpl((InternalEObject) targetComponent, 
								Notification.ADD, BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE, null, null));						
					}
				}
			}
		}

		/**
		 * Change the owning component of all attributes being moved and then move the attributes.
		 */
		private void relinkAttributes(Component source, Component target, int position) {
			// Moves within one component leave the component lists alone; the ordering is done by
			// MoveCommand.
			if (source == null || target == null || source.equals(target)) {
				return;
			}

			// Method arguments are rewritten before the attributes leave the source component. The
			// parameter "source" shadows the outer field, hence the qualified access.
			EModelObject mainObject = ModelManager.getModelManager().getEModelObject(
					MoveAttributeCommand.this.source.getResource(), false);

			if(mainObject != null) {
				Iterator iter = allAttributes.iterator();
				while(iter.hasNext()) {
					Attribute childAttribute = (Attribute)iter.next();
					updateMethodArguments(mainObject, childAttribute, target);
				}
			}
			source.getAttribute().removeAll(allAttributes);
			// -1 (target not found) or an index past the end appends instead.
			if (position != -1 && position <= target.getAttribute().size()) {
				target.getAttribute().addAll(position, allAttributes);
			}
			else {
				target.getAttribute().addAll(allAttributes);
			}
		}

		/**
		 * Update any MethodArguments that references attributes
		 */
		private void updateMethodArguments(EModelObject mainObject, Attribute source, Component targetComponent) {
			// Only a BusinessInterfaceDefinition has methods whose arguments need updating.
			if (!(mainObject instanceof BusinessInterfaceDefinition)) {
				return;
			}

			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition)mainObject;
			List references = new ArrayList();
			Iterator iter = bid.getMethod().iterator();

			while(iter.hasNext()) {
				Method method = (Method)iter.next();
				source.hasReferences(method, null, true, references);
			}
			iter = references.iterator();
			while(iter.hasNext()) {
				EModelObject modelObject = (EModelObject)iter.next();
				if (modelObject.eContainer() instanceof MethodArgument) {
					MethodArgument argument = (MethodArgument)modelObject.eContainer();
					ComponentRefDT componentRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();

					// The argument is changed only when the component reference could be filled.
					if(EMFManager.fillRefDTObject(componentRefDT, targetComponent))
					{
						argument.setComponent(componentRefDT);
						AttributeRelationship parentRel = source.getParentAttributeRelationship();
						if(parentRel != null)
						{
							// parentRel is read before redo rewires relationships, so it is the
							// pre-move relationship. Example: target "Lines" and relationship
							// "Qty" give "Lines_Qty". Without a relationship, "Lines_Header_Qty"
							// is built from the sourceComponent field, not the parameter.
							argument.setName(targetComponent.getName() + "_" + parentRel.getName());
						}
						else
						{
							argument.setName(targetComponent.getName() + "_" + sourceComponent.getName() + "_"
									+ source.getName());								
						}
					}
				}
			}
		}

		@Override
		public void undo() {
			// reset Component attributes e.g. from Lines back to Header component
			relinkAttributes(targetComponent, sourceComponent, sourcePosition);

			// The type is restored before the relationships are rewired back.
			if (sourceType != null) {
				source.setType(sourceType); //restore old type
			}
			if (sourceAttributeRelationship != null && targetParent != sourceParent) {

				if (targetParent != null) {
					// Remove AttributeRelationship from Attribute
					sourceAttributeRelationship.setAttribute(null);

					// Remove AttributeRelationship from targetParent AttributeRelationship list
					targetParent.getAttributeRelationship().remove(sourceAttributeRelationship);

					// Restore Identity
					source.setIsIdentifier(sourceIdentifier);
				}

				if (sourceParent != null) {
		 			// Set the Attribute referred parentAttribute to sourceParent
					AttributeRefDT parentAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
					parentAttrRefDT.setIdref(sourceParent);
					parentAttrRefDT.setValue(sourceParent.getName());
		 			source.setParentAttribute(parentAttrRefDT);

		 			// Set the Attribute of the AttributeRelationship to AttributeRefDT pointing to the Attribute
					AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
					attrRefDT.setIdref(source);
					attrRefDT.setValue(source.getName());
		 			sourceAttributeRelationship.setAttribute(attrRefDT);

		 			// Add the AttributeRelationship to the AttributeRelationship list of the sourceParent
		 			sourceParent.getAttributeRelationship().add(sourceAttributeRelationship);

				} else {
		 			source.setParentAttribute(null);
				}

				// Notify that the component tree needs a refresh to stay in sync with the Attribute treeview
				if (targetParent == null || sourceParent == null) {
					sourceComponent.eNotify(new ENotificationImpl((InternalEObject) sourceComponent, 
							Notification.REMOVE, BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE, null, null));
				}
			}
		}
	}

	private final Attribute source ;
	private EObject target ;
	private final EList container ;
	private Attribute targetParent;
	private Component targetComponent;
	private String oldName;
	private String newName;
	private AttributeRelationship oldParentRel;
	private AttributeRelationship newParentRel;
	private Attribute oldParent;
	private int targetPosition = -1;


	public MoveAttributeCommand(Attribute source, EObject target, Attribute targetParent, Component targetComponent) {
		this.source = source ;
		this.target = target ;
		// The source's list is captured now, before any child command moves it.
		this.container = ((Component)source.eContainer()).getAttribute();
		this.targetParent = targetParent;
		this.targetComponent = targetComponent;
		if(targetComponent != null && target != null)
		{
			// -1 when target is not in the target component, which makes relinkAttributes append.
			targetPosition = targetComponent.getAttribute().indexOf(target);
		}
		// The old parent is captured before moving, for the rename decision in execute.
		this.oldParentRel = source.getParentAttributeRelationship();
		if (oldParentRel != null) {
			oldParent = (Attribute)oldParentRel.eContainer();
		}
		this.oldName = source.getName();

		add(new MoveToGroupCommand());
		if(targetComponent == null)
		{
			add(new MoveCommand(source, target, container) );
		}
		if(!source.isIsHidden() && (( targetParent != null && targetParent.isIsHidden()) || 
				(targetComponent != null && targetComponent.isIsHidden())))
		{
			HideCommand hideCommand = new HideCommand(source);
			add(hideCommand);
		}
	}

	@Override
	public void execute() {
		super.execute();
		// Runs after the child commands so the sort sees the new component positions.
		reorganizeRelationships();
		newParentRel = source.getParentAttributeRelationship();

		// Ensure an unique valid name is created
		if (newName == null) {
			newName = oldName;

			if (newParentRel != null) {
				// A new name is derived only when the parent actually changed. Leaving a parent
				// for top level takes the old relationship's name, e.g. "Qty".
				if (!newParentRel.eContainer().equals(oldParent)) {
					newName = BIDUtil.getDefaultAttributeName((Attribute)newParentRel.eContainer(), newParentRel.getName());
				}
			} else if (oldParentRel != null) {
				newName = oldParentRel.getName();
			}
		}

		source.setName(newName);

		// Cascade the Attribute name change to the child attributes
		BIDUtil.renameAttributeTree(source);
	}

	@Override
	public void redo() {
		// Re-running execute lets the child commands capture state again from the restored model.
		// newName is kept, so redo reuses the first name.
		execute();
	}

	@Override
	public void undo() {
		// Children are undone in the order they were added, and this compound's own renaming is
		// reverted afterwards.
		for (Iterator iter = getCommands().iterator(); iter.hasNext();) {
			Command command = (Command) iter.next();
			command.undo();
		}
		reorganizeRelationships();

		// Restore old Name
		source.setName(oldName);

		// Cascade the Attribute name change to the child attributes
		BIDUtil.renameAttributeTree(source);
	}

	@Override
	public boolean canExecute()
	{
		// Refuses a read-only resource, a drop onto itself, or a drop into its own subtree, which
		// would make a cycle.
		if (source.getResource().getResourceAttributes().isReadOnly() || 
				source.equals(target) || source.getAllChildren().contains(target))
		{
			return false;
		}
		return super.canExecute();
	}

	/**
	 * Keeps the parent's relationship list in the same order as the attributes in the parent's
	 * component.
	 */
	private void reorganizeRelationships() {
		Attribute parentAttribute = source.getReferredParentAttribute();
	    if (parentAttribute != null) {
	    	EList attributeRelationshipList = parentAttribute.getAttributeRelationship();
	    	reorg(attributeRelationshipList, (Component) parentAttribute.eContainer());
	    }
	}

	/**
	 * Bubble sort with one recursive call per pass, until a pass makes no swap. Example:
	 * relationships whose attributes sit at component indexes 5,2,3 become 2,5,3, then 2,3,5, and
	 * the next pass ends it. An attribute missing from the component has index -1 and sorts first.
	 */
	private void reorg(EList attributeRelationshipList, Component component) {
    	boolean swapped = false;
    	int size = attributeRelationshipList.size();
    	if (size <= 1) {
    		return;
    	}
    	for (int i = 0; i < (size - 1); i++) {
    		AttributeRelationship currentRel = (AttributeRelationship)attributeRelationshipList.get(i);
    		AttributeRelationship nextRel = (AttributeRelationship)attributeRelationshipList.get(i + 1);
    		Attribute currentAttr = currentRel.getAttribute().getIdref();
    		Attribute nextAttr = nextRel.getAttribute().getIdref();
    		if (component.getAttribute().indexOf(currentAttr) > component.getAttribute().indexOf(nextAttr)) {
    			// EList.move(newPosition, oldPosition) moves the element at i+1 to i, which is an
    			// adjacent swap.
    			attributeRelationshipList.move(i, i + 1);
    			swapped = true;
    		}
    	}
    	if (swapped) {
    		reorg(attributeRelationshipList, component);
    	}
	}
}
