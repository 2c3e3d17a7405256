/*
 * Turns an array-values debug reply into GetArrayValuesResponseElement objects, one per element
 * tag in the data area, in document order. The base constructor fills result first, and
 * parseResponse then runs only when result is "0" or "16".
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetArrayValuesResponse extends DebugResponse {
	private static final String ELEMENT_TAG = "element";
	private GetArrayValuesResponseElement[] elements = null;
	
	/**
	 * parseResponse is called here, after the elements field initializer has run, so the parsed
	 * array is not reset to null by that initializer.
	 */
	public GetArrayValuesResponse(ResponseMessage response) {
		super(response);
		parseResponse();
	}
	
	protected void parseResponse() {
		if(getResponse() != null && ! getResponse().hasFault() && ("0".equals(getResult()) || "16".equals(getResult()))) {
			Document doc = getResponse().getResponseMessageDataAreaAsDocument();
			NodeList elementList = doc.getElementsByTagName(ELEMENT_TAG);
			if(elementList != null && elementList.getLength() > 0) {
				List<GetArrayValuesResponseElement> respElements = new ArrayList<GetArrayValuesResponseElement>();
				for(int i = 0; i < elementList.getLength(); i++) {
					Node elementNode = elementList.item(i);
					GetArrayValuesResponseElement element = new GetArrayValuesResponseElement(elementNode);
					respElements.add(element);
				}
				setElements(respElements);
			} else {
				return;
			}
		} else {
			return;
		}
	}
	
	public GetArrayValuesResponseElement[] getElements() {
		return elements; 
	}
	
	/**
	 * Copies the list into an array; an empty or null list leaves elements null, so callers must
	 * treat null as no elements.
	 */
	private void setElements(List<GetArrayValuesResponseElement> elements) {
		this.elements = null;
		if(elements != null && elements.size() > 0) {
			this.elements = new GetArrayValuesResponseElement[elements.size()];
			for(int i = 0; i < elements.size(); i++) {
				this.elements[i] = elements.get(i);
			}
		} else {
			return;
		}
	}
}
