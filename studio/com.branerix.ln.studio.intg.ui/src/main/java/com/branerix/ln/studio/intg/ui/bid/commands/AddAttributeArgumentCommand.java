package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

/**
 * Command that adds one or more method arguments representing child attributes of an attribute.
 * 
 */
public class AddAttributeArgumentCommand extends Command {

	private Attribute attribute;
	private Method method;
	private MethodArgument argumentToPutAfter; // can be null meaning this is ignored.
	private String argumentName;
	/**
	 * Filled by execute; undo and redo move exactly these objects out of and into the method.
	 */
	private ArrayList<MethodArgument> arguments = new ArrayList<MethodArgument>();

	/**
	 * Constructs an AddAttributeArgumentCommand for adding a method argument from an attribute.
	 * Only non-container child users will be added.
	 * 
	 * @param attribute
	 *            the attribute that will be the basis for the new method argument
	 * @param method
	 *            the method to which the new argument will be added
	 */
	public AddAttributeArgumentCommand(Attribute attribute, Method method) {
		this.attribute = attribute;
		this.method = method;
	}

	/**
	 * Constructs an AddAttributeArgumentCommand for adding a method argument that is based on the provided attribute.
	 * Only 'simple' and 'qualifier' attributes can be added.
	 * 
	 * @param attribute
	 *            the attribute that will be the basis for the new method argument
	 * @param methodArgument
	 *            the argument to use as a guide where the new argument will be added. This argument must be part of the provided method.
	 */
	public AddAttributeArgumentCommand(Attribute attribute, MethodArgument methodArgument) {
		// The method is taken from the argument's container, so methodArgument must already belong
		// to a Method.
		this(attribute, (Method) methodArgument.eContainer());
		this.argumentToPutAfter = methodArgument;
	}

	/**
	 * Sets the name for the newly created argument, When no name is set, a default name will be created.
	 * 
	 * @param name
	 *            the name
	 */
	public void setArgumentName(String name) {
		argumentName = name;
	}

	@Override
	public boolean canExecute() {

		EList<MethodArgument> methodArguments = method.getMethodArgument();

		// add attribute itself (if it is thus a qualifier or a group attribute with special impl requested)
		if (attribute.getType() == AttributeTypeDT.QUALIFIER_LITERAL || (attribute.getType() == AttributeTypeDT.GROUP_LITERAL && attribute.isIsSpecialImplNeeded())) {
			if (!argumentIsPresent(methodArguments, attribute))
				return true;
		} // any none qualifier leaves?
		else { // none group without implementation request

			List<Attribute> childLeaves = attribute.getChildLeaves();

			if (attribute.getType() == AttributeTypeDT.SIMPLE_LITERAL) {
				if (!argumentIsPresent(methodArguments, attribute))
					return true;
				else if (childLeaves.isEmpty()) // itself is not a leave, so must be because there were no leaves
					return false;
			}

			Iterator<Attribute> leaveIterator = childLeaves.iterator();

			Attribute attribute;

			while (leaveIterator.hasNext()) {
				attribute = leaveIterator.next();
				if (attribute.isIsHidden()) // don't use hidden attributes
					continue;
				if (!argumentIsPresent(methodArguments, attribute)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches by identity of the referred attribute, and only among ATTRIBUTE-type arguments.
	 */
	private boolean argumentIsPresent(List<MethodArgument> methodArguments, Attribute attribute) {
		Iterator<MethodArgument> it = methodArguments.iterator();
		while (it.hasNext()) {
			MethodArgument argument = it.next();
			if (argument.getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL)
				if (argument.getReferredAttribute() == attribute)
					return true;
		}
		return false;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {

		List<MethodArgument> methodArguments = method.getMethodArgument();

		// add attribute itself (if it is thus a qualifier or a group attribute with special impl requested)
		if (attribute.getType() == AttributeTypeDT.QUALIFIER_LITERAL || (attribute.getType() == AttributeTypeDT.GROUP_LITERAL && attribute.isIsSpecialImplNeeded())) {
			if (!argumentIsPresent(methodArguments, attribute))
				arguments.add(createArgument(attribute));
		} else {// none group without implementation request
			// add child leaves else

			if (attribute.getType() == AttributeTypeDT.SIMPLE_LITERAL) {
				if (!argumentIsPresent(methodArguments, attribute))
					arguments.add(createArgument(attribute));
			}

			// add (non double) leaves
			List<Attribute> childLeaves = attribute.getChildLeaves();
			for (int i = 0; i < childLeaves.size(); i++) { // same order as the leaves, arguments are inserted as one block
				Attribute attribute = childLeaves.get(i);
				if (attribute.isIsHidden()) // don't use hidden attributes
					continue;
				if (!argumentIsPresent(methodArguments, attribute)) {
					arguments.add(createArgument(attribute));
				}

			}

		}

		// Insertion is shared with redo so both place the arguments the same way.
		redo();
	}

	private MethodArgument createArgument(Attribute attribute) {

		MethodArgument argument = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodArgument();

		// createName:
		if (argumentName != null)
			argument.setName(argumentName);
		else
			// no name provided, leave it to default construction
			argument.setName(BIDUtil.getDefaultArgumentName(method.getMethodArgument(), ((Component) attribute.eContainer()).getName(), attribute.getName()));

		argument.setType(ArgumentTypeDT.ATTRIBUTE_LITERAL);

		// scope
		argument.setScope(BIDUtil.getScopeForArgument(method.getName(), attribute.isIsReadOnly(), attribute.isIsIdentifier()));

		AttributeRefDT refAttribute = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
		refAttribute.setIdref(attribute);
		refAttribute.setValue(attribute.getName());

		argument.setAttribute(refAttribute);

		// is mandatory (based on default mandatory value)
		argument.setIsMandatory(BIDUtil.getDefaultIsMandatoryArgument(method, attribute.isIsIdentifier()));

		return argument;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		method.getMethodArgument().removeAll(arguments);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		// A trailing RETURN argument stays last: with [a, b, ret] and new [x, y] the list becomes
		// [a, b, x, y, ret].
		if (method.getMethodArgument().size() > 0 && method.getMethodArgument().get(method.getMethodArgument().size() - 1).getScope() == ScopeDT.RETURN_LITERAL) {
			method.getMethodArgument().addAll(method.getMethodArgument().size() - 1, arguments);
		} else {
			method.getMethodArgument().addAll(arguments);
		}

		// move the arguments if requested
		if (argumentToPutAfter != null) {
			MethodArgument afterArgument = argumentToPutAfter;
			Iterator<MethodArgument> iter = arguments.iterator();
			MethodArgument argument;
			Command command;
			while (iter.hasNext()) {
				argument = iter.next();
				command = new MoveArgumentCommand(argument, afterArgument, method.getMethodArgument());
				if (command.canExecute()) {
					command.execute();
					afterArgument = argument;
				}

			}

		}

	}

}
