package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class MaintainSoftwareProject extends ProjectServerConnection {

	private final static String PROJECTNAME = "%projectName";
	private final static String PARENTPROJECT = "%parentProject";
	private final static String PROJECTRELATION = "%projectRelation";
	private final static String PROJECTACTIONTYPE = "%projectActionType";
	private final static String PROJECTRELATIONACTIONTYPE = "%relationActionType";
	private final static String APPLICATIONSERVER = "%applicationServer";
	private final static String DEVELOPMENTREPOSITORYADDRESS = "%developmentRepositoryAddress";
	private final static String DEVELOPMENTENVIRONMENT = "%developmentEnvironment";
	private final static String PROJECTDESCRIPTION = "%projectDescription";
	private final static String PROJECTDOCUMENTATION = "%projectDocumentation";
	private final static String PROJECTREQUIREMENTID = "%projectRequirementID";
	private final static String PROJECTSTATUS = "%projectStatus";
	private final static String PROJECTVERSIONID = "%projectVersionID";
	private final static String RUNTIMEREPOSITORYADDRESS = "%runtimeRepositoryAddress";
	private final static String ISPARTIALENDALLOWED = "%isPartialEndAllowed";
	private final static String ISSHARINGACTIVITIESALLOWED = "%isSharingActivitiesAllowed";
	private final static String INTEGRATIONWITHPMC = "%integrationWithPMC";

	/**
	 * These pieces are put together by setProjectRelation. PROJECTRELATION_ENDTAG closes both
	 * parentProject and the relationship, so it must always follow PARENTPROJECT_TAG.
	 */
	private final static String PROJECTRELATION_TAG = "<SoftwareProjectRelationship>";
	private final static String PROJECTRELATION_ACTIONTYPE_TAG = "<SoftwareProjectRelationship actionType=";
	private final static String PROJECTRELATION_ENDTAG ="</parentProject></SoftwareProjectRelationship>";
	private final static String PARENTPROJECT_TAG = "<parentProject>";

	private final static String BUSINESSOBJECT = "SoftwareProject";

	/**
	 * The caller names the template. Every setter used must have its placeholder in that template.
	 */
	public MaintainSoftwareProject(String owTemplate) {
		super(LNStudioCommonCorePlugin.getDefault(), owTemplate);
	}

	/**
	 * Set the ProjectName parameter for this version of the template.
	 */
	public void setProjectName(String projectName) {
		super.replaceCode(PROJECTNAME, projectName);
	}

	/**
	 * Set the ProjectAction parameter for this version of the template.
	 */
	public void setProjectActionType(String projActionType) {
		super.replaceCode(PROJECTACTIONTYPE, projActionType);
	}

	/**
	 * Set the ProjectRelationAction parameter for this version of the template.
	 */
	public void setProjectRelationActionType(String projRelationActionType) {
		super.replaceCode(PROJECTRELATIONACTIONTYPE,
				projRelationActionType);
	}

	/**
	 * Set the ProjectApplicationServer parameter for this version of the
	 * template.
	 */
	public void setApplicationServer(String applicationServer) {
		super.replaceCode(APPLICATIONSERVER, applicationServer);
	}

	/**
	 * Set the ProjectDevelopmentRepositoryAddress parameter for this version of
	 * the template.
	 */
	public void setDevelopmentRepositoryAddress(
			String developmentRepositoryAddress) {
		super.replaceCode(DEVELOPMENTREPOSITORYADDRESS,
				developmentRepositoryAddress);
	}

	/**
	 * Set the ProjectDevelopmentEnvironment parameter for this version of the
	 * template.
	 */
	public void setDevelopmentEnvironment(
			String developmentEnvironment) {
		super.replaceCode(DEVELOPMENTENVIRONMENT, developmentEnvironment);
	}

	/**
	 * Set the ProjectDescription parameter for this version of the template.
	 */
	public void setProjectDescription(String projectDescription) {
		super.replaceCode(PROJECTDESCRIPTION, projectDescription);
	}

	/**
	 * Set the ProjectDocumentation parameter for this version of the template.
	 */
	public void setProjectDocumentation(String projectDocumentation) {
		super.replaceCode(PROJECTDOCUMENTATION, projectDocumentation);
	}

	/**
	 * Set the ParentProject parameter for this version of the template.
	 */
	public void setParentProject(String parentProject) {
		// This fills %parentProject, which is separate from the relationship element built by
		// setProjectRelation.
		super.replaceCode(PARENTPROJECT, parentProject);
	}

	/**
	 * Set the ProjectRelation parameter for this version of the template.
	 */
	public void setProjectRelation(String parentProject, String actionType) {

		String projectRelationNode = null;
		// A null parentProject or actionType throws NullPointerException. An empty parent leaves
		// no relationship element at all. Example: parent "P1" and action "add" give
		// <SoftwareProjectRelationship
		// actionType='add'><parentProject>P1</parentProject></SoftwareProjectRelationship>. An
		// empty action drops the attribute.
		if (parentProject.equalsIgnoreCase(""))
			projectRelationNode = "";
		else if (actionType.equalsIgnoreCase(""))
			projectRelationNode = PROJECTRELATION_TAG + PARENTPROJECT_TAG + parentProject
					+ PROJECTRELATION_ENDTAG;
		else
			projectRelationNode = PROJECTRELATION_ACTIONTYPE_TAG + "'" + actionType
					+ "'>" + PARENTPROJECT_TAG + parentProject + PROJECTRELATION_ENDTAG;

		// This is the only setter here that uses replaceCodeWithoutPattern; its value is a
		// complete element, or empty, not a field value.
		super.replaceCodeWithoutPattern(PROJECTRELATION,
				projectRelationNode);
	}

	/**
	 * Set the ProjectRequirementID parameter for this version of the template.
	 */
	public void setProjectRequirementID(String projectRequirementID) {
		super.replaceCode(PROJECTREQUIREMENTID, projectRequirementID);
	}

	/**
	 * Set the ProjectStatus parameter for this version of the template.
	 */
	public void setProjectStatus(String projectStatus) {
		// The status text passes through SoftwareProjectTypes.getStatusEnum before it is
		// substituted, so callers pass the status as they know it, not the request's form.
		super.replaceCode(PROJECTSTATUS,
				SoftwareProjectTypes.getStatusEnum(projectStatus));
	}

	/**
	 * Set the ProjectVersionID parameter for this version of the template.
	 */
	public void setProjectVersionID(String projectVersionID) {
		super.replaceCode(PROJECTVERSIONID, projectVersionID);
	}

	/**
	 * Set the ProjectRuntimeRepositoryAddress parameter for this version of the
	 * template.
	 */
	public void setRuntimeRepositoryAddress(String runtimeRepositoryAddress) {
		super.replaceCode(RUNTIMEREPOSITORYADDRESS, runtimeRepositoryAddress);
	}

	public void setIsPartialEndAllowed(String isPartialEndAllowed) {
		super.replaceCode(ISPARTIALENDALLOWED, isPartialEndAllowed);
	}

	/**
	 * Set the IsSharingActivitiesAllowed parameter for this version of the
	 * template.
	 */
	public void setIsSharingActivitiesAllowed(String isSharingActivitiesAllowed) {
		super.replaceCode(ISSHARINGACTIVITIESALLOWED, isSharingActivitiesAllowed);
	}

	public void setIntegrationWithPMC(String integrationWithPMC) {
		super.replaceCode(INTEGRATIONWITHPMC, integrationWithPMC);
	}
	/**
	 * Execute the request message.
	 * @param method Maintain Method to be called
	 */
	public ResponseMessage execute(String method) {
		// The caller chooses the maintain method. Setters must already have run, because the
		// request is sent as the template stands.
		return super.executeBde(BUSINESSOBJECT, method);
	}
}
