/*
 * Localization node with a name and two boolean flags, each stored as the text "true" or "false".
 * The project-wide default localization is not kept on the node; it is read and written through
 * the ProjectProperties instance of a given workspace resource.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;

public class Localization extends TDEParentNode {
	public String localizationName = null;
	public String isActive = null;
	public String isApplicationLocalization = null;
	
	public String getLocalizationName() {
		return localizationName;
	}
	
	public void setLocalizationName(String localizationName) {
		this.localizationName = localizationName;
	}
	
	public boolean getIsActive() {
		// An unset flag reads as false. Only an exact lowercase "true" counts.
		return "true".equals(isActive);
	}
	
	public void setIsActive(boolean isActive) {
		this.isActive = isActive? "true" : "false";
	}
	
	/**
	 * Follows the same rule as getIsActive: null, or anything other than an exact lowercase
	 * "true", is false.
	 */
	public boolean getIsApplicationLocalization() {
		return "true".equals(isApplicationLocalization);
	}
	
	public void setIsApplicationLocalization(boolean isApplicationLocalization) {
		this.isApplicationLocalization =  isApplicationLocalization? "true" : "false";
	}
	
	/**
	 * This is static, so the result depends only on the resource's project properties and not on
	 * any Localization object.
	 */
	public static String getDefaultLocalization(IResource aResource) {
		ProjectProperties proj = ProjectProperties.instance(aResource);
		return proj.getDefaultLocalization();
	}
	
	public static void setDefaultLocalization (IResource aResource, String defaultLocalization) {
		ProjectProperties proj = ProjectProperties.instance(aResource);
		proj.setDefaultLocalization(defaultLocalization);
	}
}
