package com.branerix.erpln.util;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Serializes one DOM element (with its subtree) to UTF-8 bytes.
 */
public class DomSerializer {

	private Element mElement;
	private ByteArrayOutputStream mOut;

	public DomSerializer(Element iElement) {
		mElement = iElement;
	}

	/** @return the element as an UTF-8 XML document */
	public byte[] getBytes() {
		if (mOut == null) {
			mOut = new ByteArrayOutputStream();
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.transform(new DOMSource(mElement), new StreamResult(mOut));
			} catch (TransformerException e) {
				throw new IllegalStateException("Cannot serialize " + mElement.getNodeName(), e);
			}
		}
		return mOut.toByteArray();
	}

	/** Releases the element and the bytes. */
	public void close() {
		mElement = null;
		mOut = null;
	}
}
