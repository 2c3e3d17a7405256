/*
 * Reads an expression-evaluation reply into a scope string and one GetSymbolsResponseSymbol.
 * Parsing only happens when the base class found a result of "0"; otherwise both fields stay null.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetExpressionValueResponse extends DebugResponse {
	private static final String SYMBOLS_TAG = "symbols";
	private static final String SYMBOLS_SCOPE_ATTR = "scope";
	private static final String SYMBOL_TAG = "symbol";
	
	/**
	 * Null when there is no symbols element or it has no scope attribute.
	 */
	private String symbolScope;
	private GetSymbolsResponseSymbol symbol;

	public GetExpressionValueResponse(ResponseMessage response) {
		super(response);
		parseResponse();
	}
    
	/**
	 * Scope comes from the scope attribute of the first symbols element, and the symbol from the
	 * first symbol tag anywhere in the document; the two are searched independently, so either can
	 * be set without the other.
	 */
	protected void parseResponse() {
		if(getResponse() != null && ! getResponse().hasFault() && "0".equals(getResult())) {
			Document doc = getResponse().getResponseMessageDataAreaAsDocument();
			NodeList symbolsList = doc.getElementsByTagName(SYMBOLS_TAG);
			if(symbolsList != null && symbolsList.getLength() > 0) {
				Node symbols = symbolsList.item(0);
				NamedNodeMap map = symbols.getAttributes();
				Node symbolsScopeNode = map.getNamedItem(SYMBOLS_SCOPE_ATTR);
				if(symbolsScopeNode != null) {
					setSymbolScope(symbolsScopeNode.getNodeValue());
				}
			}
			NodeList variableList = doc.getElementsByTagName(SYMBOL_TAG);
			if(variableList != null && variableList.getLength() > 0) {
				Node variable = variableList.item(0);
				GetSymbolsResponseSymbol symbol = new GetSymbolsResponseSymbol(variable);
				setSymbol(symbol);
			}
		}
	}
	
	private void setSymbolScope(String scope) {
		symbolScope = scope;
	}
	
	public String getSymbolScope() {
		return symbolScope;
	}
	
	private void setSymbol(GetSymbolsResponseSymbol symbol) {
		this.symbol = symbol;
	}
	
	public GetSymbolsResponseSymbol getSymbol() {
		return symbol;
	}
}
