package com.branerix.ln.studio.common.core.launchers.communication;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class represents the structure (XML) of a Request to a backend.
 * It acts as a helper object for building a message in the proper format.
 * Messages are converted to a String representation using the <code>toXMLString</code> method.
 *
 * @see ResponseMessage 
 */
public class RequestMessage {
	public static final String DEFAULT_BACKEND = "erp";
	/** Name of the XML tag used for the name of a command within a request */
	static final String TAG_COMMAND = "command";
	/** Name of the XML tag used for an individual argument within a command */
	static final String TAG_ARG = "arg";
	/** Name of the XML tag for request element */
	static final String TAG_REQUEST = "request";
	/** Name of the XML tag used for a parameter within the request */
	static final String TAG_PARAMETER = "parameter";
	/** Name of a regular attribute */
	static final String ATTR_NAME = "name";
	/** Name of the backend attribute */
	static final String ATTR_BACKEND = "backend";
	/**
	 * Shared by all instances and set once when the class loads. If creation fails the field stays
	 * null: the constructor then throws, and convertNodeToBytes returns an empty array.
	 */
	private static DocumentBuilder builder;
	private static Transformer transformer;
	static {
		// Initialize XML document builder
		try {
			// Creation failures are logged rather than thrown, so the class still loads.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core","XML DocumentBuilder could not be created", e));
		}
		// Initialize XML transformer
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			// The output starts directly with the request element and has no XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
		} catch (TransformerConfigurationException e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core","XML Transformer could not be created", e));
		}
	}
    private final Document document;
    private final Element requestElement;
    /**
     * <code>RequestCommand</code> encapsulates a command included in a request.
     * It provides the name and the arguments of the command. A RequestCommand
     * object can also act as a helper object when preparing a properly
     * formatted message.
     *
     */
    public class RequestCommand {
    	private final Element commandElement;
    	/**
    	 * Initializes a RequestCommand object.
    	 * @param name Name of the command.
    	 */
    	public RequestCommand(String name) {
    		// Nodes must be created by the document of the enclosing message, because DOM refuses
    		// to append a node that belongs to another document.
    		Document document = RequestMessage.this.document;
    		commandElement = document.createElement(TAG_COMMAND);
    		commandElement.setAttribute(ATTR_NAME, name);
    	}
    	/**
    	 * Initializes a RequestCommand object for an existing XML element.
    	 * @param commandElement The XML element that contains the command info.
    	 */
    	public RequestCommand(Element commandElement) {
    		// This check only runs when assertions are enabled. Otherwise any element is accepted
    		// as it is.
    		assert (commandElement != null && commandElement.getTagName().equals(TAG_COMMAND));
    		this.commandElement = commandElement; 
    	}
    	/**
    	 * Appends a new argument to the command.
    	 * @param argument String value for the command argument.
    	 */
    	public void addArgument(String argument) {
    		Document document = RequestMessage.this.document;
    		Element argElement = document.createElement(TAG_ARG);
    		Text text = document.createTextNode(argument);
    		// appendChild returns the new arg element, so the text ends up inside it, for example
    		// <arg>x</arg>.
    		commandElement.appendChild(argElement).appendChild(text);
    	}
    	/**
    	 * Returns the command name.
    	 * @return The command name.
    	 */
    	public String getName() {
    		return commandElement.getAttribute(ATTR_NAME);
    	}
    	/**
    	 * Returns a list of all arguments for a command. 
    	 * @return List of all argument values for the command.
    	 */
    	public List<String> getArguments() {
    		// With no arguments the shared immutable empty list is returned, so callers must not
    		// add to it.
    		List<String> result = Collections.emptyList();
    		// This searches all descendants in document order, not only the direct children.
    		NodeList argElements = commandElement.getElementsByTagName(TAG_ARG);
    		int size = argElements.getLength();
    		if (size > 0) {
    			result = new ArrayList<String>(size);
    			for (int i=0; i < size; i++) {
    				String arg = argElements.item(i).getTextContent();
    				result.add(arg);
    			}
    		}
    		return result;
    	}
    	/**
    	 * Returns the command element in XML format.
    	 * @return The command element in XML format.
    	 */
    	public Element asXML() {
    		return commandElement; 
    	}
    }
	/**
	 * Initializes a request that can be used to send to a backend.
	 * @throws CoreException Thrown when there is an issue with the DocumentBuilder object for XML messages.
	 */
	public RequestMessage() throws CoreException {
		if (builder == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", "DocumentBuilder unavailable"));
		}
		// The request element is never attached as the document root. Serialization works on the
		// element itself.
		document = builder.newDocument();
		requestElement = document.createElement(TAG_REQUEST);
	}
    /**
     * Initializes a request from an existing XML element.
     * @param requestElement The XML element that contains the request.
     */
    public RequestMessage(Element requestElement) {
    	assert (requestElement != null && requestElement.getTagName().equals(TAG_REQUEST));
    	this.requestElement = requestElement; 
    	// New commands and parameters are then created in the document that owns the given
    	// element.
    	document = requestElement.getOwnerDocument();
    }
    /**
     * Sets the encoded command message to be processed by the backend.
     * @param name The command name.
     * @param arguments Optional list of command arguments.
     */
    public void setCommand(String name, String... arguments) {
       	RequestCommand command = new RequestCommand(name);
       	if (arguments != null) {
       		for (String arg: arguments) {
       			command.addArgument(arg);
       		}
       	}
       	// The command goes in as the first child, so it comes before any parameters whatever the
       	// call order. A second call adds another command in front of the first, and getCommand
       	// then returns the latest one.
       	requestElement.insertBefore(command.asXML(), requestElement.getFirstChild());
    }
    /**
     * Returns the command information for this request.
     * @return <code>RequestCommand</code> object that contains all required information.
     */
    public RequestCommand getCommand() {
     	RequestCommand commandInfo = null; 
    	// This finds command elements at any depth, and only the first in document order is used.
    	NodeList commandList = requestElement.getElementsByTagName(TAG_COMMAND);
    	if (commandList.getLength() > 0) {
    		try {
    			commandInfo = new RequestCommand((Element) commandList.item(0));
    		} catch (Exception e) {
    			// Invalid command: return null
    		}
    	}
    	return commandInfo;
    }
    /**
     * Defines the name of the backend to process this request.
     * @param backend The name of the backend.
     */
    public void setBackend(String backend) {
    	requestElement.setAttribute(ATTR_BACKEND, backend);
    }
    /**
     * Returns the name of the backend.
     * @return The requested backend name or the default name.
     */
    public String getBackend() {
    	// DOM returns an empty string for a missing attribute, so both a missing and an empty
    	// backend give "erp".
    	String backend = requestElement.getAttribute(ATTR_BACKEND);
    	if (backend.length() == 0) {
    		backend = DEFAULT_BACKEND;
    	}
    	return backend;
    }
	/**
	 * Adds a name/value parameter pair to a request.
	 * @param name The name of the parameter.
	 * @param value The value of the parameter.
	 */
	public void addParameter(String name, String value) {
		Element parameter = document.createElement(TAG_PARAMETER);
		parameter.setAttribute(ATTR_NAME, name);
		Text text = document.createTextNode(value);
		// Parameters are appended after the command. Duplicate names are kept as separate
		// elements.
		requestElement.appendChild(parameter).appendChild(text);
	}
	/**
	 * Returns a list of all parameter names.
	 * @return A String list with all parameter names that are included in the request. Will return an empty list if none has been defined.
	 */
	public List<String> getParameterNames() {
		List<String> result = Collections.emptyList();
		NodeList parameters = requestElement.getElementsByTagName(TAG_PARAMETER);
		int size = parameters.getLength();
		if (size > 0) {
			result = new ArrayList<String>(size);
			for (int i=0; i < size; i++) {
				Element parameter = (Element) parameters.item(i);
				String name = parameter.getAttribute(ATTR_NAME);
				// Parameters without a name are skipped. A duplicate name is listed once per
				// element.
				if (name.length() > 0) {
					result.add(name);
				}
			}
		}
		return result;
	}
	/**
	 * Returns the value that is defined for a specific parameter.
	 * @param parameterName The name of the parameter for which the value is requested.
	 * @return The value of the parameter. Returns <code>null</code> if the parameter is not defined.
	 */
	public String getParameterValue(String parameterName) {
		NodeList parameters = requestElement.getElementsByTagName(TAG_PARAMETER);
		for (int i=0; i < parameters.getLength(); i++) {
			Element parameter = (Element) parameters.item(i);
			// For duplicate names the first element wins. A null name never matches, so the result
			// is null.
			if (parameter.getAttribute(ATTR_NAME).equals(parameterName)) {
				return parameter.getTextContent();
			}
		}
		return null;
	}
	/**
	 * Returns the request message in XML format.
	 * @return The root element of the (XML) request message. 
	 */
	public Element asXML() {
		return requestElement; 
	}
	/**
	 * Returns the request as an XML String.
	 * @return String representation of the request.
	 */
	public String toXMLString() {
		return convertNodeToString(requestElement);
	}
	/**
	 * Helper method to convert an XML document node to a String.
	 * <p>
	 * When the node is a parent element, all subelements are included.
	 * @param node The node to be converted.
	 * @return The String result of the conversion or an empty String if the request contained an invalid node (i.e. <code>null</code>).
	 */
	public static String convertNodeToString(Node node) {
		String string = "";
		try {
			// Decodes with the same UTF-8 encoding the transformer writes, and every Java platform
			// supports UTF-8.
			string = new String(convertNodeToBytes(node), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Ignore encoding error and just return an empty string
		}
		return string;
	}	
	/**
	 * Helper method to convert an XML document node to a byte array.
	 * <p>
	 * When the node is a parent element, all subelements are included.
	 * @param node The node to be converted.
	 * @return The byte array for the result of the conversion or an empty byte array if the request contained an invalid node (i.e. <code>null</code>).
	 */
	public static byte[] convertNodeToBytes(Node node) {
		// A null node and any transform failure both give an empty array, so callers cannot tell
		// empty output from an error.
		if (node != null) {
			try {
				Source source = new DOMSource(node);
		        ByteArrayOutputStream bos = new ByteArrayOutputStream();
		        Result result = new StreamResult(bos); 
		        transformer.transform(source, result);
		        return bos.toByteArray();
			} catch (Exception e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", "XML node could not be converted to bytes", e));
			}
		}
		// In all error situations return an empty byte array
		return new byte[0];
	}
	/**
	 * May return null if the builder could not be created.
	 */
	final static  DocumentBuilder getDocumentBuilder(){
		return builder;
	}
}
