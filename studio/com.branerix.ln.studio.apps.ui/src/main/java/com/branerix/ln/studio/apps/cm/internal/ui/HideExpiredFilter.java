/*
 * Viewer filter that hides every ComponentNode whose isExpired() returns true and keeps all other
 * elements visible.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class HideExpiredFilter extends ViewerFilter 
{
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (element instanceof ComponentNode) 
		{
			ComponentNode cn = (ComponentNode)element;
			
			if (cn != null && cn.isExpired())
			   return false;		
		}	    
		// Non-component elements are never filtered out.
		return true;
	}
}
