/*
 * Holds a list of Icon entries behind a plain getter and setter, and defines string keys that each
 * put the class name and a dot before a field name, such as Icons.icon.
 */
package com.branerix.ln.studio.common.core.request;

import java.util.ArrayList;

public class Icons {
	public static final String CLASS_NAME = "Icons"; //$NON-NLS-1$
	public static final String ICON_GROUP_NAME = CLASS_NAME + ".iconGroup"; //$NON-NLS-1$
	public static final String ICON_NAME = CLASS_NAME + ".icon"; //$NON-NLS-1$
	public static final String DESCRIPTION_NAME = CLASS_NAME + ".description"; //$NON-NLS-1$
	public static final String ADDITIONAL_FILE_NAME = CLASS_NAME + ".additionalFile"; //$NON-NLS-1$
	/**
	 * Null until setIcons is called; the setter stores and the getter returns this same list
	 * object, so changes through either are shared.
	 */
	private ArrayList<Icon> icons;

	public ArrayList<Icon> getIcons() {
		return icons;
	}

	public void setIcons(ArrayList<Icon> icons) {
		this.icons = icons;
	}

}
