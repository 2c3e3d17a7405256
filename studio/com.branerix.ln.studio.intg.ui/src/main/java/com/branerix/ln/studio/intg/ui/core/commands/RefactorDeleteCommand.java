/*
 * Builds one compound delete from a set of selected model objects. Selections are only collected
 * when they are added; the child commands are built inside execute. For each selection a
 * DeleteVisitor is run first, with this command as its extras, and then the type-specific delete
 * for the selection itself is added. After that, all gathered children run in the order they were
 * added. The top-level object of each deleted selection is recorded once in affectedObjects, and
 * those objects are saved after execute, undo and redo unless saving has been switched off.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteEventCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteMethodCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteComponentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteComponentMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelImplAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelationshipImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteTableDetailToColumnCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteTableDetailToValueCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureArgumentCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteIndexCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteInteractionPointCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteTableRelationshipCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * Collects all delete commands for the selected model objects. Also collects the main model objects that have been
 * affected, which are saved after execute, undo and redo when saving is needed.
 * 
 * 
 */
public class RefactorDeleteCommand extends CompoundCommand {
	/**
	 * Duplicates are not filtered: an object added twice gets its references visited twice and its
	 * delete command built twice.
	 */
	private List<EModelObject> selectedModelObjects = new ArrayList<EModelObject>();
	/**
	 * Within this class only deleteSelectedObject adds entries, and it skips any object the list
	 * already contains. The list is also handed out live by getAffectedObjects.
	 */
	private List<EModelObject> affectedObjects = new ArrayList<EModelObject>();
	/**
	 * Read at the end of each execute, undo and redo, so changing it between those calls changes
	 * which of them save.
	 */
	private boolean saveNeeded = true;
	/**
	 * When false, execute only visits the references of each selection and adds no delete for the
	 * selection itself, so nothing is added to affectedObjects here either.
	 */
	private boolean deleteSelectedObject = true;

	public void addSelectedModelObject(EModelObject modelObject) {
		this.selectedModelObjects.add(modelObject);
	}

	public void addSelectedModelObjects(List<? extends EModelObject> modelObjects) {
		this.selectedModelObjects.addAll(modelObjects);
	}

	@Override
	public void execute() {
		Iterator<EModelObject> iter = selectedModelObjects.iterator();
		while (iter.hasNext()) {
			EModelObject modelObject = iter.next();

			// delete all related model objects
			deleteRefs(modelObject);

			// Now delete the selected object itself
			if (deleteSelectedObject) {
				deleteSelectedObject(modelObject);
			}
		}

		// The children are built during the loop above, so for each selection they run in this
		// order: its references, then its child attributes or sub-component references, then its
		// own delete.
		super.execute();

		// Saving happens only after every child has run, so each affected top-level object is
		// written once per execute rather than once per deleted element.
		if (saveNeeded) {
			saveAffectedObjects();
		}
	}

	@Override
	public void redo() {
		// Saving again keeps the files in step with the model after the redo.
		super.redo();
		if (saveNeeded) {
			saveAffectedObjects();
		}

	}

	@Override
	public void undo() {
		// GEF runs the children's undo in reverse order. The save afterwards writes the restored
		// state back to the same affected objects.
		super.undo();
		if (saveNeeded) {
			saveAffectedObjects();
		}
	}

	/**
	 * Each call uses a new visitor, started at the given object and limited to that object's own
	 * visitor scope. Linked libraries are not visited.
	 */
	private void deleteRefs(EModelObject modelObject) {
		DeleteVisitor visitor = new DeleteVisitor();
		visitor.setScope(modelObject.getVisitorScope());
		visitor.setStart(modelObject);
		visitor.setExtras(this);
		visitor.setVisitLinkedLibraries(false);
		visitor.visitAllChilds();
	}

