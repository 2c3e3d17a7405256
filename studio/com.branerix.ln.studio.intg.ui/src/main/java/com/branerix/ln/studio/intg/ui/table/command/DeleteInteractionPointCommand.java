/*
 * Removes an interaction point from its table, remembering its position, and renumbers the
 * remaining points. Undo reinserts it at that position with delivery switched off, then sends one
 * hand-built notification for the interaction point feature and renumbers again.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

public class DeleteInteractionPointCommand  extends Command {
	private Table table;
	private InteractionPoint interactionPoint;
	private int interactionPointIndex;


	public DeleteInteractionPointCommand(Table table, InteractionPoint interactionPoint) {
		this.table = table;
		this.interactionPoint = interactionPoint;
	}

	@Override
	public void execute() {
		EList<InteractionPoint> interactionPointList = table.getInteractionPoint();
		// Taken before removal. Example: deleting the second of three points stores 1, and undo
		// inserts it back ahead of the former third.
		interactionPointIndex = interactionPointList.indexOf(interactionPoint);
		interactionPointList.remove(interactionPoint);

		UICoreUtil.reorganizePositionNumbers(table.getInteractionPoint());
	}

	@Override
	public void undo() {
		table.eSetDeliver(false);
		table.getInteractionPoint().add(interactionPointIndex, interactionPoint);
		table.eSetDeliver(true);
		// Sent only after delivery is re-enabled, so listeners learn of the insertion once, from
		// this notification rather than from the list.
		table.eNotify(new ENotificationImpl((InternalEObject)table, 5, TablePackage.TABLE__INTERACTION_POINT, null, interactionPoint));

		UICoreUtil.reorganizePositionNumbers(table.getInteractionPoint());
	}

}
