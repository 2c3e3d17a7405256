/*
 * The column list of a linked table reuses the children of ColumnListEditPart, refuses every
 * action and installs only the generic drop layout policy in place of the inherited ones.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;

public class LinkedColumnListEditPart extends ColumnListEditPart {

	public LinkedColumnListEditPart(EObject object) {
		super(object);
	}

	@Override
	public boolean actionAllowed(Action action) {
		return false;
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy("GenericDropLayoutEditPolicy",
				new GenericDropLayoutEditPolicy());
	}

	@Override
	protected IFigure createFigure() {
		// null is passed where other lists pass a localized title, and the list is built with the
		// same 1 and true arguments as the interaction point list.
		return new ListFigure(null, 1,
				true);
	}
	
}
