package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.SetAlternativeMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.BIIOrderedlayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.GraphicalImportEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * A Method Implementation corresponds to a single Method in the Method Overlay of a Business Interface implementation.
 * It holds a collection of parameter mappings (in the form of Arguments) to the Procedure as referred from the Method it implements.
 * 
 */
public class MethImplEditPart extends CollapsibleEditPart implements NodeEditPart {

    /**
     * Display info of a Method Implementation, holding the dummy object used for the
     * Method Mapping connection.
     * 
     */
    public static class MappingInfo extends CollapseInfoImpl {

        /**
         * The Dummy Object used to create the mapping connection.
         */
        private DummyObject connection;


        /**
         * Constructor that creates the connection DummyObject and sets the info collapsed.
         * 
         * @param methImpl
         *            the method implementation
         */
        public MappingInfo(final MethodImplementation methImpl) {
            // Set super value
            super();

            // The dummy is created once per display info, and getModelSourceConnections returns
            // this same instance on every refresh. GEF matches connection edit parts to their
            // model object, so a new dummy each time would replace the mapping connection on every
            // refresh.
            this.connection = DisplaymodelFactory.eINSTANCE.createDummyObject();
            DummyObject dummy = this.connection;
            dummy.setParent(methImpl);
            dummy.setName("MethodMapping");
            // The part starts collapsed, so getModelChildren returns no arguments until the user
            // expands it.
            this.collapsed = true;

        }


        /**
         * Getter for the connection dummy object.
         * 
         * @return the dummy object
         */
        public DummyObject getConnectionDummyObject() {
            return this.connection;
        }

    }

    /**
     * Icon of an alternative Business Interface Implementation.
     */
    private static final Image BII = IStudioUIPlugin.getImage("bi_implementation.gif");

    /**
     * Icon of a method.
     */
    private static final Image METHOD = IStudioUIPlugin.getImage("method.gif");


    /**
     * Constructor of the method implementation.
     * 
     * @param model
     *            the method implementation model
     */
    public MethImplEditPart(final MethodImplementation model) {
        super(model);
    }

    /**
     * Creates the Method Implementation figure. This figure is represented as a list, containing all Arguments mappings.
     * 
     * @return ListFigure resembling the Method Implementation.
     */
    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        // The empty name is replaced by the display name in refreshVisuals.
        return new ListFigure("", 1, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createEditPolicies()
     */
    @Override
    protected void createEditPolicies() {

        // A Method Implementation edit part allows dropping of GenericDataObjects:
        // these GDOs can then be made in a 1-1 mapping with the arguments of this Method.
        installEditPolicy("ContainerEditPolicy", new GraphicalImportEditPolicy());

        // The Selection Feedback policy makes the EditPart show its selection,
        // if it was selected.
        installEditPolicy("Selection Feedback", new ListSelectionEditPolicy());

        // The Graphical Node EditPolicy handles the mapping connections
        // of the Method Implementation.
        installEditPolicy("GraphicalNodeEditPolicy", new MappingEditPolicy());

        // The MethodImplementation supports deletion
        installEditPolicy("ComponentEditPolicy", new DeleteEditPolicy());

        // Apply the EditPolicy for dragging Methods to reorder the Methods on the BII Diagram.
        installEditPolicy("LayoutEditPolicy", new BIIOrderedlayoutEditPolicy());

        // A Method Implementation supports generic drop operations
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());

        // Allow for linking Property References onto a Method Implementation
        installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy());

