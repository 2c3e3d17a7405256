/*
 * Draws a table-level association as a figure with a header and, while expanded, one linked column
 * list child. On activation it adds a listener to the header that switches the collapse state, and
 * attaches its model listener to the referred-to table so changes there reach this part;
 * deactivation undoes both before the superclass runs. Core notifications refresh the label on a
 * rename and forward relationship-column changes to the column list edit part. A column's primary
 * key flag is turned into an add or delete command on the relationship. Hide notifications from
 * the display model are passed on to linked column list children.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ComponentFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnAsToColumnToRelation;
import com.branerix.ln.studio.intg.ui.table.command.DeleteColumnAsToColumnToRelation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.Image;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

/**
 * EditPart for a table level association
 */
public class TableAssociationEditPart extends AbstractTableRelationEditPart {

	/**
	 * A "collapse" event from the header marks the display info collapsed, and "expand" clears it;
	 * other property names are ignored. getDisplayInfo must return a CollapseInfo or the cast
	 * fails.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getPropertyName();
			CollapseInfo info = (CollapseInfo) getDisplayInfo();

			if ("collapse".equals(property)) {
				info.setCollapsed(true);
			} else if ("expand".equals(property)) {
				info.setCollapsed(false);
			}
		}
	};
	
	/**
	 * The one child model object, kept for the life of this part and parented to the relationship;
	 * it is also the key used to find the column list edit part in the viewer's registry.
	 */
	private DummyObject columnList = DisplaymodelFactory.eINSTANCE
			.createDummyObject();

	private static final Image ASSOCIATION = IStudioUIPlugin
			.getImage("association.gif");

	private static final Image TABLE = IStudioUIPlugin
			.getImage("table.gif");
	
	/**
	 * Keeps the model listener from being added to the target table twice, and tells deactivate
	 * whether there is one to remove.
	 */
	private boolean tableListenerSet = false;

	/**
	 * @param model
	 *            Associated model object
	 */
	public TableAssociationEditPart(EObject model) {
		super(model);
		columnList.setName("LinkedColumnList");
		columnList.setParent(model);
	}

	@Override
	public void activate() {
		// The isActive check makes a repeated activate call do nothing.
		if (!isActive()) {
			super.activate();
			if (getFigure() != null) {
				AssociationComponentFigure assocFigure = (AssociationComponentFigure) getFigure();
				assocFigure.getListHeaderFigure().addPropertyChangeListener(
						listener);

				sortColumns();
				// When expanded, getModelChildren returns only columnList, so the first child is
				// taken to be its ColumnListEditPart; it is refreshed after sortColumns so the
				// rows follow the new order.
				if (!isCollapsed()) {
					ColumnListEditPart childColListEP = (ColumnListEditPart) getChildren()
							.get(0);
					childColListEP.refreshChildren();
				}
			}
			if (!tableListenerSet){
				// register the table listener
				TableRelationship rs = (TableRelationship) getModel();
				Table toTable = rs.getToTable().getIdref();
	
				Adapter modelListener = getModelListener();
				// The adapter's target is set to the table before it is added to that table's
				// adapter list.
				modelListener.setTarget(toTable);
				List<Adapter> adapterList = toTable.eAdapters();
				adapterList.add(modelListener);
				tableListenerSet = true;
			}
		}
	}

	@Override
	public void deactivate() {
		// Undoes activate: removes the header listener and detaches the model listener from the
		// to-table before the superclass deactivates.
		if (isActive()) {
			if (getFigure() != null) {
				ComponentFigure assocFigure = (ComponentFigure) getFigure();
				assocFigure.getListHeaderFigure()
						.removePropertyChangeListener(listener);
			}
			if (tableListenerSet) {
				// unregister the table listener
				TableRelationship rs = (TableRelationship) getModel();
				Table toTable = rs.getToTable().getIdref();
				toTable.eAdapters().remove(getModelListener());
				tableListenerSet = false;
			}
			super.deactivate();
		}
	}

