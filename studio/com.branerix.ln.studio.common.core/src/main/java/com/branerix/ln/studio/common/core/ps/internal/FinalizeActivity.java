/*
 * Builds and sends a FinalizeActivity request to the FglStudio business object for one or more
 * activity IDs. Each constructor fills the %activities placeholder in the template with one
 * activityID element per ID, and execute then sends the finished request.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.List;

public class FinalizeActivity extends DynamicConnection {

	private static final String ACTIVITIES = "%activities";
	private static final String ACTIVITYID_START = "<activityID>";
	private static final String ACTIVITYID_END = "</activityID>";

	private static final String OWTEMPLATE = "@<FglStudio>"
			+ ACTIVITIES + "</FglStudio>";
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "FinalizeActivity";

	public FinalizeActivity(String activityID) {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
		String sRequest = "";

		sRequest += ACTIVITYID_START + activityID + ACTIVITYID_END;

		super.replaceCodeWithoutPattern(ACTIVITIES, sRequest);
	}
	
	/**
	 * For example, ["A1", "A2"] gives <activityID>A1</activityID><activityID>A2</activityID>
	 * inside FglStudio. An empty list instead replaces the placeholder with "" through
	 * replaceCode.
	 */
	public FinalizeActivity(List<String> devActivities) {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
		if (devActivities.size() != 0) {
			String sRequest = "";
			for (int i = 0; i < devActivities.size(); i++) {
				String activityID = devActivities.get(i);
				sRequest += ACTIVITYID_START + activityID + ACTIVITYID_END;
			}
			super.replaceCodeWithoutPattern(ACTIVITIES, sRequest);
		} else {
			super.replaceCode(ACTIVITIES, "");
		}
	}

	/**
	 * Executes the FinalizeActivity method on the FglStudio business object.
	 */
	public ResponseMessage execute() {
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}

}
