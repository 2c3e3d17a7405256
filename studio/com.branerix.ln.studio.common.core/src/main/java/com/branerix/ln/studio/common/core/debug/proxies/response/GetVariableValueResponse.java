/*
 * Reads every Variable element in a debug response's data area into a single value and type.
 * Values from several elements are joined with <br> separators, and the last type attribute wins.
 * getValue quotes string values, and hasValue treats a missing or unknown type or value as having
 * no value.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetVariableValueResponse extends DebugResponse {

	private static final String TAG_VARIABLE = "Variable"; //$NON-NLS-1$

	private static final String ATTR_TYPE = "type"; //$NON-NLS-1$

	private static final String ATTR_TYPE_STRING = "string"; //$NON-NLS-1$

	private static final String ATTR_VALUE = "value"; //$NON-NLS-1$

	private static final String UNKNOWN = "unknown"; //$NON-NLS-1$

	private String value = null;

	private String type = null;

	public GetVariableValueResponse(final ResponseMessage response) {
		super(response);
		parseResponse();
	}

	@Override
	protected void parseResponse() {
		// Searches the whole data area, so nested Variable elements count as well, in document
		// order.
		Document doc = this.getResponse().getResponseMessageDataAreaAsDocument();
		NodeList list = doc.getElementsByTagName(TAG_VARIABLE);
		if(list != null) {
			for(int i=0; i<list.getLength(); i++) {
				Node variableNode = list.item(i);
				NamedNodeMap map = variableNode.getAttributes();
				if(map.getNamedItem(ATTR_VALUE) != null) {
					this.setValue(CommonFunctions.stringToHTMLString(map.getNamedItem(ATTR_VALUE).getNodeValue()));
				}
				if(map.getNamedItem(ATTR_TYPE) != null) {
					this.setType(map.getNamedItem(ATTR_TYPE).getNodeValue());
				}
			}
		}

	}

	/**
	 * The first value is kept as it is. Each later value has its LINE_DELIM matches turned into
	 * <br> and is appended after a <br>, so values a and b become a<br>b.
	 */
	private void setValue(final String value) {
		if(this.value == null) {
			this.value = value;																
		} else {
			String sValue = value.replaceAll(CommonFunctions.LINE_DELIM, "<br>"); //$NON-NLS-1$
			this.value = this.value + "<br>" + sValue; //$NON-NLS-1$
		}
	}

	/**
	 * Quotes are added on each call, so a string value abc is returned as "abc".
	 */
	public String getValue() {
		if(getType().equals(ATTR_TYPE_STRING)) {
			return new StringBuilder("\"").append(this.value).append("\"").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			return this.value;
		}

	}

	private void setType(final String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * The type is checked first, so getValue is never reached with a null type; a string type
	 * whose value is unknown fails the quoted check.
	 */
	public boolean hasValue() {
		if(getType() == null || getType().equals(UNKNOWN)) {
			return false;
		}
		if(getValue() == null || getValue().equals(UNKNOWN)) {
			return false;
		}
		if(getValue().equals("\"" + UNKNOWN + "\"")) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}
}
