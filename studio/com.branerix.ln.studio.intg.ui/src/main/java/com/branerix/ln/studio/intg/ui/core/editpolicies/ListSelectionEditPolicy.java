/*
 * Selection policy for list entries: they show selection handles but cannot be dragged.
 */
package com.branerix.ln.studio.intg.ui.core.editpolicies;

import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

public class ListSelectionEditPolicy extends NonResizableEditPolicy {

	public boolean isDragAllowed(){
		return false;
	}
	
}
