/*
 * A tree element that shows only the fixed text passed to its constructor.
 */
package com.branerix.ln.studio.intg.ui.model;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.model.WorkbenchAdapter;

public class StudioMissingReference extends WorkbenchAdapter implements IAdaptable {

	String label = "";
	
	public StudioMissingReference(String label) {
		this.label = label;
	}

	@Override
	public String getLabel(Object object) {
		return label;
	}

	@Override
	public Object getAdapter(Class adapter) {
		// Hands the request to the platform adapter manager, which consults the factories
		// registered for this class and returns null when none supplies the type.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}	
}
