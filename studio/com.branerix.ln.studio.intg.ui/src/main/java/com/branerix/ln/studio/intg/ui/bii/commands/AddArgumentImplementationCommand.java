package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

/**
 * Adds one MethodArgumentImplementation to a method implementation. It is built from a definition
 * argument or, if no argument is set, from an attribute implementation. Undo restores the BID
 * version saved in execute.
 */
public class AddArgumentImplementationCommand extends Command {

	private BusinessInterfaceImplementation bii;
	private MethodImplementation methImpl;
	private MethodArgumentImplementation argImpl;
	private Method method;
	private MethodArgument argument;
	private AttributeImplementation attrImpl;

	private EModelObject dropAfter;
	private String oldVersionOfBid;

	/**
	 * Returns a new instance of this class.
	 */
	public AddArgumentImplementationCommand() {
		super();
	}

	/**
	 * Returns a new instance of this class.
	 * @param dropAfter EModelObject that is located before the area where the new object is dropped
	 */
	public AddArgumentImplementationCommand(EModelObject dropAfter) {
		// When dropAfter is set, redo moves the new argument so that it follows this object
		// instead of staying at the end.
		this();
		this.dropAfter = dropAfter;
	}

	/**
	 * Sets the new argument
	 * @param argument
	 */
	public void setArgument(MethodArgument argument) {
		this.argument = argument;
		
		if (argument != null) {
			// The argument's container is taken as its method; a null argument leaves the previous
			// method unchanged.
			this.method = (Method) argument.eContainer();
		}
	}

	/**
	 * Sets the new attribute implementation
	 * @param attrImpl
	 */
	public void setAttributeImplementation(AttributeImplementation attrImpl) {
		this.attrImpl = attrImpl;
	}

	/**
	 * Sets the method implementation to which the attribute or argument implementation is added
	 * @param methImpl
	 */
	public void setMethImpl(MethodImplementation methImpl) {
		this.methImpl = methImpl;
	}

	/**
	 * Checks if the command can be executed in the current state of the model
	 * @return true, if the command can be executed
	 */
	@Override
	public boolean canExecute() {
		
		if (methImpl == null) {
			return false;
		}
		
		// Method implementations of an alternative implementation never get arguments added.
		if (methImpl.getAlternativeBusinessInterfaceImplementation() != null) {
			return false;
		}
		
		// If both an argument and an attribute implementation are set, the argument wins, the same
		// as in execute.
		if (argument != null) {
			
			if (method == null) {
				return false;
			}
			
			// don't allow the add of an argument that refers to a method that is not the one linked to the implementation method
			// that the argument will be added to
			return method.equals(methImpl.getReferredMethod());
			
		} else if (attrImpl != null) {

			
			// unless the method is protected, the attribute type must be allowed in the referred method
			if (!methImpl.isProtectedMethod() &&
					!BIDUtil.typeCanBeInMethod(methImpl.getReferredMethod(), attrImpl.isIsIdentifier())) {
				return false;
			}
			
			// don't allow the add of same argument twice
			Iterator iter = methImpl.getMethodArgumentImplementation().iterator();
			
			while(iter.hasNext()) {
				MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
				if (arguImpl.getAttributeImplementation() != null) {
					// Duplicates are found by object identity of the referred attribute
					// implementation, not by name.
					if (arguImpl.getReferredAttributeImplementation() == attrImpl) {
						return false;
					}
				}
			}
			
			return true;
		} else {
			// With neither source set, the command still runs and adds an argument that has only a
			// position.
			return true;
		}
		
	}

	@Override
	public void execute() {


		argImpl = BusinessinterfaceimplementationFactory.eINSTANCE.createMethodArgumentImplementation();

		// Sets the bii variable to the BusinessInterfaceImplementation that contains the attribute
		EObject compImpl = methImpl.eContainer();

		// The walk climbs two containers per step. It assumes a BusinessInterfaceImplementation
		// ancestor exists; reaching the root would throw a NullPointerException.
		while (!(compImpl instanceof BusinessInterfaceImplementation)) {
			compImpl = compImpl.eContainer().eContainer();
		}
		bii = (BusinessInterfaceImplementation) compImpl;

		// Saved so undo can put back the version that redo changes through updateVersionOfBID.
		oldVersionOfBid = bii.getVersionOfBid();

		// Positions are 1-based and the new argument goes last. With 3 existing arguments it gets
		// 4. This must happen before redo adds it, or the size would include it.
		argImpl.setPosition(methImpl.getMethodArgumentImplementation().size() + 1);


		if (argument != null) {

			MethodArgumentRefDT argRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodArgumentRefDT();
			argRef.setIdref(argument);
			argRef.setValue(argument.getDisplayName());
			argImpl.setMethodArgument(argRef);
			argImpl.setName(argument.getDisplayName());
			argImpl.setScope(argument.getScope());
			argImpl.setDefaultValue(argument.getDefaultValue());
			argImpl.setIsMandatory(argument.isIsMandatory());

		} else if (attrImpl != null) {

			AttributeImplementationRefDT attrImplRef = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
			attrImplRef.setIdref(attrImpl);
			attrImplRef.setValue(attrImpl.getName());
			argImpl.setAttributeImplementation(attrImplRef);
			// The default name is computed from the list as it is before the new argument is
			// added.
			argImpl.setName(BIIUtil.getDefaultArgumentName(methImpl.getMethodArgumentImplementation(), attrImpl));
			argImpl.setDefaultValue(attrImpl.getDefaultValue());
			
			argImpl.setScope(BIDUtil.getScopeForArgument(methImpl.getName(), attrImpl.isIsReadOnly(), attrImpl.isIsIdentifier()));
			
			// Casts the method implementation's direct container to ComponentImplementation.
			argImpl.setIsMandatory(BIIUtil.getDefaultIsMandatoryArgumentImpl((ComponentImplementation)methImpl.eContainer(), methImpl, attrImpl.isIsIdentifier()));
			


			if (attrImpl.getDatatype() != null) {
				// set its datatype
				DatatypeRefDT newRef =  DatatypeFactory.eINSTANCE.createDatatypeRefDT();
				newRef.setIdref(attrImpl.getDatatype().getIdref());
				newRef.setValue(attrImpl.getDatatype().getDisplayName());
				argImpl.setDatatype (newRef);
			}
		}


		// argImpl is created once here, so every redo re-inserts the same object.
		redo();
	}

	@Override
	public void redo() {

		if (dropAfter != null) {
			// The argument is appended first and then moved after dropAfter; if the move cannot
			// execute, it stays at the end.
			methImpl.getMethodArgumentImplementation().add(argImpl);
			Command command = new MoveCommand(argImpl, dropAfter, methImpl.getMethodArgumentImplementation());
			if (command.canExecute()) {
				command.execute();
			}
		} else {
			methImpl.getMethodArgumentImplementation().add(argImpl);
		}

		bii.updateVersionOfBID();


	}

	@Override
	public void undo() {

		methImpl.getMethodArgumentImplementation().remove(argImpl);
		// After removal the remaining arguments are renumbered, so positions stay contiguous from
		// 1.
		BIIUtil.reorganizeArgumentImplementationPositionNumbers(methImpl.getMethodArgumentImplementation());
		bii.setVersionOfBid(oldVersionOfBid);

	}
}
