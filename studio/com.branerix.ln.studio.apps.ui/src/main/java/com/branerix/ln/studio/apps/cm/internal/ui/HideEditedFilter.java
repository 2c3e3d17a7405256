/*
 * Viewer filter that hides every ComponentNode whose isLocked() returns true and keeps all other
 * elements visible.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class HideEditedFilter extends ViewerFilter 
{
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (element instanceof ComponentNode) 
		{
			ComponentNode cn = (ComponentNode)element;
			if (cn != null && cn.isLocked())
				return false;

		}	    
		// Elements of any other type always pass.
		return true;
	}
}
