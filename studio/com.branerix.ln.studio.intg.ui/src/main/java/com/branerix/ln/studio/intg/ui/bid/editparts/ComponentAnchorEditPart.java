/*
 * Shows one aggregation relationship as an indented list entry that carries an anchor icon and the
 * name of the component the relationship points to. The entry switches to a greyed icon and hidden
 * colours when that component is hidden. The constructor caches the relationship and its
 * component, and activate and deactivate add and remove the model listener on exactly those two
 * objects. Name, public name and hidden changes redraw the entry in place. A change to the
 * component's relationships or to the anchor location makes the parent edit part refresh instead.
 * The property sheet is served by the edit part registered for the relationship.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editparts.IEditPartProperties;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class ComponentAnchorEditPart extends BaseEditPart {
    private static final Image ANCHOR_IMAGE = IStudioUIPlugin.getImage("anchor.gif"); //$NON-NLS-1$
    /**
     * Disabled-style copy of the anchor icon, built once for the class and used whenever the
     * related component is hidden.
     */
    private static final Image HIDDEN_ANCHOR_IMAGE = new Image(ANCHOR_IMAGE.getDevice(), ANCHOR_IMAGE,
            SWT.IMAGE_DISABLE);

    private IPropertySource propertySource;
    private Relationship aggRel;
    private Component aggComp;

    private Cursor cursor;

    public ComponentAnchorEditPart(EObject model) {
        super(model);
        // The relationship and its component are read once here; the listeners below stay on these
        // cached objects even if the model is later re-pointed.
        aggRel = ((ComponentAnchor) model).getAggregationRelationship();
        aggComp = aggRel.getComponent();
    }

    public void activate() {
        super.activate();
        aggComp.eAdapters().add(getModelListener());
        aggRel.eAdapters().add(getModelListener());
    }

    public void deactivate() {
        // Removal mirrors the two additions in activate, so every activate must be paired with a
        // deactivate on the same cached objects.
        aggComp.eAdapters().remove(getModelListener());
        aggRel.eAdapters().remove(getModelListener());
        // The hand cursor is created lazily in getDragTracker, so it may be null here; it is
        // cleared after disposal so a later drag can recreate it.
        if (cursor != null) {
            cursor.dispose();
            cursor = null;
        }
        super.deactivate();
    }

    protected IFigure createFigure() {
        ListFigure parentAttributeFigure = null;
        int parentIndents = 0;

        // The parent's figure must be a ListFigure; the entry is placed one indent level deeper,
        // so a parent at 2 indents gives an entry at 3.
        parentAttributeFigure = (ListFigure) ((BaseEditPart) getParent()).getFigure();
        parentIndents = parentAttributeFigure.getNrIndents();

        ListEntryFigure figure = new ListEntryFigure(getRelatedComponentName(), parentIndents + 1);

        if (isHidden()) {
            figure.setHiddenColors("Comp"); //$NON-NLS-1$
            figure.setIcon(HIDDEN_ANCHOR_IMAGE);
        } else {
            figure.setEditableColors("Comp"); //$NON-NLS-1$
            figure.setIcon(ANCHOR_IMAGE);
        }
        return figure;
    }

    /**
     * Reads the component fresh from the model rather than from the cached field, and expects a
     * non-null component.
     */
    private boolean isHidden() {
        Relationship relationship = ((ComponentAnchor) getModel()).getAggregationRelationship();
        return relationship.getComponent().isIsHidden();
    }

    /**
     * Prefers the public name and falls back to the plain name; an empty public name is returned
     * as it is, and a relationship without a component yields an empty label.
     */
    private String getRelatedComponentName() {
        Relationship relationship = ((ComponentAnchor) getModel()).getAggregationRelationship();
        if (relationship.getComponent() != null) {
            if (relationship.getComponent().getPublicName() != null) {
                return relationship.getComponent().getPublicName();
            } else {
                return relationship.getComponent().getName();
            }
        }
        return ""; //$NON-NLS-1$

    }

    protected void createEditPolicies() {
        installEditPolicy("LayoutEditPolicy", new MoveAddPartEditPolicy()); //$NON-NLS-1$
    }

    /**
     * Repeats the colour and icon choice from createFigure and also resets the label, so a name,
     * public name or hidden change shows without rebuilding the figure.
     */
    protected void refreshVisuals() {
        ListEntryFigure figure = (ListEntryFigure) getFigure();

        if (isHidden()) {
            figure.setHiddenColors("Comp"); //$NON-NLS-1$
            figure.setIcon(HIDDEN_ANCHOR_IMAGE);
        } else {
            figure.setEditableColors("Comp"); //$NON-NLS-1$
            figure.setIcon(ANCHOR_IMAGE);
        }

        figure.setName(getRelatedComponentName());
    }

    protected IPropertySource getPropertySource() {
        // Built once and cached; if the registry holds no IEditPartProperties part for the
        // relationship, null is returned and the lookup is retried on the next call.
        if (propertySource == null) {
            ComponentAnchor compAnchor = (ComponentAnchor) getModel();
            Relationship aggRel = compAnchor.getAggregationRelationship();
            Object aggRelEditPart = getViewer().getEditPartRegistry().get(aggRel);
            if (aggRelEditPart instanceof IEditPartProperties) {
                propertySource = new EditPartPropertySource((IEditPartProperties) aggRelEditPart);
            }
        }
        return propertySource;
    }

    public DragTracker getDragTracker(Request request) {
        // A new range-select tracker is made per request, but all trackers share one cursor, which
        // deactivate disposes.
        DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);

        if (cursor == null) {
            cursor = new Cursor(null, SWT.CURSOR_HAND);
        }
        tracker.setDefaultCursor(cursor);
        return tracker;
    }

    public void handleCoreNotification(Notification notification) {
        if (notification.getNotifier() instanceof Component) {
            switch (notification.getFeatureID(Component.class)) {
            case BusinessinterfacedefinitionPackage.COMPONENT__NAME:
            case BusinessinterfacedefinitionPackage.COMPONENT__PUBLIC_NAME:
            case BusinessinterfacedefinitionPackage.COMPONENT__IS_HIDDEN:
                refreshVisuals();
                break;
            // A change to the component's own relationships can add or remove anchors, so the
            // parent refreshes its children rather than this entry redrawing itself.
            case BusinessinterfacedefinitionPackage.COMPONENT__RELATIONSHIP:
                ((BaseEditPart) getParent()).refresh();
                break;
            }
        } else if (notification.getNotifier() instanceof Relationship) {
            switch (notification.getFeatureID(Relationship.class)) {
            // A moved anchor changes where this entry belongs, which only the parent can re-lay
            // out.
            case BusinessinterfacedefinitionPackage.RELATIONSHIP__ANCHOR_LOCATION:
                ((BaseEditPart) getParent()).refresh();
                break;
            }
        }
        // Always runs after the local handling, whichever branch matched.
        super.handleCoreNotification(notification);
    }
}
