package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class implements the Show method for the SoftwareProject
 * business object, optionally restricted to a single task.
 * <p>
 * The "%string" fields in the template are replaced with the values set
 * on this object.
 */
public class ShowSoftwareTask extends ProjectServerConnection {

	private static final String PROJECTNAME = "%projectName";
	/**
	 * This has no % prefix because it is a field name used in a filter, not a template
	 * placeholder.
	 */
	private static final String TASKNAME = "taskName";

	/**
	 * Shares the project template, so the response is a project whose tasks are narrowed by the
	 * filter.
	 */
	private static final String OWTEMPLATE = "ShowSoftwareProject.xml";

	private static final String BUSINESSOBJECT = "SoftwareProject";
	private static final String METHOD = "Show";

	private String taskName;

	/**
	 * Constructor
	 * Creates a new, empty object based on the default ShowSoftwareProject template.
	 */
	public ShowSoftwareTask() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	/**
	 * 
	 * Returns a "Show" response ("ShowSuccess" or "ShowFault") message from the
	 * Project Server.
	 * 
	 * @return The ResponseMessage object with the information returned by
	 *         the Project Server.
	 */
	public ResponseMessage execute() {
		// The task filter is built only here, so setTaskName and setProjectName may be called in
		// any order before execute.
		addFilters();

		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	public void setProjectName(String projectName) {
		super.replaceCode(PROJECTNAME, projectName);
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	private void addFilters() {
		BdeFilter filter = getBdeFilter();

		// restrict to the given task, if any
		if (taskName != null) {

			// A null taskName adds no filter, and all tasks of the project are returned.
			BdeFilter.Expression userFilter = filter.createComparisonEqual(TASKNAME, taskName);
			super.addFilter(userFilter);
		}
	}

}
