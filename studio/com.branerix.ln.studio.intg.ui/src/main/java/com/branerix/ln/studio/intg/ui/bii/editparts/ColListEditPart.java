/*
 * Builds and refreshes the column list shown inside a component implementation table node in the
 * diagram. The rows come from the table that the parent edit part's model refers to. Editor
 * settings choose the rows and their order: whether unused columns are hidden, whether mapped
 * columns keep mapping order, and whether names are sorted alphabetically. A column counts as used
 * when an attribute implementation, a table detail or a join from another table in the diagram
 * refers to it. Core notifications and hide-info display notifications rebuild the children, and
 * some display changes are passed on to each column edit part.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

/**
 * Displays a {@link Column} list in a Business Interface Implementation diagram.
 */
public class ColListEditPart extends CollapsibleEditPart {

	public ColListEditPart(EObject model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		// Only selection feedback is installed, so the list itself supports no create, delete or
		// drop requests.
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		// The trailing true and 0 are passed unchanged to ListFigure; getListFigure and
		// getContentPane depend on this method returning a ListFigure.
		ListFigure fig = new ListFigure(IStudioUIPlugin.getString("ColumnListEditPart.ColumnList"), 0, true); //$NON-NLS-1$
		fig.setReadOnlyColors("Table"); //$NON-NLS-1$
		return fig;
	}

