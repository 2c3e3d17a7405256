/*
 * Shows the columns of a table, linked table or table relationship as a collapsible list inside
 * the parent figure. The model is a DummyObject whose parent is the real Table or
 * TableRelationship, and getModelChildren picks the columns to show from the parent edit part's
 * type and from the CollapseInfo display state. Model notifications either rebuild the children or
 * are passed on to the child edit parts, and display notifications that switch between names and
 * descriptions go to the column children. A listener on the list header, added in activate and
 * removed in deactivate, turns "collapse" and "expand" events into CollapseInfo changes, and
 * refreshVisuals copies that state onto the figure.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableAddEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Class: ColumnListEditPart
 * 
 * Responsibility: Collapsible list of columns shown inside a table, linked table or table relation figure.
 * 
 */

public class ColumnListEditPart extends BaseTableModelerEditPart {

    /**
     * Method: ColumnListEditPart (Constructor)
     * 
     * Responsibility create a new instance of this class
     * 
     * @param model
     *            the model that this edit part is reponsible for
     */

    public ColumnListEditPart(EObject model)
    {
        super(model);
    }

    protected IFigure createFigure()
    {

        // The list title comes from the plugin's localized strings, looked up under the given key.
        ListFigure listFigure = new ListFigure(IStudioUIPlugin.getString("ColumnListEditPart.ColumnList"), 1, true);
        return listFigure;
    }

