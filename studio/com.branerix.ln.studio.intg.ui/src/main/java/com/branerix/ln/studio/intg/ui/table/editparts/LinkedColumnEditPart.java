/*
 * A read-only form of the table column edit part. The constructor marks every property read-only,
 * only the node policy is installed, and deletion and all actions are refused. A column name
 * change redraws the column, and a primary key change is relayed to every adapter of the owning
 * table. A change to a relationship column's target refreshes both connection lists. Every
 * notification then goes on to the superclass.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.Iterator;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

public class LinkedColumnEditPart extends TableColumnEditPart {

	public LinkedColumnEditPart(EObject object) {
		super(object);
		// Runs after the superclass constructor, so whatever it registered is switched to
		// read-only.
		getPropertySet().setAllPropertiesReadOnly();
	}

	@Override
	protected void createEditPolicies() {
		// Replaces the inherited policies with only the node role, so connections still work but
		// no other inherited editing policy is installed.
		installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
	}

	@Override
	public boolean deleteAllowed() {
		return false;
	}

	@Override
	public boolean actionAllowed(Action action) {
		return false;
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		Object notifier = notification.getNotifier();

		if (notifier instanceof Column) {
			switch (notification
					.getFeatureID(Column.class)) {
			case TablePackage.COLUMN__NAME:
				refreshVisuals();
				break;
			case TablePackage.COLUMN__IS_PRIMARY_KEY:
				// Pass the notification on to all adapters of the owning table
				Table table = Util.getMyTable((EObject) notification
						.getNotifier());
				Iterator<Adapter> iterator = table.eAdapters().iterator();
				while (iterator.hasNext()) {
					Adapter adapter = iterator.next();
					adapter.notifyChanged(notification);
				}
				break;
			}
		} else if (notifier instanceof TableRelationshipColumn) {
			switch (notification
					.getFeatureID(TableRelationshipColumn.class)) {
			case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
				// Both sides are refreshed because a new target can change the connections in
				// either direction.
				refreshSourceConnections();
				refreshTargetConnections();
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

}