	/**
	 * The first matching instanceof branch wins. If no branch matches, command stays null; GEF's
	 * CompoundCommand.add ignores null, but the object's main object is still recorded as
	 * affected. Each cast of eContainer assumes the usual parent type, and a different parent
	 * throws ClassCastException.
	 */
	private void deleteSelectedObject(EModelObject modelObject) {
		Command command = null;
		if (modelObject instanceof Attribute) {
			Attribute attribute = (Attribute) modelObject;
			// get component
			Component component = (Component) attribute.eContainer();
			// delete subattributes
			deleteChildAttributes(component, attribute);
			// a child attribute is deleted together with its parent group reference
			if (attribute.isChild()) {
				// A child attribute's delete also receives its parent group attribute.
				Attribute group = attribute.getReferredParentAttribute();
				command = new DeleteAttributeCommand(component, attribute, group);
			} else
				command = new DeleteAttributeCommand(component, attribute);
		} else if (modelObject instanceof Method) {
			Method meth = (Method) modelObject;
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) meth.eContainer();
			command = new DeleteMethodCommand(bid, meth);

		} else if (modelObject instanceof Event) {
			Event event = (Event) modelObject;
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) event.eContainer();
			command = new DeleteEventCommand(bid, event);

		} else if (modelObject instanceof MethodArgument) {
			MethodArgument argu = (MethodArgument) modelObject;
			Method meth = (Method) argu.eContainer();
			command = new DeleteArgumentCommand(meth, argu);

		} else if (modelObject instanceof Component) {
			Component comp = (Component) modelObject;
			// Sub-components only have their references visited here. The delete command for comp
			// itself is created on the next line.
			deleteSubComponents(comp);
			command = new DeleteComponentCommand(comp, false);

		} else if (modelObject instanceof Relationship) {
			Relationship relation = (Relationship) modelObject;
			Component fromComp = (Component) relation.eContainer();
			command = new DeleteAssociationCommand(relation, fromComp, false);

		} else if (modelObject instanceof AttributeImplementation) {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
			command = new DeleteAttributeImplementationCommand(attrImpl);

		} else if (modelObject instanceof ComponentImplementation) {
			ComponentImplementation compImpl = (ComponentImplementation) modelObject;
			deleteSubComponentImplementations(compImpl);

			command = new DeleteComponentImplementationCommand(compImpl, false);

		} else if (modelObject instanceof RelationshipImplementation) {
			RelationshipImplementation relImpl = (RelationshipImplementation) modelObject;
			command = new DeleteRelationshipImplementationCommand(relImpl, false);

		} else if (modelObject instanceof RelationshipImplementationAttribute) {
			RelationshipImplementationAttribute relImplAttr = (RelationshipImplementationAttribute) modelObject;
			command = new DeleteRelImplAttributeCommand(relImplAttr);

		} else if (modelObject instanceof MethodImplementation) {
			MethodImplementation meth = (MethodImplementation) modelObject;
			command = new DeleteMethodImplementationCommand(meth);

		} else if (modelObject instanceof MethodArgumentImplementation) {
			MethodArgumentImplementation argu = (MethodArgumentImplementation) modelObject;
			command = new DeleteArgumentImplementationCommand(argu);

		} else if (modelObject instanceof ComponentImplementationTable) {
			ComponentImplementationTable compImplTable = (ComponentImplementationTable) modelObject;
			command = new DeleteComponentMappingCommand(compImplTable, false);
		} else if (modelObject instanceof ComponentImplementationTableDetail) {
			ComponentImplementationTableDetail compImplTableDetail = (ComponentImplementationTableDetail) modelObject;
			// A detail that maps to a column uses the column delete. Otherwise it is treated as a
			// value mapping and uses the diagram returned by BIIUtil.
			if (compImplTableDetail.getToColumn() != null)
				command = new DeleteTableDetailToColumnCommand(compImplTableDetail);
			else
				command = new DeleteTableDetailToValueCommand(compImplTableDetail, BIIUtil.getDiagram());
		} else if (modelObject instanceof Column) {
			Column column = (Column) modelObject;
			Table table = (Table) column.eContainer();
			command = new DeleteColumnCommand(table, column);
		} else if (modelObject instanceof Index) {
			Index index = (Index) modelObject;
			Table table = (Table) index.eContainer();
			command = new DeleteIndexCommand(table, index);
		} else if (modelObject instanceof InteractionPoint) {
			InteractionPoint intPoint = (InteractionPoint) modelObject;
			Table table = (Table) intPoint.eContainer();
			command = new DeleteInteractionPointCommand(table, intPoint);
		} else if (modelObject instanceof TableRelationship) {
			TableRelationship relation = (TableRelationship) modelObject;
			command = new DeleteTableRelationshipCommand(relation);
		} else if (modelObject instanceof ProcedureArgument) {
			ProcedureArgument arg = (ProcedureArgument) modelObject;
			Procedure proc = (Procedure) arg.eContainer();
			command = new DeleteProcedureArgumentCommand(proc, arg);
		} else if (modelObject instanceof Procedure) {
			Procedure proc = (Procedure) modelObject;
			Module module = (Module) proc.eContainer();
			command = new DeleteProcedureCommand(module, proc);
		}

		add(command);

		// The main object is looked up by the selection's resource, so several selections from one
		// resource add a single entry and lead to a single save.
		EModelObject main = getMainObject(modelObject);
		if (!getAffectedObjects().contains(main)) {
			getAffectedObjects().add(main);
		}
	}

	/**
	 * Walks the attribute relationships from last to first and recurses depth-first, so the
	 * deletes of deeper children are added before their parents. Example: A has relationships to B
	 * and C, and B has one to D. The added order is refs and delete of C, then refs and delete of
	 * D, then refs and delete of B. Relationships with no referred attribute are skipped.
	 */
	private void deleteChildAttributes(Component component, Attribute attribute) {

		EList<AttributeRelationship> attrRelationships = attribute.getAttributeRelationship();
		for (int i = attrRelationships.size(); i > 0; i--) {
			AttributeRelationship attrRel = attrRelationships.get(i - 1);

			Attribute childAttr = attrRel.getReferredAttribute();
			if (childAttr != null) {
				// First remove child of childAttr
				deleteChildAttributes(component, childAttr);
				deleteRefs(childAttr);
				Attribute group = null;
				if (childAttr.isChild()) {
					group = childAttr.getReferredParentAttribute();
				}
				add(new DeleteAttributeCommand(component, childAttr, group));
			}
		}
	}

	private void deleteSubComponents(Component comp) {

		// The cast requires getChildComponents to return an ArrayList; any other List
		// implementation throws ClassCastException.
		ArrayList<Component> subComponents = (ArrayList<Component>) BIDUtil.getChildComponents(comp);
		Iterator<Component> iter = subComponents.iterator();
		while (iter.hasNext()) {
			Component subComp = iter.next();
			deleteRefs(subComp);
		}
	}

	private void deleteSubComponentImplementations(ComponentImplementation compImpl) {

		// The same ArrayList requirement applies to getChildComponentImplementations.
		ArrayList<ComponentImplementation> subComponentImpls = (ArrayList<ComponentImplementation>) BIIUtil
				.getChildComponentImplementations(compImpl);
		Iterator<ComponentImplementation> iter = subComponentImpls.iterator();
		while (iter.hasNext()) {
			ComponentImplementation subCompImpl = iter.next();
			deleteRefs(subCompImpl);
		}
	}

	@Override
	public boolean canExecute() {
		// Returns true even when nothing was selected, so callers check isEmpty before running it.
		return true;
	}

	public List<EModelObject> getAffectedObjects() {
		return affectedObjects;
	}

	/**
	 * An IOException is logged for that object only, and the loop goes on, so one failed save does
	 * not stop the rest.
	 */
	private void saveAffectedObjects() {
		Iterator<EModelObject> iter = getAffectedObjects().iterator();
		while (iter.hasNext()) {
			EModelObject curObject = iter.next();
			try {
				curObject.save();
			} catch (IOException e) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 0,
						IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), e);
				IStudioUIPlugin.getDefault().getLog().log(error);
			}
		}
	}

	private EModelObject getMainObject(EModelObject childObject) {
		return ModelManager.getModelManager().getEModelObject(childObject.getResource(), false);
	}

	/**
	 * Affects the execute, undo or redo that runs after it is set.
	 */
	public void setSaveNeeded(boolean saveNeeded) {
		this.saveNeeded = saveNeeded;
	}

	/**
	 * Must be set before execute, because the child commands are built there.
	 */
	public void setDeleteSelectedObject(boolean deleteSelectedObject) {
		this.deleteSelectedObject = deleteSelectedObject;
	}

	/**
	 * Reports only whether any selections were added, not whether child commands have been built
	 * yet.
	 */
	public boolean isEmpty() {
		return selectedModelObjects.isEmpty();
	}
}
