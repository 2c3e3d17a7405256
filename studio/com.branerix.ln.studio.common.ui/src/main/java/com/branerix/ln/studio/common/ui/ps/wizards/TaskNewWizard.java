/*
 * Creates a new activity on the project server from a single wizard page. performFinish copies the
 * page's values into a TaskModel and builds a "create" MaintainSoftwareTask request from them. On
 * success it reads the new label from the response, adds the task to the project server view and
 * saves the project name as a preference. addPages must run before performFinish, because
 * performFinish and setTaskModel read taskPage. When setOpenNeeded(true) was called first, it also
 * ensures connections exist, switches perspective and opens the activity.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSoftwareTask;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareProjectTypes;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.common.ui.ps.views.ProjectServerView;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TaskNewWizard extends Wizard implements INewWizard {
    /**
     * setTaskModel fills this model and performFinish then reads it. performFinish adds the
     * returned label before updateProjectServerView passes the model to the view.
     */
    private TaskModel tskModel = new TaskModel();
    private TaskNewPageInit taskPage;
    private String projectName;
    /**
     * Stays false unless setOpenNeeded is called, so by default finishing only creates the
     * activity.
     */
    private boolean isOpenNeeded = false;

    public TaskNewWizard() {

    }

    /**
     * The given project name is preselected on the page once addPages runs; the no-argument
     * constructor leaves it null.
     */
    public TaskNewWizard(String aProject) {
        setProjectName(aProject);
    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle("Create a new Activity");
        setDefaultPageImageDescriptor(getImageDescriptor("wizban/new_task.gif"));
        setNeedsProgressMonitor(true);
    }

    /**
     * Maps the page's type text to its enum value through SoftwareProjectTypes, and always sets
     * the status to "created" whatever the page holds.
     */
    private void setTaskModel() {
        tskModel.setProjectName(taskPage.getProjectName());
        tskModel.setTaskName(taskPage.getTaskName());
        tskModel.setTaskDescription(taskPage.getTaskDesc());
        tskModel.setTypeOfTask(new SoftwareProjectTypes().getTypeOfTaskEnum(taskPage.getTypeOfTask()));
        tskModel.setTaskRequirementID(taskPage.getTaskReqID());
        tskModel.setOwner(taskPage.getAssignedTo());
        tskModel.setTaskDocumentation(taskPage.getTaskDocumentation());
        tskModel.setTaskStatus("created");
    }

    public void addPages() {
        taskPage = new TaskNewPageInit("New Activity");
        taskPage.setTitle("New Activity");
        taskPage.setDescription("Create an Activity in the Software Project Server.");
        // Passes null when the no-argument constructor was used and setProjectName was never
        // called.
        taskPage.setSelectedProjectName(getProjectName());

        addPage(taskPage);
    }

    private ImageDescriptor getImageDescriptor(String relativePath) {
        return LNStudioCommonUIPlugin.getImageDescriptor(relativePath);
    }

    /**
     * When no software project view part is available, the view is not updated; the activity still
     * exists on the server.
     */
    private void updateProjectServerView() {
        IViewPart spViewPart = LNStudioCommonUIPlugin.getSoftwareProjectViewPart();
        if (spViewPart != null) {
            ((ProjectServerView) spViewPart).addNewTask(tskModel);
        }
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public boolean performFinish() {

        setTaskModel();
        MaintainSoftwareTask createTask = new MaintainSoftwareTask("CreateSoftwareTask.xml");

        createTask.setProjectName(tskModel.getProjectName());
        createTask.setTaskActionType("create");
        createTask.setTaskName(tskModel.getTaskName());
        createTask.setTaskDescription(tskModel.getTaskDescription());
        createTask.setTypeOfTask(tskModel.getTypeOfTask());
        createTask.setTaskRequirementID(tskModel.getTaskRequirementID());
        createTask.setAssignedTo(tskModel.getOwner());
        createTask.setTaskDocumentation(tskModel.getTaskDocumentation());
        createTask.setTaskStatus(tskModel.getTaskStatus());
        // Version ID and solution code are sent as empty strings.
        createTask.setTaskVersionID("");
        createTask.setTaskSolutionCode("");

        // The owner is sent as the first assignee, followed by the first column of each row in the
        // assignees grid; an owner who is also in the grid is sent twice.
        createTask.setAssignee(tskModel.getOwner(), "createOrChange");
        for (int i = 0; i < taskPage.getGridAssignees().getItemCount(); i++) {
            createTask.setAssignee(taskPage.getGridAssignees().getItem(i).getText(0), "createOrChange");
        }
        createTask.setAssignee("", "");
        createTask.setActivityRelation("", "", "", "");

        ResponseMessage rspMessage = createTask.execute();
        
        // A fault is logged and shown, and false is returned so the wizard stays open for a
        // retry.
        if (rspMessage.hasFault()) {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR,
                    rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
            LNStudioCommonUIPlugin.log(status);
            LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in New Activity Wizard",
                							"Failed to create the Activity on the Project Server.\n"
                								+ "Refer to the Eclipse log file for more information.",
                							status);
            return false;
        } else {
            // store the label of the created task from the response
            Document docCreatedTask = rspMessage.getResponseMessageDataAreaAsDocument();
            // Assumes the response data holds at least one labelUUID element with a child node;
            // only the first such element is read.
            Node taskLabelnode = docCreatedTask.getElementsByTagName("labelUUID").item(0).getFirstChild();
            tskModel.setTaskLabel(taskLabelnode.getNodeValue());
            
            // Must follow setTaskLabel so the view receives the model with its label.
            updateProjectServerView();

            taskPage.storeProjectNamePreference(tskModel.getProjectName());
            
            // Runs only after setOpenNeeded(true). Returning true here closes the wizard without
            // opening the activity, since it already exists on the server and in the view.
            if (isOpenNeeded) {
                // If the admin connection for the selected project's development environment
                // cannot be set up, the wizard closes with the activity created but not opened.
                if( ! ActivityUtil.createAdminConnectionIfMissing(taskPage.getDevEnvironmentOfSelectedProject().trim()) ) {
                    return true;
                }
                
                if( ! ActivityUtil.createConnectionIfMissing(tskModel.getProjectName().trim()) ) {
                    return true;
                }
                
                final IWorkbench workbench = PlatformUI.getWorkbench();
                final IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
                try {
                    // A "delivery" activity opens in the project server perspective; every other
                    // type opens in the develop perspective.
                    if (tskModel.getTypeOfTask().equals("delivery")) {
                        workbench.showPerspective("com.branerix.ln.studio.common.ui.ps.default", window); 
                    } else {
                        workbench.showPerspective("com.branerix.ln.studio.apps.develop", window);
                    }
                } catch (WorkbenchException e) {
                    Status logStatus = new Status(IStatus.ERROR, LNStudioCommonUIPlugin.getDefault().getBundle().getSymbolicName(),
                            0, "Cannot switch to the perspective", e);
                    ILog log = LNStudioCommonUIPlugin.getDefault().getLog();
                    log.log(logStatus);
                } 
    
                ActivityUtil.open(tskModel.getProjectName(), tskModel.getTaskName());
            }
        }
        return true;
    }

    /**
     * Must be called before the wizard finishes, since only performFinish reads the flag.
     */
    public void setOpenNeeded(boolean isOpenNeeded) {
        this.isOpenNeeded = isOpenNeeded;
    }
}
