package com.branerix.ln.studio.intg.ui.module.editpolicies;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.core.editpolicies.DropZoneLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.module.commands.AddModuleRelationshipCommand;
import com.branerix.ln.studio.intg.ui.module.commands.AddProcedureArgumentCommand;
import com.branerix.ln.studio.intg.ui.module.commands.AddProcedureCommand;
import com.branerix.ln.studio.intg.ui.module.editparts.ProcedureArgumentEditPart;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Edit policy for the module parts. It creates procedure arguments, procedures and module relationships and
 * handles the reordering of {@link ProcedureArgument} parts.
 */
public class ModuleAddEditPolicy extends DropZoneLayoutEditPolicy {

	/**
	 * Here we intercept flat request and return the required command
	 */
	@Override
	public Command getCommand(Request request) {
		Command command = null;
		// Creation requests arrive as plain request types and are matched here before the
		// superclass sees them, because getCreateCommand always returns null.
		if ("com.branerix.ln.studio.intg.ui.module.CreateProcedureArgument".equals(request.getType())) {
			command = getAddProcedureArgumentCommand();
		} else if ("com.branerix.ln.studio.intg.ui.module.CreateProcedure".equals(request.getType())) {
			command = getAddProcedureCommand();
		} else if ("com.branerix.ln.studio.intg.ui.module.CreateModuleRelationship".equals(request.getType())) {
			command = getAddModuleRelationshipCommand();
		} else {
			command = super.getCommand(request);
		}
		return command;
	}

	/**
	 * Return the AddProcedureArgumentCommand
	 * 
	 * @return A non-null command to add an empty procedure argument to the parent {@link Procedure}.
	 */
	private Command getAddProcedureArgumentCommand() {
		// get the parent procedure
		Procedure parent = (Procedure) getHost().getModel();
		// The host model must be a Procedure, otherwise the cast fails.
		return new AddProcedureArgumentCommand(parent);
	}

	/**
	 * Return the AddProcedureCommand
	 * 
	 * @return A non-null command to add an empty procedure to the parent {@link Module}.
	 */
	private Command getAddProcedureCommand() {
		// get the parent module
		Module parent = (Module) getHost().getModel();
		return new AddProcedureCommand(parent);
	}

	/**
	 * Return the AddModuleRelationshipCommand
	 * 
	 * @return A non-null command to add an empty module relationship to the parent {@link Module}.
	 */
	private Command getAddModuleRelationshipCommand() {
		// get the parent module
		Module parent = (Module) getHost().getModel();
		return new AddModuleRelationshipCommand(parent);
	}

	/**
	 * We have our own commands
	 */
	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		// Parts dragged in from another container are never accepted; only reordering within a
		// container is supported.
		return null;
	}

	/**
	 * This is for reordering of the parts.
	 * 
	 * @param child
	 *            The child being add/moved
	 * @param after
	 *            The editpart after which the child has to be added
	 * @return A MoveCommand for procedure arguments, otherwise null.
	 */
	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {

		// Order of procedure arguments does not make sense if they are sorted alphabetically
		if (UICoreUtil.isEditorDataSortedAlphabetic(child)) {
			// When the editor sorts alphabetically, a manual order would not show, so the move is
			// refused.
			return null;
		}

		if (child instanceof ProcedureArgumentEditPart) {
			ProcedureArgument procedure = (ProcedureArgument) child.getModel();
			// The owner comes from the EMF container rather than from the target part, so the move
			// stays inside the argument's own list.
			Procedure parent = (Procedure) procedure.eContainer();
			EList<ProcedureArgument> eList = parent.getProcedureArgument();
			if (after == null) {
				// No anchor part: the two-argument MoveCommand is used.
				return new MoveCommand(procedure, eList);
			} else if (after instanceof ProcedureArgumentEditPart) {
				return new MoveCommand(procedure, (EObject) after.getModel(), eList);
			}
			// Dropping next to anything other than an argument part gives no command.
			return null;
		}

		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Creation is handled in getCommand through the request type, not through CreateRequest.
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}
}
