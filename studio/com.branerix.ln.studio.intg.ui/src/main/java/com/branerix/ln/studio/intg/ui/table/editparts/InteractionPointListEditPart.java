/*
 * This is the collapsible group that holds a table's interaction points. Its model is a
 * DummyObject whose parent is the Table, and its child edit parts are that table's interaction
 * points. The header figure fires "collapse" and "expand" property events, and the listener
 * records them in the CollapseInfo display info. refreshVisuals copies that state onto the
 * ListFigure, and getModelChildren returns nothing while the group is collapsed. The listener is
 * attached in activate and detached in deactivate. Changes to the table's interaction point list
 * rebuild the children, while column and show-description notifications are refreshed, forwarded
 * or delegated to the children.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableAddEditPolicy;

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

public class InteractionPointListEditPart extends BaseTableModelerEditPart {

	/**
	 * This listener only updates CollapseInfo and leaves the figure alone. Property names other
	 * than "collapse" and "expand" are ignored.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getPropertyName();
			CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
			if ("collapse".equals(property)) {
				collapseInfo.setCollapsed(true);
			} else if ("expand".equals(property)) {
				collapseInfo.setCollapsed(false);
			}
		}
	};

	public InteractionPointListEditPart(EObject object) {
		super(object);
	}

	@Override
	protected IFigure createFigure() {
		return new ListFigure(
				IStudioUIPlugin
						.getString("InteractionPointListEditPart.InteractionPointList"),
				1, true);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONTAINER_ROLE,
				new TableAddEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy",
				new GenericDropLayoutEditPolicy());
	}

	@Override
	protected List<EModelObject> getModelChildren() {
		// While the group is collapsed, no model children are returned, so no child edit parts
		// exist.
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		if (!collapseInfo.isCollapsed()) {
			DummyObject dummyObject = (DummyObject) this.getModel();
			EObject parentModelObject = dummyObject.getParent();
			// If the dummy's parent is not a Table, the method falls through to the empty list.
			if (parentModelObject instanceof Table) {
				// The points are copied into a new list, so sorting reorders this copy and not the
				// table's own list.
				List<EModelObject> interactionPoints = new ArrayList<EModelObject>();
				interactionPoints.addAll(((Table) dummyObject.getParent())
						.getInteractionPoint());
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					// The sort key is passed as 1 when descriptions are shown and 0 otherwise, so
					// the order follows the label the user actually sees.
					UICoreUtil.sortStringAlpabetic(interactionPoints,
							this.showDescriptionsInsteadOfNames() ? 1 : 0);
				}
				return interactionPoints;
			}
		}
		return Collections.emptyList();
	}

	@Override
	public IFigure getContentPane() {
		// Child figures are placed in the list's content figure, which keeps them apart from the
		// header.
		return ((ListFigure) getFigure()).getListContentFigure();
	}

	@Override
	protected void refreshVisuals() {
		ListFigure listFigure = (ListFigure) getFigure();
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}

	@Override
	public void handleCoreNotification(Notification notification) {

		if (notification.getNotifier() instanceof Table) {
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__INTERACTION_POINT:
				// The children are rebuilt before deCollapseIfNeeded receives the notification.
				refreshChildren();
				deCollapseIfNeeded(notification);
				break;
			}
		}

		if (notification.getNotifier() instanceof Column) {
			switch (notification.getFeatureID(Column.class)) {
			// A primary key change rebuilds the whole list. Any other column feature is handed to
			// each child, and every child must be a BaseEditPart or the cast fails.
			case TablePackage.COLUMN__IS_PRIMARY_KEY:
				refreshChildren();
				break;

			default:
				// Forward the notification to all children
				Iterator<?> iter = this.getChildren().iterator();
				while (iter.hasNext()) {
					BaseEditPart baseEditPart = (BaseEditPart) iter.next();
					baseEditPart.handleCoreNotification(notification);
				}
			}
		}
		// The superclass sees every notification after the local handling above.
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		// The superclass handles the notification first. Only a show-description change is then
		// delegated to the children.
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyInteractionPoints(notification);
				break;
			}
		}
	}

	/**
	 * delegates this DisplayNotification to all InteractionPoints in this list.
	 * 
	 * @param notification
	 */
	private void notifyInteractionPoints(Notification notification) {
		Iterator<?> it = getChildren().iterator();
		while (it.hasNext()) {
			// Children of any other type are skipped.
			EditPart child = (EditPart) it.next();
			if (child instanceof InteractionPointEditPart) {
				((BaseEditPart) child).handleDisplayNotification(notification);
			}
		}
	}

	@Override
	public void activate() {
		// The isActive guard keeps the listener from being added twice when activation is
		// repeated.
		if (!isActive()) {
			super.activate();
			if (getFigure() != null) {
				ListFigure columnGroupFigure = (ListFigure) getFigure();
				columnGroupFigure.getListHeaderFigure()
						.addPropertyChangeListener(listener);
			}
		}
	}

	@Override
	public void deactivate() {
		// The listener is removed before the superclass deactivates, mirroring activate, and a
		// second call does nothing.
		if (isActive()) {
			if (getFigure() != null) {
				ListFigure columnGroupFigure = (ListFigure) getFigure();
				columnGroupFigure.getListHeaderFigure()
						.removePropertyChangeListener(listener);
			}
			super.deactivate();
		}
	}

	@Override
	public Object getAdapter(Class key) {
		// Returning null means the group itself offers no property source. Every other adapter key
		// is handled by the superclass.
		if (key == IPropertySource.class) {
			return null;
		}
		return super.getAdapter(key);
	}

	@Override
	public boolean deleteAllowed() {
		// The group cannot be deleted, but it accepts the same two create actions as its entries.
		return false;
	}

	@Override
	public boolean actionAllowed(Action action) {
		if ((action instanceof CreateColumnAction)
				|| (action instanceof CreateInteractionPointAction)) {
			return true;
		} else {
			return false;
		}
	}

}
