/*
 * Bean for an application package: name, description and active flag, starting as empty strings
 * and false. RelatedSoftwareProject.clone copies each package through clone, so any mutable field
 * added here needs its own copy there.
 */
package com.branerix.ln.studio.common.core.ps.internal;

@SuppressWarnings("javadoc")
public class ApplicationPackage implements Cloneable{

	private String applicationPackageName;
	private String applicationPackageDescription;
	private boolean isActive;

	public ApplicationPackage() {
		this.applicationPackageName = "";
		this.applicationPackageDescription =  "";
		this.isActive = false;
	}

	public String getApplicationPackageName() {
		return applicationPackageName;
	}
	
	public void setApplicationPackageName(String applicationPackageName) {
		this.applicationPackageName = applicationPackageName;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getApplicationPackageDescription() {
		return applicationPackageDescription;
	}

	public void setApplicationPackageDescription(String applicationPackageDescription) {
		this.applicationPackageDescription = applicationPackageDescription;
	}
	
	/**
	 * super.clone gives a field-by-field copy; the String fields are shared, and being immutable
	 * they need no deeper copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (super.clone());
	}
}
