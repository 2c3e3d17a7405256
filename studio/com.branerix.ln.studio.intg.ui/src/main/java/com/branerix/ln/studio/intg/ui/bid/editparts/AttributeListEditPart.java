/*
 * Shows a parent's attributes as a collapsible list inside a component, BID or association part.
 * getModelChildren builds the ordered children from the parent's model. For an association these
 * are the relationship attributes. For a component they are its non-child attributes, filtered by
 * the hide-unused setting, optionally sorted, and interleaved with component anchors. Model
 * notifications on components, attributes and relationships rebuild the children, and some also
 * refresh each child. Display notifications on hide settings rebuild the list, and a collapse
 * change is passed on to association parts reached through the parent's source connections.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.helper.BIDUIUtil;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class AttributeListEditPart extends CollapsibleEditPart {


	/**
	 * Constructor
	 * @param model the underlying EObject
	 */
	public AttributeListEditPart(EObject model) {
		super(model);
	}

	protected ICollapsibleFigure createCollapsibleFigure() {
		// An association's list is built with no title; any other parent gets the localized
		// attributes title.
		if (getParent() instanceof AssociationEditPart) {
			return new ListFigure(null,true);
		}
		return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.Attributes"),true);  //$NON-NLS-1$
	}

	protected void createEditPolicies() {
		// The generic drop policy is installed under a string key, not a standard GEF role.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
		installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, new NonResizableEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
	}

	@SuppressWarnings("unchecked")
	protected List<EModelObject> getModelChildren() {
		BaseEditPart parent = (BaseEditPart)getParent();
		EObject model = (EObject)parent.getModel();
		List<EModelObject> childList = new ArrayList<EModelObject>();
		List<EModelObject> attributesToBeDisplayed = new ArrayList<EModelObject>();
		
		// The display info is cast without a check, so it must be a CollapseInfo; while collapsed
		// nothing is added and the list is empty.
		CollapseInfo collapseInfo = (CollapseInfo)getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			if (parent instanceof AssociationEditPart) {
				// Under an association the parent's model is cast to Relationship, and its
				// attributes are taken unfiltered and unsorted.
				childList.addAll(((Relationship)model).getRelationshipAttribute());
			} else if (parent instanceof BIDEditPart || parent instanceof ComponentEditPart) {
				boolean hideUnusedObjects = BIDUIUtil.hideUnusedObjects(parent.getRoot());
				Iterator<Attribute> iter = ((Component)model).getAttribute().iterator();
				Attribute attr;
				while (iter.hasNext()) {
					attr = iter.next();
					// Child attributes are always skipped; hidden ones are skipped only while
					// unused objects are hidden.
					if (attr.isChild())
						continue;
					if (hideUnusedObjects && attr.isIsHidden())
						continue;
					attributesToBeDisplayed.add(attr);
				}
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					UICoreUtil.sortStringAlpabetic(attributesToBeDisplayed, 0);
				}
				// When anchors are shown, the list is rebuilt by walking the component's
				// attributes again so each anchor lands next to the attribute it belongs to.
				boolean hideComponentAnchors = BIDUIUtil.hideComponentAnchors(parent.getRoot());
				if (!hideComponentAnchors) {
					ArrayList<ComponentAnchor> compAnchors = null;
					if (parent instanceof BIDEditPart) {
						compAnchors = ((BIDEditPart)parent).getComponentAnchors();
					} else {
						compAnchors = ((ComponentEditPart)parent).getComponentAnchors();
					}
					ArrayList<ComponentAnchor> beforeCompAnchors = new ArrayList<ComponentAnchor>();
					ArrayList<ComponentAnchor> afterCompAnchors = new ArrayList<ComponentAnchor>();
					ArrayList<ComponentAnchor> beforeAttrAnchors = new ArrayList<ComponentAnchor>();
					ArrayList<ComponentAnchor> afterAttrAnchors = new ArrayList<ComponentAnchor>();
					// Passing no attribute collects the anchors placed before and after the whole
					// list.
					BIDUIUtil.getValidComponentAnchors(compAnchors, null, null, beforeCompAnchors, afterCompAnchors, hideUnusedObjects);
					// Example: anchor A before all, attributes x and y with anchor B after x, and
					// anchor C after all give [A, x, B, y, C].
					childList.addAll(beforeCompAnchors);
					Iterator<Attribute>iter1 = ((Component)model).getAttribute().iterator();
					while (iter1.hasNext()) {
						attr = iter1.next();
						if (attr.isChild())
							continue;
						// The per-attribute call fills the reused before and after lists for this
						// attribute only.
						BIDUIUtil.getValidComponentAnchors(compAnchors, null, attr, beforeAttrAnchors, afterAttrAnchors, hideUnusedObjects);
						childList.addAll(beforeAttrAnchors);
						// attributesToBeDisplayed acts only as a filter here: an attribute dropped
						// by the hide setting is left out, but its anchors are still placed.
						if (attributesToBeDisplayed.contains(attr))
							childList.add(attr);
						childList.addAll(afterAttrAnchors);
						// Both lists are reused on every pass, so they are cleared here; without
						// this, earlier anchors would repeat after later attributes.
						beforeAttrAnchors.clear();
						afterAttrAnchors.clear();
					}
					childList.addAll(afterCompAnchors);
				} else {
					// With anchors hidden, the filtered and possibly sorted list is returned as it
					// is.
					childList = attributesToBeDisplayed;
				}
			}
		}
		return childList; 
	}

	@Override
	public IFigure getContentPane() {
		// Child figures go into the list's content figure rather than the ListFigure itself.
		ListFigure listFigure = (ListFigure)this.getFigure();
		return listFigure.getListContentFigure();
	}


	@Override
	public void handleCoreNotification(Notification notification) {
		// case values are feature IDs of the notifying model classes
		if (notification.getNotifier() instanceof Component) {
			switch (notification.getFeatureID(Component.class)) {
			case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE :
				// A change to the component's attributes rebuilds the rows, then
				// deCollapseIfNeeded decides from the notification whether the list should open.
				refreshChildren();
				deCollapseIfNeeded(notification);
				break;
			case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP :	
				refreshChildren();
				// refreshChildren only adds, removes and reorders child parts, so each remaining
				// child is refreshed as well to show the changed relationship.
				refreshAttributes();
				break;
			}
		}
		if (notification.getNotifier() instanceof Attribute) {
			switch (notification.getFeatureID(Attribute.class)) {
			case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
				// An identifier change matters only in an association's list, and only for SET
				// events.
				if (getParent() instanceof AssociationEditPart) {
					if (notification.getEventType() == Notification.SET)
						refreshChildren();
				}
				break;
			}
		} 
		if (notification.getNotifier() instanceof Relationship) {
			switch (notification.getFeatureID(Relationship.class)) {
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP: 
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				refreshChildren();
				refreshAttributes();
				break;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE: 
				refreshChildren();
			}

		}
		// The base handling runs after every notification, whatever matched above.
		super.handleCoreNotification(notification);
	}

	
	@Override
	public void handleDisplayNotification(Notification notification) {
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES: 
			case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
				refreshChildren();
				break;
			}
		}
		// Hide-setting changes are handled before the base call, and collapse forwarding after it.
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof CollapseInfo) {
			switch (notification.getFeatureID(CollapseInfo.class)) {
			case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED:
				// The same notification is passed to each AssociationEditPart that is the target
				// of a connection starting at the parent component or BID.
				if (getParent() instanceof ComponentEditPart || getParent() instanceof BIDEditPart) {
					BaseEditPart parent = (BaseEditPart)getParent();
					List<?> sourceConns = parent.getSourceConnections();
					Iterator<?> iter = sourceConns.iterator();
					while (iter.hasNext()) {
						ConnectionEditPart conPart = (ConnectionEditPart)iter.next();
						BaseEditPart targetPart = (BaseEditPart)conPart.getTarget();
						if (targetPart instanceof AssociationEditPart) {
							targetPart.handleDisplayNotification(notification);
						}
					}
				}
				break;
			}
		}
	}

	/*
	 * Refresh all child edit parts
	 */
	private void refreshAttributes() {
		// Called right after refreshChildren, so new and existing children both redraw from the
		// current model.
		for (Iterator<?> iter = getChildren().iterator(); iter.hasNext();) {
			EditPart childAttribute = (EditPart) iter.next();
			childAttribute.refresh();
		}
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// No attribute or reference of this part is reported as read-only.
		return Collections.emptyList();
	}


	@Override
	public List<EReference> getReadOnlyEReferences() {
		return Collections.emptyList();
	}


}
