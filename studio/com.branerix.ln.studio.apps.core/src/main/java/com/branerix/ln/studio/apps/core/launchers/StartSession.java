/*
 * Starts a session in LN through StartProcess. The process gets the package, module and session
 * codes given to the constructor, plus the task name and related software projects read from the
 * project's properties. The project's task label is passed as the process UUID. start() opens the
 * project's server connection before running the process.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.ln.studio.apps.proxy.fglstudio.StartProcess;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;

/**
 * This class contains the code for starting a session in LN. 
 */
public class StartSession {
	
	private IProject project = null;

    private String sessionCode = ""; //$NON-NLS-1$

	private String packageCode = ""; //$NON-NLS-1$

    private String moduleCode = ""; //$NON-NLS-1$
    
	public StartSession(IProject aProject, String packageCode, String moduleCode, String sessionCode) {
		super();
		setProject(aProject);
		setSessionCode(sessionCode);
		setPackageCode(packageCode);
		setModuleCode(moduleCode);
	}
	
	public void start() {
		StartProcess pro = new StartProcess();
		pro.setSessionCode(this.sessionCode);
		pro.setModuleCode(this.moduleCode);
		pro.setPackageCode(this.packageCode);
		ProjectProperties projProps = ProjectProperties.instance(getProject());
		pro.setTaskName(projProps.getTaskName());
		pro.setUUID(projProps.getTaskLabel());
		pro.setTaskContext(projProps.getRelatedSoftwareProjects());
		// The connection for the project is opened here, before execute() runs the process as the
		// last step.
		pro.startServerOWConnection(getProject());
		pro.execute();

	}

	private void setProject(IProject aProject) {
		this.project = aProject;
	}

	private IProject getProject() {
		return project;
	}
	
	private void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}	

	private void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	private void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

}
