package com.branerix.ln.studio.intg.test.util;

import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.IBdeEventListener;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.generator.core.plugin.TemplatePackageGenerator;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;
import com.branerix.ln.studio.intg.generator.ui.GeneratorUiPlugin;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class for the Test Tool.
 */
@SuppressWarnings("deprecation")
public final class TestUtil {
    /**
     * Connection point names, used for both the port and the BDE manager.
     */
    public static final String CONNECTION_TEST_SERVER = "TestServerConnection";   //$NON-NLS-1$
    public static final String CONNECTION_TEST_BDE_EVENT = "TestBdeEventConnection"; //$NON-NLS-1$
    
    public static final String FILTER = "Filter";   //$NON-NLS-1$
    public static final String SELECTION = "Selection";   //$NON-NLS-1$
    public static final String APPLICATION_AREA = "ApplicationArea";   //$NON-NLS-1$
    public static final String ORIGINAL_APPLICATION_AREA = "OriginalApplicationArea"; //$NON-NLS-1$
    public static final String CONTROL_AREA = "ControlArea";   //$NON-NLS-1$
    public static final String DATA_AREA = "DataArea";   //$NON-NLS-1$

    public static final String REQUEST_DATA = "RequestData";   //$NON-NLS-1$
    public static final String CONTROLLING = "Controlling";   //$NON-NLS-1$
    public static final String EMPTY = "";   //$NON-NLS-1$
    
    /**
     * Element marker "_exists"; attribute markers are "_exists_" plus the attribute name.
     */
    private static final String EXISTS_ATTRIBUTE = "_exists";   //$NON-NLS-1$
    private static final String CHECK_VALUE_ATTRIBUTE = "_check";   //$NON-NLS-1$
    /**
     * Template-only attributes that are removed when a template becomes a request.
     */
    public static final String OPTIONAL_ATTRIBUTE = "_optional";   //$NON-NLS-1$
    public static final String IDENTIFIER_ATTRIBUTE = "_identifier";   //$NON-NLS-1$
    public static final String ENUM_ATTRIBUTE = "_enum";   //$NON-NLS-1$
    /**
     * Separates enum options in an _enum value; only the first option is used as a default.
     */
    public static final String ENUM_SEPERATOR = "|";   //$NON-NLS-1$
    public static final String MANY_ATTRIBUTE = "_many";   //$NON-NLS-1$

    public static final String TRUE = "true";   //$NON-NLS-1$
    public static final String FALSE = "false";   //$NON-NLS-1$
    
    public static final String LE_DESCRIPTION = "Less or Equal"; //$NON-NLS-1$
    public static final String LT_DESCRIPTION = "Less"; //$NON-NLS-1$
    public static final String GE_DESCRIPTION = "Greater or Equal";  //$NON-NLS-1$
    public static final String GT_DESCRIPTION = "Greater"; //$NON-NLS-1$
    public static final String NE_DESCRIPTION = "Unequal"; //$NON-NLS-1$
    public static final String EQ_DESCRIPTION = "Equal"; //$NON-NLS-1$
    public static final String LIKE_DESCRIPTION = "Like"; //$NON-NLS-1$

    public static final String LE_VALUE = "le"; //$NON-NLS-1$
    public static final String LT_VALUE = "lt"; //$NON-NLS-1$
    public static final String GE_VALUE = "ge"; //$NON-NLS-1$
    public static final String GT_VALUE = "gt"; //$NON-NLS-1$
    public static final String NE_VALUE = "ne"; //$NON-NLS-1$
    public static final String EQ_VALUE = "eq"; //$NON-NLS-1$
    public static final String LIKE_VALUE = "like"; //$NON-NLS-1$

