/*
 * Asks the backend to create the tables for a component by calling CreateTables on the business
 * object tied to the component's file type. It matches ConvertRuntime except for the method name.
 * The constructor fills the object name, item type and component name into the template, and keeps
 * the object name so execute sends the request to that object.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

public class CreateTables extends FourglStudioRequestMessage {
    private final static String METHOD = "CreateTables";

    private final static String NAME = "%Name";
    private final static String TYPE = "%Type";
    private final static String TDENAME = "%tdeName";
    /**
     * The object name forms both the opening and the closing tag, so the root element carries the
     * name of the component's business object.
     */
    private final static String REQUESTTEMPLATE = "@<" + TDENAME + "><name>" + NAME + "</name><type>" + TYPE
            + "</type></" + TDENAME + ">";

    /**
     * Set only by setTdeName in the constructor, and read by execute to pick the target business
     * object.
     */
    private String m_tdeName;

    /**
     * 
     * Creates business object
     * 
     * @param component
     *            component for which the model has to be created
     * @param name
     *            name of the component for which the model has to be created
     */
    public CreateTables(FourglStudioFileExtensions.ComponentFileType component, String name) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        setType(component.getItemType());
        setTdeName(component.getItemBdeName());
        setName(name);
        // Records the method name on the message as well; execute passes the same METHOD to
        // executeBde.
        super.setExecutionMethod(METHOD);
    }

    public ResponseMessage execute() {
        return super.executeBde(m_tdeName, METHOD);
    }

    private void setName(String name) {
        super.replaceCode(NAME, name);
    }

    private void setType(String type) {
        super.replaceCode(TYPE, type);
    }

    private void setTdeName(String tdeName) {
        m_tdeName = tdeName;
        super.replaceCode(TDENAME, tdeName);
    }
}
