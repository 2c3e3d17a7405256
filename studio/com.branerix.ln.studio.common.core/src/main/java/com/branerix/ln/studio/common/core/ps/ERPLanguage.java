package com.branerix.ln.studio.common.core.ps;

/**
 * A language of the application of a project: code and description.
 */
public class ERPLanguage {

	private String languageCode;
	private String languageDescription;

	public ERPLanguage() {
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getLanguageDescription() {
		return languageDescription;
	}

	public void setLanguageDescription(String languageDescription) {
		this.languageDescription = languageDescription;
	}
}
