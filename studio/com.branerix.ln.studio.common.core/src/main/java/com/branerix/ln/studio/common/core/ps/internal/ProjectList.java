package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to provide data for projects from the Project Server.
 */
public class ProjectList implements IProjectList {

	/**
	 * Response of the last project listing. Every call of listAllProjects overwrites it, and the
	 * public methods read its data area right after.
	 */
	private ResponseMessage rspMessage;
	/**
	 * Project nodes of the last listing. It stays null until a listing has run, and each new
	 * listing replaces what getSubProjects, getPropertyValueFromProject and getProjectNodeList
	 * see.
	 */
	private NodeList projectNodeList;

	/**
	 * Overrides the getAllProjects() method available in the IProjectList
	 * interface.
	 * Returns a list of all available projects from the Project Server
	 * 
	 * @return a list of all the available Projects
	 */
	public List<String> getAllProjects() throws Exception {
		List<String> projectList = new ArrayList<String>();
		// get all projects
		listAllProjects(false);

		Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
		projectNodeList = docProjects.getElementsByTagName("SoftwareProject");

		// Output the project name
		for (int i = 0; i < projectNodeList.getLength(); i++) {
			Element devElement = (Element) projectNodeList.item(i);
			// Each SoftwareProject must hold a projectName element with text, or this throws
			// NullPointerException. The lookup searches all descendants, so item(0) is the first
			// projectName in document order.
			Node node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();
			projectList.add(node.getNodeValue());
		}

		return projectList;
	} // getAllProjects()

	/**
	 * Overrides the getProjectsWithoutTask() method available in the IProjectList
	 * interface.
	 * Returns a list of all projects without tasks from the Project Server
	 * 
	 * @return a list of all the available Projects without tasks
	 */
	public List<String> getProjectsWithoutTask() throws Exception {
		List<String> projectList = new ArrayList<String>();
		// get all projects
		listAllProjects(false);

		Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();

		projectNodeList = docProjects.getElementsByTagName("SoftwareProject");

		for (int i = 0; i < projectNodeList.getLength(); i++) {
			Element devElement = (Element) projectNodeList.item(i);
			// A project counts as having tasks when any Task element appears anywhere below it.
			if (!projectHasTasks(devElement)) {
				Node node = devElement.getElementsByTagName("projectName").item(0).getFirstChild();
				projectList.add(node.getNodeValue());
			}
		}

		return projectList;
	} // getProjectsWithoutTask()

	/**
	 * Overrides the getTasksForProject () method available in the IProjectList
	 * interface.
	 * Returns a list of all available tasks assigned to the project given
	 * as argument
	 * 
	 * @param projectName Name of the project
	 * @return a list of all the tasks assigned to the given project
	 */
	public List<String> getTasksForProject(String projectName) throws Exception {
		// get all tasks in a project
		ShowSoftwareProject selectedProject = new ShowSoftwareProject();
		selectedProject.setProjectName(projectName);

		// A null filter returns every task of the project, and silent false makes a fault throw.
		List<String> taskList = getFilteredTasksForProject(selectedProject, null, false);

		return taskList;
	}

	/**
	 * Returns a list of all tasks in the given project that have:
	 * status = Created or Opened,
	 * taskType <> Delivery
	 * A fault from the Project Server is logged, not thrown.
	 * 
	 * @param projectName Name of the project
	 * @return the names of the matching tasks
	 * @throws Exception
	 */
	public List<String> getOpenActivitiesCurrentUserofProject(String projectName) throws Exception {
		// get all open tasks in a project
		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(projectName);
		BdeFilter filter = showProject.getBdeFilter();

		// task status must be created or opened
		BdeFilter.Expression taskStatusCreateFilter = filter.createComparisonEqual("taskStatus", "created");
		BdeFilter.Expression taskStatusAssignFilter = filter.createComparisonEqual("taskStatus", "opened");
		BdeFilter.Expression activeTasksFilter = filter.createLogicalOr(taskStatusCreateFilter, taskStatusAssignFilter);

		// task type must be different from delivery
		BdeFilter.Expression taskTypeFilter = filter.createComparisonNotEqual("typeOfTask", "delivery");

		// combine into single filter
		BdeFilter.Expression devTasksFilter = filter.createLogicalAnd(activeTasksFilter, taskTypeFilter);

		// Filter is (taskStatus = created OR taskStatus = opened) AND typeOfTask <> delivery. In
		// silent mode a fault is only logged, and no tasks are returned.
		List<String> taskList = getFilteredTasksForProject(showProject, devTasksFilter, true);

		return taskList;
	}

