/*
 * Reassigns the project's task to another user. It opens a dialog built from the project
 * properties and from whether the local registry holds checked-out components. On OK it sends the
 * server a change request that repeats the current task fields with the chosen assignee. The
 * project and shell come from fields inherited from EndActivityAction.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.AssignActivityDialog;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

public class AssignActivityAction extends EndActivityAction 
 {

	@Override
	public void run(IAction action) {

		ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(aProject);
		ProjectProperties properties = ProjectProperties.instance(aProject);
		
		boolean bContainsCheckedOutComponents = cmRegistry.containsCheckOutComponent();
		AssignActivityDialog aad = new AssignActivityDialog(aShell,properties,bContainsCheckedOutComponents);
		int i = aad.open();
		// Cancelling the dialog sends nothing and changes no property.
		if(i == Window.OK)
		{
			String newAssignment = aad.getSelection();
		
			
			// Apart from the new assignee, fields are copied from the current properties, except
			// those set to fixed values below.
			MaintainSoftwareTask changeTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");	
			changeTask.setTaskActionType("change");
			changeTask.setProjectName(properties.getProjectName());
			changeTask.setTaskName(properties.getTaskName());
			changeTask.setTaskDescription(properties.getTaskDescription());
			changeTask.setTypeOfTask(properties.getTypeOfTask());
			changeTask.setTaskRequirementID(properties.getTaskRequirementID());
			changeTask.setAssignedTo(newAssignment);
			// Documentation is filled from the task description.
			changeTask.setTaskDocumentation(properties.getTaskDescription());
			// The status is sent as "opened" whatever the task's current status is.
			changeTask.setTaskStatus("opened");
			changeTask.setTaskVersionID(properties.getTaskVersionID());
			changeTask.setTaskSolutionCode(properties.getTaskSolutionCode());
			// Assignee and activity relation parts are sent as empty strings.
			changeTask.setAssignee("","");
			changeTask.setActivityRelation("", "", "", "");	
			
			ResponseMessage rspMessage = changeTask.execute();
			
			if (rspMessage.hasFault()) {
				// ERROR serves as both severity and code; the message and exception come from the
				// fault status.
				IStatus status = new Status(
						IStatus.ERROR,
						"com.branerix.ln.studio.apps.ui",
						IStatus.ERROR,
						rspMessage.getFaultStatus().getMessage(),
						rspMessage.getFaultStatus().getException());
				FourglstudioUiPlugin.log(status);
				// The user sees a connection failure message with the logged status attached.
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Activity Property Dialog",
						"Failed to connect with Server.", status);
				return;
			}
			
			// This runs only when the server reported no fault, so the local property takes the
			// new assignee only after the server accepted it.
			properties.setTaskAssignedTo(newAssignment);
		}

	}

 }
