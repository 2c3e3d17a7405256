/*
 * Ends a Project Server activity that is held as an Eclipse workspace project, either fully or
 * partially. run works on the UI thread inside a progress dialog. It reloads the activity from the
 * Project Server, requires the status "opened", and checks permission or assignment. It then
 * gathers the changed components from the development system, rejects empty or checked-out sets,
 * and shows an overview dialog. On OK, a background Job does the rest. A full end closes and
 * compiles the activity itself. A partial end clones the activity on the server, moves the
 * selected components into the clone, and closes and compiles the clone. In both cases the ended
 * project is deleted from the workspace. aProject and aShell are shared state set by
 * selectionChanged and by setActivePart or init, and both must be set before run.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.EndActivityOverviewDialog;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.wizards.CreateSolutionWizard;
import com.branerix.ln.studio.apps.ui.wizards.TaskOpenNewWizard;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;
import com.branerix.ln.studio.common.core.ps.internal.ShowSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class implements the End Activity action
 */
public class EndActivityAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate
{
	/**
	 * the currently selected project.
	 */
	protected IProject aProject = null;
	
	/**
	 * the currently active shell.
	 */
	protected Shell aShell;
	
	/**
     * This constant stores the text for the dialog message if components are found in the activity.
     */
    private static final String MESSAGE = "The following component files (with their sources) are created or changed in this Activity.\nAre you sure you want to end this Activity?";
    
    /**
     * This constant stores the text for the dialog header if components are found in the activity.
     */
    private static final String HEADER = ", End Activity";

    /**
     * Check if user has full permission on project.
     * 
     * @return true if user has full permission
     */
    protected boolean hasFullPermission(ProjectProperties projProps) {       
        // Compares the project's permissions against the current Project Server user.
        // selectionChanged uses the answer to enable the action, and run uses it again for a full
        // (non-partial) end.
        return projProps.hasFullPermission(ProjectServer.getCurrentUser());        
    }
	
