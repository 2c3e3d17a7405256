package com.branerix.ln.studio.intg.ui.core.editpolicies;

import com.branerix.ln.studio.intg.ui.core.commands.ChangeConstraintCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of the diagram: moving a top-level figure stores its new location in the figure's
 * {@link PositionInfo}. Nothing is created through this policy; elements are created by the editor
 * actions.
 */
public class XYLayoutEditPolicyImpl extends XYLayoutEditPolicy {

	/**
	 * Returns a command that moves the child to the constraint's location, or null when the child
	 * keeps no position.
	 */
	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		if (child instanceof BaseEditPart && constraint instanceof Rectangle) {
			DisplayInfo info = ((BaseEditPart) child).getDisplayInfo();
			if (info instanceof PositionInfo) {
				return new ChangeConstraintCommand((PositionInfo) info, (Rectangle) constraint);
			}
		}
		return null;
	}

	/**
	 * The position only holds a location, so the top-level figures are moved but not resized.
	 */
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new NonResizableEditPolicy();
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

}
