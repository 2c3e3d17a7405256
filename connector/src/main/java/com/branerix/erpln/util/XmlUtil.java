package com.branerix.erpln.util;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM and SAX helpers for the DLL and BDE payloads. Parsers are made with secure processing and
 * without external entities.
 */
public final class XmlUtil {

	private XmlUtil() {
	}

	public static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		return newDocumentBuilder(false);
	}

	public static DocumentBuilder newDocumentBuilder(boolean iNamespaceAware) throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(iNamespaceAware);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	/** @return a new empty document */
	public static Document newDocument() {
		try {
			return newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return a SAX parser factory with secure processing and no external entities */
	public static SAXParserFactory createSAXParserFactory() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return factory;
	}

	/**
	 * @return the XML indented for logging; the bytes as text when they are no XML; "" for null
	 */
	public static String getPrettyXml(byte[] iXml) {
		if (iXml == null || iXml.length == 0) {
			return "";
		}
		try {
			Document doc = newDocumentBuilder().parse(new ByteArrayInputStream(iXml));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			return StringUtils.getString(iXml);
		}
	}

	public static Element createChildElement(Element iParent, String iName) {
		Element child = iParent.getOwnerDocument().createElement(iName);
		iParent.appendChild(child);
		return child;
	}

	public static Element createChildElementWithText(Element iParent, String iName, String iText) {
		Element child = createChildElement(iParent, iName);
		appendText(child, iText);
		return child;
	}

	/** Appends the text; null appends nothing. */
	public static void appendText(Element iElement, String iText) {
		if (iText != null) {
			iElement.appendChild(iElement.getOwnerDocument().createTextNode(iText));
		}
	}

	/**
	 * Appends the node to the element; a node of another document is imported (a copy is
	 * appended).
	 *
	 * @return the appended node
	 */
	public static Node appendChild(Element iParent, Node iChild) {
		Node child = iChild;
		if (child.getNodeType() == Node.DOCUMENT_NODE) {
			child = ((Document) child).getDocumentElement();
		}
		if (child.getOwnerDocument() != iParent.getOwnerDocument()) {
			child = iParent.getOwnerDocument().importNode(child, true);
		}
		return iParent.appendChild(child);
	}

	/** @return the first child that is an element, or null */
	public static Element getFirstChildElement(Element iElement) {
		for (Node node = iElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) node;
			}
		}
		return null;
	}

	/** @return the next sibling that is an element, or null */
	public static Element getNextSiblingElement(Element iElement) {
		for (Node node = iElement.getNextSibling(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) node;
			}
		}
		return null;
	}

	/** @return the text content of the node, "" when it has none */
	public static String getTextForNode(Node iNode) {
		String text = iNode.getTextContent();
		return text == null ? "" : text;
	}

	/** @return the first child element with the name, or null */
	public static Element getChildElement(Element iElement, String iName) {
		for (Element child = getFirstChildElement(iElement); child != null; child = getNextSiblingElement(child)) {
			if (iName.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}

	/** Parses the bytes to a document. */
	public static Document parse(byte[] iXml) throws java.io.IOException, org.xml.sax.SAXException {
		try {
			return newDocumentBuilder().parse(new ByteArrayInputStream(iXml));
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
