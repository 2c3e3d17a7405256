/*
 * Checks DR_Message loading and saving. The message XML parsed by parse() is loaded, written back
 * with createDOM and serialized by toString(). Loading and saving a second time must give the same
 * text and the same number of root children as the input. Two further tests check that an XML
 * comment between elements, and one before the root element, do not disturb loading; the latter
 * goes through TDEFactory reading an IStorage.
 */
package com.branerix.ln.studio.common.core.model.tde;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.junit.Test;
import org.w3c.dom.Document;

/** A component XML file loads into the TDE model and saves back unchanged. */
public class TDEPropertiesTest {

	/**
	 * One message with a name, a description holding the placeholder %1$s, a severity and one
	 * translation in language 2, with no whitespace between elements.
	 */
	private static final String MESSAGE = "<DR_Message><name>tdsls0001</name><description>Order %1$s not found</description>"
			+ "<severity>2</severity><MessageTranslation><language>2</language><description>Auftrag nicht gefunden</description>"
			+ "</MessageTranslation></DR_Message>";

	@Test
	public void messageLoadsAndSavesBackUnchanged() throws Exception {
		DR_Message message = new DR_Message();
		message.load(parse(MESSAGE));
		assertEquals("tdsls0001", message.getMessageName());
		assertEquals("Auftrag nicht gefunden", message.MessageTranslation.get(0).getDescription());

		// the file as the studio writes it loads and saves back unchanged
		String saved = toString(message.createDOM());
		DR_Message reloaded = new DR_Message();
		reloaded.load(parse(saved));
		// The second save must equal the first; the child count is compared against the original
		// input, so no root child is gained or lost.
		assertEquals(saved, toString(reloaded.createDOM()));
		assertEquals(parse(MESSAGE).getDocumentElement().getChildNodes().getLength(),
				parse(saved).getDocumentElement().getChildNodes().getLength());
	}

	@Test
	public void commentAmongElementsIsSkipped() throws Exception {
		DR_Message message = new DR_Message();
		// The comment becomes a sibling just before severity; the name and the translation are
		// still read.
		message.load(parse(MESSAGE.replace("<severity>", "<!-- checked by QA --><severity>")));
		assertEquals("tdsls0001", message.getMessageName());
		assertEquals("Auftrag nicht gefunden", message.MessageTranslation.get(0).getDescription());
	}

	@Test
	public void fileWithCommentBeforeRootLoads() throws Exception {
		// A comment and a space sit between the XML declaration and the root element.
		final byte[] xml = ("<?xml version=\"1.0\"?><!-- exported --> " + MESSAGE).getBytes(StandardCharsets.UTF_8);
		IStorage file = new IStorage() {
			// Each call returns a fresh stream over the same bytes, so the contents can be read
			// more than once.
			public InputStream getContents() {
				return new ByteArrayInputStream(xml);
			}
			public IPath getFullPath() {
				return new Path("/p/tdsls0001.msg");
			}
			public String getName() {
				return "tdsls0001.msg";
			}
			public boolean isReadOnly() {
				return true;
			}
			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		};
		DR_Message message = (DR_Message) new TDEFactory().getTDEProperties(file);
		assertEquals("tdsls0001", message.getMessageName());
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String toString(Document doc) throws Exception {
		StringWriter out = new StringWriter();
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		// The declaration is left out, so the text holds only the document's elements.
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}
}
