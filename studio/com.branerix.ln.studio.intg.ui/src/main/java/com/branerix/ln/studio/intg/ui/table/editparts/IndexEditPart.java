/*
 * Represents one table index in the graphical editor as a collapsible list figure whose rows are
 * the index's columns. Collapse and expand events from the header flip a CollapseInfo flag, and
 * that flag decides whether getModelChildren returns the columns or nothing. Model notifications
 * drive refreshes. Any change to the primary-key flag clears the column lists of every
 * table-aggregation edit part in the diagram. When the flag turns on, other primary indices are
 * demoted and those lists are rebuilt from this index's columns in one compound command. A
 * PropertySet and a constrained property source decide which attributes can be edited.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnAsFromColumnToRelation;
import com.branerix.ln.studio.intg.ui.table.command.ClearRelationshipColumnsCommand;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableAddEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The Index model element in the GEF tree
 */
public class IndexEditPart extends BaseTableModelerEditPart implements IConstrained {

	/**
	 * Registered on the list header figure only while the part is active. The header fires
	 * "collapse" or "expand", and only the stored CollapseInfo flag changes here. Other property
	 * names are ignored.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getPropertyName();
			CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
			if ("collapse".equals(property)) { //$NON-NLS-1$
				collapseInfo.setCollapsed(true);
			} else if ("expand".equals(property)) { //$NON-NLS-1$
				collapseInfo.setCollapsed(false);
			}
		}

	};

	private final static String UNIQUE_ID = "isUnique"; //$NON-NLS-1$
	private final static String PRIMARYKEY_ID = "isPrimaryKey"; //$NON-NLS-1$
	
	/**
	 * Passed to the constrained property source together with the primary-key id. It holds only
	 * isUnique, mapped to TRUE.
	 */
	private final Map<EStructuralFeature, Object> dependentFeatures = new HashMap<EStructuralFeature, Object>();
	/**
	 * Created on first request and reused afterwards.
	 */
	private ConstrainedEditPartPropertySource propertySource;
	
	private PropertySet propertySet = new PropertySet();
	{
		propertySet.putProperty(TablePackage.eINSTANCE.getIndex_Description(), true);
		propertySet.putProperty(TablePackage.eINSTANCE.getIndex_Documentation(), true);
		propertySet.putProperty(TablePackage.eINSTANCE.getIndex_Name(), true);
		propertySet.putProperty(TablePackage.eINSTANCE.getIndex_IsPrimaryKey(), true);
		// isUnique can be edited only while the index is not a primary key. resetPrimaryKeyOn
		// makes it editable again on an index that loses the flag.
		propertySet.putProperty(TablePackage.eINSTANCE.getIndex_IsUnique(), !((Index) getModel()).isIsPrimaryKey());
		dependentFeatures.put(TablePackage.eINSTANCE.getIndex().getEStructuralFeature(UNIQUE_ID), Boolean.TRUE);
	}
	
	/**
	 * @param element The model element
	 */
	public IndexEditPart(EObject element) {
		super(element);
	}

	/**
	 * Method declared on AbstractGraphicalEditPart
	 * 
	 * @return the figure
	 */
	protected IFigure createFigure() {
		// The figure is named after the index. The other two arguments are passed to ListFigure as
		// given.
		return new ListFigure(((Index) getModel()).getName(), 2, false);
	}

