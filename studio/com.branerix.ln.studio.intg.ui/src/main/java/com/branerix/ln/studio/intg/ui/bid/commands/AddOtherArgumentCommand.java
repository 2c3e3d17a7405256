/*
 * Adds an argument to a method, configured by the setters before execute: an optional name, a
 * type, and optional component and datatype references. The new argument goes before a trailing
 * return-scope argument, so the return stays last. Direct editing opens only when no name was
 * supplied.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

public class AddOtherArgumentCommand extends Command {

	private Method parent;
	private MethodArgument argument;
	private String name;
	/**
	 * Used unless setType is called before execute.
	 */
	private ArgumentTypeDT type = ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL;
	private Component component;
	private Datatype datatype;

	public AddOtherArgumentCommand(Method parent) {
		this.parent = parent;
	}
	
	public void setParentComponent(Method parent) {
		this.parent = parent;
	}

	@Override
	public boolean canExecute() {
		if (parent != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public void execute() {
		// creates the new instance of an MethodArgument object
		argument = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodArgument();

		// A local copy takes the generated name so the field stays null, which the later
		// direct-edit check relies on.
		String name = this.name;
		if (name == null) {
			name = NameUtil.getNewName("argument", parent.getMethodArgument()); //$NON-NLS-1$
		}
		argument.setName(name);
		argument.setType(type);
		
		if (component != null) {
			// The reference stores both the component object and its current name as text.
			ComponentRefDT refComponent = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
			refComponent.setIdref(component);
			refComponent.setValue(component.getName());
			argument.setComponent(refComponent);
		}

		if (datatype != null) {
			DatatypeRefDT refDatatype = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
			refDatatype.setIdref(datatype);
			refDatatype.setValue(datatype.getName());
			argument.setDatatype(refDatatype);
		}
		
		// Example: arguments [a, b, r] with r of return scope give size 3, so the new one is
		// inserted at index 2, giving [a, b, new, r]; an empty list or one without a trailing
		// return simply appends.
		if (parent.getMethodArgument().size() > 0 && parent.getMethodArgument().get(parent.getMethodArgument().size()-1).getScope() == ScopeDT.RETURN_LITERAL) {
			parent.getMethodArgument().add(parent.getMethodArgument().size()-1, argument);  
		} else {
			parent.getMethodArgument().add(argument);
		}
		// Only ask for a name in the direct edit box when no name was given.
		if (this.name == null) {
			StudioDirectEditManager.requestDirectEdit(argument);
		}
	}

	@Override
	public void undo() {
		// Removes the same object that execute created, so a later redo reinserts it with its
		// edited name.
		parent.getMethodArgument().remove(argument);
	}
	
	@Override
	public void redo() {
		// keep the return argument last, as in execute
		if (parent.getMethodArgument().size() > 0 && parent.getMethodArgument().get(parent.getMethodArgument().size()-1).getScope() == ScopeDT.RETURN_LITERAL) {
			parent.getMethodArgument().add(parent.getMethodArgument().size()-1, argument);
		} else {
			parent.getMethodArgument().add(argument);
		}
	}

	/**
	 * A null name, the default, means a generated name plus direct edit.
	 */
	public void setArgumentName (String argumentName) {
		this.name = argumentName;
	}

	public void setType(ArgumentTypeDT type) {
		this.type = type; 
	}

	public void setComponent (Component component) {
		this.component = component;
	}

	public void setDatatype (Datatype datatype) {
		this.datatype = datatype;
	}
}
