package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.figures.CompositionRelationFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

/**
 * EditPart for the single line used in compositions/aggregations
 */
public class AggregationRelImplEditPart extends DummyMappingEditPart {
	/**
	 * Constructs the EditPart.
	 * @param model The DummyObject, which represents the composition/aggregation
	 */
	public AggregationRelImplEditPart(DummyObject model) {
		super(model);
	}
	
	/** Registers listener to notify this EditPart about changes in the model */
	@Override
	public void activate() {
		super.activate();
		DummyObject dummy = (DummyObject)getModel();
		// Only the incoming arrow listens to model changes
		if (dummy.getName().equals("AggregationInArrow")) {
			RelationshipImplementation relationImpl = (RelationshipImplementation)dummy.getParent();
			Relationship relation = relationImpl.getReferredRelationship();
			if (relation != null) {
				// This is paired with the removal in deactivate, which uses the same name check
				// and listener.
				relation.eAdapters().add(getModelListener());
			}
		}
	}
	
	/** Removes registered listeners */
	@Override
	public void deactivate() {
		DummyObject dummy = (DummyObject)getModel();
		if (dummy.getName().equals("AggregationInArrow")) {
			RelationshipImplementation relationImpl = (RelationshipImplementation)dummy.getParent();
			Relationship relation = relationImpl.getReferredRelationship();
			if (relation != null) {
				relation.eAdapters().remove(getModelListener());
			}
		}
		// Listeners are removed before super.deactivate, mirroring the order in activate.
		super.deactivate();
	}
	
	/**
	 * Create the figure, which represents this EditPart
	 */
	@Override
	protected IFigure createFigure() {
		CompositionRelationFigure fig = new CompositionRelationFigure();
		fig.setReadOnlyColors("AssoImpl"); //$NON-NLS-1$
		return fig;
	}
	
	/** Synchronize the visual appearance with the model */
	@Override
	protected void refreshVisuals() {
		DummyObject dummy = (DummyObject)getModel();
		// Only the incoming arrow shows the multiplicity
		if (dummy.getName().equals("AggregationInArrow")) {
			RelationshipImplementation relationImpl = (RelationshipImplementation)dummy.getParent();
			Relationship relation = relationImpl.getReferredRelationship();
			// If there is no relationship or multiplicity, the figure keeps whatever multiplicity
			// it showed before.
			if (relation != null && relation.getMultiplicity() != null) {
				((CompositionRelationFigure)getFigure()).setMultiplicity(relation.getMultiplicity().getValue());
			}
		}
		
		super.refreshVisuals();
	}

	/**
	 * Handle changes in the model.
	 * @param notification EMF model change event class
	 */
	@Override
	protected void handleNotification(Notification notification) {
    	if (notification.getNotifier() instanceof Relationship) {
	        // Only feature ID 3 on a Relationship refreshes the visuals. All notifications still
	        // go to super.
	        switch(notification.getFeatureID(Relationship.class)) {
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
