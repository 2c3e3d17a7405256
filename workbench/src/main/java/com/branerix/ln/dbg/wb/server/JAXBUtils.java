/*
 * Converts objects to and from DOM nodes with JAXB, through one lazily created context that knows
 * InputParam, ResponseResult and the types they reach. Each conversion makes its own Marshaller or
 * Unmarshaller, because the shared context may be used by many threads while those objects are not
 * thread-safe.
 */
package com.branerix.ln.dbg.wb.server;

import com.branerix.ln.dbg.wb.shared.ResponseResult;
import com.branerix.ln.dbg.wb.shared.events.AbstractDebugEvent;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class JAXBUtils {

	
	private static JAXBContext jaxbContext;


	private JAXBUtils() {

	}

	public static <T> Element createNodeFromObject(T object) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.newDocument();

		Marshaller marshaller = getJaxbContext().createMarshaller();
		marshaller.marshal(object, doc);
		return doc.getDocumentElement();
	}
	/**
	 * 
	 * @param xmlNode node to be converted
	 * @param returnType type to be returned
	 * @return the converted object
	 */
	public static <T> T createObjectFromNode(Node xmlNode, Class<T> returnType) throws Exception {
		Unmarshaller unmarshaller = getJaxbContext().createUnmarshaller();
		// The listener lets each AbstractDebugEvent finish its own setup once its fields are
		// filled in.
		unmarshaller.setListener(new UnmarshallerListener());
		// Passing returnType yields a JAXBElement, so the node's element name need not match a
		// declared root element.
		return unmarshaller.unmarshal(xmlNode, returnType).getValue();
	}
	

	/**
	 * Synchronized so that concurrent first calls build only one context.
	 */
	public static synchronized JAXBContext getJaxbContext()
			throws JAXBException {
		if (jaxbContext == null) {
			jaxbContext = JAXBContext.newInstance(InputParam.class,
					ResponseResult.class);
		}
		return jaxbContext;
	}

	private static class UnmarshallerListener extends Unmarshaller.Listener {
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void beforeUnmarshal(Object target, Object parent) {

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void afterUnmarshal(Object target, Object parent) {
			if (target instanceof AbstractDebugEvent) {
				((AbstractDebugEvent) target).afterUnmarshal(parent);
			}

		}
	}

}
