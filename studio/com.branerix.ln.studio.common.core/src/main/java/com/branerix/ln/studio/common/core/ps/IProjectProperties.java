package com.branerix.ln.studio.common.core.ps;

import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Interface that identifies necessary methods for project data handler.
 *
 */
public interface IProjectProperties {

	// PROJECT LEVEL
	/**
	 * Retrieves project name
	 * 
	 * @return Desired project name.
	 */
	String getProjectName();

	/**
	 * Sets project name
	 */
	void setProjectName(String projectName);

	/**
	 * Retrieves the project activity id.
	 * 
	 * @return Desired project activity id.
	 */
	Element getActivityID();

	/**
	 * Retrieves project description
	 * 
	 * @return Desired project description.
	 */
	String getProjectDescription();

	/**
	 * Sets project description
	 */
	void setProjectDescription(String projectDescription);

	/**
	 * Retrieves project requirement
	 * 
	 * @return Desired project requirement.
	 */
	String getProjectRequirementID();

	/**
	 * Sets project requirement
	 */
	void setProjectRequirementID(String projectRequirementID);

	/**
	 * Sets the version identifier of the project.
	 */
	void setProjectVersionID(String versionID);

	/**
	 * Address of the repository used at run time.
	 */
	String getRunTimeRepositoryAddress();

	void setRunTimeRepositoryAddress(String runTimeRepositoryAddress);

	/**
	 * Address of the repository used at development time.
	 */
	String getDevelopmentTimeRepositoryAddress();

	void setDevelopmentTimeRepositoryAddress(
			String developmentTimeRepositoryAddress);

	/**
	 * Gets the development system name
	 * 
	 * @return Development system name
	 */
	String getDevelopmentEnvironment();

	/**
	 * Sets the development system name. Connection names are derived from it.
	 */
	void setDevelopmentEnvironment(String developmentEnvironment);

	/**
	 * Get the address of the development environment
	 */
	String getDevelopmentEnvironmentAddress();

	// TASK LEVEL
	/**
	 * Retrieves task name
	 * 
	 * @return Desired task name.
	 */
	String getTaskName();

	/**
	 * Sets task name
	 */
	void setTaskName(String taskName);

	/**
	 * Retrieves task description
	 * 
	 * @return Desired task description.
	 */
	String getTaskDescription();

	/**
	 * Version identifier of the current task.
	 */
	String getTaskVersionID();

	/**
	 * Version identifier of the project.
	 */
	String getProjectVersionID();

	/**
	 * Sets task description
	 */
	void setTaskDescription(String taskDescription);

	/**
	 * Sets the version identifier of the current task.
	 */
	void setTaskVersionID(String taskVersionID);

	/**
	 * Retrieves task status
	 * 
	 * @return Desired task status.
	 */
	String getTaskStatus();

	/**
	 * Sets task status
	 */
	void setTaskStatus(String taskStatus);

	/**
	 * Retrieves task documentation
	 */
	String getTaskDocumentation();

	/**
	 * Sets task documentation
	 */
	void setTaskDocumentation(String taskDocumentation);

	/**
	 * Retrieves task requirement
	 * 
	 * @return Desired task requirement.
	 */
	String getTaskRequirementID();

	/**
	 * Sets task requirement
	 */
	void setTaskRequirementID(String taskRequirementID);

	/**
	 * Retrieves task solution
	 * 
	 * @return Desired task solution.
	 */
	String getTaskSolutionCode();

	/**
	 * Sets task solution
	 */
	void setTaskSolutionCode(String taskSolutionCode);

	/**
	 * Retrieves task assignee
	 * 
	 * @return Desired task assignee.
	 */
	String getTaskAssignedTo();

	/**
	 * Sets task assignee
	 */
	void setTaskAssignedTo(String taskAssignedTo);

	/**
	 * Retrieve task type
	 * 
	 * @return task type
	 */
	String getTypeOfTask();

	/**
	 * Retrieve task type
	 * 
	 * @return task type
	 */
	String getTypeOfTaskString();

	/**
	 * Sets the task type
	 * 
	 * @param taskType
	 *            the task type
	 */
	void setTypeOfTask(String taskType);

	/**
	 * Sets the task label
	 * 
	 * @param taskLabel
	 *            the label
	 */
	void setTaskLabel(String taskLabel);

	/**
	 * Retrieve task label
	 * 
	 * @return label of the task
	 */
	String getTaskLabel();

	/**
	 * Retrieve software application name
	 * 
	 * @return software application name
	 */
	String getSoftwareApplicationName();

	/**
	 * Set software application name
	 * 
	 * @param softwareApplicationName
	 *            the software application name
	 */
	void setSoftwareApplicationName(String softwareApplicationName);

	/**
	 * Set the software application description
	 * 
	 * @param softwareAppDescription
	 *            software application description
	 */
	void setSoftwareApplicationDescription(String softwareAppDescription);

