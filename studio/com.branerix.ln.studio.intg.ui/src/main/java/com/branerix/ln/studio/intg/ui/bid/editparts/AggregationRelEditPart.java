/*
 * Shows an aggregation relationship as a connection drawn with a composition figure and keeps it
 * in step with its Relationship model. The property sheet gets a fixed list of editable attributes
 * and an anchor reference list that depends on which anchor is already set. Notifications are
 * sorted by feature: a name change goes to the target part, a multiplicity change redraws the
 * figure, and an anchor change refreshes attributes on the source part. Every notification then
 * reaches the base class.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.bid.helper.BIDUIUtil;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.CompositionRelationFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

public class AggregationRelEditPart extends BaseRelationEditPart {
	@Override
	protected void createEditPolicies() {
		// The base policies are installed first, so the endpoint policy installed next replaces
		// any policy the base class put under the same role.
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
	}

	public AggregationRelEditPart(EObject model) {
		super(model);
	}

	@Override
	protected IFigure createFigure() {
		CompositionRelationFigure fig = new CompositionRelationFigure();
		fig.setEditableColors("Comp");
		return fig;
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_Description());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_Documentation());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_Multiplicity());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_Name());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_AnchorLocation());
		return result;
	}

	@Override
	public List<EReference> getEditableEReferences() {
		List<EReference> result = new ArrayList<EReference>();
		Relationship rel = (Relationship) getModel();
		// Anchor group and anchor attribute are alternatives: each is listed only while the other
		// is null. With neither set, both appear; once one is chosen, the other leaves the sheet.
		if (rel.getAnchorAttribute() == null)
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_AnchorGroup());
		if (rel.getAnchorGroup() == null)
			result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getRelationship_AnchorAttribute());
		return result;
	}

	@Override
	protected void refreshVisuals() {
		Relationship relation = (Relationship) getModel();
		// A null multiplicity leaves the figure showing its previous value; the figure is updated
		// before the base refresh runs.
		if (relation.getMultiplicity() != null)
			((CompositionRelationFigure) getFigure()).setMultiplicity(relation.getMultiplicity().getValue());
		super.refreshVisuals();
	}

	@Override
	protected void handleNotification(Notification notification) {
		if (notification.getNotifier() instanceof Relationship) {
			switch (notification.getFeatureID(Relationship.class)) {
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__NAME:
				// A rename is forwarded only when the target is a ComponentEditPart; other targets
				// are left alone.
				EditPart target = getTarget();
				if (target instanceof ComponentEditPart) {
					((ComponentEditPart) target).handleCoreNotification(notification);
				}
				break;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				refreshVisuals();
				break;
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
				// Both the attribute that lost the anchor (old value) and the one that gained it
				// (new value) are refreshed on the source part, each only if its reference
				// resolves to an attribute.
				if (notification.getOldValue() != null) {
					Attribute attrToRefresh = ((AttributeRefDT) notification.getOldValue()).getIdref();
					if (attrToRefresh != null) {
						BIDUIUtil.refreshAttribute(attrToRefresh, getSource(), getViewer(), notification);
					}
				}
				if (notification.getNewValue() != null) {
					Attribute attrToRefresh = ((AttributeRefDT) notification.getNewValue()).getIdref();
					if (attrToRefresh != null) {
						BIDUIUtil.refreshAttribute(attrToRefresh, getSource(), getViewer(), notification);
					}
				}
				// When either side is null, an anchor was added or removed rather than swapped, so
				// the source's whole attribute list is refreshed too.
				if (notification.getNewValue() == null || notification.getOldValue() == null)
					BIDUIUtil.refreshAttributeList(getSource(), notification);
				break;
			default:
				break;
			}
		}
		// Runs for every notification, including ones whose notifier is not a Relationship.
		super.handleNotification(notification);
	}
}
