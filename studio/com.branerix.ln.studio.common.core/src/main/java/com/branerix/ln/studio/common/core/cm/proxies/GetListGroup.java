/*
 * Builds a GetList request for configuration-management groups, filtered by base version, UUID,
 * task name and the activities of related projects. Each setter fills one placeholder of the fixed
 * Group template, and execute sends the request with executeSpecialList on the Group BDE.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.List;

import org.w3c.dom.Element;

public class GetListGroup {

	private static final String BASEVERSION = "%BaseVersion";
	private static final String UUID = "%UUID";
	private static final String TASKNAME = "%TaskName";
	private static final String TASK_CONTEXT = "%TaskContext";
	private final static String GROUP_BDE_NAME = "Group";
	/**
	 * TASK_CONTEXT stands on its own between TaskName and the closing Group tag, so setTaskContext
	 * replaces it with zero or more whole TaskContext elements.
	 */
	private static final String REQUESTTEMPLATE = "@<Group><versionID>"
			+ BASEVERSION + "</versionID><UUID>" + UUID + "</UUID><TaskName>" + TASKNAME + "</TaskName>" + TASK_CONTEXT + "</Group>";

	private final static String METHOD = "GetList";

	private ConfigurationMgtRequestMessage cmMessage;;

	public GetListGroup() {
		this.cmMessage = new ConfigurationMgtRequestMessage(
				LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setUUID(String uuID) {
		cmMessage.replaceCode(UUID, uuID);
	}

	public void setTaskName(String taskName) {
		cmMessage.replaceCode(TASKNAME, taskName);
	}

	public void setTaskContext(List<RelatedSoftwareProject> relatedProjects) {
		String taskContext = "";
		// A null list, or projects with no activities, leaves taskContext empty, so the
		// placeholder is replaced with nothing.
		if (relatedProjects != null) {
			// The sequence counter runs across all projects, not per project: two projects with
			// two and one activities give sequences 1, 2 and 3.
			int i = 1;
			for (RelatedSoftwareProject relatedProject : relatedProjects) {
				for (RelatedSoftwareProjectActivity relatedActivity : relatedProject.getActivities()) {
					taskContext += "<TaskContext>";
						taskContext += "<sequence>";
							taskContext += i;
						taskContext += "</sequence>";
						taskContext += "<taskName>";
							// Each activity name goes through stringToXmlText before it is placed
							// inside the taskName element.
							taskContext += CommonFunctions.stringToXmlText(relatedActivity.getActivityName());
						taskContext += "</taskName>";
					taskContext += "</TaskContext>";
					i++;
				}
			}
		}
		cmMessage.replaceCodeWithoutPattern(TASK_CONTEXT,taskContext);
	}

	public void setBaseVersion(String baseVersion) {
		cmMessage.replaceCode(BASEVERSION, baseVersion);
	}

	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager, cmContext);
	}

	public ResponseMessage execute() {
		return cmMessage.executeSpecialList(GROUP_BDE_NAME, METHOD);
	}
}
