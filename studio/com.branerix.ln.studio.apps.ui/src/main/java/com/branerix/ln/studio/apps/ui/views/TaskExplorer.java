/*
 * Shows the workspace's activity projects in a common navigator view and, each time the view's
 * control is created, checks every open project that carries the fourglStudio nature and reports
 * problems in modal dialogs. createPartControl publishes the instance through a static field that
 * dispose clears, so other code reaches the live view via getTaskExplorerIfExist.
 * validateActivities sorts each checked project into one of three outcomes: changed project
 * properties, missing capabilities, or a backend connection attempt. Connection failures are
 * reported at once, one dialog per project; the other two groups are gathered and shown afterwards
 * in at most two message boxes.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.explorer.ILNStudioExplorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.navigator.CommonNavigator;

/**
 * Task explorer.
 */
@SuppressWarnings("restriction")
public class TaskExplorer extends CommonNavigator implements ILNStudioExplorer
{
    /**
     * Holds the view whose control was most recently created; it is null before that and is reset
     * to null on dispose, so callers must check for null.
     */
    private static TaskExplorer taskExplorer;

    /**
     * @return Returns the instance of the TaskExplorer if it exists, or
     *         <code>null</code> if it has not been created yet
     */
    public static TaskExplorer getTaskExplorerIfExist()
    {
        return taskExplorer;
    }

    @Override
    public void dispose()
    {
        // Cleared before the superclass disposes, so getTaskExplorerIfExist stops returning a view
        // that is being torn down.
        taskExplorer = null;
        super.dispose();
    }

    @Override
    public void createPartControl(Composite parent)
    {
        super.createPartControl(parent);

        // Set only after the superclass has built the viewer, so anyone obtaining the instance can
        // use getCommonViewer; validation then runs with the view's shell available as parent for
        // its dialogs.
        taskExplorer = this;

        validateActivities();
    }

