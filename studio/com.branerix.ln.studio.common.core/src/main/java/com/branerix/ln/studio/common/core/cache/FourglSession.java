package com.branerix.ln.studio.common.core.cache;

/**
 * A session of the application as cached from the server: description and main table.
 */
public class FourglSession {

	private final String name;
	private String description = "";
	private String mainTableName = "";

	public FourglSession(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** @return the main table, "" when the session has none */
	public String getMainTableName() {
		return mainTableName;
	}

	public void setMainTableName(String mainTableName) {
		this.mainTableName = mainTableName;
	}
}
