/*
 * Requests the releases of Application records through a dynamic connection built from the
 * ListReleases.xml template.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * 
 * <code>ListReleases</code>
 *<p>
 *<b>Description</b>
 *<br><blockquote>To list Release Records.</blockquote>
 */
public class ListReleases extends DynamicConnection{
	
	/**
	 * Object communication template
	 */
	private static final String OWTEMPLATE = "ListReleases.xml";
	private static final String BUSINESSOBJECT = "Application";
    private static final String METHOD = "ListReleases";
	
	/**
	 * Constructor 
	 */
	public ListReleases(){
		super(FourglstudioUiPlugin.getDefault(),OWTEMPLATE);
	}
	
	
    public ResponseMessage execute() {
		// Uses the special list call rather than the plain list call, and sets neither the
		// iterator fetch size nor the object limit before sending.
		return super.executeSpecialList(BUSINESSOBJECT,METHOD);
	}
	
}
