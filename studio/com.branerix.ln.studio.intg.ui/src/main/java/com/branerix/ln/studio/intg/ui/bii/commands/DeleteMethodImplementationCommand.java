/*
 * Deletes a method implementation from its containing component implementation, after deleting
 * each of its argument implementations through one compound command. The procedure the method is
 * mapped to is resolved during execute and is sent a notification from the component
 * implementation, with event type 11 on execute and redo and 10 on undo. Undo and redo replay the
 * compound command built in execute rather than building a new one.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;

import java.util.Iterator;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class DeleteMethodImplementationCommand extends Command {

	private MethodImplementation methImpl;
	private ComponentImplementation compImpl;
	/**
	 * Built fresh in each execute and reused by undo and redo.
	 */
	private CompoundCommand subDeleteCommands;
	/**
	 * Stays null when the method has no procedure reference or it resolves to nothing, and then no
	 * notification is sent.
	 */
	private Procedure procedure;
	
	/**
	 * Constructor of the DeleteMethodImplementationCommand.
	 * 
	 * @param artifact
	 * 		The Method implementation that needs to be deleted
	 */
	public DeleteMethodImplementationCommand(MethodImplementation artifact) {
		methImpl = artifact;
		if(artifact != null)
			compImpl = (ComponentImplementation)artifact.eContainer();
	}

	public boolean canExecute() {
		// True only when the artifact was non-null and had a container at construction.
		if(compImpl != null)
			return true;
		return false;
	}
	
	public void execute() {
		ProcedureRefDT procRef = methImpl.getProcedure();
		if(procRef != null) 
			procedure = procRef.getIdref();
		// delete all argument implementations:
		subDeleteCommands = new CompoundCommand();
		// Every argument command is created before any of them runs, so the loop sees the full
		// argument list.
		Iterator it = methImpl.getMethodArgumentImplementation().iterator();
		while(it.hasNext()) {
			MethodArgumentImplementation argImpl = (MethodArgumentImplementation)it.next();
			subDeleteCommands.add(new DeleteArgumentImplementationCommand(argImpl));
		}
		// Arguments are deleted while the method is still inside the component; the method itself
		// is removed afterwards.
		subDeleteCommands.execute();
		compImpl.getMethodImplementation().remove(methImpl);
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)compImpl, 
					11, -1, null, null));
	}

	public void undo() {
		// The method is re-added before its arguments are restored, reversing the order used by
		// execute.
		compImpl.getMethodImplementation().add(methImpl);
		// The compound command undoes in reverse order, as each argument's index was taken after
		// the ones before it were removed.
		subDeleteCommands.undo();
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)compImpl, 
					10, -1, null, null));
	}

	public void redo() {
		// Redoes the same argument commands first, then removes the method again, matching
		// execute.
		subDeleteCommands.redo();
		compImpl.getMethodImplementation().remove(methImpl);
		if(procedure != null) 
			procedure.eNotify(new ENotificationImpl((InternalEObject)compImpl, 
					11, -1, null, null));
	}
}
