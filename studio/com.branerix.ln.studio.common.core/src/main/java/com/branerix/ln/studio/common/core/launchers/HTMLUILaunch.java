/*
 * Debug launch that keeps its own reference to the launch configuration, along with a project and
 * a backend ID string. It reports that it can never be terminated or disconnected.
 */
package com.branerix.ln.studio.common.core.launchers;

import com.branerix.ln.studio.common.core.debug.FourglSourceLocator;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.ISourceLocator;

/**
 * Class HTMLUILaunch
 */
public class HTMLUILaunch extends Launch {
	private ILaunchConfiguration launchConfiguration;
	private IProject activity;
	private String backendID = "";
		
	public HTMLUILaunch (ILaunchConfiguration launchConfiguration, String mode, ISourceLocator locator, IProject activity) {
		super (launchConfiguration, mode, locator);
		this.launchConfiguration = launchConfiguration;
		this.activity = activity;
		// The locator argument reaches the superclass but is replaced here by a new
		// FourglSourceLocator.
		this.setSourceLocator(new FourglSourceLocator());
	}

	public IProject getActivity() {
		return activity;
	}

	public void setActivity(IProject activity) {
		this.activity = activity;
		// Unlike setBackendID, this notifies the launch's listeners of the change.
		fireChanged();
	}

	public String getBackendID() {
		return backendID;
	}

	public void setBackendID(String backendID) {
		this.backendID = backendID;
	}

	public boolean canTerminate() {
		// With the no-op terminate and isTerminated returning false, this keeps the launch live
		// from the debug framework's point of view.
		return false;
	}

	public void terminate() {	
	}

	/**
	 * @return boolean
	 */
	public boolean isTerminated () {
		return false;
	}

	public boolean canDisconnect() {
		return false;
	}

	public void disconnect() {
	}

	@Override
	public ILaunchConfiguration getLaunchConfiguration() {
		return launchConfiguration;
	}

	/**
	 * @param launchConfiguration The launchConfiguration to set.
	 */
	public void setLaunchConfiguration(ILaunchConfiguration launchConfiguration) {
		this.launchConfiguration = launchConfiguration;
	}
}
