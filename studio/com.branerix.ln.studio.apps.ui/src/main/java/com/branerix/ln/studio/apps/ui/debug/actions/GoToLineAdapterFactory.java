package com.branerix.ln.studio.apps.ui.debug.actions;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.IRunToLineTarget;

/**
 * Gives the 4GL editors their run-to-line target (GoToLineAdapter), which the debug UI's
 * "Run to Line" asks the active editor for.
 */
public class GoToLineAdapterFactory implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		if (adapterType == IRunToLineTarget.class) {
			return adapterType.cast(new GoToLineAdapter());
		}
		return null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IRunToLineTarget.class };
	}
}
