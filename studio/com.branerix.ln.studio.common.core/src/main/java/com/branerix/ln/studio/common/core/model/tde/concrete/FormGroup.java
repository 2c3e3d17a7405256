package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * A group of the physical form layout of a session. Groups form a tree through parentGroup,
 * firstChildGroup, nextGroup and previousGroup (group ids); firstField is the sequence of its first
 * field. Public fields are the XML elements.
 */
public class FormGroup extends TDEParentNode implements Cloneable {

	public String groupID = null;
	public String level = null;
	public String firstField = null;
	public String firstChildGroup = null;
	public String nextGroup = null;
	public String previousGroup = null;
	public String parentGroup = null;
	public String virtualGroup = null;
	public String groupHeader = null;
	public String groupAlignment = null;
	public String showGroupBox = null;
	public String checkBoxesOnly = null;
	public String nrSubGroups = null;
	public String repeating = null;
	public String detailsSession = null;
	public String overviewSession = null;
	public String selectionGroup = null;
	public String subGroupOnNewPage = null;
	public String nextToOtherGroup = null;
	public String parentTable = null;
	public String formFormat = null;
	public String miscellaneous = null;

	public String getGroupID() {
		return groupID;
	}

	public String getLevel() {
		return level;
	}

	public String getFirstField() {
		return firstField;
	}

	public String getParentGroup() {
		return parentGroup;
	}

	public String getVirtualGroup() {
		return virtualGroup;
	}

	public String getGroupHeader() {
		return groupHeader;
	}

	public String getRepeating() {
		return repeating;
	}

	public String getDetailsSession() {
		return detailsSession;
	}

	public String getOverviewSession() {
		return overviewSession;
	}

	public String getSubGroupOnNewPage() {
		return subGroupOnNewPage;
	}

	public void setFirstField(String firstField) {
		this.firstField = firstField;
	}

	/**
	 * Sets every property to its default. Sub types "5" and "1" show the group in the details and the
	 * overview session, any other sub type in the details session only.
	 */
	public void setDefaults(String controller) {
		this.groupID = "0";
		this.level = "1";
		this.firstField = "0";
		this.firstChildGroup = "0";
		this.nextGroup = "0";
		this.previousGroup = "0";
		this.parentGroup = "0";
		this.virtualGroup = "false";
		this.groupHeader = "";
		this.groupAlignment = "0";
		this.showGroupBox = "true";
		this.checkBoxesOnly = "false";
		this.nrSubGroups = "0";
		this.repeating = "false";
		this.selectionGroup = "false";
		this.subGroupOnNewPage = "false";
		this.nextToOtherGroup = "false";
		this.parentTable = "";
		this.formFormat = "0";
		this.miscellaneous = "false";
		if ("5".equals(controller) || "1".equals(controller)) {
			this.detailsSession = "true";
			this.overviewSession = "true";
		} else {
			this.detailsSession = "true";
			this.overviewSession = "false";
		}
	}

	/**
	 * Shallow copy: all fields are Strings, so the copy shares no mutable state; callers renumber
	 * the copy.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
