/*
 * Builds the FglStudio CloseTask request, which either ends or cancels the current task. The
 * constructor assembles the template from pieces: an End or Cancel opening, an optional Deliver
 * element when PMC is true, an optional Component element, and the closing tag. execute then picks
 * a timeout by mode and sends the request.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * Close a task and generate a delivery if required
 * 
 * 
 */
public class CloseTask extends FourglStudioRequestMessage {

    /**
     * Kept from the constructor because execute chooses the timeout from it.
     */
    private boolean m_isCancel;

    /** The TASK Business Object. */
    private static final String BUSINESSOBJECT = "FglStudio";

    private static final String METHOD = "CloseTask";

    /** The request string. */
    private static final String START_ENDREQUESTTEMPLATE =
            "@<FglStudio><End/><taskUUID>dummy value, see activityID block</taskUUID>";
    private static final String END_ENDREQUESTTEMPLATE = "</FglStudio>";

    private static final String DELIVERREQUESTTEMPLATE = "<Deliver/>";

    private static final String COMPONENTTEMPLATE = "%Component";

    private static final String START_CANCELREQUESTTEMPLATE =
            "@<FglStudio><Cancel/><taskUUID>dummy value, see activityID block</taskUUID>";
    private static final String END_CANCELREQUESTTEMPLATE = "</FglStudio>";

    /**
     * Constructor without component
     */
    public CloseTask(boolean isCancel, boolean PMC) {
        // Passing null leaves out the Component element, since getComponentXml returns an empty
        // string for null.
        this(isCancel, PMC, null);
    }

    /**
     * Constructor with full options
     */
    public CloseTask(boolean isCancel, boolean PMC, CMComponentProperties componentProperties) {
        // With isCancel false and PMC true the template becomes the End opening, then <Deliver/>,
        // then %Component, then </FglStudio>.
        super(FourglstudioProxyPlugin.getDefault(), (isCancel ? START_CANCELREQUESTTEMPLATE
                : START_ENDREQUESTTEMPLATE) + (PMC ? DELIVERREQUESTTEMPLATE : "") + COMPONENTTEMPLATE
                + (isCancel ? END_CANCELREQUESTTEMPLATE : END_ENDREQUESTTEMPLATE));

        // The %Component placeholder is replaced in every case, either by the component XML or by
        // an empty string.
        replaceCodeWithoutPattern(COMPONENTTEMPLATE, getComponentXml(componentProperties));
        m_isCancel = isCancel;
    }

    /**
     * Get the properties to add.
     */
    private String getComponentXml(CMComponentProperties componentProperties) {
        String componentString = "";
        if (componentProperties != null) {
            componentString =
                    "<Component>" + "  <name>" + componentProperties.getName() + "</name>" + "  <type>"
                            + componentProperties.getType() + "</type>" + "</Component>";
        }
        return componentString;
    }

    /**
     * {@inheritDoc}
     * 
     */
    public ResponseMessage execute() {

        if (m_isCancel) {
            // Cancelling uses 3600000 / 6 = 600000, a sixth of the 3600000 used when ending the
            // task.
            setTimeOut(3600000 / 6);
        } else {
            setTimeOut(3600000);
        }

        return super.executeBde(BUSINESSOBJECT, METHOD);
    }

}
