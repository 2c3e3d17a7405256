/*
 * Turns a response message's data area into GetGroupResponseEntry objects, one for each SubGroup
 * element found at any depth, in document order. parseResponse collects them in a list and hands
 * it to setEntries, which copies it into the array that getEntries returns.
 */
package com.branerix.ln.studio.common.core.cm.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.FourglcmProxyResponse;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetGroupResponse extends FourglcmProxyResponse {
	
	private static final String SUB_GROUP_TAG = "SubGroup";
	private GetGroupResponseEntry[] entries;
	
	public GetGroupResponse(ResponseMessage response) {
		super(response);
	}

	@Override
	protected void parseResponse() {
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		// When the data area yields no document, entries is left as it was, so it stays null
		// unless an earlier parse filled it.
		if (doc != null) {
			List<GetGroupResponseEntry> entries= new ArrayList<GetGroupResponseEntry>();
			NodeList modules = doc.getElementsByTagName(SUB_GROUP_TAG);
			for (int i=0;i<modules.getLength();i++) {
				GetGroupResponseEntry entry = new GetGroupResponseEntry(modules.item(i));
				entries.add(entry);
			}
			setEntries(entries);
		}
	}

	public GetGroupResponseEntry[] getEntries() {
		return entries;
	}
	
	/**
	 * Resetting to null first means an empty or null list leaves getEntries returning null rather
	 * than an empty array.
	 */
	private void setEntries(List entriesList) {
		entries = null;
		
		if (entriesList != null && entriesList.size() > 0) {			
			entries = new GetGroupResponseEntry[entriesList.size()];

			for (int i=0; i<entriesList.size(); i++) {
				entries[i] = (GetGroupResponseEntry) entriesList.get(i);
			}
		}
	}

}
