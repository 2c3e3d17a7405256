/*
 * A two-page new-wizard that collects project fields and activity fields, then opens a delivery
 * activity through DeliveryActivity.open. addPages creates the project page followed by the task
 * page. performFinish reads every value from both pages and adds the activity relationships
 * returned by getTaskRels. getTaskRels sends a ShowSoftwareTask query for the chosen project and
 * activity names, then turns each ActivityRelationship element in the reply into a
 * TaskRelationship. The page fields stay null until addPages runs, so every other method that uses
 * them depends on that order.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.internal.DeliveryActivity;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeliveryActivityOpenWizard extends Wizard implements INewWizard {

	private ActivityOpenProjectPage projectPage;
	private ActivityOpenTaskPage taskPage;

	/**
	 * getTaskRels runs as the last argument, so the server query happens during finish, after all
	 * page values have been read.
	 */
	public boolean performFinish() {
		DeliveryActivity.open(
				projectPage.getProjectName(), 
				projectPage.getProjectDescription(),
				projectPage.getProjectRequirementID(), 
			   projectPage.getRuntimeRepositoryAddress(),
			   projectPage.getDevelopmentRepositoryAddress(),
			   projectPage.getDevelopmentEnvironment(),
			   projectPage.getProjectVersionID(),
			   projectPage.getSoftwareApplication(),
			   projectPage.getPartialEndAllowed(),
			   projectPage.getSharingActivitiesAllowed(),
			   projectPage.getIntegrationWithPMC(),
			   taskPage.getActivityRequirementID(),
			   taskPage.getActivityName(),
			   taskPage.getActivityDescription(),
			   taskPage.getTypeOfActivity(),
			   taskPage.getLabel(),
			   taskPage.getActivityAssignedTo(),
			   taskPage.getActivityDocumentation(),
			   taskPage.getActivityVersionID(),
			   taskPage.getActivitySolutionCode(),
			   taskPage.getTaskStatus(),
			   getTaskRels()				
				);
		// Returns true no matter what the open call did, so the wizard always closes after
		// finishing.
		return true;
	}
	
	public List<TaskRelationship> getTaskRels() {
		Node nd = null;
		List<TaskRelationship> tskRels = new ArrayList<TaskRelationship>();
		ShowSoftwareTask showTask = new ShowSoftwareTask();
		showTask.setProjectName(projectPage.getProjectName());
		showTask.setTaskName(taskPage.getActivityName());
		ResponseMessage rspMessage = showTask.execute();
		// A fault is only logged and does not stop the method, which goes on to read the reply's
		// data area.
		if (rspMessage.hasFault()) {
			IStatus status =
				new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(),
						0, rspMessage.getFaultStatus().getMessage(),
						rspMessage.getFaultStatus().getException());
			ILog logger = LNStudioCommonCorePlugin.getDefault().getLog();
			logger.log(status);
		}
		Document docProject = rspMessage.getResponseMessageDataAreaAsDocument();		
		// getElementsByTagName matches at any depth, so nested ActivityRelationship elements are
		// collected as well.
		NodeList nodeList = docProject.getElementsByTagName("ActivityRelationship");
		for(int i=0; i<nodeList.getLength(); i++)
		{
		   TaskRelationship l_taskRel = new TaskRelationship();
		   Element l_taskRelElement = (Element)nodeList.item(i);
			
     	   // An empty child element has no first child, so nd is null and that property keeps the
     	   // TaskRelationship default.
     	   nd = l_taskRelElement.getElementsByTagName("relatedProjectName").item(0).getFirstChild();
     	   if (nd != null) {			     		   
     		l_taskRel.setRelatedProject(nd.getNodeValue());
     	   }	
		
     	   nd = l_taskRelElement.getElementsByTagName("relatedActivityName").item(0).getFirstChild();
     	   if (nd != null) {			     		   
     		  l_taskRel.setRelatedActivity(nd.getNodeValue());
     	   }
     	   
     	  nd = l_taskRelElement.getElementsByTagName("relatedActivityType").item(0).getFirstChild();
     	  if (nd != null) {			     		   
     		  l_taskRel.setRelatedActivityType(nd.getNodeValue());
     	   }
     	   
     	  nd = l_taskRelElement.getElementsByTagName("relatedActivityID").item(0).getFirstChild();
     	  
     	  if (nd != null) {			     		   
     		  // The relatedActivityID text is stored as the relationship's label, not as a
     		  // separate id.
     		  l_taskRel.setRelatedActivityLabel(nd.getNodeValue());
     	   } 
     	   
     	  nd = l_taskRelElement.getElementsByTagName("mandatoryRelationship").item(0).getFirstChild();
     	  
     	  if (nd != null) {			     		   
     		  // The comparison ignores case, so "Yes" or "YES" give true, while "no" or any other
     		  // text gives false.
     		  l_taskRel.setMandatory(nd.getNodeValue().equalsIgnoreCase("yes"));
     	   } 
     	  
     	  tskRels.add(l_taskRel);
		}
		return tskRels;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Open a Delivery Activity");
			setDefaultPageImageDescriptor(LNStudioCommonUIPlugin.getImageDescriptor("wizban/open_task.gif"));
	}
	public void addPages() {
		projectPage = new ActivityOpenProjectPage();
		addPage(projectPage);
		
		taskPage = new ActivityOpenTaskPage();			
		addPage(taskPage);
	}
	/**
	 * Fills the task page's fields. It needs addPages to have run first, or taskPage is null.
	 */
	public void setTaskPageProperties() {
			taskPage.fillTaskField();			
	}
	
	/**
	 * Lets the pages read the project name currently chosen on the project page.
	 */
	public String getProjectName() {
		return projectPage.getProjectName();
	}
}
