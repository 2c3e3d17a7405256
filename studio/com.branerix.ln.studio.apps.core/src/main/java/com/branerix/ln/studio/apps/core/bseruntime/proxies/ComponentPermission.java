package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;

import org.w3c.dom.Element;

/**
 * Asks FglStudio through hasPermissionForComponent whether there is permission for the component
 * given by code and type. It is sent as a configuration management message under the core plugin.
 */
public class ComponentPermission {

    /** For sending request to BE for configuration management info. */
    private ConfigurationMgtRequestMessage cmMessage = new ConfigurationMgtRequestMessage(
            FourglstudioCorePlugin.getDefault(), "@<FglStudio>" + "<compCode>%compCode</compCode>"
                    + "<compType>%compType</compType>" + "</FglStudio>");

    private static final String COMPCODE = "%compCode";

    private static final String COMPTYPE = "%compType";

    /** Business object name. */
    private final static String BUSINESSOBJECT = "FglStudio";

    /** The method name */
    private final static String METHOD = "hasPermissionForComponent";

    private static final String ATTR_TEMPATE = "><compCode>" + COMPCODE + "</compCode>" + "<compType>" + COMPTYPE
            + "</compType>" + "</";

    /**
     * @param bdeManager
     * @param cmContext
     */
    public void setBdeManager(BdeManager bdeManager, Element cmContext) {
        cmMessage.setBdeManager(bdeManager, cmContext);
    }

    /**
     * @param compCode
     *            comp code of the component
     */
    public void setCompCode(String compCode) {
        cmMessage.replaceCode(COMPCODE, compCode);
    }

    /**
     * @param compType
     *            comp type of the component
     */
    public void setCompType(String compType) {
        cmMessage.replaceCode(COMPTYPE, compType);
    }

    /**
     * Checks whether there is permission for the component
     */
    public ResponseMessage execute() {
        return cmMessage.executeBde(BUSINESSOBJECT, METHOD);
    }
}
