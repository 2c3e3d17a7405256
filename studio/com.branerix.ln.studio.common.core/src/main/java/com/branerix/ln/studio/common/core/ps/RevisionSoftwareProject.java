/*
 * Adds an application release, fixed at construction, to a related software project; the inherited
 * clone copies it along.
 */
package com.branerix.ln.studio.common.core.ps;

public class RevisionSoftwareProject extends RelatedSoftwareProject {

	private String mApplicationRelease;

	public RevisionSoftwareProject(String projectName, boolean isIntegrated, String applicationRelease) {
		super(projectName, isIntegrated);

		mApplicationRelease = applicationRelease;
	}

	public String getApplicationRelease() {
		return mApplicationRelease;
	}
}
