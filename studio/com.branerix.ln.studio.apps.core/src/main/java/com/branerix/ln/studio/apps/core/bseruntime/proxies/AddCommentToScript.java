package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Sends AddComments to the business object that matches a component type; name, type and version
 * are filled through the setters before execute.
 */
public class AddCommentToScript {
    private final static String METHOD = "AddComments";
    private final static String TYPE = "%Type";
    private final static String NAME = "%Name";
    private final static String VERSIONID = "%VersionID";
    /**
     * Only the inner part of the request. The constructor wraps it in the business object name:
     * "@<X" + TEMPLATE + "X>" ends with </X>.
     */
    private static String TEMPLATE = "><type>" + TYPE + "</type><name>" + NAME + "</name><versionID>" + VERSIONID
            + "</versionID></";

    private FourglStudioRequestMessage m_fglStudioMessage;
    private String m_bdeName;

    public AddCommentToScript(String a_type) {
        // The same business object name becomes the root tag and the target of execute, so the two
        // always agree.
        m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(a_type);
        m_fglStudioMessage =
                new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), "@<" + m_bdeName + TEMPLATE
                        + m_bdeName + ">");
    }

    /**
     * The name of the component.
     * 
     * @param Name
     *            <code>String</code> Name of the component.
     */
    public void setName(String Name) {
        m_fglStudioMessage.replaceCode(NAME, Name);
    }

    /**
     * The type of the component.
     * 
     * @param Type
     *            <code>String</code> type of the component.
     */
    public void setType(String Type) {
        m_fglStudioMessage.replaceCode(TYPE, Type);
    }

    /**
     * The VersionID of the component.
     * 
     * @param VersionID
     *            <code>String</code> VersionID of the component.
     */
    public void setVersionID(String VersionID) {
        m_fglStudioMessage.replaceCode(VERSIONID, VersionID);
    }

    public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext) {
        m_fglStudioMessage.setBdeManager(p_bdeManager, p_cmContext);
    }

    /**
     * Executes the request on the business object of the component type.
     */
    public ResponseMessage execute() {
        return m_fglStudioMessage.executeBde(m_bdeName, METHOD);
    }
}
