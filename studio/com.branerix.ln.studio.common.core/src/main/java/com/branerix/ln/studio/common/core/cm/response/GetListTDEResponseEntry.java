/*
 * Holds one item of a list response, read from the direct children of a single node in one pass.
 * Plain fields take the text of the matching child element. The checkout-related flags are derived
 * only after the loop, from the two raw strings collected for isCheckedOut and
 * isCheckedOutParallel, and no code writes them afterwards.
 */
package com.branerix.ln.studio.common.core.cm.response;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetListTDEResponseEntry  {
	/**
	 * Typed as Object, but String.equals compares content with any String argument, so matching by
	 * node name works as it would with String constants.
	 */
	private static final Object VERSION_ID_TAG = "versionID";
	private static final Object TYPE_TAG = "type";
	private static final Object NAME_TAG = "name";
	private static final Object ADDITIONAL_INFO_TAG = "additionalInfo";
	private String name = null;
	private String description = null;
	private String type = null;
	private Map<String, String> additionalInfo = new LinkedHashMap<String, String>();
	private String versionID = null;
	private boolean isCheckedOut = false;
	private boolean isCheckedOutParallel = false;
	private boolean isExpired = false;
	private boolean m_isChanged;
	private boolean m_isLocked;

	public GetListTDEResponseEntry(Node entry) {

		Node child = entry.getFirstChild();
		// Both raw values start as empty strings, so absent elements make every derived flag false
		// and the equals calls after the loop always have a non-null receiver.
		String l_checkedOut, l_parallelCheckedOut = l_checkedOut = "";

		while (child != null) {
	        if (child.getNodeName().equals(NAME_TAG) && child.getFirstChild() != null) {
	        	name = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals("description") && child.getFirstChild() != null) {
	        	description = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals(TYPE_TAG) && child.getFirstChild() != null) {
	        	type = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals(VERSION_ID_TAG) && child.getFirstChild() != null) {
	        	versionID = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals("isCheckedOut") && child.getFirstChild() != null) {
	        	l_checkedOut = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals("isCheckedOutParallel") && child.getFirstChild() != null) {
	        	l_parallelCheckedOut = child.getFirstChild().getNodeValue();
	        }
	        if (child.getNodeName().equals("isExpired") && child.getFirstChild() != null) {
	        	isExpired = isTrue(child.getFirstChild().getNodeValue());
	        }
	        // Takes the first name and value elements at any depth under additionalInfo. A later
	        // additionalInfo with the same key replaces the earlier value, and an empty name gives
	        // a null key.
	        if (child.getNodeName().equals(ADDITIONAL_INFO_TAG)) {
	        	String key = null;
	        	if ( ((Element) child).getElementsByTagName("name").item(0).getFirstChild() != null) {
	        		key = ((Element) child).getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
	        	}
	        	additionalInfo.put(key, ((Element) child).getElementsByTagName("value").item(0).getFirstChild().getNodeValue());
	        }
	        
	        child = child.getNextSibling();
		}
		
		// Worked case: isCheckedOutParallel text "yes_cur_act" with isCheckedOut "yes_oth_usr"
		// gives checked out false, changed false, locked true and parallel true. "yes_cur_act"
		// with "no" gives changed true and locked false.
		isCheckedOut = ("yes_cur_act".equals(l_parallelCheckedOut) && "yes_cur_usr".equals(l_checkedOut)) || l_checkedOut.equals("yes") || l_checkedOut.equals("1");
		
		m_isChanged = ("yes_cur_act".equals(l_parallelCheckedOut) && "no".equals(l_checkedOut));
		m_isLocked = ("yes_oth_act".equals(l_parallelCheckedOut)) || ("yes_cur_act".equals(l_parallelCheckedOut) && "yes_oth_usr".equals(l_checkedOut)) || l_parallelCheckedOut.equals("yes") || l_parallelCheckedOut.equals("1");
		// Parallel checkout is reported as "yes"/"1" or, per activity, as "yes_cur_act"/"yes_oth_act".
		isCheckedOutParallel = isTrue(l_parallelCheckedOut) || l_parallelCheckedOut.startsWith("yes_");
	}
	
	/**
	 * Matches only the exact, case-sensitive strings "yes" and "1"; anything else, including
	 * "true", gives false.
	 */
	private boolean isTrue(final String baanBooleanValue) {
	    if (baanBooleanValue.equals("yes") || baanBooleanValue.equals("1")) {
	        return true;
	    }
	    return false;
	}
	
	public String getDescription() {
		return description;
	}
	public boolean isCheckedOut() {
		return isCheckedOut;
	}
	
	public boolean isCheckedOutParallel() {
		return isCheckedOutParallel;
	}
	
	public boolean isExpired() {
		return isExpired;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getVersionID() {
		return versionID;
	}

	public boolean isChanged() {
		return m_isChanged;
	}
	
	public boolean isLocked() {
		return m_isLocked;
	}	
	
	public Map<String, String> getAdditionalInfo() {
		return additionalInfo;
	}
	
}
