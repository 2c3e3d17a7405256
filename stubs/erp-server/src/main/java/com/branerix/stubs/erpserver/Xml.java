/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML helpers of the stand-in.
 */
public final class Xml {

	private Xml() {
	}

	public static Document newDocument() {
		try {
			return factory().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static DocumentBuilderFactory factory() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory;
	}

	public static Element parse(byte[] iXml) throws Exception {
		return factory().newDocumentBuilder().parse(new ByteArrayInputStream(iXml)).getDocumentElement();
	}

	public static byte[] bytes(Node iNode) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(iNode), new StreamResult(out));
			return out.toByteArray();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static List<Element> children(Element iParent) {
		List<Element> children = new ArrayList<Element>();
		if (iParent != null) {
			for (Node node = iParent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					children.add((Element) node);
				}
			}
		}
		return children;
	}

	/** @return the first child element with the name, or null */
	public static Element child(Element iParent, String iName) {
		for (Element child : children(iParent)) {
			if (child.getNodeName().equals(iName)) {
				return child;
			}
		}
		return null;
	}

	/** @return the text of the child element, or null */
	public static String text(Element iParent, String iName) {
		Element child = child(iParent, iName);
		return child == null ? null : child.getTextContent();
	}

	public static Element add(Element iParent, String iName, String iText) {
		Element child = iParent.getOwnerDocument().createElement(iName);
		if (iText != null) {
			child.setTextContent(iText);
		}
		iParent.appendChild(child);
		return child;
	}
}
