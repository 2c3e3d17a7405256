/*
 * Serializable record of one administered file: its path plus six boolean flags, all false until
 * set. Administration changes it through package-private setters and serializes it inside its map
 * to the .admin file.
 */
package com.branerix.ln.studio.common.core.cm.administration;

import java.io.Serializable;

public class AdministrationComponent implements Serializable {

	/**
	 * Must match the value in existing .admin files; a mismatch makes deserialization fail, and
	 * Administration then starts from an empty map.
	 */
	private static final long	serialVersionUID	= 2L;

	private String				m_path;

	private boolean				isCheckedout		= false;
	private boolean				isCreated			= false;
	private boolean				isEvercheckedIn		= false;
	private boolean				m_isDirty			= false;
	private boolean				m_isVSCHappy		= false;

	private boolean				isExpired			= false;

	/**
	 * The no-argument constructor leaves the path null.
	 */
	public AdministrationComponent() {
		super();
	}

	/**
	 * @param filePath java.lang.String
	 */
	public AdministrationComponent(java.lang.String filePath) {
		super();
		m_path = filePath;
	}

	String getPath() {
		return m_path;
	}

	void setCheckedOut(boolean isCheckedOut) {
		isCheckedout = isCheckedOut;
	}

	boolean isCheckedOut() {
		return isCheckedout;
	}

	void setDirty(boolean isDirty) {
		m_isDirty = isDirty;
	}

	boolean isDirty() {
		return m_isDirty;
	}

	void setCreated(boolean isCreated) {
		this.isCreated = isCreated;
	}

	boolean isCreated() {
		return isCreated;
	}

	void setEvercheckedIn(boolean bcheckedIn) {
		isEvercheckedIn = bcheckedIn;
	}

	boolean isEverCheckedIn() {
		return isEvercheckedIn;
	}

	void setVSCHappy(boolean happy) {
		m_isVSCHappy = happy;
	}

	boolean isVSCHappy() {
		return m_isVSCHappy;
	}

	boolean isExpired() {
		return isExpired;
	}

	void setExpired(boolean expired) {
		isExpired = expired;
	}

}
