/*
 * Contract for the top level of the model: a container tied to a workspace project, carrying a
 * base VRC and a task label, whose sub-containers are packages.
 */
package com.branerix.ln.studio.common.core.cm.model;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * IApplicationServer simply represents application server level.
 */
public interface IApplicationServer extends IContainer {
	
	public String getBaseVRC();
	public IProject getProject();
	public void setProject(IProject project);
	public void setBaseVRC(String baseVRC);
	
	public String getTaskLabel();
	public void setTaskLabel(String taskLable);
	
	public void addPackage(IPackage pack);	
	public List<IContainer> getPackages();
	public void removePackages();
}
