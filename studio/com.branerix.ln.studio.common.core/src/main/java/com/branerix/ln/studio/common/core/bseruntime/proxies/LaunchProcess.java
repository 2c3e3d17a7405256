/*
 * Builds and sends the dbgLaunchProcess request that starts a session process, optionally in debug
 * or profile mode. Simple setters fill the session ID, code, debug flag and event address. The
 * company number, profile settings and session arguments are each inserted as a whole element or
 * dropped. setProfileMode(true) inserts a Profile element that itself holds the placeholders for
 * sort, filter, server dir, client dir and default browser. Those setters must therefore run after
 * it, because before that their placeholders are not yet in the request. execute empties a
 * leftover company slot and a bare arguments element before sending through executeShow.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class LaunchProcess extends DebugLaunchRequestMessage {
	private static final String SESSIONID = "%SessionID";
	private static final String SESSIONCODE = "%SessionCode";
	private static final String DEBUGMODE = "%DebugMode";
	private static final String EVENTADRESS = "%EventAdress";
	private static final String COMPANYNUMBER = "%CompanyNumber";
	private static final String PROFILEMODE = "%ProfileMode";
	private static final String PROFILESORT = "%ProfileSort";
	private static final String PROFILEFILTER = "%ProfileFilter";
	private static final String PROFILESDIR = "%ProfileServerDir";
	private static final String PROFILECDIR = "%ProfileClientDir";
	private static final String PROFILEDEFAULTBROWSER = "%ProfileDefaultBrowser";
	private static final String SESSIONARGS = "%SessionArgs";
	/**
	 * With profile mode off and no session arguments, the tail reads
	 * <arguments><arguments></arguments></arguments>, which execute then trims.
	 */
	private static final String REQUESTTEMPLATE = "@<Debug><sessionID>%SessionID</sessionID><sessionCode>%SessionCode</sessionCode><debugMode>%DebugMode</debugMode><eventAddress>%EventAdress</eventAddress>%CompanyNumber<arguments><arguments>%ProfileMode%SessionArgs</arguments></arguments></Debug>";
	private static final String METHOD = "dbgLaunchProcess";
	private static final String COMPANYNUMBER_TAG = "companyNumber";
	private static final String PROFILE_TAG = "Profile";
	private static final String PROFILE_ENABLE_MODE_TAG = "enableProfileMode";
	private static final String PROFILE_SORT_TAG = "sort";
	private static final String PROFILE_FILTER_TAG = "filter";
	private static final String PROFILE_SDIR_TAG = "serverDir";
	private static final String PROFILE_CDIR_TAG = "clientDir";
	private static final String PROFILE_DEFAULT_BROWSER_TAG = "defaultBrowser";
	private static final String SESSION_ARGS_TAG = "sessionArgs";
	
	private boolean companyInitialized = false;

	public LaunchProcess() {
		super(LNStudioCommonCorePlugin.getDefault(),LaunchProcess.REQUESTTEMPLATE);
	}

	public void setSessionID(String p_sessionID) {
		super.replaceCode(LaunchProcess.SESSIONID, p_sessionID);
	}

	public void setSessionCode(String p_sessionCode) {
		super.replaceCode(LaunchProcess.SESSIONCODE, p_sessionCode);
	}

	/**
	 * Sent as "1" or "0" rather than as true/false, unlike the profile flags.
	 */
	public void setDebugMode(boolean p_debugMode) {
		if (p_debugMode) {
			super.replaceCode(LaunchProcess.DEBUGMODE, "1");
		} else {
			super.replaceCode(LaunchProcess.DEBUGMODE, "0");
		}
	}

	public void setEventAdress(String p_eventAdress) {
		super.replaceCode(LaunchProcess.EVENTADRESS, p_eventAdress);
	}

	/**
	 * Null or empty removes the slot entirely; any other value, e.g. "100", becomes
	 * <companyNumber>100</companyNumber>.
	 */
	public void setCompanyNumber(String p_companyNumber) {
			if (p_companyNumber == null || p_companyNumber.equals("")) {
				super.replaceCode(LaunchProcess.COMPANYNUMBER, "");
			} else {
				super.replaceCodeWithoutPattern(LaunchProcess.COMPANYNUMBER, new StringBuilder()
						.append("<").append(LaunchProcess.COMPANYNUMBER_TAG).append(">")
						.append(p_companyNumber)
						.append("</").append(LaunchProcess.COMPANYNUMBER_TAG).append(">")
						.toString());
			}
	}

	public void setProfileMode(boolean p_profileMode) {
		if (p_profileMode) {
			// p_profileMode is always true in this branch, so the inner element reads
			// <enableProfileMode>true</enableProfileMode>. It is followed by the five profile
			// placeholders for the later setters to fill.
			super.replaceCodeWithoutPattern(LaunchProcess.PROFILEMODE, new StringBuilder()
					.append("<")
					.append(LaunchProcess.PROFILE_TAG)
					.append(">")
					.append("<")
					.append(LaunchProcess.PROFILE_ENABLE_MODE_TAG)
					.append(">")
					.append(p_profileMode)
					.append("</")
					.append(LaunchProcess.PROFILE_ENABLE_MODE_TAG)
					.append(">")
					.append(LaunchProcess.PROFILESORT)
					.append(LaunchProcess.PROFILEFILTER)
					.append(LaunchProcess.PROFILESDIR)
					.append(LaunchProcess.PROFILECDIR)
					.append(LaunchProcess.PROFILEDEFAULTBROWSER)
					.append("</")
					.append(LaunchProcess.PROFILE_TAG)
					.append(">")
					.toString());
		} else {
			// With profile mode off, the Profile element and its sub-slots never enter the
			// request, so the later profile setters have no placeholder to fill.
			super.replaceCode(LaunchProcess.PROFILEMODE, "");
		}
	}
	
	public void setProfileSort(boolean p_profileSort) {
		// The boolean is written as Java text, "true" or "false".
		super.replaceCodeWithoutPattern(LaunchProcess.PROFILESORT, new StringBuilder()
				.append("<")
				.append(LaunchProcess.PROFILE_SORT_TAG)
				.append(">")
				.append(p_profileSort)
				.append("</")
				.append(LaunchProcess.PROFILE_SORT_TAG)
				.append(">")
				.toString());
	}
	
	public void setProfileFilter(String p_profileFilter) {
		// A null filter drops the element; an empty string still yields an empty
		// <filter></filter>.
		if (p_profileFilter != null) {
			super.replaceCodeWithoutPattern(LaunchProcess.PROFILEFILTER, new StringBuilder()
					.append("<")
					.append(LaunchProcess.PROFILE_FILTER_TAG)
					.append(">")
					.append(p_profileFilter)
					.append("</")
					.append(LaunchProcess.PROFILE_FILTER_TAG)
					.append(">")
					.toString());
		} else {
			super.replaceCode(LaunchProcess.PROFILEFILTER, "");
		}
	}
	
	public void setProfileServerDir(String p_profileServerDir) {
		// Follows the same null rule as the filter: null drops the element, and any other string,
		// even an empty one, is wrapped.
		if (p_profileServerDir != null) {
			super.replaceCodeWithoutPattern(LaunchProcess.PROFILESDIR, new StringBuilder()
					.append("<")
					.append(LaunchProcess.PROFILE_SDIR_TAG)
					.append(">")
					.append(p_profileServerDir)
					.append("</")
					.append(LaunchProcess.PROFILE_SDIR_TAG)
					.append(">")
					.toString());
		} else {
			super.replaceCode(LaunchProcess.PROFILESDIR, "");
		}
	}
	
	public void setProfileClientDir(String p_profileClientDir) {
		// Null drops the client dir element; other strings are wrapped as given.
		if (p_profileClientDir != null) {
			super.replaceCodeWithoutPattern(LaunchProcess.PROFILECDIR, new StringBuilder()
					.append("<")
					.append(LaunchProcess.PROFILE_CDIR_TAG)
					.append(">")
					.append(p_profileClientDir)
					.append("</")
					.append(LaunchProcess.PROFILE_CDIR_TAG)
					.append(">")
					.toString());
		} else {
			super.replaceCode(LaunchProcess.PROFILECDIR, "");
		}
	}
	
	/**
	 * Unlike the directories there is no null case; the boolean always produces an element.
	 */
	public void setProfileDefaultBrowser(boolean p_profileDefaultBrowser) {
		super.replaceCodeWithoutPattern(LaunchProcess.PROFILEDEFAULTBROWSER, new StringBuilder()
				.append("<")
				.append(LaunchProcess.PROFILE_DEFAULT_BROWSER_TAG)
				.append(">")
				.append(p_profileDefaultBrowser)
				.append("</")
				.append(LaunchProcess.PROFILE_DEFAULT_BROWSER_TAG)
				.append(">")
				.toString());
	}

	public void setSessionArgs(String p_sessionArgs) {
		// Null leaves no sessionArgs element, which can leave the arguments wrapper empty.
		if (p_sessionArgs != null) {
			super.replaceCodeWithoutPattern(LaunchProcess.SESSIONARGS, new StringBuilder()
					.append("<")
					.append(LaunchProcess.SESSION_ARGS_TAG)
					.append(">")
					.append(p_sessionArgs)
					.append("</")
					.append(LaunchProcess.SESSION_ARGS_TAG)
					.append(">")
					.toString());
		} else {
			super.replaceCode(LaunchProcess.SESSIONARGS, "");
		}
	}

	public ResponseMessage execute() {
		if (!this.companyInitialized) {
			// Clear a company number placeholder that is still left in the request
			this.setCompanyNumber("");
		}
		// Removes the inner empty element left when both profile mode and session arguments
		// produced nothing: <arguments><arguments></arguments></arguments> shrinks to
		// <arguments></arguments>.
		super.replaceCode("<arguments></arguments>", "");
		return super.executeShow(IDebugConstants.BUSINESSOBJECT, LaunchProcess.METHOD);
	}
}
