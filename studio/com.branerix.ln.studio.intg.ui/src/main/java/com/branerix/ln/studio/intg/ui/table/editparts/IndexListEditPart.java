/*
 * Shows a table's index group as a collapsible list whose children are the table's indices. Its
 * model is a DummyObject whose parent is the Table, so the indices are read from that table.
 * Collapse and expand events from the header set a CollapseInfo flag, and a change to the table's
 * index list refreshes the children. One HideInfo display notification is passed down to each
 * index part, which passes it on to its column rows. The group has no property source, cannot be
 * deleted, and allows only index and relation creation.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateIndexAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateTableRelationAction;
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

/**
 * The Index Group
 */
public class IndexListEditPart extends BaseTableModelerEditPart {
	/**
	 * Active only between activate and deactivate. The header events "collapse" and "expand" just
	 * set the stored flag, and other names are ignored.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getPropertyName();
			CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
			if ("collapse".equals(property)) //$NON-NLS-1$
				collapseInfo.setCollapsed(true);
			else if ("expand".equals(property)) { //$NON-NLS-1$
				collapseInfo.setCollapsed(false);
			}
		}
	};

	/**
	 * @param mainColumn The model element
	 */
	public IndexListEditPart(EObject mainColumn) {
		super(mainColumn);
	}

	/**
	 * Method declared on AbstractGraphicalEditPart
	 */
	protected IFigure createFigure() {
		// The header text comes from the plugin's string resources rather than from the model.
		return new ListFigure(IStudioUIPlugin.getString("IndexListEditPart.IndexList"), 1, true);
	}

	/**
	 * Installs EditPolicies for the element represented by this editpart.
	 */
	protected void createEditPolicies() {
		// No direct edit or delete policies are installed here, unlike on a single index.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableAddEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
	}

	/**
	 * Returns a list of model children for the index group.
	 * @return List of children
	 */
	@Override
	protected List<EModelObject> getModelChildren() {
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		// A collapsed group reports no children, so no index parts exist until it is expanded.
		if (!collapseInfo.isCollapsed()) {
			DummyObject dummyObject = (DummyObject) getModel();
			// The dummy model's parent must be the Table, or this cast fails.
			com.branerix.ln.studio.intg.core.model.table.Table table = (com.branerix.ln.studio.intg.core.model.table.Table) dummyObject.getParent();
			List<EModelObject> indices = new ArrayList<EModelObject>();
			// Copied so sorting does not reorder the table's own index list.
			indices.addAll(table.getIndex());
			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				// Sorts by description when descriptions are shown instead of names.
				UICoreUtil.sortStringAlpabetic(indices, showDescriptionsInsteadOfNames() ? 1 : 0);
			}
			return indices;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Override to return the <code>ListFigure</code>'s Content Pane for this EditPart.
	 * @return IFigure's contentPane
	 */
	public IFigure getContentPane() {
		return ((ListFigure) getFigure()).getListContentFigure();
	}

	/**
	 * Gets called by AbstractEditPart refresh method, used to set visual configuration and decide with animation.
	 */
	@Override
	protected void refreshVisuals() {
		ListFigure listFigure = (ListFigure) getFigure();
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
		// Only the collapsed state is shown here, because the header text is fixed.
		listFigure.setCollapsed(collapseInfo.isCollapsed());
	}

	/**
	 * @see org.eclipse.gef.EditPart#activate()
	 */
	public void activate() {
		// The guard keeps the header listener from being added twice.
		if (isActive()) {
			return;
		}
		super.activate();
		if (getFigure() != null) {
			ListFigure indexGroupFigure = (ListFigure) getFigure();
			indexGroupFigure.getListHeaderFigure().addPropertyChangeListener(listener);
		}
	}

	/**
	 * @see org.eclipse.gef.EditPart#deactivate()
	 */
	public void deactivate() {
		if (isActive()) {
			if (getFigure() != null) {
				ListFigure indexGroupFigure = (ListFigure) getFigure();
				indexGroupFigure.getListHeaderFigure().removePropertyChangeListener(listener);
			}
			super.deactivate();
		}
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		if (notification.getNotifier() instanceof Table) {
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__INDEX:
				// Adding or removing an index on the table rebuilds the child parts.
				refreshChildren();
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		super.handleDisplayNotification(notification); 
		// Passes on the same HideInfo feature that IndexEditPart passes to its rows, so the
		// notification reaches every column row under the group.
		if ((notification.getNotifier() instanceof HideInfo) && notification.getFeatureID(HideInfo.class) == 4) {
			notifyIndices(notification);
		}
	}
	private void notifyIndices(Notification notification) {
		Iterator<?> it = getChildren().iterator();
		while (it.hasNext()) {
			EditPart child = (EditPart) it.next();
			if (child instanceof IndexEditPart) {
				((IndexEditPart) child).handleDisplayNotification(notification);
			}
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.EditPart#getAdapter(java.lang.Class)
	 */

	public Object getAdapter(Class key) {
		// Returning null for IPropertySource gives the group no property source for the properties
		// view.
		if(key == IPropertySource.class)
			return null;
		else
			return super.getAdapter(key);
	}
	/**
	 * Can this model object, or one of its contained objects actually be deleted?
	 */
	public boolean deleteAllowed() {
		// The group itself can never be deleted, while each IndexEditPart allows deletion.
		return false;
	}

	/**
	 * @return whether the action is allowed on this element
	 */
	public boolean actionAllowed(Action action) {
		// Only index and table relation creation apply here. Index column creation is left to
		// IndexEditPart.
		if(action instanceof CreateIndexAction || action instanceof CreateTableRelationAction)
			return true;
		return false;
	}
}
