package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * Adds a set of methods to the definition, first dropping existing methods that share a name with
 * any of them.
 */
public class AddDefaultMethodsCommand extends Command {
	private BusinessInterfaceDefinition bid;
	private List<Method> methodsToAdd;
	private List<Method> removedMethods = new ArrayList<Method>();
	private List<Integer> removedIndices = new ArrayList<Integer>();

	public AddDefaultMethodsCommand(BusinessInterfaceDefinition bid, List<Method> methodsToAdd) {
		this.bid = bid;
		this.methodsToAdd = methodsToAdd;
	}
	
	@Override
	public void execute() {
		// Execute and redo do the same work.
		redo();
	}

	@Override
	public void undo() {
		// remove the methods that were added by this command and put back
		// the methods that were dropped by name
		if(methodsToAdd != null) {
			// removeAll matches the added method objects only. Methods dropped by name in redo are
			// restored at their original positions.
			bid.getMethod().removeAll(methodsToAdd);
			for(int i = 0; i < removedMethods.size(); i++) {
				bid.getMethod().add(removedIndices.get(i).intValue(), removedMethods.get(i));
			}
		}
	}

	@Override
	public void redo() {
		// redo would be to add any the removed default methods
		if(methodsToAdd != null) {
			// loops through all existing methods and if a method has the
			// same name as one that is going to be added, just remove the
			// old one since it would be erased when the model changes anyway
			EList<Method> currentMethods = bid.getMethod();
			// get a list of the names of the methods to be added 
			List<String> methodsToAddNames = BIDUtil.getNames(methodsToAdd);
			// loop through remove all the old methods
			ListIterator<Method> iter = currentMethods.listIterator(); 
			removedMethods.clear();
			removedIndices.clear();
			int index = 0;
			while(iter.hasNext()) {
				Method method = iter.next();
				// Match by name: an existing "create" is dropped when methodsToAdd holds a
				// "create", even if its content differs.
				if(methodsToAddNames.contains(method.getName())) {
					iter.remove();
					removedMethods.add(method);
					removedIndices.add(Integer.valueOf(index));
				}
				index++;
			}
			bid.getMethod().addAll(methodsToAdd);
		}
	}
}
