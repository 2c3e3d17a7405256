/*
 * Cancels the current activity in one progress run on the UI thread. It first reloads the
 * activity's properties from the ProjectServer and stops unless the activity is open and the user
 * has full permission. It asks for confirmation when the activity has parent activities or changed
 * components. It then removes the changed components in a fixed type order and closes the activity
 * as rejected through the BSE runtime. Finally it records the status as cancelled, clears the
 * local registry and deletes the project and its contents from the workspace. Each check that
 * fails or is declined calls monitor.done and returns, so the steps after it are not reached.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.cm.ui.dialogs.ActivityOverviewDialog;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Cancels the selected Activity (= Project). A dialog asks the user
 * to confirm the cancel action. On success the action:
 * 
 * - closes the Activity as rejected
 * - removes all changed components of the Activity
 * - removes all files of the Activity from the workspace
 */
public class CancelActivityAction extends EndActivityAction
{
   
   /** confirm cancel Activity dialog message. */
   private final static String MESSAGE = "The following component files (with their sources)" +
      " are created or changed in this Activity.\nAre you sure you want to cancel this Activity?";
   
   /** confirm cancel Activity dialog title.*/
   private final static String HEADER = ", Cancel Activity";
 
   
   /**
    * {@inheritDoc}
    */
   public void run (IAction action)
   {
      // get progress bar service and start cancel activity
      final IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
      try
      {
         // The progress service is passed as its own runnable context and the rule is null, so the
         // run holds no scheduling rule while it works.
         progressService.runInUI(PlatformUI.getWorkbench().getProgressService(), new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor)
            {
               try
               {
                  // The 10600 units are six 100-unit steps (workings / 106) plus 10000 for
                  // deleting components. That gives 6 × 100 + 10000 = 10600 when remote changes
                  // exist; without them the step before the overview dialog is skipped and only
                  // 10500 are reported.
                  final int workings = 10600;
                  monitor.beginTask("Cancel activity", workings);

                  // The registry and the store are created once and reused by the checkout checks,
                  // the component removal and the final cleanup.
                  ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(aProject);
                  ICMStore cmStore = CMFactory.createCMStore(aProject);

                  ProjectProperties properties = ProjectProperties.instance(aProject);

                  monitor.subTask("Checking Activity status in the ProjectServer.");

                  // Properties are reloaded before the status check so that a cancel or close made
                  // elsewhere is seen; the VSC and dev-system flags are then recomputed from the
                  // fresh values.
                  properties.reloadFromProjectServer();
                  properties.setIsVSCEnabled(AppsBseRuntime.isVscEnabled(properties));
                  properties.setIsDevMachine(AppsBseRuntime.isDevSystem(properties));

                  // check if the current activity is in state 'Opened'
                  if (!properties.getTaskStatus().equalsIgnoreCase("opened"))
                  {
                     showMessage("Error, activity not open", "Activity '" + aProject.getName()
                        + "' has been canceled or closed already.");
                     monitor.done();
                     return;
                  }

                  // check if user has full permissions
                  if (!hasFullPermission(properties))
                  {
                     MessageBox messageBox = new MessageBox(aShell, 512);
                     messageBox.setText("Error, no permission");
                     messageBox.setMessage("You do not have the permission to cancel the activity '"
                        + aProject.getName() + "'.");
                     messageBox.open();
                     monitor.done();
                     return;
                  }
                  monitor.worked(workings / 106);

                  String parentActivities = properties.getParentActivities();
                  if (parentActivities != null)
                  {
                     IWorkbench workbench = PlatformUI.getWorkbench();
                     IWorkbenchWindow aWindow = workbench.getActiveWorkbenchWindow();

                     // The wording depends on a comma in the list: "A,B" gives "child of
                     // activities: A,B", while "A" gives "child of activity: A". Answering No
                     // stops the cancel, and a null list skips the question.
                     boolean doIt = MessageDialog.openQuestion(aWindow.getShell(), "Cancel Activity", (parentActivities
                        .contains(",") ? "The activity is a child of activities: "
                        : "The activity is a child of activity: ")
                        + parentActivities + "\n Do you still want to cancel the activity?");

                     if (!doIt)
                     {
                        monitor.done();
                        return;
                     }
                  }
                  monitor.worked(workings / 106);

                  monitor.subTask("Checking  status of components.");

                  // check if component in activity are still checked out by user
                  if (checkCheckedoutComponents(cmRegistry))
                  {
                     // A true result from the registry check stops the cancel before anything is
                     // removed.
                     monitor.done();
                     return;
                  }
                  monitor.worked(workings / 106);

                  // get all components changed remotely
                  CMComponentProperties[] remoteChangedComponents = cmStore.getModifiedComponents(null, null);

                  // When the store returns no modified components, the checkout check and the
                  // overview dialog are skipped and the list to delete below is empty.
                  if (remoteChangedComponents.length > 0)
                  {
                     // check if changed remote component (files and sources)
                     // are checked out by the user

                     if (checkCheckedoutComponents(remoteChangedComponents))
                     {
                        monitor.done();
                        return;
                     }
                     monitor.worked(workings / 106);

                     // ask user if the activity and its remote changed
                     // component must be canceled

                     ActivityOverviewDialog dlg = new ActivityOverviewDialog(aShell, HEADER, MESSAGE,
                        remoteChangedComponents, false, false, properties);

                     // Closing the overview with Cancel is the last point where the user can stop
                     // before components are removed.
                     if (dlg.open() == Window.CANCEL)
                     {
                        monitor.done();
                        return;
                     }
                  }

                  monitor.subTask("Cancel activity on the development system.");

                  monitor.worked(workings / 106);

                  // remove all modified components
                  final List<CMComponentProperties> componentsToDelete = new ArrayList<CMComponentProperties>(
                     Arrays.asList(remoteChangedComponents));
                  
                  // create a list of types with the order in which they must be deleted
                  final List<String> deletionOrder = new ArrayList<String>(Arrays.asList("businessobject", "session", "menu", "report", "library", "function", "table", "question", "additional", "domain", "message", "label"));
                  // sort the list of components according to the defined order
                  Collections.sort(componentsToDelete, new Comparator<CMComponentProperties>() {
                     @Override
                     public int compare(CMComponentProperties o1, CMComponentProperties o2) {
                        // Types missing from deletionOrder get index -1 and so sort before
                        // "businessobject". Collections.sort is stable, so components of the same
                        // type keep the store's order. Example: "label" (11) against "table" (6)
                        // gives 11 - 6 = 5, so the table is removed first.
                        return deletionOrder.indexOf(o1.getType()) - deletionOrder.indexOf(o2.getType());
                     }
                  });
                  
                  if (!componentsToDelete.isEmpty()){
                     // Integer division spreads the 10000 units over the components; with 3
                     // components each reports 3333, for 9999 in total.
                     final int workByComponent = 10000 / componentsToDelete.size();
                     // One component handle created for aProject is reused for every removal.
                     final ICMComponent component = CMFactory.createCMComponent(aProject);
                     
                     for (CMComponentProperties changedComponent : componentsToDelete){
                        monitor.subTask("Deleting component " + changedComponent.getName());
                        component.remove(changedComponent);   
                        monitor.worked(workByComponent);
                     }
                  } else {
                     monitor.worked(10000);
                  }

                  // close activity as 'Rejected'
                  IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(aProject);
                  try
                  {
                     // The activity is closed only after its components are removed. A
                     // CoreException here shows a message and ends the run, so the status update,
                     // the registry cleanup and the workspace deletion do not happen.
                     runtime.closeActivity(true); // true means reject
                     AppsBseRuntimeFactory.refreshConnection(aProject);
                  }
                  catch (CoreException e)
                  {
                     showMessage("Cancel Activity Failed", "Error message: " + e.getMessage());
                     monitor.done();
                     return;
                  }
                  // The status is recorded as "cancelled" under the project name, task name and
                  // task version ID, and only after the runtime close succeeded.
                  LNStudioCommonCorePlugin.getDefault().setActivityStatus(properties.getProjectName(),
                     properties.getTaskName(), properties.getTaskVersionID(),
                     "cancelled");

                  monitor.subTask("Deleting all files from the workspace.");

                  // remove all resources in the workspace references to the
                  // components of the project
                  cmRegistry.removeAllComponents();

                  // Registry entries are removed before the project is deleted. A delete failure
                  // is only reported, with the project path, and the run still finishes normally.
                  try
                  {
                     // remove files from file system
                     aProject.delete(true /* force */, true /* removeContent */, monitor);
                  }
                  catch (CoreException e1)
                  {
                     showMessage(
                        "Deleting Project/Activity from workspace failed",
                        "Please delete the project files manually\n Files are located here: " + aProject.getFullPath()
                        + "\nError message: " + e1.getMessage());
                  }
                  // This is the last 100-unit step.
                  monitor.worked(workings / 106);
                  monitor.done();
               }
               catch (Exception ex)
               {
                  // Any other exception, including runtime ones from the calls above, ends the run
                  // and shows its message.
                  showMessage("Cancel Activity Failed", "Error message: " + ex.getMessage());
                  monitor.done();
               }
            }
         }, null);
      }
      catch (InvocationTargetException e)
      {
         // Failures of the progress service itself are only printed to standard error.
         e.printStackTrace();
      }
      catch (InterruptedException e)
      {
         e.printStackTrace();
      }
   }
}
