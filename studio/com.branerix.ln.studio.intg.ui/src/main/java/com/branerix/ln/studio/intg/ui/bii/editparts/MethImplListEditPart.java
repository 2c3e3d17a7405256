/*
 * Shows the method implementations of the parent component implementation as a collapsible list of
 * child edit parts. Its own model is only a dummy object: the children are read from the parent
 * edit part's model. They are listed only while the display info is expanded, and sorted when the
 * editor sorts alphabetically. The list is rebuilt whenever the component implementation's method
 * implementations change.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;

/**
 * The Edit Part for the list of Method Implementations
 * of a Component Implementation.
 * 
 */
public class MethImplListEditPart extends CollapsibleEditPart {

    /**
     * Constructor of the MethImplListEditPart.
     * 
     * @param model
     *            dummy object
     */
    public MethImplListEditPart(final DummyObject model) {
        super(model);
    }

    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.Methods"), true);
    }

    @Override
    protected void createEditPolicies() {

        // The Selection Feedback policy makes the EditPart show its selection,
        // if it was selected.
        installEditPolicy("Selection Feedback", new ListSelectionEditPolicy());

        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
    }

    /**
     * Get the content pane.
     * 
     * @return ListFigure content pane
     */
    @Override
    public IFigure getContentPane() {
        // Child figures go into the list's content figure, so they appear below the header and not
        // inside it.
        return ((ListFigure)getFigure()).getListContentFigure();
    }

    @Override
    public void handleCoreNotification(final Notification notification) {
        // Notifications from any other notifier skip the refresh but still reach the superclass
        // below.
        if (notification.getNotifier() instanceof ComponentImplementation) {

            switch (notification.getFeatureID(ComponentImplementation.class)) {
                // Feature 8 holds the method implementations
                case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION__METHOD_IMPLEMENTATION:
                    refreshChildren();
                    break;
                default:
            }
        }
        // Runs for every notification, after any refresh above, so the base handling is never
        // skipped.
        super.handleCoreNotification(notification);
    }

    @Override
    protected List<EModelObject> getModelChildren() {

        List<EModelObject> result = new ArrayList<EModelObject>();
        // The display info must be a CollapseInfo; any other type makes this cast throw.
        CollapseInfo coll = (CollapseInfo)getDisplayInfo();
        // While collapsed the result stays empty, so refreshChildren removes every child method
        // edit part.
        if (!coll.isCollapsed()) {

            // When not collapsed, add the children
            ComponentImplementation compImpl = (ComponentImplementation)getParent().getModel();
            // The parent edit part's model must be a ComponentImplementation, or this cast fails.
            result.addAll(compImpl.getMethodImplementation());

            // Sort if applicable
            if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                // Only the copied result list is reordered; the model's own list keeps its order.
                UICoreUtil.sortStringAlpabetic(result, 0);
            }

        }

        return result;

    }

    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        // Nothing is reported read-only for the method list.
        return Collections.emptyList();
    }
}
