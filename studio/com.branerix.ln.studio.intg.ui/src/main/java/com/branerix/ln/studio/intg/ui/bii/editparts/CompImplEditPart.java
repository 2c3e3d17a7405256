/*
 * Edit part for a component implementation node in the diagram. When expanded, its children are
 * two per-instance dummy objects that stand for the attribute list and the method list. These
 * dummies also serve as keys to find the matching list edit parts in the viewer registry, which is
 * how attribute and method notifications are forwarded. Outgoing connections come from its
 * relationship implementations and component implementation tables. Incoming connections come from
 * relationship implementations anywhere in the diagram that aggregate this component
 * implementation. refreshVisuals shows the referenced component's name and, when no position is
 * stored, places the node beside or below related nodes and saves that position and size.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.GraphicalImportEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.BIDFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

/**
 * Edit part for {@link ComponentImplementation}.
 */
public class CompImplEditPart extends CollapsibleEditPart implements NodeEditPart {

	// Dummy links for attribute- and method list.
	private DummyObject attrList = DisplaymodelFactory.eINSTANCE.createDummyObject();
	/**
	 * Each edit part owns its own dummy pair; the constructor gives both dummies the model as
	 * parent and a fixed name.
	 */
	private DummyObject methList = DisplaymodelFactory.eINSTANCE.createDummyObject();

	public CompImplEditPart(ComponentImplementation model) {
		super(model);
		attrList.setParent(model);
		methList.setParent(model);
		attrList.setName("AttributeList"); //$NON-NLS-1$
		methList.setName("MethodList"); //$NON-NLS-1$
	}

	@Override
	protected void createEditPolicies() {
		// Installs the import, mapping-connection, delete, generic drop and property-link
		// policies; the last two use custom role keys, so they do not replace a standard GEF role.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new GraphicalImportEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
		installEditPolicy("LinkPropertyReferenceEditPolicy", //$NON-NLS-1$
				new LinkPropertyReferenceEditPolicy());
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// The "?" name is only a placeholder, because refreshVisuals replaces it with the
		// referenced component's name.
		BIDFigure fig = new BIDFigure("?"); //$NON-NLS-1$
		fig.setEditableColors("Comp"); //$NON-NLS-1$
		return fig;
	}

	@Override
	public IFigure getContentPane() {
		// The list edit parts for attributes and methods put their figures inside the anchored
		// list's content area.
		return getAnchoredListFigure().getListContentFigure();
	}

	@Override
	protected List<DummyObject> getModelChildren() {
		List<DummyObject> result = new ArrayList<DummyObject>();
		CollapseInfo info = (CollapseInfo) getDisplayInfo();
		// When collapsed there are no children, so the registry lookups for the list edit parts
		// return null and notification forwarding is skipped.
		if (!info.isCollapsed()) {
			result.add(attrList);
			result.add(methList);
		}
		return result;
	}

