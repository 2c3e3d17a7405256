package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Plugin;

/**
 * Abstract class for all the messages sent during a debug launch (between a start and a stop request.
 * These requests always go to the last defined Run-time repository.
 *
 */
public abstract class DebugLaunchRequestMessage extends FourglStudioRequestMessage  {
	
	/**
	 * Constructor for the message class.
	 * @param plugin the plugin
	 * @param templateFile the template
	 */
	public DebugLaunchRequestMessage(Plugin plugin, String templateFile) {
		super(plugin,templateFile);
	}

	/**
	 * Debug requests connect to the run-time repository address read from the project properties
	 * of the given resource.
	 */
	@Override
	public void startServerOWConnection(IResource resource){
		IProjectProperties properties = ProjectProperties.instance(resource);
		String address = properties.getRunTimeRepositoryAddress();

		// The address comes from the project properties of the resource passed in, so that
		// resource decides which server is used.
		startDynamicConnection(address);
	}
	
}
