package com.branerix.ln.studio.intg.ui.core.editpolicies;

import com.branerix.ln.studio.intg.ui.core.commands.CreateBendpointCommand;
import com.branerix.ln.studio.intg.ui.core.commands.DeleteBendpointCommand;
import com.branerix.ln.studio.intg.ui.core.commands.MoveBendpointCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * This EditPolicy is responsible for updating bendpoints on a connection.
 */
public class BendpointEditPolicyImpl extends BendpointEditPolicy {

	@Override
	protected Command getCreateBendpointCommand(BendpointRequest request) {

		// This method is executed:
		// * when a new bendpoint is created on a connection

		final EObject model = (EObject) request.getSource().getModel();
		// The index is the new bendpoint's position in the connection's bendpoint list.
		final int index = request.getIndex();
		final Point location = request.getLocation();

		// The host must be a BaseRelationEditPart or this cast fails. The host turns the raw
		// location into dimensions, and the command stores those dimensions, not the point.
		final BendpointDimensions dims = ((BaseRelationEditPart) getHost()).calculateDims(location);

		CreateBendpointCommand cmd = new CreateBendpointCommand(model, index, dims);

		return cmd;
	}

	@Override
	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		// This method is executed:
		// * when a bendpoint is deleted from a connection

		final EObject model = (EObject) request.getSource().getModel();
		// Deleting needs only the index, not a location.
		final int index = request.getIndex();
		return new DeleteBendpointCommand(model, index);
	}

	@Override
	protected Command getMoveBendpointCommand(BendpointRequest request) {

		// This method is executed:
		// * when a bendpoint is moved - creates a command with the updated
		// bendpoint location

		final EObject model = (EObject) request.getSource().getModel();
		final int index = request.getIndex();
		final Point newLocation = request.getLocation();

		// This uses the same conversion as creation, so moved and newly created bendpoints are
		// stored the same way.
		final BendpointDimensions dims = ((BaseRelationEditPart) getHost()).calculateDims(newLocation);

		MoveBendpointCommand cmd = new MoveBendpointCommand(model, index, dims);

		return cmd;
	}
}
