package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class MaintainDevelopmentEnvironment extends ProjectServerConnection {

    private final static String ENVIRONMENT = "%environment";
    private final static String HOSTNAME = "%hostname";
    private final static String BSEPATH = "%bsePath";
    private final static String BSHELL = "%bshell";
    private final static String ACTIONTYPE = "%actionType";

    private final static String BUSINESSOBJECT = "DevelopmentEnvironment";

    /**
     * The caller supplies the template. It must contain the placeholders for every setter used,
     * otherwise that value never reaches the request.
     */
    public MaintainDevelopmentEnvironment(String owTemplate) {
        super(LNStudioCommonCorePlugin.getDefault(), owTemplate);
    }

    /**
     * Set the Name parameter for this version of the template.
     */
    public void setDevelopmentEnvironmentName(String envName) {
        // Each setter fills one placeholder in the template. Call them all before execute, since
        // execute sends whatever the template holds at that point.
        super.replaceCode(ENVIRONMENT, envName);
    }

    /**
     * Set the Hostname parameter for this version of the template.
     */
    public void setDevelopmentEnvironmentHostname(String hostname) {
        super.replaceCode(HOSTNAME, hostname);
    }

    /**
     * Set the BsePath parameter for this version of the template.
     */
    public void setDevelopmentEnvironmentBsePath(String bsePath) {
        super.replaceCode(BSEPATH, bsePath);
    }

    /**
     * Set the Bshell parameter for this version of the template.
     */
    public void setDevelopmentEnvironmentBshell(String bshell) {
        super.replaceCode(BSHELL, bshell);
    }

    /**
     * Set the ActionType parameter for this version of the template.
     */
    public void setDevelopmentEnvironmentActionType(String actionType) {
        super.replaceCode(ACTIONTYPE, actionType);
    }

    /**
     * Execute the request message.
     * @param method Maintain Method to be called
     */
    public ResponseMessage execute(String method) {
        // The caller chooses the maintain method, so one instance serves any action on
        // DevelopmentEnvironment.
        return super.executeBde(BUSINESSOBJECT, method);
    }
}
