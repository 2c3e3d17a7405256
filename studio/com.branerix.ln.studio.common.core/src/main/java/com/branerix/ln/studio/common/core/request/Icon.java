package com.branerix.ln.studio.common.core.request;

/**
 * An icon of the application. Each declared (public) field is an attribute of the Icons business object
 * and is filled by name from the server's answer.
 */
public class Icon {

	public String icon = "";
	public String iconGroup = "";
	public String description = "";
	public String additionalFile = "";

	public Icon() {
	}

	public String getIcon() {
		return icon;
	}

	public String getIconGroup() {
		return iconGroup;
	}

	public String getDescription() {
		return description;
	}

	/** @return the additional file that holds the image, "" when there is none */
	public String getAdditionalFile() {
		return additionalFile;
	}
}
