/*
 * Variables view filter that hides local-scope Fourgl variables while the boolean stored under its
 * preference key is off; all other elements, and every variable while it is on, pass.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.debug.model.FourglVariable;

import org.eclipse.jface.viewers.Viewer;

public class ShowLocalVariablesAction extends ViewFilterAction  {

	@Override
	protected String getPreferenceKey() {
		return "com.branerix.ln.studio.apps.ui.show_local_variables";
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
	    if (element instanceof FourglVariable) {
	        FourglVariable variable = (FourglVariable)element;
			if (!getValue())
			{
				return !variable.isLocalScope();
			}
		}		
		return true;
	}

}
