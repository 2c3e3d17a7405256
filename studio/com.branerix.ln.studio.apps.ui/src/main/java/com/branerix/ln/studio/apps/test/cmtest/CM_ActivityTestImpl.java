/*
 * Test helpers that drive a Project Server activity through its lifecycle for
 * configuration-management regression tests: create it on the server, open it as an Eclipse
 * workspace project, end or cancel it, reopen it, and run component operations inside it. In the
 * workspace an activity is a project named "<activity> [<software project>]", and each helper
 * rebuilds that name from m_projectProperties. Server calls return ResponseMessage objects, and a
 * fault is reported through fail(). openActivityAndCreateEclipseProject turns a response's XML
 * into a configured workspace project and publishes fresh CM_TestData through
 * m_TestData.m_newTestData. The component helpers rename the component test for the duration of
 * each operation.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.wizards.TaskOpenNewWizard;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.CompileResult;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.team.core.RepositoryProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CM_ActivityTestImpl extends CM_TestCase
{
	public CM_ActivityTestImpl()
	{
		
	}
	
	public CM_ActivityTestImpl(String testName, CM_TestData testData)
	{
		super(testName, testData);
	}
	
	/**
	 * Example: module "mod", test "name" and counter "01" give "RegTest_mod_name_01".
	 */
	protected String activityName(String counter)
	{
		return "RegTest_" + m_testModule + "_" + m_testName + "_" + counter;
	}
		
	/**
	 * Sends a "create" task request for the current software project, assigned to the current
	 * user, with fixed placeholder description, type, requirement and documentation values. It
	 * returns the first child of the response's data area document.
	 */
	protected Element createActivity(String a_string)
	{
		MaintainSoftwareTask createTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		String userName = ProjectServer.getCurrentUser();
		
		createTask.setProjectName(m_projectProperties.getProjectName());
		createTask.setTaskActionType("create");
		createTask.setTaskName(a_string);
	    createTask.setTaskDescription("Description for " + a_string);
	    createTask.setTypeOfTask("miscellaneous");
	    createTask.setTaskRequirementID("12345");
	    createTask.setAssignedTo(userName);
	    createTask.setTaskDocumentation("This is a Regression Test Activity");
	    createTask.setTaskStatus("created");
	    createTask.setTaskSolutionCode("");
	    createTask.setAssignee("", "");
		createTask.setActivityRelation("", "", "", "");
		
		ResponseMessage rspMessage = createTask.execute();
    	
    	if(rspMessage.hasFault())
    	{
    		fail("Error creating activity " + a_string + "; " + rspMessage.getFaultStatus().getMessage());
    	}
    	
    	Document l_dataAreaContentsAsDocument=rspMessage.getDataAreaContentsAsDocument();		
		// The cast expects the data area document's first child to be an element.
		Element Root = (Element) l_dataAreaContentsAsDocument.getFirstChild();
		return Root;
	}
	
	
	/**
	 * The CM administration for the project is destroyed before the project is removed.
	 * delete(true, true, null) also deletes the contents on disk and forces deletion.
	 */
	protected void deleteActivityFromWorkSpace(String a_activityName)
	{
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// Example: activity "RegTest_a_b_01" in project "P" maps to workspace project
		// "RegTest_a_b_01 [P]".
		String projectName=a_activityName + " [" + m_projectProperties.getProjectName() + "]";
		IProject projectToEnd = myWorkspaceRoot.getProject(projectName); 
		Administration.getAdministration(projectToEnd).destroy();
		
		try
		{
			projectToEnd.delete(true, true,null);
		}
		catch (CoreException e)
		{
			fail("Error deleting activity '" + a_activityName + "' from the workspace");
		}	
	}
	
	/**
	 * Closes an existing activity.
	 * @param a_activityName - name of the activity.
	 * @param cancel - true if the activity is cancelled instead of ended.
	 */
	private void closeActivity(String a_activityName, boolean cancel)
	{
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		String projectName = a_activityName + " [" + m_projectProperties.getProjectName() + "]";
		IProject projectToEndOrCancel = myWorkspaceRoot.getProject(projectName); 

		try
		{
			// End the activity			
			IAppsBseRuntime l_runtime = AppsBseRuntimeFactory.createBseRuntime(projectToEndOrCancel);
			// The same runtime call serves both cases; the boolean selects cancel rather than end.
			l_runtime.closeActivity(cancel);	
			
			// After activity end you must have the possibility to reopen the activity
			// therefore set the activity status explicitly
			ProjectProperties l_projectProperties = ProjectProperties.instance(projectToEndOrCancel);
	        // Cancelled activities only get their status recorded. Ended ones are also compiled as
	        // a whole below.
	        if(cancel)
	        {
	        	LNStudioCommonCorePlugin.getDefault().setActivityStatus(l_projectProperties.getProjectName(), 
					l_projectProperties.getTaskName(), l_projectProperties.getTaskVersionID(), "cancelled");
	        }
	        else
	        {
	        	LNStudioCommonCorePlugin.getDefault().setActivityStatus(l_projectProperties.getProjectName(), 
        			l_projectProperties.getTaskName(), l_projectProperties.getTaskVersionID(), "closed");
	        	
	        	// Compile the activity to check that all the individual compiles were fine
	        	try
	        	{
	        		
	        		CompileActivity caInformation = l_runtime.compileActivity();
	        		
	        		CompileResult[] compileResults = caInformation.getCompileResults();

		        	for (int i = 0; i < compileResults.length; i++)
		        	{
		        		// Only results of type "error" are examined; any other type is ignored.
		        		if ("error".equals(compileResults[i].getType()))
		        		{
		        			boolean error = true;
		        			String sMessage = compileResults[i].getMessage();
		        			String sType = compileResults[i].getComponentType();
		        			
		        			if (sMessage != null)
		        			{
		        				
		        				// Errors on report components whose message contains "input field"
		        				// or "report input" are tolerated; lowercasing makes the match
		        				// case-insensitive. A null message always counts as an error.
		        				if (sType.equalsIgnoreCase(FourglStudioFileExtensions.ComponentFileType.Report.getItemType()))
		        				{
		        					sMessage = sMessage.toLowerCase();
		        					
		        					if (sMessage.indexOf("input field") >= 0 || sMessage.indexOf("report input") >= 0)
		        					{
			        					error = false;
		        					}
			        			}
		        			}
		        			
		        			if (error == true)
		        			{	   
		        				fail("Error closing activity, found unexpected compile errors at global compile " + 
		        					compileResults[i].getName() + " (" + compileResults[i].getComponentType() + ") " + compileResults[i].getMessage());
		        				// The first unexpected error ends the check, so later results are
		        				// not reported.
		        				return;
		        			}
		        		}
		        	}
	        	}
	        	catch (CoreException e)
	        	{
	        		// Failed to do the compile of an activity
    	        	fail("Error compiling closed activity " + a_activityName + "; " + e.getMessage());

	        	}
	        }
		}
		catch (CoreException e)
		{
			// Covers a failure to create the runtime or to close the activity. Compile failures
			// are reported by the inner catch.
			fail("Error closing activity" + a_activityName + "; " + e.getMessage());
		}
	}
	
	/**
	 * Re-opens an existing activity in the Project Server.
	 * @param a_activityName - name of the activity.
	 */
	protected void reOpenActivityInProjectServer(String a_activityName)
	{
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		String projectName = a_activityName + " [" + m_projectProperties.getProjectName() + "]";
		IProject projectToReOpen = myWorkspaceRoot.getProject(projectName); 

		// After activity end you must have the possibility to reopen the activity
		// therefore set the activity status explicitly
		ProjectProperties l_projectProperties = ProjectProperties.instance(projectToReOpen);
	    // Reopening consists only of recording status "opened", keyed by project name, task name
	    // and task version of the activity's workspace project.
	    LNStudioCommonCorePlugin.getDefault().setActivityStatus(l_projectProperties.getProjectName(), 
	    	l_projectProperties.getTaskName(), l_projectProperties.getTaskVersionID(), "opened");
	      
	}
	
	/**
	 * Cancels an existing activity.
	 * @param a_activityName - name of the activity.
	 */
	protected void cancelActivity(String a_activityName)
	{
		closeActivity(a_activityName, true);
	}
	
	/**
	 * Ends an existing activity.
	 * @param a_activityName - name of the activity.
	 */
	protected void endActivity(String a_activityName)
	{
		closeActivity(a_activityName, false);
	}
	
	/**
	 * Queries the current software project filtered on taskName equal to a_activityName. It then
	 * removes every other Task element from the response root and opens what remains as a
	 * workspace project.
	 */
	protected void reOpenActivity(String a_activityName)
	{
		ShowSoftwareProject showProject = new ShowSoftwareProject();
		showProject.setProjectName(m_projectProperties.getProjectName());
		// Filter activity
		BdeFilter filter = showProject.getBdeFilter();
		BdeFilter.Expression resultFilter = filter.createComparisonEqual("taskName",a_activityName);
		showProject.addFilter(resultFilter);
		ResponseMessage rspMessage = showProject.execute();

		if(rspMessage.hasFault())
    	{
			fail("Error re-open activity " + a_activityName + "; " + rspMessage.getFaultStatus().getMessage());
    	}		
		
		rspMessage.getDataAreaContentsAsDocument();
        
		Document docProjects = rspMessage.getDataAreaContentsAsDocument();

		// getElementsByTagName returns a live list. The tasks are copied into an array first so
		// that removing elements in the second loop does not shift the list being iterated.
		NodeList devTasks = docProjects.getElementsByTagName("Task");
		
		Element elemProjectActivity = docProjects.getDocumentElement();
		
		Element eAll[] = new Element[devTasks.getLength()];	    
	    for (int j = 0; j < devTasks.getLength(); j++) 
	    {
	     	eAll[j] = (Element) devTasks.item(j);
	    }
	    
	    for (int j = 0; j < eAll.length; j++) 
	    {
	     	Element devElement = eAll[j];
	     	
	     	NodeList l_nodeList = null;
	  	    Node l_node = null;
	  	    String l_nodeValue = null;
	  	    	     	
	     	l_nodeList = devElement.getElementsByTagName("taskName");
	     	// The task's name is the text of its first taskName descendant.
	     	l_node = l_nodeList.item(0).getFirstChild();
	     	l_nodeValue = l_node.getNodeValue();
	     	
	     	if(!a_activityName.equals(l_nodeValue))
	     	{
	     		// Tasks are removed from the document element, so each Task must be a direct child
	     		// of it. If the response held tasks A and B and the name is A, only A remains.
	     		elemProjectActivity.removeChild(devElement);
	     	}	     
	    }
	    
	    openActivityAndCreateEclipseProject(elemProjectActivity);
	 }		
		
	 /**
	  * Reads project fields from the direct children of a_createActivity and task fields from its
	  * Task child. Then it creates the workspace project "<task> [<project>]" if it is absent,
	  * stores the fields as project properties, maps the CM provider, sets the nature and
	  * publishes new test data. Returns the project, or null once fail() has been called in the
	  * outer catch.
	  */
	 protected IProject openActivityAndCreateEclipseProject(Element a_createActivity)
	 {
			try
			{
				String l_projectName = null;
				String l_projectDescription = null;
				String l_projectRequirementID = null;
				String l_developmentEnvironment = null;
				String l_runtimeRepositoryAddress = null;
				String l_developmentRepositoryAddress = null;
				String l_projectVersionID = null;
				String l_partialEndAllowed = null;
				String l_sharingActivitiesAllowed = null;
			    String l_integrationWithPMC = null;
			    String l_softwareApplication = null;
				
				Element l_task = null;
				
				NodeList l_projectdNodes = a_createActivity.getChildNodes();
			    
			    for (int i = 0; i < l_projectdNodes.getLength(); i++)
			    {
			        // Each child at this level is cast to Element, so the element must have no
			        // text or other non-element children.
			        Element elem = (Element) l_projectdNodes.item (i);
			        
			  	    String l_nodeName = elem.getNodeName();		        	  	    
			  	    String l_nodeValue = null;
			  	    
			  		// An empty element has no first child and leaves the value null.
			  		Node l_firstChild = elem.getFirstChild();
			  	    if(l_firstChild!=null)
			  	    {
			  	    	//Get node value
			  	    	l_nodeValue = l_firstChild.getNodeValue();
			  	    }
			  	    
			  	  // The checks are independent ifs: an unknown element name is ignored, and a
			  	  // repeated name keeps the value of its last occurrence.
			  	  if ("projectName".equals(l_nodeName))
			  	  {
			  	    	l_projectName = l_nodeValue;
			  	  }
			  	 // The applicationServer value is passed on as the software application property.
			  	 if ("applicationServer".equals(l_nodeName))
			  	 	l_softwareApplication = l_nodeValue;			  	    	
			  	 if ("developmentEnvironment".equals(l_nodeName))
			  	  {
				  		l_developmentEnvironment = l_nodeValue;
				  }
			  	 if ("developmentRepositoryAddress".equals(l_nodeName))
			  	  {
					  		l_developmentRepositoryAddress = l_nodeValue;
				  }
			  	 if ("projectDescription".equals(l_nodeName))
			  	 {
				  		l_projectDescription = l_nodeValue;
				  }
			  	 if ("projectRequirementID".equals(l_nodeName))
			  	 {
				  		l_projectRequirementID = l_nodeValue;
				  }
			  	 if ("projectVersionID".equals(l_nodeName))
			  	 {
				  		l_projectVersionID = l_nodeValue;
				  }
			  	 if ("isPartialEndAllowed".equals(l_nodeName))
			  	  {
				  		l_partialEndAllowed = l_nodeValue;
				  }
			  	 if ("isSharingActivitiesAllowed".equals(l_nodeName))
			  	  {
				  		l_sharingActivitiesAllowed = l_nodeValue;
				  }
			  	 if ("integrationWithPMC".equals(l_nodeName))
			  	  {
				  		l_integrationWithPMC = l_nodeValue;
				  }
			  	 if ("runtimeRepositoryAddress".equals(l_nodeName))
			  	 {
				  		l_runtimeRepositoryAddress = l_nodeValue;
				  }
			  	 if ("Task".equals(l_nodeName))
			  	  {
				  		l_task = elem;
				  }
			    }
			    String l_taskReqID = null;
			    String l_taskName = null;
			    String l_taskDesc = null;
			    String l_typeOfTask = null;
			    String l_label = null;
			    String l_taskAssignedTo = null;
			    String l_taskDocumentation = null;
			    String l_taskVersionID = null;
			    String l_taskSolutionCode = null;
			    String l_taskStatus = null;
			    
			    // Without a Task child, l_task is still null here; the resulting exception is
			    // reported by the outer catch.
			    NodeList l_taskNodes = l_task.getChildNodes();
			    
			    for (int i = 0; i < l_taskNodes.getLength(); i++)
			    {
			        Element elem = (Element) l_taskNodes.item (i);
			        
			  	    String l_nodeName = elem.getNodeName();		        	  	    
			  	    String l_nodeValue = null;
			  	    
			  	    Node l_firstChild = elem.getFirstChild();
			  	    if(l_firstChild!=null)
			  	    {
			  	    	//Get node value
			  	    	l_nodeValue = l_firstChild.getNodeValue();
			  	    }
			  	    
				  	if ("taskName".equals(l_nodeName))
				  	{
				  		l_taskName = l_nodeValue;
				  	}
				  	if ("assignedTo".equals(l_nodeName))
				  	{
					  	l_taskAssignedTo = l_nodeValue;
				  	}
				  	if ("labelUUID".equals(l_nodeName))
				  	{
				  		l_label=l_nodeValue;
				  	}
				  	if ("taskDescription".equals(l_nodeName))
				  	{
				  		l_taskDesc = l_nodeValue;
				  	}
				  	if ("taskDocumentation".equals(l_nodeName))
				  	{
				  		l_taskDocumentation = l_nodeValue;
				  	}
				  	if ("taskRequirementID".equals(l_nodeName))
				  	{
				  		l_taskReqID = l_nodeValue;
				  	}
				  	if ("taskVersionID".equals(l_nodeName))
				  	{
				  		l_taskVersionID = l_nodeValue;
				  	}
				  	if ("typeOfTask".equals(l_nodeName))
				  	{
				  		l_typeOfTask = l_nodeValue;
				  	}
					// taskUUID is stored as the task solution code, just as labelUUID is stored as
					// the label.
					if ("taskUUID".equals(l_nodeName))
					{
					  l_taskSolutionCode = l_nodeValue;
					}
					if ("taskStatus".equals(l_nodeName))
					{
						l_taskStatus = l_nodeValue;
					}
				}	  
		  	
				// Setup required for CM support

		  		// Get a handle on the eclipse workspace
		  		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		  		String projectName = l_taskName + " [" + l_projectName + "]";
		  		// Now set up the project in Eclipse
		  		IProject newProject = myWorkspaceRoot.getProject(projectName);
			  		
		  		// An existing project is reused as it is: status, properties and provider mapping
		  		// are set only when the project is first created, while the nature below is
		  		// applied in both cases.
		  		if (!newProject.exists()) 
		  		{
		  			try 
		  			{
		  				// The status is recorded as "opened" before the project is created and
		  				// opened.
		  				LNStudioCommonCorePlugin.getDefault().setActivityStatus(l_projectName, l_taskName, l_taskVersionID, "opened");
			  			newProject.create(null);
			  			newProject.open(null);
			  			// Now store the properties
			  			TaskOpenNewWizard.storeProjectProperties(newProject, 
				  			   l_projectName,
				  			   l_projectDescription,
				  			   l_projectRequirementID,
				  			   l_developmentEnvironment,
				  			   l_runtimeRepositoryAddress,
				  			   l_developmentRepositoryAddress,
				  			   l_projectVersionID,
				  			   l_partialEndAllowed,
				  			   l_sharingActivitiesAllowed,
				  			   l_integrationWithPMC,
				  			   l_softwareApplication,		  			 
				  			   l_taskReqID,
				  			   l_taskName,
				  			   l_taskDesc,
				  			   l_typeOfTask,
				  			   l_label,
				  			   l_taskAssignedTo,
				  			   l_taskDocumentation,
				  			   l_taskVersionID,
				  			   l_taskSolutionCode,
				  			   l_taskStatus,
				  			   true,
				  			   false);			  			 
			  			// Links the project to the CM repository provider by its id.
			  			RepositoryProvider.map(newProject,"com.branerix.ln.studio.apps.core.cmprovider");
			  		} 
			  		catch(CoreException e) 
			  		{
			  			// Error creating new project
			  			fail("Cannot open project " + projectName);
			  		}
		  		}
		  			
		  		// add nature to project
		  		String[] projNatures = new String[1];
		  		// setNatureIds replaces the whole nature list, so this nature becomes the
		  		// project's only one.
		  		projNatures[0]="com.branerix.ln.studio.apps.core.fourglStudio";
		  		IProjectDescription description = null;
		  		try 
		  		{
		  			description = newProject.getDescription();
		  			description.setNatureIds(projNatures);
		  		} 
		  		catch(CoreException e) 
		  		{
		  			fail("Cannot retrieve a nature for project " + projectName);
		  		}	
		  			
		  		try
		  		{
		  			newProject.setDescription(description, null);
		  		} 
		  		catch(CoreException e) 
		  		{
		  			fail("Cannot set a nature for project " + projectName);
		  		}
		  		
		  		// The new test data is bound to the new project and reuses this test's print
		  		// stream, module, name and package. Later steps pick it up through
		  		// m_TestData.m_newTestData.
		  		CM_TestData testData = new CM_TestData(newProject, m_printStream);
		  		testData.m_testModule = m_testModule;
		  		testData.m_testName = m_testName;
		  		testData.m_testPackage = m_testPackage;
		  		
		  		m_TestData.m_newTestData = testData;
					  		
		  		return newProject;
			} 
			catch(Exception e)
			{
				// Catches anything not handled above, including failures while parsing the XML.
				fail ("unexpected problem in open Activity " + e.getMessage());
			}
			
			return null;
			
	}
	 
	 /**
	  * Renames the component test to "<test name>_<a_string>", for example "T1_01", then runs
	  * createRequired, create and changeCreated in that order. The original name is restored on
	  * both the normal and the exception path, and any exception is rethrown.
	  */
	 protected void createComponent(CM_ComponentTestCase componentTest, String a_string) throws Exception
	 {
		 String orgName = componentTest.m_testName;
		 componentTest.m_testName = m_TestData.m_testName + "_" + a_string;
		 try
		 {
			componentTest.createRequired();
		 	componentTest.create();
		 	componentTest.changeCreated();
		 }
		 catch (Exception e)
			{
				componentTest.m_testName = orgName;
				throw e;
			}
		 componentTest.m_testName = orgName;
	 }

	 /**
	  * Same renaming and restoring as createComponent, around a single get().
	  */
	 protected void getComponent(CM_ComponentTestCase componentTest, String a_string) throws Exception
	 {
		 String orgName = componentTest.m_testName;
		 componentTest.m_testName = m_TestData.m_testName + "_" + a_string;		 
			try
			{
				componentTest.get();
			}
			catch (Exception e)
			{
				componentTest.m_testName = orgName;
				throw e;
			}
		 componentTest.m_testName = orgName;
	 }
	 
	 /**
	  * Same renaming and restoring as createComponent, around checkAProperty_value1().
	  */
	 protected void checkComponent(CM_ComponentTestCase componentTest, String a_string) throws Exception
	 {
		 String orgName = componentTest.m_testName;
		 componentTest.m_testName = m_TestData.m_testName + "_" + a_string;
			try
			{		 
				componentTest.checkAProperty_value1();
			}
			catch (Exception e)
			{
				componentTest.m_testName = orgName;
				throw e;
			}		 
		 componentTest.m_testName = orgName;
	 }
		
	 /**
	  * The change happens between checkOut and checkIn. If any step throws, the name is still
	  * restored and the exception propagates.
	  */
	 protected void changeComponent(CM_ComponentTestCase componentTest, String a_string) throws Exception
	 {
		 String orgName = componentTest.m_testName;
		 componentTest.m_testName = m_TestData.m_testName + "_" + a_string;
			try
			{		 
				componentTest.checkOut();
				componentTest.changeAProperty_value1();
				componentTest.checkIn();
			}
			catch (Exception e)
			{
				componentTest.m_testName = orgName;
				throw e;
			}		 
		 componentTest.m_testName = orgName;
	 }
}
