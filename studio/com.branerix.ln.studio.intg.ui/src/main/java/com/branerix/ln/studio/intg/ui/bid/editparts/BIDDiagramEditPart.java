/*
 * Decides which top-level objects a BID diagram shows and pushes display-setting changes down to
 * nested parts. With associations hidden, only the first diagram content is shown, plus components
 * reached from it through relationships whose type value is 1, followed recursively. Otherwise the
 * default children are shown, minus hidden components while unused objects are hidden.
 * Hide-setting notifications either rebuild the top level or are sent depth-first through
 * component, list, attribute and method parts by notifyNameLists.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.bid.helper.BIDUIUtil;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class BIDDiagramEditPart extends DiagramEditPart {

	/**
	 * Constructor
	 * @param model
	 */
	public BIDDiagramEditPart(Diagram model) {
		super(model);
	}

	@SuppressWarnings("unchecked")
	protected List<EObject> getModelChildren() {
		boolean associationsHidden = false;
		// Any exception while reading the display info, such as a failed cast to HideInfo, leaves
		// associationsHidden false, so the other branches run.
		try {
			HideInfo h = ((HideInfo)getDisplayInfo());
			associationsHidden = h.isAssociationsHidden();
		} catch (Exception e) {
		}
		if (associationsHidden) {
			List<EObject> result = new ArrayList<EObject>();
			List<EObject> diagramContents = ((Diagram) getModel()).getContents();
			// An empty diagram yields an empty list; otherwise the first content is cast to
			// BusinessInterfaceDefinition.
			if (diagramContents.size() > 0) {
				BusinessInterfaceDefinition mainBID = (BusinessInterfaceDefinition) diagramContents.get(0);
				result.add(mainBID);
				addAggregatedComponents(mainBID, result);
			}
			return result;
		} else if (BIDUIUtil.hideUnusedObjects(getRoot())) {
			List<EObject> result = new ArrayList<EObject>();
			Iterator<?> it = super.getModelChildren().iterator();
			while (it.hasNext()) {
				EModelObject obj = (EModelObject) it.next();
				if (obj instanceof Component && ((Component) obj).isIsHidden()) {
					continue;
				}
				result.add(obj);
			}
			return result;
		}
		return super.getModelChildren();
	}

	/**
	 * Walks relationships depth-first from the given component, adding each reached component
	 * once. The contains check stops cycles: BID to A, A to B and B back to A gives [BID, A, B].
	 * Relationships of any other type value are not followed.
	 */
	private void addAggregatedComponents(Component component, List<EObject> result) {
		Iterator<Relationship> it = component.getRelationship().iterator();
		while (it.hasNext()) {
			Relationship rel = it.next();
			if (rel.getType().getValue() == 1) {
				Component aggregatedComp = rel.getComponent();
				if (aggregatedComp == null)
					continue;
				if (aggregatedComp.isIsHidden() && BIDUIUtil.hideUnusedObjects(getRoot()))
					continue;
				if (result.contains(aggregatedComp))
					continue;
				result.add(aggregatedComp);
				addAggregatedComponents(aggregatedComp, result);
			}
		}
	}

	
	@Override
	public void handleDisplayNotification(Notification notification) {
		// case values are HideInfo feature IDs
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			// Showing or hiding associations changes the set of top-level parts, so only this
			// level is rebuilt.
			case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN: 
				refreshChildren();
				break;
			case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
			// Sorting and anchor visibility affect only lists inside parts, so they are sent down
			// without rebuilding the top level.
			case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
				notifyNameLists(this, notification);
				break;
			case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
				// The unused setting affects both which components appear and what the lists
				// inside them show.
				refreshChildren();
				notifyNameLists(this, notification);
				break;
			
			}
		}
		super.handleDisplayNotification(notification);
	}

	/**
	 * Component and BID parts are only descended into, not notified. List, group, attribute,
	 * method and argument parts are notified first and then searched for further nested parts.
	 */
	private void notifyNameLists(EditPart editPart,
			Notification notification) {
		Iterator<?> it = editPart.getChildren().iterator();
		while (it.hasNext()) {
			EditPart child = (EditPart) it.next();
			if (child instanceof ComponentEditPart || child instanceof BIDEditPart)
				notifyNameLists(child, notification);
			if (child instanceof AttributeListEditPart) {
				((AttributeListEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
			if (child instanceof AttributeGroupEditPart) {
				((AttributeGroupEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
			if (child instanceof AttributeEditPart) {
				((AttributeEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
			if (child instanceof MethodListEditPart) {
				((MethodListEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
			if (child instanceof MethodEditPart) {
				((MethodEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
			if (child instanceof ArgumentComponentEditPart) {
				((ArgumentComponentEditPart)child).handleDisplayNotification(notification);
				notifyNameLists(child, notification);
			}
		}
	}
}
