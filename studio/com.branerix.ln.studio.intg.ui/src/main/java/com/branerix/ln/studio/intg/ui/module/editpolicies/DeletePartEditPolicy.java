/*
 * Supplies the delete command for the host edit part by its type. A procedure argument is removed
 * from its procedure, which is the model of the direct parent part. A procedure or a module
 * relationship is removed from the Module found two levels up the edit-part tree. Any other host
 * gets null, so the delete request yields no command.
 */
package com.branerix.ln.studio.intg.ui.module.editpolicies;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteModuleRelationshipCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureArgumentCommand;
import com.branerix.ln.studio.intg.ui.module.commands.DeleteProcedureCommand;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleRelationshipEditPart;
import com.branerix.ln.studio.intg.ui.module.editparts.ProcedureArgumentEditPart;
import com.branerix.ln.studio.intg.ui.module.editparts.ProcedureEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class DeletePartEditPolicy extends ComponentEditPolicy {

	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		EditPart editPart = getHost();
		// The argument case is handled after the else chain because its owner is the direct parent
		// part's model, not the grandparent's.
		if (!(editPart instanceof ProcedureArgumentEditPart)) {
			if (editPart instanceof ProcedureEditPart) {
				// The direct parent's model is skipped and the grandparent's model is cast to
				// Module; a different nesting of parts would throw ClassCastException here.
				Module module = (Module) editPart.getParent().getParent().getModel();
				Procedure procedure = (Procedure) editPart.getModel();
				return new DeleteProcedureCommand(module, procedure);
			} else {
				if (editPart instanceof ModuleRelationshipEditPart) {
					Module module = (Module) editPart.getParent().getParent().getModel();
					ModuleRelationship moduleRelationship = (ModuleRelationship) editPart.getModel();
					return new DeleteModuleRelationshipCommand(module, moduleRelationship);
				}
				// With a null command, GEF has nothing to run, so deleting such a part does
				// nothing.
				return null;
			}
		}
		Procedure procedure = (Procedure) editPart.getParent().getModel();
		ProcedureArgument argument = (ProcedureArgument) editPart.getModel();
		return new DeleteProcedureArgumentCommand(procedure, argument);
	}
}
