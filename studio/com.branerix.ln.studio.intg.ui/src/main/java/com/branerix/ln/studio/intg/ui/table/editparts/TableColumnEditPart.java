/*
 * Shows one table column as an entry in a diagram's table figure, and keeps that entry, its
 * connections and its primary-key flag in step with the core model. getModelSourceConnections and
 * getModelTargetConnections collect the arrow display objects for relationship columns that start
 * or end at this column, and the four anchor methods attach them all to the entry figure's one
 * anchor. handleCoreNotification reacts to changes on relationship columns, on the column itself
 * and on indexes: it refreshes connections or text, re-sorts the parent, forwards name changes to
 * index edit parts, and updates the primary-key flag. That update goes through a lazily built
 * property source, which shares the dependentFeatures map and the property set filled in the
 * constructor.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Edit Part that controls table columns.
 */
public class TableColumnEditPart extends BaseTableModelerEditPart implements IConstrained, NodeEditPart {

   // Used to get the id of each attribute in the model.
	private static final String PRIMARYKEY_ID = "isPrimaryKey"; //$NON-NLS-1$
	/**
	 * Looked up by name in getAttributeId; the constructor also uses it to key dependentFeatures
	 * by the mandatory feature.
	 */
	private static final String MANDATORY_ID = "isMandatory"; //$NON-NLS-1$


    /**
     * Maps the mandatory feature to TRUE; it is handed, together with the primary-key attribute id
     * and TRUE, to the property source built in getPropertySource.
     */
    private final Map<EStructuralFeature, Object> dependentFeatures = new HashMap<EStructuralFeature, Object>();

    /**
     * Built on first use by getPropertySource and reused afterwards, so setPrimaryKey always
     * writes through the same instance.
     */
    private ConstrainedEditPartPropertySource propertySource;

    /**
     * The editor specific property set.
     */
    private PropertySet propertySet = new PropertySet();

