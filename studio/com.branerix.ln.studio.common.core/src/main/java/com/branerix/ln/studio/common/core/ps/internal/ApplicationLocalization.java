/*
 * Bean pairing a localization string with an active flag; the string stays null until set, while
 * the flag starts false.
 */
package com.branerix.ln.studio.common.core.ps.internal;

/**
 * This java bean holds Application localization information
 * 
 */
public class ApplicationLocalization {

	private String localization;
	private boolean isActive;

	public ApplicationLocalization() {
		this.isActive = false;
	}

	public String getLocalization() {
		return localization;
	}
	
	public void setLocalization(String localization) {
		this.localization = localization;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
}
