package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

/**
 * An EditPart for an aggregation/composition association implementation, which looks like an association
 */
public class AggregationImplEditPart extends CollapsibleEditPart implements NodeEditPart {

	/**
	 * Contains information specific to aggregations, which is used for display
	 */
	public static class AggregationDisplayInfo extends PositionCollapseInfoImpl {
		private DummyObject inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
		private DummyObject outArrow;

		/**
		 * Constructs the display specific information
		 * @param relationImpl the model RelationshipImplementation object
		 */
		public AggregationDisplayInfo(RelationshipImplementation relationImpl) {
			// This is used as dummy for the incoming arrow end of the aggregation
			inArrow.setName("AggregationInArrow"); //$NON-NLS-1$
			// Both dummies take the relationship implementation as parent, so
			// AggregationRelImplEditPart can reach the relationship through getParent(). That
			// class tells the ends apart only by the name "AggregationInArrow", so a rename must
			// be made in both places.
			inArrow.setParent(relationImpl);
			// This is used as dummy for the outgoing arrow end of the aggregation
			outArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
			outArrow.setName("AggregationOutArrow"); //$NON-NLS-1$
			outArrow.setParent(relationImpl);
		}
		
		/**
		 * @return The dummy representing the incoming connection line
		 */
		public DummyObject getInArrow() {
			return inArrow;
		}

		/**
		 * @return The dummy representing the outgoing connection line
		 */
		public DummyObject getOutArrow() {
			return outArrow;
		}
	}

	// Used to load the attributes as children 
	private DummyObject attrList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		
	/**
	 * Constructs the EditPart
	 * @param model The RelationshipImplementation
	 */
	public AggregationImplEditPart(EObject model) {
		super(model);
		// Needs to be initialised here!
		attrList.setName("AttributeList"); //$NON-NLS-1$
		// The same dummy instance is returned as the only child on every refresh, so GEF can match
		// it by identity and keep the existing child edit part.
		attrList.setParent(model);
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		RelationshipImplementation model = (RelationshipImplementation)getModel();
		AssociationComponentFigure associationComponentFigure = new AssociationComponentFigure(model.getDisplayName());
		associationComponentFigure.setEditableColors("AssoImpl"); //$NON-NLS-1$
		return associationComponentFigure;
	}

	/** No edit policies */
	@Override
	protected void createEditPolicies() {
	}

