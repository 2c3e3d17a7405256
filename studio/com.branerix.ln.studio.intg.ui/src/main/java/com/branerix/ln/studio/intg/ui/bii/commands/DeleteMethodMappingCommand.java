/*
 * Clears a method implementation's procedure and module references, after clearing the mappings of
 * its argument implementations that have one. The constructor snapshots both references, and
 * canExecute requires only the procedure reference. Execute resolves that reference to the
 * procedure, which is notified from the method implementation with event type 11 on execute and
 * redo and 10 on undo. Undo restores both references before undoing the argument commands, and
 * redo replays the same commands before clearing the references again.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Command class responsible for deleting the mapping of a MethodImplementation to a procedure and module
 */
public class DeleteMethodMappingCommand extends Command {

	private MethodImplementation mapping;
	private Procedure procedure;
	/**
	 * Holds only commands whose canExecute was true; with three arguments of which one is mapped,
	 * it holds one command.
	 */
	private List<DeleteArgumentMappingCommand> subDeleteCommands;
	private ProcedureRefDT procRef;
	private ModuleRefDT modRef;
	
	/**
	 * Constructor for the DeleteMethodMappingCommand.
	 * 
	 * @param artifact
	 * 			The MethodImplementation whose mapping must be deleted
	 */
	public DeleteMethodMappingCommand(MethodImplementation artifact) {
		mapping = artifact;
		if(artifact != null) {
			procRef = artifact.getProcedure();
			modRef = artifact.getModule();
		}
	}

	public boolean canExecute() {
		if(procRef != null)
			return true;
		return false;
	}
	
	public void execute() {
		// Resolved here, not in the constructor; a null result just skips the notification.
		procedure = procRef.getIdref();
		// delete all sub-mappings of the argument implementations:
		subDeleteCommands = new ArrayList<DeleteArgumentMappingCommand>();
		Iterator<MethodArgumentImplementation> it = mapping.getMethodArgumentImplementation().iterator();
		while(it.hasNext()) {
			MethodArgumentImplementation argImpl = it.next();
			DeleteArgumentMappingCommand cmd = new DeleteArgumentMappingCommand(argImpl);
			// Unmapped arguments are left out, so undo and redo touch only the arguments this
			// command changed.
			if(cmd.canExecute()) {
				subDeleteCommands.add(cmd);
			}
		}
		Iterator<DeleteArgumentMappingCommand> iter = subDeleteCommands.iterator();
		while(iter.hasNext()) {
			((Command)iter.next()).execute();
		}
		// The module is cleared too, even though canExecute checks only the procedure; when modRef
		// was null, undo restores null.
		mapping.setProcedure(null);
		mapping.setModule(null);
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)mapping, 
					11, -1, null, null));
	}

	public void undo() {
		mapping.setProcedure(procRef);
		mapping.setModule(modRef);
		Iterator<DeleteArgumentMappingCommand> it = subDeleteCommands.iterator();
		while(it.hasNext())
			((Command)it.next()).undo();
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)mapping, 
					10, -1, null, null));
	}

	/**
	 * Reuses the commands from execute instead of rebuilding them, so the same arguments are
	 * affected.
	 */
	public void redo() {
		Iterator<DeleteArgumentMappingCommand> it = subDeleteCommands.iterator();
		while(it.hasNext())
			((Command)it.next()).redo();
		mapping.setProcedure(null);
		mapping.setModule(null);
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)mapping, 
					11, -1, null, null));

	}
}
