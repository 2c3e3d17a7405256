/*
 * Shows one column entry of an index as a list row named after its column. A PropertySet built in
 * the constructor decides which index-column features are editable and which are read-only, and
 * the four attribute and reference getters read from it. Name or description changes on a column
 * refresh this row, and also its parent when the editor sorts alphabetically. Position changes of
 * the index column are passed on to every table aggregation part at the top level of the diagram.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;

public class IndexColumnEditPart extends BaseTableModelerEditPart {

    private PropertySet propertySet;

    public IndexColumnEditPart(EObject model) {
        super(model);
        propertySet = new PropertySet();
        // Sorting order and documentation are marked editable; position and the referenced column
        // are marked read-only. The getters at the end of the class return these groups.
        propertySet.putProperty(TablePackage.eINSTANCE.getIndexColumn_SortingOrder(), true); // Editable
        propertySet.putProperty(TablePackage.eINSTANCE.getIndexColumn_Documentation(), true); // Editable
        propertySet.putProperty(TablePackage.eINSTANCE.getIndexColumn_Position(), false); // ReadOnly
        propertySet.putProperty(TablePackage.eINSTANCE.getIndexColumn_Column(), false); // ReadOnly
    }

    protected IFigure createFigure() {
        // The model's column reference must already be set: if getColumn() returns null, figure
        // creation fails.
        String name = ((IndexColumn) getModel()).getColumn().getValue();
        return new ListEntryFigure(name, 3);
    }

    protected void createEditPolicies() {
        // Deletion is handled by the component policy; generic drops get their own string-keyed
        // policy.
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new TableDeleteEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
    }

    @Override
    public boolean deleteAllowed() {
        return true;
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        // Only name and description changes of a Column and position changes of an IndexColumn get
        // handling here. Every notification still reaches the superclass at the end.
        if (notification.getNotifier() instanceof Column) {
            switch (notification.getFeatureID(Column.class)) {
            case TablePackage.COLUMN__NAME:
            case TablePackage.COLUMN__DESCRIPTION: {
                // if the active editor sorts alphabetically, the parent is
                // refreshed to show the new sorting
                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                    // The parent is refreshed before this row's visuals so that the row can move
                    // to its new sorted place.
                    getParent().refresh();
                }
                refreshVisuals();
                break;
            }
            }
        } else if (notification.getNotifier() instanceof IndexColumn) {
            switch (notification.getFeatureID(IndexColumn.class)) {
            case TablePackage.INDEX_COLUMN__POSITION: {
                notifyAggregations(notification);
                break;
            }
            }
        }

        super.handleCoreNotification(notification);
    }

    /**
     * Forwards the notification to all table aggregation edit parts of the
     * diagram.
     */
    private void notifyAggregations(Notification notification) {
        // Only the direct children of the diagram's contents part are searched; nested parts are
        // not visited.
        DiagramEditPart diagramEditPart = (DiagramEditPart) getRoot()
                .getContents();
        Iterator<?> iter = diagramEditPart.getChildren().iterator();
        while (iter.hasNext()) {
            EditPart editPart = (EditPart) iter.next();
            if (editPart instanceof TableAggregationEditPart)
                ((TableAggregationEditPart) editPart)
                        .handleCoreNotification(notification);
        }
    }

    @Override
    protected void refreshVisuals() {
        ListEntryFigure fig = (ListEntryFigure) getFigure();
        fig.setName(getDisplayText());
        fig.setToolTip(new Label(getTooltipText()));
    }

    @Override
    protected String getDescription() {
        try {
            // Any exception, such as a null referred column, makes this fall back to the name, as
            // does a null or empty description.
            String desc = ((IndexColumn) getModel()).getReferredColumn()
                    .getDescription();
            if (desc == null || desc.equals(""))
                return getName();
            else
                return desc;
        } catch (Exception e) {
            return getName();
        }
    }

    @Override
    public boolean actionAllowed(Action action) {
        // Only index, index-column and table-relation creation are allowed on this part.
        if (action instanceof CreateIndexAction
                || action instanceof CreateTableRelationAction
                || action instanceof CreateIndexColumnAction) {
            return true;
        } else
            return false;
    }

    /**
     * Package-private and final. It returns the set built in the constructor, which the four
     * getters below also read.
     */
    final PropertySet getPropertySet() {
        return propertySet;
    }

    @Override
    public List<EAttribute> getEditableEAttributes() {
        return propertySet.getEditableAttributes();
    }

    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return propertySet.getReadOnlyAttributes();
    }

    @Override
    public List<EReference> getEditableEReferences() {
        return propertySet.getEditableReferences();
    }

    @Override
    public List<EReference> getReadOnlyEReferences() {
        return propertySet.getReadOnlyReferences();
    }
}
