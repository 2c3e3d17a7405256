/*
 * Root edit part of the business interface implementation diagram, which turns changes to the
 * diagram's HideInfo display settings into updates of selected nested edit parts.
 * handleDisplayNotification picks the receivers by the changed setting: column lists inside
 * tables, procedure lists inside modules, tables and modules themselves, or list edit parts down
 * to a fixed depth. Hiding associations instead rebuilds the children, because getModelChildren
 * drops AssociatedComponentImplementation items while that flag is set. Each branch runs before
 * the base handler sees the notification.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class BIIDiagramEditPart extends DiagramEditPart {

	public BIIDiagramEditPart(Diagram model) {
		super(model);
	}
	
	@Override
	public void handleDisplayNotification(Notification notification) {
		if(notification.getNotifier() instanceof HideInfo) {
			// Unlisted HideInfo features fall through without a targeted update and are left to
			// the base handler.
			switch(notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
				this.notifyColumnLists(notification);
				break;
			case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
				this.notifyProcedureLists(notification);
				break;
			case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
				// The children are rebuilt rather than notified, because the association flag
				// changes which model children exist (see getModelChildren).
				this.refreshChildren();
				break;
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				this.notifyTablesAndModules(notification);
				break;
			// Sorting mappings affects both kinds of list, so column lists and procedure lists are
			// notified in turn.
			case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
				this.notifyColumnLists(notification);
				this.notifyProcedureLists(notification);
				break;
			case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
				this.notifyChildLists(notification);
				break;
			}
		}
		super.handleDisplayNotification(notification);
	}
	
	@Override
	protected List<EObject> getModelChildren() {
		// The display info of this diagram must be a HideInfo; the cast fails otherwise.
		HideInfo hideInfo = (HideInfo)this.getDisplayInfo();
		if (hideInfo.isAssociationsHidden()) {
			List<EObject> result = new ArrayList<EObject>();
			for (EObject diagramItem : ((Diagram)this.getModel()).getContents()) {
				// Only AssociatedComponentImplementation items are filtered out; every other
				// diagram item keeps its place and order.
				if (!(diagramItem instanceof AssociatedComponentImplementation)) result.add(diagramItem);
			}
			return result;
		}
		return super.getModelChildren();
	}
	
	/*
	 * Notifies all the editparts that represent a list of attributes at any level.
	 */
	private void notifyChildLists(Notification notification) {
		// How deep the walk goes depends on the child type. For tables only the direct children
		// are notified. For modules the module, its children and their children are notified. For
		// BII and component implementation parts the children are notified, plus the children of
		// method implementation lists.
		for (EditPart child : (List<EditPart>)this.getChildren()) {
			if (child instanceof CompImplTableEditPart) {
				for (EditPart grandchild : (List<EditPart>)child.getChildren()) {
					((BaseEditPart)grandchild).handleDisplayNotification(notification);
				}
			} else if (child instanceof ModuleEditPart) {
				((BaseEditPart)child).handleDisplayNotification(notification);
				for (EditPart grandchild : (List<EditPart>)child.getChildren()) {
					((BaseEditPart)grandchild).handleDisplayNotification(notification);
					for (EditPart grandgrandchild : (List<EditPart>)grandchild.getChildren()) {
						((BaseEditPart)grandgrandchild).handleDisplayNotification(notification);
					}
				}
			} else if (child instanceof BIIEditPart || child instanceof CompImplEditPart) {
				for (EditPart grandchild : (List<EditPart>)child.getChildren()) {
					((BaseEditPart)grandchild).handleDisplayNotification(notification);
					// Method implementation lists hold further entries, so their own children are
					// notified as well as the list.
					if (grandchild instanceof MethImplListEditPart) {
						((BaseEditPart)grandchild).handleDisplayNotification(notification);
						for (EditPart grandgrandchild : (List<EditPart>)grandchild.getChildren()) {
							((BaseEditPart)grandgrandchild).handleDisplayNotification(notification);
						}
					}
				}
			}
		}
	}
	
	/*
	 * Notifies all the editparts that represent a list of columns.
	 */
	private void notifyColumnLists(Notification notification) {
		for (EditPart child : (List<EditPart>)this.getChildren()) {
			if (child instanceof CompImplTableEditPart) {
				for (EditPart grandChild : (List<EditPart>)child.getChildren()) {
					// Only column lists and integration point lists inside table edit parts
					// receive the notification; other table children are skipped.
					if (grandChild instanceof ColListEditPart || grandChild instanceof IntPointListEditPart) {
						((BaseEditPart)grandChild).handleDisplayNotification(notification);
					}
				}
			}
		}
	}
	
	/*
	 * Notifies all the editparts that represent a list of procedures.
	 */
	private void notifyProcedureLists(Notification notification) {
		for (EditPart child : (List<EditPart>)this.getChildren()) {
			if (child instanceof ModuleEditPart) {
				for (EditPart grandChild : (List<EditPart>)child.getChildren()) {
					// Procedure lists are looked for only inside modules, one level down.
					if (grandChild instanceof ProcListEditPart) ((ProcListEditPart)grandChild).handleDisplayNotification(notification);
				}
			}
		}
	}
	
	/*
	 * Notifies all the editparts that represent a table or a module.
	 */
	private void notifyTablesAndModules(Notification notification) {
		for (EditPart child : (List<EditPart>)this.getChildren()) {
			// Only the direct table and module children are notified; their lists are not reached
			// from here.
			if (child instanceof CompImplTableEditPart || child instanceof ModuleEditPart) {
				((BaseEditPart)child).handleDisplayNotification(notification);
			}
		}
	}

}
