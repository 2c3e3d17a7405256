/*
 * Outline filter that hides every FourglFunction whose isExternalFunction is false, unless its
 * name is exactly "functions"; external functions and all non-function elements stay visible.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class HideLocalFunctionsFilter extends ViewerFilter {

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof FourglFunction) {
			// The name check is case-sensitive, so a local function named "Functions" is still
			// hidden.
			if ((((FourglFunction)element).isExternalFunction() == false) && (!((FourglFunction)element).getName().equals("functions"))) {
				return false;
			}
			return true;
		}
		return true;
	}

}
