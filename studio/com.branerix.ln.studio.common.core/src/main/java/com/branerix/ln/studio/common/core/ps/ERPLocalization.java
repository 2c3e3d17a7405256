/*
 * Mutable holder for one localization's name and active flag, both kept as strings and null until
 * set.
 */
package com.branerix.ln.studio.common.core.ps;

/**
 * Represents a ERP Localization
 */
public class ERPLocalization {

	private String localizationName = null;
	/**
	 * The active state is kept as raw text; nothing here parses or checks it.
	 */
	private String isActive = null;

	public String getLocalizationName() {
		return localizationName;
	}

	public void setLocalizationName(String localizationName) {
		this.localizationName = localizationName;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

}
