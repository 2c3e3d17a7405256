package com.branerix.ln.studio.apps.proxy.build;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Builds and sends one compile request for a single component type. The name and checked-out
 * placeholders in the template are filled through the setters before execute().
 */
public class Compile
{
    // ======================================================================
    // Static constants
    // ======================================================================

    private static final String NAME                   = "%Name";
    private static final String ISCHECKEDOUT           = "%IsCheckedOut";

    /**
     * The leading '>' and trailing '</' wrap around the BDE name, which is inserted on both sides
     * in the constructor.
     */
    private static final String REQUESTTEMPLATE        = "><name>%Name</name>" + "<isCheckedOut>%IsCheckedOut</isCheckedOut></";
    private static final String METHOD                 = "Compile";

    // ======================================================================
    // Fields
    // ======================================================================

    /**
     * Request message.
     */
    private FourglStudioRequestMessage m_requestMessage;
    private String                     m_bdeName;

    // ======================================================================
    // Constructors
    // ======================================================================

    /**
     * Creates a new Compile object.
     */
    public Compile(String sComponentType)
    {
        super();

        // The BDE name is both the XML element name of the request and the target passed to
        // executeShow().
        m_bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sComponentType);

        // Compose request template
        String sRequestTemplate = new StringBuilder("@<").append(m_bdeName).append(REQUESTTEMPLATE).append(m_bdeName).append(">").toString();

        // Needs the proxy plug-in to be active, because getDefault() supplies the owning plug-in.
        m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), sRequestTemplate);
    }

    // ======================================================================
    // Access methods
    // ======================================================================

    /**
     * Set the name of the compile owner (filename).
     * @param name name of the compile owner (filename)
     */
    public void setName(String name)
    {
        m_requestMessage.replaceCode(NAME, name);
    }

    /**
     * Set whether the compile for the owner is checked out or not.
     * @param isCheckedOut is the owner checked out or not
     */
    public void setCheckedOut(boolean isCheckedOut)
    {
        // The flag is sent as the literal text "yes" or "no".
        if (isCheckedOut)
        {
            m_requestMessage.replaceCode(ISCHECKEDOUT, "yes");
        }
        else
        {
            m_requestMessage.replaceCode(ISCHECKEDOUT, "no");
        }
    }

    //  ======================================================================
    //   General
    //  ======================================================================

    /**
     * Sets the BdeManager and context used for the request.
     * @param p_bdeManager the BdeManager
     * @param p_cmContext context for CM requests and responses
     */
    public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
    {
        m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
    }

    /**
     * This method will be executed to carry out the compile.
     * The actual task of compiling will be performed in the called module.
     * @return response of call to compile function
     */
    public ResponseMessage execute()
    {
        // METHOD "Compile" is the method invoked on the BDE named in the constructor.
        return m_requestMessage.executeShow(m_bdeName, METHOD);
    }
}