	/** Return the model children dummy object contained in this EditPart */
	@Override
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> modelChildren = new ArrayList<DummyObject>();
        CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
        // When collapsed, the list is empty and refreshChildren removes the attribute list edit
        // part.
        if (!collapseInfo.isCollapsed()) {
        	modelChildren.add(attrList);
        }
		return modelChildren;
	}

	/** @return The list figure from the ICollapsibleFigure. Children are put into this container. */
	@Override
	public IFigure getContentPane() {
		AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure)getFigure();
		// Attributes aka children of this EditPart go in the list figure
		return associationComponentFigure.getListContentFigure();
	}

	/**
	 * Synchronize the visual apperance of the figure with the (domain) model.
	 */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		RelationshipImplementation model = (RelationshipImplementation)getModel();
		AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure)getFigure();

		// Name
		associationComponentFigure.setName(model.getName());

		// Set tooltip if exists
		Relationship relation = model.getReferredRelationship();
		if (relation != null) {
			String description = relation.getDescription();
			if (description != null && !description.equals("")) { //$NON-NLS-1$
				// Set tooltip into figure
				associationComponentFigure.setToolTip(new Label(description));
			}
		}
		
		// Apply the layout constraint
		PositionInfo pos = getPositionInfo();
		// A position of 0,0 marks an unset position. Auto-placement runs only then, and it writes
		// its result back, so later refreshes keep it.
		if(pos.getXPos() == 0 && pos.getYPos() == 0)
		{
			// Position not set: Prelayout the parents
			LayoutUtil.layoutParents(associationComponentFigure);

			// This assumes the container is a ComponentImplementation; any other container throws
			// ClassCastException.
			ComponentImplementation parent = (ComponentImplementation)model.eContainer();
			// Position of the Component
			PositionInfo posInfoFrom = (PositionInfo)getDisplayInfoForModel(parent);
			// Try to find the predecessor of this relationship displaymodel object
			RelationshipImplementation predecessor = getPredecessorOfRelationImpl(model, parent);
			if (predecessor != null) {
				// Place this to the right of the predecessor
				PositionInfo posInfoPred = (PositionInfo)getDisplayInfoForModel(predecessor);
				// Example: a predecessor at x=40 with width 120 puts this part at x=260, on the
				// same row.
				pos.setXPos(posInfoPred.getXPos() + posInfoPred.getWidth() + 100);
				pos.setYPos(posInfoPred.getYPos());
			} else {
				// There is no predecessor, position this as first relationship from the parent
				pos.setXPos(posInfoFrom.getXPos());
				// Example: a component at y=30 with height 80 puts this part at y=185, directly
				// below it.
				pos.setYPos(posInfoFrom.getYPos() + posInfoFrom.getHeight() + 75);
			}
		}
		// A size of -1,-1 lets the layout use the figure's preferred size.
		associationComponentFigure.getParent().setConstraint(associationComponentFigure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
	}
	
	/**
	 * Handle observer notifications from the model
	 * @param notification observer notification
	 */
	@Override
	public void handleCoreNotification(Notification notification) {
    	
        // Only feature IDs 0 and 3 get extra handling. Every notification still reaches super
        // afterwards.
        switch(notification.getFeatureID(RelationshipImplementation.class)) {
		case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__NAME:
			refreshVisuals();
			break;
		case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE:
			// Children are refreshed first, so the lookup below sees the current attribute list
			// edit part. It may be absent when collapsed.
			refreshChildren();
			
			AttrImplListEditPart attrListEditPart = getAttributeListEditPart();
			if (attrListEditPart != null) {
				attrListEditPart.handleCoreNotification(notification);
			}
			break;
		default:
			break;
		}
		super.handleCoreNotification(notification);
	}
	
	/**
	 * Get the editpart, which owns the list of child editparts pertinent to the attribute display.
	 * @return the AttrImplListEditPart, or null if there is none
	 */
	private AttrImplListEditPart getAttributeListEditPart() {
		// Returns the first matching child. It returns null whenever the part is collapsed,
		// because there are no children then.
		Iterator<?> iter = getChildren().iterator();
		while (iter.hasNext()) {
			EditPart ep = (EditPart)iter.next();
			if (ep instanceof AttrImplListEditPart) {
				return (AttrImplListEditPart)ep;
			}
		}
		// No editpart found
		return null;
	}

	/** @return the editable attributes: the documentation */
	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>(1);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementation_Documentation());
		return result;
	}
	
	/** @return the read-only references: the referred relationship */
	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(4);
		
		EReference ref = BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementation_Relationship();
		result.add(ref);
		return result;
	}

	/**
	 * @return the source connection (the outgoing arrow)
	 */
	@Override
	protected List<DummyObject> getModelSourceConnections() {
		List<DummyObject> relations = new ArrayList<DummyObject>();
		// Exactly one source and one target connection, always the same display-info dummies, so
		// the connection edit parts persist across refreshes.
		relations.add(getAggregationDisplayInfo().getOutArrow());
		return relations;
	}

	/**
	 * @return the target connection (the incoming arrow)
	 */
	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> relations = new ArrayList<DummyObject>();
		relations.add(getAggregationDisplayInfo().getInArrow());
		return relations;
	}

	/** There is only one anchor: The one of the figure */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure)getFigure();
		return associationComponentFigure.getAnchor();
	}

	/** There is only one anchor: The one of the figure */
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		AssociationComponentFigure associationComponentFigure = (AssociationComponentFigure)getFigure();
		return associationComponentFigure.getAnchor();
	}

	/**
	 * Returns null: no anchor is offered for request-driven connection feedback.
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}

	/**
	 * @return The dummy representing the incoming connection line
	 */
	public DummyObject getIncomingRelation() {
		return getAggregationDisplayInfo().getInArrow();
	}

	/**
	 * @return The dummy representing the outgoing connection line
	 */
	public DummyObject getOutgoingRelation() {
		return getAggregationDisplayInfo().getOutArrow();
	}

	/**
	 * @return the AggregationDisplayInfo of the model object
	 */
	private AggregationDisplayInfo getAggregationDisplayInfo() {
		// This cast assumes the display info for this model is an AggregationDisplayInfo.
		return (AggregationDisplayInfo) getDisplayInfo();
	}

	private PositionInfo getPositionInfo() {
		return (PositionInfo)getDisplayInfo();
	}
	
	/**
	 * Get the predecessor in the relation implementations list of the parent, considering only
	 * relation implementations which refer to a component implementation
	 * @param anRelationImpl
	 * @param parent
	 * @return predecessor of anRelationImpl, or null if there is none
	 */
	private RelationshipImplementation getPredecessorOfRelationImpl(RelationshipImplementation anRelationImpl, ComponentImplementation parent) {
		// Only entries with a component implementation count. Example: for [A(comp), B(none),
		// C(comp)], the predecessor of C is A. The result is null if the given relation is the
		// first counted entry, has no component implementation, or is not in the list.
		RelationshipImplementation predecessor = null;
		EList<RelationshipImplementation> relations = parent.getRelationshipImplementation();
		Iterator<RelationshipImplementation> iter = relations.iterator();
		while (iter.hasNext()) {
			RelationshipImplementation relationImpl = iter.next();
			ComponentImplementation aggrCompImpl = relationImpl.getComponentImplementation();
			if (aggrCompImpl != null) {
				if (relationImpl == anRelationImpl) {
					return predecessor;
				}
				predecessor = relationImpl;
			}
		}
		return null;
	}
}
