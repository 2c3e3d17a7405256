/*
 * Builds the collapsible list of interaction points shown under a component implementation table
 * in the editor. getModelChildren reads the parent edit part's ComponentImplementationTable and
 * its referred Table. It then picks which interaction points to list, and in what order, from
 * three editor settings: hide unused, sort by mapping and alphabetic sort. The notification
 * handlers call refreshChildren so the list is rebuilt when the table's interaction points or
 * those display settings change. Show-description changes are also passed on to the
 * IntPointEditPart children.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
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
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class IntPointListEditPart extends CollapsibleEditPart {

	/**
	 * @param model Dummy object representing the interaction point list
	 */
	public IntPointListEditPart(DummyObject model) {
		super(model);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ICollapsibleFigure createCollapsibleFigure() {
		ListFigure fig = new ListFigure(IStudioUIPlugin
				.getString("InteractionPointListEditPart.InteractionPointList"), true); //$NON-NLS-1$
		fig.setReadOnlyColors("Table"); //$NON-NLS-1$
		return fig;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IFigure getContentPane() {
		// GEF adds child figures to the content pane, so entries go into the list's content figure
		// and not into the ListFigure as a whole.
		return ((ListFigure)getFigure()).getListContentFigure();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<EModelObject> getModelChildren() {
		List<EModelObject> result = new ArrayList<EModelObject>();
		// A collapsed list returns no children at all. The cast assumes this part's display info
		// is a CollapseInfo.
		CollapseInfo info = (CollapseInfo) getDisplayInfo();
		if (!info.isCollapsed()) {
			// The parent edit part's model must be a ComponentImplementationTable. If it refers to
			// no table, the result stays empty.
			ComponentImplementationTable compImplTable = (ComponentImplementationTable) getParent().getModel();
			Table table = compImplTable.getReferredTable();
			if (table !=null) {
				
				boolean hideUnusedInteractionpoints = UICoreUtil.hideUnusedColumns(this);
				boolean sortMappings = UICoreUtil.sortMapping(this);
				boolean sortAlphabetic = UICoreUtil.isEditorDataSortedAlphabetic(this);
				
				
				// Example: the table holds A, B and C, and attribute implementations map C, then
				// A, to this table and B to another table. With hide unused on and sort mapping
				// off, the result is [A, C] in table order. With sort mapping on, it is [C, A]. If
				// hide unused is off, B is added at the end as unused.
				if (hideUnusedInteractionpoints || sortMappings) {
					//We have to do it the slow way: loop through all attributes and find the referenced interactionpoints.
					//The problem is that there can be mapped interactionpoints of other table and we need to filter those.
					List<EModelObject> intPoints = new ArrayList<EModelObject>();
					
					// The attribute implementations belong to the ComponentImplementation that
					// contains this table. They are copied into a new list so sorting does not
					// reorder the model's list.
					ComponentImplementation compImpl = (ComponentImplementation)compImplTable.eContainer();
					List<EModelObject> attributeImplementationList = new ArrayList<EModelObject>();
					attributeImplementationList.addAll(compImpl.getAttributeImplementation());
					if(sortAlphabetic){
						UICoreUtil.sortStringAlpabetic(attributeImplementationList, 0);	
					}
					for (Iterator<EModelObject> iterator = attributeImplementationList.iterator(); iterator.hasNext();) {
						AttributeImplementation attrImpl = (AttributeImplementation)iterator.next();
						InteractionPoint intPoint = attrImpl.getReferredInteractionPoint();
						ComponentImplementationTable mappedCompImpTable = attrImpl.getReferredComponentImplementationTable();
						if (intPoint != null) {
							// Each interaction point is kept once, and only when its attribute
							// implementation maps to this very table. Points mapped through other
							// tables are skipped.
							if (!intPoints.contains(intPoint)) {
								if (compImplTable.equals(mappedCompImpTable)) {
									intPoints.add(intPoint);	
								}
							}
						}
					}
					//Sort the interactionPoints according to the table if we don't sort it in other ways. If we sort it another way we have it ready.
					if (sortMappings == false) {
						// Walking the table's own list gives table order and keeps only the points
						// found mapped above.
						for (Iterator<InteractionPoint> iter = table.getInteractionPoint().iterator(); iter.hasNext();) {
							InteractionPoint interactionPoint = iter.next();
							if (intPoints.contains((interactionPoint))) {
								result.add(interactionPoint);
							}
						}
					} else {
						// Sort by mapping keeps the order of the attribute implementations, which
						// is alphabetic when that setting is on.
						result.addAll(intPoints);
					}

					// Unused points always come after the mapped ones. They are sorted among
					// themselves, by description or by name according to the show-description
					// setting.
					if (hideUnusedInteractionpoints == false) {
						List<EModelObject> unusedList = new ArrayList<EModelObject>();
						for (Iterator<InteractionPoint> iter = table.getInteractionPoint().iterator(); iter.hasNext();) {
							InteractionPoint interactionPoint = iter.next();
							if (!result.contains(interactionPoint)) {
								unusedList.add(interactionPoint);	
							}
						}
						if(sortAlphabetic){
							UICoreUtil.sortStringAlpabetic(unusedList, showDescriptionsInsteadOfNames()?1:0);
						}
						result.addAll(unusedList);	
					}
				} else {
					// With neither setting active, every interaction point of the table is listed.
					// Alphabetic sorting then follows the same show-description choice.
					result.addAll(table.getInteractionPoint());
					if(sortAlphabetic){
						UICoreUtil.sortStringAlpabetic(result, showDescriptionsInsteadOfNames()?1:0);	
					}
				}
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		//Nothing to be read only
		return Collections.emptyList();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleCoreNotification(Notification notification) {
		// Event types 10 and 11 refresh the children whatever the notifier or feature is.
		int eventType = notification.getEventType();
		if (eventType == 10
				|| eventType == 11) {
			refreshChildren();
		}
		// A change to the Table's interaction point feature also rebuilds the list. One
		// notification can therefore refresh twice before reaching super.
		if (notification.getNotifier() instanceof Table) {
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__INTERACTION_POINT:
				refreshChildren();
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleDisplayNotification(Notification notification) {
		// Hide-unused and sort-mapping changes alter which children getModelChildren returns. A
		// show-description change only reorders the list when alphabetic sorting is on, but every
		// interaction point child is still told so it can redraw its text.
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
			case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
				refreshChildren();
				break;
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				if(UICoreUtil.isEditorDataSortedAlphabetic(this)){
					refreshChildren();
				}				
				notifyInteractionPoints(notification);
				break;
			}
		}
		super.handleDisplayNotification(notification);
	}

	/**
	 * @param notification The notification
	 */
	private void notifyInteractionPoints(Notification notification) {		 
		// Only IntPointEditPart children receive the forwarded notification; other children are
		// skipped.
		for (Iterator<?> it = getChildren().iterator(); it.hasNext();) {
			EditPart child = (EditPart) it.next();
			if (child instanceof IntPointEditPart) {
				((BaseEditPart) child).handleDisplayNotification(notification);
			}
		}
		
	}
	
}
