/*
 * Outline filter that drops every FourglSection element and lets all other elements through.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.common.core.ast.model.FourglSection;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class HideSectionsFilter extends ViewerFilter {

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Subclasses of FourglSection also pass this instanceof test, so they are hidden too.
		if (element instanceof FourglSection) {
			return false;
		}
		return true;
	}
}
