package com.branerix.ln.studio.intg.test.util;

import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.dllclient.Parameter;

import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Access of a test execution to the BOD message store of the ERP test server, through DLL calls
 * on a connection point of the connector (JCA):
 * <ul>
 * <li>handleMessage hands a BOD to the server as if the logical id had sent it;</li>
 * <li>getNextMessage reads the oldest BOD the server published into the store: a
 * <code>message</code> element with the attributes <code>noun</code> and <code>id</code> that
 * holds the BOD, or null when the store is empty;</li>
 * <li>deleteMessage removes a read message from the store;</li>
 * <li>setAdministration subscribes the logical id to the BOD types ("verb.noun") the server is to
 * publish into the store; an empty list ends the subscriptions.</li>
 * </ul>
 */
public class JCADAO {

    /** The message store DLL of the test tool on the server. */
    static final String DLL = "otlbctdll3232"; //$NON-NLS-1$

    private DllManager manager;

    /**
     * Opens the connection.
     *
     * @param connectionName the connection point of the test server
     * @throws Exception when no connection can be made
     */
    public JCADAO(String connectionName) throws Exception {
        manager = JCAPlugin.getDefault().getDllManager(connectionName);
        if (manager == null) {
            throw new Exception("No connection to " + connectionName); //$NON-NLS-1$
        }
    }

    /**
     * Hands a BOD to the server.
     *
     * @param logicalId the logical id of the sender
     * @param bod the BOD
     * @throws Exception when the call fails
     */
    public void handleMessage(String logicalId, Element bod) throws Exception {
        Element message = newElement("message"); //$NON-NLS-1$
        message.appendChild(message.getOwnerDocument().importNode(bod, true));
        manager.execute(DLL, "handle.message", "void", //$NON-NLS-1$ //$NON-NLS-2$
            new Parameter[] {in("logicalId", logicalId), inXml(message)}); //$NON-NLS-1$
    }

    /**
     * Reads the oldest message of the store, leaving it there.
     *
     * @return the message (attributes noun and id, the BOD as child), or null when there is none
     * @throws Exception when the call fails
     */
    public Element getNextMessage() throws Exception {
        Parameter message = new Parameter("message", "out"); //$NON-NLS-1$ //$NON-NLS-2$
        message.setType("xmlstring"); //$NON-NLS-1$
        manager.execute(DLL, "get.next.message", "void", new Parameter[] {message}); //$NON-NLS-1$ //$NON-NLS-2$
        Node value = message.getXMLValue();
        if (!(value instanceof Element) || ((Element) value).getAttribute("id").length() == 0) { //$NON-NLS-1$
            return null;
        }
        // the BOD is the message's first child: a copy without layout text around it
        Element copy = (Element) newElement("message").getOwnerDocument().importNode(value, true); //$NON-NLS-1$
        Node child = copy.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                copy.removeChild(child);
            }
            child = next;
        }
        return copy;
    }

    /**
     * Removes a message from the store.
     *
     * @param noun the noun of the message's BOD
     * @param id the id of the message
     * @throws Exception when the call fails
     */
    public void deleteMessage(String noun, long id) throws Exception {
        manager.execute(DLL, "delete.message", "void", //$NON-NLS-1$ //$NON-NLS-2$
            new Parameter[] {in("noun", noun), in("id", Long.toString(id))}); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Sets the BOD types the server publishes into the store for the logical id.
     *
     * @param logicalId the logical id of the test tool
     * @param bodTypes "verb.noun" of each BOD type, e.g. "Process.Item"; empty to end all
     * @throws Exception when the call fails
     */
    public void setAdministration(String logicalId, List<String> bodTypes) throws Exception {
        Element types = newElement("bodTypes"); //$NON-NLS-1$
        for (String bodType : bodTypes) {
            Element type = types.getOwnerDocument().createElement("bodType"); //$NON-NLS-1$
            type.setTextContent(bodType);
            types.appendChild(type);
        }
        manager.execute(DLL, "set.administration", "void", //$NON-NLS-1$ //$NON-NLS-2$
            new Parameter[] {in("logicalId", logicalId), inXml(types)}); //$NON-NLS-1$
    }

    /**
     * Closes the connection.
     */
    public void close() {
        if (manager != null) {
            manager.closeConnection();
            manager = null;
        }
    }

    /** A new element, root of its own document. */
    private static Element newElement(String name) throws ParserConfigurationException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = document.createElement(name);
        document.appendChild(element);
        return element;
    }

    private static Parameter in(String name, String value) {
        Parameter parameter = new Parameter(name, "in"); //$NON-NLS-1$
        parameter.setValue(value);
        return parameter;
    }

    /** An XML parameter; its element is sent as the parameter, named as the element is. */
    private static Parameter inXml(Element value) {
        Parameter parameter = new Parameter(value.getNodeName(), "in"); //$NON-NLS-1$
        parameter.setValue(value);
        return parameter;
    }
}
