/*
 * Draws a business-interface component as a collapsible node whose header shows the name, plus an
 * italic line when a public name is set. While the node is expanded, its body holds one attribute
 * list, fed by a DummyObject created alongside the edit part. Connections are derived from the
 * component relationships across the whole diagram. Relationships with type value 1 are used
 * directly, while type value 0 is routed through the in- and out-arrow objects of its association
 * display info. A list of ComponentAnchor objects, one per aggregation relationship, is rebuilt on
 * construction and whenever the component's relationships change. Model and display notifications
 * are dispatched to visual refreshes, child and connection refreshes, and forwarding to the
 * attribute list edit part.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.SetIsHiddenCommand;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.ComponentNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.GraphicalAddEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ComponentEditPart extends CollapsibleEditPart implements NodeEditPart {

    /**
     * Dummy object which will be used as input for the attribute list edit
     * part.
     */
    private DummyObject attrList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * List of component anchors
     */
    private ArrayList<ComponentAnchor> compAnchors = new ArrayList<ComponentAnchor>();

    /**
     * Constructor
     * 
     * @param model
     *            The model for this component edit part
     */
    public ComponentEditPart(EObject model) {
        super(model);

        // The dummy object is named as an attribute list and parented to this component; the same
        // instance is the only model child returned by getModelChildren.
        attrList.setName(DummyObjectType.ATTRIBUTELIST);
        attrList.setParent(model);
        // Filled here so getComponentAnchors has content before any notification arrives.
        refreshComponentAnchors();
    }

    protected ICollapsibleFigure createCollapsibleFigure() {
        ComponentFigure fig;
        String publicName;
        String name = null;

        Component component = getComponent();
        name = component.getName();
        publicName = component.getPublicName();

        // A null and an empty public name are treated alike, giving a figure with just the name;
        // otherwise a second line is formatted from the localized additionalInfo string.
        if (publicName == null || "".equals(publicName)) { //$NON-NLS-1$
            fig = new ComponentFigure(name);
        } else {
            fig = new ComponentFigure(name, IStudioUIPlugin.getString("ComponentEditPart.additionalInfo", publicName)); //$NON-NLS-1$
        }
        // Always starts with editable colours; refreshVisuals switches to hidden colours if
        // needed.
        fig.setEditableColors("Comp"); //$NON-NLS-1$
        return fig;
    }

    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new GraphicalAddEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
        installEditPolicy(EditPolicy.NODE_ROLE, new ComponentNodeEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
    }

    protected List<DummyObject> getModelChildren() {
        List<DummyObject> componentChildren = new ArrayList<DummyObject>();

        CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();

        // Collapsing returns an empty list so the attribute list edit part is removed; reusing one
        // dummy instance keeps the same child when expanded again.
        if (!collapseInfo.isCollapsed()) {
            componentChildren.add(attrList);
        }
        return componentChildren;
    }

    private Component getComponent() {
        return (Component) getModel();
    }

    protected List<EModelObject> getModelSourceConnections() {
        List<EModelObject> aggRelations = new ArrayList<EModelObject>();
        Iterator<?> it = null;
        Relationship relation = null;

        // Get All Relations from this component
        EList<Relationship> relations = getComponent().getRelationship();

        it = relations.iterator();
        while (it.hasNext()) {
            relation = (Relationship) it.next();
            // Type value 1 relations are connections in their own right; type value 0 relations
            // contribute the in-arrow of their association display info, and any other value adds
            // nothing.
            if (relation.getType().getValue() == 1) {
                aggRelations.add(relation);
            } else if (relation.getType().getValue() == 0) {
                // A failure while fetching or casting the display info is logged with status code
                // 5 and that relation is skipped, so the remaining relations are still listed.
                try {
                    AssociationEditPart.AssociationDisplayInfo info = (AssociationEditPart.AssociationDisplayInfo) getDisplayInfoForModel(relation);
                    aggRelations.add(info.getInArrow());
                } catch (Exception ex) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5, //$NON-NLS-1$
                            IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex); //$NON-NLS-1$
                    IStudioUIPlugin.getDefault().getLog().log(error);
                }
            }
        }
        return aggRelations;
    }

    /**
     * Get all target connections this component contains
     * 
     */
    protected List<EModelObject> getModelTargetConnections() {
        DiagramEditPart diagramEditPart = null;
        List<EObject> diagramContents = null;
        EObject partOfContent = null;
        List<EModelObject> targetConns = null;
        List<Relationship> relations = null;
        Relationship relation = null;
        Iterator<EObject> itContents = null;
        Iterator<Relationship> itRelations = null;

        BusinessInterfaceDefinition mainBID = null;

        targetConns = new ArrayList<EModelObject>();

        // The parent is expected to be the diagram edit part; the first diagram content is taken
        // as the main definition.
        diagramEditPart = (DiagramEditPart) getParent();

        if (diagramEditPart != null) {
            diagramContents = ((Diagram) diagramEditPart.getModel()).getContents();
            mainBID = (BusinessInterfaceDefinition) diagramContents.get(0);
        }

        // Check-it all contents in the diagram
        for (itContents = diagramContents.iterator(); itContents.hasNext();) {
            partOfContent = itContents.next();

            if (partOfContent instanceof Component) {
                // Get the relationships from this object
                relations = ((Component) partOfContent).getRelationship();

                // Check-it all relationships
                for (itRelations = relations.iterator(); itRelations.hasNext();) {
                    relation = itRelations.next();

                    // Check-it the relation type.
                    if (relation.getType().getValue() == 1) {
                        // Type value 1 relations are matched by identity against this component,
                        // then skipped before the container walk below.
                        if (relation.getComponent() == getComponent())
                            targetConns.add(relation);

                        // Aggregation relations need no further processing.
                        continue;
                    }

                    // Check-in which BID this relation is used
                    EObject container = null;
                    EObject currentObject = partOfContent;

                    // For a component, walks eContainer upward until a BusinessInterfaceDefinition
                    // is reached; the loop always takes at least one step because container starts
                    // as null.
                    if (currentObject instanceof BusinessInterfaceDefinition == false) {
                        while (container instanceof BusinessInterfaceDefinition == false) {
                            container = currentObject.eContainer();
                            currentObject = container;
                        }
                    }

                    // Only relations of components inside the main definition yield out-arrows;
                    // those in other definitions are ignored.
                    if (currentObject != mainBID)
                        continue;

                    // Get the display info of this association relation.
                    AssociationEditPart.AssociationDisplayInfo info = (AssociationEditPart.AssociationDisplayInfo) getDisplayInfoForModel(relation);

                    // Check-it if this component is related
                    if (this.getComponent().equals(relation.getReferredToComponent())) {
                        // The continue stops a relation that refers to this component both ways
                        // from adding the same out-arrow twice.
                        targetConns.add(info.getOutArrow());
                        continue;
                    }

                    // Check-it if this componentinterface is related
                    if (this.getComponent().equals(relation.getReferredToBusinessInterface())) {
                        targetConns.add(info.getOutArrow());
                    }
                }
            }
        }
        return targetConns;
    }

    /**
     * Child figures, namely the attribute list, go into the figure's list area rather than onto
     * the node root.
     */
    public IFigure getContentPane() {
        ComponentFigure componentFigure = (ComponentFigure) getFigure();
        return componentFigure.getListContentFigure();
    }

    protected void refreshVisuals() {
        super.refreshVisuals();

        Component model = getComponent();

        ComponentFigure componentFigure = (ComponentFigure) getFigure();

        componentFigure.setName(model.getName());
        String publicName = model.getPublicName();

        // The extra header line is created on first need, updated in place afterwards, and removed
        // once the public name becomes null or empty.
        if (publicName != null && !"".equals(publicName)) { //$NON-NLS-1$
            String additionalHeader = IStudioUIPlugin.getString("ComponentEditPart.additionalInfo", publicName);
            ListHeaderFigure fig = componentFigure.getAdditionalHeaderFigure();
            if (fig == null) {
                componentFigure.addAdditionalHeaderFigure(additionalHeader);
                fig = componentFigure.getAdditionalHeaderFigure();
            } else {
                componentFigure.setAdditionalHeaderText(additionalHeader);
            }
            // The italic variant comes from the JFace font registry, keyed by the current font's
            // name; registry fonts are shared, so nothing is disposed here.
            Font italicFont = JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());
            fig.setFont(italicFont);
        } else if (componentFigure.getAdditionalHeaderFigure() != null) {
            componentFigure.removeAdditionalHeaderFigure();
        }

        if (model.isIsHidden()) {
            componentFigure.setHiddenColors("Comp"); //$NON-NLS-1$
        } else {
            componentFigure.setEditableColors("Comp"); //$NON-NLS-1$
        }

        // now set the location and size of the component
        PositionInfo pos = getPositionInfo();

        // A zero position marks a component that was never placed; if it is nested in another
        // component, it is placed next to its predecessor or below its parent.
        if (pos.getXPos() == 0 && pos.getYPos() == 0 && model.eContainer().eContainer() instanceof Component) {
            Component parent = (Component) model.eContainer().eContainer();
            Component predecessor = getPredecessorOfComp(model, parent);
            
            if (predecessor != null) {
                PositionInfo posInfoPred = (PositionInfo) getDisplayInfoForModel(predecessor);
                // Example: a predecessor at x=40 with width 120 puts this component at x=235, on
                // the same y.
                pos.setXPos(posInfoPred.getXPos() + posInfoPred.getWidth() + 75);
                pos.setYPos(posInfoPred.getYPos());
            } else {
                PositionInfo posInfoParent = (PositionInfo) getDisplayInfoForModel(parent);
                pos.setXPos(posInfoParent.getXPos());
                // With no predecessor the component goes under its parent: a parent at y=50 with
                // height 80 gives y=230.
                pos.setYPos(posInfoParent.getYPos() + posInfoParent.getHeight() + 100);
            }
        }
        // A width and height of -1 let the layout use the figure's preferred size.
        componentFigure.getParent().setConstraint(componentFigure,
                new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
    }

    /**
     * Returns the component of the aggregation relation listed just before the one pointing at
     * component. It returns null when that relation is the first, or when no aggregation relation
     * points at component. Example: aggregations to A, B, C give A for B and null for A.
     */
    private Component getPredecessorOfComp(Component component, Component parent) {
        Component predecessor = null;
        EList<Relationship> relations = parent.getRelationship();
        Iterator<Relationship> iter = relations.iterator();
        while (iter.hasNext()) {
            Relationship relation = iter.next();
            if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                if (relation.getComponent() == component) {
                    return predecessor;
                }
                predecessor = relation.getComponent();
            }
        }
        return null;
    }

    /**
     * Returns the position info associated with this edit part.
     * 
     * @return PositionInfo, the position info
     */
    protected PositionInfo getPositionInfo() {
        return (PositionInfo) getDisplayInfo();
    }

    public void handleCoreNotification(Notification notification) {
        if (notification.getNotifier() instanceof Component) {
            switch (notification.getFeatureID(Component.class)) {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                // Header and colour changes need only a redraw, not a child rebuild.
                refreshVisuals();
                break;
            case BusinessinterfacedefinitionPackage.COMPONENT__ATTRIBUTE:
                // Children are refreshed first so the attribute list lookup below sees the current
                // child set.
                refreshChildren();
                deCollapseIfNeeded(notification);

                AttributeListEditPart attrListEditPart = getAttributeListEditPart();
                if (attrListEditPart != null) {
                    attrListEditPart.handleCoreNotification(notification);
                }
                break;
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                // Anchors are rebuilt before forwarding, so the attribute list works from the new
                // relationship set; connections are refreshed last for the same reason.
                refreshComponentAnchors();
                attrListEditPart = getAttributeListEditPart();
                if (attrListEditPart != null) {
                    attrListEditPart.handleCoreNotification(notification);
                }
                refreshSourceConnections();
                refreshTargetConnections();
                break;
            }
        }
        if (notification.getNotifier() instanceof Relationship) {
            switch (notification.getFeatureID(Relationship.class)) {
            // Anchor group and anchor attribute changes affect only how the attribute list places
            // anchors, so they are just forwarded.
            case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
            case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
                AttributeListEditPart attrListEditPart = getAttributeListEditPart();
                if (attrListEditPart != null) {
                    attrListEditPart.handleCoreNotification(notification);
                }
            }
        }
        // Runs for every notification, after any local handling.
        super.handleCoreNotification(notification);
    }

    public void handleDisplayNotification(Notification notification) {
        // The superclass handles the collapse itself first; the attribute list is then told, if it
        // still exists as a child.
        super.handleDisplayNotification(notification);

        if (notification.getNotifier() instanceof CollapseInfo) {
            switch (notification.getFeatureID(CollapseInfo.class)) {
            case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED:
                AttributeListEditPart attrListPart = getAttributeListEditPart();
                if (attrListPart != null) {
                    attrListPart.handleDisplayNotification(notification);
                }
                break;
            }
        }
    }

    /**
     * Returns the edit part for the attribute list
     * 
     * @return AttributeListEditPart, the edit part for the attribute list
     */
    protected AttributeListEditPart getAttributeListEditPart() {
        // Returns the first attribute list child, or null when there is none, for example while
        // the node is collapsed.
        Iterator<?> it = getChildren().iterator();
        EditPart part;

        while (it.hasNext()) {
            part = (EditPart) it.next();
            if (part instanceof AttributeListEditPart) {
                return (AttributeListEditPart) part;
            }
        }
        return null;
    }

    public List<EAttribute> getEditableEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>();

        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Description());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Name());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_PublicName());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Documentation());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_IsHidden());

        // Split-allowed is offered only when the enclosing definition is found and is of the BOD
        // type; the other five attributes are always editable.
        BusinessInterfaceDefinition bid = BIDUtil.getBID(getComponent());
        if (bid != null && bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) {
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_SplitAllowed());
        }

        return result;
    }

    public List<EReference> getEditableEReferences() {
        List<EReference> result = new ArrayList<EReference>();

        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_CustomerDataLocation());

        return result;
    }

    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
        // Every connection and request uses the figure's single anchor, so all links meet the node
        // at the same anchor.
        return ((ComponentFigure) getFigure()).getAnchor();
    }

    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
        return ((ComponentFigure) getFigure()).getAnchor();
    }

    public ConnectionAnchor getSourceConnectionAnchor(Request request) {
        return ((ComponentFigure) getFigure()).getAnchor();
    }

    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return ((ComponentFigure) getFigure()).getAnchor();
    }

    /**
     * Gets the list of EReferences that this edit part will show as read-only.
     * 
     * @return an empty list
     */
    public List<EReference> getReadOnlyEReferences() {
        return Collections.emptyList();
    }

    /**
     * Creates an appropriate set value command for given id and the string
     * representation of the value
     * 
     * @param valueStringRep
     *            the string representation of the value
     * @param featureId
     *            the ID of the feature to set
     * @return a command which sets the value
     */
    public SetValueCommand getSetValueCommand(String valueStringRep, int featureId) {

        // Feature id 4 is answered with a SetIsHiddenCommand built from the string value; every
        // other id goes to the superclass.
        switch (featureId) {
        case 4:
            return new SetIsHiddenCommand(valueStringRep);

        default:
            return super.getSetValueCommand(valueStringRep, featureId);
        }
    }

    /**
     * Refreshes list with component anchors
     * 
     * @return the component anchor list
     */
    private ArrayList<ComponentAnchor> refreshComponentAnchors() {
        // Cleared and refilled with new ComponentAnchor objects, one per aggregation relation in
        // relationship order, so anchor instances change on every rebuild.
        compAnchors.clear();
        Iterator<Relationship> iter = getComponent().getRelationship().iterator();
        while (iter.hasNext()) {
            Relationship rel = iter.next();
            if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)) {
                compAnchors.add(new ComponentAnchor(rel));
            }
        }
        return compAnchors;
    }

    /**
     * Returns the live internal list, which later rebuilds change in place; callers should not
     * modify it.
     */
    public ArrayList<ComponentAnchor> getComponentAnchors() {
        return compAnchors;
    }

}
