/*
 * Drives the diagram node for a business interface definition: it builds the collapsible figure,
 * gives GEF its child compartments and connections, and keeps the figure in step with model and
 * display changes. Four placeholder DummyObjects stand for the attribute, standard method,
 * specific method and event compartments. Their names match the strings BIDEditPartFactory tests,
 * and getModelChildren picks among them by collapse state and BID type. Core notifications are
 * routed by the changed feature to refreshChildren, refreshVisuals or connection refreshes, then
 * forwarded to the matching compartment edit part. Component anchors are rebuilt from aggregation
 * relationships at construction and on each relationship change.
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
import com.branerix.ln.studio.intg.ui.bid.commands.SetBIDTypeCommand;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.ComponentNodeEditPolicy;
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
import com.branerix.ln.studio.intg.ui.core.figures.BIDFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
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

/**
 * This class manages the actual creation of a BIDFigure, and does some
 * specialized configuration of its IFigure (i.e. setting the text to the name
 * of the interface).
 * 
 */
public class BIDEditPart extends CollapsibleEditPart  implements NodeEditPart {
    /**
     * Placeholder model for the attribute compartment. It is created once per edit part, so every
     * getModelChildren call returns the same object and GEF can match it to its existing child
     * edit part across refreshes.
     */
    private DummyObject attrList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * Placeholder for the standard method compartment, returned as a child only for BDE-type
     * definitions.
     */
    private DummyObject methList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * Placeholder for the specific method compartment, also returned only for BDE-type
     * definitions.
     */
    private DummyObject specificMethList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * Placeholder for the event compartment, returned only for BOD-type definitions.
     */
    private DummyObject eventList = DisplaymodelFactory.eINSTANCE.createDummyObject();

    /**
     * Holds one ComponentAnchor per aggregation relationship of the model. refreshComponentAnchors
     * refills this list in place rather than replacing it, so a reference obtained from
     * getComponentAnchors stays current.
     */
    private ArrayList<ComponentAnchor> compAnchors = new ArrayList<ComponentAnchor>();

    public BIDEditPart(EObject model) {
        super(model);
        // Each name must equal a string tested in BIDEditPartFactory.createEditPart, which chooses
        // the compartment edit part by name. setParent ties each placeholder to the BID this part
        // shows.
        attrList.setName("AttributeList");
        attrList.setParent(model);
        methList.setName("StandardMethodList");
        methList.setParent(model);
        specificMethList.setName("SpecificMethodList");
        specificMethList.setParent(model);
        eventList.setName("EventList");
        eventList.setParent(model);
        // Runs after super(model), so getModel already returns the BID whose relationships are
        // scanned.
        refreshComponentAnchors();
    }

    /**
     * Builds a BIDFigure titled with the model name. A second header line holding the localized
     * public-name text is added only when the public name is neither null nor empty, which is the
     * same rule refreshVisuals applies later.
     */
    protected ICollapsibleFigure createCollapsibleFigure() {
        String name = null;
        name = ((BusinessInterfaceDefinition) getModel()).getName();

        BIDFigure fig;

        // Add the additional header figure (public name)
        String publicName = ((BusinessInterfaceDefinition) getModel()).getPublicName();
        if (publicName != null && !"".equals(publicName)) {
            String additionalHeader = IStudioUIPlugin.getString("ComponentEditPart.additionalInfo", publicName);
            fig = new BIDFigure(name, additionalHeader);
        } else {
            fig = new BIDFigure(name);
        }

        fig.setEditableColors("Comp");
        return fig;
    }

