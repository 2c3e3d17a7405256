package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Command to convert an attribute implementation to a protected attribute implementation. The attribute reference is
 * removed, as well as the method argument references of the method argument implementations referring to the attribute
 * implementation.
 */
public class ConvertToProtectedAttributeCommand extends Command {

	/**
	 * the attribute implementation which should be converted to a protected attribute implementation
	 */
	private AttributeImplementation attrImpl;

	/**
	 * the main Business Interface Implementation in which references are searched
	 */
	private BusinessInterfaceImplementation bii;

	/**
	 * the list of argument implementations which must be cleaned up
	 */
	private List argumentList;

	/**
	 * keeps all method parameter implementations with their method argument reference
	 */
	private HashMap argumentRefDTMap;

	/**
	 * the old Attribute Reference for the Attribute
	 */
	private AttributeRefDT attributeRefDT;

	/**
	 * Initializes the command with the context diagram of the attribute implementation
	 * 
	 * @param diagram the diagram
	 */
	public ConvertToProtectedAttributeCommand(final Diagram diagram) {
		// The main BII is looked up once from the diagram; if none is found, canExecute is false.
		this.bii = BIIUtil.findMainBII(diagram);
	}

	/**
	 * Sets the attribute implementation
	 * 
	 * @param attrImpl the attributeImplementation
	 */
	public void setAttributeImplementation(final AttributeImplementation attrImpl) {
		this.attrImpl = attrImpl;
	}

	@Override
	public boolean canExecute() {
		// Only an attribute implementation that still refers to an attribute can be converted.
		return (attrImpl != null && attrImpl.getReferredAttribute() != null && bii != null);
	}

	@Override
	public void execute() {
		argumentList = new ArrayList();
		List refObjects = new ArrayList();
		argumentRefDTMap = new HashMap();
		// The reference is saved before redo clears it, so undo restores the same object.
		attributeRefDT = attrImpl.getAttribute();
		// hasReferences fills refObjects; only entries contained in a MethodArgumentImplementation
		// are kept below.
		attrImpl.hasReferences(bii, null, false, refObjects);
		Iterator iter = refObjects.iterator();
		while (iter.hasNext()) {
			EModelObject modelObject = (EModelObject) iter.next();
			// An argument implementation found through several objects is listed more than once.
			// The map keeps a single entry, so redo and undo just repeat the same assignment.
			if (modelObject.eContainer() instanceof MethodArgumentImplementation) {
				MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) modelObject.eContainer();
				argumentList.add(arguImpl);
				// The map holds the reference taken before redo clears it, keyed by the argument
				// implementation.
				argumentRefDTMap.put(arguImpl, arguImpl.getMethodArgument());
			}
		}
		redo();
	}

	@Override
	public void redo() {
		attrImpl.setAttribute(null);
		Iterator iter = argumentList.iterator();
		while (iter.hasNext()) {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
			arguImpl.setMethodArgument(null);
		}
	}

	@Override
	public void undo() {
		attrImpl.setAttribute(attributeRefDT);
		Iterator iter = argumentList.iterator();
		while (iter.hasNext()) {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) iter.next();
			arguImpl.setMethodArgument((MethodArgumentRefDT) argumentRefDTMap.get(arguImpl));
		}
	}
}
