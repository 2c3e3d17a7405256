/*
 * Asks the project server for SoftwareProject entries through ListAllProjectsWithoutActivities,
 * using the ProjectsHavingNoTasks.xml template. A fault does not stop the call: it is logged to
 * the plugin log and the faulted response is still returned, so callers must check hasFault
 * themselves.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ListProjectsHavingNoTask extends ProjectServerConnection {

    private final static String BUSINESSOBJECT = "SoftwareProject";
    private final static String METHOD = "ListAllProjectsWithoutActivities";
    private final static String OWTEMPLATE = "ProjectsHavingNoTasks.xml";

    public ListProjectsHavingNoTask() {
        super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
    }


    public ResponseMessage execute() {
        ResponseMessage responseMessage = executeSpecialList(BUSINESSOBJECT, METHOD);
        if (responseMessage.hasFault()) {
            // Builds an error status under the plugin ID from the fault's message and exception.
            // The status is logged instead of thrown.
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core",
                    IStatus.ERROR, responseMessage.getFaultStatus().getMessage(), responseMessage
                    .getFaultStatus().getException());
            LNStudioCommonCorePlugin.log(status);
        }
        return responseMessage;
    }
}
