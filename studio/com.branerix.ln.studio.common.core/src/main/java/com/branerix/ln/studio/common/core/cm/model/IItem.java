/*
 * Leaf of the model holding state flags (checked out, locked, changed, expired), a version and a
 * type, each exposed as a getter and setter pair.
 */
package com.branerix.ln.studio.common.core.cm.model;

/**
 * Item represents level which doesn't contain items but only component.
 */
public interface IItem extends IModel {
	
	public boolean isCheckedOut();
	public void setCheckedOut(boolean checkedOut);
	public boolean isLocked();
	public void setLocked(boolean locked);
	public void setChanged(boolean changed);
	public boolean isChanged();
	public boolean isExpired();
	public void setExpired(boolean expired);
	public String getVersion();
	public void setVersion(String version);
	
	public String getType();
	public void setType(String type);
}
