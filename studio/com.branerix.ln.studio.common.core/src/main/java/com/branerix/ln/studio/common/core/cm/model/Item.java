/*
 * Keeps the CM state of one component as plain fields with no checks. Each setter only overwrites
 * its own field, so keeping the flags consistent with each other, such as checked out against
 * locked, is left to callers. Name, description and parent come from Model.
 */
package com.branerix.ln.studio.common.core.cm.model;

/**
 * A leaf of the CM browse tree (a component) with its CM state, version and type.
 */
public abstract class Item extends Model implements IItem {

	/**
	 * All four flags start false, and version and type start null until a caller sets them.
	 */
	private boolean checkedOut;
	private boolean locked;
	private boolean changed;
	private boolean expired;
	private String version;
	private String type;

	public Item(String name, String description) {
		super(name, description);
	}

	@Override
	public boolean isCheckedOut() {
		return checkedOut;
	}

	@Override
	public void setCheckedOut(boolean checkedOut) {
		this.checkedOut = checkedOut;
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	@Override
	public boolean isChanged() {
		return changed;
	}

	@Override
	public boolean isExpired() {
		return expired;
	}

	@Override
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
}