    /**
     * Constructor.
     * 
     * @param element
     *            The model element.
     */
    public TableColumnEditPart(final EObject element) {
        super(element);

        // Each feature is registered with a boolean flag; the getEditable and getReadOnly methods
        // below read their lists back from this set.
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Description(), true);
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Name(), true);
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Documentation(), true);
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Datatype(), true);
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_DefaultValue(), true);
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_IsPrimaryKey(), true);

        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Position(), false);

        // The primary-key feature is put a second time, now with false, after being put with true
        // above; whatever the set keeps for the later call is what the property lists show.
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_IsPrimaryKey(), false);
        // The mandatory flag is the negation of the column's primary-key state at construction
        // time: a key column gets false, any other column true; nothing in this class recomputes
        // it later.
        this.propertySet.putProperty(TablePackage.eINSTANCE.getColumn_IsMandatory(), !((Column) getModel())
                .isIsPrimaryKey());

        // The feature is looked up by its attribute name, so the key is null if the column class
        // has no feature of that name.
        this.dependentFeatures.put(TablePackage.eINSTANCE.getColumn().getEStructuralFeature(MANDATORY_ID), Boolean.TRUE);
    }

    @Override
    protected void createEditPolicies() {
        // The last two policies are installed under plain string roles rather than the standard
        // EditPolicy role constants.
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new TableDeleteEditPolicy());
        installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
        installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy()); //$NON-NLS-1$
    }

    @Override
    protected IFigure createFigure() {
        // The figure starts with the raw column name; refreshVisuals later replaces it with
        // getDisplayText, which may be the description instead.
        ListEntryFigure columnFigure = new ListEntryFigure(((Column) getModel()).getName(),
                2);
        return columnFigure;
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseDisplayEditPart#getModelSourceConnections()
     */
    @Override
    protected List<DummyObject> getModelSourceConnections() {
        List<DummyObject> sourceConns = new ArrayList<DummyObject>();
        final Column column = (Column) getModel();
        // Collects the column's outgoing arrows: association relationships of the column's own
        // table whose relationship column starts at this column.
        Table table = Util.getMyTable(column);

        // reflect changes in the display settings
        Diagram diagram = (Diagram) getRoot().getContents().getModel();
        // Stays false when the display info can't be read, so associations are then still shown.
        boolean hideAssociations = false;
        try {
            DiagramEditPart d = (DiagramEditPart) getRoot().getContents();
            HideInfo h = (HideInfo) d.getDisplayInfo();
            hideAssociations = h.isAssociationsHidden();
        } catch (Exception e) {
            // On shutdown, the display info may be already unaccessible
            // do nothing here
        }
        // get all table associations this column is contained in
        EList<TableRelationship> relations = table.getTableRelationship();
        for (Iterator<TableRelationship> iter = relations.iterator(); iter.hasNext();) {
            // Only relationships with type value 0 count here, and only while associations aren't
            // hidden and the diagram itself contains the relationship.
            final TableRelationship relation = iter.next();
            // only associations that are shown in the diagram
            if (relation.getType().getValue() == 0 && !hideAssociations
                    && diagram.contains(relation)) {
                // The anonymous command is the per-relationship-column filter that getConnections
                // applies to every relationship column.
                sourceConns.addAll(getConnections(column, relation, new ConnectCommand() {
                    @Override
                    DummyObject getDummyObject(final Column column, final TableRelationshipColumn relationColumn) {
                        // Matches by identity on the referenced column; a relationship column with
                        // no from reference is skipped.
                        if (relationColumn.getFrom() != null && relationColumn.getFrom().getIdref() == column) {
                            // The arrow comes from the display info of the relationship column, so
                            // source and target ends share the relationship column's display
                            // objects.
                            RelationshipColumnEditPart.RelationshipColumnDisplayInfo info = (RelationshipColumnEditPart.RelationshipColumnDisplayInfo) getDisplayInfoForModel(relationColumn);
                            return info.getMappingInArrow();
                        }
                        return null;
                    }

                }));
            }
        }
        return sourceConns;
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseDisplayEditPart#getModelTargetConnections()
     */
    @Override
    protected List<DummyObject> getModelTargetConnections() {
        // Incoming arrows are found by scanning every table in the diagram, since the
        // relationships pointing here belong to other tables.
        List<DummyObject> targetConns = new ArrayList<DummyObject>();
        Column column = (Column) getModel();
        // Uses the direct container as the owning table, and compares it to each relationship's
        // target table.
        Table table = (Table) column.eContainer();
        Diagram diagram = (Diagram) getRoot().getContents().getModel();
        // Diagram contents that aren't tables are skipped.
        for (Iterator<EObject> it = diagram.getContents().iterator(); it.hasNext();) {
            Object partOfContent = it.next();
            if (partOfContent instanceof Table) {
                for (Iterator<TableRelationship> it2 = ((Table) partOfContent).getTableRelationship().iterator(); it2
                        .hasNext();) {
                    TableRelationship rel = it2.next();
                    if (diagram.contains(rel) && table.equals(rel.getToTable().getIdref())) {
                        // Unlike the source side, only relationships with type value 1 produce
                        // target connections here.
                        if (rel.getType().getValue() == 1) {
                            for (Iterator<TableRelationshipColumn> it3 = rel.getTableRelationshipColumn().iterator(); it3
                                    .hasNext();) {
                                TableRelationshipColumn relCol = it3.next();
                                // For each matching relationship column the mapping-out arrow is
                                // added; several matching columns add several arrows.
                                if (relCol.getTo() != null && column.equals(relCol.getTo().getIdref())) {
                                    RelationshipColumnEditPart.RelationshipColumnDisplayInfo info = (RelationshipColumnEditPart.RelationshipColumnDisplayInfo) getDisplayInfoForModel(relCol);
                                    targetConns.add(info.getMappingOutArrow());
                                }
                            }
                        }
                    }
                }
            }
        }
        return targetConns;
    }

    /**
     * Applies the command to every relationship column of the relationship and keeps only non-null
     * results; an empty relationship yields an empty list.
     */
    private List<DummyObject> getConnections(final Column column, final TableRelationship relation, ConnectCommand command) {
        List<DummyObject> connections = new ArrayList<DummyObject>();

        EList<TableRelationshipColumn> relationColumns = relation
                .getTableRelationshipColumn();
        for (Iterator<TableRelationshipColumn> iterColumn = relationColumns.iterator(); iterColumn.hasNext();) {
            TableRelationshipColumn relationColumn = iterColumn.next();
            DummyObject dummyObject = command.getDummyObject(column, relationColumn);
            if (dummyObject != null) {
                connections.add(dummyObject);
            }
        }

        return connections;
    }

    /**
     * Responds to changes in the core model.
     * 
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart#
     *      handleCoreNotification(org.eclipse.emf.common.notify.Notification)
     */
    @Override
    public void handleCoreNotification(final Notification notification) {
        // Each branch only triggers refreshes; the superclass handler below still runs for every
        // notification.
        if (notification.getNotifier() instanceof TableRelationshipColumn) {
            switch (notification.getFeatureID(TableRelationshipColumn.class)) {
            // For connections
            case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
                // Only a change of a relationship column's from reference matters here, because
                // that is what getModelSourceConnections filters on.
                refreshSourceConnections();
                break;
            default:
                break;
            }
        } else if (notification.getNotifier() instanceof Column) {
            switch (notification.getFeatureID(Column.class)) {
            case TablePackage.COLUMN__NAME:
                // A name change only matters when names are displayed; when descriptions are shown
                // the visible text is unchanged.
                if (!showDescriptionsInsteadOfNames()) {
                    if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                        // Refreshes the parent first so an alphabetically sorted list can move
                        // this entry to its new position before its text is updated.
                        getParent().refresh();
                    }
                    refreshVisuals();
                    notifyIndexes(notification);
                }
                // update only the text -> refreshVisuals
                break;
            case TablePackage.COLUMN__DESCRIPTION:
                // Mirrors the name case: description changes only matter while descriptions
                // replace names.
                if (showDescriptionsInsteadOfNames()) {
                    // update only the text -> refreshVisuals
                    if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                        getParent().refresh();
                    }
                    refreshVisuals();
                    notifyIndexes(notification);
                }
                break;
            default:
                break;
            }
        }
        // index changes may change the primary key state of this column
        else if (notification.getNotifier() instanceof Index) {
            Index index = (Index) notification.getNotifier();
            Column column = (Column) getModel();
            switch (notification.getFeatureID(Index.class)) {
            // for occurring index columns
            case TablePackage.INDEX__IS_PRIMARY_KEY:
                // Finds the first index column that references this column and copies the index's
                // new primary-key state onto it; the break stops after that match.
                EList<IndexColumn> indexColumns = index.getIndexColumn();
                for (Iterator<IndexColumn> iter = indexColumns.iterator(); iter.hasNext();) {
                    IndexColumn indexColumn = iter.next();
                    Column refColumn = indexColumn.getColumn().getIdref();
                    if (column.equals(refColumn)) {
                        setPrimaryKey(index.isIsPrimaryKey());
                        break;
                    }
                }
                break;

            // Responds to creation and deletion of index
            // columns
            case TablePackage.INDEX__INDEX_COLUMN:
                // Adding or removing index columns only affects primary-key indexes; other indexes
                // leave the flag alone.
                if (index.isIsPrimaryKey()) {
                    int eventType = notification.getEventType();
                    switch (eventType) {
                    case Notification.ADD: {
                        IndexColumn indexColumn = (IndexColumn) notification.getNewValue();
                        // Matching here compares the column's name with the index column's
                        // referenced value, not the referenced object; for example, adding an
                        // index column whose value is "ID" to a key index marks the column named
                        // "ID" as primary key.
                        if (column.getName().equals(indexColumn.getColumn().getValue())) {
                            setPrimaryKey(true);
                        }
                    }
                        break;

                    case Notification.REMOVE: {
                        IndexColumn indexColumn = (IndexColumn) notification.getOldValue();
                        if (column.getName().equals(indexColumn.getColumn().getValue())) {
                            setPrimaryKey(false);
                        }
                    }
                        break;
                    default:
                        break;
                    }
                }
                break;

            default:
                break;
            }
        }

        super.handleCoreNotification(notification);
    }

    /**
     * triggers the edit command related to the PK column
     * 
     * @param isPrimarykey
     *            primary key status
     */
    private void setPrimaryKey(boolean isPrimarykey) {
        // Sets the flag through the property source, keyed by the primary-key feature id, instead
        // of on the model directly.
        final IPropertySource propertySource = this.getPropertySource();
        propertySource.setPropertyValue(getAttributeId(PRIMARYKEY_ID), isPrimarykey ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Forwards the notification to the index edit parts of the owning table.
     * 
     * @param notification
     *            the notification to forward
     */
    private void notifyIndexes(final Notification notification) {
        AbstractTableEditPart tableEditPart = Util.getMyTableEditPart(this);
        // Forwarding happens only when the owning table edit part is a TableEditPart; every edit
        // part in the returned list is cast to IndexEditPart.
        if (tableEditPart instanceof TableEditPart) {
            List<?> indexEditParts = Util.getMyIndexEditParts((TableEditPart) tableEditPart);
            for (Iterator<?> iter = indexEditParts.iterator(); iter.hasNext();) {
                IndexEditPart indexEditPart = (IndexEditPart) iter.next();
                indexEditPart.handleCoreNotification(notification);
            }
        }
    }

    @Override
    protected void refreshVisuals() {
        ListEntryFigure columnFigure = (ListEntryFigure) getFigure();
        // A new tooltip label is created on every refresh, so it always shows the current tooltip
        // text.
        columnFigure.setName(getDisplayText());
        columnFigure.setToolTip(new Label(getTooltipText()));

    }

    @Override
    protected String getDescription() {
        String desc = getColumnModel().getDescription();
        // Falls back to the name when the description is null or empty; a description of ""
        // therefore shows the column name.
        if (desc == null || desc.equals("")) { //$NON-NLS-1$
            return getName();
        }
        return desc;
    }

    /**
     * Returns the core model object.
     * 
     * @return the core model object.
     */
    private Column getColumnModel() {
        return (Column) getModel();
    }

    @Override
    public ConnectionAnchor getSourceConnectionAnchor(final ConnectionEditPart connection) {
        // All four anchor methods return the same anchor, so every connection attaches to the same
        // point on the entry, whatever its direction.
        return ((ListEntryFigure) getFigure()).getAnchor();
    }

    @Override
    public ConnectionAnchor getTargetConnectionAnchor(final ConnectionEditPart connection) {
        return ((ListEntryFigure) getFigure()).getAnchor();
    }

    @Override
    public ConnectionAnchor getSourceConnectionAnchor(final Request request) {
        return ((ListEntryFigure) getFigure()).getAnchor();
    }

    @Override
    public ConnectionAnchor getTargetConnectionAnchor(final Request request) {
        return ((ListEntryFigure) getFigure()).getAnchor();
    }

    @Override
    public boolean deleteAllowed() {
        return true;
    }

    @Override
    protected IPropertySource getPropertySource() {
        if (propertySource == null) {
            // Created lazily with the primary-key attribute id, TRUE and the dependent-feature
            // map, all fixed at construction.
            propertySource = new ConstrainedEditPartPropertySource(this, getAttributeId(PRIMARYKEY_ID), Boolean.TRUE,
                    dependentFeatures);
        }

        return propertySource;
    }

    /**
     * Per-relationship-column strategy used by getConnections; returning null excludes a
     * relationship column.
     */
    private abstract class ConnectCommand {
        /**
         * @param column
         *            The column the mapping depends on.
         * @param relationColumn
         *            The relationColumn to be used for the mapping.
         * @return a dummy object for the mapping
         */
        abstract DummyObject getDummyObject(Column column, TableRelationshipColumn relationColumn);
    }

    /**
     * @return the property set.
     */
    @Override
    public PropertySet getPropertySet() {
        return propertySet;
    }

    @Override
    public boolean actionAllowed(Action action) {
        // Only column, index and relation creation actions are allowed on a column; any other
        // action is refused.
        if (!((action instanceof CreateColumnAction) || (action instanceof CreateIndexAction) || (action instanceof CreateTableRelationAction))) {
            return false;
        }
        return true;
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseDisplayEditPart#getEditableEAttributes()
     */
    @Override
    public List<EAttribute> getEditableEAttributes() {
        return this.propertySet.getEditableAttributes();
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseDisplayEditPart#getReadOnlyEAttributes()
     */
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return this.propertySet.getReadOnlyAttributes();
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.interfaces.FilteredPropertySource#getEditableEReferences()
     */
    @Override
    public List<EReference> getEditableEReferences() {
        return this.propertySet.getEditableReferences();
    }

    /**
     * @see com.branerix.ln.studio.intg.ui.core.interfaces.FilteredPropertySource#getReadOnlyEReferences()
     */
    @Override
    public List<EReference> getReadOnlyEReferences() {
        return this.propertySet.getReadOnlyReferences();
    }

    /**
     * Converts a property attribute name into and id. Since the column might not exist yet, we
     * can't rely on a found column.
     * 
     * @param name
     *            The name to search for.
     * @return The assigned id.
     */
    private Integer getAttributeId(final String name) {
        // The lookup uses the column class in the package rather than a column instance, so it
        // works for a column that doesn't exist yet.
        EStructuralFeature feature = TablePackage.eINSTANCE.getColumn().getEStructuralFeature(name);
        if (feature != null) {
            return new Integer(feature.getFeatureID());
        }
        // An unknown attribute name yields -1 instead of throwing.
        return new Integer(-1);
    }

}
