package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

public class ListAllPackages extends DynamicConnection {

    private static final String NAME = "%name";

    /**
     * Placeholder that setRelease fills into the release element.
     */
    private static final String BASEVERSION = "%release";

    /**
     * Request body for the Application ListPackages call; %name and %release are the placeholders
     * that setName and setRelease replace.
     */
    private static final String REQUESTTEMPLATE =
    		"@<Application>" +
    		"<name>%name</name>" +
    			"<release>%release</release>" + 
    		"</Application>";

    private static final String BUSINESSOBJECT = "Application";

    private static final String METHOD = "ListPackages";

    /**
     * Constructs new ListAllPackages connection using FourGL Studio plug-in.
     */
    public ListAllPackages() {
        super(FourglstudioUiPlugin.getDefault(), REQUESTTEMPLATE);
    }

    /**
     * Set the Application name.
     * 
     * @param name
     *            object name
     */
    public void setName(String name) {
        super.replaceCode(NAME, name);
    }

    /**
     * Set application release.
     * 
     * @param release
     *            application release
     */
    public void setRelease(String release) {
        super.replaceCode(BASEVERSION, release);
    }
    /**
     * Execute method ListPackages using the parameters specified above.
     * 
     * @return ResponseMessage
     */
    public ResponseMessage execute() {
        // Sends the request built from the template with the placeholders replaced so far.
        return super.executeSpecialList(BUSINESSOBJECT, METHOD);
    }

}
