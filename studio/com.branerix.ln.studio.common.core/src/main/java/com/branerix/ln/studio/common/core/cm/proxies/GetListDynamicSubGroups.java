/*
 * Requests the dynamic sub-groups of a configuration-management group through the
 * ListDynamicSubGroups method of the Group BDE. setName fills the group name at once. execute
 * fills the base version from the project, adds the type, the sub-group sizing values and the task
 * attributes, and then sends the request. setProject must therefore be called before execute,
 * which reads projProperties without a null check.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.w3c.dom.Element;

public class GetListDynamicSubGroups {

	private static final String NAME = "%Name";

	private final static String VERSIONID = "%BaseVersion";

	private static final String REQUESTTEMPLATE = "@<Group><name>" + NAME
			+ "</name><versionID>" + VERSIONID + "</versionID></Group>";

	private final static String METHOD = "ListDynamicSubGroups";
	private final static String GROUP_BDE_NAME = "Group";

	private final static int NR_COMP_IN_SUBGROUP = 50;

	// The length of key that will be used to distinguish between subGroupNames
	private final static int KEYLENGHT_IN_SUBGROUP_NAME = 3;

	private ConfigurationMgtRequestMessage cmMessage;
	private ProjectProperties projProperties;
	private String cmType;

	public GetListDynamicSubGroups() {
		this.cmMessage = new ConfigurationMgtRequestMessage(
				LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String groupName) {
		cmMessage.replaceCode(NAME, groupName);
	}

	public ResponseMessage execute() {
		// The base version is read from the project when the request is sent, not when setProject
		// is called.
		cmMessage.replaceCode(VERSIONID, projProperties
				.getApplicationBaseVRC());
		cmMessage.addInputControllingAttribute(METHOD, "type", cmType);
		// Both sizing constants are sent as decimal strings, so the server receives
		// nrCompInSubGroup 50 and keyLengthInSubGroupName 3.
		cmMessage.addInputControllingAttribute(METHOD, "nrCompInSubGroup", new Integer(NR_COMP_IN_SUBGROUP).toString());
		cmMessage.addInputControllingAttribute(METHOD, "keyLengthInSubGroupName" , new Integer(KEYLENGHT_IN_SUBGROUP_NAME).toString());
		cmMessage.addInputControllingAttribute(METHOD, "UUID",	projProperties.getTaskLabel());
		cmMessage.addInputControllingAttribute(METHOD, "TaskName", projProperties.getTaskName());
		String taskContext = projProperties.getTaskContext();
		// TaskContext is sent only when the project returns a non-null, non-empty context;
		// otherwise the attribute is left out.
		if (taskContext != null && !taskContext.equalsIgnoreCase(""))	cmMessage.addInputControllingAttribute(METHOD, "TaskContext", projProperties.getTaskContext());
		return cmMessage.executeShow(GROUP_BDE_NAME,METHOD);
	}

	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	public void setCmType(String cmType) {
		this.cmType = cmType;
	}

	public void setProject(ProjectProperties projProps) {
		this.projProperties = projProps;
	}
	
}
