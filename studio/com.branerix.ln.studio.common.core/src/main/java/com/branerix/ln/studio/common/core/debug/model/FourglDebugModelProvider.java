package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.model.IDebugModelProvider;

/**
 * Supplies the identifier of the 4GL debug model.
 */

public class FourglDebugModelProvider implements IDebugModelProvider {

	@Override
	public String[] getModelIdentifiers() {
		// Same identifier that FourglProcess reports from getModelIdentifier.
		return new String[] { "com.branerix.ln.studio.common.core.debug.4gl" };
	}
}
