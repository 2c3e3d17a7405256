/*
 * Acts as the diagram edit part for a table. It shows the table as a collapsible list figure whose
 * children are two fixed placeholder objects, one for the column list and one for the index list.
 * Changes to the table's name, columns or indexes arrive through handleCoreNotification and
 * refresh the figure or its children. Changes to display settings are passed down to the two list
 * parts. On its first layout, a table with no stored position is placed next to the table or
 * relationship that comes before it in the diagram contents. Aggregation relationships in the
 * diagram are exposed as source connections.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableAddEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class TableEditPart extends AbstractTableEditPart implements
		NodeEditPart {

	/**
	 * Placeholder model for the column list child. It is created once per edit part and parented
	 * to the table, so every refresh hands GEF the same object and the existing child part is
	 * reused. The factory recognises it by its name, "ColumnList".
	 */
	private DummyObject columnList;

	/**
	 * Placeholder model for the index list child, matched by the factory through the name
	 * "IndexList". It follows the same single-instance rule as columnList.
	 */
	private DummyObject indexList;

	public TableEditPart(EObject model) {
		super(model);

		this.columnList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		this.columnList.setParent(model);
		this.columnList.setName("ColumnList");

		this.indexList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		this.indexList.setParent(model);
		this.indexList.setName("IndexList");

	}

	@Override
	protected IFigure createFigure() {
		// The figure comes from the superclass and is cast to ListFigure. The "Table" key selects
		// which editable colour set the figure uses.
		IFigure listFigure = super.createFigure();
		((ListFigure) listFigure).setEditableColors("Table");
		return listFigure;
	}

	/**
	 * Installs the edit policies for this edit part.
	 */
	protected void createEditPolicies() {

		// Four policies are installed: one for adding children, one for connections, one in the
		// layout role for deletes, and one for generic drops. The last is registered under its own
		// string key.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableAddEditPolicy());
		installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new TableDeleteEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy",
				new GenericDropLayoutEditPolicy());

	}

	@Override
	protected List<DummyObject> getModelChildren() {

		// The display info is cast to CollapseInfo, so every table's display info must implement
		// it.
		CollapseInfo tableDisplayPart = (CollapseInfo) getDisplayInfo();

		// When the table is expanded the children are always the column list first, then the index
		// list. When it is collapsed the list is empty, so refreshChildren removes both list
		// parts.
		if (tableDisplayPart.isCollapsed() == false) {
			List<DummyObject> l = new ArrayList<DummyObject>();
			l.add(this.columnList);
			l.add(this.indexList);
			return l;

		} else {
			return Collections.emptyList();
		}

	}

	@Override
	public void handleCoreNotification(Notification notification) {

		// Only notifications sent by a Table reach the switch. All other notifications, and all
		// other features, go straight to the superclass call at the end.
		if (notification.getNotifier() instanceof Table) {

			// feature ids: 1 = name, 8 = columns, 10 = indexes
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__NAME:
				refreshVisuals();
				break;
			// Children are refreshed first so the list parts match the collapse state before the
			// notification is forwarded. The null check covers the case where no column list part
			// exists among the children.
			case TablePackage.TABLE__COLUMN: {
				this.refreshChildren();
				this.deCollapseIfNeeded(notification);
				ColumnListEditPart columnListEditPart = this.getColumnGroupEditPart();
				if (columnListEditPart != null) {
					columnListEditPart.handleCoreNotification(notification);
				}
			}
				break;
			// Handles index changes the same way as column changes, but forwards the notification
			// to the index list part.
			case TablePackage.TABLE__INDEX: {
				this.refreshChildren();
				this.deCollapseIfNeeded(notification);
				IndexListEditPart indexListEditPart = this.getIndexListEditPart();
				if (indexListEditPart != null) {
					indexListEditPart.handleCoreNotification(notification);
				}
			}
				break;

			}
		}
		// The superclass sees every notification, and it sees it after the table-specific handling
		// has run.
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);

		// Of the HideInfo features, only the show-description flag is passed down to the list
		// children.
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				this.notifyColumnAndIndexList(notification);
				break;
			}
		}
	}

	/**
	 * Passes a display notification to each child that is a column list or index list part. Any
	 * other children are skipped.
	 */
	private void notifyColumnAndIndexList(Notification notification) {

		Iterator<?> childIterator = this.getChildren().iterator();

		while (childIterator.hasNext()) {
			EditPart childEditPart = (EditPart) childIterator.next();

			if ((childEditPart instanceof ColumnListEditPart)
					|| (childEditPart instanceof IndexListEditPart)) {

				((BaseEditPart) childEditPart)
						.handleDisplayNotification(notification);
			}

		}

	}

	@Override
	protected void refreshVisuals() {
		// These two locals are only filled in when a new table is being placed next to a preceding
		// relationship.
		int indexAtThisLevelInDiagram = 0;
		Table precedingTableAtThisLevel = null;
		ListFigure tableFigure = (ListFigure) this.getFigure();

		DisplayInfo tableDisplayPart = this.getDisplayInfo();
		tableFigure.setName(this.getDisplayText());
		tableFigure.setToolTip(new Label(this.getTooltipText()));

		PositionInfo positionInfo = (PositionInfo) tableDisplayPart;
		// A stored position of (0, 0) means the table has not been placed yet. A table
		// deliberately moved to (0, 0) is therefore laid out again.
		if ((positionInfo.getXPos() == 0) && (positionInfo.getYPos() == 0)) {
			// Calculate the graphics information for a new object,
			Diagram diagram = (Diagram) ((DiagramEditPart) this.getParent())
					.getModel();
			List<EObject> diagramContent = diagram.getContents();
			int thisTableIndexInDiagram = diagramContent
					.indexOf(this.getModel());
			// If the table is not first and the item before it is not a relationship, nothing is
			// set. The position stays (0, 0) and the check runs again on the next refresh.
			if (thisTableIndexInDiagram == 0) {
				// special case; the first table is placed in the upper left
				// corner.
				positionInfo.setXPos(5);
				positionInfo.setYPos(5);
			} else if (diagramContent.get(thisTableIndexInDiagram - 1) instanceof TableRelationship) {
				indexAtThisLevelInDiagram = this.atWhichLevelInDiagram(
						thisTableIndexInDiagram, diagramContent);
				// The last object in the diagram is a relationship, find a
				// table that is a possible parent.

				precedingTableAtThisLevel = this.findPreviousTableAtLevel(
						indexAtThisLevelInDiagram, thisTableIndexInDiagram,
						diagramContent);
				if (precedingTableAtThisLevel == null) {
					// There was no table for this to be placed aside. Just
					// place
					// this table to the right of its relationship table
					PositionInfo posInfoRelation = (PositionInfo) this.getDisplayInfoForModel(diagramContent
							.get(thisTableIndexInDiagram - 1));
					// Example: the relationship sits at x = 200, y = 80 with width 150. The table
					// goes to x = 200 + 150 + 100 = 450, y = 80.
					positionInfo.setXPos(posInfoRelation.getXPos()
							+ posInfoRelation.getWidth() + 100);
					positionInfo.setYPos(posInfoRelation.getYPos());
				} else {

					// Stacks the table below the earlier table at the same level. Example: that
					// table is at y = 40 with height 120, so this table goes to y = 40 + 120 + 100
					// = 260, keeping the same x.
					PositionInfo posInfoPreviousTable = (PositionInfo) this.getDisplayInfoForModel(precedingTableAtThisLevel);
					positionInfo.setXPos(posInfoPreviousTable.getXPos());
					positionInfo.setYPos(posInfoPreviousTable.getYPos()
							+ posInfoPreviousTable.getHeight() + 100);
				}
			}
		}
		// Position the table figure in its parent's layout.
		tableFigure.getParent().setConstraint(tableFigure,
				new Rectangle(positionInfo.getXPos(), positionInfo.getYPos(),
						-1, -1));

		CollapseInfo collapseInfo = (CollapseInfo) tableDisplayPart;
		// The figure's collapsed look is synced on every refresh, separately from the children
		// list.
		tableFigure.setCollapsed(collapseInfo.isCollapsed());

	}

	@Override
	protected String getDescription() {
		String descriptionTooltipText = this.getTableModel().getDescription();
		// A null or empty description falls back to the name. This means the tooltip always has
		// some text.
		if ((descriptionTooltipText == null)
				|| descriptionTooltipText.equals("")) {
			return this.getName();
		}
		return descriptionTooltipText;
	}

	private IndexListEditPart getIndexListEditPart() {

		// Returns the first IndexListEditPart among the children, or null if there is none, for
		// example while the table is collapsed.
		Iterator<?> childIterator = getChildren().iterator();
		while (childIterator.hasNext()) {
			EditPart childEditPart = (EditPart) childIterator.next();

			if (childEditPart instanceof IndexListEditPart) {

				return (IndexListEditPart) childEditPart;
			}
		}
		return null;
	}

	/**
	 * Builds the source connection models. Only relationships that are in the diagram and are of
	 * aggregation type are included. For each one, the in-arrow placeholder held in its display
	 * info is used.
	 */
	protected List<DummyObject> getModelSourceConnections() {

		EList<TableRelationship> allRels = ((Table) getModel())
				.getTableRelationship();
		// A table with no relationships returns an empty immutable list without looking up the
		// diagram.
		if (allRels.isEmpty()) {
			return java.util.Collections.emptyList();
		}
		List<DummyObject> sourceRels = new ArrayList<DummyObject>();
		Diagram diagram = (Diagram) getRoot().getContents().getModel();
		Iterator<TableRelationship> iter = allRels.iterator();
		while (iter.hasNext()) {
			TableRelationship relation = iter.next();
			try {
				if (diagram.contains(relation)
						&& (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL)) {
					// The display info must be a TableRelationDisplayInfo. If the cast or any
					// other step fails, the exception below is logged and that relationship is
					// skipped, while the loop continues with the rest.
					TableRelationDisplayInfo relationDisplayInfo = (TableRelationDisplayInfo) this.getDisplayInfoForModel(relation);
					DummyObject source = relationDisplayInfo.getInArrow();
					sourceRels.add(source);
				}
			} catch (Exception ex) {
				IStatus status = new Status(
						IStatus.ERROR,
						"com.branerix.ln.studio.intg.ui",
						5,
						IStudioUIPlugin.getString(
								"UnExpectedError", ex.getMessage()), ex); //$NON-NLS-1$
				IStudioUIPlugin.getDefault().getLog().log(status);
			}
		}
		return sourceRels;
	}

	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// All four anchor methods return the figure's single anchor. Every connection attaches at
		// the same point, whatever the connection or request.
		return ((AnchoredListFigure) this.getFigure()).getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return ((AnchoredListFigure) this.getFigure()).getAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return ((AnchoredListFigure) this.getFigure()).getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return ((AnchoredListFigure) this.getFigure()).getAnchor();
	}

	final DummyObject getColumnList() {
		return this.columnList;
	}

    @Override
    public boolean deleteAllowed() {
        // Deletion is refused when Util reports this part as the primary table.
        return !Util.isPrimaryTable(this);
    }
	
	final DummyObject getIndexGroup() {
		return this.indexList;
	}

	/**
	 * Determine whether to allow given action
	 * 
	 * @param action
	 *            to be allowed or not.
	 */
	@Override
	public boolean actionAllowed(Action action) {
		// Only the create-column, create-index and create-relationship actions are permitted.
		// Every other action is refused.
		if (action instanceof CreateColumnAction
				|| action instanceof CreateIndexAction
				|| action instanceof CreateTableRelationAction) {
			return true;
		} else {
			return false;
		}
	}

}
