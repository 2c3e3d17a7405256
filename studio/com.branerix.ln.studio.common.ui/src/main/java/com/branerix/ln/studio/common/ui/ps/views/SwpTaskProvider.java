/*
 * Fills a project node with its activities from the Project Server. The constructor builds a
 * ShowSoftwareProject request for the project's name and narrows it with the status and name
 * settings of the open ProjectServerView's filter. It executes the request and passes the response
 * to addActivities. That method turns each returned Task element into a TaskModel and keeps only
 * the tasks that the all-users flag, the current user's ownership or the current user's assignment
 * allow. Each kept task is attached as an SwpTask with a phantom child, and then the project's own
 * phantom is removed.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.wizards.TaskModel;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IViewPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SwpTaskProvider {

	/**
	 * Create the ShowSoftwareProject BSR and set its selection such that only the
	 * activity-related fields are selected.
	 */
	public SwpTaskProvider(SwpProject aProject) {
		String projectName = aProject.getProjectModel().getProjectName();

		ShowSoftwareProject showProject =
				new ShowSoftwareProject();

		showProject.setProjectName(projectName);
		showProject.addSelection("Task.*");
		showProject.addSelection("Assignee.*");

		// Execute BSR, fetch its response message, and handle
		// it.
		IViewPart viewPart = LNStudioCommonUIPlugin.getSoftwareProjectViewPart();
		// Without an open ProjectServerView nothing is requested, and the project keeps its
		// phantom.
		if ((viewPart != null) && (viewPart instanceof ProjectServerView)) {
			BdeFilter.Expression activeTasksFilter = null;
			BdeFilter.Expression taskNameFilter = null;
			BdeFilter.Expression resultFilter = null;

			BdeFilter filter = showProject.getBdeFilter();

			ProjectServerFilter mFilter =
					((ProjectServerView) viewPart).getProjectServerFilter();

			// Statuses A, B, C give taskStatus=C or (taskStatus=B or taskStatus=A). When all
			// statuses are shown, or none are enabled, the status filter stays null.
			if (!mFilter.viewAllActivityStatuses()) {
				String[] enabledActivityStatuses = mFilter.getEnabledActivityStatuses();
				for (int i = 0; i < enabledActivityStatuses.length; i++) {
					if (i == 0) {
						activeTasksFilter =
								filter.createComparisonEqual("taskStatus", enabledActivityStatuses[i]);
					}
					else {
						activeTasksFilter =
								filter.createLogicalOr(filter.createComparisonEqual("taskStatus",
										enabledActivityStatuses[i]), activeTasksFilter);
					}
				}
			}

			// A prefix test written as a range: the filter text abc admits abc and abcde but not
			// abd, which sorts after abc followed by z characters.
			if (!mFilter.activityNameFilter.isEmpty()) {
				BdeFilter.Expression nameFilter1 =
						filter.createComparisonGreaterOrEqual("taskName", mFilter.activityNameFilter);
				BdeFilter.Expression nameFilter2 =
						filter.createComparisonLessOrEqual("taskName", mFilter.activityNameFilter
								+ "zzzzzzzzzzzzzzzzzzzz");
				taskNameFilter = filter.createLogicalAnd(nameFilter1, nameFilter2);
			}

			// The two parts are ANDed when both exist. If neither exists, no filter is added and
			// every task is returned.
			if (activeTasksFilter != null) resultFilter = activeTasksFilter;

			if (taskNameFilter != null) {
				if (resultFilter != null) resultFilter =
						filter.createLogicalAnd(resultFilter, taskNameFilter);
				else resultFilter = taskNameFilter;
			}

			if (resultFilter != null) showProject.addFilter(resultFilter);

			ResponseMessage rspMessage = showProject.execute();

			addActivities(aProject, rspMessage, mFilter.show_activities_all_users);

			// This also runs after a fault response, so SwpProject.getChildren does not repeat the
			// request.
			aProject.removePhantomChildren();
		}
	}

	/**
	 * Retrieve all the activity nodes and create an instance for each of them.
	 */
	private void addActivities(SwpProject aProject, ResponseMessage respMess,
			boolean showActivitiesAllUsers) {

		if (!respMess.hasFault()) {

			Document responseDocument = respMess.getResponseMessageDataAreaAsDocument();
			// contents of the data area
			Element dataAreaContents = (Element) responseDocument.getFirstChild().getFirstChild();
			Node node;
			// get list of Task-nodes

			NodeList devTasks = dataAreaContents.getElementsByTagName("Task");
			for (int j = 0; j < devTasks.getLength(); j++) {
				TaskModel tskModel = new TaskModel();

				Element taskElement = (Element) devTasks.item(j);
				// taskName, assignedTo, taskStatus, typeOfTask and labelUUID are read without null
				// checks, so each must be present with text. The description is optional and is
				// set only when it is non-empty.
				node = taskElement.getElementsByTagName("taskName").item(0).getFirstChild();
				tskModel.setTaskName(node.getNodeValue());
				node = taskElement.getElementsByTagName("taskDescription").item(0);
				if (node != null) {
					node = node.getFirstChild();
					if ((node != null) && (!(node.getNodeValue().equalsIgnoreCase(""))))
						tskModel.setTaskDescription(node.getNodeValue());
				}
				node = taskElement.getElementsByTagName("assignedTo").item(0).getFirstChild();
				tskModel.setOwner(node.getNodeValue());
				// Assignees become a comma-bounded list, e.g. ann and bob give ,ann,bob, so the
				// contains test below matches whole names only. With no assignees the result is a
				// single comma.
				String allAssignees = "";
				NodeList assignees = taskElement.getElementsByTagName("assigneeName");
				for (int k = 0; k < assignees.getLength(); k++) {
					allAssignees += "," + assignees.item(k).getFirstChild().getNodeValue();
				}
				allAssignees += ",";
				tskModel.setAssignees(allAssignees);

				// The owner comparison ignores case, but the assignee test does not. The remaining
				// fields are read only for tasks that are kept.
				if (showActivitiesAllUsers || tskModel.getOwner().equalsIgnoreCase(ProjectServer.getCurrentUser())
						|| allAssignees.contains("," + ProjectServer.getCurrentUser() + ",")) {
					node = taskElement.getElementsByTagName("taskStatus").item(0).getFirstChild();
					tskModel.setTaskStatus(node.getNodeValue());
					node = taskElement.getElementsByTagName("typeOfTask").item(0).getFirstChild();
					tskModel.setTypeOfTask(node.getNodeValue());
					node = taskElement.getElementsByTagName("labelUUID").item(0).getFirstChild();
					tskModel.setTaskLabel(node.getNodeValue());

					SwpTask tskNew = new SwpTask(tskModel);
					aProject.addChild(tskNew);
					// Marks the new task as unloaded, so its modified components are fetched the
					// first time it is expanded.
					SwpPhantomNode phanton = new SwpPhantomNode("No component(s) found.");
					tskNew.addChild(phanton);
				}

			}
		}
		else {
			IStatus faultStatus = respMess.getFaultStatus();
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Communication error",
					"Error retrieving activities.", faultStatus);
		}
	}
}
