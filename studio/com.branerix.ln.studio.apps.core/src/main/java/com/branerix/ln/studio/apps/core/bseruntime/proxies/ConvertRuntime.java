/*
 * Asks the backend to convert a component into a runtime component by calling ConvertToRuntime on
 * the business object for the component's file type. The constructor takes the object name and
 * item type from the ComponentFileType and writes them, with the component name, into the
 * template. It also keeps the object name, so execute addresses the same object that wraps the
 * request.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

public class ConvertRuntime extends FourglStudioRequestMessage {
    private final static String METHOD = "ConvertToRuntime";

    private final static String NAME = "%Name";
    private final static String TYPE = "%Type";
    private final static String TDENAME = "%tdeName";
    /**
     * TDENAME is used for both the opening and the closing tag, so the root element is named after
     * the component's business object.
     */
    private final static String REQUESTTEMPLATE = "@<" + TDENAME + "><name>" + NAME + "</name><type>" + TYPE
            + "</type></" + TDENAME + ">";

    private String m_tdeName;

    /**
     * 
     * Creates business object
     * 
     * @param component
     *            component the component type which should be converted to runtime component
     * @param name
     *            name of the component to convert
     */
    public ConvertRuntime(FourglStudioFileExtensions.ComponentFileType component, String name) {
        super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
        setType(component.getItemType());
        setTdeName(component.getItemBdeName());
        setName(name);
        // The method name is also recorded here, apart from being passed to executeBde in execute.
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
        // Stored as well as substituted, because execute needs the plain name while the template
        // holds it only inside the XML text.
        m_tdeName = tdeName;
        super.replaceCode(TDENAME, tdeName);
    }
}
