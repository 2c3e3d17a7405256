package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.ConnectionEditPolicyImpl;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationRelationFigure;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * As the other relationship classes this one inherits from BaseRelationEditPart as
 * well. This class is used for two different types of relation.
 * One is the relationship between the two component figures in the design model
 * editor, drawn like the regular association arrow between two uml classes. The
 * other one is the relationship between a component figure and its attributes.
 * The figure is created accordingly.
 * 
 * 
 */
public class AssociationRelEditPart extends BaseRelationEditPart {

	/**
	 * Always overwritten by the constructor. It selects both the figure style and whether the
	 * relation is observed.
	 */
	private boolean betweenComponents = true;
	// member for property source:
	private IPropertySource propertySource;
	private BaseEditPart propertiesEditPart;

	/**
	 * Instantiates a new association rel edit part.
	 * 
	 * @param model
	 *            the model
	 * @param betweenComponents
	 *            the between components
	 */
	public AssociationRelEditPart(EObject model, boolean betweenComponents) {
		super(model);
		this.betweenComponents = betweenComponents;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#activate()
	 */
	public void activate() {
		super.activate();
		DummyObject dummy = (DummyObject) getModel();
		// Only the InArrow end of a connection between components listens on the Relationship, so
		// a Relationship change reaches handleNotification once per relation.
		if (betweenComponents && dummy.getName().equals("InArrow")) {
			/*
			 * Only for the representation between two components we have to change it if one of them
			 * changes. So we have to react on the notifications of these other components.
			 */
			
			Relationship relation = (Relationship) dummy.getParent();
			relation.eAdapters().add(getModelListener());
		}
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#deactivate()
	 */
	public void deactivate() {
		DummyObject dummy = (DummyObject) getModel();
		// The condition must equal the one in activate so the listener added there is removed.
		if (betweenComponents && dummy.getName().equals("InArrow")) {
			/*
			 * Only for the representation between two components we have to change it if one of them
			 * changes. So we have to react on the notifications of these other components.
			 */
			
			Relationship relation = (Relationship) dummy.getParent();
			relation.eAdapters().remove(getModelListener());
		}
		
		super.deactivate();
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		AssociationRelationFigure fig = new AssociationRelationFigure(betweenComponents);
		fig.setEditableColors("Asso");
		return fig;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();

		installEditPolicy(EditPolicy.CONNECTION_ROLE,
				new ConnectionEditPolicyImpl());
	}

	/**
	 * Checks if is between components.
	 * 
	 * @return true, if is between components
	 */
	public boolean isBetweenComponents() {
		return betweenComponents;
	}

	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_Description());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_Documentation());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_Multiplicity());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_Name());
		return result;
	}

	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>();
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_ToBusinessInterface());
		result.add(BusinessinterfacedefinitionPackage.eINSTANCE
				.getRelationship_ToComponent());
		return result;
	}
	
	public Object getAdapter(Class key) {
        if (key == IPropertySource.class) {
        	// Between components, properties come from the AssociationEditPart end, whichever side
        	// it is on. For attribute rows, they come from the target RelationshipAttrEditPart.
        	if (betweenComponents) {
				if (getSource() instanceof AssociationEditPart) {
					propertiesEditPart = (AssociationEditPart) getSource();
				} else {
					propertiesEditPart = (AssociationEditPart) getTarget();
				}
			} else {
				propertiesEditPart = (RelationshipAttrEditPart) getTarget();
			}
            // The property source is built on the first call only and reused afterwards. Later
            // reassignments of propertiesEditPart do not change it.
            if (propertySource == null) {
                propertySource = new EditPartPropertySource(propertiesEditPart);
            }
            return propertySource;
        }
		return super.getAdapter(key);
	}
	
	protected void refreshVisuals() {
		DummyObject dummy = (DummyObject) getModel();
		if (betweenComponents && dummy.getName().equals("InArrow")) {
			Relationship relation = (Relationship) dummy.getParent();
			// The multiplicity label is updated only when a multiplicity is set. Otherwise the
			// previous label stays.
			if (relation.getMultiplicity() != null) {
				((AssociationRelationFigure) getFigure()).setMultiplicity(relation.getMultiplicity().getValue());
			}
		}
		super.refreshVisuals();
	}
	/**
	 * Handle notification.
	 * 
	 * @param notification
	 *            the notification
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart#handleNotification(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
	protected void handleNotification(Notification notification) {
		if (notification.getNotifier() instanceof Relationship) {
			switch (notification.getFeatureID(Relationship.class)) {
			// Only feature 3 of Relationship triggers a visual refresh. Everything else goes only
			// to the superclass.
			case BusinessinterfacedefinitionPackage.RELATIONSHIP__MULTIPLICITY:
				refreshVisuals();
				break;
			default:
				break;
			}
		}
		super.handleNotification(notification);
	}
}
