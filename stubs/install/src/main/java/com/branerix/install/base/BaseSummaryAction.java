/*
 * Stand-in for com.branerix.install.base.BaseSummaryAction of the installer framework (not served by
 * Maven Central): gives the install summary panel the HTML text of one install unit.
 */
package com.branerix.install.base;

import com.branerix.install.InstallerSupport;

public abstract class BaseSummaryAction {

	protected InstallerSupport m_support;

	public void setSupport(InstallerSupport support) {
		m_support = support;
	}

	/** The key of the install unit the summary is about. */
	public abstract String getKey();

	/** The summary of the unit in HTML, in the given font colour; "" when the unit was not chosen. */
	public abstract String getSummaryText(String fontColor);
}
