package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class implements the Show method for the DevelopmentEnvironment
 * business object.
 * <p>
 * The "%string" fields in the template are replaced with the values set
 * on this object.
 */
public class ShowDevelopmentEnvironment extends ProjectServerConnection {

	private static final String DEVENVNAME = "%environment";

	/**
	 * The %environment placeholder is filled by setName. Call setName before execute so the
	 * request names an environment.
	 */
	private static final String OWTEMPLATE = "@<DevelopmentEnvironment>" + "<environment>" + DEVENVNAME + "</environment>"
			+ "</DevelopmentEnvironment>";

	private static final String BUSINESSOBJECT = "DevelopmentEnvironment";
	private static final String METHOD = "Show";

	/**
	 * Constructor
	 * Creates a new, empty object based on the DevelopmentEnvironment template.
	 */
	public ShowDevelopmentEnvironment() {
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
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	/**
	 * Replaces the %environment placeholder in the template with the given name.
	 */
	public void setName(String name) {
		super.replaceCode(DEVENVNAME, name);

	}
}
