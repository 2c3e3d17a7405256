/*
 * Provides the diagram edit part for an Attribute shown as a collapsible group inside a list
 * figure. Its figure is a ListFigure indented one level deeper than its parent's, with icons,
 * colours and font style chosen from the attribute's hidden and special-implementation flags. Its
 * children are the displayable child attributes, interleaved with component anchors taken from the
 * nearest BID or component edit part above it. Model and display notifications trigger visual or
 * child refreshes. Its property sheet merges the attribute's own properties with those of its
 * parent attribute relationship, which is listened to between activate and deactivate.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.SetIsHiddenCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.SetIsSpecialImplNeededCommand;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.AttributeDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.GraphicalAddEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.helper.BIDUIUtil;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.MultiEditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class AttributeGroupEditPart extends CollapsibleEditPart {
	private static final Image	MINUS			= IStudioUIPlugin.getImage("attribute_group_minus.gif");
	private static final Image	PLUS			= IStudioUIPlugin.getImage("attribute_group_plus.gif");
	/**
	 * Greyed copies of the expand and collapse icons, derived with SWT.IMAGE_DISABLE, are used
	 * whenever the attribute is hidden.
	 */
	private static final Image	HIDDEN_MINUS	= new Image(MINUS.getDevice(), MINUS, SWT.IMAGE_DISABLE);
	private static final Image	HIDDEN_PLUS		= new Image(PLUS.getDevice(), PLUS, SWT.IMAGE_DISABLE);

	/**
	 * Built lazily on the first getPropertySource call and then reused for the life of this edit
	 * part.
	 */
	private IPropertySource		propertySource;
	/**
	 * Hand cursor created on the first drag of a visible group; this part owns it and disposes it
	 * in deactivate.
	 */
	private Cursor				cursor;

	public AttributeGroupEditPart(EObject model) {
		super(model);
	}

	@Override
	public void activate() {
		// The guard keeps a repeated activate from registering the listener on the parent
		// relationship a second time.
		if (!isActive()) {
			super.activate();
			AttributeRelationship parentAttributeRelationship = getAttribute().getParentAttributeRelationship();
			if (parentAttributeRelationship != null) {
				// The parent relationship also gets the listener because its name, not the
				// attribute's, is what this group displays.
				parentAttributeRelationship.eAdapters().add(getModelListener());
			}
		}
	}

	@Override
	public void deactivate() {
		if (isActive()) {
			AttributeRelationship parentAttributeRelationship = getAttribute().getParentAttributeRelationship();

			if (parentAttributeRelationship != null) {
				parentAttributeRelationship.eAdapters().remove(getModelListener());
			}
			// The cursor is an SWT resource created by this part, so it is disposed here and
			// cleared, letting a later drag create a fresh one.
			if (cursor != null) {
				cursor.dispose();
				cursor = null;
			}
			super.deactivate();
		}
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		ListFigure groupFigure = null;
		ListFigure parentListFigure = null;
		int parentIndents = 0;

		// Assumes the parent edit part is a BaseEditPart whose figure is a ListFigure; any other
		// parent fails with a ClassCastException.
		parentListFigure = (ListFigure) ((BaseEditPart) getParent()).getFigure();

		parentIndents = parentListFigure.getNrIndents();

		// Nests one level deeper than the parent, e.g. a parent list at 2 indents gives this group
		// 3.
		groupFigure = new ListFigure(getName(), parentIndents + 1, false);
		groupFigure.setMinusIcon(isHidden() ? HIDDEN_MINUS : MINUS);
		groupFigure.setPlusIcon(isHidden() ? HIDDEN_PLUS : PLUS);

		if (isHidden()) {
			groupFigure.setHiddenColors("Comp");
		} else {
			groupFigure.setEditableColors("Comp");
		}

		return groupFigure;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new GraphicalAddEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new AttributeDirectEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
	}

	private Attribute getAttribute() {
		return (Attribute) getModel();
	}

	@Override
	protected String getName() {
		// A parent relationship's name takes priority, so a grouped attribute is labelled by its
		// relationship.
		AttributeRelationship attributeRelationship = getAttribute().getParentAttributeRelationship();
		if (attributeRelationship != null) {
			return attributeRelationship.getName();
		}
		return getAttribute().getName();
	}

	private boolean isHidden() {
		return getAttribute().isIsHidden();
	}

	@Override
	public Object getDirectEditObject() {
		// connect this change with AttributeRelationship
		AttributeRelationship attributeRelationship = getAttribute().getParentAttributeRelationship();
		if (attributeRelationship != null) {
			return attributeRelationship;
		}
		// Without a parent relationship, direct edit falls back to the attribute itself.
		return getAttribute();
	}

	@Override
	public DragTracker getDragTracker(Request request) {
		// Hidden groups get a selection-only tracker with no dragging; visible groups get a drag
		// tracker showing the hand cursor.
		if (!getAttribute().isIsHidden()) {
			DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
			if (cursor == null) {
				cursor = new Cursor(null, SWT.CURSOR_HAND);
			}
			tracker.setDefaultCursor(cursor);
			return tracker;
		} else {
			return new RangeSelectEditPartsTracker(this);
		}
	}

	@Override
	protected void refreshVisuals() {
		ListFigure listFigure = (ListFigure) getFigure();
		listFigure.setMinusIcon(isHidden() ? HIDDEN_MINUS : MINUS);
		listFigure.setPlusIcon(isHidden() ? HIDDEN_PLUS : PLUS);
		listFigure.setName(getName());

		if (isHidden()) {
			listFigure.setHiddenColors("Comp");
		} else {
			listFigure.setEditableColors("Comp");
		}
		int newStyle;
		// The current style is read from the first FontData entry before the font is swapped, so a
		// style change can be detected below.
		FontData fd = listFigure.getFont().getFontData()[0];
		int curStyle = fd.getStyle();

		// Attributes needing special implementation are rendered in italics; all others revert to
		// the registry's normal font of the same name.
		if (getAttribute().isIsSpecialImplNeeded()) {
			Font italicFont = JFaceResources.getFontRegistry().getItalic(fd.getName());
			listFigure.setFont(italicFont);
			newStyle = SWT.ITALIC;
		} else {
			Font normalFont = JFaceResources.getFontRegistry().get(fd.getName());
			listFigure.setFont(normalFont);
			newStyle = SWT.NORMAL;
		}

		// Setting 0,0 first guarantees the next setSize differs from the current bounds. Otherwise
		// an unchanged preferred size would not trigger the relayout the new font width needs.
		if (curStyle != newStyle) { //Force the figure to reposition its children 
			listFigure.setSize(0, 0);
			listFigure.setSize(listFigure.getPreferredSize());
		}
		super.refreshVisuals();
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		// A collapsed group reports no model children, so no child edit parts exist while
		// collapsed.
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			List<EModelObject> childList = new ArrayList<EModelObject>();

			// Collect all the Attributes that needs to be displayed
			List<EModelObject> attributesToBeDisplayed = new ArrayList<EModelObject>();
			Attribute group = (Attribute) getModel();
			boolean hideUnusedObjects = BIDUIUtil.hideUnusedObjects(getRoot());
			// With hiding of unused objects on, a child is dropped only if it is hidden and not
			// special-implementation; a hidden child flagged for special implementation stays.
			if (hideUnusedObjects) {
				for (Iterator<Attribute> iter = group.getChildren().iterator(); iter.hasNext();) {
					Attribute attr = iter.next();
					if (attr.isIsHidden() && !attr.isIsSpecialImplNeeded()) {
						continue;
					}
					attributesToBeDisplayed.add(attr);
				}
			} else {
				attributesToBeDisplayed.addAll(group.getChildren());
			}

			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				// Sorts the filtered list in place; this order reaches the diagram only in the
				// anchors-hidden branch below.
				UICoreUtil.sortStringAlpabetic(attributesToBeDisplayed, 0);
			}

			boolean hideComponentAnchors = BIDUIUtil.hideComponentAnchors(getRoot());
			// When anchors are shown, the list below is built in the model order of
			// group.getChildren(). There, attributesToBeDisplayed serves only as a membership
			// filter.
			if (hideComponentAnchors) {
				// We have no ComponentAnchors that needs to be displayed so collect only attributes and return
				childList = attributesToBeDisplayed;
				return childList;
			} else {
				BaseEditPart parentEP = this;
				ArrayList<ComponentAnchor> beforeGroupAnchors = new ArrayList<ComponentAnchor>();
				ArrayList<ComponentAnchor> afterGroupAnchors = new ArrayList<ComponentAnchor>();

				ArrayList<ComponentAnchor> beforeAttrAnchors = new ArrayList<ComponentAnchor>();
				ArrayList<ComponentAnchor> afterAttrAnchors = new ArrayList<ComponentAnchor>();

				// Walks up the edit part tree until it reaches the enclosing BID or component edit
				// part, which owns the component anchors.
				do {
					parentEP = (BaseEditPart) parentEP.getParent();
				} while (!(parentEP instanceof BIDEditPart || parentEP instanceof ComponentEditPart));

				ArrayList<ComponentAnchor> compAnchors;
				if (parentEP instanceof BIDEditPart) {
					compAnchors = ((BIDEditPart) parentEP).getComponentAnchors();
				} else {
					compAnchors = ((ComponentEditPart) parentEP).getComponentAnchors();
				}

				// Splits the anchors tied to the group itself into those placed before and after
				// all its attributes.
				BIDUIUtil.getValidComponentAnchors(compAnchors, group, null, beforeGroupAnchors, afterGroupAnchors,
						hideUnusedObjects);

				childList.addAll(beforeGroupAnchors);

				// Result order is groupBefore anchors, then per attribute its before anchors, the
				// attribute if displayable, and its after anchors, then groupAfter anchors. An
				// attribute's anchors are kept even when the attribute itself is filtered out.
				for (Iterator<Attribute> iter = group.getChildren().iterator(); iter.hasNext();) {
					Attribute attr = iter.next();
					BIDUIUtil.getValidComponentAnchors(compAnchors, null, attr, beforeAttrAnchors, afterAttrAnchors,
							hideUnusedObjects);
					childList.addAll(beforeAttrAnchors);
					if (attributesToBeDisplayed.contains(attr)) {
						childList.add(attr);
					}
					childList.addAll(afterAttrAnchors);
					// The two lists are reused across iterations, so clearing them stops one
					// attribute's anchors from being added again for the next.
					beforeAttrAnchors.clear();
					afterAttrAnchors.clear();
				}

				childList.addAll(afterGroupAnchors);
			}
			return childList;
		}
		return Collections.emptyList();
	}

	@Override
	public IFigure getContentPane() {
		ListFigure listFigure = (ListFigure) getFigure();
		// Child figures go into the list's inner content figure rather than the header holding the
		// name and icons.
		return listFigure.getListContentFigure();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// Handle AttributeRelationship changes here
		if (notification.getNotifier() instanceof AttributeRelationship) {
			switch (notification.getFeatureID(AttributeRelationship.class)) {
				// A relationship rename changes this group's label, because getName prefers the
				// relationship name.
				case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
					refreshVisuals();
					break;
			}
		}
		// Handle Attribute changes here
		if (notification.getNotifier() instanceof Attribute) {
			switch (notification.getFeatureID(Attribute.class)) {
				case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
						// Refresh parent to re-position based on new name of this object
						getParent().refresh();
					}
					refreshVisuals();
					break;
				case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
					// A position change refreshes each existing child edit part in place instead
					// of rebuilding the child list.
					refreshAttributes();
					break;
				case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
				case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
					refreshVisuals();
					break;
				case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
					// The child list is rebuilt first, then deCollapseIfNeeded decides from the
					// notification whether to expand the group.
					refreshChildren();
					deCollapseIfNeeded(notification);
					break;
			}
		}

		// Handle Relationship changes here
		if (notification.getNotifier() instanceof Relationship) {
			switch (notification.getFeatureID(Relationship.class)) {
				// Anchor targets decide where anchors are interleaved among the attributes, so the
				// children are recomputed.
				case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
				case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
					refreshChildren();
					break;
			}
		}

		// Handle Component changes here
		if (notification.getNotifier() instanceof Component) {
			switch (notification.getFeatureID(Component.class)) {
				case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
					refreshChildren();
					break;
			}
		}
		// The base class handles every notification after the cases above, including those not
		// matched here.
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
				case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
				// These display toggles change the filtering in getModelChildren, so the children
				// are recomputed.
				case DisplaymodelPackage.HIDE_INFO__COMPONENT_ANCHORS_HIDDEN:
					refreshChildren();
					break;
			}
		}
		super.handleDisplayNotification(notification);
	}

	private void refreshAttributes() {
		// Refresh all Attributes related to the selected Group
		for (Iterator<?> it = getChildren().iterator(); it.hasNext();) {
			EditPart childAttribute = (EditPart) it.next();
			childAttribute.refresh();
		}
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();

		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Name());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Description());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Documentation());

		// Only if the related referredParentAttribute is not set as identifier
		// the related attribute in this Component can be optionally set as identifier
		Attribute parentAttribute = getAttribute().getReferredParentAttribute();
		// IsIdentifier lands in exactly one of this list and getReadOnlyEAttributes. It is
		// editable unless a referred parent attribute exists and is itself an identifier.
		if (parentAttribute == null || (parentAttribute != null && !parentAttribute.isIsIdentifier())) {
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsIdentifier());
		}

		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsMandatory());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsReadOnly());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsHidden());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsSpecialImplNeeded());
		return result;
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();

		// All properties in general can be edited
		// But in case of isIdentifier, we need to disable it if referredParentAttribute is set
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Type());

		Attribute parentAttribute = getAttribute().getReferredParentAttribute();
		if (parentAttribute != null && parentAttribute.isIsIdentifier()) {
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsIdentifier());
		}

		return result;
	}

	@Override
	protected IPropertySource getPropertySource() {
		// Combines this part with, when a parent relationship exists at the first call, a
		// relationship part, so one property sheet edits both objects.
		if (propertySource == null) {
			propertySource = new MultiEditPartPropertySource();
			((MultiEditPartPropertySource) propertySource).addSource(this);
			AttributeRelationship parentRelation = ((Attribute) getModel()).getParentAttributeRelationship();
			if (parentRelation != null) {
				((MultiEditPartPropertySource) propertySource).addSource(new AttrGroupRelEditPart(parentRelation));
			}
		}
		return propertySource;
	}

	@Override
	public SetValueCommand getSetValueCommand(String propertyDescription, int featureID) {
		// Feature IDs 9 and 10 get dedicated command classes; every other ID is handled by the
		// base class.
		switch (featureID) {
			case 9:
				return new SetIsHiddenCommand(propertyDescription);
			case 10:
				return new SetIsSpecialImplNeededCommand(propertyDescription);
		}
		return super.getSetValueCommand(propertyDescription, featureID);
	}

	/**
	 * Non-visual edit part that exists only to feed the parent relationship's properties into the
	 * combined property source. It has no figure and no policies.
	 */
	private class AttrGroupRelEditPart extends BaseEditPart {

		public AttrGroupRelEditPart(AttributeRelationship model) {
			super(model);
		}

		@Override
		public List<EAttribute> getEditableEAttributes() {
			List<EAttribute> result = new ArrayList<EAttribute>();
			// Only the relationship's name and documentation are offered; nothing is listed as
			// read-only.
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttributeRelationship_Name());
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttributeRelationship_Documentation());
			return result;
		}

		@Override
		public List<EAttribute> getReadOnlyEAttributes() {
			return Collections.emptyList();
		}

		@Override
		protected IFigure createFigure() {
			return null;
		}

		@Override
		protected void createEditPolicies() {
		}

		@Override
		public EditPart getParent() {
			// Reports the enclosing group as its parent even though it is never added to the edit
			// part tree.
			return AttributeGroupEditPart.this;
		}

	}

}
