/*
 * Top-level container whose sub-containers are packages. The constructor copies the base VRC and
 * task label from the project's properties, so later property changes reach this object only
 * through the setters.
 */
package com.branerix.ln.studio.common.core.cm.model;

import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * ApplicationServer simply represents application server level.
 */
public class ApplicationServer extends Container implements IApplicationServer {

	private String baseVRC;
	private String taskLabel;
	private IProject project;
	
	
	public ApplicationServer(IProject project, String name, String description) {	
		super(name, description);
		// Properties are read only here; the project must be one that ProjectProperties.instance
		// accepts.
		ProjectProperties projectProps = ProjectProperties.instance(project);
		setBaseVRC(projectProps.getApplicationBaseVRC());
		setProject(project);
		setTaskLabel(projectProps.getTaskLabel());
	}

	public String getBaseVRC() {
		return baseVRC;
	}

	public void setBaseVRC(String baseVRC) {
		this.baseVRC = baseVRC;
	}
	
	public String getTaskLabel() {
		return taskLabel;
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
	}
	
	public void addPackage(IPackage pack) {
		// Packages live in the inherited container list, so getPackages returns that same live
		// list and removePackages replaces it.
		addContainer(pack);
	}
	
	public List<IContainer> getPackages() {
		return getContainers();
	}
	
	public void removePackages() {
		removeContainers();
	}

	public IProject getProject() {
		return this.project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}
}