	@Override
	protected List<EModelObject> getModelSourceConnections() {
		List<EModelObject> result = new ArrayList<EModelObject>();
		ComponentImplementation ci = getCIModel();
		EList<RelationshipImplementation> relationImpls = ci.getRelationshipImplementation();
		for (Iterator<RelationshipImplementation> iter = relationImpls.iterator(); iter.hasNext();) {
			RelationshipImplementation relationImpl = iter.next();
			// A relationship with no aggregated component implementation is itself the connection
			// model. An aggregating relationship is drawn through the in-arrow held in its
			// aggregation display info.
			ComponentImplementation aggCompImpl= relationImpl.getComponentImplementation();
			if (aggCompImpl == null) {
				result.add(relationImpl);
			} else {
				try {
					AggregationImplEditPart.AggregationDisplayInfo info = (AggregationImplEditPart.AggregationDisplayInfo) getDisplayInfoForModel(relationImpl);
					result.add(info.getInArrow());
				} catch (Exception ex) {
					// Any failure while reading a display info or arrow is logged with code 5, and
					// only that relationship loses its connection; the loop goes on.
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex); //$NON-NLS-1$ //$NON-NLS-2$
					IStudioUIPlugin.getDefault().getLog().log(error);
				}
			}
		}
		for (Iterator<ComponentImplementationTable> iter = ci.getComponentImplementationTable().iterator(); iter.hasNext();) {
			ComponentImplementationTable compImplTable= iter.next();
			try {
				CompImplTableEditPart.CompImplTableDisplayInfo info = (CompImplTableEditPart.CompImplTableDisplayInfo) getDisplayInfoForModel(compImplTable);
				// A table without display info is skipped, so it draws no connection from this
				// node.
				if (info != null) {
					result.add(info.getInArrow());
				}
			} catch (Exception ex) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex); //$NON-NLS-1$ //$NON-NLS-2$
				IStudioUIPlugin.getDefault().getLog().log(error);
			}
		}
		return result;
	}

	@Override
	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> result = new ArrayList<DummyObject>();
		ComponentImplementation ci = getCIModel();
		// The scan covers the whole diagram because the aggregating relationship belongs to
		// another component implementation. Its out-arrow ends here, while that owner's source
		// list holds the matching in-arrow.
		Diagram diagram = BIIUtil.getDiagram(this);
		for (Iterator<?> diagramIterator= diagram.getContents().iterator(); diagramIterator.hasNext();) {
			Object diagramItem = diagramIterator.next();
			if (diagramItem instanceof RelationshipImplementation) {
				RelationshipImplementation relImpl = (RelationshipImplementation) diagramItem;
				// equals is called on this node's model, so relationships without an aggregated
				// component implementation simply do not match.
				if (ci.equals(relImpl.getComponentImplementation())) {
					try {
						AggregationImplEditPart.AggregationDisplayInfo info = (AggregationImplEditPart.AggregationDisplayInfo) getDisplayInfoForModel(relImpl);
						result.add(info.getOutArrow());
					} catch (Exception ex) {
						IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex); //$NON-NLS-1$ //$NON-NLS-2$
						IStudioUIPlugin.getDefault().getLog().log(error);
					}
				}
			}
		}
		return result;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// All existing connections, whether source or target, attach to the single anchor of the
		// list figure.
		return getAnchoredListFigure().getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getAnchoredListFigure().getAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getAnchoredListFigure().getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// No target anchor is offered for connection requests, unlike the source side.
		return null;
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		switch (notification.getFeatureID(ComponentImplementation.class)) {
		// Component implementation table:
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__COMPONENT_IMPLEMENTATION_TABLE:
			// After the set of tables changes, connections are rebuilt and the tables of this
			// component implementation are renumbered.
			refreshSourceConnections();
			BIIUtil.renumberCITs(getCIModel());
			break;
		// Attribute:
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
			// Attribute changes go to the attribute list edit part found through the dummy key; it
			// may be absent while the node is collapsed.
			AttrImplListEditPart attrImplListEditPart = getAttrImplListEditPart();
				if (attrImplListEditPart != null) { // To prevent NullPointerException.
					attrImplListEditPart.handleCoreNotification(notification);
				}
				break;
		// Relationship implementation:
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__RELATIONSHIP_IMPLEMENTATION:
			// Both connection directions are refreshed, because a relationship change can add or
			// remove either an outgoing line or an aggregation arrow.
			refreshSourceConnections();
			refreshTargetConnections();
			break;
		// Method:
		case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
			MethImplListEditPart methImplListEditPart = getMethImplListEditPart();
			if (methImplListEditPart != null) { // To prevent NullPointerException.
				methImplListEditPart.handleCoreNotification(notification);
			}
			break;
		default:
			// Do nothing.
		}
		// Every notification also reaches the superclass, including those handled above.
		super.handleCoreNotification(notification);
	}

	@Override
	public void performRequest(Request req) {
		// An open request opens the editor for the resource of the referenced component. When the
		// reference or its target is missing, openEditor receives null.
		if (req.getType() == "open") { //$NON-NLS-1$
			ComponentImplementation ci = (ComponentImplementation) getModel();
			ComponentRefDT ciRef = ci.getComponent();
			IFile bidFile = null;
			if (ciRef != null && ciRef.getIdref() != null){
				bidFile = (IFile) ciRef.getIdref().getResource();
			}
			UICoreUtil.openEditor(bidFile);
		} else {
			super.performRequest(req);
		}
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		// These three attributes are offered for editing in the properties view.
		List<EAttribute> result = new ArrayList<EAttribute>(3);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_ComponentFilterHookExpression());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_Documentation());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_ImplementationIdentifier());
		return result;
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		// The business interface definition and component references are shown but cannot be
		// changed here.
		List<EReference> result = new ArrayList<EReference>(2);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_BusinessInterfaceDefinition());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementation_Component());
		return result;
	}

	/**
	 * If the position is 0, it is probably not initialized. If this is the case, this method will search
	 * for a location (at least not overlapping). If a location is found, it is set to the display information.
	 */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		String name = "?"; //$NON-NLS-1$
		ListFigure fig = (ListFigure) getFigure();
		// The tooltip is cleared first, so a component whose description became empty or whose
		// reference is gone no longer shows an old tooltip.
		fig.setToolTip(null);
		ComponentRefDT compRef = getCIModel().getComponent();
		if (compRef != null) {
			Component comp = compRef.getIdref();
			if (comp != null) {
				name = comp.getName();
				if (comp.getDescription() != null && !comp.getDescription().isEmpty()) {
					fig.setToolTip(new Label(comp.getDescription()));
				}
			}
		}
		fig.setName(name);
		PositionInfo pos = (PositionInfo) getDisplayInfo();
		// A stored position of (0,0) counts as unset. The parents are laid out first, so
		// neighbouring nodes have real sizes before a free spot is computed, and the result is
		// saved in the display info.
		if (pos.getXPos() == 0 && pos.getYPos() == 0) {
			LayoutUtil.layoutParents(fig);
			Point newPosition = calculateFreePosition();
			pos.setXPos(newPosition.x);
			pos.setYPos(newPosition.y);
		}
		// A width and height of -1 let the figure take its preferred size at the stored location.
		fig.getParent().setConstraint(figure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
		// The figure's bounds are saved into the display info, because calculateFreePosition on
		// later siblings reads this width and height.
		pos.setWidth(fig.getBounds().width);
		pos.setHeight(fig.getBounds().height);
	}

	/**
	 * Method to find a free location (just not overlapping) to put a display object, this position is calculated when there is
	 * no position information available for this display object. It calculates a next position (to the right of the
	 * preceding aggregated component implementation, or else below the parent relationship implementation).
	 */
	protected Point calculateFreePosition() {
		// (10,10) is used for a component implementation that has no container.
		Point result = new Point(10, 10);
		ComponentImplementation model = getCIModel();

		if (model.eContainer() != null) {
			// This assumes a nested component implementation sits in a relationship
			// implementation, which in turn sits in a component implementation.
			RelationshipImplementation parentImpl = (RelationshipImplementation) model.eContainer();
			ComponentImplementation parentCompImpl = (ComponentImplementation) model.eContainer().eContainer();
			PositionInfo posInfoParent = (PositionInfo) getDisplayInfoForModel(parentImpl);
			ComponentImplementation predecessor = getPredecessorOfCompImpl(model, parentCompImpl);
			if (predecessor != null) {
				PositionInfo posInfoPred = (PositionInfo) getDisplayInfoForModel(predecessor);
				// Example: a predecessor at x=100, width 200, y=300 gives x = 100 + 200 + 75 =
				// 375, y = 300.
				result.x = posInfoPred.getXPos() + posInfoPred.getWidth() + 75;
				result.y = posInfoPred.getYPos();
			} else {
				// The target implementation is the first aggregate of its parent.
				result.x = posInfoParent.getXPos();
				// Example: a parent relationship at (50,40) with height 120 gives x = 50, y = 40 +
				// 120 + 100 = 260.
				result.y = posInfoParent.getYPos() + posInfoParent.getHeight() + 100;
			}
		}
		return result;
	}

	/**
	 * Method to find the previous component implementation from the relationship implementation of the parent.
	 * 
	 * @param model
	 *            the target (aggregated) implementation.
	 * @param parent
	 *            the parent, belonging to the current relationship implementation.
	 * @return the component implementation that comes before <code>model</code>.
	 */
	private ComponentImplementation getPredecessorOfCompImpl(ComponentImplementation model, ComponentImplementation parent) {
		// The parent's relationships are walked in order while remembering the last aggregated
		// component implementation seen.
		ComponentImplementation predecessor = null;
		EList<RelationshipImplementation> relations = parent.getRelationshipImplementation();
		for (Iterator<RelationshipImplementation> iter = relations.iterator(); iter.hasNext();) {
			RelationshipImplementation relation = iter.next();
			ComponentImplementation aggregatedCI = relation.getComponentImplementation();
			if (aggregatedCI != null) {
				// Identity comparison is used. When the model is the first aggregate, the
				// remembered value is still null; when it never appears, null is returned after
				// the loop.
				if (aggregatedCI == model) {
					return predecessor;
				} else {
					predecessor = aggregatedCI;
				}
			}
		}
		return null;
	}

	private AnchoredListFigure getAnchoredListFigure() {
		return (AnchoredListFigure) getFigure();
	}

	private ComponentImplementation getCIModel() {
		return (ComponentImplementation) getModel();
	}

	private AttrImplListEditPart getAttrImplListEditPart() {
		// The lookup is keyed by the dummy object, so it finds the list edit part only while the
		// expanded node has created it.
		return (AttrImplListEditPart) getViewer().getEditPartRegistry().get(attrList);
	}

	private MethImplListEditPart getMethImplListEditPart() {
		return (MethImplListEditPart) getViewer().getEditPartRegistry().get(methList);
	}
}
