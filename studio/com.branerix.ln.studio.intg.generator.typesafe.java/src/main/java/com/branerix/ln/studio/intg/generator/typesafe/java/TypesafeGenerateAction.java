/*
 * Decides whether the typesafe generate action may run on the current selection, and names the
 * typesafe plugin through getExtensionPlugin for the GenerateAction base. isEnabled walks the
 * selected elements in order and resolves each one to an EObject, either directly or through
 * IAdaptable. It returns false at the first element that is not a valid BDE definition.
 */
package com.branerix.ln.studio.intg.generator.typesafe.java;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionValidator;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.generator.ui.GenerateAction;

import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.plugin.AbstractUIPlugin;

@SuppressWarnings({ "restriction"})
public class TypesafeGenerateAction extends GenerateAction {

	@Override
	public AbstractUIPlugin getExtensionPlugin() {
		return TypesafePlugin.getDefault();
	}

	/**
	 * The action is enabled if and only if the selection is not empty and contains only
	 * Business Interface Definitions of type BDE that pass the BDE validation.
	 */
	protected boolean isEnabled() {
		// Selections that are not structured, including null, cannot be inspected element by
		// element, so they disable the action.
		if (!(selection instanceof StructuredSelection)) {
			return false;
		}
		
		Iterator<?> objects = ((StructuredSelection) selection).iterator();
		
		// Without this check an empty selection would skip the loop and reach return true.
		if (((StructuredSelection) selection).size() == 0) {
			return false;
		}
		else {
			while (objects.hasNext()) {
				EObject eObject = null;
				final Object object = objects.next();
				if (object instanceof EObject) {
					eObject = (EObject) object;
				}
				else if (object instanceof IAdaptable) {
					// An adapter that returns null or a non-EObject leaves eObject null, which the
					// check below rejects.
					Object adaptedObject = ((IAdaptable) object).getAdapter(EObject.class);
					if (adaptedObject instanceof EObject) {
						eObject = (EObject) adaptedObject;
					}
				}
				if (eObject instanceof BusinessInterfaceDefinition) {
					BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) eObject;
					// A definition of any type other than BDE returns false before validation
					// runs.
					if (bid.getType() != BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) {
						return false;
					}
					else if (BusinessInterfaceDefinitionValidator.INSTANCE.isValidBIDOfTypeBDE(bid) != 0) {
						return false;
					}
				}
				else {
					// This branch also catches elements that could not be resolved to an EObject.
					return false;
				}
			}
		}
		// Reached only when every element passed both checks.
		return true;
	}
}