	/**
	 * Returns a list of tasks from the given project, filtered according to the
	 * selected filters
	 * 
	 * @param selectedProject
	 * @param filter
	 * @param silent if true, a fault is only logged instead of thrown, and the list is empty
	 * @return the names of the tasks
	 * @throws Exception
	 */
	private List<String> getFilteredTasksForProject(ShowSoftwareProject selectedProject, BdeFilter.Expression filter,
			boolean silent) throws Exception {
		List<String> taskList = new ArrayList<String>();

		Node node = null;

		// Task.* requests every task field, and the taskName values read below come from it.
		selectedProject.addSelection("Task.*");
		if (filter != null) {
			selectedProject.addFilter(filter);
		}
		// This is a local response, so task queries leave the project listing in the field
		// unchanged.
		ResponseMessage rspMessage = selectedProject.execute();

		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			LNStudioCommonCorePlugin.log(status);
			if (!silent) {
				throw new Exception("Error in ProjectList object." + "\nFailed to retrieve the Activities of Project "
						+ selectedProject + " from the Project Server." + "\nRefer to the Eclipse log file for more information.");
			}
			return taskList;
		}

		Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();

		// Each Task element must hold a taskName with text, or NullPointerException is thrown.
		NodeList devTasks = docProject.getElementsByTagName("Task");

		for (int j = 0; j < devTasks.getLength(); j++) {
			Element taskElement = (Element) devTasks.item(j);
			node = taskElement.getElementsByTagName("taskName").item(0).getFirstChild();
			taskList.add(node.getNodeValue());
		}

