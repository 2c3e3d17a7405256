/*
 * Removes a module from the diagram after clearing the mapping of every method implementation
 * whose module reference resolves to an object equal to it. Execute scans only component
 * implementations placed directly in the diagram's contents and builds one
 * DeleteMethodMappingCommand for each matching method. It runs those commands and then removes the
 * module. Undo puts the module back first and then undoes the mapping commands in list order. Redo
 * replays the same commands and removes the module again.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/** 
 * Command Class responsible for deleting a module
 * 
 */
public class DeleteModuleCommand extends Command {
    /**
     * Module which will be deleted
     */
	private Module module;
	
	/**
	 * Diagram which is currently displayed
	 */
	private Diagram diagram;
	/**
	 * Built in execute and reused by undo and redo.
	 */
	private List subDeleteCommands;
	
	
	/**
	 * Constructor for DeleteModuleCommand
	 * 
	 * @param module 
	 * 		that will be deleted
	 * @param diagram
	 * 		which is currently displayed
	 */
	public DeleteModuleCommand(Module module, Diagram diagram) {
		this.module = module;
		this.diagram = diagram;
	}
	
	@Override
	public boolean canExecute() {
		// Both the module and the diagram are needed, because execute scans the diagram and then
		// removes the module from it.
		if(module == null
				|| diagram == null) return false;
		else
			return true;
	}
	
	@Override
	public void execute() {
		subDeleteCommands = new ArrayList();
		// go through all the methodimplementations and retrieve those which are mapped to this module
		Iterator diagramIterator = diagram.getContents().iterator();
		while(diagramIterator.hasNext()) {
			Object diagramItem = diagramIterator.next();
			// Component implementations that are not direct diagram contents are not visited.
			if(diagramItem instanceof ComponentImplementation) {
				Iterator methIterator = 
					((ComponentImplementation)diagramItem).getMethodImplementation().iterator();
				while(methIterator.hasNext()) {
					MethodImplementation methImpl = (MethodImplementation)methIterator.next();
					ModuleRefDT modRef = methImpl.getModule();
					// Methods with no module reference are skipped before the comparison.
					if(modRef != null 
							&& module.equals(modRef.getIdref()))
						subDeleteCommands.add(new DeleteMethodMappingCommand(methImpl));
				}
			}
		}
		Iterator cmdIterator = subDeleteCommands.iterator();
		while (cmdIterator.hasNext()) {
			Command cmd = (Command)cmdIterator.next();
			cmd.execute();
		}
		// The module is removed only after every mapping to it has been cleared.
		diagram.remove(module);
	}
	
	@Override
	public void undo() {
		diagram.add(module);
		Iterator it = subDeleteCommands.iterator();
		while(it.hasNext()) {
			Command cmd = (Command)it.next();
			cmd.undo();
		}
	}
	
	public void redo() {
		Iterator it = subDeleteCommands.iterator();
		while(it.hasNext()) {
			Command cmd = (Command)it.next();
			cmd.redo();
		}
		diagram.remove(module);
	}

}