	/**
	 * Installs EditPolicies for the element represented by this editpart.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableAddEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new TableDeleteEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
	}

	/**
	 * Returns a list of model children for this element.
	 * 
	 * @return List of children
	 */
	@Override
	protected List<EModelObject> getModelChildren() {
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		// When collapsed, the empty list makes GEF drop all index column child parts. Expanding
		// brings them back on the next refresh.
		if (!collapseInfo.isCollapsed()) {
			List<EModelObject> columns = new ArrayList<EModelObject>();
			// Copied into a new list so sorting leaves the model's own column order untouched.
			columns.addAll(((Index) getModel()).getIndexColumn());

			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				// The last argument switches the sort key to descriptions when the editor shows
				// descriptions instead of names.
				UICoreUtil.sortModelObjectAlpabetic(columns, 1, 1,
						showDescriptionsInsteadOfNames() ? 1 : 0);
			}

			return columns;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Override to return the <code>ListFigure</code>'s Content Pane for
	 * this EditPart.
	 * 
	 * @return IFigure's contentPane
	 */
	public IFigure getContentPane() {
		// Children go into the list's content area rather than the whole figure, so the header
		// stays separate.
		return ((ListFigure) getFigure()).getListContentFigure();
	}

	/**
	 * Gets called by AbstractEditPart refresh method, used to set visual
	 * configuration and decide with animation.
	 */
	@Override
	protected void refreshVisuals() {
		ListFigure listFigure = (ListFigure) getFigure();
		listFigure.setName(getDisplayText());
		listFigure.setToolTip(new Label(getTooltipText()));
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		// Keeps the figure's collapsed look in step with the stored flag that getModelChildren
		// also reads.
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}

	/**
	 * Return the description string.
	 * 
	 * @return the description string
	 */
	protected String getDescription() {
		String desc = ((Index) getModel()).getDescription();
		// A null or empty description falls back to the name. For example, description "" and name
		// "IDX1" gives "IDX1".
		return desc != null && !desc.equals("") ? desc : getName(); //$NON-NLS-1$
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		if (notification.getNotifier() instanceof Index) {
			Index index = (Index) notification.getNotifier();
			switch(notification.getFeatureID(Index.class)) {
			case TablePackage.INDEX__NAME:
			case TablePackage.INDEX__DESCRIPTION:
				// Order among siblings depends on name or description, so the parent has to
				// re-sort when either one changes.
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh();
				}
				refreshVisuals();
				break;
			case TablePackage.INDEX__IS_PRIMARY_KEY:
				CompoundCommand compoundCommand = new CompoundCommand();
				// Clearing commands are queued on any flag change, including true to false. This
				// removes aggregation columns built from the old key before any rebuild.
				removeTableAggregationColumns(compoundCommand);
				Boolean oldKeyValue = (Boolean) notification.getOldValue();
				Boolean newKeyValue = (Boolean) notification.getNewValue();
				// Only a change from false to true makes this index the single primary key. Other
				// primary indices are demoted, and the rebuild commands are queued after the
				// clears.
				if (Boolean.TRUE.equals(newKeyValue) && Boolean.FALSE.equals(oldKeyValue)) {
					resetPrimaryIndices();
					updateTableAggregationColumns(compoundCommand);
				}
				// All queued clear and rebuild commands run together here, directly rather than
				// through a command stack.
				compoundCommand.execute();
				// Column and aggregation parts are told only after the commands have run, so they
				// see the rebuilt relationship columns.
				notifyColumns(notification);
				notifyAggregations(notification);
				break;
			case TablePackage.INDEX__INDEX_COLUMN:
				// Column list changes matter to table columns and aggregations only when this
				// index is the primary key. The index's own rows are refreshed either way.
				if(index.isIsPrimaryKey()){
					notifyColumns(notification);
					notifyAggregations(notification);
				}
				refreshChildren();
				break;
			}
		}
		// listen for relevant Column Notifications:
		if (notification.getNotifier() instanceof Column) {
			switch (notification.getFeatureID(Column.class)) {
			case TablePackage.COLUMN__NAME:
			case TablePackage.COLUMN__DESCRIPTION:
				// This index's rows show table column names and descriptions, so each row gets the
				// notification when those change.
				notifyChildren(notification);
				break;
			}
		}
		super.handleCoreNotification(notification);
	}
	

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);
		// After the inherited handling, only this one HideInfo feature is passed on to the index
		// column rows.
		if ((notification.getNotifier() instanceof HideInfo) && notification.getFeatureID(HideInfo.class) == 4) {
			notifyIndexColumns(notification);
		}
	}

	private void notifyIndexColumns(Notification notification) {
		Iterator<?> it = getChildren().iterator();
		while (it.hasNext()) {
			EditPart child = (EditPart) it.next();
			if (child instanceof IndexColumnEditPart) {
				((IndexColumnEditPart) child).handleDisplayNotification(notification);
			}
		}
	}

	private void updateTableAggregationColumns(CompoundCommand compoundCommand) {
		// Each aggregation's model is a TableRelationship whose columns are rebuilt from this
		// index.
		final Iterator<EditPart> iter = getTableAggregationEditParts().iterator();
		while (iter.hasNext()) {
			final TableAggregationEditPart aggregationEditPart = (TableAggregationEditPart) iter.next();
			buildAggregationColumnsFor((TableRelationship) aggregationEditPart.getModel(), compoundCommand);
		}
	}
	
	private void removeTableAggregationColumns(CompoundCommand compoundCommand) {
		final Iterator<EditPart> iter = getTableAggregationEditParts().iterator();
		while (iter.hasNext()) {
			final TableAggregationEditPart aggregationEditPart = (TableAggregationEditPart) iter.next();
			removeAggregationColumnsFor((TableRelationship) aggregationEditPart.getModel(), compoundCommand);
		}
	}

	/**
	 * Reset the primary key attribute on all other primary indices.
	 */
	private void resetPrimaryIndices() {
		// The result may include this index itself, which the equals check skips.
		Index[] primaryIndices = getPrimaryIndex();
		for (int i = 0; i < primaryIndices.length; i++) {
			Index primaryIndex = primaryIndices[i];
			if (!primaryIndex.equals(getModel())) {
				resetPrimaryKeyOn(primaryIndex);
			}

		}
	}

	/**
	 * @param index
	 */
	private void resetPrimaryKeyOn(Index index) {
		index.setIsPrimaryKey(false);
		// Assumes an IndexEditPart is registered for every primary index of the table. That part's
		// property set then offers isUnique as editable again.
		IndexEditPart indexEditPart = (IndexEditPart) getViewer().getEditPartRegistry().get(index);
		indexEditPart.getPropertySet().putProperty(TablePackage.eINSTANCE.getIndex_IsUnique(), Boolean.TRUE);
	}

	private void notifyColumns(Notification notification) {
		EditPart tableEditPart = Util.getMyTableEditPart(this);
		// Any other kind of ancestor part is ignored, and no columns are notified in that case.
		if (tableEditPart instanceof TableEditPart || tableEditPart instanceof FormEditPart) {
			for (Iterator<?> iter = Util.getMyColumnEditParts((AbstractTableEditPart) tableEditPart).iterator(); iter.hasNext();) {
				BaseTableModelerEditPart columnEditPart = (BaseTableModelerEditPart) iter.next();
				columnEditPart.handleCoreNotification(notification);
			}
		}
	}

	private void notifyAggregations(Notification notification) {
		List<?> tableAggregations = getTableAggregationEditParts();
		for (Iterator<?> iter = tableAggregations.iterator(); iter.hasNext();) {
			final TableAggregationEditPart tableAggregationEditPart = (TableAggregationEditPart) iter.next();
			tableAggregationEditPart.handleCoreNotification(notification);
		}
	}

	/**
	 * @return the table aggregation edit parts of the diagram
	 */
	private List<EditPart> getTableAggregationEditParts() {
		// Starts as the shared immutable empty list and becomes an ArrayList on the first match,
		// so callers must not add to the result. Only direct children of the diagram contents are
		// searched.
		List<EditPart> tableAggregations = Collections.emptyList();
		DiagramEditPart diagramEditPart = (DiagramEditPart) getRoot().getContents(); 
		for (Iterator<?> iter = diagramEditPart.getChildren().iterator(); iter.hasNext();) {
			EditPart editPart = (EditPart) iter.next();
			if (editPart instanceof TableAggregationEditPart) {
				if (tableAggregations.isEmpty()) {
					tableAggregations = new ArrayList<EditPart>();
				}
				tableAggregations.add(editPart);
			}
		}
		return tableAggregations;
	}

	private void notifyChildren(Notification notification) {
		for (Iterator<?> iter = getChildren().iterator(); iter.hasNext();) {
			// Every child is cast to IndexColumnEditPart, which matches getModelChildren returning
			// only index columns.
			IndexColumnEditPart indexColumnEditPart = (IndexColumnEditPart) iter.next();
			indexColumnEditPart.handleCoreNotification(notification);
		}
	}

	/**
	 * @see org.eclipse.gef.EditPart#activate()
	 */
	public void activate() {
		// The guard keeps the header listener from being registered twice.
		if (isActive()) {
			return;
		}
		super.activate();
		if (getFigure() != null) {
			ListFigure indexFigure = (ListFigure) getFigure();
			indexFigure.getListHeaderFigure().addPropertyChangeListener(listener);
		}
	}

	/**
	 * @see org.eclipse.gef.EditPart#deactivate()
	 */
	public void deactivate() {
		if (isActive()) {
			if (getFigure() != null) {
				ListFigure indexFigure = (ListFigure) getFigure();
				// The listener is removed before the inherited deactivation, mirroring activate.
				indexFigure.getListHeaderFigure().removePropertyChangeListener(listener);
			}
			super.deactivate();
		}
	}

	/**
	 * Can this model object, or one of its contained objects actually be
	 * deleted?
	 */
	public boolean deleteAllowed() {
		return true;
	}

	@Override
	protected IPropertySource getPropertySource() {
		if (propertySource == null) {
			// Constrains on the isPrimaryKey feature id with value TRUE, together with the
			// dependent isUnique entry.
			propertySource = new ConstrainedEditPartPropertySource(this, getAttributeId(PRIMARYKEY_ID), Boolean.TRUE, dependentFeatures);
		}
		return propertySource;
	}

	public PropertySet getPropertySet() {
		return propertySet;
	}
	/**
	 * @return whether the action is allowed on this element
	 */
	public boolean actionAllowed(Action action) {
		// Only creating an index, a table relation or an index column applies to an index.
		if(action instanceof CreateIndexAction || action instanceof CreateTableRelationAction || action instanceof CreateIndexColumnAction)
			return true;
		return false;
	}
	
	public List<EAttribute> getEditableEAttributes(){
		return propertySet.getEditableAttributes();
	}

	public List<EAttribute> getReadOnlyEAttributes(){
		return propertySet.getReadOnlyAttributes();
	}
	
	public List<EReference> getEditableEReferences(){
		return propertySet.getEditableReferences();
	}

	public List<EReference> getReadOnlyEReferences(){
		return propertySet.getReadOnlyReferences();
	}

	/**
	 * Retrieves the attribute ID
	 * 
	 * @param name The attribute name
	 * @return The ID as an Integer
	 */
	private Integer getAttributeId(String name) {
		EStructuralFeature feature = TablePackage.eINSTANCE.getIndex().getEStructuralFeature(name);
		final Integer id;
		if (feature != null) {
			// Returns the feature id of the named Index feature, or -1 when the index class has no
			// feature with that name.
			id = new Integer(feature.getFeatureID());
		} else {
			id = new Integer(-1);
		}
		return id;
	}

	/**
	 * @param tableRelationship
	 */
	private void buildAggregationColumnsFor(TableRelationship tableRelationship, CompoundCommand compoundCommand) {
		EList<IndexColumn> indexColumnList = ((Index) getModel()).getIndexColumn();
		for (int i = 0, size = indexColumnList.size(); i < size; ++i) {
			IndexColumn indexColumn = indexColumnList.get(i);
			// The loop position is passed along, so column order in the relationship follows the
			// index order. For example, index columns A then B give commands for A's idref at 0
			// and B's idref at 1. Commands that cannot execute are dropped without notice.
			Command command = new AddColumnAsFromColumnToRelation(indexColumn.getColumn().getIdref(), i, tableRelationship);
			if (command.canExecute()) {
				compoundCommand.add(command);
			}
		}
	}
	
	/**
	 * @param tableRelationship
	 */
	private void removeAggregationColumnsFor(TableRelationship tableRelationship, CompoundCommand compoundCommand) {
		// One command per relationship clears all its columns. It is added only if it can execute.
		Command command = new ClearRelationshipColumnsCommand(tableRelationship);
		if (command.canExecute()) {
			compoundCommand.add(command);
		}
	}

}
