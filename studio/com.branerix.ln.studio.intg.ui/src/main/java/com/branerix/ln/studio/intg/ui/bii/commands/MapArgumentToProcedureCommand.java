/*
 * Points a method argument implementation at a procedure argument by giving it a new reference
 * that holds the argument and its name. Both setters must run before canExecute. The procedure and
 * the method implementation come from the containers of the given objects. Execute builds the new
 * reference and keeps the one it replaces, then redo applies it. Redo and undo each send an event
 * to the procedure argument, with a different event type for each.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

public class MapArgumentToProcedureCommand extends Command 
{
	//Procedure Argument being mapped
	private ProcedureArgument procArg;
	
	//Procedure which is linked to the mapping
	private Procedure procedure;
	
	//Method argument implementation which is mapped
	private MethodArgumentImplementation methArgImpl;
	
	//Method implementation which contains the method argument implementation
	private MethodImplementation methImpl;
	
	private ProcedureArgumentRefDT procArgRef;
	
	private ProcedureArgumentRefDT oldProcArgRef;
	
	public MapArgumentToProcedureCommand()
	{
	}
	
	public void setProcedureArgument(ProcedureArgument procArgument)
	{
		this.procArg = procArgument;
		if(procArg != null)
		{
			// The procedure is taken from the argument's container, so canExecute stays false
			// while no procedure argument is set.
			procedure = (Procedure)procArg.eContainer();
		}
	}
	
	public void setMethArgImpl(MethodArgumentImplementation methArgImpl)
	{
		this.methArgImpl = methArgImpl;
		if(methArgImpl != null)
		{
			methImpl = (MethodImplementation)methArgImpl.eContainer();
		}
	}
	
	public boolean canExecute()
	{
		if(methImpl != null && procedure != null)
		{
			ProcedureRefDT procRef = methImpl.getProcedure();
			if(procRef != null)
			{
				// The mapping is only allowed when the method implementation is already mapped to
				// the procedure that owns this argument.
				if(procedure.equals(procRef.getIdref()))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void execute()
	{
		procArgRef = ModuleFactory.eINSTANCE.createProcedureArgumentRefDT();
		procArgRef.setIdref(procArg);
		procArgRef.setValue(procArg.getName());
		// The previous reference, which may be null, is captured before redo overwrites it.
		oldProcArgRef = methArgImpl.getProcedureArgument();
		
		redo();
	}
	
	public void redo()
	{
		methArgImpl.setProcedureArgument(procArgRef);
		// Listeners on the procedure argument get this event type on mapping, and a different one
		// on undo.
		procArg.eNotify(new ENotificationImpl((InternalEObject)methArgImpl, 10, -1, null, null));
	}
	
	public void undo()
	{
		// Undo restores the mapping the argument had before execution.
		methArgImpl.setProcedureArgument(oldProcArgRef);
		procArg.eNotify(new ENotificationImpl((InternalEObject)methArgImpl, 11, -1, null, null));
	}
}
