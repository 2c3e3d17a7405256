/*
 * Adds nothing to ModuleEditPart; the factory builds it for ModuleRefDT models, passing the
 * reference's idref.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

import org.eclipse.emf.ecore.EObject;

public class LinkedModuleEditPart extends ModuleEditPart {

	/**
	 * LinkedModuleEditPart constructor.
	 * 
	 * @param model EObject
	 */
	public LinkedModuleEditPart(final EObject model) {
		super(model);
	}

}
