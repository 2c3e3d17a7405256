package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * 
 * Request class to start the activity clean
 * 
 */

public class CleanActivity extends FourglStudioRequestMessage {

    /** The Business Object */
    private static final String BUSINESSOBJECT = "FglStudio";

    /** The method name */
    private final static String METHOD = "CleanActivity";

    private static final String PROJECTCLEAN = "%ProjectClean";

    /** Request template */
    private static String CLEAN_TEMPLATE =
            "@<FglStudio><CleanActivity><ProjectClean>" + PROJECTCLEAN
                    + "</ProjectClean></CleanActivity></FglStudio>";

    /**
     * Defaults to a project clean and is sent as "yes" unless setIsProjectClean(false) is called
     * before execute.
     */
    private boolean projectClean = true;

    /**
     * Default constructor
     */
    public CleanActivity() {
        super(FourglstudioProxyPlugin.getDefault(), CLEAN_TEMPLATE);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public ResponseMessage execute() {
        // The flag is written only when execute runs, so calling the setter after construction
        // still takes effect.
        super.replaceCode(PROJECTCLEAN, projectClean ? "yes" : "no");
        return super.executeBde(BUSINESSOBJECT, METHOD);
    }

    /**
     * 
     * Sets the purpose of the clean activity
     * 
     * @param projectClean
     */
    public void setIsProjectClean(boolean projectClean) {
        this.projectClean = projectClean;
    }
}