    private void validateActivities()
    {
        // Projects whose properties report a missing capability; they are listed together under
        // the old-version message.
        List<ProjectProperties> problemActivitiesStudioVersion = new ArrayList<>();
        // Projects for which isExistingOrApplicationOrSoftwareProjectChanged returns false; they
        // are listed in either the change message or the connection message.
        List<ProjectProperties> problemActivitiesProjectProperties = new ArrayList<>();

        // Hidden projects are included, while closed projects and those without the nature are
        // skipped; each remaining project takes exactly one of the three branches below.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects(IContainer.INCLUDE_HIDDEN))
        {
            if (project.isOpen() && hasFourglStudioNature(project))
            {
                ProjectProperties projectProps = ProjectProperties.instance(project);

                if (!projectProps.isExistingOrApplicationOrSoftwareProjectChanged())
                {
                    problemActivitiesProjectProperties.add(projectProps);
                }
                else if (!projectProps.hasAllRequiredCapabilities())
                {
                    problemActivitiesStudioVersion.add(projectProps);
                }
                else
                {
                    try
                    {
                        /*
                         * return value is discarded; we only want to verify that
                         * we can connect to the backend and don't care about
                         * the connection itself
                         */
                        AppsBseRuntimeFactory.createBseRuntime(project);
                    }
                    catch (CoreException e)
                    {
                        // A failed connection opens its dialog inside the loop, before either
                        // grouped message is shown; the INFO status carries the project name into
                        // the dialog's details.
                        IStatus status = new Status(IStatus.INFO, "com.branerix.ln.studio.apps.ui", IStatus.OK, //$NON-NLS-1$
                                "Unable to establish a connection with backend for activity " //$NON-NLS-1$
                                        + project.getName() + ".\n" + "Please check your Development- and Runtime connection settings.", //$NON-NLS-1$ //$NON-NLS-2$
                                null);
                        LNStudioCommonUIPlugin.viewErrorMessageDialog("Unable to establish a connection.", //$NON-NLS-1$
                                status.getMessage(), status);
                    }
                }
            }
        }

        if (!problemActivitiesStudioVersion.isEmpty())
        {
            String names = "";
            for (ProjectProperties projectProperties : problemActivitiesStudioVersion)
            {
                // Each project becomes one line, for example " - T1 [P1] (Fix totals)"; with two
                // or more entries the heading says "Activities" instead of "Activity".
                names += " - " + projectProperties.getTaskName() + " [" + projectProperties.getProjectName() + "] (" + projectProperties.getTaskDescription() + ")\n";
            }

            MessageBox messageBox = new MessageBox(getSite().getShell(), SWT.ICON_ERROR | SWT.OK);
            messageBox.setText("Old Studio version detected");
            messageBox.setMessage("You are using an old version of LN Studio;\n" + "You have to install a newer version." + "\n\n" + "The following "
                    + (problemActivitiesStudioVersion.size() == 1 ? "Activity" : "Activities") + " could not be loaded:\n" + names);

            messageBox.open();
        }

        if (!problemActivitiesProjectProperties.isEmpty())
        {
            // Only the first collected project is asked about project server connection problems,
            // and that answer picks the change notice or the connection notice for the whole list.
            if (!problemActivitiesProjectProperties.get(0).hasProjectServerConnectionProblems())
            {
                String names = "";
                for (ProjectProperties projectProperties : problemActivitiesProjectProperties)
                {
                    names += "- " + projectProperties.getTaskName() + " [" + projectProperties.getProjectName() + "] (" + projectProperties.getTaskDescription() + ")\n";
                }

                MessageBox messageBox = new MessageBox(getSite().getShell(), SWT.ICON_QUESTION | SWT.OK);
                messageBox.setText("Project/Activity change detected");

                // A single project gets the singular wording; two or more get the plural text,
                // which also mentions application or software project name changes.
                if (problemActivitiesProjectProperties.size() == 1)
                {
                    messageBox.setMessage("The following project (Activity)\n" + "is changed at the Project Server:" + "\n\n" + names + "\n"
                            + "The Activity has been deleted, or a code freeze has been performed.\n" + "To continue working with a changed project you have to refresh\n"
                            + "the project properties and recover the activity.\n" + "In case the activity is removed you have to close and remove the activity.\n"
                            + "Otherwise refresh (remove and open) the activity manually.\n");
                }
                else
                {
                    messageBox.setMessage("The application- or software project name of the following projects (Activities)\n"
                            + "are changed at the Project Server:" + "\n\n" + names + "\n" + "\nThe Activities have been deleted, or a code freeze has been performed.\n"
                            + "\nTo continue working with a changed project you have to refresh\n" + "\nthe project properties and recover these activities.\n"
                            + "\nIn case the activity is removed you have to close and remove the activity.\n" + "\nOtherwise refresh (remove and open) the activities manually.\n");
                }

                messageBox.open();
            }
            else
            {
                MessageBox messageBox = new MessageBox(getSite().getShell(), SWT.ICON_ERROR | SWT.OK);
                messageBox.setText("Connection problem detected");
                messageBox.setMessage("The Project Server cannot be connected to check the Activities in the workspace.\n"
                        + "Check your connection parameters for Connection Point ProjectServer.\n" + "Refer to the Eclipse log file for more information.");

                messageBox.open();
            }
        }
    }

    @Override
    public void doSelectResource(IResource aResource)
    {
        // Refreshing first lets a newly created resource appear in the tree before it is selected;
        // passing true to setSelection reveals it, and the tree is refreshed again afterwards.
        getCommonViewer().refresh();
        StructuredSelection selection = new StructuredSelection(aResource);
        getCommonViewer().setSelection(selection, true);
        getCommonViewer().refresh();
    }

    /**
     * Unlike the similar helpers in the action and content providers, a CoreException here is
     * logged as an error before the project is treated as lacking the nature.
     */
    private boolean hasFourglStudioNature(IResource resource)
    {
        try
        {
            return resource.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio"); //$NON-NLS-1$
        }
        catch (CoreException ce)
        {
            FourglstudioUiPlugin.log(IStatus.ERROR, "Cannot retrieve the Project Nature of element " + resource.getProject().getName(), ce);
            return false;
        }
    }
}
