/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.ServerState;
import com.branerix.stubs.erpserver.Xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * FglStudio.GetFglStudioCapabilities / GetProjectCapabilities / GetRequiredStudioCapabilities: the
 * capabilities the server supports, and those it requires of the studio, as
 * &lt;FglStudio>&lt;Capability>&lt;name>supportsX&lt;/name>&lt;/Capability>...&lt;/FglStudio>
 * (RequiredCapability for the required ones). The lists are state entries (getEntries()) under
 * {@link #CAPABILITIES} and {@link #REQUIRED_CAPABILITIES}, so a test or run can change them;
 * by default the server supports the features below and requires nothing.
 */
public class StudioCapabilitiesHandler implements Handler {

	/** state entry: List&lt;String> of supported capabilities */
	public static final String CAPABILITIES = "FglStudio.capabilities";
	/** state entry: List&lt;String> of capabilities the studio must know */
	public static final String REQUIRED_CAPABILITIES = "FglStudio.requiredCapabilities";

	private static final List<String> DEFAULT_CAPABILITIES = Arrays.asList(
			"supportsLNStudio", "supportsSmartCleanActivity", "supportsApplicationSearch",
			"supportsApplicationSearchExcludeComments", "supportsEnumConstantsUpTo255",
			"supportsFormCommandsShortDescription", "supportsFormCommandSuppressDialog",
			"supportsReportDesignPresent", "supportsCompareScriptVersion", "supportsInContextModeler", "supportsIEXPatchCreation",
			"supportsEndActivityByComponent", "supportsBFlowExecution", "supportsRemoteDebugging",
			"supportsStudioComponentGet", "supportsBFlowDomains", "supportsGetRevisionsForNonSCM",
			"supportsReportTIVNumber", "supportsFormDefinition", "supportsBFlowAnswerVariable",
			"supportsBFlowWorkflowCommands", "supportsGetIsCheckboxDomain", "supportsICMRegenerateModel",
			"supportsLocalizationDevelopment", "supportsUpAndDownloadAdditionalFiles");

	@Override
	public String[] keys() {
		return new String[] {"bde:FglStudio.GetFglStudioCapabilities", "bde:FglStudio.GetProjectCapabilities",
				"bde:FglStudio.GetRequiredStudioCapabilities"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		boolean required = iRequest.getMethod().equals("GetRequiredStudioCapabilities");
		List<String> names = capabilities(iRequest.getState(), required);
		Element studio = Xml.newDocument().createElement("FglStudio");
		studio.getOwnerDocument().appendChild(studio);
		for (String name : names) {
			Xml.add(Xml.add(studio, required ? "RequiredCapability" : "Capability", null), "name", name);
		}
		Bde bde = new Bde(iRequest);
		bde.addData(studio);
		return bde.reply();
	}

	@SuppressWarnings("unchecked")
	private static synchronized List<String> capabilities(ServerState iState, boolean iRequired) {
		Object names = iState.getEntries().get(iRequired ? REQUIRED_CAPABILITIES : CAPABILITIES);
		if (names == null) {
			names = iRequired ? new ArrayList<String>() : new ArrayList<String>(DEFAULT_CAPABILITIES);
			iState.getEntries().put(iRequired ? REQUIRED_CAPABILITIES : CAPABILITIES, names);
		}
		return new ArrayList<String>((List<String>) names);
	}
}