	/*
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(final IAction action, final IWorkbenchPart targetPart)
	{
		// Every message box, question and dialog opened later is parented on this shell, including
		// those shown from the background job.
		aShell = targetPart.getSite().getShell();
	}	
	
	/**
	 * perform the action
	 * 
	 * @param action the action proxy that handles the presentation portion of
	 *            the action
	 */
	public void run(final IAction action)
	{   
	    IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
        try{
            // The same progress service is passed as the runnable context, with no scheduling
            // rule. The runnable therefore runs on the UI thread, so the checks and the overview
            // dialog below run synchronously and block the workbench until the dialog closes.
            progressService.runInUI(PlatformUI.getWorkbench().getProgressService(),
                    new IRunnableWithProgress()
                    {
                    public void run(IProgressMonitor monitor)
                    {   
                        monitor.beginTask("Ending Activity", 3);
                        
                        // The registry, the store and the properties all derive from aProject,
                        // which selectionChanged must already have set to an activity project.
                        ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(aProject);
                        ICMStore cmStore= CMFactory.createCMStore(aProject);
                        ProjectProperties properties = ProjectProperties.instance(aProject);
                                
                        monitor.subTask("Checking Activity Status in the Project Server.");
                        try{
                            // A false result means the activity data could not be fetched. The
                            // user is told and nothing further happens, because every later check
                            // relies on freshly reloaded properties.
                            if(!properties.reloadFromProjectServer()){
                                showMessage("Activity problem detected", "The Project Server cannot be connected to end Activities in the workspace.\nRefer to the Eclipse log file for more information."); 
                                monitor.done();
                                return;
                            }
                            // The VSC and development-system flags are recalculated from the
                            // freshly loaded properties and stored back on them for the steps that
                            // follow.
                            properties.setIsVSCEnabled(AppsBseRuntime.isVscEnabled(properties));
                            properties.setIsDevMachine(AppsBseRuntime.isDevSystem(properties));
                        }catch(Exception e){
                            // The failure is logged under the proxy plugin's id. The message then
                            // depends on whether the properties record a connection problem;
                            // otherwise the exception's own text is shown.
                            FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0, "Activity.FailureReading", e));
                            if(properties.hasProjectServerConnectionProblems()){
                                showMessage("Activity problem detected (Connection)", "The Project Server cannot be connected to end Activities in the workspace.\nCheck your connection parameters for Connection Point ProjectServer.\nRefer to the Eclipse log file for more information.");
                            }else{
                                showMessage("Activity problem detected", e.getMessage());
                            }
                            monitor.done();
                            return;
                        }
                        	                                        
                        // Only a status equal to "opened", ignoring case, may go on; for example
                        // "closed" or "canceled" stops here with a message.
                        if(!properties.getTaskStatus().equalsIgnoreCase("opened")) {
                            showMessage("Error, activity not open",
                            "Activity '" + aProject.getName() + "' has been canceled or closed already.");
                            monitor.done();
                            return;
                        }
                        
                        // Without partial end, the user needs full permission and no component may
                        // be checked out in the local workspace. With partial end, it is enough
                        // that the user is still listed as an assignee.
                        if(!properties.isPartialEndAllowed()) {
                            if(!hasFullPermission(properties)) {
                                showMessage("Error, no permission",
                                        "You do not have the permission to end the activity '" + aProject.getName() + "'.");
                                monitor.done();
                                return;
                            }
                            
                            monitor.worked(1);                            
                            monitor.subTask("Checking status of components.");
                            // The check shows its own message when it finds a checked-out
                            // component, so only the monitor has to be closed here.
                            if(checkCheckedoutComponents(cmRegistry)) {
                                monitor.done();
                                return;
                            }                            
                            monitor.worked(1);                                                      
                        } else {
                            if(!isAssigned(properties)) {
                                showMessage("Error, no permission",
                                        "You are no longer assigned to this activity, and hence you do not have permission to end activity '" + 
                                                aProject.getName() + "'.");
                                monitor.done();
                                return;
                            }
                        }  
                        
                                
                        monitor.subTask("Retrieve all changes from development system.");
                        // The array is fetched once from the development system. The same array
                        // feeds the empty check, the remote checked-out check, the pending-name
                        // conversion, the dialog and the background job.
                        CMComponentProperties[] remoteChangedComponents = cmStore.getModifiedComponents(null,null);
                        monitor.worked(1); 
                        
                        monitor.subTask("Checking if there are changes.");
                        // True means no changes were found; checkNumber has already told the user.
                        if(checkNumber(remoteChangedComponents))
                        {
                            monitor.done();
                            return; 
                        }
                        monitor.worked(1);
                        
                        // The remote checked-out check runs only without partial end. In partial
                        // mode, components that cannot be ended are left out of the selection
                        // instead, and the job asks the user to confirm.
                        if(!properties.isPartialEndAllowed()) {
                            monitor.subTask("Checking for checked-out components.");
                            if(checkCheckedoutComponents(remoteChangedComponents)) {
                                monitor.done();
                                return;
                            }                            
                            monitor.worked(1); 
                        }
                        
                        // With PMC integration, each component's pending field is rewritten in
                        // place, from activity labels to names with owners, before the dialog
                        // shows it.
                        if(properties.integrationWithPMC()) {
                            convertPendingListToNames(remoteChangedComponents);
                        }
                        
                        monitor.subTask("Showing Activity overview.");
                        
                        // The dialog receives every changed component and the partial-end and PMC
                        // flags. It then supplies the selected files, whether the user changed the
                        // selection, and the close-activity choice.
                        EndActivityOverviewDialog dlg = new EndActivityOverviewDialog(aShell, HEADER, MESSAGE, remoteChangedComponents, properties.isPartialEndAllowed(), properties.integrationWithPMC(), properties);
                        // TODO: Consider again if this require to run in UI.
                        if (dlg.open() == 0)
                        {
                            // The end runs as a Job so that the long server work does not block
                            // the UI. The rest of this method only reveals the progress view and
                            // finishes the monitor.
                            executeEndActivityInBackground(cmRegistry, properties, remoteChangedComponents, dlg.getSelectedFiles(), dlg.isSelectionChanged(), dlg.closeActivity());
                        
                            // To show the Progress view in foreground:
                            try {
                                // Brings the progress view forward so the job's progress can be
                                // seen. A failure to open the view does not affect the end, so it
                                // is ignored.
                                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.ui.views.ProgressView");
                            } catch (PartInitException e) {
                                // ignore
                            }
                            monitor.worked(1);
                            monitor.done();
                            return;
                        }
                        monitor.done();
                    }

                    // Asks the Project Server for the activity and scans every assigneeName
                    // element, comparing its text with the current user and ignoring case. For
                    // example, with assignees "userA" and "USERB" and current user "userb", the
                    // result is true. On a server fault, it logs the fault, shows an error dialog
                    // and returns false, so run reports missing permission as well.
                    private boolean isAssigned(ProjectProperties properties) {
                        boolean isAssigned = false;
                        IStatus status;
                                                
                        ShowSoftwareTask show = new ShowSoftwareTask();
                        show.setProjectName(properties.getProjectName());
                        show.setTaskName(properties.getTaskName());
                        ResponseMessage rspMessage = show.execute();
                        
                        if (rspMessage.hasFault())
                        {    
                            status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.actions", IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
                            FourglstudioUiPlugin.log(status);
                            LNStudioCommonUIPlugin.viewErrorMessageDialog("(Partial) end activity failed for activity: " + properties.getTaskName() + ". ", "Failed to retrieve the Activity properties from the Project Server.\nRefer to the Eclipse log file for more information.", status);
                        }
                        else
                        {
                            Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();
                            NodeList node = docSelectedProject.getElementsByTagName("assigneeName");               
                            if (node != null)
                            {
                                for (int i = 0; i < node.getLength(); i++)
                                {                                
                                    String assigned = node.item(i).getFirstChild().getNodeValue();
                                    if (assigned.equalsIgnoreCase(ProjectServer.getCurrentUser()))
                                    {
                                        isAssigned = true;
                                        return isAssigned;
                                    }
                                }
                            }                        
                        }
                        return isAssigned;
                    }
                    }       
                ,null);            
        }
        catch(InvocationTargetException e)
        {
            // Failures that escape the runnable are only logged to the UI plugin's log; no message
            // box is shown for them.
            Status logStatus = new Status(IStatus.ERROR,FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(),Status.OK,"(Partial) End Activity failed.", e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
        }
        catch(InterruptedException e)
        {
            Status logStatus = new Status(IStatus.ERROR,FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(),Status.OK,"(Partial) End Activity failed.", e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
        }
        
	}

    /**
     * Ends the activity, fully or partially, in a background job.
     */
    private void executeEndActivityInBackground(final ICMLocalRegistry cmRegistry, final ProjectProperties properties, final CMComponentProperties[] remoteChangedComponents, final CMComponentProperties[] dlgSelectedFiles, final boolean dlgSelectionChanged, final boolean closeActivity)
    {
        // The shell and project are copied into finals. The job therefore works on the activity
        // selected at scheduling time, even if the selection fields change while it runs.
        final Shell shell = aShell;
        final IProject originalProject = aProject;
        Job job = new Job("End Activity")
        {
            protected IStatus run(IProgressMonitor monitor)
            {
                IAppsBseRuntime runtime = null;
                try
                {
                    // This runtime is bound to the original project and is used only to move
                    // components into the clone. If it cannot be created, the connection failure
                    // is logged and the job ends with an error status.
                    runtime = AppsBseRuntimeFactory.createBseRuntime(originalProject);
                }
                catch (CoreException e1)
                {
                    FourglstudioUiPlugin.logConnectionFailure(e1, true);
                    return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                }
                
                // The full end runs only when partialEnd is false and the user chose to close the
                // activity. For example, with 5 changed components, all 5 selected, the current
                // user as assignee and close chosen, the activity ends fully. With the same data
                // but close not chosen, the partial branch runs instead.
                if(!partialEnd(properties.getTaskAssignedTo(), remoteChangedComponents,dlgSelectedFiles) && 
                       closeActivity)
                {                               
                    // Units match the worked calls in executeEndActivity. With component-level
                    // ending and 3 selected files, that is 3 + 3 + 1 = 7: one per component, then
                    // close, compile, status and delete. Without it, the total is 3 + 1 = 4.
                    int totalWork = 3;
                    if(FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(properties.getDevelopmentTimeRepositoryAddress()))
                    {
                        totalWork += dlgSelectedFiles.length + 1;
                    }
                    else
                    {
                        totalWork += 1;
                    }
                    monitor.beginTask("Ending Activity", totalWork);                   
                    
                    try 
                    {
                        // The original project serves as both the project to end and the project
                        // to recover. The true flag clears the local registry and skips recovering
                        // components after deletion.
                        executeEndActivity(true, cmRegistry, originalProject, properties.getTaskName(), 
                                            properties, dlgSelectedFiles, monitor, originalProject);
                    }
                    catch(CoreException ce)
                    {
                        // Only CoreException is handled here. A cancellation raised by
                        // checkCancelled is an OperationCanceledException and propagates out of
                        // the job instead.
                        showMessage("End Activity Failed", "Error message: " + ce.getMessage());
                        monitor.done();
                        return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                    }
              
                }
                else 
                {   
                    // For example, with 2 selected files and component-level ending, the total is
                    // 4 + 2 + 2 + 1 = 9. That is one unit after the confirmation, 2 moves, 2
                    // component ends, and close, compile, status and delete.
                    int totalWork = 4; //showing dialog & overview, maintain Software Task, create Eclipse project, proxy copy files
                    totalWork += dlgSelectedFiles.length;
                    if(FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(properties.getDevelopmentTimeRepositoryAddress()))
                    {
                        totalWork += dlgSelectedFiles.length + 1;
                        
                    }
                    else
                    {
                        totalWork += 1;
                    }
                    monitor.beginTask("Ending Activity", totalWork);
                    
                    // An empty selection stops the job before anything is created on the Project
                    // Server.
                    if(dlgSelectedFiles.length == 0) {
                        showMessage("Partial End Activity", "No component has been selected");
                        monitor.done();
                        return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                    }
                    
                    // The question is asked only when the current user is the assignee, kept the
                    // dialog's initial selection, and that selection covers fewer than all changed
                    // components. It runs through syncExec because the job is not on the UI
                    // thread. Answering No cancels the monitor, and checkCancelled below then
                    // aborts.
                    if(properties.getTaskAssignedTo().equals(UserObject.getUserInfo().getUserName()) &&
                        !dlgSelectionChanged && remoteChangedComponents.length != dlgSelectedFiles.length) {

                        shell.getDisplay().syncExec(new Runnable() {
                            @Override
                            public void run() {
                                if(!MessageDialog.openQuestion(shell,
                                        "End Activity", "One or more components of this activity are checked out" +
                                        (properties.integrationWithPMC() ? " or blocked by another activity" : "") + 
                                        ", the activity will be ended partially. Continue?"))
                                {
                                    monitor.setCanceled(true);
                                }
                                    
                            }
                        });
                    }
                    checkCancelled(monitor);
                    monitor.worked(1);  
                    
                    monitor.subTask("Partial Ending Activity on the development system.");
                    // The task object is built from the create template and filled in by
                    // createCloneActivity.
                    MaintainSoftwareTask clonedActivity = new MaintainSoftwareTask("CreateSoftwareTask.xml");   
                    IProject clonedActivityProject = null;
                    ProjectProperties cloneProperties = null;                    
                    
                    // Reload the activity data from the Project Server.
                    properties.reloadFromProjectServer(properties.getProjectName(), properties.getTaskName());
                    
                    // The activity is reloaded first, so the list of existing task names used to
                    // pick a unique clone name is current. An empty name means the server rejected
                    // the clone, and its error dialog has already been shown.
                    String clonedActivityName = createCloneActivity(properties, clonedActivity);
                    
                    if(clonedActivityName.equals("")) {
                        monitor.done();
                        return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                    }
                    
                    try
                    {                      
                        // A null project and a failed reload are both turned into a CoreException.
                        // That routes them to the rollback below, which deletes the clone on the
                        // server.
                        clonedActivityProject = createProjectForCloneActivity(
                                properties.getProjectName(),
                                clonedActivityName,
                                properties);
                        
                        if(clonedActivityProject == null)
                            throw new CoreException(Status.CANCEL_STATUS);
                        cloneProperties = ProjectProperties.instance(clonedActivityProject);
                        if(!cloneProperties.reloadFromProjectServer())
                            throw new CoreException(Status.CANCEL_STATUS);
                            
                        // Components are moved one at a time, so progress and cancellation are
                        // checked after each move.
                        for(CMComponentProperties componentProperties:dlgSelectedFiles)
                        {
                            monitor.subTask("Moving " + componentProperties.getName() + " to " + clonedActivityName);
                            runtime.moveComponents(cloneProperties, new CMComponentProperties[] {componentProperties});
                            monitor.worked(1); 
                            checkCancelled(monitor);
                        }
                    }
                    catch(CoreException e)
                    {
                        // Rollback deletes the cloned task on the Project Server. A fault from
                        // this deletion is only logged; the user sees the original error.
                        MaintainSoftwareTask deleteTask = new MaintainSoftwareTask("DeleteSoftwareTask.xml");   
                        deleteTask.setTaskActionType("delete");
                        deleteTask.setProjectName(properties.getProjectName());
                        deleteTask.setTaskName(clonedActivityName);
                        ResponseMessage rspMessage = deleteTask.execute();
                        
                        if (rspMessage.hasFault())
                        {    
                            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.cm.ui.actions", IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
                            FourglstudioUiPlugin.log(status);
                        }
                        
                        showMessage("Partial End Activity Failed", "Error message: " + e.getMessage());
                        monitor.done();
                        return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                    }
                    
                    try
                    {
                        // The clone is ended as an irregular end. The original project is passed
                        // along so that the moved components can be refreshed there after the
                        // clone project is deleted.
                        executeEndActivity(false, cmRegistry, clonedActivityProject, clonedActivityName, 
                                            cloneProperties, dlgSelectedFiles, monitor, originalProject);
                    }
                    catch(CoreException ce)
                    {
                        // At this point the clone already exists on the server with the components
                        // moved into it, so the message tells the user that the clone can be ended
                        // by retrying.
                        showMessage("Partial End Activity Failed", "A new activity " + clonedActivityName + " has been opened. This activity includes the components you wanted to end. A retry of the end activity action can be done for that activity. Error message: " + ce.getMessage());
                        monitor.done();
                        return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
                    }
                }
                monitor.done();
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }
	
    /**
     * Ends and compiles the activity on the development system and removes the project from the workspace.
     * 
     * @throws CoreException  
     */
    private void executeEndActivity(boolean isRegularEndActivity, ICMLocalRegistry cmRegistry, final IProject project, final String activityName, ProjectProperties properties, final CMComponentProperties[] selectedFiles, IProgressMonitor monitor, final IProject originalProject) throws CoreException
    {
        // Runs the steps in a fixed order: end components, close, compile, set the server status
        // to closed, offer a solution (PMC only), clear the registry (regular end only), and
        // delete the project. Component-ending and compile failures are rethrown, while a deletion
        // failure is only reported.
        monitor.subTask("Ending Activity on the development system.");
        
        final Shell shell = aShell;
        IAppsBseRuntime runtime = null;
        
        try
        {
            // The runtime is bound to the project being ended, which is the clone in a partial
            // end.
            runtime = AppsBseRuntimeFactory.createBseRuntime(project);

            if (FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(properties.getDevelopmentTimeRepositoryAddress()))
            // the development system supports the end activity by component
            {
                // The array is copied into a list so that it can be sorted without reordering the
                // caller's selection.
                List<CMComponentProperties> componentsToEnd = new ArrayList<CMComponentProperties>(Arrays.asList(selectedFiles));

                final List<String> endingOrder = new ArrayList<String>(Arrays.asList( new String[]{"label","message","domain","additional","question","table","function","library","report","menu","session","businessobject"}));

                Collections.sort(componentsToEnd, new Comparator<CMComponentProperties>() 
                {

                    @Override
                    public int compare(CMComponentProperties o1, CMComponentProperties o2)
                    {
                        // Sorts by position in endingOrder. For example, a "domain" (index 2) is
                        // ended before a "table" (index 5). A type not in the list gets -1 and
                        // sorts before "label". Matching is case-sensitive, and components of the
                        // same type keep their order.
                        return endingOrder.indexOf(o1.getType()) - endingOrder.indexOf(o2.getType());
                    }
                });
                for (CMComponentProperties componentProperties : componentsToEnd)
                {
                    monitor.subTask("Ending component " + componentProperties.getName());
                    // Each component is ended on its own before the activity itself is closed
                    // below.
                    runtime.closeActivity(false, componentProperties);
                    monitor.worked(1);
                    checkCancelled(monitor);
                }
            }

            monitor.subTask("Ending Activity " + activityName);
            runtime.closeActivity(false);
            monitor.worked(1);
            checkCancelled(monitor);
        }
        catch (CoreException e)
        {
            // After a failure to end or close, the components of the project being ended are
            // refreshed from the workspace files before the error is rethrown to the job.
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK, "End activity failed for activity " + activityName, e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
            recoverComponents(project, selectedFiles);
            throw e;
        }
        
        
        try
        {
            monitor.subTask("Compiling Activity");
            // Compile results are shown through syncExec because this method runs on the job
            // thread. A compile failure is logged and rethrown without recovering components.
            final CompileActivity caInformation = runtime.compileActivity();
            shell.getDisplay().syncExec(new Runnable() {
                public void run() {
                    CompileActivityOverview.showCompileActivityOverview(shell, activityName, caInformation);
                }
            });
            monitor.worked(1);
            checkCancelled(monitor);
        }
        catch (CoreException e)
        {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK, "Compile activity failed for activity " + activityName, e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
            throw e;
        }
        
        // The status becomes "closed" using the current version ID. The version ID returned by the
        // server is stored back; it is "" if the response or the element is missing.
        ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus(properties.getProjectName(), activityName, properties.getTaskVersionID(), "closed");
        properties.setTaskVersionID(getElementFromResponse("taskVersionID", result));
        
        if(properties.integrationWithPMC())
        {
            monitor.subTask("Creating a Solution");
            // Only with PMC integration, the user is asked on the UI thread whether to deliver.
            // Yes opens the solution wizard modally; No just continues with the cleanup.
            shell.getDisplay().syncExec(new Runnable() {
                public void run() {
                    if(MessageDialog.openQuestion(shell, "Deliver Activity","Do you want to deliver this Activity and create a Solution?")) {
                        
                        IWorkbench workbench = PlatformUI.getWorkbench();
                        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                        
                        CreateSolutionWizard cs = new CreateSolutionWizard(properties);
                        cs.init(workbench, null);
                        WizardDialog dialog = new WizardDialog(window.getShell(), cs);
                        dialog.open();
                    }
                }
            });
        }
        monitor.worked(1);
        checkCancelled(monitor); 
        
        // The registry was created for the original project. A partial end leaves the unselected
        // components in the original activity, so its registry must keep them.
        if(isRegularEndActivity)
            cmRegistry.removeAllComponents();
        
        monitor.subTask("Deleting all files from the workspace.");
        try
        {
            // Deletes the project together with its contents, forcing past resources that are out
            // of sync. A failure is logged and reported, and the remaining steps still run.
            project.delete(true, true, monitor);
        }
        catch (CoreException e)
        {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK, "Deleting Activity from workspace failed for activity " + activityName, e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
            showMessage("Deleting Project/Activity from workspace failed",
                    "Please delete the project files manually\n Files are located here: "
                            + project.getFullPath() + "\nError message: " + e.getMessage());
        }
        finally
        {
            // After a partial end, the moved components are refreshed in the original project
            // whether or not the clone's deletion succeeded.
            if(!isRegularEndActivity)
                recoverComponents(originalProject, selectedFiles);
        }
        monitor.worked(1);
        checkCancelled(monitor);
    }
    
    /**
     * Stops at the first component whose refresh throws, leaving the rest unrefreshed.
     */
    private void recoverComponents(final IProject project, final CMComponentProperties[] components) throws CoreException {
        for(CMComponentProperties component : components) {
            recoverComponent(project, component);
        }
    }
    
    private void recoverComponent(final IProject project, final CMComponentProperties component) throws CoreException {
        // Builds the component's workspace file path from its name and type, then lets the CM
        // component update itself from that file. When no CM component is returned, nothing
        // happens.
        final TDEResource resource = new TDEResource(project, component.getName(), component.getType(), false);
        final IResource cmResource = project.getFile(resource.filePath());
        if(cmResource != null) {
            final ICMComponent cmp = CMFactory.createCMComponent(cmResource);
            if(cmp != null) {
                cmp.updateComponent(cmResource);
            }
        }
    }
    
    /**
     * Returns true when the activity belongs to someone else or not every changed component was
     * selected. For example, with owner "userA" as the current user and 4 changed components, 4
     * selected gives false and 3 selected gives true.
     */
    private boolean partialEnd(String owner, CMComponentProperties[] remoteChangedComponents, Object[] selected) {
        if(!owner.equals(UserObject.getUserInfo().getUserName())) {
            return true;
        }
        if(selected.length < remoteChangedComponents.length) {
            return true;
        }
        return false;
    }
    
    /**
     * Copies the description, type, documentation and solution code from the original activity.
     * The clone is assigned to the current user, with status "created" and an empty version ID.
     * Returns the clone's name, or "" after a server fault, once the error dialog has been shown.
     */
    private String createCloneActivity(ProjectProperties projectProps, MaintainSoftwareTask clonedActivity) {
        
        clonedActivity.setProjectName(projectProps.getProjectName());
        clonedActivity.setTaskActionType("create");
        String clonedActivityName = getCloneActivityName(projectProps.getTaskName(), projectProps.getTasks());
        clonedActivity.setTaskName(clonedActivityName);
 
        clonedActivity.setTaskDescription(projectProps.getTaskDescription());
        clonedActivity.setTypeOfTask(projectProps.getTypeOfTask());
        // An original activity without a requirement ID has its own name used as the clone's
        // requirement ID.
        if (projectProps.getTaskRequirementID().equals("")) {
            clonedActivity.setTaskRequirementID(projectProps.getTaskName());
        } else {
            clonedActivity.setTaskRequirementID(projectProps.getTaskRequirementID());
        }
        UserObject uob = UserObject.getUserInfo();
        clonedActivity.setAssignedTo(uob.getUserName());
        
        clonedActivity.setTaskDocumentation(projectProps.getTaskDocumentation());
        clonedActivity.setTaskStatus("created");
        clonedActivity.setTaskVersionID("");  
        clonedActivity.setTaskSolutionCode(projectProps.getTaskSolutionCode());
        clonedActivity.setAssignee(uob.getUserName(), "createOrChange");
        clonedActivity.setAssignee("", "");
        clonedActivity.setActivityRelation("", "", "", "");
        
        ResponseMessage rspMessage = clonedActivity.execute();
        if (rspMessage.hasFault())
        {    
            IStatus status = new Status(IStatus.ERROR,"com.branerix.ln.studio.apps.cm.ui.actions", IStatus.ERROR,rspMessage.getFaultStatus().getMessage(),rspMessage.getFaultStatus().getException());
            FourglstudioUiPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in creating new Activity", "Failed to connect with Server.", status); 
            return "";
        }
        return clonedActivityName;

    }
    
    /**
     * Truncates the name to 16 characters and appends "_" plus a sequence of at least three digits
     * starting at 1, raising it until ProjectValidate accepts the name against the existing task
     * names. For example, "SALESORDERIMPORTV2" becomes "SALESORDERIMPORT_001", or
     * "SALESORDERIMPORT_002" if the first is taken.
     */
    private String getCloneActivityName(String taskName, List<SoftwareTask> tasks){
        String newActivityName = null;
        String nameCorrectLength = null;
        
        ProjectValidate projectValid = new ProjectValidate();
        NumberFormat formatter = new DecimalFormat("000");
        List<String> activityNames = new ArrayList<String>();
        boolean isValidName = false;
        long sequence = 0;
        Iterator<SoftwareTask> iterator = tasks.iterator();
        while (iterator.hasNext())
        {
            SoftwareTask softwareTask = iterator.next();
            activityNames.add(softwareTask.getSoftwareTaskName());     
        }
        
        if (!(taskName.length() > 16))
            nameCorrectLength = taskName;
        else
            nameCorrectLength = taskName.substring(0,16);
        
        
        while(!isValidName) {
            sequence ++;
            newActivityName = nameCorrectLength + "_" + formatter.format(sequence);
            
            isValidName = projectValid.isValidTaskName(newActivityName, activityNames);
        }
        return newActivityName;
    }
    
    /**
     * Creates the workspace project "<clone> [<project>]" for the cloned activity, or reuses it if
     * it already exists. On creation, it opens the activity on the server with version "1", then
     * reads back the version ID and label from the response. Returns null only if creation fails.
     */
    public IProject createProjectForCloneActivity(String projName, String clonedActivityName, ProjectProperties projectProps)
    {
        IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();        
        String projectName =  clonedActivityName + " [" + projName + "]";
        IProject newProject = myWorkspaceRoot.getProject(projectName); 
        
        if (!newProject.exists())
        {
            try
            {
                UserObject uob = UserObject.getUserInfo();
                String taskAssignedTo = uob.getUserName();
                String taskVersionID = "1";
                
                ResponseMessage result = LNStudioCommonCorePlugin.getDefault().setActivityStatus(projName, clonedActivityName, taskVersionID, "opened");
                taskVersionID = getElementFromResponse("taskVersionID", result);
                
                String taskLabel = getElementFromResponse("labelUUID", result);
                newProject.create(null);
                newProject.open(null);
                // The stored properties are copied from the original activity, except for the
                // activity name, label, assignee (the current user) and the version ID returned by
                // the server.
                TaskOpenNewWizard.storeProjectProperties(newProject,
                                                         projName,
                                                         projectProps.getProjectDescription(),
                                                         projectProps.getProjectRequirementID(),
                                                         projectProps.getDevelopmentEnvironment(),
                                                         projectProps.getRunTimeRepositoryAddress(),
                                                         projectProps.getDevelopmentTimeRepositoryAddress(),
                                                         projectProps.getProjectVersionID(),
                                                         projectProps.isPartialEndAllowed()?"yes":"no",
                                                         projectProps.isSharingActivitiesAllowed()?"yes":"no",
                                                         projectProps.integrationWithPMC()?"yes":"no",
                                                         projectProps.getSoftwareApplicationName(),
                                                         projectProps.getTaskRequirementID(),
                                                         clonedActivityName,
                                                         projectProps.getTaskDescription(),
                                                         projectProps.getTypeOfTask(),
                                                         taskLabel,
                                                         taskAssignedTo,
                                                         projectProps.getTaskDocumentation(),
                                                         taskVersionID,
                                                         projectProps.getTaskSolutionCode(),
                                                         projectProps.getTaskStatus(),
                                                         false,
                                                         true);

                // Mapping the project to this repository provider attaches the CM provider to the
                // clone, as it is attached to activity projects.
                RepositoryProvider.map(newProject, "com.branerix.ln.studio.apps.core.cmprovider");
            }
            catch (CoreException e)
            {
                Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK,
                        "Cannot open project " + projectName, e);
                ILog log = FourglstudioUiPlugin.getDefault().getLog();
                log.log(logStatus);
                return null;
            }
        }

        // The nature is set whether the project was just created or already existed. Failures here
        // are only logged, and the project is still returned.
        String[] projNatures = {
                "com.branerix.ln.studio.apps.core.fourglStudio"
        };
        IProjectDescription description = null;
        try
        {
            description = newProject.getDescription();
            description.setNatureIds(projNatures);
        }
        catch (CoreException e)
        {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK,
                    "Cannot retrieve a nature for project " + projectName, e);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
        }

        try
        {
            newProject.setDescription(description, null);
        }
        catch (CoreException ce)
        {
            Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), Status.OK,
                    "Cannot set a nature for project " + projectName, ce);
            ILog log = FourglstudioUiPlugin.getDefault().getLog();
            log.log(logStatus);
        }
        return newProject;
    }
    
    /**
     * Cancellation is raised as an OperationCanceledException, which unwinds through
     * executeEndActivity and the job without passing through their CoreException handlers.
     */
    private void checkCancelled(IProgressMonitor monitor) {
        if(monitor.isCanceled()) {
            throw new OperationCanceledException("End Activity has been cancelled.");
        }
    }
    
    /**
     * Returns the text of the first child of the first element with the given tag. It returns ""
     * when there is no response, no document, or no child node.
     */
    private String getElementFromResponse(String element, ResponseMessage rspMessage)
    {
        String returnValue = "";
        Node node = null;
        
        if (rspMessage != null)
        {          
            Document selProject = rspMessage.getDataAreaContentsAsDocument();
            if (selProject != null)
            {
                node = selProject.getElementsByTagName(element).item(0).getFirstChild();
                
                if (node != null)
                {                
                    returnValue = node.getNodeValue(); 
                }
            }
        }
        return returnValue;
    }
	
	/**
     * This method checks if there are changes in the activity.
     * 
     * @param allChangedComponents
     *            Array containing the complete list of changed components in the development system.
	 * @return true if no changes have been made in the activity.
     */
	protected boolean checkNumber(CMComponentProperties[] allChangedComponents)
	{
	    // A null or empty array both count as having no changes. The user is told, and true stops
	    // the end.
	    if(allChangedComponents != null && allChangedComponents.length != 0)
	    {
	        return false;
	    }
	    showMessage("Error, no changed components", "Activity '" + aProject.getName()
                        + "' contains no changes,\nPlease change some components or Cancel the activity.");
	    return true;
	}
	
	/**
     * Check the local workspace for checked-out components.
     * 
     * @return true if checked-out components are found.
     */
	protected boolean checkCheckedoutComponents(ICMLocalRegistry cmRegistry)
    {
        // Only the local registry is consulted here; the remote state is checked by the array
        // overload.
        if(cmRegistry.containsCheckOutComponent())
        {
            showMessage("Error, checked-out components", "Activity '" + aProject.getName()
                    + "' contains checked-out components in the local workspace,\nPlease check-in "
                    + "or uncheckout before ending the activity");
            return true;
        }
        return false;
    }
	
	/**
     * Check the development system for checked-out components.
     * 
     * @return true if checked-out components are found.
     */
	protected boolean checkCheckedoutComponents(CMComponentProperties[] allChangedComponents)
    {
        // Stops at the first component that is checked out or is an extension script, showing one
        // message. For each component, the checked-out test runs first.
        for(int i = 0; i < allChangedComponents.length; i++)
        {
            if(allChangedComponents[i].isCheckedOut())
            {
                showMessage("Error, checked-out components", "Activity '" + aProject.getName()
                        + "' contains checked-out components in the remote development system,\n"
                        + "Recover and check-in or uncheckout these components before ending the activity");
                return true;
            }
            if(allChangedComponents[i].isExtensionScript())
            {
                showMessage("Error, checked-out components", "Activity '" + aProject.getName()
                        + "' contains checked-out components from the Extension Modeler,\n"
                        + "Commit or remove these components before ending the activity");
                return true;
            }
        }
        
        return false;
    }
	
	/*
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(final IAction action, final ISelection selection)
	{
		// The first IProject in the selection decides; other elements are skipped. With no project
		// selected (a text selection too), the action state and aProject stay as they were.
		if (selection instanceof IStructuredSelection && !selection.isEmpty())
		{
			for (Iterator<?> iterator = ((IStructuredSelection) selection).iterator();iterator.hasNext();)
			{
				Object object = iterator.next();
				if (object instanceof IProject)
				{
					aProject = (IProject) object;
					// A closed project disables the action. For an open project that allows
					// partial end, this specific action is always enabled; otherwise, full
					// permission decides.
					ProjectProperties projProps = ProjectProperties.instance(aProject);
					
					if(aProject.isOpen())
					{
        				// Enable the action for the current user.		
					    if(projProps.isPartialEndAllowed() && action.getId().equals("com.branerix.ln.studio.apps.ui.endactivity"))
					    {
					        action.setEnabled(true);
					        return;
					    } else 
					    {
	                        action.setEnabled(hasFullPermission(projProps));					        
					    }
					}
	                else
					{
	                    action.setEnabled(false);
					}
					return;
				}
			}
		}
	}

	/*
	 * @see IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose()
	{
		// do nothing
	}

	/*
	 * @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
	 */
	public void init(final IWorkbenchWindow window)
	{
		// As a window action, the window's shell becomes the parent for every message and dialog.
		aShell = window.getShell();
	}
	
	/**
	 * Can be called from the job thread. It blocks until the box is closed. aShell must already be
	 * set by setActivePart or init.
	 */
	protected void showMessage(final String title, final String message)
    {
        this.aShell.getDisplay().syncExec(new Runnable()
        {
            public void run()
            {
                // Every box shown here uses the error icon and an Abort button, including the
                // partial-end notices.
                MessageBox messageBox = new MessageBox(aShell, SWT.ICON_ERROR | SWT.ABORT);
                messageBox.setText(title);
                messageBox.setMessage(message);
                // open msg box
                messageBox.open();
            }
        });
    }
	
	/**
	 * Returns null when the Project Server cannot be reached or has no activity for the label, so
	 * the caller can skip that label.
	 */
	private SoftwareProject readActivityFromProjectServer(String activityLabel)
    {
        SoftwareProject swp = new SoftwareProject();
        swp.setSoftwareTaskLight(activityLabel);
        if (swp.badConnection())
        {
           return null;
        }
        else if (!swp.exist())
            return null;
        
        return swp;
    }
	
	/*
     * Replaces the pending list of activity labels of each component
     * by the names and owners of those activities.
     */
    private void convertPendingListToNames(CMComponentProperties[] allChangedComponents)
    {
        // Splits each pending list on commas, skips empty and unresolved labels, and joins
        // "name[owner]" entries with ", ". For example, "L1,,L2", where only L1 resolves to
        // activity ACT_A owned by userA, becomes "ACT_A[userA]". A list where nothing resolves
        // becomes "".
        for (int co = 0; co < allChangedComponents.length; co++)
        {
            String pendingNames = "";
            String pendingList = allChangedComponents[co].getPending();
            String[] activityLabels = pendingList.split(",");

            for (int i = 0; i < activityLabels.length; i++)
            {
                if(activityLabels[i].equalsIgnoreCase("")) continue;
                SoftwareProject activity = readActivityFromProjectServer(activityLabels[i]);
                if (activity == null) 
                    continue;
                if (pendingNames.equalsIgnoreCase(""))
                {
                    pendingNames = activity.getSoftwareTaskName() + "[" + activity.getSoftwareTaskOwner() + "]";
                }
                else
                {
                    pendingNames = pendingNames + ", " + activity.getSoftwareTaskName() + "[" + activity.getSoftwareTaskOwner() + "]";
                }
            }
            allChangedComponents[co].setPending(pendingNames);
        }
    }

 }
