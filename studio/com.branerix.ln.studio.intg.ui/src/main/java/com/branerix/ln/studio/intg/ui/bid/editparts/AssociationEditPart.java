/*
 * Shows an association relationship as a collapsible box on the diagram, with one attribute-list
 * child, an incoming arrow and a header icon that opens the linked interface definition.
 * Activation registers the model listener on the component that the relationship targets, and
 * deactivation removes it, so core notifications arrive from both the relationship and its target.
 * When the box has no stored position, refreshVisuals works one out from the owning component, an
 * earlier association or the target component. Core and display notifications are routed to
 * refreshes and to the AttributeListEditPart child, if it exists yet.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Description of the Class AssociationEditPart.
 * 
 * 
 */
public class AssociationEditPart extends CollapsibleEditPart implements
		NodeEditPart {

	/**
	 * Description of the Class AssociationDisplayInfo.
	 * 
	 * 
	 */
	public static class AssociationDisplayInfo extends PositionCollapseInfoImpl {
		/**
		 * Instantiates a new association display info.
		 * 
		 * @param relation
		 *            the relation
		 */
		public AssociationDisplayInfo(Relationship relation) {
			// Two display-model placeholders are created per relationship and parented to it, so
			// they can stand as model objects for the connections that end at this box.
			inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
			inArrow.setName("InArrow");
			inArrow.setParent(relation);

			outArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
			outArrow.setName("OutArrow");
			outArrow.setParent(relation);
		}

		/**
		 * Gets the in arrow.
		 * 
		 * @return the in arrow
		 */
		public DummyObject getInArrow() {

			return inArrow;
		}

		/**
		 * Gets the out arrow.
		 * 
		 * @return the out arrow
		 */
		public DummyObject getOutArrow() {

			return outArrow;
		}

		private DummyObject inArrow;
		private DummyObject outArrow;
	}

	/**
	 * This placeholder stands for the attribute list. It is created once per edit part, and the
	 * constructor names it and parents it to the relationship. getModelChildren returns it only
	 * while the box is expanded.
	 */
	private DummyObject attrList = DisplaymodelFactory.eINSTANCE
	.createDummyObject();

	/*
	 * Relationship icon.
	 */
	private static final Image ASSOCIATION = IStudioUIPlugin
			.getImage("association.gif"); //$NON-NLS-1$
	private static final Image BID = IStudioUIPlugin
			.getImage("bid.gif"); //$NON-NLS-1$

	/**
	 * Instantiates a new association edit part.
	 * 
	 * @param model
	 *            the model
	 */
	public AssociationEditPart(EObject model) {
		super(model);
		
		attrList.setName("AssociationAttributeList");
		attrList.setParent(model);
		
	}

	/**
	 * Exactly one target connection is reported, modelled by the InArrow placeholder taken from
	 * the display info. This relies on getDisplayInfo returning an AssociationDisplayInfo. No
	 * source connections are declared here.
	 */
	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> relations = new ArrayList<DummyObject>();
		relations.add(getAssociationDisplayInfo().getInArrow());
		return relations;
	}

	/**
	 * Activate the figure. Register with the Component, for the toComponent, Register
	 * with the BusinessInterface, for the toBusinessInterface.
	 * @see org.eclipse.gef.editparts.AbstractEditPart#activate()
	 */
	public void activate() {
		// The isActive guard makes a repeated activate call a no-op, so super.activate and the
		// listener registration run only once per activation.
		if (!isActive()) {
			super.activate();

			// The list starts empty and local so the contains/add check below needs no null test.
			// Only when a target idref exists does it become that object's live adapter list.
			List<Adapter> linkedBIDAdapters = new ArrayList<Adapter>();
			// The component target wins. The business-interface target is consulted only when
			// toComponent is null, which matches getRelationToComponent.
			if (((Relationship) getModel()).getToComponent() != null) {
				if (((Relationship) getModel()).getToComponent().getIdref() != null) {
					linkedBIDAdapters = ((Relationship) getModel()).getToComponent()
							.getIdref().eAdapters();
				}
			} else if (((Relationship) getModel()).getToBusinessInterface() != null) {
				if (((Relationship) getModel()).getToBusinessInterface()
						.getIdref() != null) {
					linkedBIDAdapters = ((Relationship) getModel())
							.getToBusinessInterface().getIdref().eAdapters();
				}
			}
			// The contains check keeps the same listener from being added twice when several edit
			// parts share one target object.
			if (!linkedBIDAdapters.contains(getModelListener())) {
				linkedBIDAdapters.add(getModelListener());
			}
		}
	}

	/**
	 * Deactivate the figure. De Register against a Component for the toComponent,
	 * de Register against a BusinessInterface for the toBusinessInterface.
	 * @see org.eclipse.gef.editparts.AbstractEditPart#deactivate()
	 */
	public void deactivate() {
		if (isActive()) {

			// Null here means neither target resolved, and the guard below then skips removal. The
			// target lookup must mirror activate so that the listener is removed from the same
			// object it was added to.
			List<Adapter> linkedBIDAdapters = null;
			if (((Relationship) getModel()).getToComponent() != null) {
				if (((Relationship) getModel()).getToComponent().getIdref() != null) {
					linkedBIDAdapters = ((Relationship) getModel()).getToComponent()
							.getIdref().eAdapters();
				}
			} else if (((Relationship) getModel()).getToBusinessInterface() != null) {
				if (((Relationship) getModel()).getToBusinessInterface()
						.getIdref() != null) {
					linkedBIDAdapters = ((Relationship) getModel())
							.getToBusinessInterface().getIdref().eAdapters();
				}
			}
			if (linkedBIDAdapters != null) {
				if (linkedBIDAdapters.contains(getModelListener())) {
					linkedBIDAdapters.remove(getModelListener());
				}
			}
			// super.deactivate runs after the listener is removed, the reverse of the order used
			// in activate.
			super.deactivate();
		}
	}

	/**
	 * @see com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart#createCollapsibleFigure()
	 */
	protected ICollapsibleFigure createCollapsibleFigure() {

		// The header's second line is a localized string filled with the related component name,
		// which falls back to an empty string when no target is set.
		AssociationComponentFigure figure = new AssociationComponentFigure(
				((Relationship) getModel()).getName(),
				IStudioUIPlugin.getString("AssociationEditPart.additionalInfo",
						getRelatedComponentName()));

		figure.setEditableColors("Asso");
		// The header cannot be collapsed by the user. It is given the association icon plus an
		// extra interface-definition icon that reacts to mouse presses.
		figure.getListHeaderFigure().setCollapsable(false);
		figure.setIcon(ASSOCIATION);
		figure.getListHeaderFigure().setAdditionalIcon(BID);
		figure.getListHeaderFigure().addAdditionalImageMouseListener(new MouseListener(){

			public void mouseDoubleClicked(MouseEvent me) {
			}

			// Pressing the extra icon opens an editor on the resource that holds the referred
			// business interface definition. bidFile stays null when no definition is referred,
			// and it is passed to openEditor unchanged.
			public void mousePressed (MouseEvent me) {
				Relationship model = (Relationship) getModel();
				BusinessInterfaceDefinition toBusinessInterface = model.getReferredToBusinessInterface();
				IFile bidFile = null;
				if (toBusinessInterface != null) {
					bidFile = (IFile) toBusinessInterface.getResource();
				}
				UICoreUtil.openEditor(bidFile);
				// The event is marked consumed so that other mouse listeners can tell it has
				// already been handled.
				me.consume();
			}

			public void mouseReleased(MouseEvent me) {
			}
		});
		return figure;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#getModelChildren()
	 */
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> children = new ArrayList<DummyObject>();
		
		// getDisplayInfo must be a CollapseInfo here. While it is collapsed the list is empty, so
		// GEF removes the attribute-list edit part and its figures.
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			// only show content of the component if not minimized
			children.add(attrList);
		}
		return children;
	}

	/**
	 * Children are placed in the list content figure of the association figure.
	 * 
	 * @see org.eclipse.gef.GraphicalEditPart#getContentPane()
	 */
	public IFigure getContentPane() {

		// Children go into the figure's list-content area rather than the top-level figure, so the
		// cast requires createCollapsibleFigure to have produced an AssociationComponentFigure.
		AssociationComponentFigure figure = (AssociationComponentFigure) getFigure();
		return figure.getListContentFigure();
	}

	/**
	 * @see org.eclipse.gef.EditPart#refreshVisuals()
	 */
	protected void refreshVisuals() {
		// super.refreshVisuals runs first, then the name, font and position are reapplied.
		super.refreshVisuals();
		Relationship model = (Relationship) getModel();
		AssociationComponentFigure figure = (AssociationComponentFigure) getFigure();
		figure.setName(model.getName());
		
		ListHeaderFigure fig =  figure.getAdditionalHeaderFigure();
		// This is how to set the font to Italic:
		Font italicFont = JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());
		// Apply the font:
		fig.setFont(italicFont);
		
		// The Relationship Model does not contain coordinates, so we read it from
		// its container;
		PositionInfo pos = getPositionInfo();
		
		// A position of exactly (0,0) is treated as never placed. A box the user drags to the
		// origin is placed again on the next refresh.
		if ((pos.getXPos() == 0) && (pos.getYPos() == 0)) {
			// The relationship's container is cast to Component, so this placement assumes the
			// relationship is owned by a component.
			Component parent = (Component) model.eContainer();
			PositionInfo posInfoFrom = ((PositionInfo) getDisplayInfoForModel(parent));

			// For a self-relation the box goes 50 pixels below its owner. For example, an owner at
			// (100,200) with height 80 gives (100,330).
			if (isOneSelfRelation()) {
				pos.setXPos(posInfoFrom.getXPos());
				pos.setYPos(posInfoFrom.getYPos() + posInfoFrom.getHeight()
						+ 50);
			} else {
				// An earlier association of the same owner puts this box 150 pixels below that
				// one. For example, a predecessor at y 400 with height 60 gives y 610, at the
				// predecessor's x.
				Relationship predecessor = getPredecessorOfRelation(model, parent);
				if (predecessor != null) {
					// has predecessor - relation exists already for this
					// component

					PositionInfo posInfoPred = (PositionInfo) getDisplayInfoForModel(predecessor);

					// relation exists already from this class:
					pos.setXPos(posInfoPred.getXPos());
					pos.setYPos(posInfoPred.getYPos() + posInfoPred.getHeight()
							+ 150);

				} else {
					// default position: shift to the right at starting
					// position:
					int incrXvalue = 0;
					Component toComp = getRelationToComponent();
					if (toComp != null) {

						PositionInfo posInfoTo = (PositionInfo) getDisplayInfoForModel(toComp);
						// A target x of 0 counts as not yet placed, and the fixed offset is used
						// instead.
						if (posInfoTo.getXPos() != 0) {
							// position to component already exists: estimation by middle of both components
							incrXvalue = (posInfoTo.getXPos()
									- posInfoFrom.getXPos() + posInfoFrom.getWidth()) / 2;
						} else {
							// no estimation, add in a sensible offset
							incrXvalue = posInfoFrom.getWidth() + 100;
						}
					} else {
						// no estimation, add in a sensible offset
						incrXvalue = posInfoFrom.getWidth() + 100;
					}

					// With a placed target the offset is (targetX - fromX + fromWidth) / 2. For
					// example, from x 100, width 200 and target x 600 give 350, so x is 450.
					// Without one the offset is width + 100, giving x 400. In both cases y is the
					// owner's y.
					pos.setXPos(posInfoFrom.getXPos() + incrXvalue);
					pos.setYPos(posInfoFrom.getYPos());
				}
			}
		}

		// A width and height of -1 let the parent's XY layout use the figure's preferred size. The
		// figure must already have a parent.
		figure.getParent().setConstraint(figure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
	}

	/**
	 * Source and target are compared by identity. It returns false when the target does not
	 * resolve and the container is non-null.
	 */
	private boolean isOneSelfRelation() {
		Component toComponent = null;
		Component fromComponent = null;

		Relationship relation = (Relationship) getModel();

		toComponent = getRelationToComponent();

		fromComponent = (Component) (relation.eContainer());

		if (fromComponent == toComponent) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The business-interface idref is used only when no component target is set. It returns null
	 * when neither reference, or the chosen idref, is present.
	 */
	private Component getRelationToComponent() {
		Component toComponent = null;
		Relationship relation = (Relationship) getModel();

		if ((relation.getToBusinessInterface() != null)
				&& (relation.getToComponent() == null)) {
			toComponent = relation.getToBusinessInterface().getIdref();
		} else if (relation.getToComponent() != null) {
			toComponent = relation.getToComponent().getIdref();
		}

		return toComponent;
	}

	/**
	 * It prefers resolved referred objects, then the raw values of toComponent and
	 * toBusinessInterface, in that order. An empty string is returned when all four are absent.
	 */
	private String getRelatedComponentName() {
		Relationship relationship = (Relationship) getModel();
		Object relatedComponent;
		if (relationship.getReferredToComponent() != null) {
			relatedComponent = relationship.getReferredToComponent();
			return ((Component) relatedComponent).getName();
		} else if (relationship.getReferredToBusinessInterface() != null) {
			relatedComponent = relationship.getReferredToBusinessInterface();
			return ((BusinessInterfaceDefinition) relatedComponent).getName();	
		} else if (relationship.getToComponent() != null) {
			return relationship.getToComponent().getValue();
		} else {
			if (relationship.getToBusinessInterface() != null) {
				return relationship.getToBusinessInterface().getValue();	
			}
		}
		return "";
	}

	/**
	 * It returns the association-typed relationship that comes just before this one in the
	 * parent's list. Non-association relationships are skipped. It returns null when this is the
	 * first association or it is not in the list.
	 */
	private Relationship getPredecessorOfRelation(Relationship relation,
			Component parent) {

		Relationship predecessor = null;

		EList<Relationship> relations = parent.getRelationship();

		for (Iterator<Relationship> iter = relations.iterator(); iter.hasNext();) {
			Relationship rel = iter.next();

			if (rel.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
				if (rel == relation) {
					// return the relation that was exactly before that one
					return predecessor;
				} else {
					predecessor = rel;
				}
			}
		}

		// a predecessor wasn't found;
		return null;
	}

	/**
	 * Gets the position info.
	 * 
	 * @return the position info
	 */
	private PositionInfo getPositionInfo() {
		return (PositionInfo) getDisplayInfo();
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// Only a SET of the isIdentifier flag on an Attribute is passed down to the attribute
		// list.
		if (notification.getNotifier() instanceof Attribute) {
			switch (notification.getFeatureID(Attribute.class)) {
			case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
				if (notification.getEventType() == Notification.SET) {
					// on loading while adding, the AttributeListEditPart will not be there yet 
					AttributeListEditPart attrListEditPart = getAttributeListEditPart();
					if (attrListEditPart != null) {
						attrListEditPart.handleCoreNotification(notification);
					}
				}
				break;
			default:
				break;
			}
		}
		
		// The three switches are independent, so one notification can trigger several branches.
		// Every notification still reaches super.handleCoreNotification at the end.
		switch (notification.getFeatureID(Component.class)) {
		case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
			refreshVisuals();
			break;
		// Component feature ID 15 and the relationship-attribute feature both rebuild the children
		// before forwarding, so a newly created attribute list can receive the notification.
		case 15:
			refreshChildren();
			AttributeListEditPart attrListEditPart1 = getAttributeListEditPart();
			if (attrListEditPart1 != null) {
				attrListEditPart1.handleCoreNotification(notification);
			}
			break;
		default:
			break;
		}

		switch (notification.getFeatureID(Relationship.class)) {
		case BusinessinterfacedefinitionPackage.RELATIONSHIP__RELATIONSHIP_ATTRIBUTE:
			refreshChildren();
			AttributeListEditPart attrListEditPart1 = getAttributeListEditPart();
			if (attrListEditPart1 != null) {
				attrListEditPart1.handleCoreNotification(notification);
			}
			break;
		default:
			break;
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		// When the collapse flag is SET, each relationship-attribute child is refreshed. The cast
		// assumes every child of the attribute list is a RelationshipAttrEditPart.
		if (notification.getNotifier() instanceof CollapseInfo) {
			switch (notification.getFeatureID(CollapseInfo.class)) {
			case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED:
				if (notification.getEventType() == Notification.SET) {
					// on loading while adding, the AttributeListEditPart will
					// not be there yet
					AttributeListEditPart attrListEditPart = getAttributeListEditPart();
					if (attrListEditPart != null) {
						for (Iterator<?> iter = attrListEditPart.getChildren()
								.iterator(); iter.hasNext();) {
							RelationshipAttrEditPart relAttrPart = (RelationshipAttrEditPart) iter
									.next();
							relAttrPart.refresh();
						}
					}
				}
				break;
			default:
				break;
			}
		}
		super.handleDisplayNotification(notification);
	}

	/**
	 * It returns the first AttributeListEditPart among the children, or null before the children
	 * exist or while collapsed.
	 */
	private AttributeListEditPart getAttributeListEditPart() {
		for (Iterator<?> it = this.getChildren().iterator(); it
				.hasNext();) {
			EditPart part = (EditPart) it.next();
			if (part instanceof AttributeListEditPart) {
				return (AttributeListEditPart) part;
			}
		}
		return null;
	}

	/**
	 * Gets the incoming relation.
	 * 
	 * @return the incoming relation
	 */
	public DummyObject getIncomingRelation() {
		return getAssociationDisplayInfo().getInArrow();
	}

	/**
	 * Gets the association display info.
	 * 
	 * @return the association display info
	 */
	private AssociationDisplayInfo getAssociationDisplayInfo() {
		return (AssociationDisplayInfo) getDisplayInfo();
	}

	/**
	 * Four Relationship attributes are reported as editable. The two target references are
	 * reported separately as read-only.
	 */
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

	public List<EEnumLiteral> getEnumLiterals(int featureID, EEnum anEnum) {
		// For feature ID 3 only the enum literals at index 0 and 1 are offered. All other features
		// use the superclass choice.
		if (featureID == 3) {
			List<EEnumLiteral> literals = new ArrayList<EEnumLiteral>();
			literals.add(anEnum.getEEnumLiteral(0));
			literals.add(anEnum.getEEnumLiteral(1));
			return literals;
		} else {
			return super.getEnumLiterals(featureID, anEnum);
		}
	}


	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		// Existing connections end at the figure's own anchor. The request-based lookups below
		// return null, so no anchor is given for connections still being created.
		return ((AssociationComponentFigure)getFigure()).getAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}
}
