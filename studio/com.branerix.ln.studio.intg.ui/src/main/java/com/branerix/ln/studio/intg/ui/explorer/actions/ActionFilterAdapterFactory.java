package com.branerix.ln.studio.intg.ui.explorer.actions;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IActionFilter;

/**
 * Adapts model objects to an {@link IActionFilter}, so plugin.xml action contributions can test
 * their features by name (e.g. the type of a table). One filter serves all objects.
 */
public class ActionFilterAdapterFactory implements IAdapterFactory {

	private static final Class<?>[] ADAPTER_LIST = new Class<?>[] { IActionFilter.class };

	private final IActionFilter actionFilter = new EObjectActionFilter();

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adapterType == IActionFilter.class && adaptableObject instanceof EObject) {
			return (T) actionFilter;
		}
		return null;
	}

	public Class<?>[] getAdapterList() {
		return ADAPTER_LIST;
	}

}