    /**
     * Registers direct editing, component, node (connection), generic drop and layout behaviour.
     * The generic drop policy is installed under its own string key rather than a standard GEF
     * role.
     */
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new GraphicalAddEditPolicy());
        installEditPolicy(EditPolicy.NODE_ROLE, new ComponentNodeEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
    }

    /**
     * Returns an empty list while collapsed, so all compartments leave the figure. When expanded,
     * the attribute list always comes first. A BDE type then adds the standard and then the
     * specific method lists, a BOD type adds the event list, and any other type shows attributes
     * only. GEF adds child figures in this order.
     */
    protected List<DummyObject> getModelChildren() {
        List<DummyObject> bidChildren = new ArrayList<DummyObject>();
        CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
        if (!collapseInfo.isCollapsed()) {
            bidChildren.add(attrList);

            if(((BusinessInterfaceDefinition) getModel()).getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL){
                bidChildren.add(methList);
                bidChildren.add(specificMethList);
            }else if(((BusinessInterfaceDefinition) getModel()).getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL){
                bidChildren.add(eventList);
            }
        }
        return bidChildren;
    }

    /**
     * Collects the connections that start at this BID. A relationship of type value 1, which the
     * factory turns into an AggregationRelEditPart, is itself the connection model. For any other
     * relationship, the association display info supplies an in-arrow placeholder, and the factory
     * maps that to an AssociationRelEditPart.
     */
    protected List<EModelObject> getModelSourceConnections() {
        List<EModelObject> sourceRelations = new ArrayList<EModelObject>();
        Iterator<?> it = null;
        Relationship relation = null;
        
        EList<Relationship> relations = ((BusinessInterfaceDefinition) getModel()).getRelationship();

        it = relations.iterator();
        while (it.hasNext()) {
            relation = (Relationship) it.next();

            if (relation.getType().getValue() == 1) {
                sourceRelations.add(relation);
            }else try {
                AssociationEditPart.AssociationDisplayInfo info = (AssociationEditPart.AssociationDisplayInfo) getDisplayInfoForModel(relation);
                sourceRelations.add(info.getInArrow());
                
            } catch (Exception ex) {
                IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("UnExpectedError", ex.getMessage()), ex);
                IStudioUIPlugin.getDefault().getLog().log(error);
            }

        }
        return sourceRelations;
    }

    /**
     * Finds incoming association arrows by scanning every top-level diagram content, because these
     * arrows are owned by relationships of components and not by this BID.
     */
    protected List<DummyObject> getModelTargetConnections() {
        DiagramEditPart diagramEditPart = null;
        List<EObject> diagramContents = null;
        EObject partOfContent = null;
        List<DummyObject> targetConns = null;
        List<Relationship> relations = null;
        Relationship relation = null;
        AssociationEditPart.AssociationDisplayInfo info = null;
        Iterator<Relationship> itRelations = null;
        Iterator<EObject> itContents = null;

        BusinessInterfaceDefinition mainBID = null;

        targetConns = new ArrayList<DummyObject>();
        diagramEditPart = (DiagramEditPart) getParent();
        if (diagramEditPart != null) {
            diagramContents = ((Diagram) diagramEditPart.getModel()).getContents();
            // The first diagram content is taken as the diagram's main BID, and only relationships
            // under it count below.
            mainBID = (BusinessInterfaceDefinition)diagramContents.get(0);
        }

        itContents = diagramContents.iterator();
        while (itContents.hasNext()) {
            partOfContent = itContents.next();
            if (partOfContent instanceof Component) {
                relations = ((Component) partOfContent).getRelationship();
                itRelations = relations.iterator();
                while (itRelations.hasNext()) {
                    relation = itRelations.next();
                    // Only relationships with type value 0 are considered here.
                    if (relation.getType().getValue() == 0) {     
                        // Find the business interface definition that contains the component
                        EObject container = null;
                        EObject currentObject = partOfContent;
                        if(!(currentObject instanceof BusinessInterfaceDefinition)){                            
                            // Walks up eContainer until a BusinessInterfaceDefinition is reached,
                            // so currentObject ends as that BID. If the content is already a BID,
                            // currentObject stays as the content itself.
                            while(!(container instanceof BusinessInterfaceDefinition)){
                                container = currentObject.eContainer();
                                currentObject = container;
                            }
                        }
                        // Relationships under any other BID are skipped, so only components of the
                        // main BID can contribute arrows.
                        if(currentObject!=mainBID) continue;
                            
                        info = (AssociationEditPart.AssociationDisplayInfo) getDisplayInfoForModel(relation);
                        // An out-arrow is added only when the relationship targets a whole BID (no
                        // target component) whose idref is this part's model. For example, a
                        // component of the main BID associated with this BID yields one incoming
                        // arrow here.
                        if (relation.getToBusinessInterface() != null && relation.getToComponent() == null && relation.getToBusinessInterface().getIdref() == getModel()) {
                            targetConns.add(info.getOutArrow());
                        }
                    }
                }
            }
        }

        return targetConns;
    }

    /**
     * Child compartment figures go into the BIDFigure's list content figure, below the headers,
     * rather than into the figure root.
     */
    public IFigure getContentPane() {
        BIDFigure bidFigure = (BIDFigure) getFigure();
        return bidFigure.getListContentFigure();
    }

    /**
     * Re-applies the name and the public-name header to the existing figure, then sets its
     * position constraint. The header is created, updated or removed so that it exists exactly
     * when the public name is non-empty.
     */
    protected void refreshVisuals() {

        super.refreshVisuals();

        BusinessInterfaceDefinition model = (BusinessInterfaceDefinition) getModel();
        // Configure the figure
        BIDFigure bidFigure = (BIDFigure) getFigure();
        bidFigure.setName(model.getName());

        // Refresh the additional header (public name)
        String publicName = model.getPublicName(); 
        if (publicName != null && !"".equals(publicName)) { //$NON-NLS-1$
            String additionalHeader = IStudioUIPlugin.getString(
            "ComponentEditPart.additionalInfo", publicName); //$NON-NLS-1$
            
            ListHeaderFigure fig = bidFigure.getAdditionalHeaderFigure();
            if (fig == null) {
                bidFigure.addAdditionalHeaderFigure(additionalHeader);
                fig = bidFigure.getAdditionalHeaderFigure();
            }
            else {
                bidFigure.setAdditionalHeaderText(additionalHeader);
            }
            
            // Set the italic font
            Font italicFont = JFaceResources.getFontRegistry().getItalic(
                fig.getFont().getFontData()[0].getName());
            fig.setFont(italicFont);
            
        }
        else {
            if (bidFigure.getAdditionalHeaderFigure() != null) {
                bidFigure.removeAdditionalHeaderFigure();
            }
        }

        PositionInfo pos = getPositionInfo();
        // A BID still at (0,0) is moved slightly away from the origin
        if (pos.getXPos() == 0 && pos.getYPos() == 0) {
            // The default is written back into the PositionInfo display object. A new BID at (0,0)
            // therefore ends up at (10,10) in the display model as well as in the figure.
            pos.setXPos(10);
            pos.setYPos(10);
        }

        // A width and height of -1 ask for the figure's preferred size. This call needs the figure
        // to already have a parent figure.
        bidFigure.getParent().setConstraint(bidFigure, new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
    }

    private PositionInfo getPositionInfo() {
        return (PositionInfo) getDisplayInfo();
    }

    /**
     * Dispatches notifications from the BID itself or from a Relationship by changed feature. The
     * superclass handler runs last in every case, including for other notifiers and unlisted
     * features.
     */
    public void handleCoreNotification(Notification notification) {
        if (notification.getNotifier() instanceof BusinessInterfaceDefinition) {
            // feature IDs of BusinessInterfaceDefinition
            switch (notification.getFeatureID(BusinessInterfaceDefinition.class)) {
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__ATTRIBUTE:
                // Children are refreshed first, so a compartment introduced by this change already
                // has an edit part when the notification is forwarded.
                refreshChildren();
                deCollapseIfNeeded(notification);
                AttributeListEditPart attrListEditPart = getAttributeListEditPart();
                if (attrListEditPart != null) {
                    attrListEditPart.handleCoreNotification(notification);
                }
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__NAME:
                refreshVisuals();
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
                refreshChildren();
                deCollapseIfNeeded(notification);
                // Both method compartments can be present, so the notification goes to every
                // MethodListEditPart child, not just the first.
                notifyMethodListEditParts(notification);
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__PUBLIC_NAME:
                refreshVisuals();
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__EVENT:
                refreshChildren();
                deCollapseIfNeeded(notification);
                EventListEditPart eventListEditPart = getEventListEditPart();
                if (eventListEditPart != null) {
                    eventListEditPart.handleCoreNotification(notification);
                }
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__RELATIONSHIP:
                // A relationship change can add or remove outgoing connections and aggregation
                // anchors, so both are rebuilt, and the attribute compartment is also notified.
                refreshSourceConnections();
                refreshComponentAnchors();
                attrListEditPart = getAttributeListEditPart();
                if(attrListEditPart!=null){
                    attrListEditPart.handleCoreNotification(notification);
                }   
                break;
            case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__TYPE:
                // A type change alters which compartments getModelChildren returns, for example
                // switching from method lists to the event list.
                refreshChildren();
                break;
            }
        }
        if (notification.getNotifier() instanceof Relationship) {
            // feature IDs of Relationship
            switch (notification.getFeatureID(Relationship.class)) {
            // Anchor group and anchor attribute changes on a relationship are forwarded only to
            // the attribute compartment.
            case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_GROUP:
            case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_ATTRIBUTE:
                AttributeListEditPart attrListEditPart = getAttributeListEditPart();
                if (attrListEditPart != null) {
                    attrListEditPart.handleCoreNotification(notification);
                }
                break;
            }
        }
        super.handleCoreNotification(notification);
    }

    /**
     * The superclass handles the change first, then a change of the collapsed flag is passed on to
     * the attribute compartment when one is present.
     */
    public void handleDisplayNotification(Notification notification) {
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
     * Forwards to all method list children, whether they are standard or specific.
     */
    private void notifyMethodListEditParts(Notification notification) {
        for (Iterator<?> iter = getChildren().iterator(); iter.hasNext();) {
            EditPart part = (EditPart) iter.next();
            if (part instanceof MethodListEditPart) {
                MethodListEditPart methPart = (MethodListEditPart) part;
                methPart.handleCoreNotification(notification);
            }
        }
    }

    /**
     * Returns the first AttributeListEditPart child, or null when there is none among the
     * children, as when the node is collapsed.
     */
    private AttributeListEditPart getAttributeListEditPart() {
        for (Iterator<?> iter = getChildren().iterator(); iter.hasNext();) {
            EditPart part = (EditPart) iter.next();
            if (part instanceof AttributeListEditPart) {
                return (AttributeListEditPart) part;
            }
        }
        return null;
    }

    /**
     * Returns the first EventListEditPart child, or null when there is none, as for collapsed
     * nodes or non-BOD types.
     */
    private EventListEditPart getEventListEditPart() {
        for (Iterator<?> iter = getChildren().iterator(); iter.hasNext();) {
            EditPart part = (EditPart) iter.next();
            if (part instanceof EventListEditPart) {
                return (EventListEditPart) part;
            }
        }
        return null;
    }


    /**
     * Type is editable only while the BID has no base and is not specialized.
     * getReadOnlyEAttributes tests the exact negation, so Type appears in exactly one of the two
     * lists.
     */
    public List<EAttribute> getEditableEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>();
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Description());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Name());
        if (((BusinessInterfaceDefinition) getModel()).getBase() == null && !BIDUtil.interfaceDefinitionIsSpecialized((BusinessInterfaceDefinition) getModel()))
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_Type());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_BidSchemaVersion());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_IsTransactional());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_Documentation());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_Status());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_VersionID());

        return result;
    }

    public List<EReference> getEditableEReferences() {
        List<EReference> result = new ArrayList<EReference>();
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_Parent());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getComponent_CustomerDataLocation());
        return result;
    }

    /**
     * Base is shown but is never offered for editing here.
     */
    public List<EReference> getReadOnlyEReferences() {
        List<EReference> result = new ArrayList<EReference>();
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_Base());
        return result;
    }

    /**
     * SchemaVersion is always read-only, while BidSchemaVersion is in the editable list.
     */
    public List<EAttribute> getReadOnlyEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>();
        if (((BusinessInterfaceDefinition) getModel()).getBase() != null || BIDUtil.interfaceDefinitionIsSpecialized((BusinessInterfaceDefinition) getModel()))
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_Type());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getBusinessInterfaceDefinition_SchemaVersion());
        return result;
    }

    /**
     * Aggregation and association connections start at the BIDFigure's single anchor, and any
     * other connection kind gets null.
     */
    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
        if (connection instanceof AggregationRelEditPart) {
            return ((BIDFigure) getFigure()).getAnchor();
        } else if (connection instanceof AssociationRelEditPart) {
            return ((BIDFigure) getFigure()).getAnchor();
        }
        return null;
    }

    /**
     * All target connections and all connection requests use that same figure anchor.
     */
    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
        return ((BIDFigure) getFigure()).getAnchor();
    }

    public ConnectionAnchor getSourceConnectionAnchor(Request request) {
        return ((BIDFigure) getFigure()).getAnchor();
    }

    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return ((BIDFigure) getFigure()).getAnchor();
    }
    
    /**
     * refresh the componentanchors list
     */
    private ArrayList<ComponentAnchor> refreshComponentAnchors(){
        // Clearing and refilling, rather than replacing, keeps the list previously returned by
        // getComponentAnchors in step with the new relationships.
        compAnchors.clear();
        Iterator<Relationship> iter = ((BusinessInterfaceDefinition)getModel()).getRelationship().iterator();
        
        while (iter.hasNext()){
            Relationship rel = iter.next();
            if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL))
                compAnchors.add(new ComponentAnchor(rel));    
        }
        return compAnchors;
    }
    /**
     * @return the compAnchors
     */
    public ArrayList<ComponentAnchor> getComponentAnchors() {
        // Returns the live internal list rather than a copy, and its contents change whenever
        // refreshComponentAnchors runs.
        return compAnchors;
    }

    /**
     * Feature ID 13 gets a SetBIDTypeCommand built from the property description, and every other
     * feature ID falls back to the superclass command.
     */
    @Override
    public SetValueCommand getSetValueCommand(String propertyDescription, int featureID) {
        switch (featureID) {
        case 13:
            return new SetBIDTypeCommand(propertyDescription);
        default:
            return super.getSetValueCommand(propertyDescription, featureID);
        }
    }
}
