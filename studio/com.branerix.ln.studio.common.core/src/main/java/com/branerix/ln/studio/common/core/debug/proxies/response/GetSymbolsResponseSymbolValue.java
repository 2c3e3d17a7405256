/*
 * Holds one formatted value of a symbol as a format name plus its text, either read from a value
 * element or built directly. When it is read from XML, the date and time formats become long, and
 * XML content is pretty printed into a string.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class GetSymbolsResponseSymbolValue {

	private static final String SYMBOL_VALUE_FORMAT = "format"; //$NON-NLS-1$

	/**
	 * Used when the element has no format attribute.
	 */
	private String format = IVariableType.TYPE_STRING;

	private String value = null;

	public GetSymbolsResponseSymbolValue(final Node symbolValue) {
		parseResponse(symbolValue);
	}

	public GetSymbolsResponseSymbolValue(final String format, final String value) {
		this.format = format;
		this.value = value;
	}

	private void parseResponse(final Node symbolValue) {
		try {
			NamedNodeMap map = symbolValue.getAttributes();
			if(map.getNamedItem(SYMBOL_VALUE_FORMAT) != null) {
				format = map.getNamedItem(SYMBOL_VALUE_FORMAT).getNodeValue();
				// Matching is case-insensitive, so a value marked Date is treated as long from
				// then on.
				if(format.equalsIgnoreCase(IVariableType.TYPE_UTC) ||
					format.equalsIgnoreCase("date") || //$NON-NLS-1$
					format.equalsIgnoreCase("local")|| //$NON-NLS-1$
					format.equalsIgnoreCase("time")) { //$NON-NLS-1$
					format = "long"; //$NON-NLS-1$
				} 
			}
			// Text content is used when present. If the first child is an element, it is printed
			// only for the exact format xml; otherwise the value stays null.
			if(symbolValue.getFirstChild() != null) {
				if(symbolValue.getFirstChild().getNodeValue() != null) {
					value = symbolValue.getFirstChild().getNodeValue();
				} else {
					if(this.getFormat().equals("xml")) { //$NON-NLS-1$
						value = ResponseMessage.nodeToPrettyString(symbolValue.getFirstChild());
					}
				}
			}
		} catch(Exception e) {
			// skip
		}
	}

	/**
	 * Callers such as GetSymbolsResponseSymbol use this to drop values that have no text.
	 */
	public boolean isValid() {
		if(format != null && value != null) {
			return true;
		} else {
			return false;
		}
	}

	public String getFormat() {
		return format;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
