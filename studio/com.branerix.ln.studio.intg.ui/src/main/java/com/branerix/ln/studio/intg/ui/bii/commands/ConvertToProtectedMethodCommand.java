package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Command to convert a method implementation to a protected method implementation. The method reference is removed,
 * as well as the method argument references of its method argument implementations.
 */
public class ConvertToProtectedMethodCommand extends Command {

	/**
	 * the method implementation which should be converted to a protected method implementation
	 */
	private MethodImplementation methodImpl;

	/**
	 * the list of argument implementations which must be cleaned up
	 */
	private List argumentList;

	/**
	 * keeps all method parameter implementations with their method argument reference
	 */
	private HashMap argumentRefDTMap;

	/**
	 * the old Method Reference
	 */
	private MethodRefDT methodRefDT;

	/**
	 * Sets the method implementation
	 * 
	 * @param methodImpl the methodImplementation
	 */
	public void setMethodImplementation(final MethodImplementation methodImpl) {
		this.methodImpl = methodImpl;
	}

	@Override
	public boolean canExecute() {
		// Only a method implementation that still refers to a method can be converted.
		return (methodImpl != null && methodImpl.getReferredMethod() != null);
	}

	@Override
	public void execute() {
		argumentList = new ArrayList();
		argumentRefDTMap = new HashMap();
		// The reference is saved before redo clears it, so undo restores the same object.
		methodRefDT = methodImpl.getMethod();
		// The argument list is fixed here, so redo and undo act on this set even if arguments are
		// added or removed later.
		Iterator iter = methodImpl.getMethodArgumentImplementation().iterator();
		while (iter.hasNext()) {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
			argumentList.add(arguImpl);
			// Each argument's current reference is kept, so undo can put it back, including null.
			argumentRefDTMap.put(arguImpl, arguImpl.getMethodArgument());
		}
		redo();
	}

	@Override
	public void redo() {
		methodImpl.setMethod(null);
		Iterator iter = argumentList.iterator();
		while (iter.hasNext()) {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
			arguImpl.setMethodArgument(null);
		}
	}

	@Override
	public void undo() {
		methodImpl.setMethod(methodRefDT);
		Iterator iter = argumentList.iterator();
		while (iter.hasNext()) {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
			arguImpl.setMethodArgument((MethodArgumentRefDT) argumentRefDTMap.get(arguImpl));
		}
	}
}
