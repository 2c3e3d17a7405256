package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.core.resources.IFile;

/**
 * Node of an in-context model component in the Dependent In-Context Models view. The name is the
 * component name, the model name is that name without its model file extension.
 */
public class InContextModelNode extends DependentInContextModelsTreeObject {

	private String modelName;
	private String description;
	private IFile componentFile;

	public InContextModelNode(String name, String modelName, IFile componentFile) {
		super(name);
		this.modelName = modelName;
		this.componentFile = componentFile;
	}

	public String getModelName() {
		return modelName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IFile getComponentFile() {
		return componentFile;
	}
}
