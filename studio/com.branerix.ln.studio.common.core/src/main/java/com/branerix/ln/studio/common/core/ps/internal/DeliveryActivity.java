/*
 * Turns a delivery activity on the server into an Eclipse workspace project and edits its
 * relations. The two-argument open fetches the project and task with a show request and reads
 * their fields from the first SoftwareProject and Task elements and from every
 * ActivityRelationship element. It then passes them to the long open overload. That overload marks
 * the activity "opened" on the server, creates and opens the project named "activity [project]",
 * stores all values through ProjectProperties and gives the project the delivery nature.
 * deleteActivityRelation reads those stored properties back to resend the task with a relation
 * removed, and errors are logged to the plugin log rather than thrown.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ERPLocalization;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds static helpers only; the private constructor keeps it from being instantiated.
 */
public final class DeliveryActivity {
	private DeliveryActivity(){
	}
	
	/**
	 * Returns false only when the show request faults, after logging its message and exception.
	 * True means the request succeeded, not that the project exists, because the overload returns
	 * nothing and may still fail and log.
	 */
	public static boolean open(String projectName, String activityName) {
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName(projectName);
		showTask.setTaskName(activityName);
		
		ResponseMessage rspMessage = showTask.execute();			
		if (rspMessage.hasFault()) {
			Status logStatus = new Status(Status.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, rspMessage.getFaultStatus()
							.getMessage(), rspMessage.getFaultStatus().getException());
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
			return false;
		}
		
		Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();
		// getElementsByTagName searches the whole response at any depth, and only the first
		// SoftwareProject and the first Task are read.
		NodeList swProjects  = docProject.getElementsByTagName("SoftwareProject");
		Element swProject = (Element)swProjects.item(0);
		NodeList swTasks = docProject.getElementsByTagName("Task");		
		Element delTask = (Element)swTasks.item(0);
		
		// Project properties
		String projectDescription = getProperty(swProject,"projectDescription");
		String projectRequirementID = getProperty(swProject,"projectRequirementID");
		String runtimeRepositoryAddress = getProperty(swProject,"runtimeRepositoryAddress");
		String developmentRepositoryAddress = getProperty(swProject,"developmentRepositoryAddress");
		String developmentEnvironment = getProperty(swProject,"developmentEnvironment");
		String projectVersionID = getProperty(swProject,"projectVersionID");
		// The applicationServer field becomes softwareApplication, which storeProjectProperties
		// later passes to SoftwareApplication.show together with the development environment.
		String softwareApplication = getProperty(swProject,"applicationServer");
		String partialEndAllowed = getProperty(swProject,"isPartialEndAllowed");
		String sharingActivitiesAllowed = getProperty(swProject,"isSharingActivitiesAllowed");
		String integrationWithPMCAllowed = getProperty(swProject,"integrationWithPMC");

		// Task Properties
		String activityRequirementID = getProperty(delTask,"taskRequirementID");
		String activityDescription = getProperty(delTask,"taskDescription");
		String typeOfActivity = getProperty(delTask,"typeOfTask");
		String label = getProperty(delTask,"labelUUID");
		String activityAssignedTo = getProperty(delTask,"assignedTo");
		String activityDocumentation = getProperty(delTask,"taskDocumentation");
		String activityVersionID = getProperty(delTask,"taskVersionID");
		String activitySolutionCode = getProperty(delTask,"taskUUID");
		String activityStatus = getProperty(delTask,"taskStatus");
		
		// Task Relationships
		List<TaskRelationship> activityRels = getTaskRelationships(docProject);

		// activityName is the caller's value, not one read from the Task element, so the workspace
		// project name matches what the show request asked for.
		open(projectName, projectDescription, projectRequirementID,
				runtimeRepositoryAddress, developmentRepositoryAddress, 
				developmentEnvironment, projectVersionID, softwareApplication,
				partialEndAllowed, sharingActivitiesAllowed, integrationWithPMCAllowed,
				activityRequirementID, activityName, activityDescription,
				typeOfActivity, label, activityAssignedTo, activityDocumentation,
				activityVersionID, activitySolutionCode, activityStatus, activityRels);
		return true;
	}


