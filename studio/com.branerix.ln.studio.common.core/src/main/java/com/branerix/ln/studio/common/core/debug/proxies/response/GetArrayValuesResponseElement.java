/*
 * Builds one array entry from an element node: its index attribute and its valid value children,
 * each wrapped as a GetSymbolsResponseSymbolValue.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetArrayValuesResponseElement {
	private static final String ELEMENT_INDEX_ATTR = "index";
	private static final String ELEMENT_VALUE_TAG = "value";
	
	private int index = 0;
	private GetSymbolsResponseSymbolValue[] formattedValues;
    
	public GetArrayValuesResponseElement(Node elementNode) {
		parseResponse(elementNode);
	}
	
	/**
	 * The node is cast to Element so its descendants can be searched for value tags; entries whose
	 * isValid is false are dropped, and the rest keep document order.
	 */
	private void parseResponse(Node elementNode) {
		NamedNodeMap map = elementNode.getAttributes();
        if(map.getNamedItem(ELEMENT_INDEX_ATTR) != null) {
        	setIndex(map.getNamedItem(ELEMENT_INDEX_ATTR).getNodeValue());
        }
       	Element element = (Element)elementNode;
        NodeList valueList = element.getElementsByTagName(ELEMENT_VALUE_TAG);
        if(valueList != null) {
        	List<GetSymbolsResponseSymbolValue> values = new ArrayList<GetSymbolsResponseSymbolValue>();
        	for(int i = 0; i < valueList.getLength(); i++) {
        		Node value = valueList.item(i);
        		GetSymbolsResponseSymbolValue symbolValue = new GetSymbolsResponseSymbolValue(value);
        		if(symbolValue.isValid()) {
        			values.add(symbolValue);
        		}
        	}
        	setFormattedValues(values);
        } else {
        	return;
        }
	}
	
	/**
	 * A missing attribute leaves index at 0; a present value must parse as an int, so "7" gives 7,
	 * while a non-numeric value throws NumberFormatException.
	 */
	private void setIndex(String index) {
		this.index = 0;
		if(index != null) {
			this.index = Integer.valueOf(index);
		}
	}
	
	public int getIndex() {
		return index;
	}
	
	/**
	 * When no value passes isValid, the array stays null rather than empty.
	 */
	private void setFormattedValues(List valueList) {
		formattedValues = null;
		if(valueList != null && valueList.size() > 0) {
			formattedValues = new GetSymbolsResponseSymbolValue[valueList.size()];
			for(int i = 0; i < valueList.size(); i++)
				formattedValues[i] = (GetSymbolsResponseSymbolValue)valueList.get(i);
		} else {
			return;
		}
	}

	/**
	 * @return the formattedValues
	 */
	public GetSymbolsResponseSymbolValue[] getFormattedValues() {
		return formattedValues;
	}
}
