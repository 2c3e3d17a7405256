package com.branerix.ln.studio.common.core.ps;

/**
 * A package of the application of a project; isActive and isReadonly hold "true" or "false".
 */
public class ERPPackage {

	private String packageName;
	private String packageDescription;
	private String isActive;
	private String isReadonly;

	public ERPPackage() {
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageDescription() {
		return packageDescription;
	}

	public void setPackageDescription(String packageDescription) {
		this.packageDescription = packageDescription;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getIsReadonly() {
		return isReadonly;
	}

	public void setIsReadonly(String isReadonly) {
		this.isReadonly = isReadonly;
	}

	/** @return whether isActive holds "true" */
	public boolean isActive() {
		return "true".equalsIgnoreCase(isActive);
	}
}