	protected IFigure createFigure() {
		TableRelationship tableRelationship = (TableRelationship) getModel();
		// The title is the relationship name, and the extra text is a localized string filled with
		// the referred table's name.
		AssociationComponentFigure associationComponentFigure = new AssociationComponentFigure(
				tableRelationship.getName(), IStudioUIPlugin.getString(
						"TableAssociationEditPart.additionalInfo", //$NON-NLS-1$
						tableRelationship.getReferredToTable().getName()));
		associationComponentFigure
				.setEditableColors("TablAsso");
		associationComponentFigure.setIcon(ASSOCIATION);
		// The figure's own collapse control is turned off; collapse and expand reach this part
		// through the header property listener instead.
		associationComponentFigure.getListHeaderFigure().setCollapsable(false);

		associationComponentFigure.getListHeaderFigure().setAdditionalIcon(
				TABLE);
		associationComponentFigure.getListHeaderFigure()
				.addAdditionalImageMouseListener(new MouseListener() {
					// Pressing the table icon opens the referred table's resource in an editor;
					// tableFile stays null when there is no referred table. The event is consumed
					// so the press goes no further.
					public void mousePressed(MouseEvent me) {
						TableRelationship tableRelationship = (TableRelationship) getModel();
						Table toTable = tableRelationship
								.getReferredToTable();
						IFile tableFile = null;
						if (toTable != null) {
							tableFile = (IFile) toTable.getResource();
						}

						UICoreUtil.openEditor(tableFile);
						me.consume();
					}
					public void mouseReleased(MouseEvent me) {
					}
					public void mouseDoubleClicked(MouseEvent me) {
					}
				});
		return associationComponentFigure;
	}

	@Override
	protected List<EModelObject> getModelSourceConnections() {
		return Collections.emptyList();
	}

	@Override
	protected List<EModelObject> getModelTargetConnections() {
		return Collections.emptyList();
	}

	@Override
	protected List<DummyObject> getModelChildren() {
		// A collapsed association has no children, so on refresh the column list edit part is
		// removed; expanded, it has exactly the columnList child.
		if (isCollapsed()) {
			return Collections.emptyList();
		}
		List<DummyObject> tableAssociationChildren = new ArrayList<DummyObject>();
		tableAssociationChildren.add(columnList);
		return tableAssociationChildren;
	}

	@Override
	public void handleCoreNotification(Notification notification) {

		Object notifier = notification.getNotifier();

		if (notifier instanceof TableRelationship) {
			switch (notification.getFeatureID(TableRelationship.class)) {
			case TablePackage.TABLE_RELATIONSHIP__NAME:
				refreshVisuals();
				break;

			case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
				// The registry returns null while collapsed, because no column list edit part
				// exists then, and in that case nothing is forwarded.
				ColumnListEditPart columnListEditPart = (ColumnListEditPart) getViewer()
						.getEditPartRegistry().get(columnList);
				if (columnListEditPart != null) {
					columnListEditPart.handleCoreNotification(notification);
				}
				break;

			default:
				break;
			}

		} else if (notifier instanceof Column) {
			Column column = (Column) notifier;
			
			switch (notification.getFeatureID(Column.class)) {

			case TablePackage.COLUMN__IS_PRIMARY_KEY:
				// Making a column a primary key adds it as a to-column of this relationship, and
				// clearing the flag removes it. The commands are executed directly, not through a
				// command stack.
				if (column.isIsPrimaryKey() == true) {
					Command addCmd = new AddColumnAsToColumnToRelation(column,
							(TableRelationship) getModel());
					addCmd.execute();
				} else {
					Command deleteCmd = new DeleteColumnAsToColumnToRelation(
							column, (TableRelationship) getModel());
					deleteCmd.execute();
				}
				break;

			default:
				break;
			}
			// Every Column notification, whatever its feature, also goes to the children; every
			// notification then reaches the superclass.
			notifyChildren(notification);
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification);

		if (notification.getNotifier() instanceof HideInfo) {
			// Only the HideInfo feature with ID 4 is forwarded to the column lists; the superclass
			// has already handled the notification.
			if (notification.getFeatureID(HideInfo.class) == 4) {
				notifyColumnList(notification);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void notifyColumnList(Notification notification) {
		// Only LinkedColumnListEditPart children receive the notification; other children are
		// skipped.
		for (Iterator<EditPart> iter = getChildren().iterator(); iter.hasNext();) {
			EditPart childEditPart = iter.next();
			if (childEditPart instanceof LinkedColumnListEditPart) {
				((LinkedColumnListEditPart) childEditPart)
						.handleDisplayNotification(notification);
			}
		}
	}
	
	@Override
	IndexColumn getIndexColumnFor(TableRelationshipColumn relationshipColumn){
		TableRelationship relationship = (TableRelationship) getModel();
		Table relatedtable = relationship.getToTable().getIdref();
		Index[] indices = getPrimaryIndex(relatedtable);
		// The assumption is that related table has one primary index
		if (indices.length == 1) {
			Column column = relationshipColumn.getTo().getIdref();
			Iterator<IndexColumn> iter = indices[0].getIndexColumn().iterator();
			// Find the indexcolumn that is related to the current relationship
			// column
			while (iter.hasNext()) {
				IndexColumn indexColumn = iter.next();
				if (indexColumn.getColumn().getIdref().equals(column)) {
					return indexColumn;
				}
			}
		}
		return null;
	}

}
