/*
 * Handles a request from a running backend to connect to the studio. It first finds the
 * HTMLUILaunch with the event's backend ID and the open 4GL project whose task label equals the
 * event's activity UUID, creating or retargeting the launch as needed. It then parses host and
 * port from the event's URI and opens a plain-socket BDE manager for the backend. Any exception in
 * the handler, including one from a malformed URI, is logged as an error rather than thrown.
 */
package com.branerix.ln.studio.common.core.debug.events;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.proxies.events.ConnectToStudioEvent;
import com.branerix.ln.studio.common.core.launchers.HTMLUILaunch;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;

public class FourglConnectToStudioEvent extends AbstractFourglDebugEvent {

    public FourglConnectToStudioEvent(final IDebugEvent debugEvent) {
        super(debugEvent);
    }

    @Override
    public void handleEvent() {
        try {

            // Try to determine the project
            HTMLUILaunch launch = findOrCreateLaunch();

            // No connection is made without a launch, which happens when no launch has this
            // backend ID and no project matches the activity UUID, or when creating the launch
            // failed.
            if (launch != null) {
                String uri = this.getUri();
                if (uri.indexOf("//") >= 0) { //$NON-NLS-1$
                    uri = uri.substring(uri.indexOf("//") + 2); //$NON-NLS-1$
                }

                // Splits at the last colon, giving host "host1" and port "4711"; a URI without a
                // colon makes substring throw, which the catch below logs.
                String hostName = uri.substring(0, uri.lastIndexOf(':'));
                String connectionPort = uri.substring(uri.lastIndexOf(':') + 1);

                ConnectivityProxyPlugin.createBdeManagerPlainSocket(getBackendID(), hostName, connectionPort);
            }
        } catch (Exception e) {
            LNStudioCommonCorePlugin
            .log(new Status(Status.ERROR, "com.branerix.ln.studio.common.core", "Connect to Studio failed.", e)); //$NON-NLS-1$
        }
    }

    /**
     * Returns the launch matching the backend ID after reconciling it with the project for the
     * activity UUID: with a project and no launch it creates and registers a new debug-mode
     * launch, and with both it switches the launch to the project when the launch's current
     * project has another task label. Without a project the found launch, or null, is returned
     * unchanged.
     */
    private HTMLUILaunch findOrCreateLaunch() {

        // Try to determine the project
        IProject activity = null;
        HTMLUILaunch launch = null;

        // loop all launches to find the HTMLUILaunch (which keeps the backendID)
        ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
        // Stops at the first launch whose backend ID equals the event's.
        for (ILaunch currentLaunch : manager.getLaunches()) {
            if (currentLaunch instanceof HTMLUILaunch) {
                HTMLUILaunch htmlUILaunch = (HTMLUILaunch) currentLaunch;
                if (htmlUILaunch.getBackendID().equals(this.getBackendID())) {
                    launch = htmlUILaunch;
                    break;
                }
            }
        }

        // loop all projects to find the one with the specified activity UUID
        IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
        for (IProject project : projects) {
            // only consider open projects of 4gl type
            try {
                // hasNature can throw CoreException; the catch below skips such a project and goes
                // on with the rest.
                if (project.isOpen() && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) { //$NON-NLS-1$
                    ProjectProperties prop = ProjectProperties.instance(project);
                    if (prop.getTaskLabel().equals(this.getActivityUUID())) {
                        activity = project;
                        break;
                    }
                }
            } catch (CoreException e) {
                // skip projects that cannot be inspected
            }
        }


        // did we find a project?
        if (activity != null) {

            if (launch == null) {
                // launch does not exist -> create new launch
                try {
                    ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager()
                        .getLaunchConfigurationType("com.branerix.ln.studio.common.core.launch.htmlui"); //$NON-NLS-1$
                    // The configuration is named after the project and stores the project name as
                    // its task attribute.
                    ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, activity.getName());
                    workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", activity.getName()); //$NON-NLS-1$

                    // save launch
                    launch = new HTMLUILaunch(workingCopy, ILaunchManager.DEBUG_MODE, null, activity);
                    // The backend ID is stored on the new launch so the next event with this ID
                    // finds it in the launch loop above.
                    launch.setBackendID(getBackendID());
                    launch.setActivity(activity);

                    DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
                } catch (CoreException e) {
                    // cannot create launch
                    LNStudioCommonCorePlugin
                    .log(new Status(Status.ERROR, "com.branerix.ln.studio.common.core", "Creating the launch failed.", e)); //$NON-NLS-1$
                }

            } else {
                // launch exists
                ProjectProperties prop = ProjectProperties.instance(launch.getActivity());
                // Only a launch whose project has a different task label is retargeted; a matching
                // one is left as is.
                if (!prop.getTaskLabel().equals(this.getActivityUUID())) {
                    // modify launch
                    try {
                        ILaunchConfigurationType launchConfigType = DebugPlugin.getDefault().getLaunchManager()
                            .getLaunchConfigurationType("com.branerix.ln.studio.common.core.launch.htmlui"); //$NON-NLS-1$
                        ILaunchConfigurationWorkingCopy workingCopy = launchConfigType.newInstance(null, activity.getName());
                        workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", activity.getName()); //$NON-NLS-1$

                        // save launch
                        launch.setLaunchConfiguration(workingCopy);
                        launch.setActivity(activity);
                    } catch (CoreException e) {
                        // cannot modify launch
                        LNStudioCommonCorePlugin
                        .log(new Status(Status.ERROR, "com.branerix.ln.studio.common.core", "Modifying the launch failed.", e)); //$NON-NLS-1$
                    }
                }
            }
        }

        return launch;
    }

    /**
     * Both accessors cast the held event to ConnectToStudioEvent and return null without one; a
     * null URI makes handleEvent throw, which its catch logs.
     */
    private String getActivityUUID() {
        ConnectToStudioEvent processEvent = (ConnectToStudioEvent) this.getDebugEvent();
        if (processEvent != null) {
            return processEvent.getActivityUUID();
        }
        return null;
    }

    private String getUri() {
        ConnectToStudioEvent processEvent = (ConnectToStudioEvent) this.getDebugEvent();
        if (processEvent != null) {
            return processEvent.getUri();
        }
        return null;
    }

}
