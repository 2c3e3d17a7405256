/*
 * Edit part for one attribute implementation relationship, drawn as a single list entry labelled
 * with the display name of the referenced attribute implementation. It installs selection, delete
 * and drop policies, offers documentation and position as editable attributes, and reports which
 * references are editable or read-only. When the model notifies a change of feature 2,
 * handleCoreNotification derives the component implementation reference from the container of the
 * referenced attribute implementation. That reference therefore follows the attribute choice
 * rather than being edited directly. showObject filters the candidates offered for that same
 * feature.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;

/**
 * EditPart representing an {@link AttributeImplementationRelationship}
 * @see AttributeImplementationRelationship
 */
public class AttrImplRelEditPart extends BaseEditPart {


	public AttrImplRelEditPart(final AttributeImplementationRelationship model) {
		super(model);
	}

	@Override
	protected IFigure createFigure() {
		// The label starts as the placeholder "?"; refreshVisuals replaces it with the referenced
		// attribute implementation's display name once one is set.
		return new ListEntryFigure("?", 1);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
		/* Install way to remove self */
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new GenericDropLayoutEditPolicy());
	}

	@Override
	protected void refreshVisuals() {
		// A relationship without an attribute implementation reference makes the chained call
		// throw, and the catch falls back to "?" instead of failing the refresh.
		try {
			String name = this.getAttrImplRelModel().getAttributeImplementation().getDisplayName();
			this.getListEntryFigure().setName(name);
		} catch (NullPointerException npe) {
			this.getListEntryFigure().setName("?");
		}
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>(2);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementationRelationship_Documentation());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementationRelationship_Position());
		return result;
	}
	
	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		// The component implementation reference is shown but not editable, because
		// handleCoreNotification rewrites it from the chosen attribute implementation whenever
		// feature 2 changes.
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementationRelationship_ComponentImplementation());
		return result;
	}
	
	@Override
	public List<EReference> getEditableEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementationRelationship_AttributeImplementation());
		return result;
	}
	
	@Override
	public void handleCoreNotification(Notification notification) {
		// When the referenced attribute implementation changes, keep the component implementation
		// reference in line with the component implementation that contains the attribute
		if (notification.getNotifier() instanceof AttributeImplementationRelationship) {
			// Any notification from a relationship redraws the label before the feature is
			// checked, so changes to other features also refresh the name.
			this.refreshVisuals();
			// Only feature ID 2 triggers the synchronisation below; all other features stop after
			// the redraw.
			if (notification.getFeatureID(AttributeImplementationRelationship.class) == 2) {
				AttributeImplementationRelationship model = this.getAttrImplRelModel();
				AttributeImplementationRefDT aiRef = model.getAttributeImplementation();
				ComponentImplementationRefDT ciRef = model.getComponentImplementation();
				if (aiRef != null) {
					AttributeImplementation ai = aiRef.getIdref();
					if(ai != null) {
						ComponentImplementation ci = (ComponentImplementation)ai.eContainer();
						// A new reference is built only when none exists or the existing one
						// points to a different component implementation, so an already matching
						// reference is left untouched. The new reference carries both the target
						// object and its display name as value.
						if (ciRef == null || ci != ciRef.getIdref()) {
							ciRef = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationRefDT();
							ciRef.setIdref(ci);
							ciRef.setValue(ci.getDisplayName());
							model.setComponentImplementation(ciRef);
						}
					}
				}
			}
		}
		// Base handling always runs, and it runs after the component implementation reference has
		// been brought in line.
		super.handleCoreNotification(notification);
	}
	
	@Override
	public boolean showObject(int featureID, EModelObject object) {
		AttributeImplementationRelationship model = this.getAttrImplRelModel();
		// For feature 2 the object that contains this relationship is hidden and every other
		// object is shown. A null object makes equals throw, which the catch turns into true.
		if (featureID == 2) {
			try {
				return !object.equals(model.eContainer());
			} catch (NullPointerException npe) {
				return true;
			}
		}
		return true;
	}
	
	
	private ListEntryFigure getListEntryFigure() {
		return (ListEntryFigure)this.getFigure();
	}

	private AttributeImplementationRelationship getAttrImplRelModel() {
		return (AttributeImplementationRelationship)this.getModel();
	}

}
