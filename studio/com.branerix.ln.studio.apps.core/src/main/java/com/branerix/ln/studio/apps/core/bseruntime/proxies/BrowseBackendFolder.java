/*
 * Asks the FglStudio business object to open its browse dialog through StartBrowseDialog, with the
 * starting folder placed in the fileName element of the request.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class BrowseBackendFolder extends FourglStudioRequestMessage {

    private static final String REQUESTTEMPLATE = "@<FglStudio><fileName>%parentFolder</fileName></FglStudio>";

    private static final String TDE = "FglStudio";

    private static final String METHOD = "StartBrowseDialog";

    private static final String PARENT_FOLDER = "%parentFolder";

    /**
     * 
     * Creates remote model
     * 
     * @param parentFolder
     *            root folder to browse from
     */
    public BrowseBackendFolder(String parentFolder) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        // The folder is written in only here, so each instance browses from the one folder given
        // at construction, and a new instance is needed for another folder.
        super.replaceCode(PARENT_FOLDER, parentFolder);
    }

    /**
     * {@inheritDoc}
     * 
     */
    public ResponseMessage execute() {
        return super.executeBde(TDE, METHOD);
    }
}
