/*
 * Parses a list of groups: every Group element at any depth in the response data area becomes a
 * GetListGroupResponsEntry, kept in document order, and getEntries exposes them as an array.
 */
package com.branerix.ln.studio.common.core.cm.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.FourglcmProxyResponse;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class GetListGroupResponse extends FourglcmProxyResponse {
	
	private static final String GROUP_TAG = "Group";
	private GetListGroupResponsEntry[] entries;

	public GetListGroupResponse(ResponseMessage response) {
		super(response);
	}	

	@Override
	protected void parseResponse() {
		Document doc = getResponse().getResponseMessageDataAreaAsDocument();
		// With no document the entries are not touched, so they stay null if nothing was parsed
		// before.
		if (doc != null) {
			NodeList packages = doc.getElementsByTagName(GROUP_TAG);
			List<GetListGroupResponsEntry> entriesList = new ArrayList<GetListGroupResponsEntry>();
			for (int i=0;i<packages.getLength();i++) {
				GetListGroupResponsEntry entry = new GetListGroupResponsEntry(packages.item(i));
				entriesList.add(entry);
			}
			setEntries(entriesList);
		}
		return;
	}

	public GetListGroupResponsEntry[] getEntries() {
		return entries;
	}
	
	/**
	 * An empty or null list yields null rather than an empty array, and getEntries then returns
	 * null.
	 */
	private void setEntries(List entriesList) {
		entries = null;
		
		if (entriesList != null && entriesList.size() > 0 ) {
			entries = new GetListGroupResponsEntry[entriesList.size()];
			for (int i=0; i<entriesList.size();i++) {
				entries[i] = (GetListGroupResponsEntry) entriesList.get(i);
			}
		}
	}


}
