package com.branerix.ln.wb.common.server.rpc;

import com.branerix.ln.wb.common.shared.ResponseStatus;
import com.branerix.ln.workbench.server.JAXBUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Node;

/**
 * Top level JAXB element that is used as direct result from a rpc request. The type of the
 * actual response object within this container is unknown.
 */
@XmlRootElement(name = "result")
public class RequestOutput {
	@XmlAttribute
	private String action;

	@XmlAttribute
	private ResponseStatus status;

	@XmlElement(name = "error")
	private final List<String> errors = new ArrayList<>();

	@XmlAnyElement
	private List<Object> objects;

	/**
	 * Filled only by afterUnmarshal from the elements bound to objects, and excluded from XML
	 * mapping, so conversions never depend on JAXB populating this list.
	 */
	@XmlTransient
	private List<Node> nodes = new ArrayList<>();

	public boolean hasSuccess() {
		return status == ResponseStatus.OK;
	}

	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	public List<String> getErrors() {
		// Returns a copy, so changes by the caller do not affect this result.
		return new ArrayList<String>(errors);
	}

	/**
	 * Attempts to convert the object(s) to the specified object type. Returns null when no object is
	 * found and will ignore all other returned objects if present.
	 *
	 * @return the object or null
	 */
	public <T> T convertObject(Class<T> clazz) {
		// Only the first node is converted and any further ones are ignored; an empty result gives
		// null.
		if (nodes.isEmpty())
			return null;
		return JAXBUtils.createObjectFromNode(nodes.get(0), clazz);
	}

	/**
	 * Attempts to convert the object(s) to a list of the specified type.
	 */
	public <T> List<T> convertList(Class<T> clazz) {
		List<T> ret = new ArrayList<>();
		for (Node n : nodes) {
			ret.add(JAXBUtils.createObjectFromNode(n, clazz));
		}
		return ret;
	}

	/**
	 * Returns the text content of the first object from the result
	 */
	public String getObjectText() {
		return (nodes.isEmpty()) ? null : nodes.get(0).getTextContent();
	}

	/**
	 * JAXB unmarshalling callback method
	 */
	private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		// Checked only when assertions are enabled; otherwise a missing status stays null and
		// hasSuccess returns false.
		assert (status != null) : "Invalid status value in response";
		// objects may be null, so this is guarded. Without lax handling, JAXB keeps unmapped
		// elements as DOM nodes, which the cast below relies on.
		if (objects != null) {
			for (Object o : objects) {
				assert (o instanceof Node);
				nodes.add((Node) o);
			}
		}
	}

}
