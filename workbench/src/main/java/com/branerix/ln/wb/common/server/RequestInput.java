package com.branerix.ln.wb.common.server;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Top level JAXB element sent as the request of a generic rpc request handler call: the action to
 * perform and its named parameters. Its answer is a RequestOutput ("result").
 *
 * <pre>
 * &lt;request action="getDomain"&gt;&lt;param name="domain"&gt;tcitem&lt;/param&gt;&lt;/request&gt;
 * </pre>
 */
@XmlRootElement(name = "request")
@XmlAccessorType(XmlAccessType.FIELD)
public class RequestInput {

	@XmlAttribute
	private String action;

	@XmlElement(name = "param")
	private List<Param> params = new ArrayList<>();

	/** For JAXB. */
	RequestInput() {
	}

	public RequestInput(String action) {
		this.action = action;
	}

	/**
	 * Adds a parameter; a null value is sent as an empty one.
	 */
	public void addParam(String name, String value) {
		params.add(new Param(name, value == null ? "" : value));
	}

	/**
	 * Replaces the parameters by the given ones: name, value, name, value, ...
	 */
	public void setParams(String[] namesAndValues) {
		params.clear();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			addParam(namesAndValues[i], namesAndValues[i + 1]);
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	static class Param {
		@XmlAttribute
		String name;

		@XmlValue
		String value;

		Param() {
		}

		Param(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
