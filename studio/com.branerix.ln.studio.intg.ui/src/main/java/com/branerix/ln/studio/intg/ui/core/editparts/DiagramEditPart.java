/*
 * Acts as the root container of the diagram: an opaque figure with an XYLayout holds child parts
 * created from the Diagram's contents. Two edit policies are installed, XY layout and generic
 * drop, and dragging on the background starts a marquee selection. Any notification whose notifier
 * is the Diagram itself refreshes this part and each of its direct children, and is then passed on
 * to the inherited handling.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.XYLayoutEditPolicyImpl;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.MarqueeDragTracker;

/**
 * The {@link DiagramEditPart} is the root element edit part. This a container and is responsible to display all other resources.
 * 
 * 
 */
public class DiagramEditPart extends BaseEditPart  {

    /**
     * Construct the new DiagramEditPart with model element.
     * 
     * @param model
     *            is the Diagram.
     */
    public DiagramEditPart(EObject model) {
        super(model);
    }

    @Override
    protected IFigure createFigure() {
        Figure fig = new Figure();
        fig.setOpaque(true);
        fig.setLayoutManager(new XYLayout());
        return fig;
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicyImpl());
        // Installed under a role key of its own, so it sits beside the XY layout policy instead of
        // replacing it in LAYOUT_ROLE.
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
    }

    @Override
    protected List<EObject> getModelChildren() {
        return ((Diagram) getModel()).getContents();
    }

    @Override
    public DragTracker getDragTracker(Request request) {
        // A drag that starts on the diagram background selects the parts inside the marquee
        // rectangle instead of moving anything.
        return new MarqueeDragTracker();
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        if (notification.getNotifier() instanceof Diagram) {
            // Changes to the diagram itself, such as its contents list, can affect every child, so
            // all of them are refreshed, not only this part.
            refreshAll();
        }
        super.handleCoreNotification(notification);
    }

    /**
     * Refreshes this edit part and all of its child edit parts.
     */
    private void refreshAll() {
        // Only direct children get refreshed explicitly here; parts nested deeper are left to
        // their own refresh handling.
        refresh();
        @SuppressWarnings("rawtypes")
        Iterator it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart child = (EditPart) it.next();
            child.refresh();
        }
    }

    @Override
    protected final boolean isSelected() {
        // The diagram counts as selected exactly when nothing is selected in the viewer, so any
        // real selection makes it unselected.
        return getViewer().getSelectedEditParts().isEmpty();
    }

}
