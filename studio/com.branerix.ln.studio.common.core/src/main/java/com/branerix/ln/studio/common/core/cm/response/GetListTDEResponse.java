/*
 * Parses a list response into a name plus one GetListTDEResponseEntry per child node. The
 * constructor runs parseResponse right after the superclass setup, so both fields are filled once
 * construction finishes. Whether the top of the data area document is a DataArea wrapper decides
 * which level supplies the name and the nodes.
 */
package com.branerix.ln.studio.common.core.cm.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.FourglcmProxyResponse;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetListTDEResponse extends FourglcmProxyResponse {

	private String TDEName;
	private GetListTDEResponseEntry[] entries;

	public GetListTDEResponse(ResponseMessage response) {
		super(response);
		parseResponse();
	}

	@Override
	protected void parseResponse() {
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		NodeList nodes = null;
		// For <DataArea><a/><b/></DataArea> the name is "a" and both a and b become entries,
		// including any text nodes between them. Without the wrapper, the document's own children
		// are used and the name is that of its first child. A DataArea with no children leaves
		// nodes null, so entries is not set.
		if (doc.getFirstChild().getNodeName().equals("DataArea")) {
			if (doc.getFirstChild().getFirstChild() != null) {
				setTDEName(doc.getFirstChild().getFirstChild().getNodeName());
				nodes = doc.getFirstChild().getChildNodes();
			}			
		} else {
			setTDEName(doc.getFirstChild().getNodeName());
			nodes = doc.getChildNodes();
		}
		if (nodes != null && nodes.getLength() > 0) {
			List<GetListTDEResponseEntry> entries = new ArrayList<GetListTDEResponseEntry>();
			for (int i=0; i<nodes.getLength(); i++) {
				GetListTDEResponseEntry entry = new GetListTDEResponseEntry(nodes.item(i));
				entries.add(entry);
			}
			setEntries(entries);
		}
	}

	public String getTDEName() {
		return TDEName;
	}
	private void setTDEName(String name) {
		TDEName = name;
	}
	public GetListTDEResponseEntry[] getEntries() {
		return entries;
	}
	private void setEntries(List entriesList) {
		entries = null;

		if (entriesList != null && entriesList.size() > 0) {
			entries = new GetListTDEResponseEntry[entriesList.size()];
			for (int i=0; i<entriesList.size(); i++) {
				entries[i] = (GetListTDEResponseEntry) entriesList.get(i);	
			}
		}	
	}
}
