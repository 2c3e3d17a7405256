package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class implements the Show method for the SoftwareProject
 * business object.
 * <p>
 * The "%string" fields in the template are replaced with the values set
 * on this object.
 */
public class ShowSoftwareProject extends ProjectServerConnection {

	private static final String PROJECTNAME = "%projectName";

	private static final String OWTEMPLATE = "ShowSoftwareProject.xml";

	private static final String BUSINESSOBJECT = "SoftwareProject";
	private static final String METHOD = "Show";

	/**
	 * Constructor
	 * Creates a new, empty object based on the default ShowSoftwareProject template.
	 */
	public ShowSoftwareProject() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	/**
	 * Only delegates. ProjectList uses it to request Task.* for the project.
	 */
	@Override
	public void addSelection(String selection) {
		super.addSelection(selection);
	}

	/**
	 * Only delegates. ProjectList passes the open-activity filter through it.
	 */
	@Override
	public void addFilter(BdeFilter.Expression filter) {
		super.addFilter(filter);
	}

	/**
	 * Returns a "Show" response ("ShowSuccess" or "ShowFault") message from the
	 * Project Server.
	 * 
	 * @return The {@link ResponseMessage} returned by the Project Server.
	 */
	public ResponseMessage execute() {
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	/**
	 * Fills %projectName in ShowSoftwareProject.xml. Call before execute.
	 */
	public void setProjectName(String projectName) {
		super.replaceCode(PROJECTNAME, projectName);

	}

}
