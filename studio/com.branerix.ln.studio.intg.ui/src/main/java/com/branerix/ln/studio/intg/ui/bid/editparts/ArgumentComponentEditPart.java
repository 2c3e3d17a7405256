/*
 * Displays a method argument component as a collapsible group row, nested one indent deeper than
 * its parent list, with the component's children as rows beneath it. Children come from the
 * MethodArgumentComponent model and are dropped entirely while the group is collapsed. In
 * alphabetic mode, method arguments are sorted and placed before the other children. A change to a
 * method's argument list rebuilds the children and refreshes every part up to the root, while a
 * change to an argument's component refreshes only this part. A hand cursor for dragging is
 * created on first use and disposed when the part is deactivated.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.GraphicalAddEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class ArgumentComponentEditPart extends CollapsibleEditPart {

    /**
     * Both group icons are loaded once, when the class loads, and are shared by every instance.
     */
    private static final Image MINUS = IStudioUIPlugin.getImage("argument_component_group_minus.gif"); //$NON-NLS-1$
    private static final Image PLUS = IStudioUIPlugin.getImage("argument_component_group_plus.gif"); //$NON-NLS-1$
    private Cursor cursor;
    /**
     * The referred component is captured once at construction; getName reads that object's current
     * name each time it is called.
     */
    private Component component;

    public ArgumentComponentEditPart(MethodArgumentComponent model) {
        super(model);
        component = model.getReferredComponent();
    }

    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        ListFigure groupFigure = null;
        ListFigure parentListFigure = null;
        int parentIndents = 0;
        // The parent's figure must be a ListFigure; its indent count plus one makes this row
        // appear nested under it.
        parentListFigure = (ListFigure) ( (BaseEditPart) getParent()).getFigure();
        parentIndents = parentListFigure.getNrIndents();

        groupFigure = new ListFigure(getName(), parentIndents + 1, false);
        groupFigure.setMinusIcon(MINUS);
        groupFigure.setPlusIcon(PLUS);
        return groupFigure;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
     */
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new GraphicalAddEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
    }

    @Override
    protected String getName() {
        return component.getName();
    }

    /**
     * Walks up the parent chain to the nearest MethodEditPart and returns its Method. The part
     * must sit somewhere below a MethodEditPart for the walk to end.
     */
    public Method getMethod() {
        EditPart part = getParent();
        while (! (part instanceof MethodEditPart)) {
            part = part.getParent();
        }

        return (Method) part.getModel();
    }

    protected MethodArgumentComponent getModelObject() {
        return (MethodArgumentComponent) getModel();
    }

    @Override
    public DragTracker getDragTracker(Request request) {
        DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
        // The cursor is created lazily and reused by every later tracker of this part until
        // deactivate disposes it.
        if (cursor == null) {
            cursor = new Cursor(null, SWT.CURSOR_HAND);
        }
        tracker.setDefaultCursor(cursor);
        return tracker;
    }

    @Override
    public void deactivate() {
        // Disposing frees the SWT cursor resource. Resetting the field lets a later drag create a
        // fresh cursor if the part is used again.
        if (cursor != null) {
            cursor.dispose();
            cursor = null;
        }
        super.deactivate();
    }

    @Override
    protected void refreshVisuals() {
        super.refreshVisuals();
        ListFigure listFigure = (ListFigure) getFigure();
        listFigure.setName(getName());

        // For components under a default method, the font is replaced by the registry font stored
        // under the current font's face name.
        if (BIDUtil.methodIsDefaultMethod(getMethod().getName())) {
            Font normalFont = JFaceResources.getFontRegistry().get(listFigure.getFont().getFontData()[0].getName());
            listFigure.setFont(normalFont);
        }

    }

    @Override
    protected List<EModelObject> getModelChildren() {
        CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();

        // Returning an empty list while collapsed makes GEF remove the child parts, so collapsing
        // removes the argument rows rather than just hiding them.
        if (! collapseInfo.isCollapsed()) {
            if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                List<EModelObject> children = new ArrayList<EModelObject>();
                List<EModelObject> otherChildren = new ArrayList<EModelObject>();

                // Splits the children into method arguments and everything else. Each half is
                // sorted on its own, and the other children are then appended after the arguments.
                Iterator<EModelObject> iter = getModelObject().getChildren().iterator();
                while (iter.hasNext()) {
                    EModelObject child = iter.next();
                    if (child instanceof MethodArgument) {
                        children.add(child);
                    } else {
                        otherChildren.add(child);
                    }
                }

                UICoreUtil.sortStringAlpabetic(children, 0);
                UICoreUtil.sortModelObjectAlpabetic(otherChildren, 1, 0);
                children.addAll(otherChildren);
                return children;
            } else {
                return getModelObject().getChildren();
            }
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public IFigure getContentPane() {
        ListFigure listFigure = (ListFigure) getFigure();
        return listFigure.getListContentFigure();
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        if (notification.getNotifier() instanceof Method) {
            switch (notification.getFeatureID(Method.class)) {
                // A change to the method's argument list first rebuilds the children and expands
                // the group if the notification calls for it. It then refreshes this part and each
                // ancestor up to the root so enclosing rows reflect the new arguments.
                case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
                    refreshChildren();
                    deCollapseIfNeeded(notification);
                    EditPart part = this;
                    while (part != null) {
                        part.refresh();
                        part = part.getParent();
                    }
                    break;
            }
        } else if (notification.getNotifier() instanceof MethodArgument) {
            switch (notification.getFeatureID(MethodArgument.class)) {
                case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT:
                    refresh();
                    break;
            }
        }
        // Every notification also reaches the base class, including those handled above.
        super.handleCoreNotification(notification);
    }

    @Override
    protected IPropertySource getPropertySource() {
        return super.getPropertySource();
    }
}
