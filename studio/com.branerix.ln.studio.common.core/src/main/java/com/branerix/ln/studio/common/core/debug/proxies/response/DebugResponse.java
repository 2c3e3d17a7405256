/*
 * Wraps a ResponseMessage and pulls the text of its first dbgResult element into result, which
 * subclasses read through getResult before parsing their own payload in parseResponse.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DebugResponse {
	private String result;
	private ResponseMessage response;
	
	public DebugResponse(ResponseMessage response) {
		setResponse(response);
		parseGenericResponse();
	}
	
	
	/**
	 * Leaves result null when the response is missing, carries a fault or has no dbgResult
	 * element; otherwise it takes the text of the first such element anywhere in the data area.
	 */
	protected void parseGenericResponse() {
		if(getResponse() != null && ! getResponse().hasFault()) {
			Document doc = getResponse().getResponseMessageDataAreaAsDocument();
			NodeList list = doc.getElementsByTagName("dbgResult");
			if(list != null && list.getLength() > 0) {
				Node resultNode = list.item(0);
				String resultValue = resultNode.getFirstChild().getNodeValue();
				setResult(resultValue);
			}
		}
	}
	
	protected void parseResponse() {
	}

	protected void setResult(String result) {
		this.result = result;
	}

	
	public String getResult() {
		return result;
	}

	protected void setResponse(ResponseMessage response) {
		this.response = response;
	}
	
	protected ResponseMessage getResponse() {
		return response;
	}
}
