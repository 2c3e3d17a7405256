package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;

/**
 * A field of a Table: its name and description. After unmarshalling, the field knows its table.
 */
public abstract class TableField implements Serializable {

	@XmlElement(name = "name")
	private String name = "";

	@XmlElement(name = "desc")
	private String description = "";

	private Table table;

	protected TableField() {
	}

	public TableField(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The table holding this field, or null for a field not read as part of a table.
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * JAXB unmarshalling callback: the fields are read inside their table.
	 */
	@SuppressWarnings("unused")
	private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		if (parent instanceof Table) {
			table = (Table) parent;
		}
	}
}