	/**
	 * Retrieve the software application description
	 * 
	 * @return software application description
	 */
	String getSoftwareApplicationDescription();

	/**
	 * Retrieve the base VRC of the software application
	 * 
	 * @return base VRC
	 */
	String getApplicationBaseVRC();

	/**
	 * Sets the base VRC of the software application.
	 */
	void setApplicationBaseVRC(String appBaseVRC);

	/**
	 * Retrieve the software application last modified timestamp
	 * 
	 * @return timestamp
	 */
	String getSoftwareApplicationTimeStamp();

	/**
	 * Set the software application last modified timestamp
	 * 
	 * @param timestamp
	 *            the last modified timestamp of this object
	 */
	void setSoftwareApplicationTimeStamp(String timestamp);

	/**
	 * Retrieve software application base
	 * 
	 * @return software application base
	 */
	String getSoftwareApplicationBase();

	/**
	 * Retrieve software application refModel
	 * 
	 * @return software application refModel
	 */
	String getSoftwareApplicationRefModel();

	/**
	 * Retrieve software application refmodel description
	 * 
	 * @return refmodel description
	 */
	String getSoftwareApplicationRefModelDesc();

	/**
	 * Set software application base
	 * 
	 * @param base
	 *            software application base
	 */
	void setSoftwareApplicationBase(final String base);

	/**
	 * Set software application refmodel
	 * 
	 * @param refModel
	 *            refmodel code
	 */
	void setSoftwareApplicationRefModel(String refModel);

	/**
	 * Set software application refmodel description
	 * 
	 * @param refModelDescription
	 *            refmodel description
	 */
	void setSoftwareApplicationRefModelDesc(String refModelDescription);

	/**
	 * Returned as text, not as a boolean, so callers compare it with the server's value.
	 */
	String getSoftwareApplicationUsesSCM();

	void setSoftwareApplicationUsesSCM(String usesSCM);

	/**
	 * The primary language is kept apart from the list of secondary languages.
	 */
	ERPLanguage getPrimaryLanguage();

	void setPrimaryLanguage(ERPLanguage primaryLanguage);

	List<ERPLanguage> getSecondaryLanguages();

	void setSecondaryLanguages(List<ERPLanguage> secondaryLanguages);

	/**
	 * Packages of the software application.
	 */
	List<ERPPackage> getPackages();

	void setPackages(List<ERPPackage> packages);

	/**
	 * Localizations of the software application, each with its own active flag.
	 */
	List<ERPLocalization> getLocalizations();

	void setLocalizations(List<ERPLocalization> localizations);

	/**
	 * Tells whether the given package code belongs to the software application.
	 */
	boolean packageExistsInSoftwareApplication(String packageCode);

	/**
	 * Software projects related to this project.
	 */
	List<RelatedSoftwareProject> getRelatedSoftwareProjects();

	/**
	 * @return the related software projects of the project, or when it has none, those of the
	 *         projects it references
	 */
	List<RelatedSoftwareProject> getRelatedSoftwareProjectsIncludingReferences();

	/** @return whether the project is developed in the cloud */
	boolean isCloudDevelopment();

	/** Stores whether the project is developed in the cloud. */
	void setIsCloudDevelopment(boolean isCloudDev);

	void setRelatedSoftwareProjects(
			List<RelatedSoftwareProject> relatedSoftwareProjects);

	/**
	 * Tasks of the project.
	 */
	List<SoftwareTask> getTasks();

	void setTasks(List<SoftwareTask> tasks);

	String getTaskContext();

	/**
	 * Relationships between this task and activities of related projects.
	 */
	List<TaskRelationship> getTaskRelationships();

	void setTaskRelationships(List<TaskRelationship> taskRelationshipList);

	boolean isDevMachine();

	void setIsDevMachine(boolean isDevMachine);

	boolean hasDevelopmentLicense();

	void setHasDevelopmentLicense(boolean hasDevelopmentLicense);

	/**
	 * Tells whether version control is enabled.
	 */
	boolean isVSCEnabled();

	void setIsVSCEnabled(boolean isVSCEnabled);

	/**
	 * The getter returns a boolean while the setter takes the server's text, so the conversion
	 * happens in the implementation.
	 */
	boolean isPartialEndAllowed();

	void setIsPartialEndAllowed(String isPartialEndAllowed);

	/**
	 * The setter takes text and the getter returns a boolean, as with isPartialEndAllowed.
	 */
	boolean isSharingActivitiesAllowed();

	void setIsSharingActivitiesAllowed(String isSharingActivitiesAllowed);

	/**
	 * The setter takes text and the getter returns a boolean, as with isPartialEndAllowed.
	 */
	boolean integrationWithPMC();

	void setIntegrationWithPMC(String integrationWithPMC);

	/**
	 * Tells whether the user has full permission on the given connection point.
	 */
	boolean hasFullPermission(String connectionPoint);

	/**
	 * Reloads project related attributes from the project server.
	 */
	boolean reloadFromProjectServer();

}