	@Override
	public IFigure getContentPane() {
		// Column child figures are added to the inner list area, not to the header of the list
		// figure.
		return getListFigure().getListContentFigure();
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		// A collapsed list, or a table that refers to no table, gives an empty list, so no column
		// edit parts exist in those states.
		List<EModelObject> result = new ArrayList<EModelObject>();
		CollapseInfo coll = (CollapseInfo) getDisplayInfo();
		if (!coll.isCollapsed()) {
			ComponentImplementationTable compImplTable = (ComponentImplementationTable) getParent().getModel();
			Table table = compImplTable.getReferredTable();
			if (table != null) {
				boolean hideUnusedColumns = UICoreUtil.hideUnusedColumns(this);
				boolean sortMappings = UICoreUtil.sortMapping(this);
				boolean sortAlphabetic = UICoreUtil.isEditorDataSortedAlphabetic(this);
				// When neither hiding nor mapping order is on, the else branch simply shows every
				// column of the table.
				if (hideUnusedColumns || sortMappings) {
					List<Column> columns = new ArrayList<Column>();
					ComponentImplementation compImpl = (ComponentImplementation) compImplTable.eContainer();

					// Attribute Implementations mapped to this Component Implementation Table
					List<EModelObject> attributeImplementationList = new ArrayList<EModelObject>();
					// The attribute implementations are copied before sorting, so sorting never
					// reorders the model's own list.
					attributeImplementationList.addAll(compImpl.getAttributeImplementation());
					if (sortAlphabetic){
						// When mapping order is on, this sort decides the order in which
						// attribute-mapped columns enter the used list.
						UICoreUtil.sortStringAlpabetic(attributeImplementationList, 0);
					}	
					for (Iterator<EModelObject> attrIterator = attributeImplementationList.iterator(); attrIterator.hasNext();) {
						AttributeImplementation attrImpl = (AttributeImplementation) attrIterator.next();
						Column col = attrImpl.getReferredColumn();
						ComponentImplementationTable mappedCompImpTable = attrImpl.getReferredComponentImplementationTable();
						// Attributes mapped to other tables of the same component implementation
						// are skipped, and contains() keeps each column only once.
						if (col != null && !columns.contains(col) && compImplTable.equals(mappedCompImpTable)) {
							columns.add(col);
						}
					}
					
					// Aggregation Implementations mapped to this Component Implementation Table
					for (Iterator<ComponentImplementationTableDetail> iter = compImplTable.getComponentImplementationTableDetail().iterator(); iter.hasNext();) {
						ComponentImplementationTableDetail tableDetail = iter.next();
						if (tableDetail.getColumn() != null && tableDetail.getColumn().getIdref() != null && !columns.contains(tableDetail.getColumn().getIdref())) {
							columns.add(tableDetail.getColumn().getIdref());
						}
					}
					
					
					// Implementation Detail attached to this Component Implementation Table
					for (Iterator<EObject> iter = BIIUtil.getDiagram(this).getContents().iterator(); iter.hasNext();) {
						EModelObject modelObject = (EModelObject) iter.next();
						if (modelObject instanceof ComponentImplementationTable) {
							ComponentImplementationTable implTable = (ComponentImplementationTable) modelObject;
							for (Iterator<ComponentImplementationTableDetail> iterator = implTable.getComponentImplementationTableDetail().iterator(); iterator.hasNext();) {
								ComponentImplementationTableDetail tableDetail = iterator.next();
								if (tableDetail.getReferredToColumn() != null && tableDetail.getToComponentImplementationTable() != null && compImplTable.equals(tableDetail.getToComponentImplementationTable().getIdref()) &&
										!columns.contains(tableDetail.getReferredToColumn())) {
									columns.add(tableDetail.getReferredToColumn());
								}
							}
						}
					}
					// Example: the table has A, B, C, D and the used list collected D, B. Without
					// mapping order this gives B, D. With mapping order it gives D, B.
					if (!sortMappings) {
						for (Iterator<Column> iter = table.getColumn().iterator(); iter.hasNext();) {
							Column column = iter.next();
							if (columns.contains(column)) {
								result.add(column);
							}
						}
					} else {
						result.addAll(columns);
					}
					// Continuing the example, when unused columns are not hidden, A and C are
					// appended after the used columns and are sorted only among themselves.
					if (!hideUnusedColumns) {
						List<EModelObject> unusedList = new ArrayList<EModelObject>();
						for (Iterator<Column> iter = table.getColumn().iterator(); iter.hasNext();) {
							Column column = iter.next();
							if (!result.contains(column)) {
								unusedList.add(column);
							}
						}
						if (sortAlphabetic){
							// The sort key is 1 when descriptions are shown instead of names and 0
							// otherwise, so the order matches the visible text.
							UICoreUtil.sortStringAlpabetic(unusedList, showDescriptionsInsteadOfNames()?1:0);
						}	
						result.addAll(unusedList);
					}
				} else {
					result.addAll(table.getColumn());
					if (sortAlphabetic){
						UICoreUtil.sortStringAlpabetic(result, showDescriptionsInsteadOfNames()?1:0);
					}	
				}
			}
		}
		return result;
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		int eventType = notification.getEventType();
		// Event types 10 and 11 rebuild the children whatever the notifier is; a column change on
		// a Table may trigger a second rebuild below.
		if (eventType == 10 || eventType == 11) {
			refreshChildren();
		}

		if (notification.getNotifier() instanceof Table) {
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__COLUMN:
				refreshChildren();
				break;
			default:
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		int feature;
		if (notification.getNotifier() instanceof HideInfo) {
			feature = notification.getFeatureID(HideInfo.class);
			switch (feature) {
				// HideInfo features 1 and 5 always rebuild the list.
				case 1:
				case 5:
					refreshChildren();
					break;
				case 4:
					// For feature 4 the rebuild happens first, so the forwarded notification
					// reaches the current column edit parts.
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)){
						refreshChildren();
					}	
					notifyColumns(notification);
					break;
				default:
					// Do nothing.
			}
		}
		super.handleDisplayNotification(notification);
	}

	private void notifyColumns(Notification notification) {
		// Only ColEditPart children receive the notification; any other child is ignored.
		for (Iterator<?> iterator = getChildren().iterator(); iterator.hasNext();) {
			EditPart child = (EditPart) iterator.next();
			if (child instanceof ColEditPart) {
				((ColEditPart) child).handleDisplayNotification(notification);
			}
		}
		
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// This list adds no read-only attributes of its own.
		return Collections.emptyList();
	}

	private ListFigure getListFigure() {
		return (ListFigure) getFigure();
	}
}