	/**
	 * Creates the workspace project for an activity if it does not exist yet, then sets its nature
	 * whether or not it was just created. A fault from marking the activity "opened" is logged and
	 * leaves the project uncreated, with no nature set.
	 */
	public static void open(String projectName, String projectDescription,
			String projectRequirementID, String runtimeRepositoryAddress,
			String developmentRepositoryAddress, String developmentEnvironment,
			String projectVersionID, String softwareApplication,
			String partialEndAllowed, String sharingActivitiesAllowed, String integrationWithPMCAllowed,
			String activityRequirementID, String activityName,
			String activityDescription, String typeOfActivity, String label,
			String activityAssignedTo, String activityDocumentation,
			String activityVersionID, String activitySolutionCode,
			String activityStatus, List<TaskRelationship> activityRels) {
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		
		// For example, activity "A1" in project "P1" gives the workspace project "A1 [P1]";
		// deleteActivityRelation builds the same name to find the project again.
		String projectNameWorkspace = activityName + " [" + projectName
				+ "]";
		IProject newProject = myWorkspaceRoot.getProject(projectNameWorkspace);
		
		// An existing project is not marked "opened" again, and its stored properties are not
		// refreshed; it only has its nature set again below.
		if (!newProject.exists()) {
			try {
				// The server status call comes first, so the project is created only after the
				// server has accepted "opened" without a fault.
				ResponseMessage result = LNStudioCommonCorePlugin
						.getDefault().setActivityStatus(projectName,
								activityName, activityVersionID, "opened");
				// setActivityStatus has logged the fault already.
				if (result.hasFault()) {
					return;
				}
				
				// The stored version ID comes from the status response, not from the caller's
				// activityVersionID; an empty taskVersionID element gives "".
				String responseVersionID = getTaskVersionIDFromResponse(result);
				newProject.create(null);
				// The project has to be open for getDescription further down to succeed.
				newProject.open(null);
				
				storeProjectProperties(newProject, projectName, projectDescription,
						projectRequirementID, developmentEnvironment,
						runtimeRepositoryAddress, developmentRepositoryAddress,
						projectVersionID, partialEndAllowed, sharingActivitiesAllowed, integrationWithPMCAllowed,
						softwareApplication, activityRequirementID, activityName,
						activityDescription, typeOfActivity, label, activityAssignedTo,
						activityDocumentation, responseVersionID, activitySolutionCode,
						activityStatus, activityRels);
			} catch (CoreException e) {
				// A failed create or open is logged, and control falls through to the nature step,
				// which logs its own error if the description cannot be read.
				Status logStatus = new Status(Status.ERROR,
						LNStudioCommonCorePlugin.getDefault().getBundle()
	
						.getSymbolicName(), 0, "Cannot open project " + projectNameWorkspace,
						e);
	
				ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		
		// setNatureIds replaces the whole nature list, so any other nature already on an existing
		// project is dropped.
		String[] projNatures = { "com.branerix.ln.studio.common.core.deliveryNature"};
		IProjectDescription description = null;
		try {
			description = newProject.getDescription();
			description.setNatureIds(projNatures);
		} catch (CoreException e) {
			Status logStatus = new Status(Status.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, "Cannot retrieve a nature for project " + projectNameWorkspace,
					e);

			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
		// description stays null when getDescription threw, so there is nothing to write back.
		if (description == null) {
			return;
		}
		try {
			// The new nature takes effect only once the changed description is written back.
			newProject.setDescription(description, null);
		} catch (CoreException ce) {
			Status logStatus = new Status(Status.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, "Cannot set a nature for project " + projectNameWorkspace,
					ce);

			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
	}

	
	/**
	 * Sends a maintain request that removes the relation to relatedActivityName in
	 * relatedProjectName. The task fields come from the ProjectProperties stored when the activity
	 * was opened, so the workspace project should already hold them. Returns false after logging
	 * if the server reports a fault.
	 */
	public static boolean deleteActivityRelation(String projectName, 
			String activityName, String relatedProjectName,
			String relatedActivityName){

		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace()
				.getRoot();

		String projectNameWorkspace = activityName + " [" + projectName
				+ "]";
		IProject newProject = myWorkspaceRoot.getProject(projectNameWorkspace);	
		ProjectProperties prjProp = ProjectProperties.instance(newProject);
		
		MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		// The task is resent with action type "unchanged" and status "created", while the relation
		// entry carries the "delete" action.
		addRelation.setTaskActionType("unchanged");
		addRelation.setProjectName(projectName);
		addRelation.setTaskName(activityName);
		addRelation.setAssignedTo(prjProp.getTaskAssignedTo());
		addRelation.setTaskDescription(prjProp.getTaskDescription());
		addRelation.setTaskDocumentation(prjProp.getTaskDocumentation());
		addRelation.setTaskRequirementID(prjProp.getTaskRequirementID());
		addRelation.setTaskStatus("created");
		addRelation.setTaskVersionID(prjProp.getTaskVersionID());
		addRelation.setTypeOfTask(prjProp.getTypeOfTask());		
		addRelation.setTaskSolutionCode(prjProp.getTaskSolutionCode());
		addRelation.setActivityRelation(relatedActivityName, "", relatedProjectName, "delete");;
		addRelation.setAssignee("", ""); 
		addRelation.setActivityRelation("", "", "", "");
		ResponseMessage rspMessage = addRelation.execute();			
		if (rspMessage.hasFault()) {
			Status logStatus = new Status(Status.ERROR,
					LNStudioCommonCorePlugin.getDefault().getBundle()
							.getSymbolicName(), 0, rspMessage.getFaultStatus()
							.getMessage(), rspMessage.getFaultStatus().getException());
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the text of the first taskVersionID element in the response's data area. It returns
	 * "" for a null response, a null document or an element with no children.
	 */
	private static String getTaskVersionIDFromResponse(ResponseMessage rspMessage)
	{
		String versionID = "";
		if (rspMessage != null) {
			Document selProject = rspMessage
					.getDataAreaContentsAsDocument();
			if (selProject != null) {
				Node node = null;
				node = selProject.getElementsByTagName("taskVersionID").item(0).getFirstChild();
				if (node == null) {
					versionID = "";
				}
				else{
					versionID = node.getNodeValue();
				}
			}
		}
		
		return versionID;
	}
	
	/**
	 * Copies every project and task value onto the project's ProjectProperties. It then loads the
	 * application named softwareApplication for developmentEnvironment and also stores its name,
	 * base, reference model, release, SCM flag, languages, packages and localizations.
	 */
	public static void storeProjectProperties(IProject newProject,
			String projectName, String projectDescription,
			String projectRequirementID, String developmentEnvironment,
			String runtimeRepositoryAddress, String developmentRepositoryAddress,
			String projectVersionID, String partialEndAllowed,
			String sharingActivitiesAllowed, String integrationWithPMC, String softwareApplication,
			String taskReqID, String taskName,
			String taskDesc, String typeOfTask, String label,
			String taskAssignedTo, String taskDocumentation,
			String taskVersionID, String taskSolutionCode, String taskStatus,
			List<TaskRelationship> activityRels) {
		
		// Store in the project properties
		ProjectProperties newProjectProperties = ProjectProperties
				.instance(newProject);

		newProjectProperties.setProjectName(projectName);
		newProjectProperties.setProjectDescription(projectDescription);
		newProjectProperties.setProjectRequirementID(projectRequirementID);
		newProjectProperties.setDevelopmentEnvironment(developmentEnvironment);
		newProjectProperties.setRunTimeRepositoryAddress(runtimeRepositoryAddress);
		newProjectProperties
				.setDevelopmentTimeRepositoryAddress(developmentRepositoryAddress);
		newProjectProperties.setProjectVersionID(projectVersionID);
		newProjectProperties.setIsPartialEndAllowed(partialEndAllowed);
		newProjectProperties.setIsSharingActivitiesAllowed(sharingActivitiesAllowed);
		newProjectProperties.setIntegrationWithPMC(integrationWithPMC);
		newProjectProperties.setTaskRequirementID(taskReqID);
		newProjectProperties.setTaskName(taskName);
		newProjectProperties.setTaskDescription(taskDesc);
		newProjectProperties.setTypeOfTask(typeOfTask);
		newProjectProperties.setTaskLabel(label);
		newProjectProperties.setTaskAssignedTo(taskAssignedTo);
		newProjectProperties.setTaskDocumentation(taskDocumentation);
		newProjectProperties.setTaskVersionID(taskVersionID);
		newProjectProperties.setTaskSolutionCode(taskSolutionCode);
		newProjectProperties.setTaskStatus(taskStatus);
		newProjectProperties.setTaskRelationships(activityRels);
		
		
		// The getters below are read after show has run on this same object.
		SoftwareApplication swpApp = new SoftwareApplication();
		swpApp.show(softwareApplication, developmentEnvironment);	
		if (swpApp != null) {
		newProjectProperties.setSoftwareApplicationName(swpApp
				.getSoftwareApplicationName());
		newProjectProperties.setSoftwareApplicationDescription(swpApp
				.getSoftwareApplicationDescription());
		newProjectProperties.setSoftwareApplicationTimeStamp(swpApp
				.getSoftwareApplicationTimeStamp());
		newProjectProperties.setSoftwareApplicationBase(swpApp
				.getSoftwareApplicationBase());
		// Reference model ID and description are written only when the application has a reference
		// model; otherwise those properties are left untouched.
		if (swpApp.getSoftwareApplicationRefModel() != null) {
			newProjectProperties.setSoftwareApplicationRefModel(swpApp
					.getSoftwareApplicationRefModel().getId());
			newProjectProperties
					.setSoftwareApplicationRefModelDesc(swpApp
							.getSoftwareApplicationRefModel()
							.getDescription());
		}
		newProjectProperties.setApplicationBaseVRC(swpApp
				.getSoftwareApplicationRelease());
		newProjectProperties.setSoftwareApplicationUsesSCM(swpApp
				.getSoftwareApplicationUseSCM());

		// The primary language is stored as a single ERPLanguage built from the application's
		// primary language name and description.
		ERPLanguage language = new ERPLanguage();

		language.setLanguageCode(swpApp.getSoftwareApplicationPrimaryLanguageName());
		language.setLanguageDescription(swpApp.getSoftwareApplicationPrimaryLanguageDescription());

		newProjectProperties.setPrimaryLanguage(language);

		List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
		List<String> lstAppSecondaryLangNames = new ArrayList<String>();
		List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();
		lstAppSecondaryLangNames = swpApp.getSoftwareApplicationSecondaryLanguageNames();
		lstAppSecondaryLangDescriptions = swpApp.getSoftwareApplicationSecondaryLanguageDescriptions();
		// Names and descriptions are paired by position, so the descriptions list must be at least
		// as long as the names list. For example, names [a, b] with descriptions [x, y] give the
		// languages a/x and b/y.
		int i = 0;
		Iterator<String> iter = lstAppSecondaryLangNames.iterator();
		while (iter.hasNext()) {
			String name = iter.next();

			ERPLanguage erpSecLang = new ERPLanguage();
			erpSecLang.setLanguageCode(name);
			erpSecLang.setLanguageDescription(lstAppSecondaryLangDescriptions.get(i));
			lstErpLang.add(erpSecLang);
			i = i + 1;
		}

		newProjectProperties.setSecondaryLanguages(lstErpLang);

		List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
		List<String> lstAppPackageNames = new ArrayList<String>();
		List<String> lstAppPackageDescriptions = new ArrayList<String>();
		List<String> lstAppPackageActives = new ArrayList<String>();
		lstAppPackageActives = swpApp.getSoftwareApplicationPackageActives();
		lstAppPackageNames = swpApp.getSoftwareApplicationPackageNames();
		lstAppPackageDescriptions = swpApp.getSoftwareApplicationPackageDescriptions();
		// i is reset because it was used for the languages. Package names, actives and
		// descriptions are paired by this same index, so all three lists must line up.
		i = 0;
		for (String name : lstAppPackageNames) {

			ERPPackage erpPackage = new ERPPackage();
			erpPackage.setPackageName(name);
			erpPackage.setIsActive(lstAppPackageActives.get(i));
			erpPackage.setPackageDescription(lstAppPackageDescriptions.get(i));
			lstErpPack.add(erpPackage);
			i = i + 1;
		}

		newProjectProperties.setPackages(lstErpPack);

		List<ERPLocalization> lstErpLocalization = new ArrayList<ERPLocalization>();
		List<String> lstAppLocalizationNames = new ArrayList<String>();
		List<String> lstAppLocalizationActives = new ArrayList<String>();
		lstAppLocalizationActives = swpApp.getSoftwareApplicationLocalizationActives();
		lstAppLocalizationNames = swpApp.getSoftwareApplicationLocalizationNames();
		// Localization names and actives are paired by position in the same way as the packages.
		i = 0;
		for (String name : lstAppLocalizationNames) {

			ERPLocalization erpLocalization = new ERPLocalization();
			erpLocalization.setLocalizationName(name);
			erpLocalization.setIsActive(lstAppLocalizationActives.get(i));
			lstErpLocalization.add(erpLocalization);
			i = i + 1;
		}

		newProjectProperties.setLocalizations(lstErpLocalization);
		}
	}


	/**
	 * Builds one TaskRelationship per ActivityRelationship element, in document order; no such
	 * element gives an empty list. Each of the five child elements must be present, and an empty
	 * one leaves that field unset.
	 */
	private static List<TaskRelationship> getTaskRelationships(Document docProject) {
		List<TaskRelationship> tskRels = new ArrayList<TaskRelationship>();
		
		Node node = null;
		NodeList nodeList = docProject.getElementsByTagName("ActivityRelationship");
		for (int i = 0; i < nodeList.getLength(); i++) {
			TaskRelationship taskRel = new TaskRelationship();
			Element taskRelElement = (Element) nodeList.item(i);
			node = taskRelElement.getElementsByTagName("relatedProjectName")
					.item(0).getFirstChild();
			if (node != null) {
				taskRel.setRelatedProject(node
						.getNodeValue());
			}
			node = taskRelElement.getElementsByTagName("relatedActivityName")
					.item(0).getFirstChild();
			if (node != null) {
				taskRel.setRelatedActivity(node
						.getNodeValue());
			}
			node = taskRelElement.getElementsByTagName("relatedActivityType")
					.item(0).getFirstChild();
			if (node != null) {
				taskRel.setRelatedActivityType(node
						.getNodeValue());
			}
			node = taskRelElement.getElementsByTagName("relatedActivityID")
					.item(0).getFirstChild();
			if (node != null) {
				taskRel.setRelatedActivityLabel(node
						.getNodeValue());
			}
			node = taskRelElement.getElementsByTagName("mandatoryRelationship")
					.item(0).getFirstChild();
			// A relationship counts as mandatory only for "yes" in any case: "YES" gives true,
			// while "no" or "Y" gives false.
			if (node != null) {
				taskRel.setMandatory(node
					.getNodeValue().equalsIgnoreCase("yes"));
			}
			tskRels.add(taskRel);
		}
		
		return tskRels;
	}

	/**
	 * Returns the node value of the first child of the first field element under devElement, or ""
	 * when that element has no children. For example, <taskStatus/> gives "". The field element
	 * must exist.
	 */
	private static String getProperty(Element devElement, String field){
		Node node = null;		
		node = devElement.getElementsByTagName(field).item(0).getFirstChild();
		if (node == null) {
			return "";
		} else {
			return node.getNodeValue();
		}
	}
}