        // When a Method Implementation represents a protected method, it should allow its name to be edited (directly)
        if (getMethImplModel().isProtectedMethod()) {
            // Edit policies are installed only once, when the part is created. A later change to
            // the protected state does not add or remove direct editing until the part is
            // recreated.
            installEditPolicy("DirectEditPolicy", new StudioDirectEditPolicy());
        }
    }

    /**
     * Get the content pane.
     * 
     * @return the content pane
     */
    @Override
    public IFigure getContentPane() {
        return getListFigure().getListContentFigure();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.editparts.AbstractEditPart#getModelChildren()
     */
    @Override
    protected List<EModelObject> getModelChildren() {

        List<EModelObject> result = new ArrayList<EModelObject>();
        CollapseInfo info = (CollapseInfo)getDisplayInfo();
        if (!info.isCollapsed()) {

            // Only add children when not collapsed
            ListHeaderFigure header = getListFigure().getListHeaderFigure();
            // The header is made non-collapsable while an alternative BII is set (see
            // refreshVisuals), so in that state no arguments are listed even when the part is
            // expanded.
            if (header.isCollapsable()) {

                // Children of a Method are its Arguments ...
                MethodImplementation model = getMethImplModel();
                result.addAll(model.getMethodArgumentImplementation());

                // ... which may need sorting
                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                    UICoreUtil.sortStringAlpabetic(result, 0);
                }
            }
        }
        return result;
    }

    /**
     * Return the connection dummy object as Source Connection, to be able to visualize the mapping between the MethodImplementation
     * and the Procedure.
     */
    @Override
    protected List<DummyObject> getModelSourceConnections() {
        List<DummyObject> result = new ArrayList<DummyObject>(1);
        MethodImplementation model = getMethImplModel();
        // There is at most one source connection, the shared dummy, and it is shown only while a
        // procedure is resolved.
        if (model.getProcedure() != null) {
            result.add(getConnectionDummyObject());
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
     */
    public ConnectionAnchor getSourceConnectionAnchor(final ConnectionEditPart connection) {
        // Every connection anchors on the list header, so the mapping line stays attached when the
        // list is collapsed.
        return getListFigure().getListHeaderFigure().getAnchor();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
     */
    public ConnectionAnchor getTargetConnectionAnchor(final ConnectionEditPart connection) {
        return getListFigure().getListHeaderFigure().getAnchor();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.Request)
     */
    public ConnectionAnchor getSourceConnectionAnchor(final Request request) {
        return getListFigure().getListHeaderFigure().getAnchor();

    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.Request)
     */
    public ConnectionAnchor getTargetConnectionAnchor(final Request request) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#getEditableEAttributes()
     */
    @Override
    public List<EAttribute> getEditableEAttributes() {

        List<EAttribute> result = new ArrayList<EAttribute>();
        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Documentation());

        // Under a ComponentImplementation the processing order is read-only here; it is copied
        // down from the implementation of the same method in the parent, via
        // updateProcessingOrderOnSubcomponents.
        if (getMethImplModel().eContainer() instanceof BusinessInterfaceImplementation) {

            // The Processing order is only editable if this
            // is contained directly in the Business Interface Implementation
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_ProcessingOrder());
        }

        // The name of a Method Implementation is only editable
        // if it is a protected method
        if (getMethImplModel().isProtectedMethod()) {
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Name());
        }

        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_BeforeExecuteHookExpression());
        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_OnExecuteHookExpression());
        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_AfterExecuteHookExpression());

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#getReadOnlyEAttributes()
     */
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {

        // The name is only listed as read-only attribute for a non-protected method
        if (!getMethImplModel().isProtectedMethod()) {
            List<EAttribute> result = new ArrayList<EAttribute>(1);
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Name());
            return result;
        }
        return Collections.emptyList();

    }

    /**
     * Getter: get the editable references.
     * 
     * @return list of editable references.
     */
    @Override
    public List<EReference> getEditableEReferences() {

        List<EReference> result = new ArrayList<EReference>();

        // Alternative BII can never be read-only
        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_AlternativeBusinessInterfaceImplementation());

        // Once an alternative BII is set, Module and Procedure drop out of both this list and
        // getReadOnlyEReferences, so they are not shown at all.
        if (getMethImplModel().getAlternativeBusinessInterfaceImplementation() == null) {

            // Module and Procedure are NOT read-only when there is no alternative
            // BII setup
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_ImplementationModule());
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_ImplementationProcedure());

        }

        return result;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#getReadOnlyEReferences()
     */
    @Override
    public List<EReference> getReadOnlyEReferences() {

        // The container is cast to ComponentImplementation, so the method implementation must sit
        // inside one. A BDE-type definition gets a read-only Method reference; every other type
        // gets a read-only Event reference.
        List<EReference> result = new ArrayList<EReference>();

        // Get the BDE
        if (((ComponentImplementation)getMethImplModel().eContainer()).getReferredBusinessInterfaceDefinition().getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) {

            // BDE Implementations have read-only method reference
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Method());
        } else {

            // BO Implementations have read-only Event reference
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Event());
        }

        // This mirrors getEditableEReferences: the resolved Module and Procedure are listed only
        // when no alternative BII is set.
        if (getMethImplModel().getAlternativeBusinessInterfaceImplementation() == null) {

            // If there is no alternative BII setup,
            // the resolved module and procedure are shown read-only
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Module());
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodImplementation_Procedure());

        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#getEnumLiterals(int,
     * org.eclipse.emf.ecore.EEnum)
     */
    @Override
    public List<EEnumLiteral> getEnumLiterals(final int featureID, final EEnum eenum) {

        // Feature 8 is the processing order
        if (featureID == 8) {

            // The literals are looked up by value. Values 0 and 1 are always offered; value 2 is
            // offered only directly under the Business Interface Implementation, matching where
            // the order is editable.
            List<EEnumLiteral> result = new ArrayList<EEnumLiteral>();
            result.add(eenum.getEEnumLiteral(0));
            result.add(eenum.getEEnumLiteral(1));

            // The third literal is only offered directly under the Business Interface Implementation
            if (getMethImplModel().eContainer() instanceof BusinessInterfaceImplementation) {
                result.add(eenum.getEEnumLiteral(2));
            }
            return result;
        }

        return super.getEnumLiterals(featureID, eenum);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#handleCoreNotification(org.eclipse.emf.common.
     * notify.Notification)
     */
    @Override
    public void handleCoreNotification(final Notification notification) {

        // These are MethodImplementation feature IDs. 8 is the processing order, as in
        // getEnumLiterals, and 7 is the alternative BII, as in showObject and getSetValueCommand.
        // Setting an alternative BII needs refreshVisuals to add or update the extra header.
        switch (notification.getFeatureID(MethodImplementation.class)) {

            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__NAME:

                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {

                    // Also Parent refresh because of the Name of the Method
                    getParent().refresh();
                }
                // The visuals are refreshed for a name change whether or not the parent was
                // re-sorted.
                refreshVisuals();
                break;

            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD:
            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION:

                refreshVisuals();
                break;

            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__METHOD_ARGUMENT_IMPLEMENTATION:

                refreshChildren();
                break;

            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCESSING_ORDER:

                updateProcessingOrderOnSubcomponents();
                break;

            case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION__PROCEDURE:

                // Refresh the connection mapping to the procedure
                refreshSourceConnections();
                break;

            default:
        }

        // The superclass handling runs for every notification, after the feature-specific work
        // above.
        super.handleCoreNotification(notification);
    }

    /**
     * Refresh the visuals of this figure.
     */
    @Override
    protected void refreshVisuals() {

        // Set normal visuals
        super.refreshVisuals();

        // Set name
        String name = getMethImplModel().getDisplayName();
        ListFigure figure = getListFigure();
        figure.setName(name);

        // Update Tooltip
        String tooltip = "";
        BusinessInterfaceImplementation alternativeBii = getMethImplModel().getReferredAlternativeBII();
        if (alternativeBii == null) {
            // The extra header is removed only if it exists, so repeated refreshes without an
            // alternative BII leave the figure unchanged.
            if (figure.getAdditionalHeaderFigure() != null) {

                // Remove info on the figure
                figure.removeAdditionalHeaderFigure();

                // Reset icon
                figure.getListHeaderFigure().setCollapsable(true);
                figure.getListHeaderFigure().setAdditionalIcon(null);

                // Set collapsed, if necessary
                CollapseInfo displayInfo = (CollapseInfo)getDisplayInfo();
                if (displayInfo != null) {
                    // The header was forced non-collapsable while an alternative BII was set, so
                    // the stored collapse state is put back on it here.
                    figure.getListHeaderFigure().setCollapsed(displayInfo.isCollapsed());
                }
            }
        } else {

            // Create additional header figure, if necessary
            if (figure.getAdditionalHeaderFigure() == null) {

                // Set the data
                figure.addAdditionalHeaderFigure(IStudioUIPlugin.getString("MethImpleditPart.additionalHeader", alternativeBii.getName()));
                // The header, icons and listener are created only the first time; later refreshes
                // only update the text below.
                figure.setIcon(METHOD);
                figure.getListHeaderFigure().setCollapsable(false);
                figure.getListHeaderFigure().setAdditionalIcon(BII);

                // Set the additional header to italic
                ListHeaderFigure fig = figure.getAdditionalHeaderFigure();
                Font italicFont = JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());
                fig.setFont(italicFont);

                // Add mouse listener for opening the file
                figure.getListHeaderFigure().addAdditionalImageMouseListener(new MouseListener() {

                    /*
                     * (non-Javadoc)
                     * 
                     * @see org.eclipse.draw2d.MouseListener#mouseDoubleClicked(org.eclipse.draw2d.MouseEvent)
                     */
                    public void mouseDoubleClicked(final MouseEvent me) {
                        // Not handled
                    }

                    /*
                     * (non-Javadoc)
                     * 
                     * @see org.eclipse.draw2d.MouseListener#mousePressed(org.eclipse.draw2d.MouseEvent)
                     */
                    public void mousePressed(final MouseEvent me) {

                        // Open the alternative BII
                        BusinessInterfaceImplementation toBusinessInterfaceImpl = getMethImplModel().getReferredAlternativeBII();
                        IFile biiFile = null;

                        // The target is read from the model at click time, so removing or changing
                        // the alternative BII after the listener was added is respected. The event
                        // is consumed even when no editor opens.
                        if (toBusinessInterfaceImpl != null) {
                            biiFile = (IFile)toBusinessInterfaceImpl.getResource();
                            if (biiFile != null) {
                                UICoreUtil.openEditor(biiFile);
                            }
                        }

                        // Do not allow any other event to handle this
                        me.consume();
                    }

                    /*
                     * (non-Javadoc)
                     * 
                     * @see org.eclipse.draw2d.MouseListener#mouseReleased(org.eclipse.draw2d.MouseEvent)
                     */
                    public void mouseReleased(final MouseEvent me) {
                        // Not handled
                    }

                });
            }
            // The text is reset on every refresh so that a renamed alternative BII is shown.
            figure.setAdditionalHeaderText(IStudioUIPlugin.getString("MethImpleditPart.additionalHeader", alternativeBii.getName()));
        }
        if (getMethImplModel().getReferredMethod() != null) {

            // Set Normal mode, in case the protected mode is set
            Font normalFont = JFaceResources.getFontRegistry().get(figure.getFont().getFontData()[0].getName());
            // Switching back to the normal font undoes the italic set for a method that was not
            // found.
            figure.setFont(normalFont);

            // Set tooltip
            Method method = getMethImplModel().getReferredMethod();
            // When the description is null or empty, the tooltip stays the empty string.
            if (method.getDescription() != null && !method.getDescription().isEmpty()) {
                tooltip = method.getDescription();
            }

        } else {

            // Set Italic mode, if no Method is found
            Font italicFont = JFaceResources.getFontRegistry().getItalic(figure.getFont().getFontData()[0].getName());
            figure.setFont(italicFont);

            // Set tooltip
            tooltip = IStudioUIPlugin.getString("MethImpleditPart.protectedMethod", name);
        }
        figure.setToolTip(new Label(tooltip));
        figure.repaint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.StudioAbstractGraphicalEditPart#showObject(int,
     * com.branerix.ln.studio.intg.core.adapter.EModelObject)
     */
    @Override
    public boolean showObject(final int featureID, final EModelObject object) {
        if (object instanceof BusinessInterfaceImplementation) {

            VisibilityDT visibility = ((BusinessInterfaceImplementation)object).getVisibility();
            switch (featureID) {
                case 7:

                    // Only private or protected BIIs can be chosen as alternative BII
                    return visibility.equals(VisibilityDT.PRIVATE_LITERAL) || visibility.equals(VisibilityDT.PROTECTED_LITERAL);

                default:
            }
        }
        return super.showObject(featureID, object);
    }

    /**
     * Getter: Returns the SetValueCommand for the given feature.
     * 
     * @param propertyDescription
     *            the description of the property which changes.
     * @param featureID
     *            the featureID of the property
     * @return setValueCommand the correct command for this feature
     */
    @Override
    public SetValueCommand getSetValueCommand(final String propertyDescription, final int featureID) {

        switch (featureID) {

            case 7:
                // Feature 7, the alternative BII, needs its own command instead of the generic
                // set-value command.
                return new SetAlternativeMethodImplementationCommand(propertyDescription);

            default:
        }

        return super.getSetValueCommand(propertyDescription, featureID);
    }

    /**
     * Getter of the connection dummy object.
     * 
     * @return dummy object
     */
    private DummyObject getConnectionDummyObject() {
        // The display info of this part must be a MappingInfo, otherwise this cast fails.
        return ((MappingInfo)getDisplayInfo()).getConnectionDummyObject();
    }

    /**
     * @return the list figure
     */
    private ListFigure getListFigure() {
        return (ListFigure)getFigure();
    }

    /**
     * Get the model as a MethodImplementation.
     * 
     * @return a MethodImplementation
     */
    private MethodImplementation getMethImplModel() {
        return (MethodImplementation)getModel();
    }

    /**
     * Notification delivery is switched off around each set, so a child's own case 8 handler does
     * not fire and push the order down again. This part already reaches every descendant itself,
     * because getChildMethodImpls walks the whole component tree.
     */
    private void updateProcessingOrderOnSubcomponents() {
        // Collect the MethodImplementations of child components which implement the same Method
        ProcessingOrderDT processingOrder = getMethImplModel().getProcessingOrder();
        Iterator<MethodImplementation> childMethodImpls = getChildMethodImpls().iterator();

        while (childMethodImpls.hasNext()) {

            // Set eDeliver to false.
            MethodImplementation methImpl = childMethodImpls.next();
            methImpl.eSetDeliver(false);

            // Set the processing order
            methImpl.setProcessingOrder(processingOrder);

            // Set eDeliver to true.
            methImpl.eSetDeliver(true);
        }
    }

    /**
     * A method implementation without a referred method, such as a protected one, has no
     * counterparts in child components, so nothing is updated for it.
     */
    private List<MethodImplementation> getChildMethodImpls() {

        Method thisMethod = getMethImplModel().getReferredMethod();
        if (thisMethod == null) {
            return Collections.emptyList();
        }

        // Determine all child ComponentImplementations
        List<MethodImplementation> result = new ArrayList<MethodImplementation>();
        Iterator<ComponentImplementation> child = getChildComponentImpls().iterator();
        while (child.hasNext()) {

            ComponentImplementation comp = child.next();

            // Determine all MethodImplementations
            Iterator<MethodImplementation> methods = comp.getMethodImplementation().iterator();
            while (methods.hasNext()) {

                // Determine if the MethodImplementation refers to the same method
                MethodImplementation methImpl = methods.next();
                if (thisMethod.equals(methImpl.getReferredMethod())) {
                    result.add(methImpl);
                    // Only the first matching method implementation in each component is taken.
                    break;
                }
            }
        }

        return result;
    }


    private List<ComponentImplementation> getChildComponentImpls() {

        // Determine all parent - children recursively
        List<ComponentImplementation> result = new ArrayList<ComponentImplementation>();

        // Get the parent component impl
        ComponentImplementation thisCompImpl = (ComponentImplementation)getMethImplModel().eContainer();

        // Add all children (recursively)
        addAllChildrenToList(thisCompImpl, result);

        return result;
    }

    /**
     * This is a depth-first pre-order walk. For A with children B and C, where B has child D, the
     * list becomes B, D, C. There is no visited set, so the relationships must not form a cycle.
     */
    private void addAllChildrenToList(final ComponentImplementation compImpl, final List<ComponentImplementation> list) {
        Iterator<RelationshipImplementation> it = compImpl.getRelationshipImplementation().iterator();
        while (it.hasNext()) {

            RelationshipImplementation relImpl = it.next();

            ComponentImplementation childComponent = relImpl.getComponentImplementation();
            if (childComponent != null) {

                // Add the component implementation of this relationship
                list.add(childComponent);

                // Continue in recursion
                addAllChildrenToList(childComponent, list);

            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.gef.GraphicalEditPart#getDragTracker(org.eclipse.gef.Request)
     */
    @Override
    public DragTracker getDragTracker(final Request request) {
        // Dragging uses range selection so that several rows can be selected at once.
        return new RangeSelectEditPartsTracker(this);
    }

}
