/*
 * The index edit part is made read-only here: all properties are read-only, no edit policies are
 * installed, and deletion and every action are refused.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;

public class LinkedIndexEditPart extends IndexEditPart {

	public LinkedIndexEditPart(EObject object) {
		super(object);
		getPropertySet().setAllPropertiesReadOnly();
	}

	/**
	 * The empty body means none of IndexEditPart's policies are installed.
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
