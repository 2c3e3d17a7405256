package com.branerix.ln.studio.common.ui.explorer;

import org.eclipse.core.resources.IResource;

/**
 * An explorer view of the studio that can show a resource.
 */
public interface ILNStudioExplorer {

	/**
	 * Selects and reveals the resource in the explorer.
	 */
	void doSelectResource(IResource aResource);
}
