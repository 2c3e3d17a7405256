package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class ListReferenceModels extends DynamicConnection {

	private static final String BASEVERSION = "%BaseVersion";
	private static final String REQUESTTEMPLATE = "@<FglStudio>" + "<versionID>" + BASEVERSION
			+ "</versionID>" + "</FglStudio>";

	private final static String BUSINESSOBJECT = "FglStudio";
	
	private final static String METHOD = "ListRefModels";

	public ListReferenceModels() {
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * Sets the base version to fetch the reference model for
	 * @param baseVersion
	 */
	public void setBaseVersion(String baseVersion) {
		// Call this before execute. Otherwise the request goes out with the %BaseVersion
		// placeholder unfilled.
		super.replaceCode(BASEVERSION, baseVersion);
	}

	/**
	 * Executes the special list operation to get all the reference models
	 * @return The response message
	 */
	public ResponseMessage execute() {	
		// Reference models are listed for the version set through setBaseVersion.
		return super.executeSpecialList(BUSINESSOBJECT, METHOD);
	}

}
