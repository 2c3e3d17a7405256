/*
 * Turns a method argument into a new attribute of a component. Execute creates an attribute named
 * after the argument and adds it to the component. It then rebinds the argument to that attribute
 * as an attribute-typed argument with no component reference. The argument's previous type and
 * component reference are saved during execute so undo can remove the attribute and restore them.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;

public class CreateAttributeFromArgumentCommand extends Command {

	private Component component;
	private MethodArgument argument;
	private Attribute newAttribute;
	private ArgumentTypeDT oldArgumentType;
	private ComponentRefDT oldComponentRefDT;

	public CreateAttributeFromArgumentCommand(Component component,
			MethodArgument argument) {
		this.component = component;
		this.argument = argument;
	}

	@Override
	public boolean canExecute() {
		if (argument.getAttribute() != null)
			return false;
		Iterator<Attribute> it = component.getAttribute().iterator();
		Attribute attribute;
		while (it.hasNext()) {
			attribute = it.next();
			if (attribute.getName().equals(argument.getName()))
				return false;
		}
		return true;
	}

	@Override
	public void execute() {
		newAttribute = BusinessinterfacedefinitionFactory.eINSTANCE
				.createAttribute();
		DatatypeRefDT refDatatype = argument.getDatatype();
		// The datatype reference is duplicated into a fresh DatatypeRefDT with the same idref and
		// value rather than shared, so the argument's own datatype reference is left untouched.
		if (refDatatype != null) {
			DatatypeRefDT newRef = DatatypeFactory.eINSTANCE
					.createDatatypeRefDT();
			newRef.setIdref(refDatatype.getIdref());
			newRef.setValue(refDatatype.getValue());
			newAttribute.setDatatype(newRef);
		}
		newAttribute.setName(argument.getName());
		component.getAttribute().add(newAttribute);

		// Update argument
		AttributeRefDT newAttributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createAttributeRefDT();
		newAttributeRefDT.setIdref(newAttribute);
		newAttributeRefDT.setValue(newAttribute.getName());
		// Saved here, before the three setters below overwrite them; undo depends on exactly these
		// two values, and the datatype needs no saving because it is never changed on the
		// argument.
		oldArgumentType = argument.getType();
		oldComponentRefDT = argument.getComponent();
		argument.setType(ArgumentTypeDT.ATTRIBUTE_LITERAL);
		argument.setComponent(null);
		argument.setAttribute(newAttributeRefDT);
	}

	@Override
	public void undo() {
		component.getAttribute().remove(newAttribute);

		// Undo Argument
		argument.setAttribute(null);
		argument.setType(oldArgumentType);
		argument.setComponent(oldComponentRefDT);
	}
}
