package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part that controls diagrams.
 */
public class TableDiagramEditPart extends DiagramEditPart {

	/**
	 * Constructor.
	 * 
	 * @param model
	 *          The model object.
	 */
	public TableDiagramEditPart(Diagram model) {
		super(model);
	}

	/**
	 * Respond to the display info changes
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart#handleDisplayNotification(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
  public void handleDisplayNotification(final Notification evt) {
		if (evt.getNotifier() instanceof HideInfo) {
			switch (evt.getFeatureID(HideInfo.class)) {
				case DisplaymodelPackage.HIDE_INFO__ASSOCIATIONS_HIDDEN:
					// recreate the content
					refreshChildren();
					break;
				case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
						// Child lists only need reordering when the editor sorts alphabetically.
						notifyChildLists(evt);
					}
					notifyTables(evt);
					// tables, forms, columns etc will change
					break;
				case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
					// simply change creation of all the connections
					notifyChildLists(evt);
			}
		}
		super.handleDisplayNotification(evt);
	}

	/**
	 * Returns the list of model elements that need to be represented by edit parts of this diagram
	 * edit part.
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseDisplayEditPart#getModelChildren()
	 */
	@Override
  protected List<EObject> getModelChildren() {
		HideInfo hideInfo = (HideInfo) getDisplayInfo();
		// With associations hidden, only the first table and its aggregation tree become children;
		// an empty diagram gives an empty list.
		if (hideInfo.isAssociationsHidden()) {
			List<EObject> result = new ArrayList<EObject>();
			List<EObject> diagramContents = ((Diagram) getModel()).getContents();
			// simply add the first table (containing all the other children
			// transitively)
			if (diagramContents.size() > 0) {

				// Assumes the first diagram content is a Table; anything else throws
				// ClassCastException.
				Table mainTable = (com.branerix.ln.studio.intg.core.model.table.Table) diagramContents.get(0);

				result.add(mainTable);
				// Adds depth-first: each type-1 relationship, then its referred-to table, then
				// that table's own aggregations.
				addAggregatedTables(mainTable, result);

			}
			return result;
		} else { // standard behavior
			return super.getModelChildren();
		}
	}

	private void addAggregatedTables(final Table table, final List<EObject> list) {
		for (Iterator<TableRelationship> it = table.getTableRelationship().iterator(); it.hasNext();) {
			TableRelationship rel = it.next();
			// The recursion keeps no visited set, so type-1 chains must not loop back to a table
			// already added.
			if (rel.getType().getValue() == 1) {
				Table aggregatedTable = rel.getReferredToTable();
				// A relationship whose referred-to table is null is left out together with its
				// target.
				if (aggregatedTable != null) {
					list.add(rel);
					list.add(aggregatedTable);
					addAggregatedTables(aggregatedTable, list);
				}
			}
		}

	}

	/**
	 * Notifies all the child edit parts of the {@link Notification}
	 * 
	 * @param notification
	 *          the {@link Notification} to be propagated to the children
	 */
	private void notifyTables(final Notification notification) {
		for (Iterator<?> it = getChildren().iterator(); it.hasNext();) {
			EditPart child = (EditPart) it.next();
			// Only tables, associations, aggregations and forms receive the change; other children
			// are skipped.
			if ((child instanceof TableEditPart) || (child instanceof TableAssociationEditPart)
					|| (child instanceof TableAggregationEditPart) || (child instanceof FormEditPart)) {
				((BaseEditPart) child).handleDisplayNotification(notification);
			}
		}
	}

	/**
	 * Notifies all the child edit parts of the {@link Notification}
	 * 
	 * @param notification
	 *          the {@link Notification} to be propagated to the children
	 */
	private void notifyChildLists(final Notification notification) {
		for (Iterator<?> it = getChildren().iterator(); it.hasNext();) {
			EditPart child = (EditPart) it.next();
			// Reaches grandchildren, and great-grandchildren only under an IndexListEditPart; each
			// one must be a BaseEditPart or the cast throws.
			for (Iterator<?> it2 = child.getChildren().iterator(); it2.hasNext();) {
				EditPart grandchild = (EditPart) it2.next();
				((BaseEditPart) grandchild).handleDisplayNotification(notification);
				// if we have an index list, also handle the children
				if (grandchild instanceof IndexListEditPart) {
					for (Iterator<?> it3 = grandchild.getChildren().iterator(); it3.hasNext();) {
						EditPart grandgrandchild = (EditPart) it3.next();
						((BaseEditPart) grandgrandchild).handleDisplayNotification(notification);
					}
				}
			}
		}
	}

}
