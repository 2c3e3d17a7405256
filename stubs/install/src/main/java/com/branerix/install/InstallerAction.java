/*
 * Stand-in for com.branerix.install.InstallerAction of the installer framework (not served by Maven
 * Central): an action the installer runs for an install unit, handed the installer's InstallerSupport.
 */
package com.branerix.install;

public abstract class InstallerAction {

	protected InstallerSupport m_support;

	public void setSupport(InstallerSupport support) {
		m_support = support;
	}

	/** True when the action has nothing to do in this run. */
	public abstract boolean skip();

	public abstract void install() throws Exception;

	public abstract void uninstall() throws Exception;
}
