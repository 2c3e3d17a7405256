/*
 * An index list that keeps the children and behaviour of IndexListEditPart but refuses every
 * action.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;

public class LinkedIndexListEditPart extends IndexListEditPart {
	public LinkedIndexListEditPart(EObject model) {
		super(model);
	}

	@Override
	public boolean actionAllowed(Action action) {
		return false;
	}
}
