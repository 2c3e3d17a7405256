/*
 * Shows a model relation as a one-pixel polyline whose path runs through bendpoints. On activation
 * one EMF adapter is attached to two objects: the core model object, and the display info that the
 * editor's display registry holds for it. A change to the bendpoints feature of a BendpointsInfo
 * makes refreshVisuals rebuild the routing constraint, and any other notification goes to the
 * overridable handleNotification hook. When the source or target changes, the figure is hidden or
 * shown, and a part that has lost an end is removed from the selection. In the property sheet
 * every attribute is read-only, and help ids are reported only while this part is the primary
 * selection.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.editor.IStudioGEFEditor;
import com.branerix.ln.studio.intg.ui.core.editpolicies.BendpointEditPolicyImpl;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Connection edit part for a relation. It listens to its model object and the
 * related bendpoint display information, and creates a bendpoint routed
 * {@link PolylineConnection} as its figure.
 */
public class BaseRelationEditPart extends AbstractConnectionEditPart
        implements IEditPartProperties, IStudioHelpContextProvider,
        IEditorPropertyProvider {

    /**
     * One adapter instance serves both notifiers, so activate and deactivate must add and remove
     * this same object on the display info and on the core model.
     */
    private Adapter modelListener = new AdapterImpl() {
        @Override
        public final void notifyChanged(Notification notification) {
            if (notification.getNotifier() instanceof BendpointsInfo) {
                // feature 1 of BendpointsInfo holds the bendpoints
                if (notification.getFeatureID(BendpointsInfo.class) == 1) {
                    refreshVisuals();
                }
            } else {
                // This branch gets notifications from the core model object and from display info
                // that is not a BendpointsInfo; the base hook ignores them, and subclasses
                // override handleNotification to react.
                handleNotification(notification);
            }
        }
    };

    private IPropertySource propertySource;
    private String[] helpContextIds;
    private StudioHelpListener helpListener = new StudioHelpListener(this);

    /**
     * Creates a new instance with the given model object.
     * 
     * @param model
     *            is the object represented by this edit part
     */
    public BaseRelationEditPart(EObject model) {
        setModel(model);
    }

    @Override
    public void activate() {
        // The isActive guard turns a repeated call into a no-op, so the listeners are attached
        // only once per activation.
        if (!isActive()) {
            super.activate();
            // getDisplayInfo reaches the editor through the root viewer's edit domain, so it runs
            // after super.activate; when the registry has no display object, only the core model
            // gets the listener.
            DisplayInfo displayModelObject = getDisplayInfo();
            if (displayModelObject != null) {
                displayModelObject.eAdapters().add(modelListener);
            }
            EditPartViewer viewer = getViewer();
            if (viewer != null) {
                viewer.getControl().addHelpListener(helpListener);
            }
            EObject coreModelObject = (EObject) getModel();
            coreModelObject.eAdapters().add(modelListener);
        }
    }

    @Override
    public void deactivate() {
        // Listeners are detached in the same places they were added in activate, and before
        // super.deactivate, while the viewer and edit domain can still be reached.
        if (isActive()) {
            DisplayInfo displayModelObject = getDisplayInfo();
            if (displayModelObject != null) {
                displayModelObject.eAdapters().remove(modelListener);
            }
            EditPartViewer viewer = getViewer();
            if (viewer != null) {
                viewer.getControl().removeHelpListener(helpListener);
            }
            EObject coreModelObject = (EObject) getModel();
            coreModelObject.eAdapters().remove(modelListener);
            super.deactivate();
        }
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE,
                new BendpointEditPolicyImpl());
    }

    /**
     * The BendpointConnectionRouter is what makes the routing constraint set in refreshVisuals
     * take effect; without it the bendpoint list would be ignored.
     */
    @Override
    protected IFigure createFigure() {
        PolylineConnection fig = new PolylineConnection();
        fig.setLineWidth(1);
        fig.setConnectionRouter(new BendpointConnectionRouter());
        return fig;
    }

    @Override
    public Object getAdapter(Class key) {
        if (key == IPropertySource.class) {
            return getPropertySource();
        }
        return super.getAdapter(key);
    }

    /**
     * Created lazily on the first request for IPropertySource and then reused for the life of this
     * edit part.
     */
    protected IPropertySource getPropertySource() {
        if (propertySource == null) {
            propertySource = new EditPartPropertySource(this);
        }
        return propertySource;
    }

    @Override
    public List<EAttribute> getEditableEAttributes() {
        return Collections.emptyList();
    }

    /**
     * Every attribute of the model's EClass, inherited ones included, is shown read-only; since
     * the editable lists are empty, nothing can be changed through the sheet.
     */
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return ((EObject) getModel()).eClass().getEAllAttributes();
    }

    @Override
    public List<EReference> getEditableEReferences() {
        return Collections.emptyList();
    }

    @Override
    public List<EReference> getReadOnlyEReferences() {
        return Collections.emptyList();
    }

    @Override
    public List<EEnumLiteral> getEnumLiterals(int featureId, EEnum anEnum) {
        return anEnum.getELiterals();
    }

    @Override
    public List<IPropertyDescriptor> getAdditionalPropertyDescriptors() {
        return Collections.emptyList();
    }

    protected void handleNotification(Notification notification) {
    }

    /**
     * Walks from the root viewer to its DefaultEditDomain, then to the editor as IStudioGEFEditor,
     * then to its display registry; a domain or editor of another type fails the cast, and the
     * result is null when the registry holds nothing for the model.
     */
    private DisplayInfo getDisplayInfo() {
        EditDomain ed = getRoot().getViewer().getEditDomain();
        IEditorPart ep = ((DefaultEditDomain) ed).getEditorPart();
        DisplayRegistry reg = ((IStudioGEFEditor) ep).getDisplayRegistry();
        return reg.getDisplayObject((EObject) getModel());
    }

    /**
     * Only BendpointsInfo changes the figure; a null result or another kind of display info leaves
     * the current route unchanged.
     */
    protected void refreshVisuals() {
        DisplayInfo info = getDisplayInfo();
        if (info instanceof BendpointsInfo) {
            try {
                PolylineConnection connection = (PolylineConnection) getFigure();
                List<RelativeBendpoint> constraint = ((BendpointsInfo) info)
                        .getRoutingConstraint(connection);
                connection.setRoutingConstraint(constraint);
            } catch (ClassCastException e) {
                // Do nothing
            }
        }
    }

    @Override
    public boolean showObject(int actualPropertyId, EModelObject context) {
        return true;
    }

    @Override
    public SetValueCommand getSetValueCommand(String id, int actualPropertyId) {
        return new SetValueCommand(id);
    }

    @Override
    public void setSource(EditPart editPart) {
        super.setSource(editPart);
        adjustVisibilityAndSelection();
    }

    @Override
    public void setTarget(EditPart editPart) {
        super.setTarget(editPart);
        adjustVisibilityAndSelection();
    }

    /**
     * Runs after either end is assigned, so between setSource and setTarget one end can still be
     * null. For example, when the target becomes null while this part is selected, the figure is
     * hidden and the viewer is given the previous selection minus this part.
     */
    private void adjustVisibilityAndSelection() {
        if (getSource() == null || getTarget() == null) {
            getFigure().setVisible(false);
            if (getSelected() != EditPart.SELECTED_NONE) {
                List<EditPart> selection = new ArrayList<EditPart>();
                selection.addAll(getViewer().getSelectedEditParts());
                selection.remove(this);
                getViewer().setSelection(new StructuredSelection(selection));
            }
        } else {
            getFigure().setVisible(true);
        }
    }

    private boolean isSelected() {
        if (getSelected() == SELECTED_PRIMARY) {
            return true;
        }
        return false;
    }

    /**
     * Stored ids are returned only while this part is the primary selection; otherwise the result
     * is null, even when ids were set.
     */
    @Override
    public String[] getHelpContextIds() {
        if (isSelected()) {
            return helpContextIds;
        }
        return null;
    }

    /**
     * A null or empty array is ignored, so the ids set earlier stay in place.
     */
    @Override
    public void setHelpContextIds(String[] ids) {
        if (ids != null && ids.length > 0) {
            helpContextIds = ids;
        }
    }

    @Override
    public BaseGEFEditorWithFlyoutPalette getStudioGEFEditor() {
        return LocalBaseEditPartHelper.getStudioGEFEditor(this);
    }

    /**
     * 
     * @return listener for the element represented by this edit part
     */
    public Adapter getModelListener() {
        return modelListener;
    }

    /**
     * Calculates the source/target relative bend positions using the
     * coordinates of the specified reference point (at edit domain level)
     * relative to source and target element respectively based on their
     * connection anchors.
     * 
     * @param referenceBendPos
     *            The reference point at edit domain level.
     * @return The new bend point dimensions.
     */
    public BendpointDimensions calculateDims(Point referenceBendPos) {
        // Each dimension is the reference point minus an anchor's reference point. For example,
        // with the bend at (100,50), a source anchor at (40,20) and a target anchor at (160,80),
        // dim1 is (60,30) and dim2 is (-60,-30).
        Point ref1 = getSourceConnectionAnchor().getReferencePoint();
        Point ref2 = getTargetConnectionAnchor().getReferencePoint();
        Dimension dim1 = referenceBendPos.getDifference(ref1);
        Dimension dim2 = referenceBendPos.getDifference(ref2);
        return new BendpointDimensions(dim1, dim2);
    }

}
