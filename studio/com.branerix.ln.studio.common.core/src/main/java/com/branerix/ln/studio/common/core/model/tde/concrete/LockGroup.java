package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A lock group of a table: its name, position and columns. Public fields are the XML elements.
 */
public class LockGroup extends TDEParentNode {

	public String name = null;
	public String position = null;
	public List<LockGroupColumn> LockGroupColumn = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/** @return the columns; the list is created on first use */
	public List<LockGroupColumn> getLockGroupColumn() {
		if (LockGroupColumn == null) {
			LockGroupColumn = new ArrayList<LockGroupColumn>();
		}
		return LockGroupColumn;
	}

	public void setLockGroupColumn(List<LockGroupColumn> lockGroupColumn) {
		LockGroupColumn = lockGroupColumn;
	}
}
