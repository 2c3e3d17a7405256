/*
 * A mutable holder for a project's descriptive fields, all kept as strings and paired with plain
 * getters and setters. It does no validation, conversion, or checks between fields. Every field
 * starts as an empty string, so a getter returns "" until its setter is called.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

public class ProjectModel {
	/**
	 * The empty-string defaults let callers concatenate or compare a value without first checking
	 * it for null.
	 */
	private String projectName = "";
	private String parentProject = "";
	private String applicationServer = "";
	private String runtimeRepositoryAddress = "";
	private String developmentRepositoryAddress = "";
	private String developmentEnvironment = "";
	private String projectDescription = "";
	private String projectDocumentation = "";
	private String projectRequirementID = "";
	private String projectStatus = "";
	private String projectVersionID = "";
	/**
	 * This flag and the two after it are stored as free text, not as booleans, and this class
	 * never interprets them.
	 */
	private String partialEndAllowed = "";
	private String sharingActivitiesAllowed = "";
	private String integrationWithPMC = "";
	
	public String getApplicationServer() {
		return applicationServer;
	}
	public void setApplicationServer(String applicationServer) {
		this.applicationServer = applicationServer;
	}
	public String getDevelopmentRepositoryAddress() {
		return developmentRepositoryAddress;
	}
	public void setDevelopmentRepositoryAddress(String developmentRepositoryAddress) {
		this.developmentRepositoryAddress = developmentRepositoryAddress;
	}
	public String getParentProject() {
		return parentProject;
	}
	public void setParentProject(String parentProject) {
		this.parentProject = parentProject;
	}
	public String getProjectDescription() {
		return projectDescription;
	}
	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}
	public String getProjectDocumentation() {
		return projectDocumentation;
	}
	public void setProjectDocumentation(String projectDocumentation) {
		this.projectDocumentation = projectDocumentation;
	}
	public String getProjectName() {
		return projectName;
	}
	/**
	 * Setters store the value exactly as given, with no trimming and no null check. For example,
	 * setProjectName(null) makes getProjectName return null, not "".
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectRequirementID() {
		return projectRequirementID;
	}
	public void setProjectRequirementID(String projectRequirementID) {
		this.projectRequirementID = projectRequirementID;
	}
	public String getProjectStatus() {
		return projectStatus;
	}
	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}
	public String getProjectVersionID() {
		return projectVersionID;
	}
	public void setProjectVersionID(String projectVersionID) {
		this.projectVersionID = projectVersionID;
	}
	public String getRuntimeRepositoryAddress() {
		return runtimeRepositoryAddress;
	}
	public void setRuntimeRepositoryAddress(String runtimeRepositoryAddress) {
		this.runtimeRepositoryAddress = runtimeRepositoryAddress;
	}
	public String getPartialEndAllowed() {
		return partialEndAllowed;
	}
	public void setPartialEndAllowed(String partialEndAllowed) {
		this.partialEndAllowed = partialEndAllowed;
	}
	public String getSharingActivitiesAllowed() {
		return sharingActivitiesAllowed;
	}
	public void setSharingActivitiesAllowed(String sharingActivitiesAllowed) {
		this.sharingActivitiesAllowed = sharingActivitiesAllowed;
	}
	public String getIntegrationWithPMC() {
		return integrationWithPMC;
	}
	/**
	 * The remaining accessors follow the same pattern as the others: no copying, and every call
	 * overwrites the previous value.
	 */
	public void setIntegrationWithPMC(String integrationWithPMC) {
		this.integrationWithPMC = integrationWithPMC;
	}
	public String getDevelopmentEnvironment() {
		return developmentEnvironment;
	}
	public void setDevelopmentEnvironment(String developmentEnvironment) {
		this.developmentEnvironment = developmentEnvironment;
	}
		
}
