/*
 * The index column edit part is made read-only here: all properties are read-only, no edit
 * policies are installed, and deletion and every action are refused.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;

public class LinkedIndexColumnEditPart extends IndexColumnEditPart {

	public LinkedIndexColumnEditPart(EObject object) {
		super(object);
		getPropertySet().setAllPropertiesReadOnly();
	}

	/**
	 * The empty body replaces the inherited policies, so none are installed at all.
	 */
	@Override
	protected void createEditPolicies() {
	}

	@Override
	public boolean deleteAllowed() {
		return false;
	}

	@Override
	public boolean actionAllowed(Action action) {
		return false;
	}

}
