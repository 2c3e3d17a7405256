/*
 * Builds, into a shared CompoundCommand, the edits that clean up references to an object that is
 * about to be deleted. As set up by deleteRefs and by RefactorDeleteAction, the visitor gets a
 * start object, a scope and the compound command as its extras, and then visitAllChilds is called.
 * For each visited object whose "idref" points at the related object, remove picks an edit based
 * on the reference type and its container. The edit either clears the reference, removes the
 * element that encloses it from its parent's list, or queues removal of the container's whole
 * resource. Nothing runs here; the caller executes the compound command.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.adapter.RemoveResourceCommand;
import com.branerix.ln.studio.intg.core.adapter.Visitor;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DeleteVisitor extends Visitor {

	/**
	 * Delete current object when there is a reference to the
	 * related object
	 */
	public EModelObject visitEModelObject(EModelObject currObject, EModelObject relatedObject, Object extraObject) {
		
		CompoundCommand compoundCommand = null;
		
		// The extras value must be a CompoundCommand. Any other value, including null, turns the
		// visit into a no-op that returns the object unchanged.
		if(extraObject instanceof CompoundCommand) {
			compoundCommand = (CompoundCommand)extraObject;	
		} else {
			return currObject;
		}
		
		//Test the idref reference
		EStructuralFeature idrefFeature= currObject.eClass().getEStructuralFeature("idref");
		// Objects whose class has no "idref" feature are left alone.
		if (idrefFeature != null) {
			// The cast assumes the idref value is an EModelObject.
			EModelObject ref = (EModelObject)currObject.eGet(idrefFeature);
			// This is an identity comparison, so only a reference to this exact instance triggers
			// removal.
			if(ref == relatedObject) {
				remove(currObject, compoundCommand);
			}
		}
		
		// The visited object itself is always returned, whether or not a command was appended.
		return currObject;
	}

	
	/**
	 * Set the containment feature and remove the reference that
	 * isn't valid anymore.
	 * @param modelObject
	 */
	private void remove(EModelObject modelObject, CompoundCommand compoundCommand) {
		// containerFeature is the parent feature that holds the reference object. Branches that
		// clear the reference set this feature to null. Branches that remove an enclosing element
		// first overwrite it with that element's own containing feature.
		EStructuralFeature containerFeature = modelObject.eContainingFeature();
		EditingDomain editingDomain = ModelManager.getModelManager().getEditingDomain();
		//DatatypeRefDT
		if (modelObject instanceof DatatypeRefDT) {
			// A datatype reference is cleared whatever its container is.
			compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
		}
		
		//ApplicationRefDT
		if (modelObject instanceof ApplicationRefDT) {
			// Inside a Module, Table or BusinessInterfaceImplementation, losing the application
			// reference queues removal of the whole container resource. Inside an Application only
			// the reference is cleared. In any other container nothing is appended.
			if(modelObject.eContainer() instanceof Module || modelObject.eContainer() instanceof Table
					|| modelObject.eContainer() instanceof BusinessInterfaceImplementation) {
				compoundCommand.append(new RemoveResourceCommand((EModelObject)modelObject.eContainer()));
			} else if (modelObject.eContainer() instanceof Application) { 
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
			}
		}
		
		//BusinessInterfaceDefinitionRefDT
		if(modelObject instanceof BusinessInterfaceDefinitionRefDT) {
			if (modelObject.eContainer() instanceof BusinessInterfaceDefinition) {
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
			} else if(modelObject.eContainer() instanceof Relationship) {
				// The Relationship holding the reference is itself removed from its parent's list,
				// using the relationship's containing feature rather than the reference's.
				Relationship relation = (Relationship)modelObject.eContainer();
				containerFeature = relation.eContainingFeature();	
				compoundCommand.append(RemoveCommand.create(editingDomain, relation.eContainer(), containerFeature, relation));
			} else if(modelObject.eContainer() instanceof BusinessInterfaceImplementation) {
				compoundCommand.append(new RemoveResourceCommand((EModelObject)modelObject.eContainer()));
			}
		}
		
		//BusinessInterfaceImplementationRefDT
		if(modelObject instanceof BusinessInterfaceImplementationRefDT) {
			if (modelObject.eContainer() instanceof BusinessInterfaceImplementation) {
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
			} else if(modelObject.eContainer() instanceof RelationshipImplementation) {
				RelationshipImplementation relationImpl = (RelationshipImplementation)modelObject.eContainer();
				containerFeature = relationImpl.eContainingFeature();	
				compoundCommand.append(RemoveCommand.create(editingDomain, relationImpl.eContainer(), containerFeature, relationImpl));
				// deleteRefs runs after the removal is appended, so in the compound command the
				// removal comes first and the cleanup of references to the removed relationship
				// implementation follows.
				deleteRefs(relationImpl, compoundCommand);
			}else if (modelObject.eContainer() instanceof MethodImplementation) {
				// Within a method implementation only the reference is cleared, and the method
				// implementation stays.
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
			}
		}
		
		//ModuleRefDT
		if(modelObject instanceof ModuleRefDT) {
			if(modelObject.eContainer() instanceof ModuleRelationship) {
				ModuleRelationship modRel = (ModuleRelationship)modelObject.eContainer();
				containerFeature = modRel.eContainingFeature();	
				// Removes the whole ModuleRelationship from its parent's list, not just the
				// reference inside it.
				compoundCommand.append(RemoveCommand.create(editingDomain, modRel.eContainer(), containerFeature, modRel));
			} else if (modelObject.eContainer() instanceof MethodImplementation) {
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
			}
		}
		
		//TableRefDT
		if(modelObject instanceof TableRefDT) {
			if(modelObject.eContainer() instanceof TableRelationship) {
				TableRelationship tableRel = (TableRelationship)modelObject.eContainer();
				containerFeature = tableRel.eContainingFeature();	
				compoundCommand.append(RemoveCommand.create(editingDomain, tableRel.eContainer(), containerFeature, tableRel));
			} else if (modelObject.eContainer() instanceof ComponentImplementationTable) {
				ComponentImplementationTable compImpTable = (ComponentImplementationTable)modelObject.eContainer();
				containerFeature = compImpTable.eContainingFeature();
				compoundCommand.append(RemoveCommand.create(editingDomain, compImpTable.eContainer(), containerFeature, compImpTable));
				// A removed component implementation table may itself be referenced elsewhere, so
				// a nested visit queues cleanup of those references into the same command.
				deleteRefs(compImpTable, compoundCommand);
			} else if (modelObject.eContainer() instanceof ComponentImplementationTableDetail){
				ComponentImplementationTableDetail compImpTableDet = (ComponentImplementationTableDetail)modelObject.eContainer();
				containerFeature = compImpTableDet.eContainingFeature();		
				// A table detail is dropped entirely, but unlike the table branch no nested
				// cleanup is started for it.
				compoundCommand.append(RemoveCommand.create(editingDomain, compImpTableDet.eContainer(), containerFeature, compImpTableDet));
			} else if (modelObject.eContainer() instanceof AttributeImplementation) {
				//Key field in the table
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
				// For a key field, both the table reference and the attribute's "column" feature
				// are cleared, since a column of a removed table has nothing to point at. The
				// column feature is found by name.
				EStructuralFeature columnFeature = modelObject.eContainer().eClass().getEStructuralFeature("column");
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), columnFeature, null));
			}
		}
		
		//ComponentImplementationTableRefDT
		if(modelObject instanceof ComponentImplementationTableRefDT) {
			if (modelObject.eContainer() instanceof AttributeImplementation) {
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
				EStructuralFeature typeFeature = modelObject.eContainer().eClass().getEStructuralFeature("type");
				// The attribute is reset to NOT_APPLICABLE_LITERAL, and its column and interaction
				// point are cleared, so it no longer points into the removed component table.
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), typeFeature, AttributeImplTypeDT.NOT_APPLICABLE_LITERAL));
				EStructuralFeature columnFeature = modelObject.eContainer().eClass().getEStructuralFeature("column");
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), columnFeature, null));
				// The columnFeature variable is reused here for the "interactionPoint" feature.
				columnFeature = modelObject.eContainer().eClass().getEStructuralFeature("interactionPoint");
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), columnFeature, null));
			} else if (modelObject.eContainer() instanceof ComponentImplementationTableDetail){
				ComponentImplementationTableDetail compImpTableDet = (ComponentImplementationTableDetail)modelObject.eContainer();
				containerFeature = compImpTableDet.eContainingFeature();	
				compoundCommand.append(RemoveCommand.create(editingDomain, compImpTableDet.eContainer(), containerFeature, compImpTableDet));
			}
		}

		//RelationshipImplementationRefDT
		if(modelObject instanceof RelationshipImplementationRefDT) {
			if (modelObject.eContainer() instanceof AttributeImplementation) {
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), containerFeature, null));
				EStructuralFeature typeFeature = modelObject.eContainer().eClass().getEStructuralFeature("type");
				// As in the component table case, the attribute's type is reset to
				// NOT_APPLICABLE_LITERAL and its association attribute is cleared along with the
				// reference.
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), typeFeature, AttributeImplTypeDT.NOT_APPLICABLE_LITERAL));
				EStructuralFeature assoFeature = modelObject.eContainer().eClass().getEStructuralFeature("attributeFromAssociation");
				compoundCommand.append(SetCommand.create(editingDomain, modelObject.eContainer(), assoFeature, null));
			} 
		}
	}
	
	/**
	 * Delete the references that are attached to an object that will be deleted
	 * @param modelObject
	 * @param compoundCommand
	 */
	private void deleteRefs(EModelObject modelObject, CompoundCommand compoundCommand) {
		// A fresh visitor starts at the object being removed and uses that object's own visitor
		// scope. It appends into the caller's compound command, so every edit executes and undoes
		// together. Linked libraries are not visited.
		DeleteVisitor visitor = new DeleteVisitor();
		visitor.setScope(modelObject.getVisitorScope());
		visitor.setStart(modelObject);
		visitor.setExtras(compoundCommand);
		visitor.setVisitLinkedLibraries(false);
		visitor.visitAllChilds();
	}
}
