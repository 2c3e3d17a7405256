package com.branerix.ln.studio.apps.core.source;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Contract for 4GL code changed by an external tool: check canModifyExternally, call
 * preExternalModification before the change and postExternalModification after it.
 */
public interface IExternalSourceModification {

	/**
	 * @return true if the 4GL code can be modified by an external 4GLTool.
	 */
	public boolean canModifyExternally(IResource element) throws CoreException;
	
	/**
	 * This method can be called to prepare the modification to the 4GL code
	 * executed by an external tool.
	 */
	public boolean preExternalModification(IResource element) throws CoreException;
	
	/**
	 * This method can be called to finalize the modification to the 4GLcode
	 * executed by an external tool.
	 */
	public void postExternalModification(IResource element) throws CoreException;
	
	
}
