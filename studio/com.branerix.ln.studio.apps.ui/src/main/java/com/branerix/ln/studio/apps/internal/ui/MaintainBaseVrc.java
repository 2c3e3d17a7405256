package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * This class is used to build and send requests that maintain the BaseVrc records of an Application.
 */
public class MaintainBaseVrc extends DynamicConnection {

	/**
	 * Template placeholders. Each setter below replaces one of them before execute is called.
	 */
	private static final String BASE_VERSION = "%baseVersion";
	private static final String BASE_RELEASE = "%baseRelease";
	private static final String BASE_CUSTOMER = "%baseCustomer";	
	private static final String EXPORT_VERSION = "%exportVersion";
	private static final String EXPORT_RELEASE = "%exportRelease";
	private static final String EXPORT_CUSTOMER = "%exportCustomer";	
	private static final String BUSINESSOBJECT = "BaseVrcs";
	
	/**
	 * @param owTemplate
	 */
	public MaintainBaseVrc(String owTemplate){
		// The caller chooses the template, which must contain the placeholders the setters target.
		super(FourglstudioUiPlugin.getDefault(), owTemplate);
	}
	
	/**
	 * @param baseVersion - The base version of the given application
	 */
	public void setBaseVersion(String baseVersion){
		// The version fields use replaceCode. The release and customer fields use
		// replaceCodeWithoutPattern.
		super.replaceCode(BASE_VERSION, baseVersion);
	}
	
	/**
	 * @param baseRelease - The base release of the given application
	 */	
	public void setBaseRelease(String baseRelease){
		// Replaced without the pattern form used for the version.
		super.replaceCodeWithoutPattern(BASE_RELEASE, baseRelease);
	}
	
	/**
	 * @param baseCustomer - The customer code of the given application
	 */
	public void setBaseCustomer(String baseCustomer){
		super.replaceCodeWithoutPattern(BASE_CUSTOMER, baseCustomer);
	}
	
	/**
	 * @param exportVersion - The export version of the given application 
	 */	
	public void setExportVersion(String exportVersion){
		super.replaceCode(EXPORT_VERSION, exportVersion);
	}
	
	/**
	 * @param exportRelease - The export release of the given application
	 */
	public void setExportRelease(String exportRelease){
		// Handled like setBaseRelease, with replaceCodeWithoutPattern.
		super.replaceCodeWithoutPattern(EXPORT_RELEASE, exportRelease);
	}
	
	/**
	 * @param exportCustomer - The export customer code of the given application
	 */
	public void setExportCustomer(String exportCustomer){
		super.replaceCodeWithoutPattern(EXPORT_CUSTOMER, exportCustomer);
	}
	
	/**
	 * @param method - The given method of the BOD
	 * @return - the response message
	 */
	public ResponseMessage execute(String method){
		// The request is sent with the BaseVrcs business object and the method the caller names.
		return super.executeBde(BUSINESSOBJECT, method);
	}
}