    /*
        Shared Transformer, created only once.
    */
    private static Transformer transformer;   
    static {
        try {
            // The one Transformer is shared by every call to convertNodeToString; JAXP
            // transformers are for use by one thread at a time.
            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");   //$NON-NLS-1$
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");   //$NON-NLS-1$
            transformer.setOutputProperty(OutputKeys.INDENT, "no");   //$NON-NLS-1$
            // Output has no XML declaration and no added indentation.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");   //$NON-NLS-1$
            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");   //$NON-NLS-1$
        } catch (TransformerConfigurationException e) {
            // On failure the Transformer stays null.
            TestPlugin.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", //$NON-NLS-1$
                            "XML Transformer could not be created", e)); //$NON-NLS-1$
        }
    }
    /** Display names of Test Types. */
    private static final String[] TYPE_DISPLAY_NAMES = { 
        TestPlugin.getResourceString("NewTestWizard.ExecuteMethod").replaceAll("&", ""),   //$NON-NLS-1$ //$NON-NLS-2$
        TestPlugin.getResourceString("NewTestWizard.SendBodEvent").replaceAll("&", ""),  //$NON-NLS-1$ //$NON-NLS-2$
        TestPlugin.getResourceString("NewTestWizard.ReceiveBodEvent").replaceAll("&", ""),  //$NON-NLS-1$//$NON-NLS-2$
        TestPlugin.getResourceString("NewTestWizard.SendBdeEvent").replaceAll("&", ""),  //$NON-NLS-1$ //$NON-NLS-2$ 
        TestPlugin.getResourceString("NewTestWizard.ReceiveBdeEvent").replaceAll("&", "") };  //$NON-NLS-1$     //$NON-NLS-2$

    /**
     * Private Constructor because this is a Utility class..
     */
    private TestUtil() {
        // Private Constructor because this is a Utility class
    }

    /**
     * Manual Edit XML request.
     *
     * @return .
     */
    public static boolean manualEditXmlRequest() {
        // An unset preference reads as false.
        return TestPlugin.getDefault().getPreferenceStore().getBoolean("property.manualEditXML"); //$NON-NLS-1$
    }

    /**
     * Port number request.
     *
     * @param name .
     * @return .
     */
    public static int portNumberRequest(String name) {
        ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
        ConnectionPointProperties cpp = cpm.getConnectionPointProperties(name);
        // -1 means no local port is configured for this connection point; a value that is not a
        // number throws NumberFormatException.
        if (cpp != null && !cpp.getLocalPort().equals("")) {  //$NON-NLS-1$
            return Integer.valueOf(cpp.getLocalPort()).intValue();
        }
        return -1;
    }

    /**
     * Return logical ID.
     *
     * @return logical ID.
     */
    public static String logicalIDRequest() {
        return "lid://infor.erpln.testserver";  //$NON-NLS-1$
    }

    /**
     * Get the Filter Element.
     *
     * @param element .
     * @return .
     */
    public static Element getFilterElement(Element element) {
        if (element != null) {
            // Any descendant counts; only exactly one Filter is returned, and none or several give
            // null.
            NodeList nodeList = element.getElementsByTagName(FILTER);
            if (nodeList.getLength() == 1) {
                return (Element) nodeList.item(0);
            }
        }
        return null;
    }

    /**
     * Create default Request from Template.
     *
     * @param templateElement .
     * @return RequestElement
     */
    public static Element getDefaultRequestfromTemplate(Element templateElement) {
        Element requestElement = null;
        if (templateElement != null) {
            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setNamespaceAware(true);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                Document document = documentBuilder.newDocument();
                // The template is deep-copied into a new namespace-aware document so reducing the
                // request leaves the template untouched; if the copy fails the request stays null
                // and every step below is skipped.
                requestElement = (Element) document.importNode(templateElement, true);
            } catch (Exception e) {
                // ignore error
            }
        }

        // Remove all child elements from the Selection When Template Based
        Element selectionElement = getSelectionElement(requestElement);
        // Only one Selection or Filter found anywhere in the request is emptied; with none or
        // several, nothing is changed.
        if (selectionElement != null) {
            while (selectionElement.getFirstChild() != null) {
                selectionElement.removeChild(selectionElement.getFirstChild());
            }
        }

        // Remove all child elements from the Filter
        Element filterElement = getFilterElement(requestElement);
        if (filterElement != null) {
            while (filterElement.getFirstChild() != null) {
                filterElement.removeChild(filterElement.getFirstChild());
            }
        }

        // Simplify The Template
        if (requestElement != null) {
            NodeList controlAreaList = requestElement.getElementsByTagName(CONTROL_AREA);
            if (controlAreaList.getLength() == 1) {
                Node parent = controlAreaList.item(0);
                // The next sibling is taken before the current node is removed, because a removed
                // node has no next sibling and the walk would stop early.
                Node child = parent.getFirstChild();
                while (child != null) {
                    Node removeNode = null;
                    // Selection and Filter were emptied above and are kept even when optional; all
                    // other ControlArea children are reduced like the other areas.
                    if (!child.getNodeName().equals(SELECTION) && !child.getNodeName().equals(FILTER)
                            && removeTemplateAttributes(child)) {
                        removeNode = child;
                    }
                    child = child.getNextSibling();
                    if (removeNode != null) {
                        parent.removeChild(removeNode);
                    }
                }
            }

            NodeList appAreaList = requestElement.getElementsByTagName(APPLICATION_AREA);
            if (appAreaList.getLength() == 1) {
                Node appAreaNode = appAreaList.item(0);
                Node child = appAreaNode.getFirstChild();
                while (child != null) {
                    // The application, original application and data areas are handled alike; each
                    // is reduced only when its tag occurs exactly once.
                    if (removeTemplateAttributes(child)) {
                        Node removeNode = child;
                        child = child.getNextSibling();
                        appAreaNode.removeChild(removeNode);
                    } else {
                        child = child.getNextSibling();
                    }
                }
            }

            NodeList orgAppAreaList = requestElement.getElementsByTagName(ORIGINAL_APPLICATION_AREA);
            if (orgAppAreaList.getLength() == 1) {
                Node orgAppAreaNode = orgAppAreaList.item(0);
                Node child = orgAppAreaNode.getFirstChild();
                while (child != null) {
                    if (removeTemplateAttributes(child)) {
                        Node removeNode = child;
                        child = child.getNextSibling();
                        orgAppAreaNode.removeChild(removeNode);
                    } else {
                        child = child.getNextSibling();
                    }
                }
            }

            NodeList dataAreaList = requestElement.getElementsByTagName(DATA_AREA);
            if (dataAreaList.getLength() == 1) {
                Node dataAreaNode = dataAreaList.item(0);
                Node child = dataAreaNode.getFirstChild();
                while (child != null) {
                    if (removeTemplateAttributes(child)) {
                        Node removeNode = child;
                        child = child.getNextSibling();
                        dataAreaNode.removeChild(removeNode);
                    } else {
                        child = child.getNextSibling();
                    }
                }
            }
        }
        return requestElement;
    }

    /**
     * Create and return the Response Element.
     *
     * @return .
     */
    private static Element createResponseElement() {
        // An empty Response element stands for a successful call that has no reply.
        return createElement("Response", null);   //$NON-NLS-1$
    }

    /**
     * Create and return a Result Element.
     *
     * @param e .
     * @return .
     */
    public static Element createResultElement(Throwable e) {
        // The message joins the messages of the whole cause chain with " - ", e.g. "read failed -
        // timeout"; a null message shows as the text "null".
        String messageText = e.getMessage();
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            messageText = messageText + " - " + cause.getMessage();   //$NON-NLS-1$
        }
        // The exception class's simple name becomes the message code.
        return createResultElement(e.getClass().getSimpleName(), "Error", messageText, "");   //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
    }

    /**
     * Create and return a Result Element.
     *
     * @param messageCode .
     * @param messageType .
     * @param messageText .
     * @param correctiveAction .
     * @return .
     */
    public static Element createResultElement(String messageCode, String messageType, String messageText,
            String correctiveAction) {
        Element element = createElement("Result", null);   //$NON-NLS-1$
        appendElement(element, "messageCode", messageCode);   //$NON-NLS-1$
        appendElement(element, "messageType", messageType);   //$NON-NLS-1$
        appendElement(element, "messageText", messageText);   //$NON-NLS-1$
        // messageSource is always "Test Tool".
        appendElement(element, "messageSource", "Test Tool");   //$NON-NLS-1$//$NON-NLS-2$
        appendElement(element, "messageCorrectiveAction", correctiveAction);   //$NON-NLS-1$
        return element;
    }

    
    // Reduce a Template by removing optional elements and the template-only attributes.
    
    /**
     * Remove Templates Attributes.
     *
     * @param element .
     * @return true if the element is optional and should be removed.
     */
    private static boolean removeTemplateAttributes(Node element) {
        if (element == null || element.getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }

        NamedNodeMap attributes = element.getAttributes();
        // Any _optional value other than exactly "false" marks the element optional, and the
        // caller removes it; a kept element with no children gets an empty text node so it has a
        // first child for the enum value below.
        Node optionalAttribute = (attributes == null ? null : attributes.getNamedItem(OPTIONAL_ATTRIBUTE));

        // remove element if it is optional
        if (optionalAttribute != null && !FALSE.equals(optionalAttribute.getNodeValue())) {
            // An _optional="false" attribute stays on a kept element; only the enum, many and
            // identifier markers are removed.
            return true;
        } else if (element.getFirstChild() == null) {
            // If non-optional than add an empty TextNode
            element.appendChild(element.getOwnerDocument().createTextNode(""));   //$NON-NLS-1$
        }

        // Reduce Enumerated Elements to first option only
        Node enumAttribute = (attributes == null ? null : attributes.getNamedItem(ENUM_ATTRIBUTE));
        // _enum holds options split by "|", and only the first is kept as the value; e.g. "A|B|C"
        // sets the text to "A", while a value without "|" leaves the text as it was.
        if (enumAttribute != null) {
            String nodeValue = enumAttribute.getNodeValue();
            int sepIndex = nodeValue.indexOf(ENUM_SEPERATOR);
            if (sepIndex != -1) {
                element.getFirstChild().setNodeValue(nodeValue.substring(0, sepIndex));
            }
            attributes.removeNamedItem(ENUM_ATTRIBUTE);
        }

        // Remove all many attributes
        Node manyAttribute = (attributes == null ? null : attributes.getNamedItem(MANY_ATTRIBUTE));
        if (manyAttribute != null) {
            attributes.removeNamedItem(MANY_ATTRIBUTE);
        }

        // Remove all identifier attributes
        Node identifierAttribute = (attributes == null ? null : attributes.getNamedItem(IDENTIFIER_ATTRIBUTE));
        if (identifierAttribute != null) {
            attributes.removeNamedItem(IDENTIFIER_ATTRIBUTE);
        }
        
        // Children are reduced the same way; the next sibling is read before removal because a
        // removed node no longer links to its siblings.
        Node child = element.getFirstChild();
        while (child != null) {
            if (removeTemplateAttributes(child)) {
                Node removeNode = child;
                child = child.getNextSibling();
                element.removeChild(removeNode);
            } else {
                child = child.getNextSibling();
            }
        }
        return false;
    }

    
    // Template related methods
    
    /**
     * Get Template for Test.
     *
     * @param test .
     * @return .
     */
    public static Element getTemplate(Test test) {
        ArrayList outputFiles = new ArrayList();
        boolean success = false;
        Element templateElement = null;

        try {
            Method method = test.getReferredMethod();
            if (method != null) {
                TemplatePackagePreferences preferences = GeneratorUiPlugin.getDefault().getGeneratorSettings(
                    TestPlugin.getDefault(), method);
                TemplatePackageGenerator generator = new TemplatePackageGenerator(TestPlugin.getDefault(), method,
                    preferences);
                // A method is used over an event; with neither, or when generation fails or throws
                // a runtime error, the template is null.
                success = generator.generate(new NullProgressMonitor(), false, outputFiles);
            } else {
                Event event = test.getReferredEvent();
                if (event != null) {
                    TemplatePackagePreferences preferences = GeneratorUiPlugin.getDefault().getGeneratorSettings(
                        TestPlugin.getDefault(), event);
                    TemplatePackageGenerator generator = new TemplatePackageGenerator(TestPlugin.getDefault(), event,
                        preferences);
                    success = generator.generate(new NullProgressMonitor(), false, outputFiles);
                }
            }
        } catch (RuntimeException e) {
            // ignore any runtime error
        }

        if (success) {
            // Only the first generated file is used as the template; tabs, newlines and carriage
            // returns are removed so layout whitespace does not become text nodes, which also
            // removes them from values, e.g. "<a>\n\t<b/></a>" becomes "<a><b/></a>".
            String testTemplate = (String) outputFiles.get(0);
            // remove all unnecessary formatting
            testTemplate = testTemplate.replaceAll("\t", "");   //$NON-NLS-1$  //$NON-NLS-2$
            testTemplate = testTemplate.replaceAll("\n", "");   //$NON-NLS-1$  //$NON-NLS-2$
            testTemplate = testTemplate.replaceAll("\r", "");   //$NON-NLS-1$  //$NON-NLS-2$

            templateElement = getElementFromString(testTemplate);
            EModelUtil.cleanElement(templateElement);
        }
        return templateElement;
    }

    /**
     * Get data element.
     *
     * @param element .
     * @return data element.
     */
    public static Element getDataElement(Element element) {
        if (element != null) {
            NodeList controlAreaList = element.getElementsByTagName(CONTROL_AREA);
            NodeList applicationAreaList = element.getElementsByTagName(APPLICATION_AREA);
            NodeList originalApplicationAreaList = element.getElementsByTagName(ORIGINAL_APPLICATION_AREA);
            NodeList dataAreaList = element.getElementsByTagName(DATA_AREA);

            // A RequestData element is built only when at least one of the four areas occurs
            // exactly once; otherwise, or on any error, the result is null.
            if (controlAreaList.getLength() == 1 || dataAreaList.getLength() == 1
                    || applicationAreaList.getLength() == 1 || originalApplicationAreaList.getLength() == 1) {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                try {
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    Document document = documentBuilder.newDocument();
                    Element rootElement = document.createElement(REQUEST_DATA);

                    // ControlArea wins over ApplicationArea, which wins over
                    // OriginalApplicationArea; only one of them fills Controlling.
                    if (controlAreaList.getLength() == 1) {
                        Element controlElement = null;
                        for (Node child = controlAreaList.item(0).getFirstChild(); child != null; child = child
                                .getNextSibling()) {
                            if (child.getNodeType() == Node.ELEMENT_NODE && !child.getNodeName().equals(SELECTION)
                                    && !child.getNodeName().equals(FILTER)) {

                                // From ControlArea, Controlling is created only for element
                                // children other than Selection and Filter, so it can be absent;
                                // from the two application areas it is always created and every
                                // child node, text included, is copied.
                                if (controlElement == null) {
                                    controlElement = document.createElement(CONTROLLING);
                                    rootElement.appendChild(controlElement);
                                }
                                controlElement.appendChild(document.importNode(child, true));
                            }
                        }
                    } else if (applicationAreaList.getLength() == 1) {
                        Element controlElement = document.createElement(CONTROLLING);
                        rootElement.appendChild(controlElement);
                        for (Node child = applicationAreaList.item(0).getFirstChild(); child != null; child = child
                                .getNextSibling()) {
                            controlElement.appendChild(document.importNode(child, true));
                        }
                    } else if (originalApplicationAreaList.getLength() == 1) {
                        Element controlElement = document.createElement(CONTROLLING);
                        rootElement.appendChild(controlElement);
                        for (Node child = originalApplicationAreaList.item(0).getFirstChild(); child != null; child = child
                                .getNextSibling()) {
                            controlElement.appendChild(document.importNode(child, true));
                        }
                    }

                    // DataArea children go straight under RequestData, after Controlling.
                    if (dataAreaList.getLength() == 1) {
                        for (Node child = dataAreaList.item(0).getFirstChild(); child != null; child = child
                                .getNextSibling()) {
                            rootElement.appendChild(document.importNode(child, true));
                        }
                        return rootElement;
                    }
                    return rootElement;
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Get the Selection Element.
     *
     * @param element .
     * @return .
     */
    public static Element getSelectionElement(Element element) {
        if (element != null) {
            // Any descendant counts; only exactly one Selection is returned, and none or several
            // give null.
            NodeList nodeList = element.getElementsByTagName(SELECTION);
            if (nodeList.getLength() == 1) {
                return (Element) nodeList.item(0);
            }
        }
        return null;
    }

    //
    // XML helper functions.
    //
    
    /**
     * Create element.
     *
     * @param name .
     * @param value .
     * @return .
     */
    public static Element createElement(String name, String value) {
        // Every element is created in its own new document; on a parser setup error the result is
        // null.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element element = document.createElement(name);
            if (value != null) {
                element.appendChild(document.createTextNode(value));
            }
            return element;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        }
    }

    
    /**
     * Append element.
     *
     * @param parent .
     * @param name .
     * @param value .
     * @return .
     */
    public static Element appendElement(Element parent, String name, String value) {
        // The child is created in the parent's document, so parent must not be null; a null value
        // gives an empty element.
        Document document = parent.getOwnerDocument();
        Element element = document.createElement(name);
        parent.appendChild(element);
        if (value != null) {
            element.appendChild(document.createTextNode(value));
        }
        return element;
    }

    
    // SWT helper functions
    
    /**
     * Creates and returns a composite with a grid layout of numColumns columns.
     *
     * @param parent The parent of the composite.
     * @param numColumns The number of columns in the composite.
     * @return a composite with a grid layout of numColumns columns.
     */
    public static Composite createComposite(Composite parent, int numColumns) {
        Composite composite = new Composite(parent, 4);
        GridLayout layout = new GridLayout();
        layout.numColumns = numColumns;
        composite.setLayout(layout);
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        composite.setLayoutData(data);
        return composite;
    }

    /**
     * Creates and returns a new tab.
     *
     * @param tabFolder The folder to create the tab in.
     * @param tabText The text of the tab.
     * @return a new tab.
     */
    public static Composite createTab(TabFolder tabFolder, String tabText) {
        TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
        tabItem.setText(tabText);
        // The composite's parent is the folder itself, which SWT requires for TabItem.setControl.
        Composite composite = createComposite(tabFolder, 1);
        tabItem.setControl(composite);
        return composite;
    }

    /**
     * Makes the tab whose text is equal to the passed string active.
     *
     * @param tabFolder .
     * @param tabText .
     */
    public static void selectTab(TabFolder tabFolder, String tabText) {
        // The first tab with exactly this text is selected; with no match the selection stays.
        for (int i = 0; i < tabFolder.getItems().length; i++) {
            TabItem tab = tabFolder.getItems()[i];
            if (tab.getText().equals(tabText)) {
                tabFolder.setSelection(tab);
                break;
            }
        }
    }

    
    /*
        Support Using Property Values in the Request
    */

    /**
     * Returns Test Tool predefined properties like host and port.
     *
     * @return Dictionary containing defined properties.
     */
    public static Dictionary<String, String> getProperties() {
        Dictionary<String, String> properties = new Hashtable<String, String>();
        // An unset port becomes the text "-1"; when the local host name cannot be found, hostname
        // is left out and "${hostname}" stays in the request.
        int portNumber = portNumberRequest(CONNECTION_TEST_BDE_EVENT);
        properties.put("port", portNumber + "");   //$NON-NLS-1$ //$NON-NLS-2$
        try {
            InetAddress addr = InetAddress.getLocalHost();
            properties.put("hostname", addr.getHostName());   //$NON-NLS-1$
        } catch (UnknownHostException e) {
            // do nothing
        }
        return properties;
    }

    /**
     * Resolve Properties in the given Element, using the Test Tool defined Properties.
     *
     * @param element .
     * @return the given Element with it Properties replaced by their values, or null of an error occurs.
     */
    private static Element resolveProperties(Element element) {
        return resolveProperties(element, getProperties());
    }

    /**
     * Resolve Properties in the given Element, using the given Properties.
     *
     * @param element .
     * @param properties .
     * @return the given Element with it Properties replaced by their values, or null of an error occurs.
     */
    public static Element resolveProperties(Element element, Dictionary<String, String> properties) {
        // Properties are replaced as text: the element is written out, each ${key} is replaced and
        // the text is parsed again, so the result is a new element in a new document, or null if
        // parsing fails.
        String data = getElementAsString(element);
        for (Enumeration<String> keys = properties.keys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            String value = properties.get(key);
            // The key goes into a regular expression and the value is used as a replacement
            // string, so both follow regex rules; e.g. port 8080 turns "${port}" into "8080".
            data = data.replaceAll("\\$\\{" + key + "\\}", value);   //$NON-NLS-1$ //$NON-NLS-2$
        }
        return getElementFromString(data);
    }

    /**
     * Parse XML Bytes and return DOM (Document Object Model).
     *
     * @param xmlBytes .
     * @return Element
     */
    public static Element getElementFromBytes(byte[] xmlBytes) {
        Document document;
        DocumentBuilder dbBuilder = null;

        // Create a new DocumentBuilderFactory
        DocumentBuilderFactory dbfBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespaces are kept, comments are dropped, and the resulting root is cleaned before
        // return.
        dbfBuilderFactory.setNamespaceAware(true);
        dbfBuilderFactory.setIgnoringComments(true);
        dbfBuilderFactory.setIgnoringElementContentWhitespace(true);
        // Use the DocumentBuilderFactory to create a DocumentBuilder
        try {
            // do not resolve external entities or DTDs
            dbfBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            // External entities and external DTDs are not loaded; a parser that does not know one
            // of these features throws, which lands in the catch and gives null.
            dbfBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            dbfBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            dbBuilder = dbfBuilderFactory.newDocumentBuilder();
            document = dbBuilder.newDocument();
            ByteArrayInputStream byteStream = new ByteArrayInputStream(xmlBytes);
            document = dbBuilder.parse(byteStream);
            // normalize merges adjacent text nodes, so each run of text is a single node for the
            // comparison.
            document.normalize();
            Element element = document.getDocumentElement();
            EModelUtil.cleanElement(element);
            return element;
        } catch (Exception e) {
            // Any failure is logged and gives null.
            TestPlugin.getDefault().getLog().log(
                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", 0, e.getMessage(), e)); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * Parse XML String and return DOM (Document Object Model).
     *
     * @param xmlString .
     * @return Element
     */
    public static Element getElementFromString(String xmlString) {
        try {
            // The string is encoded as UTF-8 before parsing.
            return getElementFromBytes(xmlString.getBytes("UTF-8"));   //$NON-NLS-1$
        } catch (UnsupportedEncodingException e) {
            TestPlugin.getDefault().getLog().log(
                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", 0, e.getMessage(), e)); //$NON-NLS-1$
        }
        return null;
    }

    /**
     * Get Element as String.
     *
     * @param element .
     * @return Element as String.
     */
    public static String getElementAsString(Element element) {
        // A null element gives an empty string.
        if (element != null) {
            NiceW3CDOMWriter writer = new NiceW3CDOMWriter(element);
            return writer.toString();
        }
        return "";   //$NON-NLS-1$
    }

    /**
     * Get Filter As Readable String.
     *
     * @param filterElement .
     * @return filter as Readable String.
     */
    public static String getFilterAsReadableString(Element filterElement) {
        if (filterElement != null) {
            LogicalExpressionConvertor lec = new LogicalExpressionConvertor(filterElement);
            return lec.toString();
        }
        return "";   //$NON-NLS-1$
    }

    
    /*
     * Auto Test settings setter functions
     */

    /**
     * Set the Exist Attribute.
     *
     * @param targetNode                   .
     * @param value                        .
     * @param recursive                    .
     * @param setCheckAttributeValue      .
     */
    public static void setExistAttribute(Node targetNode, boolean value, boolean recursive, 
        boolean setCheckAttributeValue) {
        // true removes the markers and false writes them, so a node marked true carries no marker
        // and reads back as existing through getExists.
        if (targetNode != null) {
            if (targetNode instanceof Element) {
                Element element = (Element) targetNode;
                if (element.getNodeType() != Node.TEXT_NODE) {
                    setExists(element, value);
                }
                if (recursive) {
                    // proceed to child elements and attributes
                    for (int i = 0; i < element.getChildNodes().getLength(); i++) {
                        Node node = element.getChildNodes().item(i);
                        if (node instanceof Element) {
                            setExistAttribute(node, value, true, setCheckAttributeValue);
                        }
                    }
                    // The attribute map is live; markers added during this loop start with "_" and
                    // are skipped by the test below, as are existing marker attributes.
                    for (int j = 0; j < element.getAttributes().getLength(); j++) {
                        Attr attr = (Attr) element.getAttributes().item(j);
                        // Attributes are handled without recursion, and each one gets its own
                        // "_exists_<name>" marker on the owning element.
                        if (!attr.getNodeName().startsWith("_")) {   //$NON-NLS-1$
                            setExistAttribute(attr, value, false, setCheckAttributeValue);
                        }
                    }
                }
            } else if (targetNode instanceof Attr) {
                Attr attr = (Attr) targetNode;
                Element element = attr.getOwnerElement();
                if (attr.getNodeType() != Node.TEXT_NODE) {
                    setExists(element, attr.getNodeName(), value);
                }
            }
            // The check flag is set on every node visited, since the recursive calls pass it down.
            if (setCheckAttributeValue) {
                setCheckValueAttribute(targetNode, value);
            }
        }
    }

    
    /**
     * Set the Exist Attribute for the given nodeName (Attribute).
     *
     * @param element .
     * @param nodeName .
     * @param value .
     */
    private static void setExists(Element element, String nodeName, boolean value) {
        // The marker name keeps the full attribute name, so a prefixed attribute such as
        // "xsi:type" gives a name with a colon and never gets an _exists marker.
        String qualExistsNodeName = EXISTS_ATTRIBUTE + "_" + nodeName;   //$NON-NLS-1$

        // do not add the exists attribute for namespace-prefixed attributes
        if (qualExistsNodeName.indexOf(":") < 0) {   //$NON-NLS-1$
            if (value) {
                element.removeAttribute(qualExistsNodeName);
            } else {
                element.setAttribute(qualExistsNodeName, FALSE);
            }
        }
    }

    /**
     * Set the Check Value Attribute.
     *
     * @param node   .
     * @param value  .
     */
    public static void setCheckValueAttribute(Node node, boolean value) {
        if (node != null) {
            if (node instanceof Element) {
                Element element = (Element) node;
                if (element.getNodeType() != Node.TEXT_NODE) {
                    setCheckValue(element, value);
                }
            } else if (node instanceof Attr) {
                Attr attr = (Attr) node;
                Element element = attr.getOwnerElement();
                if (attr.getNodeType() != Node.TEXT_NODE) {
                    setCheckValue(element, attr.getNodeName(), value);
                }
            }
        }
    }


    // TestElement Validation related Functions
    
    /**
     * Get the child (Sub)Node names from the BOD template for the given element.
     *
     * @param  template              Template contents for a BOD object
     * @param  tagName               Which BOD element to yield
     * @return Vector                List of node names 
     */
    public static Vector<String> getNodeNames(Element template, String tagName) {    
        Vector<String> result = new Vector<String>();
        // Elements with this tag are searched through the whole template, not only children.
        NodeList templateNodeList = template.getElementsByTagName(tagName);

        for (int i = 0; i < templateNodeList.getLength(); i++) {
            Node node = templateNodeList.item(i);
            // Collect the names of all child nodes
            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                // Names of all child nodes are collected, text nodes included, and duplicates are
                // kept.
                result.addElement(child.getNodeName());
            }
        }
        return result;
    }

    // Test Handling (Execute) related functions
    
    /**
     * Get Display Name.
     *
     * @param type .
     * @return the display name of the given type.
     */
    public static String getDisplayName(TestTypeDT type) {
        // The value indexes the display names, so the order of TestTypeDT values must match the
        // array; the "&" mnemonic markers were removed from the labels.
        return TYPE_DISPLAY_NAMES[type.getValue()];
    }

    /**
     * Execute Test.
     *
     * @param test           .
     * @param initialRequest     .
     * @param template          .
     * @param refreshTemplate .
     * @param monitor         .
     */
    public static void executeTest(Test test, Element initialRequest, Element template, boolean refreshTemplate, 
        IProgressMonitor monitor)
        throws InterruptedException {
        
        Element requestElement = initialRequest;
        Element tmpl = template;
        
        // A template is built only when asked for or none is given.
        if (refreshTemplate || tmpl == null) {
            tmpl = getTemplate(test);
        }

        if (requestElement == null) {
            // Receive-event tests never send a request; others without one get a default built
            // from the template, which is stored on the test.
            boolean isReceiveEvent = test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL;
            requestElement = isReceiveEvent ? null : test.getSendMessageInDOM();
            if (requestElement == null && !isReceiveEvent) {
                requestElement = getDefaultRequestfromTemplate(tmpl);
                test.setSendMessage(requestElement);
            }
        }

        // The values match the order of TYPE_DISPLAY_NAMES: 0 method, 1 send BOD, 2 receive BOD, 3
        // send BDE, 4 receive BDE.
        switch (test.getType().getValue()) {   
        	case TestTypeDT.EXECUTE_METHOD : // execute method
        	case TestTypeDT.SEND_BDE_EVENT : // send BDE event
        		executeMethod(monitor, test, requestElement);  			
        		break; 
        	case TestTypeDT.SEND_EVENT : // send BOD event
        	    executeSendBodEvent(monitor, test, requestElement);
        	    break;
        	case TestTypeDT.RECEIVE_EVENT : // receive BOD event
        		executeReceiveBodEvent(monitor, test, CONNECTION_TEST_SERVER);         		
        		break;
        	case TestTypeDT.RECEIVE_BDE_EVENT : // receive BDE event
        		executeReceiveBdeEvent(monitor, test);                        
        		break;
			default:
				break;
        }

        // A cancel is reported as InterruptedException only after the runner returns.
        if (monitor.isCanceled()) {
            throw new InterruptedException();
        }
    }

    
    
    /**
     * Execute Test method.
     *
     * @param monitor .
     * @param test .
     * @param request .
     */
    private static void executeMethod(IProgressMonitor monitor, Test test, Element request) {
        Element responseElement;
        BdeManager manager = null;
        String mainTaskLabel = TestPlugin.getResourceString("TestExecuteAction.title", test.getDisplayName());   //$NON-NLS-1$
        // Progress: 20 for connecting, 70 for the call and 10 for storing the reply.
        monitor.beginTask(mainTaskLabel, 100);
        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$

        try {
            //get name of BID
            BusinessInterfaceDefinition def = test.getReferredBusinessInterfaceDefinition();
            String name = def.getName();
            
            // Initialize connection with receive Server
            manager = IStudioUIPlugin.getBdeManager(CONNECTION_TEST_SERVER, true);
            if (manager == null) {
                throw new Exception(TestPlugin.getResourceString("TestExecuteAction.BDEManagerInitializeFailed"));   //$NON-NLS-1$
            }
            monitor.worked(20);
            
            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.executeTest"));   //$NON-NLS-1$
            // use the name of the first BII of this BID when that BII is not public
            EModelObject[] biis = ModelType.BII.getEModelObjects(test.getResource().getProject(), true);
            // The first BII for this BID decides the name: a non-public BII is called by its own
            // name, a public one by the BID name.
            for (int i = 0; i < biis.length; i++) {
            	BusinessInterfaceImplementation impl = (BusinessInterfaceImplementation) biis[i];
            	BusinessInterfaceDefinition otherDef = impl.getBusinessInterfaceDefinition().getIdref();
            	if (def.equals(otherDef)) {
            		if (impl.getVisibility() != VisibilityDT.PUBLIC_LITERAL) {
            			name = impl.getName();
            		}
            		break;
            	}
            }
            
            // The test's send message wraps the request; its first child is sent after property
            // resolution.
            Element requestElement = resolveProperties((Element) request.getFirstChild());
            responseElement = manager.doBdeCall(name, test.getReferredMethod().getName(), requestElement); 
        } catch (JcaBdeResultException e) {
            // A result exception carries the server's whole reply, which becomes the reply as the test session's does.
            responseElement = e.getResultElement();
        } catch (Throwable t) {
            responseElement = createResultElement(t);
        }
        monitor.worked(70);

        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
        // The reply's notification lets an open test editor show it.
        test.setReplyMessage(responseElement);
        monitor.worked(10);
        monitor.done();
    }

    /**
     * Execute Test Send Event.
     *
     * @param monitor .
     * @param test .
     * @param request .
     */
    private static void executeSendBodEvent(IProgressMonitor monitor, Test test, Element request) {
        String mainTaskLabel = TestPlugin.getResourceString("TestExecuteAction.title", test.getDisplayName());   //$NON-NLS-1$
        monitor.beginTask(mainTaskLabel, 100);
        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$
        JCADAO dao = null;
        try {
            dao = new JCADAO(CONNECTION_TEST_SERVER);
            // Delivery stays off for the whole send and is turned back on in the finally block,
            // even on failure.
            test.eSetDeliver(false);
            monitor.worked(20);

            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.executeTest"));   //$NON-NLS-1$
            Element requestElement = resolveProperties((Element) request.getFirstChild());
            dao.handleMessage(logicalIDRequest(), requestElement);

            monitor.worked(70);
            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
            // An empty Response element is the reply for a successful send.
            test.setReplyMessage(createResponseElement());
        } catch (Throwable t) {
            test.setReplyMessage(createResultElement(t));
        } finally {
            // The message store is closed on every path.
            test.eSetDeliver(true);
            if (dao != null) {
                dao.close();
            }
        }
        monitor.worked(10);
        monitor.done();
    }

    /**
     * Execute Receive BDE Events.
     *
     * @param monitor .
     * @param test .
     */
    public static void executeReceiveBdeEvent(IProgressMonitor monitor, Test test) {
        String mainTaskLabel = TestPlugin.getResourceString("TestExecuteAction.title", test.getDisplayName());   //$NON-NLS-1$
        monitor.beginTask(mainTaskLabel, 100);
        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$

        try {
            test.eSetDeliver(false);
            monitor.worked(20);
            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.executeTest"));   //$NON-NLS-1$
            int portNumber = portNumberRequest(CONNECTION_TEST_BDE_EVENT);
            BdeEventReceiver receiver = JCAPlugin.getDefault().getBdeEventReceiver(portNumber);
            ExecuteTestBdeListener listener = new ExecuteTestBdeListener(monitor, receiver);
            // Let's wait for a message to arrive in listener
            Element result = listener.listen(test.getTimeout());
            // The listener is stopped before the reply is stored, so no further events are
            // collected.
            listener.close();
            test.setReplyMessage(result);
            // Extra events received during the wait become new tests.
            listener.createNewTestsForAdditionalEvents(test);
            monitor.worked(70);
            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
        } catch (Throwable t) {
            test.setReplyMessage(createResultElement(t));
        } finally {
            test.eSetDeliver(true);
        }
        monitor.worked(10);
        monitor.done();
    }

    /**
     * Execute Receive BOD Events.
     *
     * @param monitor .
     * @param test .
     * @param connentionName .
     */
    public static void executeReceiveBodEvent(IProgressMonitor monitor, Test test, String connentionName) {
        // Unlike the other runners, this one accepts a null monitor.
        if (monitor != null) {
            String mainTaskLabel = TestPlugin.getResourceString("TestExecuteAction.title", test.getDisplayName());   //$NON-NLS-1$
            monitor.beginTask(mainTaskLabel, 100);
            monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$
        }
        JCADAO dao = null;
        try {
            dao = new JCADAO(connentionName);
            test.eSetDeliver(false);
            if (monitor != null) {
                monitor.worked(20);
                monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.executeTest"));   //$NON-NLS-1$
            }
            // test.getTimeout() is the number of one-second polls.
            ExecuteTestBodListener listener = new ExecuteTestBodListener(monitor, test.getTimeout(), dao);
            Element result = listener.listen();
            test.setReplyMessage(result);
            if (monitor != null) {
                monitor.worked(70);
                monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
            }
        } catch (Throwable t) {
            test.setReplyMessage(createResultElement(t));
        } finally {
            test.eSetDeliver(true);
            if (dao != null) {
                dao.close();
            }
        }
        if (monitor != null) {
            monitor.worked(10);
            monitor.done();
        }
    }

    /**
     * Collects BDE events from a receiver and hands them out one at a time.
     */
    public static class ExecuteTestBdeListener implements IBdeEventListener {
        private IProgressMonitor monitor;
        private BdeEventReceiver receiver;
        /**
         * messages is a Vector, whose methods are synchronized, so onEvent can add to it while
         * getMessage reads without another lock; pointer is only moved by the caller of listen.
         */
        private Vector<Element> messages = new Vector<Element>();
        /** Pointer to next message to retrieve. */
        private int pointer = 0;

        public ExecuteTestBdeListener(IProgressMonitor monitor, BdeEventReceiver receiver) throws BdeException {
            this.monitor = monitor;
            this.receiver = receiver;
            // Listening starts in the constructor, so events are collected from creation until
            // close.
            this.receiver.startListener(this);
        }

        public void close() {
            try {
                receiver.stopListener();
            } catch (BdeException e) {
                // ignore
            }
        }
        /**  Get the next message from the list or wait for it to arrive (prevent using
          *  threads or locks this way)
          * @param timeout how many seconds to wait for the arrival of the message
          * @return next Element of the list or null if an error occurs */
        private Element getMessage(long timeout) {
            // Messages already received are handed out in arrival order, one per call, so in a
            // scenario one listener serves several receive tests in turn.
            if (pointer < messages.size()) {
                return messages.elementAt(pointer++);
            }
            try {
                // Polls once a second for up to timeout seconds, so timeout is in seconds and a
                // timeout of zero or less returns null at once without waiting.
                for (int i = 0; i < timeout; i++) { 
                    Thread.sleep(1000);
                    if (monitor != null && monitor.isCanceled()) {
                        return null;
                    }
                    if (messages.size() > pointer) {
                        // A message in the list sends the recursive call back to the pointer
                        // check.
                        return getMessage(timeout);
                    }
                }
                return null;
            } catch (InterruptedException e) {
                return null;
            }
        }

        public Element listen(long timeout) {
            Element receivedElement = getMessage(timeout);
            if (receivedElement == null) {
                // Null means no message before the timeout, a cancel or an interrupt; all are
                // reported as one warning result.
                receivedElement = createResultElement("NO_REPLY", "Warning",   //$NON-NLS-1$//$NON-NLS-2$
                        "No reply received before timeout", "");   //$NON-NLS-1$//$NON-NLS-2$
            }
            return receivedElement;
        }

        public void createNewTestsForAdditionalEvents(Test test) {
            // Only the first message became the reply; every further one is logged and saved as
            // its own receive test, e.g. a third message for test "Order" becomes test "Order_3".
            if (messages.size() > 1) {
                IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.test", 1,  //$NON-NLS-1$
                    messages.size() - 1 + " more messages were received while executing test " + test.getName(), null);   //$NON-NLS-1$
                TestPlugin.getDefault().getLog().log(warning);
                for (int i = 1; i < messages.size(); i++) {
                    Element message = messages.get(i);
                    createReceiveEventTest(test.getName() + "_" + (i + 1), test, message);   //$NON-NLS-1$
                }
            }
        }

        public void onEvent(Element message) {
            // Called for each event while the listener runs.
            messages.add(message);
        }
    }

    /**
     * Reads messages from the message store, waiting for one when none is there.
     */
    public static class ExecuteTestBodListener {
        private IProgressMonitor monitor;
        private long timeout;
        private JCADAO dao;

        public ExecuteTestBodListener(IProgressMonitor monitor, long timeout, JCADAO dao) {
            this.monitor = monitor;
            this.timeout = timeout;
            this.dao = dao;
        }

        /**
         * Get the next message from the list or wait for it to arrive (prevent using
         * threads or locks this way).
         *
         * @return next Element of the list or null if an error occurs.
         * @throws Exception Occurred exception
         */
        public Element getMessage() throws Exception {
            // Messages already stored are returned at once, before any waiting.
            Element message = dao.getNextMessage();
            if (message != null) {
                return message;
            }
            try {
                // Polls the store once a second for up to timeout seconds; a cancel or interrupt
                // gives null.
                for (int i = 0; i < timeout; i++) { 
                    Thread.sleep(1000);
                    if (monitor != null && monitor.isCanceled()) {
                        return null;
                    }
                    message = dao.getNextMessage();
                    if (message != null) {
                        return message;
                    }
                }
                return null;
            } catch (InterruptedException e) {
                return null;
            }
        }

        public Element listen() throws Exception {
            Element message = getMessage();
            if (monitor != null) {
                monitor.worked(70);
                monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
            }
            if (message != null) {
                // The stored message wraps the payload, with its noun and id as attributes.
                String noun = message.getAttribute("noun");   //$NON-NLS-1$
                String id = message.getAttribute("id");   //$NON-NLS-1$
                // The message is deleted so the next read returns a different one; an id that is
                // not a number throws NumberFormatException.
                dao.deleteMessage(noun, Long.parseLong(id));
                // Only the payload inside the wrapper is returned.
                return (Element) message.getFirstChild();
            }
            return createResultElement("NO_REPLY", "Warning", "No reply received before timeout", "");   //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
        }
    }

    /**
     * Create receive event test.
     *
     * @param name .
     * @param test .
     * @param bodMessage .
     */
    private static void createReceiveEventTest(String name, Test test, Element bodMessage) {
        IFolder modelFolder = StudioProjectSettings.getModelFolder(test.getResource().getProject());
        IFile newTestFile = modelFolder.getFile(name + ".bit"); //$NON-NLS-1$
        Test newTest = null;
        // An existing test file of that name is reused and only its reply is replaced.
        if (!newTestFile.exists()) {
            try {
                newTest = (Test) EModelUtil.copyEModelObject(test);
                // The id is cleared on the copy so the new test does not carry the source test's
                // id.
                newTest.setId(null);
                newTest = (Test) newTest.saveAs(newTestFile);
                newTest.setName(name);
            } catch (IOException e1) {
                TestPlugin.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", 0, e1.getMessage(), e1)); //$NON-NLS-1$
            }
        } else {
            newTest = (Test) ModelManager.getModelManager().getEModelObject(newTestFile, false);
        }

        if (bodMessage != null) {
            newTest.setReplyMessage(bodMessage);
        }
        try {
            newTest.save();
        } catch (IOException e) {
            TestPlugin.getDefault().getLog().log(
                new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", 0, e.getMessage(), e)); //$NON-NLS-1$
        }
    }

    /**
     * Show Error.
     *
     * @param shell .
     * @param titleResource .
     * @param messageResource .
     * @param exception .
     */
    public static void showError(Shell shell, String titleResource, String messageResource, Exception exception) {
        //get the text
        final String title = TestPlugin.getResourceString(titleResource);
        final String message = TestPlugin.getResourceString(messageResource);

        IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 3, message, null); //$NON-NLS-1$
        // The status contains only the resolved message.
        final ErrorDialog dialog = new ErrorDialog(shell, title, null, error, IStatus.ERROR | IStatus.WARNING
                | IStatus.INFO);
        // syncExec runs open on the UI thread and returns only after run ends, so the dialog can
        // be shown from a worker thread.
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                dialog.open();
            }
        });
    }

    /**
     * Execute Test Scenario.
     *
     * @param testScenario    .
     * @param monitor       .
     * @param shell           .
     */
    public static void executeTestScenario(TestScenario testScenario, IProgressMonitor monitor, Shell shell) {

    	Iterator<RegressionTest> iter;

        // A first pass over the tests decides which connections to open, so each is opened once
        // for the whole scenario.
        boolean bdeManagerNeeded = false;
        boolean bdeListenerNeeded = false;
        boolean daoNeeded = false;

        // check what is needed
        iter = testScenario.getRegressionTest().iterator();
        while (iter.hasNext()) {
        	RegressionTest test = iter.next();
        	// BOD event tests only need the message store; every other type needs the BDE manager,
        	// and receive-BDE tests also need the event listener.
        	if (test.getType().equals(TestTypeDT.RECEIVE_EVENT_LITERAL) 
        			|| test.getType().equals(TestTypeDT.SEND_EVENT_LITERAL)) {
        		daoNeeded = true;
        	} else {
                bdeManagerNeeded = true;
                if (test.getType().equals(TestTypeDT.RECEIVE_BDE_EVENT_LITERAL)) {
                    bdeListenerNeeded = true;
                }
        	}
        }

        String mainTaskLabel = TestPlugin.getResourceString("TestScenarioExecuteAction.title", testScenario   //$NON-NLS-1$
            .getDisplayName());
        monitor.beginTask(mainTaskLabel, 100);
        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$

        BdeManager bdeManager = null;
        // Failing to open any needed connection shows an error and ends the scenario before a
        // result is recorded.
        if (bdeManagerNeeded) {
            try {
                bdeManager = JCAPlugin.getDefault().getBdeManager(CONNECTION_TEST_SERVER);
                if (bdeManager == null) {
                    throw new Exception(TestPlugin.getResourceString("TestExecuteAction.BDEManagerInitializeFailed"));   //$NON-NLS-1$
                }
            } catch (Exception e) {
                showError(shell, "TestScenarioExecuteAction.connectionFailed",   //$NON-NLS-1$
                        "TestExecuteAction.BDEManagerInitializeFailed", e);   //$NON-NLS-1$
                return;
            }
        }
        ExecuteTestBdeListener bdeListener = null;
        // One listener serves all receive-BDE tests, so events arriving between tests are kept and
        // handed out in order.
        if (bdeListenerNeeded) {
            try {
                int portNumber = portNumberRequest(CONNECTION_TEST_BDE_EVENT);
                BdeEventReceiver receiver = JCAPlugin.getDefault().getBdeEventReceiver(portNumber);
                bdeListener = new ExecuteTestBdeListener(monitor, receiver);
            } catch (Exception e) {
                showError(shell, "TestScenarioExecuteAction.connectionFailed",   //$NON-NLS-1$
                        "TestExecuteAction.BDEEventListenerFailed", e);   //$NON-NLS-1$
                if (bdeManager != null) {
                    bdeManager.closeConnection();
                }
                return;
            }
        }
        JCADAO dao = null;
        if (daoNeeded) {
            try {
                dao = new JCADAO(CONNECTION_TEST_SERVER);
            } catch (Exception e) {
                showError(shell, "TestScenarioExecuteAction.connectionFailed",   //$NON-NLS-1$
                        "TestExecuteAction.DLLManagerInitializeFailed", e);   //$NON-NLS-1$
                if (bdeListener != null) {
                    bdeListener.close();
                }
                if (bdeManager != null) {
                    bdeManager.closeConnection();
                }
                return;
            }
        }

        // Start Executing Tests
        ScenarioResult result = TestFactory.eINSTANCE.createScenarioResult();
        result.setExecutionDateNow();
        result.setResult(ResultDT.SUCCESS_LITERAL);
        StringBuffer resultString = new StringBuffer();
        resultString.append("<html><body><h2>Test Scenario:");   //$NON-NLS-1$
        resultString.append(testScenario.getName());
        resultString.append("</h2>");   //$NON-NLS-1$
        resultString.append("<table id='head' cellspacing=10><tbody>");   //$NON-NLS-1$
        resultString.append("<TR><TD>Description:<TD>");   //$NON-NLS-1$
        resultString.append(testScenario.getDescription());
        resultString.append("<TR><TD>Executed on:<TD>");   //$NON-NLS-1$
        resultString.append(result.getExecutionDateAsLocalString());

        StringBuffer regressionResults = new StringBuffer();
        regressionResults.append("<h4>Executed Regression Tests</h4><table cellspacing=5><tbody>");   //$NON-NLS-1$

        Element responseElement;
        int number = 0;
        RegressionTest stopAtError = null;
        // The scenario name becomes the root element name of the XML result, so it must be a legal
        // XML name or createElement throws.
        Element totalXmlResult = createElement(testScenario.getName(), null);

        // Properties are read once and used for every request in the scenario.
        Dictionary<String, String> properties = getProperties();
        // Progress: 5 for setup, 5 for subscribing, 80 shared by the tests, 5 for the result and 5
        // for closing, 100 in all.
        monitor.worked(5);
        // Execute Subscribe of Administration
        if (dao != null) {
            setAdministration(testScenario, dao, true, totalXmlResult);
        }
        monitor.worked(5);

        // Sub progress monitor for the regression tests, one unit of work per test
        SubProgressMonitor subProgressMonitor = new SubProgressMonitor(monitor, 100 - 20);
        // One unit of the 80 per regression test.
        subProgressMonitor.beginTask(mainTaskLabel, testScenario.getRegressionTest().size());

        iter = testScenario.getRegressionTest().iterator();
        while (iter.hasNext()) {
            RegressionTest test = iter.next();
            // After a cancel the remaining tests are skipped, but subscription removal, the result
            // and closing still run.
            if (monitor.isCanceled()) {
                // skip the remaining tests once canceled
            } else {
                // Withdraw a sub progress monitor (so we can update sub progress if needed)
                SubProgressMonitor testProgressMonitor = new SubProgressMonitor(subProgressMonitor, 1);
                testProgressMonitor.subTask(TestPlugin.getResourceString(
                        "TestScenarioExecuteAction.executeRegressionTest", test.getName())); //$NON-NLS-1$
                testProgressMonitor.beginTask(mainTaskLabel, 100);

                // Preparing the results Overview
                regressionResults.append("<TR><TD>" + (++number));   //$NON-NLS-1$
                regressionResults.append(".<TD>Test:");   //$NON-NLS-1$
                regressionResults.append("<TD><i><b>");   //$NON-NLS-1$
                regressionResults.append(test.getName());
                regressionResults.append("</b></i>");   //$NON-NLS-1$
                String regTestDescription = test.getDescription();
                if (regTestDescription != null && !"".equals(regTestDescription)) {
                    regressionResults.append(" (");   //$NON-NLS-1$
                    regressionResults.append(regTestDescription);
                    regressionResults.append(")");   //$NON-NLS-1$
                }
                responseElement = null;

                switch (test.getType().getValue()) {
                    case TestTypeDT.EXECUTE_METHOD : // execute method
                    case TestTypeDT.SEND_BDE_EVENT : // send BDE event
                        try {
                            testProgressMonitor.worked(5);
                            BusinessInterfaceDefinition def = test.getReferredBusinessInterfaceDefinition();
                            String name = def.getName();
                            EModelObject[] biis = ModelType.BII.getEModelObjects(test.getResource().getProject(), true);
                            for (int i = 0; i < biis.length; i++) {
                                BusinessInterfaceImplementation impl = (BusinessInterfaceImplementation) biis[i];
                                BusinessInterfaceDefinition otherDef = impl
                                        .getBusinessInterfaceDefinition().getIdref();

                                if (def.equals(otherDef)) {
                                    if (impl.getVisibility() != VisibilityDT.PUBLIC_LITERAL) {
                                        name = impl.getName();
                                    }
                                    break;
                                }
                            }

                            // The stored send message wraps the request, whose first child is what
                            // is sent; a first child that is not an element ends up as an error
                            // result through the catch.
                            Element requestElement = (Element) test.getSendMessageInDOM().getFirstChild();
                            requestElement = resolveProperties(requestElement, properties);
                            responseElement = bdeManager.doBdeCall(name, test.getReferredMethod().getName(),
                                    requestElement);
                            
                            // After SubscribeEvent or UnSubscribeEvent the manager is closed and
                            // replaced, so later tests use a new connection.
                            if (test.getReferredMethod().getName().equals("SubscribeEvent")
                                    || test.getReferredMethod().getName().equals("UnSubscribeEvent")) {
                                bdeManager.closeConnection();
                                bdeManager = JCAPlugin.getDefault().getBdeManager(CONNECTION_TEST_SERVER);
                                if (bdeManager == null) {
                                    throw new Exception(TestPlugin.getResourceString(
                                            "TestExecuteAction.BDEManagerInitializeFailed")); //$NON-NLS-1$
                                }
                            }
                        } catch (JcaBdeResultException e) {
                            responseElement = e.getResultElement();
                        } catch (Throwable t) {
                            responseElement = createResultElement(t);
                        }
                        break;
                    case TestTypeDT.SEND_EVENT : // send BOD event
                        try {
                            Element requestElement = (Element) test.getSendMessageInDOM().getFirstChild();
                            requestElement = resolveProperties(requestElement, properties);
                            dao.handleMessage(logicalIDRequest(), requestElement);
                            // Sending a BOD has no reply, so an empty Response element stands for
                            // success.
                            responseElement = createResponseElement();
                        } catch (Throwable t) {
                            responseElement = createResultElement(t);
                        }   
                        break;
                    case TestTypeDT.RECEIVE_EVENT : // receive BOD event
                        try {
                            ExecuteTestBodListener listener = new ExecuteTestBodListener(testProgressMonitor,
                                    test.getTimeout(), dao);
                            responseElement = listener.listen();
                        } catch (Throwable t) {
                            responseElement = createResultElement(t);
                        }
                        break;
                    case TestTypeDT.RECEIVE_BDE_EVENT : // receive BDE event
                        try {
                            responseElement = bdeListener.listen(test.getTimeout());
                        } catch (Throwable t) {
                            responseElement = createResultElement(t);
                        }   
                        break;
                    default:
                        break;
                }
                testProgressMonitor.worked(90);
                // Handle the response, and write it to an output file, return success or failure
                
                ResultDT resultDT = handleRegressionTestResponse(test, responseElement, totalXmlResult,
                        regressionResults);
                if (resultDT == ResultDT.FAILURE_LITERAL) {
                    result.setResult(resultDT);
                }
                // With stop-on-error, the first failing test ends the loop and is named in the
                // HTML result.
                if (resultDT == ResultDT.FAILURE_LITERAL && test.isStopIfError()) {
                    stopAtError = test;
                    break;
                }
                testProgressMonitor.worked(5);
                testProgressMonitor.done();
            }
        }
        subProgressMonitor.done();
        monitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize")); //$NON-NLS-1$

        // Execute Unsubscribe of Administration
        if (dao != null) {
            // Subscriptions are removed with an empty list; after that the XML result is stored in
            // the preference store under project name and scenario id, e.g. "Proj.7".
            setAdministration(testScenario, dao, false, totalXmlResult);
        }

        // Store The Result into the Preferences
        TestPlugin.getDefault().getPreferenceStore().setValue(testScenario.getResource().getProject().getName() + "." + testScenario.getId(),   //$NON-NLS-1$
                new NiceW3CDOMWriter(totalXmlResult).toString());

        // Show the Result
        
        if (result.getResult() == ResultDT.FAILURE_LITERAL) {
            resultString.append("<TR><TD>Result: <TD class='failure'>Failure"); //$NON-NLS-1$
        } else {
            resultString.append("<TR><TD>Result: <TD>Success"); //$NON-NLS-1$
        }
        if (stopAtError != null) {
            resultString.append("<TR><TD colspan=2 class='failure'>Stopped because of error on Regression Test ");   //$NON-NLS-1$
            resultString.append(stopAtError.getName());
        }
        resultString.append("</tbody></table>");   //$NON-NLS-1$
        resultString.append(regressionResults.toString());
        resultString.append("</tbody></table></body></html>");   //$NON-NLS-1$

        monitor.worked(5);
        result.setContent(resultString.toString());
        // Notification is off while the result is added, so listeners of the scenario are not told
        // about the change.
        testScenario.eSetDeliver(false);
        testScenario.getResult().add(result);
        testScenario.eSetDeliver(true);

        // Make sure we closed our dao
        if (dao != null) {
            // Connections are closed only after the result is recorded.
            dao.close();
        }

        if (bdeListener != null) {
            bdeListener.close();
        }
        if (bdeManager != null) {
            bdeManager.closeConnection();
        }

        monitor.worked(5);
        monitor.done();
    }

    /**
     * Handle Regression Test Response.
     *
     * @param test        Regression Test .
     * @param responseElement  Response XML 
     * @param totalXmlResult   XML file containing the Test result
     * @param result           Html page based upon the overall Test result
     * @return result     of the handling
     */

    public static ResultDT handleRegressionTestResponse(RegressionTest test, Element responseElement, 
        Node totalXmlResult, StringBuffer result) {

        // Adding Results into the xmlDocumentInMemory
        Document ownerDocument = totalXmlResult.getOwnerDocument();
        // The response is stored under an element named by a resource string, with the test name
        // as an attribute.
        Element testElement = ownerDocument.createElement(TestPlugin.getResourceString(
                "TestScenarioEditor.regTestElement")); //$NON-NLS-1$
        testElement.setAttribute(TestPlugin.getResourceString("TestScenarioEditor.elementName"), test.getName()); //$NON-NLS-1$
        totalXmlResult.appendChild(testElement);
        testElement.appendChild(ownerDocument.importNode(responseElement, true));

        // Compare the output with the expected reply
        List<Difference> differenceList = new ArrayList<Difference>();
        // Result is true if differences exist
        if (compareElements(test.getReplyMessageInDOM(), responseElement, differenceList)) {
            // Writing html-results
            String id = "result" + ((TestScenario) test.eContainer()).getRegressionTest().indexOf(test); //$NON-NLS-1$

            // Start html-div
            result.append("<TR><TD><TD>Result:<TD class='failure'>Failure "); //$NON-NLS-1$
            // The id, "result" plus the test's index in the scenario, e.g. "result2" for the
            // third, links this toggle to the difference table below it.
            result.append("<SPAN onclick=\" if ("); //$NON-NLS-1$
            result.append(id);
            result.append(".style.display=='inline'){"); //$NON-NLS-1$
            result.append(id);
            result.append(".style.display='none'; this.innerHTML='<u>Difference >> </u>';}"); //$NON-NLS-1$
            result.append("else {"); //$NON-NLS-1$
            result.append(id);
            result.append(".style.display='inline'; this.innerHTML='<u>Difference << </u>';}\">"); //$NON-NLS-1$
            result.append("<u>Difference >> </u></SPAN>"); //$NON-NLS-1$
            result.append("<TR><TD><TD><TD><table class='result' cellspacing=0 id='"); //$NON-NLS-1$
            result.append(id);
            result.append("'><tbody>"); //$NON-NLS-1$
            result.append("<TR><TD><B>Element</B><TD><B>Received</B><TD><B>Expected</B>");
            Iterator<Difference> iterator = differenceList.iterator();
            while (iterator.hasNext()) {
                Difference diffObject = iterator.next();
                result.append("<TR><TD>");   //$NON-NLS-1$
                result.append(diffObject.getTemplatePathAsString());
                result.append("<TD>");   //$NON-NLS-1$
                result.append(diffObject.getReceiveValue());
                result.append("<TD>");   //$NON-NLS-1$
                result.append(diffObject.getExpectedValue());
            }
            result.append("</tbody></table>");   //$NON-NLS-1$
            // Any difference fails the test; the table lists path, received and expected value per
            // difference.
            return ResultDT.FAILURE_LITERAL;
        }
        result.append("<TR><TD><TD>Result:<TD>Success<TR>");
        return ResultDT.SUCCESS_LITERAL;
    }

    /**
     * Set administration for test.
     *
     * @param testScenario .
     * @param dao .
     * @param initialize .
     * @param xmlResult .
     */
    public static void setAdministration(TestScenario testScenario, JCADAO dao, boolean initialize, 
        Element xmlResult) {

        Element responseElement = null;
        try {
            // On initialize, every send event of every BOD-type BID gives one "verb.noun" entry,
            // e.g. verb "Process" on BID "Item" gives "Process.Item"; on finalize the list stays
            // empty.
            List<String> bodTypes = new ArrayList<String>();
            if (initialize) {
                IProject project = testScenario.getResource().getProject();
                EModelObject[] bids = ModelType.BID.getEModelObjects(project, true);
                for (int i = 0; i < bids.length; i++) {
                    BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) bids[i];
                    if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL) {
                        String noun = bid.getName();
                        List<Event> events = bid.getSendEvents();
                        for (int j = 0; j < events.size(); j++) {
                            Event event = events.get(j);
                            String verb = event.getName().getLiteral();
                            String bodType = verb + "." + noun; //$NON-NLS-1$
                            bodTypes.add(bodType);
                        }
                    }
                }
            }
            // A failure is not thrown: it is recorded as a result element in the XML result, like
            // a test.
            dao.setAdministration(logicalIDRequest(), bodTypes);
            responseElement = createResponseElement();
        } catch (Throwable t) {
            responseElement = createResultElement(t);
        }

        Document ownerDocument = xmlResult.getOwnerDocument();
        Element testElement = ownerDocument.createElement(TestPlugin.
            getResourceString("TestScenarioEditor.regTestElement")); //$NON-NLS-1$
        if (initialize) {            
            testElement.setAttribute(TestPlugin.getResourceString("TestScenarioEditor.elementName"),   //$NON-NLS-1$
                    TestPlugin.getResourceString("TestExecuteAction.admin")   //$NON-NLS-1$
                    + TestPlugin.getResourceString("TestExecuteAction.initialize"));   //$NON-NLS-1$
        } else {
            testElement.setAttribute(TestPlugin.getResourceString("TestScenarioEditor.elementName"),   //$NON-NLS-1$
                    TestPlugin.getResourceString("TestExecuteAction.admin")   //$NON-NLS-1$
                    + TestPlugin.getResourceString("TestExecuteAction.finalize"));   //$NON-NLS-1$
        }
        testElement.appendChild(ownerDocument.importNode(responseElement, true));
        xmlResult.appendChild(testElement);
    }

    /**
     * Compare two elements.
     *
     * @param expected       The expected test message.
     * @param received       The received test message.
     * @param differenceList A List of differences between expected and received message.
     * @return true if differences exist.
     */
    private static boolean compareElements(Element expected, Element received, List<Difference> differenceList) {
        String expectedName = expected.getNodeName();
        String receivedName = received.getNodeName();

        // A name mismatch is one difference, and neither attributes nor children are compared
        // below it.
        if (!expectedName.equals(receivedName)) {
            differenceList.add(new Difference(expected, receivedName, expectedName));
            return true;
        }
        boolean isDifferent = compareAttributes(expected, received, differenceList);

        // get all children from the expected element
        NodeList expectedChildNodes = expected.getChildNodes();
        Vector<Element> expectedChildElements = new Vector<Element>();
        String expectedTextValue = "";   //$NON-NLS-1$
        if (expectedChildNodes != null) {
            for (int i = 0; i < expectedChildNodes.getLength(); i++) {
                Node node = expectedChildNodes.item(i);
                // Only the last text node of each element is kept for the value comparison.
                if (node.getNodeType() == Node.TEXT_NODE) {
                    expectedTextValue = node.getNodeValue();
                } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                    expectedChildElements.add((Element) node);
                }
            }
        }

        // get all children from the received element
        NodeList receivedChildNodes = received.getChildNodes();
        Vector<Element> receivedChildElements = new Vector<Element>();
        String receivedTextValue = "";   //$NON-NLS-1$
        if (receivedChildNodes != null) {
            for (int i = 0; i < receivedChildNodes.getLength(); i++) {
                Node node = receivedChildNodes.item(i);
                if (node.getNodeType() == Node.TEXT_NODE) {
                    receivedTextValue = node.getNodeValue();
                } else if (node.getNodeType() == Node.ELEMENT_NODE) {
                    receivedChildElements.add((Element) node);
                }
            }
        }
        // compare the text values of the nodes ignoring all carriage return, newline and tab characters
        boolean shouldCheck = getCheckValue(expected);
        // Values are compared with CR, LF and tab removed, but the difference shows the raw text;
        // a missing _check attribute means the value is checked.
        if (shouldCheck) {
            String newReceivedTextValue = receivedTextValue.replace("\r", "").replace("\n", "").replace("\t", "");     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            String newExpectedTextValue = expectedTextValue.replace("\r", "").replace("\n", "").replace("\t", "");     //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            if (!newExpectedTextValue.equals(newReceivedTextValue)) {
                differenceList.add(new Difference(expected, receivedTextValue, expectedTextValue));
                isDifferent = true;
            }
        }
        // recursively for all children
        while (!expectedChildElements.isEmpty()) {
            // Each expected child is paired with the first remaining received child of the same
            // name, so repeated names pair up in document order.
            Element expectedChild = expectedChildElements.elementAt(0);
            String expectedChildName = expectedChild.getNodeName();
            boolean shouldExist = getExists(expectedChild);
            boolean doesExist = false;
            int nReceived = receivedChildElements.size();
            int iReceived = 0;
            Element receivedChild = null;
            for (int i = 0; i < nReceived; i++) {
                Element child = receivedChildElements.elementAt(i);
                String childName = child.getNodeName();
                if (expectedChildName.equals(childName)) {
                    iReceived = i;
                    receivedChild = child;
                    break;
                }
            }
            doesExist = (receivedChild != null);
            if (doesExist) {
                // A match that is not at the front of the remaining received children counts as an
                // order difference, naming the received child found first; e.g. expected A,B
                // against received B,A reports B where A was expected.
                if (iReceived != 0) {
                    Element firstReceivedChild = receivedChildElements.elementAt(0);
                    String firstReceivedChildName = firstReceivedChild.getNodeName();
                    differenceList.add(new Difference(expected, firstReceivedChildName, expectedChildName));
                    isDifferent = true;
                }
                if (compareElements(expectedChild, receivedChild, differenceList)) {
                    isDifferent = true;
                }
                // The matched received child is removed so it cannot pair with a later expected
                // child of the same name.
                receivedChildElements.remove(iReceived);
            } else if (shouldExist) {
                // A missing child is a difference only when it has no _exists="false" marker; an
                // optional child may be absent.
                differenceList.add(new Difference(expected, null, expectedChildName));
                isDifferent = true;
            }
            expectedChildElements.remove(0);
        }

        // are there received elements left that are not expected
        while (!receivedChildElements.isEmpty()) {
            // Received children left over after all expected ones are paired were not expected and
            // are each reported.
            Element receivedChild = receivedChildElements.elementAt(0);
            String receivedChildName = receivedChild.getNodeName();
            differenceList.add(new Difference(expected, receivedChildName, null));
            isDifferent = true;
            receivedChildElements.remove(0);
        }
        return isDifferent;
    }

    /**
     * Compare attributes of two elements.
     *
     * @param expected       The expected node to be compaired.
     * @param received       The received node to be compaired.
     * @param differenceList A List of differences between expected and received message.
     * @return true if differences exist.
     */
    private static boolean compareAttributes(Element expected, Element received, 
        List<Difference> differenceList) {
        boolean isDifferent = false;
        // get all attributes
        NamedNodeMap expectedAttributes = expected.getAttributes();
        NamedNodeMap receivedAttributes = received.getAttributes();
        for (int iExpected = 0; iExpected < expectedAttributes.getLength(); iExpected++) {
            Attr expectedAttr = (Attr) expectedAttributes.item(iExpected);
            String expectedAttrName = expectedAttr.getNodeName();
            String expectedAttrValue = expectedAttr.getValue();
            // skip _exists and _check control attributes
            boolean isControlAttribute = expectedAttrName.startsWith(EXISTS_ATTRIBUTE) 
                    || expectedAttrName.startsWith(CHECK_VALUE_ATTRIBUTE);

            // Attributes named with the _exists or _check prefix are markers, not data, and are
            // skipped; the prefix test also covers per-attribute markers like "_exists_id".
            if (!isControlAttribute) {
                boolean shouldExist = getExists(expected, expectedAttrName);
                boolean shouldCheck = getCheckValue(expected, expectedAttrName);
                // search matching received attribute
                Attr receivedAttr = (Attr) receivedAttributes.getNamedItem(expectedAttrName);
                // A missing received attribute is a difference only when it may not be absent; its
                // value is compared only when it is present and checking is on.
                if (receivedAttr == null) {
                    // if attribute not exist, only add to differences if it should exist
                    if (shouldExist) {
                        differenceList.add(new Difference(expected, null, expectedAttrName));
                        isDifferent = true;
                    }
                } else {
                    // Only check value when result exists
                    if (shouldCheck) {
                        String receivedAttrValue = receivedAttr.getValue();
                        if (!expectedAttrValue.equals(receivedAttrValue)) {
                            differenceList.add(new Difference(expectedAttr, receivedAttrValue,
                                    expectedAttrValue));
                            isDifferent = true;
                        }
                    }
                }
            }
        }
        // Are there received attributes that are not expected?
        for (int iReceived = 0; iReceived < receivedAttributes.getLength(); iReceived++) {
            Attr receivedAttr = (Attr) receivedAttributes.item(iReceived);
            String receivedAttrName = receivedAttr.getNodeName();
            Attr expectedAttr = (Attr) expectedAttributes.getNamedItem(receivedAttrName);
            // Any received attribute absent from the expected element is reported, except
            // xsi:schemaLocation, which is never compared.
            if (expectedAttr == null && !receivedAttrName.equals("xsi:schemaLocation")) { //$NON-NLS-1$
                differenceList.add(new Difference(expected, receivedAttrName, null));
                isDifferent = true;
            }
        }
        return isDifferent;
    }

    /**
     * Return check value for element.
     *
     * @param element Element.
     * @return check value for element.
     */
    public static boolean getCheckValue(Element element) {
        // The marker is only ever written as "false" or removed, so any value other than "true"
        // turns checking off and no marker turns it on.
        if (element.hasAttribute(CHECK_VALUE_ATTRIBUTE)) {
            return TRUE.equals(element.getAttribute(CHECK_VALUE_ATTRIBUTE));
        }
        return true;
    }

    /**
     * Return check value for attribute name of given element.
     *
     * @param element .
     * @param name .
     * @return check value for attribute name of given element.
     */
    public static boolean getCheckValue(Element element, String name) {
        // A namespace prefix is dropped, so "xsi:type" is governed by "_check_type"; a name with
        // more than one colon keeps its first part.
        String[] parts = name.split(":"); //$NON-NLS-1$
        String simpleName;
        if (parts.length == 2) {
            simpleName = parts[1];
        } else {
            simpleName = parts[0];
        }

        String checkAttrName = CHECK_VALUE_ATTRIBUTE + "_" + simpleName; //$NON-NLS-1$

        if (element.hasAttribute(checkAttrName)) {
            return TRUE.equals(element.getAttribute(checkAttrName));
        }
        return true;
    }

    /**
     * Set check value for the node.
     *
     * @param element    The templatePath to be set.
     * @param value      The value to be set.
     */
    private static void setCheckValue(Element element, boolean value) {
        if (value) {
            element.removeAttribute(CHECK_VALUE_ATTRIBUTE);
        } else {
            element.setAttribute(CHECK_VALUE_ATTRIBUTE, FALSE);
        }
    }

    /**
     * Set check value for an attribute.
     *
     * @param element    The templatePath to be set.
     * @param name       The name of the attribute that should be set.
     * @param value      The value to be set.
     */
    private static void setCheckValue(Element element, String name, boolean value) {
        String[] parts = name.split(":"); //$NON-NLS-1$
        String simpleName;
        if (parts.length == 2) {
            simpleName = parts[1];
        } else {
            simpleName = parts[0];
        }

        String checkAttrName = CHECK_VALUE_ATTRIBUTE + "_" + simpleName; //$NON-NLS-1$

        if (value) {
            element.removeAttribute(checkAttrName);
        } else {
            element.setAttribute(checkAttrName, FALSE);
        }
    }

    // The TestScenario designer setter and getter functions
    
    /**
     * Return existance value for element.
     *
     * @param element .
     * @return existance value for element.
     */
    public static boolean getExists(Element element) {
        if (element.hasAttribute(EXISTS_ATTRIBUTE)) {
            return TRUE.equals(element.getAttribute(EXISTS_ATTRIBUTE));
        }
        return true;
    }

    private static void setExists(Element element, boolean value) {
        if (value) {
            element.removeAttribute(EXISTS_ATTRIBUTE);
        } else {
            element.setAttribute(EXISTS_ATTRIBUTE, FALSE);
        }
    }

    /**
     * Return existance value for attribute name of  given element.
     *
     * @param element .
     * @param name .
     * @return existance value for attribute name of given element.
     */
    public static boolean getExists(Element element, String name) {
        String[] parts = name.split(":"); //$NON-NLS-1$
        String simpleName;
        if (parts.length == 2) {
            simpleName = parts[1];
        } else {
            simpleName = parts[0];
        }

        String checkAttrName = EXISTS_ATTRIBUTE + "_" + simpleName; //$NON-NLS-1$

        if (element.hasAttribute(checkAttrName)) {
            return TRUE.equals(element.getAttribute(checkAttrName));
        }
        return true;
    }

    /**
     * Difference class to hold the difference of node between recieved and epxected elements.
     */
    private static class Difference {
        private Node templateElement = null;
        private String receiveValue = null;
        private String expectedValue = null;

        public Difference(Node element, String receivedValue, String expectedValue) {
            this.templateElement = element;
            this.receiveValue = receivedValue;
            this.expectedValue = expectedValue;
        }

        /**
         * Returns the expected value.
         *
         * @return String expectedValue
         */
        public String getExpectedValue() {
            // null becomes "" so a missing or unexpected item shows an empty cell.
            if (expectedValue == null) {
                return "";   //$NON-NLS-1$
            }
            return expectedValue;
        }
        /**
         * Returns the received value.
         *
         * @return String receiveValue 
         */
        public String getReceiveValue() {
            if (receiveValue == null) {
                return "";   //$NON-NLS-1$
            }
            return receiveValue;
        }
        /**
         * method to traverse the XML template
         *
         * @return path : a "String object of the computed path"
         */
        public String getTemplatePathAsString() {
            String path = "";   //$NON-NLS-1$
            Node parentNode;
            // Walks up from the differing node, building the path from the outside in; the walk
            // stops below DataArea or ControlArea, so those areas and everything above them are
            // left out.
            for (Node node = templateElement; node != null; node = parentNode) {
                String nodeName = node.getNodeName();
                if (nodeName.equals(DATA_AREA) || nodeName.equals(CONTROL_AREA)) {
                    break;
                }
                parentNode = null;
                if (node instanceof Attr) {
                    parentNode = ((Attr) node).getOwnerElement();
                } else {
                    parentNode = node.getParentNode();
                }
                if (parentNode != null) {
                    int count = 0;
                    int found = 0;
                    int numberOfChildren = parentNode.getChildNodes().getLength();
                    // With several siblings, ones sharing the node's name are counted so the path
                    // can show which one is meant; e.g. the second of three Line elements under
                    // Item, with child Qty, gives "Item - Line (2) - Qty".
                    if (numberOfChildren > 1) {                        
                        for (int i = 0; i < numberOfChildren; i++) {
                            Node child = parentNode.getChildNodes().item(i);
                            if (child.equals(node)) {
                                count++;
                                found = count;
                            } else if (child.getNodeName().equals(nodeName)) {
                                count++;
                            }
                            // not only found, some othe element with same name, as well.. the end is near
                            if (found > 0 && count > 1) {
                                // Once the node is found and a second same-named sibling is
                                // counted, the index is known to be needed and the scan can end.
                                break;
                            }
                        }
                    }
                    if (!"".equals(path)) {   //$NON-NLS-1$
                        path = " - " + path;   //$NON-NLS-1$
                    }
                    // A name with no same-named sibling is written without an index; a parent with
                    // one child skips the count, leaving count at zero.
                    if (count > 1) {
                        path = nodeName + " (" + found + ")" + path;   //$NON-NLS-1$$ //$NON-NLS-2$  //$NON-NLS-3$
                    } else {
                        path = nodeName + path;
                    }
                }
            }
            // A node with no parent adds nothing to the path, so the node's own name is the
            // fallback.
            if ("".equals(path) && templateElement != null) {   //$NON-NLS-1$
                path = templateElement.getNodeName();
            }
            return path;
        }
    }
    
    /**
     * Converts the given DOM node to an XML String.
     *
     * @param node The root of the DOM tree to convert.
     * @return the XML String representing the given DOM tree.
     */
    public static String convertNodeToString(Node node) {
        if (node == null) {
            return null;
        }                    
        try {
            Source dom = new DOMSource(node);
            StringWriter writer = new StringWriter();
            Result result = new StreamResult(writer);
            // A failing transform gives null, as does a null node.
            transformer.transform(dom, result);
            return writer.toString();
        } catch (TransformerException e) {
            return null;
        }
    }

    /**
     * Uploads a test request to the server as a temporary file.
     *
     * @param request    The test request message to send to the server.
     * @param bdeManager The BDE manager to use for communication with the application server.
     * @return the filename of the temporary file on the server containing the request.
     */
    public static String uploadTestRequest(Element request, BdeManager bdeManager) {
        // Convert the test request to String
        String requestXML = convertNodeToString(request);
        
        // Use the CreateTmpFile request to send the request to the server.
        CreateTmpFile createFileRequest = new CreateTmpFile();
        // The request is written without an XML declaration, as set on the shared Transformer.
        createFileRequest.setBdeManager(bdeManager, null);
        createFileRequest.setTextContent(requestXML);
        ResponseMessage createFileResponse = createFileRequest.execute();
        
        // Return the filename
        return CreateTmpFile.getFileNameFromResponse(createFileResponse);
    }

    /**
     * Downloads a test result from a temporary file on the server.
     *
     * @param filename    The filename of the temporary file to retrieve.
     * @param bdeManager  The BDE manager to use for communication with the application server.
     * @return the root element of the test result.
     */
    public static Element downloadTestResponse(String filename, BdeManager bdeManager) {
        // Use the RetrieveTmpFile to download the response file from the server.
        
        RetrieveTmpFile retrieveFileRequest = new RetrieveTmpFile(filename, true);
        retrieveFileRequest.setBdeManager(bdeManager, null);
        ResponseMessage retrieveFileResponse = retrieveFileRequest.execute();
        
        // Return the root of the returned DOM element.
        Document dataAreaContentsAsDocument = retrieveFileResponse.getDataAreaContentsAsDocument();
        // Returns the root of the data area contents of the retrieve response.
        return dataAreaContentsAsDocument.getDocumentElement();
    }
}
