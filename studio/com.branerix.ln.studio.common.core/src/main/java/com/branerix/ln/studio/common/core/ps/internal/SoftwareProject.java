/*
 * Loads one software project, or parts of it, from a remote service and holds the result as string
 * fields plus a list of SoftwareTask objects. Each public loader builds a ShowSoftwareProject or
 * ListSoftwareProject request, adds a BdeFilter expression, executes it and reads the returned XML
 * document by tag name. The full loaders hand the response to setProperties, which fills the
 * project fields and appends one task per Task element, while the light loaders read only two
 * selected fields. Failures are reported through the exists and badConnection flags rather than
 * exceptions, so callers check exist() and badConnection() after a load.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeFilter.Expression;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoftwareProject {

	private String softwareProjectName;
	private String softwareProjectDescription;
	private String softwareProjectApplication;
	private String softwareProjectDocumentation;
	private String softwareProjectRequirementID;
	private String softwareProjectRuntimeAddress;
	private String softwareProjectDevelopmentAddress;
	private String softwareProjectDevelopmentEnvironment;
	private String softwareProjectStatus;
	private String softwareProjectVersionID;
	private String softwareProjectIsPartialEndAllowed;
	private String softwareProjectIsSharingActivitiesAllowed;
	private String softwareProjectIntegrationWithPMC;

	/**
	 * Filled only by setSoftwareTaskLight; the full loaders keep their task data in swpTasks
	 * instead.
	 */
	private String softwareTaskName;
	private String softwareTaskOwner;

	/**
	 * setProperties appends to this list without clearing it, so a second successful full load on
	 * the same object adds its tasks after the first ones.
	 */
	private List<SoftwareTask> swpTasks = new ArrayList<SoftwareTask>();
	
	/**
	 * Starts true and is only ever set to false, by a fault or by a response without a projectName
	 * element; a later successful load does not set it back.
	 */
	private boolean exists = true;
	/**
	 * Set only by the light loaders and setParentActivities when the request reports no
	 * connection; once true it stays true.
	 */
	private boolean badConnection = false;
	
	public boolean exist() {
		return exists;
	}
	
	public boolean badConnection() {
		return badConnection;
	}

	/**
	 * Looks the project up by name; a fault or a document without a projectName element marks the
	 * object as not existing, otherwise the fields are filled from the response.
	 */
	public void setSoftwareProjectForProject(String aSoftwareProject) {

		ShowSoftwareProject swProject = new ShowSoftwareProject();
		swProject.setProjectName(aSoftwareProject);
		ResponseMessage rspMessage = swProject.execute();

		if (rspMessage.hasFault()) {
			exists = false;
			return;
		}
		if (!setProperties(rspMessage)) {
			exists = false;
			return;
		}
	}

	/**
	 * Same result as the name lookup, but finds the project through a labelUUID equality filter on
	 * a list request; unlike the light loaders it does not check the connection first.
	 */
	public void setSoftwareProject(String activityUUID) {

		ListSoftwareProject listProject = new ListSoftwareProject();

		BdeFilter filter = listProject.getBdeFilter();
		Expression fe = filter.createComparisonEqual("labelUUID", activityUUID);
		listProject.addFilter(fe);
		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			exists = false;
			return;
		}
		if (!setProperties(rspMessage)) {
			exists = false;
			return;
		}
	}

	/**
	 * Loads the project by name while limiting its tasks to names between the activity name and
	 * that name followed by _999.
	 */
	public void setSoftwareProjectBasedOnActivty(String projectName, String activityName) {
		
		String nameCorrectLength = null;
		// Activity names longer than 16 characters are cut to their first 16, so a 20-character
		// name becomes its 16-character prefix before the range is built.
		if (activityName.length() > 16 ) {
			nameCorrectLength = activityName.substring(0, 16);
		}
		else {
			nameCorrectLength = activityName;
		}
		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(projectName);

		BdeFilter filter = showProject.getBdeFilter();
		// Both bounds are inclusive: for the activity name ABC the filter keeps tasks whose
		// taskName lies from ABC up to ABC_999.
		Expression feGEq = filter.createComparisonGreaterOrEqual("taskName", nameCorrectLength);
		Expression feLEq = filter.createComparisonLessOrEqual("taskName", "" + nameCorrectLength + "_999");

		Expression feAnd = filter.createLogicalAnd(feGEq, feLEq);
		showProject.addFilter(feAnd);

		ResponseMessage rspMessage = showProject.execute();

		if (rspMessage.hasFault()) {
			exists = false;
			return;
		}
		if (!setProperties(rspMessage)) {
			exists = false;
			return;
		}
	}

	
	
	/**
	 * Reads only projectName and applicationServer for the project matched by labelUUID; the
	 * connection is checked first, and a failed check sets badConnection without touching exists.
	 */
	public void setSoftwareProjectLight(String activityUUID) {

		ListSoftwareProject listProject = new ListSoftwareProject();
		
		if (!listProject.connectionOK()) {
			badConnection = true;
			return;
		}

		listProject.addSelection("projectName");
		listProject.addSelection("applicationServer");
		
		BdeFilter filter = listProject.getBdeFilter();
		Expression fe = filter.createComparisonEqual("labelUUID", activityUUID);
		listProject.addFilter(fe);
		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			exists = false;
			return;
		}
		Document docSwProject = rspMessage.getResponseMessageDataAreaAsDocument();

		// No projectName element means no matching project, so exists becomes false and no field
		// is changed.
		if (docSwProject.getElementsByTagName("projectName").item(0) == null) {
			exists = false;
			return;
		}
		Node node = null;
		node = docSwProject.getElementsByTagName("projectName").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectName(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("applicationServer").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectApplication(node.getNodeValue());
		}
	}
	
	/**
	 * Returns the tasks related to the given project and activity as one string of
	 * taskName[projectName] entries joined by comma and space, for example T1[P1], T2[P1], T3[P2]
	 * for two projects with two and one tasks. Returns null on a bad connection, on a fault, or
	 * when no Task element is found. A fault here leaves exists unchanged, and apart from
	 * badConnection the method sets no field.
	 */
	public String setParentActivities(String projectName, String activityName) {
		
		String parentActivityName = "";
		String parentProjectName = "";
		String parentActivities = null;
		
		ListSoftwareProject listProject = new ListSoftwareProject();
		
		if (!listProject.connectionOK()) {
			badConnection = true;
			return null;
		}

		listProject.addSelection("projectName");
		listProject.addSelection("taskName");
		
		BdeFilter filter = listProject.getBdeFilter();
		Expression fpe = filter.createComparisonEqual("relatedProjectName", projectName);
		Expression fae = filter.createComparisonEqual("relatedActivityName", activityName);
		Expression feAnd = filter.createLogicalAnd(fpe, fae);		
		listProject.addFilter(feAnd);
		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			return null;
		}
		Document docSwProject = rspMessage.getResponseMessageDataAreaAsDocument();

		if (docSwProject != null) {
			NodeList projectNodes = docSwProject.getElementsByTagName("SoftwareProject");
			if (projectNodes == null) return null;
			
			for (int i = 0; i < projectNodes.getLength(); i++) {
				Element prjElement = (Element) projectNodes.item(i);
				// Every task inside this SoftwareProject element is labelled with this project's
				// name.
				Node node = prjElement.getElementsByTagName("projectName").item(0).getFirstChild();
				parentProjectName = node.getNodeValue();
				NodeList activityNodes = prjElement.getElementsByTagName("Task");
				if (activityNodes != null) {
					for (int j = 0; j < activityNodes.getLength(); j++) {
						Element actElement = (Element) activityNodes.item(j);
						node = actElement.getElementsByTagName("taskName").item(0).getFirstChild();
						parentActivityName = node.getNodeValue();
						if (parentActivities == null) {
							parentActivities = parentActivityName + "[" + parentProjectName + "]";
						}
						else {
							parentActivities += ", " + parentActivityName + "[" + parentProjectName + "]";
						}
					}
				}
			}
		return parentActivities;
		}
		return parentActivities;
		
	}
	
	/**
	 * Task counterpart of setSoftwareProjectLight: fills softwareTaskName and softwareTaskOwner
	 * from the taskName and assignedTo elements of the labelUUID match, with the same connection
	 * and existence handling.
	 */
	public void setSoftwareTaskLight(String activityUUID) {

		ListSoftwareProject listProject = new ListSoftwareProject();
		
		if (!listProject.connectionOK()) {
			badConnection = true;
			return;
		}

		listProject.addSelection("taskName");
		listProject.addSelection("assignedTo");
		
		BdeFilter filter = listProject.getBdeFilter();
		Expression fe = filter.createComparisonEqual("labelUUID", activityUUID);
		listProject.addFilter(fe);
		ResponseMessage rspMessage = listProject.execute();

		if (rspMessage.hasFault()) {
			exists = false;
			return;
		}
		Document docSwProject = rspMessage.getResponseMessageDataAreaAsDocument();

		if (docSwProject.getElementsByTagName("taskName").item(0) == null) {
			exists = false;
			return;
		}
		Node node = null;
		node = docSwProject.getElementsByTagName("taskName").item(0).getFirstChild();
		if (node != null) {
			setSoftwareTaskName(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("assignedTo").item(0).getFirstChild();
		if (node != null) {
			setSoftwareTaskOwner(node.getNodeValue());
		}
	}
	
	public String getSoftwareProjectApplication() {
		return softwareProjectApplication;
	}

	public void setSoftwareProjectApplication(String softwareProjectApplication) {
		this.softwareProjectApplication = softwareProjectApplication;
	}

	public String getSoftwareProjectDescription() {
		return softwareProjectDescription;
	}

	public void setSoftwareProjectDescription(String softwareProjectDescription) {
		this.softwareProjectDescription = softwareProjectDescription;
	}

	public String getSoftwareProjectDevelopmentAddress() {
		return softwareProjectDevelopmentAddress;
	}

	public void setSoftwareProjectDevelopmentAddress(String softwareProjectDevelopmentAddress) {
		this.softwareProjectDevelopmentAddress = softwareProjectDevelopmentAddress;
	}

	public String getSoftwareProjectDevelopmentEnvironment() {
		return softwareProjectDevelopmentEnvironment;
	}

	public void setSoftwareProjectDevelopmentEnvironment(String softwareProjectDevelopmentEnvironment) {
		this.softwareProjectDevelopmentEnvironment = softwareProjectDevelopmentEnvironment;
	}

	public String getSoftwareProjectDocumentation() {
		return softwareProjectDocumentation;
	}

	public void setSoftwareProjectDocumentation(String softwareProjectDocumentation) {
		this.softwareProjectDocumentation = softwareProjectDocumentation;
	}

	public String getSoftwareProjectName() {
		return softwareProjectName;
	}

	public void setSoftwareProjectName(String softwareProjectName) {
		this.softwareProjectName = softwareProjectName;
	}

	public String getSoftwareProjectRequirementID() {
		return softwareProjectRequirementID;
	}

	public void setSoftwareProjectRequirementID(String softwareProjectRequirementID) {
		this.softwareProjectRequirementID = softwareProjectRequirementID;
	}

	public String getSoftwareProjectRuntimeAddress() {
		return softwareProjectRuntimeAddress;
	}

	public void setSoftwareProjectRuntimeAddress(String softwareProjectRuntimeAddress) {
		this.softwareProjectRuntimeAddress = softwareProjectRuntimeAddress;
	}

	public String getSoftwareProjectStatus() {
		return softwareProjectStatus;
	}

	public void setSoftwareProjectStatus(String softwareProjectStatus) {
		this.softwareProjectStatus = softwareProjectStatus;
	}

	public String getSoftwareProjectVersionID() {
		return softwareProjectVersionID;
	}

	public void setSoftwareProjectVersionID(String softwareProjectVersionID) {
		this.softwareProjectVersionID = softwareProjectVersionID;
	}

	public String getSoftwareTaskName() {
		return softwareTaskName;
	}

	public void setSoftwareTaskName(String softwareTaskName) {
		this.softwareTaskName = softwareTaskName;
	}

	public String getSoftwareTaskOwner() {
		return softwareTaskOwner;
	}

	public void setSoftwareTaskOwner(String softwareTaskOwner) {
		this.softwareTaskOwner = softwareTaskOwner;
	}

	/**
	 * Returns the held list itself, so changes the caller makes to it show up in this object.
	 */
	public List<SoftwareTask> getSoftwareProjectTasks() {
		return this.swpTasks;
	}
	
	/**
	 * Builds a new list of the held tasks whose isOpenTask() is true, keeping their order; the
	 * held list itself is not changed.
	 */
	public List <SoftwareTask> getOpenTasks() {
		List <SoftwareTask> openTasks = new ArrayList <SoftwareTask>();
		Iterator<SoftwareTask> iterator = this.swpTasks.listIterator();
		while (iterator.hasNext()) {
			SoftwareTask swTask = iterator.next();
			if (swTask.isOpenTask()) { openTasks.add(swTask); }
		}
		return openTasks;
	}
	
	/**
	 * Copies the response into the fields and returns false only when no projectName element
	 * exists. An element with no child node leaves the matching field at its earlier value, and
	 * each project tag is read from its first occurrence anywhere in the document.
	 */
	private boolean setProperties(ResponseMessage rspMessage) {
		
		Document docSwProject = rspMessage.getResponseMessageDataAreaAsDocument();

		if (docSwProject.getElementsByTagName("projectName").item(0) == null) {
			return false;
		}
		Node node = null;
		node = docSwProject.getElementsByTagName("projectName").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectName(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("projectDescription").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectDescription(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("projectRequirementID").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectRequirementID(node.getNodeValue());
		}
		// The runtime and development addresses are not read from the response but derived from
		// the trimmed project name: for " PRJ1 " they become PRJ1_rt and PRJ1_dev. They rely on
		// the name set above, so these lines must stay after the projectName read.
		setSoftwareProjectRuntimeAddress(softwareProjectName.trim() + "_rt");
		setSoftwareProjectDevelopmentAddress(softwareProjectName.trim() + "_dev");
		node = docSwProject.getElementsByTagName("developmentEnvironment").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectDevelopmentEnvironment(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("projectDocumentation").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectDocumentation(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("applicationServer").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectApplication(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("projectStatus").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectStatus(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("projectVersionID").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectVersionID(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("isPartialEndAllowed").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectIsPartialEndAllowed(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("isSharingActivitiesAllowed").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectIsSharingActivitiesAllowed(node.getNodeValue());
		}
		node = docSwProject.getElementsByTagName("integrationWithPMC").item(0).getFirstChild();
		if (node != null) {
			setSoftwareProjectIntegrationWithPMC(node.getNodeValue());
		}
		// Each Task element becomes a new SoftwareTask; its child tags are looked up inside that
		// element only, so one task's values are never taken from another task.
		NodeList nodeList = docSwProject.getElementsByTagName("Task");
		for (int i = 0; i < nodeList.getLength(); i++) {
			SoftwareTask task = new SoftwareTask();
			Element taskElement = (Element) nodeList.item(i);
			node = taskElement.getElementsByTagName("taskName").item(0).getFirstChild();
			if (node != null) {
				task.setSoftwareTaskName(node.getNodeValue());
			}
			node = taskElement.getElementsByTagName("taskDescription").item(0).getFirstChild();
			if (node != null) {
				task.setSoftwareTaskDescription(node.getNodeValue());
			}
			node = taskElement.getElementsByTagName("taskStatus").item(0).getFirstChild();
			if (node != null) {
				task.setStatus(node.getNodeValue());
			}
			node = taskElement.getElementsByTagName("taskVersionID").item(0).getFirstChild();
			if (node != null) {
				task.setSoftwareTaskVersionID(node.getNodeValue());
			}
			swpTasks.add(task);
		}
		return true;
	}

	/**
	 * Replaces the list reference, so later full loads append their tasks to the list the caller
	 * passed in.
	 */
	public void setSoftwareProjectTasks(List<SoftwareTask> swpTasks) {
		this.swpTasks = swpTasks;
	}

	public String getSoftwareProjectIsPartialEndAllowed() {
		return softwareProjectIsPartialEndAllowed;
	}

	public void setSoftwareProjectIsPartialEndAllowed(String softwareProjectIsPartialEndAllowed) {
		this.softwareProjectIsPartialEndAllowed = softwareProjectIsPartialEndAllowed;
	}

	public String getSoftwareProjectIsSharingActivitiesAllowed() {
		return softwareProjectIsSharingActivitiesAllowed;
	}

	public void setSoftwareProjectIsSharingActivitiesAllowed(String softwareProjectIsSharingActivitiesAllowed) {
		this.softwareProjectIsSharingActivitiesAllowed = softwareProjectIsSharingActivitiesAllowed;
	}

	public String getSoftwareProjectIntegrationWithPMC() {
		return softwareProjectIntegrationWithPMC;
	}

	public void setSoftwareProjectIntegrationWithPMC(String softwareProjectIntegrationWithPMC) {
		this.softwareProjectIntegrationWithPMC = softwareProjectIntegrationWithPMC;
	}

}
