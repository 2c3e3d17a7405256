/*
 * Splits a symbols reply into local, external and global GetSymbolsResponseSymbol arrays. For each
 * scope tag, parseResponse collects the symbol elements beneath it through determineSymbols and
 * hands the list to the matching setter, which turns it into an array. Arrays for scopes with no
 * tag or no symbols stay null.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetSymbolsResponse extends DebugResponse {
	private static final String TAG_LOCAL = "local";
	private static final String TAG_GLOBAL = "global";
	private static final String TAG_EXTERNAL = "external";
	private static final String TAG_SYMBOL = "symbol";
	
	/**
	 * Null until a local tag with at least one symbol has been parsed.
	 */
	private GetSymbolsResponseSymbol[] localSymbols;
	private GetSymbolsResponseSymbol[] globalSymbols;
	private GetSymbolsResponseSymbol[] externalSymbols;

	public GetSymbolsResponse(ResponseMessage response) {
		super(response);
		parseResponse();
	}
	
	/**
	 * Each setter replaces its array, so when a scope tag appears more than once only the symbols
	 * of its last occurrence are kept; result and fault are not consulted.
	 */
	protected void parseResponse() {
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		NodeList list = doc.getElementsByTagName(TAG_LOCAL);
		for(int i = 0; i < list.getLength(); i++) {
			Element locals = (Element)list.item(i);
			setLocalSymbols(determineSymbols(locals));
		}
		list = doc.getElementsByTagName(TAG_EXTERNAL);
		for(int i = 0; i < list.getLength(); i++) {
			Element externals = (Element)list.item(i);
			setExternalSymbols(determineSymbols(externals));
		}
		list = doc.getElementsByTagName(TAG_GLOBAL);
		for(int i = 0; i < list.getLength(); i++) {
			Element globals = (Element)list.item(i);
			setGlobalSymbols(determineSymbols(globals));
		}
	}
	
	/**
	 * getElementsByTagName finds symbol elements at any depth under the scope tag, in document
	 * order, and every one is wrapped without filtering.
	 */
	private List determineSymbols(Element scopeTag) {
		List<GetSymbolsResponseSymbol> symbols = new ArrayList<GetSymbolsResponseSymbol>();
		NodeList listLocal = scopeTag.getElementsByTagName(TAG_SYMBOL);
		for(int j = 0; j < listLocal.getLength(); j++) {
			GetSymbolsResponseSymbol symbol = new GetSymbolsResponseSymbol(listLocal.item(j));
			symbols.add(symbol);
		}
		return symbols;
	}
	
	/**
	 * An empty list sets the array to null, which also discards symbols kept from an earlier tag
	 * of the same scope.
	 */
	private void setLocalSymbols(List symbols) {
		localSymbols = null;
		if(symbols != null && symbols.size() > 0) {
			localSymbols = new GetSymbolsResponseSymbol[symbols.size()];
			for(int i = 0; i < symbols.size(); i++)
				localSymbols[i] = (GetSymbolsResponseSymbol)symbols.get(i);
		} else {
			return;
		}
	}
	
	private void setGlobalSymbols(List symbols) {
		globalSymbols = null;
		if(symbols != null && symbols.size() > 0) {
			globalSymbols = new GetSymbolsResponseSymbol[symbols.size()];
			for(int i = 0; i < symbols.size(); i++) {
				globalSymbols[i] = (GetSymbolsResponseSymbol)symbols.get(i);
			}
		} else {
			return;
		}
	}
	
	private void setExternalSymbols(List symbols) {
		externalSymbols = null;
		if(symbols != null && symbols.size() > 0) {
			externalSymbols = new GetSymbolsResponseSymbol[symbols.size()];
			for(int i = 0; i < symbols.size(); i++)
				externalSymbols[i] = (GetSymbolsResponseSymbol)symbols.get(i);
		} else {
			return;
		}
	}
	
	public GetSymbolsResponseSymbol[] getExternalSymbols() {
		return externalSymbols;
	}
	
	public GetSymbolsResponseSymbol[] getGlobalSymbols() {
		return globalSymbols;
	}
	
	public GetSymbolsResponseSymbol[] getLocalSymbols() {
		return localSymbols;
	}
}
