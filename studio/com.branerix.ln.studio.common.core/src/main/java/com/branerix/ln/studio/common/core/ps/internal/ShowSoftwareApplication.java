package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class implements the Show method for the Application
 * business object.
 * <p>
 * The "%string" fields in the template are replaced with the values set
 * on this object.
 */
public class ShowSoftwareApplication extends DynamicConnection {

	private static final String NAME = "%name";

	/**
	 * The template comes from this named file, and setName fills its %name placeholder.
	 */
	private static final String OWTEMPLATE = "ShowSoftwareApplication.xml";

	private static final String BUSINESSOBJECT = "Application";
	private static final String METHOD = "Show";

	/**
	 * Constructor
	 * Creates a new, empty object based on the default ShowSoftwareApplication template.
	 */
	public ShowSoftwareApplication() {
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
	 * Call before execute so the request carries the application name.
	 */
	public void setName(String name) {
		super.replaceCode(NAME, name);

	}
}
