/*
 * Reads one XML message at a time from a socket stream on a background thread and turns it into a
 * DOM element. Before each message a caller calls reset and then startReading, polls completed
 * until it turns true, and then fetches the element, as the channel's sendMessage does. The parser
 * thread builds the DOM from SAX events. Once the root element closes it stops the input, so the
 * parser sees end of stream and finishes while the socket stays open for the next message.
 */
package com.branerix.ln.studio.common.core.launchers.communication;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MessageReader {
	
	private static DocumentBuilder builder = RequestMessage.getDocumentBuilder();
	
	private final StoppableLineInputStream input;
	
	/**
	 * Written by the parser thread and polled by the caller. parseSucceeded stores the element
	 * before setting this flag, so a caller that sees true also sees the element.
	 */
	private volatile boolean completed;
	
	private volatile Element parsedElement;
	
	public MessageReader(InputStream input) {
		this.input = new StoppableLineInputStream(input);
	}
		
	protected void parseSucceeded(Element element) {
		parsedElement = element;
		completed = true;
	}
	
	/**
	 * Marks the read as completed with no element, so a waiting caller stops polling and gets null
	 * as the parsed element.
	 */
	protected void parseFailed(Exception exception) {
		try {
			LNStudioCommonCorePlugin.log(
					new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.core",
							"XML message could not be parsed",
							exception));
		}
		catch (Exception ex) {
			
		}
		completed = true;
	}

	public void startReading() {		
		new Thread(new ParserRunner(), "MessageReaderThread").start();
	}
	
	/**
	 * Clears the stop flag set by the previous message; without this the stream would report end
	 * of stream at once.
	 */
	public void reset() {
		completed = false;
		parsedElement = null;
		input.continueReading();
	}
	
	public boolean completed() {
		return completed;
	}
	
	public Element getParsedElement() {
		return parsedElement;
	}
	
	private class ParserRunner extends DefaultHandler implements Runnable {
		
		private Document document;
		private Element rootElement;
		private final Stack<Element> elementStack = new Stack<Element>();
		private final StringBuffer text = new StringBuffer();
		
		
		@Override
		public void run() {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				SAXParser saxParser = factory.newSAXParser();
				saxParser.parse(input, this);
	        } catch (Exception e) {
	        	parseFailed(e);
	        }
		}
		
		@Override		
		public void characters(char[] ch, int start, int length) throws SAXException {
			text.append(ch, start, length);
		}
		
		@Override
		public void endDocument() throws SAXException {			
			parseSucceeded(rootElement);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {	
			// Closing the outermost element ends the message: the stream is stopped, so the next
			// read returns -1 and the parser reaches endDocument.
			Element element = elementStack.pop();
			assert element.getTagName().equals(qName);
			if (elementStack.empty()) {
				rootElement = element;
				input.stopReading();
			} else {
				elementStack.peek().appendChild(element);
			}
			// Text gathered since the most recent startElement or endElement is added as the
			// element's last child and the buffer is emptied; for example, <a>x</a> gives element
			// a with text x.
			if (text.length() > 0) {
				Text textNode = document.createTextNode(text.toString());
				element.appendChild(textNode);
				text.setLength(0);
			}
		}

		@Override
		public void startDocument() throws SAXException {
			document = builder.newDocument();
			elementStack.removeAllElements();
			rootElement = null;
		}

		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {	
			Element element = document.createElement(qName);
			int nrAttributes = attributes.getLength();
			for (int i = 0; i < nrAttributes; i++) {
				element.setAttribute(attributes.getQName(i), attributes.getValue(i));
			}
			elementStack.push(element);
			text.setLength(0);
		}		
	}
	
	private static class StoppableLineInputStream extends FilterInputStream {

		private boolean stop;
		
		public StoppableLineInputStream(InputStream in) {
			super(in);
		}

		@Override
		public int available() throws IOException {
			if (stop) {
				return 0;
			}
			return super.available();
		}

		@Override
		public void close() throws IOException {
			// Closing is ignored so that the underlying socket stream stays open
		}

		@Override
		public int read() throws IOException {
			if (stop) {
				return -1;
			}
			return super.read();
		}

		/**
		 * Returns at most one line per call, ending at the newline byte, so bytes after the
		 * current line stay in the socket for the next message. If the stream ends mid-line, the
		 * bytes read so far are returned, and -1 only on the next call.
		 */
		@Override
		public int read(byte[] b, int off, int len) throws IOException {		
			if (stop) {
				return -1;
			}
			int nextChar;
			boolean endOfLineFound = false;
			int bytesRead = 0;
			while (!endOfLineFound && bytesRead < len) {		
				nextChar = read();
				if (nextChar == -1) {
					return bytesRead > 0 ? bytesRead : -1;
				}
				endOfLineFound = nextChar == (int)'\n';
				b[off + bytesRead] = (byte)nextChar;
				bytesRead++;
			}			
			return bytesRead;
		}

		public void stopReading() {			
			stop = true;
		}

		public void continueReading() {
			stop = false;
		}
		
	
	}
}
