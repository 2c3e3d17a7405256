/*
 * Parses a response into three optional strings. The constructor fetches the response data area as
 * a DOM document once. It runs the same tag lookup for the component code, the component type and
 * the line number, and stores each result for the getters.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetOpenDeclarationResponse {

	private static final String					COMP_CODE_FUNCTION	= "compCodeFunction";
	private static final String					COMP_TYPE_FUNCTION	= "compTypeFunction";
	private static final String					LINE_NUMBER			= "lineno";
	private String								compCodeFunction	= null;
	private String								compTypeFunction	= null;
	private String								lineno				= null;

	public GetOpenDeclarationResponse(ResponseMessage p_responseMessage) {
		Document l_doc = p_responseMessage.getResponseMessageDataAreaAsDocument();
		this.compCodeFunction = getDataFromResponse(l_doc,COMP_CODE_FUNCTION);
		this.compTypeFunction = getDataFromResponse(l_doc,COMP_TYPE_FUNCTION);
		this.lineno = getDataFromResponse(l_doc,LINE_NUMBER);
	}
	
	/**
	 * Returns the text of the first element named tag that has a child node, e.g. "42" for
	 * <lineno>42</lineno>. Elements without a child are skipped. Null comes back when no element
	 * qualifies, or when the chosen child has no node value.
	 */
	private String getDataFromResponse(Document p_doc,String tag) {
		NodeList l_nodeList = p_doc.getElementsByTagName(tag);
		for (int i=0;i<l_nodeList.getLength();i++) {
			Node sdfNode = l_nodeList.item(i).getFirstChild();
			if (sdfNode != null) {
				return sdfNode.getNodeValue();
			}
		}
		return null;
	}
	
	public String getCompCodeFunction() {
		return this.compCodeFunction;
	}

	public String getCompTypeFunction() {
		return this.compTypeFunction;
	}

	public String getLineno() {
		return this.lineno;
	}
}
