package com.branerix.ln.studio.common.ui.ps;

import com.branerix.erpln.jca.connectivity.preferences.ConfigureConnectionWizard;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ERPLocalization;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ActivityUtil
{
	/**
	 * Tag names used to find the related activity ID in the response to a relation request.
	 */
	private static final String	ACTIVITY_RELATIONSHIP	= "ActivityRelationship";
	private static final String RELATED_ACTIVITY_NAME	= "relatedActivityName";
	private static final String RELATED_ACTIVITY_ID		= "relatedActivityID";

	/**
	 * Opens the activity without related projects. Returns null when the server cannot show the
	 * task or cannot set it to "opened".
	 */
	public static IProject open ( String projectName, String activityName)
	{
		return openWithContext( projectName, activityName, null);
	}

	public static IProject open ( String projectName, String activityName, List<RelatedSoftwareProject> relatedProjects)
	{
	    return openWithContext( projectName, activityName, relatedProjects);
	}

	/**
	 * creates an Eclipse project for a LN task
	 * 
	 * @param projectName
	 *            the Name of the LN project to be opened.
	 * @param activityName
	 *            the name of the activity to open.
	 * @param relatedProjects
	 *            List of Projects which are related to the modifiable project
	 * 
	 * @return the project corresponding to the task, or null if the task could not be shown or
	 *         set to "opened".
	 */
	private static IProject openWithContext ( String projectName, String activityName, List<RelatedSoftwareProject> relatedProjects)
	{
		IProject newProject;
		// Show the details of a task with the following details:
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName( projectName);
		showTask.setTaskName( activityName);
		ResponseMessage rspMessage = showTask.execute();

		// On a server fault, the fault is logged and null is returned. No project is created and
		// the activity status is left untouched.
		if ( rspMessage.hasFault())
		{
			// log the fault status
			Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(),
			                                0, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
			log.log( logStatus);
			return null;
		}

		Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();

		// Only the first SoftwareProject and the first Task in the response are read. The response
		// must contain at least one of each.
		NodeList swProjects = docProject.getElementsByTagName( "SoftwareProject");
		Element swProject = (Element) swProjects.item( 0);
		NodeList swTasks = docProject.getElementsByTagName( "Task");
		Element delTask = (Element) swTasks.item( 0);

		String projectDescription = getProperty( swProject, "projectDescription");
		String projectRequirementID = getProperty( swProject, "projectRequirementID");
		String runtimeRepositoryAddress = getProperty( swProject, "runtimeRepositoryAddress");
		String developmentRepositoryAddress = getProperty( swProject, "developmentRepositoryAddress");
		String developmentEnvironment = getProperty( swProject, "developmentEnvironment");
		String projectVersionID = getProperty( swProject, "projectVersionID");
		String softwareApplication = getProperty( swProject, "applicationServer");
		String partialEndAllowed = getProperty( swProject, "isPartialEndAllowed");
		String sharingActivitiesAllowed = getProperty( swProject, "isSharingActivitiesAllowed");
		String integrationWithPMCAllowed = getProperty( swProject, "integrationWithPMC");

		String activityRequirementID = getProperty( delTask, "taskRequirementID");
		String activityDescription = getProperty( delTask, "taskDescription");
		String typeOfActivity = getProperty( delTask, "typeOfTask");
		String label = getProperty( delTask, "labelUUID");
		String activityAssignedTo = getProperty( delTask, "assignedTo");
		String activityDocumentation = getProperty( delTask, "taskDocumentation");
		String activityVersionID = getProperty( delTask, "taskVersionID");
		String activitySolutionCode = getProperty( delTask, "taskUUID");
		String activityStatus = getProperty( delTask, "taskStatus");

		// Relationships are read from the whole response document, not only from inside the Task
		// element.
		List<TaskRelationship> activityRels = getTaskRelationships( docProject);

		newProject = open( projectName, projectDescription, projectRequirementID, runtimeRepositoryAddress, developmentRepositoryAddress,
		                                developmentEnvironment, projectVersionID, softwareApplication, partialEndAllowed, sharingActivitiesAllowed,
		                                integrationWithPMCAllowed, activityRequirementID, activityName, activityDescription, typeOfActivity, label,
		                                activityAssignedTo, activityDocumentation, activityVersionID, activitySolutionCode, activityStatus, activityRels,
		                                relatedProjects);

		return newProject;
	}

	/**
	 * @param projectName
	 * @param projectDescription
	 * @param projectRequirementID
	 * @param runtimeRepositoryAddress
	 * @param developmentRepositoryAddress
	 * @param developmentEnvironment
	 * @param projectVersionID
	 * @param softwareApplication
	 * @param partialEndAllowed
	 * @param sharingActivitiesAllowed
	 * @param integrationWithPMCAllowed
	 * @param activityRequirementID
	 * @param activityName
	 * @param activityDescription
	 * @param typeOfActivity
	 * @param label
	 * @param activityAssignedTo
	 * @param activityDocumentation
	 * @param activityVersionID
	 * @param activitySolutionCode
	 * @param activityStatus
	 * @param activityRels
	 * @param relatedProjects
	 *            List of Projects which are related to the modifiable project
	 * @return
	 */
	private static IProject open ( String projectName, String projectDescription, String projectRequirementID, String runtimeRepositoryAddress,
	                                String developmentRepositoryAddress, String developmentEnvironment, String projectVersionID, String softwareApplication,
	                                String partialEndAllowed, String sharingActivitiesAllowed, String integrationWithPMCAllowed, String activityRequirementID,
	                                String activityName, String activityDescription, String typeOfActivity, String label, String activityAssignedTo,
	                                String activityDocumentation, String activityVersionID, String activitySolutionCode, String activityStatus,
	                                List<TaskRelationship> activityRels, List<RelatedSoftwareProject> relatedProjects)

	{
		// create Eclipse project for the specific activity.

		IProject newProject;
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// The workspace project is named "<activity> [<project>]", e.g. activity "A100" in project
		// "P1" gives "A100 [P1]". addActivityRelation and deleteActivityRelation rebuild the same
		// name to find the stored properties, so all four places must use the same format.
		String projectNameWorkspace = activityName + " [" + projectName + "]";
		newProject = myWorkspaceRoot.getProject( projectNameWorkspace);

		// if the project does not exist in this workspace, create it and store
		// all the ERP stuff.
		if ( !newProject.isAccessible())
		{
			try
			{
				String actVersionID = "";
				// The activity is set to "opened" on the server before the local project is
				// created. The version ID returned by that call, not the one passed in, is the one
				// stored in the project properties.
				ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus( projectName, activityName, activityVersionID, "opened");
				// setActivityStatus has logged the fault already.
				if ( result.hasFault())
				{
					return null;
				}
				actVersionID = getTaskVersionIDFromResponse( result);

				// isAccessible() is also false for a project that exists but is closed. Such a
				// project is only opened, not created again.
				if ( !newProject.exists())
				{
					newProject.create( null);
				}
				// Properties are stored only after the project is open. They are also stored only
				// when the project was not accessible on entry, so reopening an open project keeps
				// its stored data.
				newProject.open( null);

				// store all informarmation about task and the development
				// environment
				storeProjectProperties( newProject, projectName, projectDescription, projectRequirementID, developmentEnvironment, runtimeRepositoryAddress,
				                        developmentRepositoryAddress, projectVersionID, partialEndAllowed, sharingActivitiesAllowed, integrationWithPMCAllowed,
				                        softwareApplication, activityRequirementID, activityName, activityDescription, typeOfActivity, label, activityAssignedTo,
				                        activityDocumentation, actVersionID, activitySolutionCode, "opened", activityRels, relatedProjects);
			}
			catch ( CoreException e)
			{
				// A failure here is only logged. Execution still goes on to the nature step, and
				// the handle is returned as if the project had opened.
				Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0, "Cannot open project " + projectNameWorkspace,
				                                e);
				ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
				log.log( logStatus);
			}
		}

		// This step runs on every call, including for a project that was already open. The nature
		// list is replaced, not added to, each time.
		IProjectDescription description = null;
		try
		{
			description = newProject.getDescription();
			String[] projNatures = null;
			// Only the exact, case-sensitive value "delivery" selects the delivery nature. Every
			// other value, including "" for an empty typeOfTask element, gets the 4GL nature.
			if ( "delivery".equals( typeOfActivity))
			{
				projNatures = new String[] { "com.branerix.ln.studio.common.core.deliveryNature" };
			}
			else
			{
				projNatures = new String[] { "com.branerix.ln.studio.apps.core.fourglStudio" };
			}
			description.setNatureIds( projNatures);
		}
		catch ( CoreException e)
		{
			Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0, "Cannot retrieve a nature for project " + projectNameWorkspace,
			                                e);
			ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
			log.log( logStatus);
			return newProject;
		}
		try
		{
			newProject.setDescription( description, null);
		}
		catch ( CoreException ce)
		{
			Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0, "Cannot set a nature for project "
			                                + projectNameWorkspace, ce);
			ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
			log.log( logStatus);
		}
		// Returned even when creating, opening or setting natures failed. Such failures are only
		// logged.
		return newProject;
	}

	/**
	 * This overload uses the given ProjectProperties, or looks them up by workspace project name
	 * when it is null. It skips existing relations and records the related activity ID returned by
	 * the server.
	 */
	public static boolean addActivityRelation ( String projectName, String activityName, String relatedProjectName, String relatedActivityName,
	                                String mandatoryRelationship, ProjectProperties projectProperties)
	{
		IProject newProject;
		ProjectProperties prjProp;
		// if we use an explicit ProjectProperties instance, use it. Otherwise, try to open the
		// ProjectProperties for current selected Activity
		
		if (projectProperties == null){
		    IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		    String projectNameWorkspace = activityName + " [" + projectName + "]";		
		    newProject = myWorkspaceRoot.getProject( projectNameWorkspace);
		    prjProp = ProjectProperties.instance(newProject);
		}
		else {
		    prjProp = projectProperties;
		}
		
		// First check if the relations already exists.
		boolean exists =false;
		// A relation counts as a duplicate when both the related project and the related activity
		// names match. In that case true is returned and no server call is made.
		List<TaskRelationship> activityRels = prjProp.getTaskRelationships();
		for( TaskRelationship relation:activityRels){
		    if (relation.getRelatedProject().equals( relatedProjectName ) &&
		        relation.getRelatedActivity().equals( relatedActivityName ) ){
		        exists = true;
		        break;
		    }		    
		}
		
		if (exists){
		    return true;
		}
		
		MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		addRelation.setTaskActionType("unchanged");
		addRelation.setProjectName(projectName);
		addRelation.setTaskName(activityName);
		addRelation.setAssignedTo(prjProp.getTaskAssignedTo());
		addRelation.setTaskDescription(prjProp.getTaskDescription());
		addRelation.setTaskDocumentation(prjProp.getTaskDocumentation());
		addRelation.setTaskRequirementID(prjProp.getTaskRequirementID());
		// The stored task status is not sent. The status is always "created", while the action
		// type "unchanged" leaves the task itself alone.
		addRelation.setTaskStatus("created");
		addRelation.setTaskVersionID(prjProp.getTaskVersionID());
		addRelation.setTypeOfTask(prjProp.getTypeOfTask());
		addRelation.setTaskSolutionCode(prjProp.getTaskSolutionCode());
		// This overload sends the relation with "createOrChange". The five-argument overload sends
		// "create".
		addRelation.setActivityRelation(relatedActivityName, mandatoryRelationship, relatedProjectName, "createOrChange");
		addRelation.setAssignee("", "");
		addRelation.setActivityRelation("", "", "", "");

		ResponseMessage rspMessage = addRelation.execute();

		if ( rspMessage.hasFault())
		{
			Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0,
			                				rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());

			ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
			log.log( logStatus);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in defining an activity relation", "Failed to define a relation from Activity " + activityName+
			                                "[" + projectName +"]"+ " to Activity "+relatedActivityName+ "[" +relatedProjectName +"]" 
			                                        + "\nRefer to the Eclipse log file for more information.",logStatus);	
			return false;
		}
		else
		{
		    /*  The response message contains an ActivityRelationship for each added related activity.
		     *  ... <ActivityRelationship> <relatedActivityID>...
		     */
		    
		    // Look up the ID of the related activity in the response.
		    Document responseDocument = rspMessage.getResponseMessageDataAreaAsDocument();
		    // The response is expected to have the data area contents as the first child of the
		    // root's first child, and that node must be an element.
		    Element dataAreaContents = (Element)responseDocument.getFirstChild().getFirstChild();
		    		    
		    NodeList nl = dataAreaContents.getElementsByTagName( ACTIVITY_RELATIONSHIP);
		    String relatedActivityId = null;
		    // The loop does not stop at the first match, so the last relationship with a matching
		    // name supplies the ID. If none matches, the label is stored as null.
		    for ( int i = 0; i < nl.getLength(); i++ ) {
		        Element relationship = ( Element ) nl.item( i );
		        String name = getStringValue( relationship, RELATED_ACTIVITY_NAME );
		        if (name.equals( relatedActivityName ) ){
		            relatedActivityId = getStringValue( relationship, RELATED_ACTIVITY_ID );
		        }
		    }

		    // The local relationship list changes only after the server has accepted the relation.
		    // Writing the list back through setTaskRelationships is what stores the change.
		    activityRels = prjProp.getTaskRelationships();
		    TaskRelationship taskRel = new TaskRelationship();
		    taskRel.setRelatedProject(relatedProjectName);
		    taskRel.setRelatedActivity(relatedActivityName);
		    taskRel.setRelatedActivityLabel(relatedActivityId);
		    // Mandatory is true only for the exact string "true". "TRUE" or "yes" gives false,
		    // unlike getTaskRelationships, where "yes" is matched ignoring case.
		    taskRel.setMandatory(mandatoryRelationship.equals(Boolean.TRUE.toString()));
		    activityRels.add(taskRel);
		    prjProp.setTaskRelationships(activityRels);
		    return true;
		} // end-if on fault.

	} // end-method
	
    /**
     * Returns null when the tag is absent or has no child node, whereas getProperty returns "" for
     * an empty element. Callers must handle null.
     */
    private static String getStringValue( Element modifiedComponent, String name )
    {
        String result = null;
        Node eData = modifiedComponent.getElementsByTagName( name ).item( 0 );
        if ( eData != null ) {
            eData = eData.getFirstChild();
        }
        if ( eData != null ) {
            result = eData.getNodeValue();
        }
        
        return result;
    }

	   /*
	    * Delete an activity Relation in the specified activity.
	    */	    
    public static boolean deleteActivityRelation ( String projectName, String activityName, String relatedProjectName, String relatedActivityName)
    {
        IProject newProject;
        IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        String projectNameWorkspace = activityName + " [" + projectName + "]";      
        newProject = myWorkspaceRoot.getProject( projectNameWorkspace);      

        ProjectProperties prjProp = ProjectProperties.instance(newProject);
        
        MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");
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
        // This sends the relation with the "delete" action and an empty mandatory flag. The task
        // fields are copied from the stored properties, as in addActivityRelation.
        addRelation.setActivityRelation(relatedActivityName, "", relatedProjectName, "delete");
        addRelation.setAssignee("", "");
        addRelation.setActivityRelation("", "", "", "");

        ResponseMessage rspMessage = addRelation.execute();

        if ( rspMessage.hasFault())
        {
            Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0,
                                            rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
            log.log( logStatus);
            // A fault is only logged, with no dialog shown, unlike addActivityRelation.
            return false;
        }
        List<TaskRelationship> activityRels = prjProp.getTaskRelationships();
        for ( Iterator<TaskRelationship> iter = activityRels.iterator(); iter.hasNext();)
        {
            TaskRelationship relation = iter.next();
            if ( relatedProjectName.equals( relation.getRelatedProject()) && relatedActivityName.equals( relation.getRelatedActivity()))
            {
                iter.remove();
            }
        }
        prjProp.setTaskRelationships( activityRels);
        return true;
	}
	

	/**
	 * Retrieve the new versionID from the response of setting the activity to the "opened" state.
	 * 
	 * 
	 * @param rspMessage
	 * @return string the new version identifier for the set status.
	 */
	private static String getTaskVersionIDFromResponse ( ResponseMessage rspMessage)
	{
		// "" is returned when the response or its data area is missing, or when taskVersionID is
		// empty.
		String newID = ""; // in case we fail to obtain it.

		if ( rspMessage != null)
		{
			Document selProject = rspMessage.getDataAreaContentsAsDocument();
			if ( selProject != null)
			{
				Node node = null;
				// When a data area is present, it must contain a taskVersionID element.
				node = selProject.getElementsByTagName( "taskVersionID").item( 0).getFirstChild();
				if ( node == null)
					newID = "";
				else
					newID = node.getNodeValue();

			}
		}
		return newID;
	}

	/**
	 * @param newProject
	 *            the project for which the properties will be stored.
	 * @param projectName
	 * @param projectDescription
	 * @param projectRequirementID
	 * @param developmentEnvironment
	 * @param runtimeRepositoryAddress
	 * @param developmentRepositoryAddress
	 * @param projectVersionID
	 * @param partialEndAllowed
	 * @param sharingActivitiesAllowed
	 * @param integrationWithPMC
	 * @param softwareApplication
	 * @param taskReqID
	 * @param taskName
	 * @param taskDesc
	 * @param typeOfTask
	 * @param taskStatus
	 * @param relatedProjects
	 *            List of Projects which are related to the modifiable project
	 */
	private static void storeProjectProperties ( IProject newProject, String projectName, String projectDescription, String projectRequirementID,
	                                String developmentEnvironment, String runtimeRepositoryAddress, String developmentRepositoryAddress, String projectVersionID,
	                                String partialEndAllowed, String sharingActivitiesAllowed, String integrationWithPMC, String softwareApplication,
	                                String taskReqID, String taskName, String taskDesc, String typeOfTask, String label, String taskAssignedTo, String taskDocumentation,
	                                String taskVersionID, String taskSolutionCode, String taskStatus, List <TaskRelationship> activityRels, List<RelatedSoftwareProject> relatedProjects)
	{
		// Obtain the properties for the specified project
		IProjectProperties newProjectProperties = ProjectProperties.instance( newProject);
		// store all information regarding the project
		newProjectProperties.setProjectName( projectName);
		newProjectProperties.setProjectDescription( projectDescription);
		newProjectProperties.setProjectRequirementID( projectRequirementID);
		newProjectProperties.setDevelopmentEnvironment( developmentEnvironment);
		newProjectProperties.setRunTimeRepositoryAddress( runtimeRepositoryAddress);
		newProjectProperties.setDevelopmentTimeRepositoryAddress( developmentRepositoryAddress);
		newProjectProperties.setProjectVersionID( projectVersionID);
		newProjectProperties.setIsPartialEndAllowed( partialEndAllowed);
		newProjectProperties.setIsSharingActivitiesAllowed( sharingActivitiesAllowed);
		newProjectProperties.setIntegrationWithPMC( integrationWithPMC);
		// store all information regarding the task
		newProjectProperties.setTaskRequirementID( taskReqID);
		newProjectProperties.setTaskName( taskName);
		newProjectProperties.setTaskDescription( taskDesc);
		newProjectProperties.setTypeOfTask( typeOfTask);
		newProjectProperties.setTaskLabel( label);
		newProjectProperties.setTaskAssignedTo( taskAssignedTo);
		newProjectProperties.setTaskDocumentation( taskDocumentation);
		newProjectProperties.setTaskVersionID( taskVersionID);
		newProjectProperties.setTaskSolutionCode( taskSolutionCode);
		newProjectProperties.setTaskStatus( taskStatus);
		newProjectProperties.setTaskRelationships( activityRels);

		// now, show the software application, obtain all details and store this as well.
		SoftwareApplication swpApp = new SoftwareApplication();
		// This is a separate server request for the application details of this project.
		// Everything stored below comes from its result.
		swpApp.show( softwareApplication, developmentEnvironment);
		// swpApp now contains all information.
		// now, store this all information regarding the Software Application in the persistent properties.
		newProjectProperties.setSoftwareApplicationName( swpApp.getSoftwareApplicationName());
		newProjectProperties.setSoftwareApplicationDescription( swpApp.getSoftwareApplicationDescription());
		newProjectProperties.setSoftwareApplicationTimeStamp( swpApp.getSoftwareApplicationTimeStamp());
		newProjectProperties.setSoftwareApplicationBase( swpApp.getSoftwareApplicationBase());

		// add extra information describing the ERP reference model and its release.
		if ( swpApp.getSoftwareApplicationRefModel() != null)
		{
			newProjectProperties.setSoftwareApplicationRefModel( swpApp.getSoftwareApplicationRefModel().getId());
			newProjectProperties.setSoftwareApplicationRefModelDesc( swpApp.getSoftwareApplicationRefModel().getDescription());
		}
		newProjectProperties.setApplicationBaseVRC( swpApp.getSoftwareApplicationRelease());
		// store whether this system uses an SCM system as indicated in the returned data
		// stored in softwareapplication.
		newProjectProperties.setSoftwareApplicationUsesSCM( swpApp.getSoftwareApplicationUseSCM());

		// Obtain all language information and store it into the retrieved ProjectProperties instance.

		// first store the primary language
		ERPLanguage language = new ERPLanguage();
		language.setLanguageCode( swpApp.getSoftwareApplicationPrimaryLanguageName());
		language.setLanguageDescription( swpApp.getSoftwareApplicationPrimaryLanguageDescription());
		newProjectProperties.setPrimaryLanguage( language);

		// Obtain the secondary languages
		List<ERPLanguage> lstErpLang = new ArrayList<ERPLanguage>();
		List<String> lstAppSecondaryLangNames = new ArrayList<String>();
		List<String> lstAppSecondaryLangDescriptions = new ArrayList<String>();

		lstAppSecondaryLangNames = swpApp.getSoftwareApplicationSecondaryLanguageNames();
		lstAppSecondaryLangDescriptions = swpApp.getSoftwareApplicationSecondaryLanguageDescriptions();

		// Names, descriptions and active flags are parallel lists matched by index, and the names
		// list sets the count. The other lists need at least as many entries: 3 names with 2
		// descriptions fails on the third.
		int i = 0;
		for ( Iterator<String> iter = lstAppSecondaryLangNames.iterator(); iter.hasNext();)
		{
			String name = iter.next();
			ERPLanguage erpSecLang = new ERPLanguage();
			erpSecLang.setLanguageCode( name);
			erpSecLang.setLanguageDescription( lstAppSecondaryLangDescriptions.get( i));
			lstErpLang.add( erpSecLang);
			i++;
		}
		newProjectProperties.setSecondaryLanguages( lstErpLang);

		// add all package information, including the active indicators, to this specific project.
		List<ERPPackage> lstErpPack = new ArrayList<ERPPackage>();
		List<String> lstAppPackageNames = new ArrayList<String>();
		List<String> lstAppPackageDescriptions = new ArrayList<String>();
		List<String> lstAppPackageActives = new ArrayList<String>();
		lstAppPackageActives = swpApp.getSoftwareApplicationPackageActives();
		lstAppPackageNames = swpApp.getSoftwareApplicationPackageNames();
		lstAppPackageDescriptions = swpApp.getSoftwareApplicationPackageDescriptions();

		// Same index pairing as the languages: the names list drives the loop, and actives and
		// descriptions are read at the same position.
		int j = 0;
		for ( Iterator<String> iter = lstAppPackageNames.iterator(); iter.hasNext();)
		{
			String name = iter.next();
			ERPPackage erpPackage = new ERPPackage();
			erpPackage.setPackageName( name);
			erpPackage.setIsActive( lstAppPackageActives.get( j));
			erpPackage.setPackageDescription( lstAppPackageDescriptions.get( j));
			lstErpPack.add( erpPackage);
			j++;
		}
		newProjectProperties.setPackages( lstErpPack);

		// add all localization information to the specified project.
		List<ERPLocalization> lstErpLocalization = new ArrayList<ERPLocalization>();
		List<String> lstAppLocalizationNames = new ArrayList<String>();
		List<String> lstAppLocalizationActives = new ArrayList<String>();
		lstAppLocalizationActives = swpApp.getSoftwareApplicationLocalizationActives();
		lstAppLocalizationNames = swpApp.getSoftwareApplicationLocalizationNames();

		// Actives are read at the same index as names, so they must be at least as long as the
		// names list.
		int k = 0;
		for ( Iterator<String> iter = lstAppLocalizationNames.iterator(); iter.hasNext();)
		{
			String name = iter.next();
			ERPLocalization erpLocalization = new ERPLocalization();
			erpLocalization.setLocalizationName( name);
			erpLocalization.setIsActive( lstAppLocalizationActives.get( k));
			lstErpLocalization.add( erpLocalization);
			k++;
		}
		newProjectProperties.setLocalizations( lstErpLocalization);
		
        newProjectProperties.setRelatedSoftwareProjects(relatedProjects);		
} // end of storeProjectProperties.

	private static List<TaskRelationship> getTaskRelationships ( Document docProject)
	/*
	 * <ActivityRelationship> <relatedProjectName>...</relatedProjectName>
	 * <relatedActivityName>...</relatedActivityName> <relatedActivityType>modification</relatedActivityType>
	 * <relatedActivityID>...</relatedActivityID> <mandatoryRelationship>yes</mandatoryRelationship>
	 * </ActivityRelationship> ...
	 */

	{
		List<TaskRelationship> tskRels = new ArrayList<TaskRelationship>();
		TaskRelationship taskRel;
		Node node = null;
		String text = "";

		// ActivityRelationship elements are collected from anywhere in the document, in document
		// order.
		NodeList nodeList = docProject.getElementsByTagName( "ActivityRelationship");
		for ( int i = 0; i < nodeList.getLength(); i++)
		{
			taskRel = new TaskRelationship();
			text = "";

			Element taskRelElement = (Element) nodeList.item( i);
			// Each relationship must contain all five child elements. An element that is present
			// but empty leaves that field at its default.
			node = taskRelElement.getElementsByTagName( "relatedProjectName").item( 0).getFirstChild();

			if ( node != null)
			{
				text = node.getNodeValue();
				taskRel.setRelatedProject( text);
			}

			node = taskRelElement.getElementsByTagName( "relatedActivityName").item( 0).getFirstChild();
			if ( node != null)
			{
				text = node.getNodeValue();
				taskRel.setRelatedActivity( text);
			}

			node = taskRelElement.getElementsByTagName( "relatedActivityType").item( 0).getFirstChild();
			if ( node != null)
			{
				text = node.getNodeValue();
				taskRel.setRelatedActivityType( text);
			}

			node = taskRelElement.getElementsByTagName( "relatedActivityID").item( 0).getFirstChild();
			if ( node != null)
			{
				text = node.getNodeValue();
				taskRel.setRelatedActivityLabel( text);
			}

			node = taskRelElement.getElementsByTagName( "mandatoryRelationship").item( 0).getFirstChild();
			if ( node != null)
			{
				text = node.getNodeValue();
				// Matched ignoring case, e.g. "YES" gives true. Any other text gives false.
				taskRel.setMandatory( text.equalsIgnoreCase( "yes"));
			}
			tskRels.add( taskRel);
		}
		return tskRels;
	}

	/**
	 * Returns the text of the first element named field at any depth below devElement. An empty
	 * element gives "". The element itself must be present.
	 */
	private static String getProperty ( Element devElement, String field)
	{
		String text;
		Node node = null;

		node = devElement.getElementsByTagName( field).item( 0).getFirstChild();
		if ( node == null)
			text = "";
		else
			text = node.getNodeValue();
		return text;
	}

	/**
	 * Holds only static helpers, so no instances are needed.
	 */
	private ActivityUtil ()
	{
		// hide default constructor.
	}

	public static boolean connectionConfigExist ( String connectionPoint)
	{
		ConnectionPointProperties cpp;
		boolean connectionConfigured = false;

		// check whether the connection point is configured and valid
		cpp = ConnectivityProxyPlugin.getConnectionPointPreferences( connectionPoint);
		if ( cpp != null)
		{
			// A configuration counts only when it exists and its state is "valid", ignoring case.
			// A missing configuration gives false.
			if ( cpp.getState().equalsIgnoreCase( "valid"))
			{
				connectionConfigured = true;
			}
		}

		return connectionConfigured;
	}

	/**
	 * Connection points are named "<project>_dev" and "<project>_rt". Only a point that is not yet
	 * valid is created, and each one then opens its own modal wizard.
	 */
	private static void createConnectionPointPreferences ( String projectName)
	{
		final String[] activationTypes = { "BW" };

		// check whether connectivity exists for all activities within this project
		String devAddress = projectName + "_dev";
		if ( !connectionConfigExist( devAddress))
		{
			ConnectivityProxyPlugin.createDynamicJcaConnection( devAddress, "Development Address " + devAddress, activationTypes, "0");
			ConnectionPreferenceManager cpma = new ConnectionPreferenceManager();
			openConnectionWizard( cpma, devAddress);
		}

		String rtAddress = projectName + "_rt";
		if ( !connectionConfigExist( rtAddress))
		{
			ConnectivityProxyPlugin.createDynamicJcaConnection( rtAddress, "Runtime Address " + rtAddress, activationTypes, "");
			ConnectionPreferenceManager cpmb = new ConnectionPreferenceManager();
			openConnectionWizard( cpmb, rtAddress);
		}
	} // end of mthod.

	/**
	 * The admin point "<devEnv>_admin" is created unconditionally. Callers check
	 * connectionConfigExist first, as createAdminConnectionIfMissing does.
	 */
	private static void createAdminConnectionPointPreferences ( String devEnvName)
	{
		// The admin point allows more activation types than the "BW" used for the dev and runtime
		// points.
		final String[] activationTypes = { "BW", "Rexec", "None", "BaanLogin" };

		// create the administrator connection point and let the user configure it
		String adminAddress = devEnvName + "_admin";
		ConnectivityProxyPlugin.createDynamicJcaConnection( adminAddress, "Administrator Address " + adminAddress, activationTypes, "0");
		ConnectionPreferenceManager cpma = new ConnectionPreferenceManager();
		openConnectionWizard( cpma, adminAddress);
	} // end of method.

	/**
	 * Open the connectionPoint Configuration Wizard Dialog
	 * 
	 * @param cpm
	 *            the connection preference manager
	 * @param connecionPointID
	 *            the connectionPoint ID, e.g. "&lt;projectName&gt;_dev"
	 */
	private static void openConnectionWizard ( ConnectionPreferenceManager cpm, String connecionPointID)
	{
		// Must run on the UI thread: the wizard is parented on the active shell, the dialog that
		// opens it. dialog.open() blocks until the user closes the wizard.
		ConfigureConnectionWizard cpw = new ConfigureConnectionWizard( cpm, cpm.getConnectionPointProperties( connecionPointID));
		cpw.init( PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog( Display.getCurrent().getActiveShell(), cpw);
		dialog.open();
	}

	/**
	 * Check whether the connection configuration (development and runtime) exists.
	 * Ask the user to configure the connections, if:
	 * 
	 * a. the configuration is missing totally
	 * b. the configuration is only complete for either the the connection point.
	 * 
	 * Based on responses, activate the Connection Config process.
	 * 
	 * @return true: both connections exist (possibly after configuring them). False: they don't exist, either because
	 *         the user chose not to open the wizard or because the configuration is still incomplete.
	 */
	public static boolean createConnectionIfMissing ( String projectName)
	{

		// check whether connectivity exists for all activities within this project
		if ( !( ( connectionConfigExist( projectName + "_dev")) && ( connectionConfigExist( projectName + "_rt"))))
		{
			if ( MessageDialog.openQuestion( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "LN Studio Preferences",
			                                "Connection Configuration is missing or incomplete.\nIn order to proceed, both a Development\n and Runtime Connection is required.\n\n"
			                                                + " Do you want to configure both the Development and Runtime Address now ?"))
			{
				// The check is repeated after the wizards close, because the user may cancel or
				// leave a point invalid.
				createConnectionPointPreferences( projectName);
				// .. and check the connection Point Preferences again
				if ( !( ( connectionConfigExist( projectName + "_dev")) && ( connectionConfigExist( projectName + "_rt"))))
				{
					return false;
				}
			}
			else
				return false;
		}
		return true;
	}

	/**
	 * Check whether the administrator connection configuration exists.
	 * Ask the user to configure the connection, if:
	 * 
	 * a. the configuration is missing.
	 * 
	 * Based on responses, activate the Connection Config process.
	 * 
	 * @return true: connection exists (possibly after configuring it). False: connection doesn't exist, either because
	 *         the user chose not to open the wizard or because a new one could not be defined.
	 */
	public static boolean createAdminConnectionIfMissing ( String devEnvName)
	{

		// check whether the administrator connection exists
		if ( !( ( connectionConfigExist( devEnvName + "_admin"))))
		{
			if ( MessageDialog.openQuestion( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "LN Studio Preferences",
			                                "Connection Configuration is missing or incomplete.\nIn order to proceed, an Administrator Connection is required.\n\n"
			                                                + "Do you want to configure this connection now ?"))
			{
				// As with the project connections, the wizard result is not trusted. Only the
				// state check afterwards decides the return value.
				createAdminConnectionPointPreferences( devEnvName);
				// .. and check the connection Point Preferences again
				if ( !( ( connectionConfigExist( devEnvName + "_admin"))))
				{
					return false;
				}
			}
			else
				return false;
		}
		return true;
	}

	/**
	 * Define an activity relation for the selected projectName and activity name.
	 * 
	 * @param projectName
	 *            the Name of the selected project.
	 * @param activityName
	 *            the Name of the selected activity
	 * @param relatedProjectName
	 *            the Name of the project of the related activity
	 * @param relatedActivityName
	 *            the Name of the activity to which the selected activity will have a link
	 * @param mandatoryRelationship
	 *            "indicates whether the activity relationship is mandatory or not"
	 * @return true: if the relation could be established. False: relation failed.
	 */
	public static boolean addActivityRelation ( String projectName, String activityName, String relatedProjectName, String relatedActivityName,
	                                String mandatoryRelationship)
	{
		IProject newProject;
		ProjectProperties prjProp;
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		String projectNameWorkspace = activityName + " [" + projectName + "]";
		newProject = myWorkspaceRoot.getProject( projectNameWorkspace);

		prjProp = ProjectProperties.instance( newProject);
		MaintainSoftwareTask addRelation = new MaintainSoftwareTask("CreateSoftwareTask.xml");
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
		// Unlike the six-argument overload, this one does not check for duplicates and sends
		// "create". It also stores no related activity ID.
		addRelation.setActivityRelation(relatedActivityName, mandatoryRelationship, relatedProjectName, "create");
		addRelation.setAssignee("", "");
		addRelation.setActivityRelation("", "", "", "");

		ResponseMessage rspMessage = addRelation.execute();

		if ( rspMessage.hasFault())
		{
			Status logStatus = new Status( IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(), 0,
			                				rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());

			ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
			log.log( logStatus);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in defining an activity relation", "Failed to define a relation from Activity " + activityName+
			                                "[" + projectName +"]"+ " to Activity "+relatedActivityName+ "[" +relatedProjectName +"]" 
			                                        + "\nRefer to the Eclipse log file for more information.",logStatus);	
			return false;
		}
		else
		{
			// The local list is updated only after a fault-free response.
			List<TaskRelationship> activityRels = prjProp.getTaskRelationships();
			TaskRelationship taskRel = new TaskRelationship();
			taskRel.setRelatedProject( relatedProjectName);
			taskRel.setRelatedActivity( relatedActivityName);
			// Same exact "true" comparison as in the other overload.
			taskRel.setMandatory( mandatoryRelationship.equals( Boolean.TRUE.toString()));
			activityRels.add( taskRel);
			prjProp.setTaskRelationships( activityRels);
			return true;
		} // end-if on fault.
	} // end-method

}
