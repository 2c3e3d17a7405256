/*
 * Builds the DOM by hand from SAX events, so each element can be tagged with the Locator's current
 * line at its start tag. Two stacks move in step: elements holds the open element path, and
 * childCounts holds one counter per open level plus one for the document. Each start tag bumps the
 * top counter to get its own position, then pushes a fresh counter for its children. Text between
 * tags is buffered and attached as one text node to the innermost open element when the next tag
 * starts or ends.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the XML of a BFlow test into a DOM whose elements carry two user data: "lineNumber", the
 * line of the element's start tag, and "xmlPath", the 1-based positions of the element among its
 * parent's elements, from the document down, joined by "|" (the root element is "1", its third
 * child element "1|3"), as TestAction.calculateXMLPath gives them for the test actions.
 */
public final class BflowXmlReader {

	private BflowXmlReader() {
	}

	public static Document readXML(InputStream is) throws IOException, SAXException {
		final Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(is, new DefaultHandler() {
				private Locator locator;
				private final Deque<Element> elements = new ArrayDeque<Element>();
				private final Deque<int[]> childCounts = new ArrayDeque<int[]>();
				private final StringBuilder text = new StringBuilder();

				@Override
				public void setDocumentLocator(Locator locator) {
					this.locator = locator;
				}

				@Override
				public void startDocument() {
					// Document-level counter, so the root element gets position 1 and path "1".
					childCounts.push(new int[1]);
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					appendText();
					Element element = doc.createElementNS(uri == null || uri.isEmpty() ? null : uri, qName);
					for (int i = 0; i < attributes.getLength(); i++) {
						element.setAttribute(attributes.getQName(i), attributes.getValue(i));
					}
					// Under parent "1", the third child element raises the counter to 3 and gets
					// "1|3".
					int position = ++childCounts.peek()[0];
					Element parent = elements.peek();
					String parentPath = parent == null ? null : (String) parent.getUserData("xmlPath");
					element.setUserData("xmlPath", parentPath == null ? String.valueOf(position) : parentPath + "|" + position, null);
					// Without a locator the line is stored as 1.
					element.setUserData("lineNumber", Integer.valueOf(locator == null ? 1 : locator.getLineNumber()), null);
					if (parent == null) {
						doc.appendChild(element);
					} else {
						parent.appendChild(element);
					}
					elements.push(element);
					childCounts.push(new int[1]);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					appendText();
					elements.pop();
					childCounts.pop();
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					// A run of text may arrive in several calls, so it is collected until the next
					// tag.
					text.append(ch, start, length);
				}

				private void appendText() {
					// Text outside any element is dropped, but the buffer is still cleared.
					if (text.length() > 0 && !elements.isEmpty()) {
						elements.peek().appendChild(doc.createTextNode(text.toString()));
					}
					text.setLength(0);
				}
			});
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		return doc;
	}
}
