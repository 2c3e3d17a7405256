package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ScriptFileType;

/**
 * A document output management source of a report (document type or report rule source): its
 * name and script type.
 */
public class DocumentOutputManagementComponent {

	private final String componentName;
	private final ScriptFileType componentType;

	public DocumentOutputManagementComponent(String componentName, ScriptFileType componentType) {
		this.componentName = componentName;
		this.componentType = componentType;
	}

	public String getComponentName() {
		return componentName;
	}

	public ScriptFileType getComponentType() {
		return componentType;
	}
}