		return taskList;
	}

	/**
	 * Overrides the getSubProjects() method available in the IProjectList
	 * interface.
	 * Returns a list of all active projects that are not used as parent
	 * 
	 * @return a list of all the available subprojects from the Project
	 *         Server
	 */
	public List<String> getSubProjects() throws Exception {
		List<String> projectList = new ArrayList<String>();
		String projectName = null;

		// get all active projects
		listAllProjects(true);

		Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
		projectNodeList = docProjects.getElementsByTagName("SoftwareProject");

		// Output the project names
		for (int i = 0; i < projectNodeList.getLength(); i++) {
			Element projElement = (Element) projectNodeList.item(i);
			Node node = projElement.getElementsByTagName("projectName").item(0).getFirstChild();
			projectName = node.getNodeValue();
			// projectNodeList holds only created or active projects here. A project that is the
			// parent of an inactive project only still counts as a subproject.
			if (!projectIsUsedAsParent(projectName)) {
				projectList.add(projectName);
			}
		}

		return projectList;
	} // getSubProjects()

	/**
	 * Checks if a project is used as parent in a project relationship. If so,
	 * return true, else return false
	 * 
	 * @param projectName
	 * @return true if the project is a parent project
	 */
	private boolean projectIsUsedAsParent(String projectName) {
		boolean isUsedAsParent = false;
		// Stops at the first match. Only the first SoftwareProjectRelationship of each project is
		// examined, and names are compared ignoring case. Each call scans the whole list, so 100
		// projects mean up to 10,000 checks in getSubProjects.
		for (int j = 0; j < projectNodeList.getLength() & !isUsedAsParent; j++) {
			Element candidateElement = (Element) projectNodeList.item(j);
			NodeList prjRelationNode = candidateElement.getElementsByTagName("SoftwareProjectRelationship");
			Element relationElement = (Element) prjRelationNode.item(0);
			if (relationElement != null) {
				Node node = relationElement.getElementsByTagName("parentProject").item(0).getFirstChild();
				String parentProject = node.getNodeValue();
				if (parentProject.equalsIgnoreCase(projectName)) {
					isUsedAsParent = true;
				}
			}
		}
		return isUsedAsParent;
	}

	/**
	 * Calls the List method for the Software Project business object.
	 * Connection problems and faults are logged and thrown as exceptions.
	 * 
	 * @param onlyActiveProjects if true, only active projects are listed
	 */
	private void listAllProjects(boolean onlyActiveProjects) throws Exception {
		ListSoftwareProject list = new ListSoftwareProject();

		// Checked first so that a missing connection is reported as a connection problem rather
		// than as a fault from execute.
		if (!list.connectionOK()) {
			// internal error: log and throw
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR,
					"Failed to connect to the Project Server to list the available Projects", null);
			LNStudioCommonCorePlugin.log(status);
			throw new Exception("Connection problem detected." + "\nFailed to connect to the Project Server to list the available Projects."
					+ "\nCheck your connection parameters for Connection Point ProjectServer."
					+ "\nRefer to the Eclipse log file for more information.");
		}
		// Filter is projectStatus = created OR projectStatus = active.
		if (onlyActiveProjects) {
			BdeFilter filter = list.getBdeFilter();
			// Project status must be created or active
			BdeFilter.Expression projectStatusCreateFilter = filter.createComparisonEqual("projectStatus", "created");
			BdeFilter.Expression projectStatusAssignFilter = filter.createComparisonEqual("projectStatus", "active");
			BdeFilter.Expression activeProjectsFilter = filter.createLogicalOr(projectStatusCreateFilter,
					projectStatusAssignFilter);
			list.addFilter(activeProjectsFilter);
		}

		list.addSelection("Project.*");
		rspMessage = list.execute();
		// Unlike task queries, a fault here always throws.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			LNStudioCommonCorePlugin.log(status);
			throw new Exception("Error in ProjectList object" + "\nFailed to retrieve the available Projects from the Project Server."
					+ "\nRefer to the Eclipse log file for more information.");
		}
	} // listAllProjects

	/**
	 * True when any Task element appears at any depth below the project element.
	 */
	private boolean projectHasTasks(Element devElement) {
		NodeList devTasks = devElement.getElementsByTagName("Task");

		if (devTasks.getLength() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the projectNodeList as set by the last project listing
	 * 
	 * @return the project nodes, or null if no projects were listed yet
	 */
	public NodeList getProjectNodeList() {
		return projectNodeList;
	}

	/**
	 * Returns the value of the field that corresponds to the given propertyName
	 * in the last listed projects,
	 * for the project with the given projectName
	 * 
	 * @param projectName
	 * @param propertyName
	 * @return the property value, or null if not found
	 */
	public String getPropertyValueFromProject(String projectName, String propertyName) {
		if (projectNodeList == null) {
			return null;
		}
		for (int i = 0; i < projectNodeList.getLength(); i++) {
			Element projElement = (Element) projectNodeList.item(i);
			Node projectNode = projElement.getElementsByTagName("projectName").item(0).getFirstChild();
			String projectInList = projectNode.getNodeValue();
			// The match is exact and case-sensitive, unlike projectIsUsedAsParent. If the matching
			// project lacks the property, the scan continues with later entries.
			if (projectInList.equals(projectName)) {
				NodeList propertyNodeList = projElement.getElementsByTagName(propertyName);

				if (propertyNodeList.getLength() > 0) {
					Node property = propertyNodeList.item(0).getFirstChild();

					// An empty property element gives null, as does a missing one.
					return (property == null) ? null : property.getNodeValue();
				}
			}
		}
		return null;
	}

}
