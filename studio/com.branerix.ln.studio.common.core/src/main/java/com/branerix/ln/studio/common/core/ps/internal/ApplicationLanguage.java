/*
 * Plain bean for one application language: its code, its description and whether it is the primary
 * language.
 */
package com.branerix.ln.studio.common.core.ps.internal;

@SuppressWarnings("javadoc")
public class ApplicationLanguage {

	private String language;
	private String languageDescription;
	private boolean isPrimary;

	/**
	 * Strings start empty and the flag false, so nothing reads back null until a setter stores it.
	 */
	public ApplicationLanguage() {
		this.language = "";
		this.languageDescription = "";
		this.isPrimary = false;
	}

	/**
	 * Returns the value stored by setLanguage.
	 */
	public String getApplicationLanguage() {
		return language;
	}
	
	public void setLanguage(String applicationLanguage) {
		this.language = applicationLanguage;
	}
	
	public boolean isPrimary() {
		return isPrimary;
	}
	
	public void setPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}
}
