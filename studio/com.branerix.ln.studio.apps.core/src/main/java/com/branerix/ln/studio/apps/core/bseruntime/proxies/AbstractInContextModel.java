/*
 * Builds a request for the DR_AdditionalFile business object by filling a fixed XML template with
 * a component name and a version ID, both set once in the constructor. It defines no execute of
 * its own, so subclasses such as CreateInContextModel choose the method and send the request to
 * the object named by TDE.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * Model that represent a request for business object DR_AdditionalFile.
 */
public class AbstractInContextModel extends FourglStudioRequestMessage {

    /**
     * Each placeholder appears once, and the constructor fills both before the instance is
     * returned.
     */
    private final static String REQUESTTEMPLATE = "@<DR_AdditionalFile><name>%Name</name><versionID>%VersionID</versionID></DR_AdditionalFile>";

    /** Business object name */
    public static final String TDE = "DR_AdditionalFile";

    private static final String NAME = "%Name";
    private static final String VERSION_ID = "%VersionID";

    public AbstractInContextModel(String componentName, String versionID) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        // Set the values
        setName(componentName);
        setVersionID(versionID);
    }

    private void setName(String name) {
        super.replaceCode(NAME, name);
    }

    private void setVersionID(String versionID) {
        super.replaceCode(VERSION_ID, versionID);
    }
}