    protected void createEditPolicies()
    {
        // GEF keeps one policy per role key, so installing another policy under either key later
        // would replace the one set here.
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableAddEditPolicy());

        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
    }

    protected List<? extends EModelObject> getModelChildren()
    {

        // the children have to be created if the list is collapsed and then immediately
        // expanded
        // Hence here the actual children are evaluated only if the list is
        // uncollapsed

        CollapseInfo collapsePart = (CollapseInfo) getDisplayInfo();
        // A collapsed list returns no children, so no column edit parts exist while it is closed;
        // they are built again when it is expanded and children are refreshed.
        if (!collapsePart.isCollapsed())
        {
            DummyObject dummy = (DummyObject) getModel();
            EObject modelObject = dummy.getParent();

            EditPart editPart = getParent();
            // The order of checks matters: a relation parent is tested first and its model is cast
            // to TableRelationship. A linked table shows only the columns of its primary index,
            // and if it has none, control falls through to the plain Table branch below, which
            // shows every column.
            if (editPart instanceof AbstractTableRelationEditPart)
            {
                TableRelationship tableRelationship = (TableRelationship) modelObject;
                // Relationship columns are returned as the model's own list, unsorted.
                return tableRelationship.getTableRelationshipColumn();
            }
            else if (editPart instanceof LinkedTableEditPart)
            {
                Index primaryIndex = Util.getPrimaryIndex((Table) modelObject);
                if (primaryIndex != null)
                {
                    // The columns are copied into a new list so that sorting for display does not
                    // reorder the model's own list.
                    List<EModelObject> list = new ArrayList<EModelObject>();

                    list.addAll(primaryIndex.getColumn());
                    if (UICoreUtil.isEditorDataSortedAlphabetic(this))
                    {
                        // The sort is given 1 when descriptions are shown instead of names and 0
                        // otherwise.
                        UICoreUtil.sortStringAlpabetic(list, showDescriptionsInsteadOfNames() ? 1 : 0);
                    }
                    return list;
                }
            }
            if (modelObject instanceof Table)
            {
                List<EModelObject> list = new ArrayList<EModelObject>();
                list.addAll(((Table) modelObject).getColumn());
                if (UICoreUtil.isEditorDataSortedAlphabetic(this))
                {
                    UICoreUtil.sortStringAlpabetic(list, showDescriptionsInsteadOfNames() ? 1 : 0);
                }
                return list;
            }
            else if (modelObject instanceof TableRelationship)
            {
                // This branch is reached only when the parent edit part is not a relation edit
                // part. It shows the columns of the referred-to table, unsorted.
                TableRelationship tableRelationship = (TableRelationship) modelObject;
                Table table = tableRelationship.getReferredToTable();
                return table.getColumn();
            }
        }
        // This covers a collapsed list and any parent model that is neither a Table nor a
        // TableRelationship.
        return Collections.emptyList();
    }

    public IFigure getContentPane()
    {
        ListFigure listFigure = (ListFigure) getFigure();
        // Child figures are added to the list's content figure, not to its header.
        return listFigure.getListContentFigure();
    }

    protected void refreshVisuals()
    {
        ListFigure columnGroupFigure = (ListFigure) getFigure();
        CollapseInfo collapsePart = (CollapseInfo) getDisplayInfo();

        // The visuals only mirror the collapse flag; the children themselves are rebuilt through
        // getModelChildren.
        columnGroupFigure.setCollapsed(collapsePart.isCollapsed());
    }

    public void handleCoreNotification(Notification notification)
    {
        // Notifications are dispatched on the notifier's type and then on its feature id; features
        // that are not listed are ignored here.
        if (notification.getNotifier() instanceof Table)
        {
            switch (notification.getFeatureID(Table.class))
            {
                case TablePackage.TABLE__COLUMN:
                    // The children are refreshed before deCollapseIfNeeded is called, so the new
                    // column set is in place first.
                    refreshChildren();
                    deCollapseIfNeeded(notification);
                    break;
                case TablePackage.TABLE__INDEX:
                    refreshChildren();
                    break;
                default:
                    break;
            }

        }
        else if (notification.getNotifier() instanceof Column)
        {
            switch (notification.getFeatureID(Column.class))
            {
                // A column's primary-key flag changes which columns a linked table lists, so the
                // children are rebuilt. Any other column change is handed to every child edit
                // part, each of which must be a BaseEditPart or the cast fails.
                case TablePackage.COLUMN__IS_PRIMARY_KEY:
                    refreshChildren();
                    break;
                default:
                    Iterator<?> iter = getChildren().iterator();
                    while (iter.hasNext())
                    {
                        BaseEditPart ep = (BaseEditPart) iter.next();
                        ep.handleCoreNotification(notification);
                    }
                    break;
            }
        }
        else if (notification.getNotifier() instanceof Index)
        {
            switch (notification.getFeatureID(Index.class))
            {
                // A change to an index's primary flag or to its columns can change a linked
                // table's primary-index columns.
                case TablePackage.INDEX__IS_PRIMARY_KEY:
                case TablePackage.INDEX__INDEX_COLUMN:
                    refreshChildren();
                    break;
                default:
                    break;
            }

        }
        else if (notification.getNotifier() instanceof IndexColumn)
        {
            switch (notification.getFeatureID(IndexColumn.class))
            {
                // A change of index column position rebuilds the list.
                case TablePackage.INDEX_COLUMN__POSITION:
                    refreshChildren();
                    break;
                default:
                    break;
            }

        }
        // refresh the children if any of the table relations attributes are changed
        else if (notification.getNotifier() instanceof TableRelationship)
        {
            switch (notification.getFeatureID(TableRelationship.class))
            {
                case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
                    refreshChildren();
                    break;
                default:
                    break;
            }
        }
        // The base class handles every notification after the type-specific handling above.
        super.handleCoreNotification(notification);
    }

    public void handleDisplayNotification(Notification notification)
    {
        // The base class runs first; only a change to the show-description flag is passed on to
        // the columns.
        super.handleDisplayNotification(notification);
        if (notification.getNotifier() instanceof HideInfo)
        {
            switch (notification.getFeatureID(HideInfo.class))
            {
                case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
                    // Toggling between names and descriptions reaches the column entries through
                    // notifyColumns.
                    notifyColumns(notification);
                    break;
                default:
                    break;
            }
        }
    }

    private void notifyColumns(Notification notification)
    {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext())
        {
            EditPart child = (EditPart) it.next();
            // Only the three column edit part types receive the notification; any other child is
            // skipped.
            if (child instanceof TableColumnEditPart || child instanceof FormColumnEditPart
                    || child instanceof RelationshipColumnEditPart)
            {
                ((BaseEditPart) child).handleDisplayNotification(notification);
            }
        }
    }

    /** Listener when changes are made to the column list expansion state */
    private PropertyChangeListener listener = new PropertyChangeListener()
    {
        // This maps the header's "collapse" and "expand" events onto the CollapseInfo flag and
        // ignores other property names.
        public void propertyChange(PropertyChangeEvent event)
        {
            String property = event.getPropertyName();
            CollapseInfo collapsePart = (CollapseInfo) getDisplayInfo();
            if ("collapse".equals(property))
            {
                collapsePart.setCollapsed(true);
            }
            else if ("expand".equals(property))
            {
                collapsePart.setCollapsed(false);
            }
        }
    };

    /**
     * Method: activate
     * 
     * Responsibility: Listener Registry.
     */

    public void activate()
    {
        // The early return keeps the header listener from being added twice.
        if (isActive())
        {
            return;
        }
        super.activate();
        if (getFigure() != null)
        {
            ListFigure columnGroupFigure = (ListFigure) getFigure();
            columnGroupFigure.getListHeaderFigure().addPropertyChangeListener(listener);
        }
    }

    /**
     * Method: deactivate
     * 
     * Responsibility: unregister the listeners
     */

    public void deactivate()
    {
        if (!isActive())
        {
            return;
        }
        // The listener is removed while the figure is still reachable, before the base class
        // deactivates.
        if (getFigure() != null)
        {
            ListFigure columnGroupFigure = (ListFigure) getFigure();
            columnGroupFigure.getListHeaderFigure().removePropertyChangeListener(listener);
        }
        super.deactivate();
    }

    /**
     * No property source is provided for the properties view
     */
    public Object getAdapter(Class key)
    {
        // Returning null gives the properties view nothing to show for this list.
        if (key == IPropertySource.class)
        {
            return null;
        }
        return super.getAdapter(key);
    }

    @Override
    public boolean deleteAllowed()
    {
        // The list is structural and cannot be deleted on its own.
        return false;
    }

    @Override
    public boolean actionAllowed(Action action)
    {
        // Only creation of columns, indexes, table relations and interaction points is offered on
        // the list.
        if (action instanceof CreateColumnAction || action instanceof CreateIndexAction
                || action instanceof CreateTableRelationAction || action instanceof CreateInteractionPointAction)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void refreshChildren()
    {
        // Overriding the method as public lets other code trigger a rebuild of the children
        // directly.
        super.refreshChildren();
    }
}
