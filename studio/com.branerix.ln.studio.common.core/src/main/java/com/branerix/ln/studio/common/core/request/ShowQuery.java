package com.branerix.ln.studio.common.core.request;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * To execute the 4gl Show method for a Query
 *
 */
public class ShowQuery extends FourglStudioRequestMessage {

	private static final String METHOD 			= "Show";
	/**
	 * %tdeName names both the opening and the closing tag. %name fills the name element.
	 */
	private static final String REQUESTTEMPLATE = "@<%tdeName><name>%name</name></%tdeName>";

	// patterns for configuring and executing 4GL BDEs
	private static final String TDENAME         = "%tdeName";
	private static final String NAME      = "%name";

	private String businessObject;

	public ShowQuery() {
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}

	/**
	 * Method to set the Business Object value in the request template
	 */
	public void setTdeName(String aTdeName) {
	    super.replaceCode(TDENAME, aTdeName);
		// The TDE name also serves as the business object passed to executeBde.
		businessObject = aTdeName;
	}

	/**
	 * Method to set the Query Name value in the request template
	 */
	public void setQueryName(String aQueryName) {
		super.replaceCode(NAME, aQueryName);
	}

	/**
	 * Method to actually execute the functionality.
	 * @return the ResponseMessage object
	 */
	public ResponseMessage execute() {
		// setTdeName must be called first, or businessObject is null here.
		return super.executeBde(businessObject, METHOD);
	}
}
